package cn.edu.telvora.model;

/**
 * typeno has the same name as Sysdictionarytype.typeno, but only the String is held, not a link to
 * the type object.
 */
public class Sysdictionary {
	private Long id;
	private String code;
	private String text;
	private String typeno;
	/**
	 * seq is a String. If compared as text, "10" sorts before "9".
	 */
	private String seq;
	private String state;
	/**
	 * isdefault is a String flag, and this class fixes no true/false values for it.
	 */
	private String isdefault;
	
	
	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}
	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}
	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}
	/**
	 * @param text the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}
	/**
	 * @return the typeno
	 */
	public String getTypeno() {
		return typeno;
	}
	/**
	 * @param typeno the typeno to set
	 */
	public void setTypeno(String typeno) {
		this.typeno = typeno;
	}
	/**
	 * @return the seq
	 */
	public String getSeq() {
		return seq;
	}
	/**
	 * @param seq the seq to set
	 */
	public void setSeq(String seq) {
		this.seq = seq;
	}
	/**
	 * @return the state
	 */
	public String getState() {
		return state;
	}
	/**
	 * @param state the state to set
	 */
	public void setState(String state) {
		this.state = state;
	}
	/**
	 * @return the isdefault
	 */
	public String getIsdefault() {
		return isdefault;
	}
	/**
	 * @param isdefault the isdefault to set
	 */
	public void setIsdefault(String isdefault) {
		this.isdefault = isdefault;
	}




}
