package cn.edu.telvora.model;

/**
 * Unlike Sysorganization and Sysresource, the parent is held as an object rather than as a parent
 * key String.
 */
public class Sysdictionarytype {
	private Long id;
	private String typeno;
	private String name;
	private String seq;
	private String description;
	/**
	 * The field is typed as the parent object, while the column holds a typeno String, so reading
	 * or writing it needs a mapping between the two.
	 */
	private Sysdictionarytype pid;//上级类型,列pid存上级typeno,顶层为0
	
	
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
	 * @return the pid
	 */
	public Sysdictionarytype getPid() {
		return pid;
	}
	/**
	 * @param pid the pid to set
	 */
	public void setPid(Sysdictionarytype pid) {
		this.pid = pid;
	}




}
