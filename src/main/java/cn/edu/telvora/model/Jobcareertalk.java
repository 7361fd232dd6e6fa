package cn.edu.telvora.model;

import javax.persistence.Transient;

/**
 * Plain bean with one field per column. Every value but id is a String, so any format or range
 * check has to happen outside this class.
 */
public class Jobcareertalk {
	/**
	 * A primitive long reads 0 on a new instance. An id of 0 therefore can't be told apart from a
	 * record that was never saved.
	 */
	private long id;
	private String lx;
	private String xjhsj;
	private String xjhdd;
	private String dwmc;
	private String djs;
	private String state;
	private String yqzy;
	private String loginname;
	private String bz;

	@Transient
	private String lxr;
	@Transient
	private String lxrdh;
	@Transient
	private String dzxx;
	@Transient
	private String name;
	
	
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
	 * @return the lx
	 */
	public String getLx() {
		return lx;
	}
	/**
	 * @param lx the lx to set
	 */
	public void setLx(String lx) {
		this.lx = lx;
	}
	/**
	 * @return the xjhsj
	 */
	public String getXjhsj() {
		return xjhsj;
	}
	/**
	 * @param xjhsj the xjhsj to set
	 */
	public void setXjhsj(String xjhsj) {
		this.xjhsj = xjhsj;
	}
	/**
	 * @return the xjhdd
	 */
	public String getXjhdd() {
		return xjhdd;
	}
	/**
	 * @param xjhdd the xjhdd to set
	 */
	public void setXjhdd(String xjhdd) {
		this.xjhdd = xjhdd;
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
	 * @return the djs
	 */
	public String getDjs() {
		return djs;
	}
	/**
	 * @param djs the djs to set
	 */
	public void setDjs(String djs) {
		this.djs = djs;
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
	 * @return the yqzy
	 */
	public String getYqzy() {
		return yqzy;
	}
	/**
	 * @param yqzy the yqzy to set
	 */
	public void setYqzy(String yqzy) {
		this.yqzy = yqzy;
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
	 * @return the bz
	 */
	public String getBz() {
		return bz;
	}
	/**
	 * @param bz the bz to set
	 */
	public void setBz(String bz) {
		this.bz = bz;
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


}
