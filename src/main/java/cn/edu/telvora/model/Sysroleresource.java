package cn.edu.telvora.model;

/**
 * Links a role to a resource by roleno and resourceno rather than by ids. Renumbering either side
 * leaves rows here pointing at the old value.
 */
public class Sysroleresource {
	private Long id;
	private String roleno;
	private String resourceno;
	private String resourcename;//为空时用资源名称
	
	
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
	 * @return the resourceno
	 */
	public String getResourceno() {
		return resourceno;
	}
	/**
	 * @param resourceno the resourceno to set
	 */
	public void setResourceno(String resourceno) {
		this.resourceno = resourceno;
	}
	/**
	 * @return the resourcename
	 */
	public String getResourcename() {
		return resourcename;
	}
	/**
	 * @param resourcename the resourcename to set
	 */
	public void setResourcename(String resourcename) {
		this.resourcename = resourcename;
	}




}
