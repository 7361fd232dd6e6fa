package cn.edu.telvora.pageModel;

/**
 * One row of zsxsxx_countBymajor, every value as text. Scores 600, 581 and 590 with xb 1, 2, 2
 * give zrs "3", nans "1", navs "2", zgf "600", zdf "581" and pjf "590.3333". pjf keeps four
 * decimals, so a single 550 gives "550.0000".
 */
public class CountByMajor {
	private String flbh;
	private String flmc;
	private String nf;
	private String zydm;
	private String zymc;
	private String kl;
	private String pc;
	/**
	 * The counts and scores below are Strings, so sorting or summing them needs parsing first.
	 */
	private String zrs;
	private String nans;
	private String navs;
	private String zgf;
	private String zdf;
	private String pjf;
	
	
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
	 * @return the zrs
	 */
	public String getZrs() {
		return zrs;
	}
	/**
	 * @param zrs the zrs to set
	 */
	public void setZrs(String zrs) {
		this.zrs = zrs;
	}
	/**
	 * @return the nans
	 */
	public String getNans() {
		return nans;
	}
	/**
	 * @param nans the nans to set
	 */
	public void setNans(String nans) {
		this.nans = nans;
	}
	/**
	 * @return the navs
	 */
	public String getNavs() {
		return navs;
	}
	/**
	 * @param navs the navs to set
	 */
	public void setNavs(String navs) {
		this.navs = navs;
	}
	/**
	 * @return the zgf
	 */
	public String getZgf() {
		return zgf;
	}
	/**
	 * @param zgf the zgf to set
	 */
	public void setZgf(String zgf) {
		this.zgf = zgf;
	}
	/**
	 * @return the zdf
	 */
	public String getZdf() {
		return zdf;
	}
	/**
	 * @param zdf the zdf to set
	 */
	public void setZdf(String zdf) {
		this.zdf = zdf;
	}
	/**
	 * @return the pjf
	 */
	public String getPjf() {
		return pjf;
	}
	/**
	 * @param pjf the pjf to set
	 */
	public void setPjf(String pjf) {
		this.pjf = pjf;
	}


}
