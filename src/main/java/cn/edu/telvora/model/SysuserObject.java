package cn.edu.telvora.model;

public class SysuserObject {
	/**
	 * Same name as Sysuser.usertype, which per its note holds a roleno.
	 */
	private String usertype;
	private String loginname;
	/**
	 * Sysuser.password is noted as MD5, but this field carries no such note, so don't assume it is
	 * in the same form.
	 */
	private String password;
	private String name;
	private String organizationno;
	private String organizationnos;
	private String organizationnosname;
	/**
	 * csrq through sjhm are all Strings with no format enforced here. Any parsing or validation
	 * happens where they are read.
	 */
	private String csrq;
	private String sfzh;
	private String lxfs;
	private String xb;
	private String mz;
	private String zzmm;
	private String lxsj;
	private String dqzt;
	private String rxrq;
	private String nj;
	private String xslbm;
	private String zyh;
	private String bh;
	private String xz;
	private String sjhm;
	
	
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
	/**
	 * @return the rxrq
	 */
	public String getRxrq() {
		return rxrq;
	}
	/**
	 * @param rxrq the rxrq to set
	 */
	public void setRxrq(String rxrq) {
		this.rxrq = rxrq;
	}
	/**
	 * @return the nj
	 */
	public String getNj() {
		return nj;
	}
	/**
	 * @param nj the nj to set
	 */
	public void setNj(String nj) {
		this.nj = nj;
	}
	/**
	 * @return the xslbm
	 */
	public String getXslbm() {
		return xslbm;
	}
	/**
	 * @param xslbm the xslbm to set
	 */
	public void setXslbm(String xslbm) {
		this.xslbm = xslbm;
	}
	/**
	 * @return the zyh
	 */
	public String getZyh() {
		return zyh;
	}
	/**
	 * @param zyh the zyh to set
	 */
	public void setZyh(String zyh) {
		this.zyh = zyh;
	}
	/**
	 * @return the bh
	 */
	public String getBh() {
		return bh;
	}
	/**
	 * @param bh the bh to set
	 */
	public void setBh(String bh) {
		this.bh = bh;
	}
	/**
	 * @return the xz
	 */
	public String getXz() {
		return xz;
	}
	/**
	 * @param xz the xz to set
	 */
	public void setXz(String xz) {
		this.xz = xz;
	}
	/**
	 * @return the sjhm
	 */
	public String getSjhm() {
		return sjhm;
	}
	/**
	 * @param sjhm the sjhm to set
	 */
	public void setSjhm(String sjhm) {
		this.sjhm = sjhm;
	}




}
