package cn.edu.telvora.model;

public class Dbteacher {
	/**
	 * A primitive long, so an unset id reads as 0, never null.
	 */
	private long id;
	private String loginname;
	private String name;
	private String xmpy;
	private String xb;
	private String csrq;
	private String mz;
	private String jg;
	private String zzmm;
	private String cjgzsj;
	private String lxsj;
	private String lxfs;
	private String sfzh;
	private String rylb;
	private String organizationno;
	private String organizationnos;
	private String organizationnosname;
	private String zp;
	private String dqzt;
	
	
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
	 * @return the xmpy
	 */
	public String getXmpy() {
		return xmpy;
	}
	/**
	 * @param xmpy the xmpy to set
	 */
	public void setXmpy(String xmpy) {
		this.xmpy = xmpy;
	}
	/**
	 * @return the xb
	 */
	public String getXb() {
		return xb;
	}
	/**
	 * @param xb the xb to set
	 */
	public void setXb(String xb) {
		this.xb = xb;
	}
	/**
	 * @return the csrq
	 */
	public String getCsrq() {
		return csrq;
	}
	/**
	 * @param csrq the csrq to set
	 */
	public void setCsrq(String csrq) {
		this.csrq = csrq;
	}
	/**
	 * @return the mz
	 */
	public String getMz() {
		return mz;
	}
	/**
	 * @param mz the mz to set
	 */
	public void setMz(String mz) {
		this.mz = mz;
	}
	/**
	 * @return the jg
	 */
	public String getJg() {
		return jg;
	}
	/**
	 * @param jg the jg to set
	 */
	public void setJg(String jg) {
		this.jg = jg;
	}
	/**
	 * @return the zzmm
	 */
	public String getZzmm() {
		return zzmm;
	}
	/**
	 * @param zzmm the zzmm to set
	 */
	public void setZzmm(String zzmm) {
		this.zzmm = zzmm;
	}
	/**
	 * @return the cjgzsj
	 */
	public String getCjgzsj() {
		return cjgzsj;
	}
	/**
	 * @param cjgzsj the cjgzsj to set
	 */
	public void setCjgzsj(String cjgzsj) {
		this.cjgzsj = cjgzsj;
	}
	/**
	 * @return the lxsj
	 */
	public String getLxsj() {
		return lxsj;
	}
	/**
	 * @param lxsj the lxsj to set
	 */
	public void setLxsj(String lxsj) {
		this.lxsj = lxsj;
	}
	/**
	 * @return the lxfs
	 */
	public String getLxfs() {
		return lxfs;
	}
	/**
	 * @param lxfs the lxfs to set
	 */
	public void setLxfs(String lxfs) {
		this.lxfs = lxfs;
	}
	/**
	 * @return the sfzh
	 */
	public String getSfzh() {
		return sfzh;
	}
	/**
	 * @param sfzh the sfzh to set
	 */
	public void setSfzh(String sfzh) {
		this.sfzh = sfzh;
	}
	/**
	 * @return the rylb
	 */
	public String getRylb() {
		return rylb;
	}
	/**
	 * @param rylb the rylb to set
	 */
	public void setRylb(String rylb) {
		this.rylb = rylb;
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
	 * @return the zp
	 */
	public String getZp() {
		return zp;
	}
	/**
	 * @param zp the zp to set
	 */
	public void setZp(String zp) {
		this.zp = zp;
	}
	/**
	 * @return the dqzt
	 */
	public String getDqzt() {
		return dqzt;
	}
	/**
	 * @param dqzt the dqzt to set
	 */
	public void setDqzt(String dqzt) {
		this.dqzt = dqzt;
	}


}
