package cn.edu.telvora.model;

/**
 * Plain bean. Every field but id is text as bound, so skx keeps a form such as "350.5" and nf is
 * not parsed here.
 */
public class Zsskx {
	/**
	 * Primitive long, so an unset id reads 0. That is the value the saves post for a new row.
	 */
	private long id;
	private String flbh;
	private String flmc;
	private String kldm;
	private String kl;
	private String pcdm;
	private String pc;
	private String skx;
	private String nf;
	
	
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
	 * @return the skx
	 */
	public String getSkx() {
		return skx;
	}
	/**
	 * @param skx the skx to set
	 */
	public void setSkx(String skx) {
		this.skx = skx;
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


}
