package cn.edu.telvora.model;

/**
 * Other records refer to a role by roleno, not by id. Sysuser.usertype holds a roleno per its
 * note, and Sysroleresource.roleno carries the same name.
 */
public class Sysrole {
	private Long id;
	private String roleno;//加密的seq
	private String name;
	private String seq;
	private String description;
	private String isdefault;
	/**
	 * Stored as a String, so test for "1", "2" or "3" with equals rather than as numbers.
	 */
	private String datarange;//数据范围:1全部,2本组织,3本人
	
	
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
	 * @return the roleno
	 */
	public String getRoleno() {
		return roleno;
	}
	/**
	 * @param roleno the roleno to set
	 */
	public void setRoleno(String roleno) {
		this.roleno = roleno;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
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
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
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
	/**
	 * @return the datarange
	 */
	public String getDatarange() {
		return datarange;
	}
	/**
	 * @param datarange the datarange to set
	 */
	public void setDatarange(String datarange) {
		this.datarange = datarange;
	}




}
