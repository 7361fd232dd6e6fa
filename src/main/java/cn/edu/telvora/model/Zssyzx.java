package cn.edu.telvora.model;

import javax.persistence.Transient;

/**
 * Only zsxsxxCount is transient. organizationname is a regular field here, unlike in Dbmajor.
 */
public class Zssyzx {
	/**
	 * A primitive long, so an unset id reads as 0.
	 */
	private long id;
	private String zxdm;
	private String zxmc;
	private String organizationno;
	private String organizationname;

	/**
	 * The count is kept as text and is never stored, so it holds a value only when set after
	 * loading.
	 */
	@Transient
	private String zsxsxxCount;
	
	
	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}
	/**
	 * @return the zxdm
	 */
	public String getZxdm() {
		return zxdm;
	}
	/**
	 * @param zxdm the zxdm to set
	 */
	public void setZxdm(String zxdm) {
		this.zxdm = zxdm;
	}
	/**
	 * @return the zxmc
	 */
	public String getZxmc() {
		return zxmc;
	}
	/**
	 * @param zxmc the zxmc to set
	 */
	public void setZxmc(String zxmc) {
		this.zxmc = zxmc;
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
	/**
	 * @return the zsxsxxCount
	 */
	public String getZsxsxxCount() {
		return zsxsxxCount;
	}
	/**
	 * @param zsxsxxCount the zsxsxxCount to set
	 */
	public void setZsxsxxCount(String zsxsxxCount) {
		this.zsxsxxCount = zsxsxxCount;
	}

	
	
}
