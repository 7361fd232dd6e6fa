package cn.edu.telvora.model;

public class Jobcareer {
	/**
	 * A primitive long, so an unset id reads as 0, never null.
	 */
	private long id;
	private String loginname;
	private String dwmc;
	private String xxjs;
	private String djs;
	private String state;
	private String ksrq;
	private String jsrq;
	
	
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
	 * @return the xxjs
	 */
	public String getXxjs() {
		return xxjs;
	}
	/**
	 * @param xxjs the xxjs to set
	 */
	public void setXxjs(String xxjs) {
		this.xxjs = xxjs;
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
	 * @return the ksrq
	 */
	public String getKsrq() {
		return ksrq;
	}
	/**
	 * @param ksrq the ksrq to set
	 */
	public void setKsrq(String ksrq) {
		this.ksrq = ksrq;
	}
	/**
	 * @return the jsrq
	 */
	public String getJsrq() {
		return jsrq;
	}
	/**
	 * @param jsrq the jsrq to set
	 */
	public void setJsrq(String jsrq) {
		this.jsrq = jsrq;
	}


}
