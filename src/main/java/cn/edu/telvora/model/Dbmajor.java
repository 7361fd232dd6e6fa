package cn.edu.telvora.model;

import javax.persistence.Transient;

public class Dbmajor {
	/**
	 * id is a primitive long, so an unset id reads as 0 rather than null.
	 */
	private long id;
	private String zydm;
	private String zymc;
	private String organizationno;
	private String zyjs;
	private String cc;//层次
	private String zydmgb;//专业代码国标

	/**
	 * organizationname is transient here, while Zssyzx keeps organizationname as a regular field.
	 */
	@Transient
	private String organizationname;
	/**
	 * cctext sits beside cc and is likewise never stored.
	 */
	@Transient
	private String cctext;
	
	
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
	 * @return the zydm
	 */
	public String getZydm() {
		return zydm;
	}
	/**
	 * @param zydm the zydm to set
	 */
	public void setZydm(String zydm) {
		this.zydm = zydm;
	}
	/**
	 * @return the zymc
	 */
	public String getZymc() {
		return zymc;
	}
	/**
	 * @param zymc the zymc to set
	 */
	public void setZymc(String zymc) {
		this.zymc = zymc;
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
	 * @return the zyjs
	 */
	public String getZyjs() {
		return zyjs;
	}
	/**
	 * @param zyjs the zyjs to set
	 */
	public void setZyjs(String zyjs) {
		this.zyjs = zyjs;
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
	 * @return the cc
	 */
	public String getCc() {
		return cc;
	}
	/**
	 * @param cc the cc to set
	 */
	public void setCc(String cc) {
		this.cc = cc;
	}
	/**
	 * @return the cctext
	 */
	public String getCctext() {
		return cctext;
	}
	/**
	 * @param cctext the cctext to set
	 */
	public void setCctext(String cctext) {
		this.cctext = cctext;
	}
	/**
	 * @return the zydmgb
	 */
	public String getZydmgb() {
		return zydmgb;
	}
	/**
	 * @param zydmgb the zydmgb to set
	 */
	public void setZydmgb(String zydmgb) {
		this.zydmgb = zydmgb;
	}




}
