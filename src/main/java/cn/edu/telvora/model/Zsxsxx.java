package cn.edu.telvora.model;

/**
 * Plain bean. Apart from id every field is text, so imported numeric cells arrive as strings:
 * 512.5 stays "512.5" and 237000 stays "237000". The table also has a loginname column, used by
 * the datarange 3 check, for which this bean has no field.
 */
public class Zsxsxx {
	/**
	 * 0 marks a row not yet saved. zsxsxx_saveOrUpdate adds a row when it receives 0 and updates
	 * the row with that id otherwise.
	 */
	private long id;
	private String ksh;
	private String xm;
	private String xb;
	private String mz;
	private String kslb;
	private String csrq;
	/**
	 * A second student with a taken sfzh is refused, both on save and on import.
	 */
	private String sfzh;
	private String zxdm;
	private String zxmc;
	private String txdz;
	private String yzbm;
	private String sjr;
	private String lxdh;
	private String cj;
	/**
	 * On save, zymc, kl, pc, flmc and organizationname are filled from zydm, kldm, pcdm, flbh and
	 * organizationno. zxmc is not filled that way; it is stored as posted.
	 */
	private String zydm;
	private String zymc;
	private String tzsbh;
	private String kldm;
	private String kl;
	private String pcdm;
	private String pc;
	private String flbh;
	private String flmc;
	/**
	 * Decides the datarange 2 check: such a user reaches only rows under his own organisation.
	 */
	private String organizationno;
	private String organizationname;
	private String nf;
	/**
	 * Set by the import to the day of import, as yyyy-MM-dd.
	 */
	private String rksj;
	
	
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
	 * @return the ksh
	 */
	public String getKsh() {
		return ksh;
	}
	/**
	 * @param ksh the ksh to set
	 */
	public void setKsh(String ksh) {
		this.ksh = ksh;
	}
	/**
	 * @return the xm
	 */
	public String getXm() {
		return xm;
	}
	/**
	 * @param xm the xm to set
	 */
	public void setXm(String xm) {
		this.xm = xm;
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
	 * @return the kslb
	 */
	public String getKslb() {
		return kslb;
	}
	/**
	 * @param kslb the kslb to set
	 */
	public void setKslb(String kslb) {
		this.kslb = kslb;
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
	 * @return the sjr
	 */
	public String getSjr() {
		return sjr;
	}
	/**
	 * @param sjr the sjr to set
	 */
	public void setSjr(String sjr) {
		this.sjr = sjr;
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
	 * @return the cj
	 */
	public String getCj() {
		return cj;
	}
	/**
	 * @param cj the cj to set
	 */
	public void setCj(String cj) {
		this.cj = cj;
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
	 * @return the tzsbh
	 */
	public String getTzsbh() {
		return tzsbh;
	}
	/**
	 * @param tzsbh the tzsbh to set
	 */
	public void setTzsbh(String tzsbh) {
		this.tzsbh = tzsbh;
	}
	/**
	 * @return the kldm
	 */
	public String getKldm() {
		return kldm;
	}
	/**
	 * @param kldm the kldm to set
	 */
	public void setKldm(String kldm) {
		this.kldm = kldm;
	}
	/**
	 * @return the kl
	 */
	public String getKl() {
		return kl;
	}
	/**
	 * @param kl the kl to set
	 */
	public void setKl(String kl) {
		this.kl = kl;
	}
	/**
	 * @return the pcdm
	 */
	public String getPcdm() {
		return pcdm;
	}
	/**
	 * @param pcdm the pcdm to set
	 */
	public void setPcdm(String pcdm) {
		this.pcdm = pcdm;
	}
	/**
	 * @return the pc
	 */
	public String getPc() {
		return pc;
	}
	/**
	 * @param pc the pc to set
	 */
	public void setPc(String pc) {
		this.pc = pc;
	}
	/**
	 * @return the flbh
	 */
	public String getFlbh() {
		return flbh;
	}
	/**
	 * @param flbh the flbh to set
	 */
	public void setFlbh(String flbh) {
		this.flbh = flbh;
	}
	/**
	 * @return the flmc
	 */
	public String getFlmc() {
		return flmc;
	}
	/**
	 * @param flmc the flmc to set
	 */
	public void setFlmc(String flmc) {
		this.flmc = flmc;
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
	 * @return the nf
	 */
	public String getNf() {
		return nf;
	}
	/**
	 * @param nf the nf to set
	 */
	public void setNf(String nf) {
		this.nf = nf;
	}
	/**
	 * @return the rksj
	 */
	public String getRksj() {
		return rksj;
	}
	/**
	 * @param rksj the rksj to set
	 */
	public void setRksj(String rksj) {
		this.rksj = rksj;
	}


}
