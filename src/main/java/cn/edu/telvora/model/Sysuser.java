package cn.edu.telvora.model;

import javax.persistence.Transient;

public class Sysuser {
	private Long id;
	private String loginname;//登录名
	private String password;//MD5
	private String name;
	/**
	 * If a role's roleno changes, this value no longer matches any role unless users are updated
	 * as well.
	 */
	private String usertype;//角色编号(加密的sysrole.seq,即sysrole.roleno)
	private String state;
	private String organizationno;
	/**
	 * The two lists use different separators. For example, "1,12" pairs with "Top/Branch", so
	 * split each list with its own delimiter.
	 */
	private String organizationnos;//上级组织编号,逗号分隔
	private String organizationnosname;//上级组织名称,/分隔

	/**
	 * Not mapped by javax.persistence. These two fields stay null unless a caller fills them.
	 */
	@Transient
	private String rolename;
	@Transient
	private String organizationname;
	
	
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
	 * @return the loginname
	 */
	public String getLoginname() {
		return loginname;
	}
	/**
	 * @param loginname the loginname to set
	 */
	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}
	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}
	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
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
	 * @return the usertype
	 */
	public String getUsertype() {
		return usertype;
	}
	/**
	 * @param usertype the usertype to set
	 */
	public void setUsertype(String usertype) {
		this.usertype = usertype;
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
	 * @return the organizationno
	 */
	public String getOrganizationno() {
		return organizationno;
	}
	/**
	 * @param organizationno the organizationno to set
	 */
	public void setOrganizationno(String organizationno) {
		this.organizationno = organizationno;
	}
	/**
	 * @return the organizationnos
	 */
	public String getOrganizationnos() {
		return organizationnos;
	}
	/**
	 * @param organizationnos the organizationnos to set
	 */
	public void setOrganizationnos(String organizationnos) {
		this.organizationnos = organizationnos;
	}
	/**
	 * @return the organizationnosname
	 */
	public String getOrganizationnosname() {
		return organizationnosname;
	}
	/**
	 * @param organizationnosname the organizationnosname to set
	 */
	public void setOrganizationnosname(String organizationnosname) {
		this.organizationnosname = organizationnosname;
	}
	/**
	 * @return the rolename
	 */
	public String getRolename() {
		return rolename;
	}
	/**
	 * @param rolename the rolename to set
	 */
	public void setRolename(String rolename) {
		this.rolename = rolename;
	}
	/**
	 * @return the organizationname
	 */
	public String getOrganizationname() {
		return organizationname;
	}
	/**
	 * @param organizationname the organizationname to set
	 */
	public void setOrganizationname(String organizationname) {
		this.organizationname = organizationname;
	}




}
