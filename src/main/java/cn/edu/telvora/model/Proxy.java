package cn.edu.telvora.model;

public class Proxy {
	/**
	 * Primitive long, so 0 until set.
	 */
	private long id;
	private String proxyno;
	private String proxytype;
	/**
	 * manageUrl and downUrl are raw Strings. Nothing here parses them, so a malformed value only
	 * shows up where it is used.
	 */
	private String manageUrl;
	private String username;
	private String password;
	private String savepath;
	private String downUrl;
	
	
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
	 * @return the proxyno
	 */
	public String getProxyno() {
		return proxyno;
	}
	/**
	 * @param proxyno the proxyno to set
	 */
	public void setProxyno(String proxyno) {
		this.proxyno = proxyno;
	}
	/**
	 * @return the proxytype
	 */
	public String getProxytype() {
		return proxytype;
	}
	/**
	 * @param proxytype the proxytype to set
	 */
	public void setProxytype(String proxytype) {
		this.proxytype = proxytype;
	}
	/**
	 * @return the manageUrl
	 */
	public String getManageUrl() {
		return manageUrl;
	}
	/**
	 * @param manageUrl the manageUrl to set
	 */
	public void setManageUrl(String manageUrl) {
		this.manageUrl = manageUrl;
	}
	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}
	/**
	 * @param username the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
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
	 * @return the savepath
	 */
	public String getSavepath() {
		return savepath;
	}
	/**
	 * @param savepath the savepath to set
	 */
	public void setSavepath(String savepath) {
		this.savepath = savepath;
	}
	/**
	 * @return the downUrl
	 */
	public String getDownUrl() {
		return downUrl;
	}
	/**
	 * @param downUrl the downUrl to set
	 */
	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}


}
