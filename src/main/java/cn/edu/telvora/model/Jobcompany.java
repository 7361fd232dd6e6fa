package cn.edu.telvora.model;

import javax.persistence.Transient;

/**
 * Bean with one String per column besides id. Nothing here checks or defaults a value, so every
 * String starts out null.
 */
public class Jobcompany {
	/**
	 * As a primitive long, id is 0 until set, which is the same value an unsaved company shows.
	 */
	private long id;
	private String loginname;
	private String dwmc;
	private String dwxz;
	private String syz;
	private String clnf;
	private String zczj;
	private String ygrs;
	/**
	 * The area number and its name are held as two plain fields. Nothing in this class keeps the
	 * name in step when the number changes.
	 */
	private String sysareaorganizationno;
	private String sysareaorganizationname;
	private String dwwz;
	private String dwjj;
	private String lxbm;
	private String lxr;
	private String lxrdh;
	private String cz;
	private String dzxx;
	private String txdz;
	private String yzbm;
	private String fj;
	/**
	 * state is free text. No allowed values are fixed in this class, so callers must agree on
	 * them.
	 */
	private String state;

	@Transient
	private String password;
	
	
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
	 * @return the dwmc
	 */
	public String getDwmc() {
		return dwmc;
	}
	/**
	 * @param dwmc the dwmc to set
	 */
	public void setDwmc(String dwmc) {
		this.dwmc = dwmc;
	}
	/**
	 * @return the dwxz
	 */
	public String getDwxz() {
		return dwxz;
	}
	/**
	 * @param dwxz the dwxz to set
	 */
	public void setDwxz(String dwxz) {
		this.dwxz = dwxz;
	}
	/**
	 * @return the syz
	 */
	public String getSyz() {
		return syz;
	}
	/**
	 * @param syz the syz to set
	 */
	public void setSyz(String syz) {
		this.syz = syz;
	}
	/**
	 * @return the clnf
	 */
	public String getClnf() {
		return clnf;
	}
	/**
	 * @param clnf the clnf to set
	 */
	public void setClnf(String clnf) {
		this.clnf = clnf;
	}
	/**
	 * @return the zczj
	 */
	public String getZczj() {
		return zczj;
	}
	/**
	 * @param zczj the zczj to set
	 */
	public void setZczj(String zczj) {
		this.zczj = zczj;
	}
	/**
	 * @return the ygrs
	 */
	public String getYgrs() {
		return ygrs;
	}
	/**
	 * @param ygrs the ygrs to set
	 */
	public void setYgrs(String ygrs) {
		this.ygrs = ygrs;
	}
	/**
	 * @return the sysareaorganizationno
	 */
	public String getSysareaorganizationno() {
		return sysareaorganizationno;
	}
	/**
	 * @param sysareaorganizationno the sysareaorganizationno to set
	 */
	public void setSysareaorganizationno(String sysareaorganizationno) {
		this.sysareaorganizationno = sysareaorganizationno;
	}
	/**
	 * @return the sysareaorganizationname
	 */
	public String getSysareaorganizationname() {
		return sysareaorganizationname;
	}
	/**
	 * @param sysareaorganizationname the sysareaorganizationname to set
	 */
	public void setSysareaorganizationname(String sysareaorganizationname) {
		this.sysareaorganizationname = sysareaorganizationname;
	}
	/**
	 * @return the dwwz
	 */
	public String getDwwz() {
		return dwwz;
	}
	/**
	 * @param dwwz the dwwz to set
	 */
	public void setDwwz(String dwwz) {
		this.dwwz = dwwz;
	}
	/**
	 * @return the dwjj
	 */
	public String getDwjj() {
		return dwjj;
	}
	/**
	 * @param dwjj the dwjj to set
	 */
	public void setDwjj(String dwjj) {
		this.dwjj = dwjj;
	}
	/**
	 * @return the lxbm
	 */
	public String getLxbm() {
		return lxbm;
	}
	/**
	 * @param lxbm the lxbm to set
	 */
	public void setLxbm(String lxbm) {
		this.lxbm = lxbm;
	}
	/**
	 * @return the lxr
	 */
	public String getLxr() {
		return lxr;
	}
	/**
	 * @param lxr the lxr to set
	 */
	public void setLxr(String lxr) {
		this.lxr = lxr;
	}
	/**
	 * @return the lxrdh
	 */
	public String getLxrdh() {
		return lxrdh;
	}
	/**
	 * @param lxrdh the lxrdh to set
	 */
	public void setLxrdh(String lxrdh) {
		this.lxrdh = lxrdh;
	}
	/**
	 * @return the cz
	 */
	public String getCz() {
		return cz;
	}
	/**
	 * @param cz the cz to set
	 */
	public void setCz(String cz) {
		this.cz = cz;
	}
	/**
	 * @return the dzxx
	 */
	public String getDzxx() {
		return dzxx;
	}
	/**
	 * @param dzxx the dzxx to set
	 */
	public void setDzxx(String dzxx) {
		this.dzxx = dzxx;
	}
	/**
	 * @return the txdz
	 */
	public String getTxdz() {
		return txdz;
	}
	/**
	 * @param txdz the txdz to set
	 */
	public void setTxdz(String txdz) {
		this.txdz = txdz;
	}
	/**
	 * @return the yzbm
	 */
	public String getYzbm() {
		return yzbm;
	}
	/**
	 * @param yzbm the yzbm to set
	 */
	public void setYzbm(String yzbm) {
		this.yzbm = yzbm;
	}
	/**
	 * @return the fj
	 */
	public String getFj() {
		return fj;
	}
	/**
	 * @param fj the fj to set
	 */
	public void setFj(String fj) {
		this.fj = fj;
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


}
