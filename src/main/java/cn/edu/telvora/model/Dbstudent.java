package cn.edu.telvora.model;

import javax.persistence.Transient;

public class Dbstudent {
	/**
	 * A primitive long, so an unset id reads as 0, never null.
	 */
	private long id;
	private String loginname;
	private String name;
	private String xmpy;
	private String organizationno;
	private String organizationnos;
	private String organizationnosname;
	private String zyh;
	private String xslbm;
	private String xz;
	private String rxrq;
	private String nj;
	private String bh;
	private String sfzh;
	private String xb;
	private String csrq;
	private String mz;
	private String jg;
	private String zzmm;
	private String jkzkm;
	private String xzz;
	private String syszd;
	private String syszdmc;
	private String hkszd;
	private String hkxzm;
	private String tc;
	private String lxdh;
	private String jtlxdh;
	private String txdz;
	private String yzbm;
	private String dzxx;
	private String qq;
	private String zydz;
	private String grjj;
	private String zp;
	private String jgmc;

	@Transient
	private String zymc;
	@Transient
	private String bjmc;
	
	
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
	 * @return the jkzkm
	 */
	public String getJkzkm() {
		return jkzkm;
	}
	/**
	 * @param jkzkm the jkzkm to set
	 */
	public void setJkzkm(String jkzkm) {
		this.jkzkm = jkzkm;
	}
	/**
	 * @return the xzz
	 */
	public String getXzz() {
		return xzz;
	}
	/**
	 * @param xzz the xzz to set
	 */
	public void setXzz(String xzz) {
		this.xzz = xzz;
	}
	/**
	 * @return the syszd
	 */
	public String getSyszd() {
		return syszd;
	}
	/**
	 * @param syszd the syszd to set
	 */
	public void setSyszd(String syszd) {
		this.syszd = syszd;
	}
	/**
	 * @return the syszdmc
	 */
	public String getSyszdmc() {
		return syszdmc;
	}
	/**
	 * @param syszdmc the syszdmc to set
	 */
	public void setSyszdmc(String syszdmc) {
		this.syszdmc = syszdmc;
	}
	/**
	 * @return the hkszd
	 */
	public String getHkszd() {
		return hkszd;
	}
	/**
	 * @param hkszd the hkszd to set
	 */
	public void setHkszd(String hkszd) {
		this.hkszd = hkszd;
	}
	/**
	 * @return the hkxzm
	 */
	public String getHkxzm() {
		return hkxzm;
	}
	/**
	 * @param hkxzm the hkxzm to set
	 */
	public void setHkxzm(String hkxzm) {
		this.hkxzm = hkxzm;
	}
	/**
	 * @return the tc
	 */
	public String getTc() {
		return tc;
	}
	/**
	 * @param tc the tc to set
	 */
	public void setTc(String tc) {
		this.tc = tc;
	}
	/**
	 * @return the lxdh
	 */
	public String getLxdh() {
		return lxdh;
	}
	/**
	 * @param lxdh the lxdh to set
	 */
	public void setLxdh(String lxdh) {
		this.lxdh = lxdh;
	}
	/**
	 * @return the jtlxdh
	 */
	public String getJtlxdh() {
		return jtlxdh;
	}
	/**
	 * @param jtlxdh the jtlxdh to set
	 */
	public void setJtlxdh(String jtlxdh) {
		this.jtlxdh = jtlxdh;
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
	 * @return the qq
	 */
	public String getQq() {
		return qq;
	}
	/**
	 * @param qq the qq to set
	 */
	public void setQq(String qq) {
		this.qq = qq;
	}
	/**
	 * @return the zydz
	 */
	public String getZydz() {
		return zydz;
	}
	/**
	 * @param zydz the zydz to set
	 */
	public void setZydz(String zydz) {
		this.zydz = zydz;
	}
	/**
	 * @return the grjj
	 */
	public String getGrjj() {
		return grjj;
	}
	/**
	 * @param grjj the grjj to set
	 */
	public void setGrjj(String grjj) {
		this.grjj = grjj;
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
	 * @return the jgmc
	 */
	public String getJgmc() {
		return jgmc;
	}
	/**
	 * @param jgmc the jgmc to set
	 */
	public void setJgmc(String jgmc) {
		this.jgmc = jgmc;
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
	 * @return the bjmc
	 */
	public String getBjmc() {
		return bjmc;
	}
	/**
	 * @param bjmc the bjmc to set
	 */
	public void setBjmc(String bjmc) {
		this.bjmc = bjmc;
	}


}
