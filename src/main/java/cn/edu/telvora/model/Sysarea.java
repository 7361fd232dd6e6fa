package cn.edu.telvora.model;

import java.util.List;
import javax.persistence.Transient;

/**
 * Tree node whose pid names the parent's organizationno, not its id. Renumbering a node therefore
 * means updating its children's pid as well.
 */
public class Sysarea {
	/**
	 * Boxed Long, so an unsaved instance has a null id. Unboxing that into a long throws
	 * NullPointerException.
	 */
	private Long id;
	private String organizationno;
	private String name;
	private String pid;//上级organizationno,顶层为0
	/**
	 * pids and pidsname are stored next to pid, and nothing here derives them. If only pid is
	 * changed, they drift out of step with it.
	 */
	private String pids;
	private String pidsname;
	private String icon;
	private String seq;
	private String address;
	private String createdate;

	@Transient
	private String _parentId;
	@Transient
	private String state;//open/closed
	@Transient
	private List<Sysarea> children;
	
	
	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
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
	 * @return the pid
	 */
	public String getPid() {
		return pid;
	}
	/**
	 * @param pid the pid to set
	 */
	public void setPid(String pid) {
		this.pid = pid;
	}
	/**
	 * @return the pids
	 */
	public String getPids() {
		return pids;
	}
	/**
	 * @param pids the pids to set
	 */
	public void setPids(String pids) {
		this.pids = pids;
	}
	/**
	 * @return the pidsname
	 */
	public String getPidsname() {
		return pidsname;
	}
	/**
	 * @param pidsname the pidsname to set
	 */
	public void setPidsname(String pidsname) {
		this.pidsname = pidsname;
	}
	/**
	 * @return the icon
	 */
	public String getIcon() {
		return icon;
	}
	/**
	 * @param icon the icon to set
	 */
	public void setIcon(String icon) {
		this.icon = icon;
	}
	/**
	 * @return the seq
	 */
	public String getSeq() {
		return seq;
	}
	/**
	 * @param seq the seq to set
	 */
	public void setSeq(String seq) {
		this.seq = seq;
	}
	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}
	/**
	 * @param address the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * @return the createdate
	 */
	public String getCreatedate() {
		return createdate;
	}
	/**
	 * @param createdate the createdate to set
	 */
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	/**
	 * @return the _parentId
	 */
	public String get_parentId() {
		return _parentId;
	}
	/**
	 * @param _parentId the _parentId to set
	 */
	public void set_parentId(String _parentId) {
		this._parentId = _parentId;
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
	 * @return the children
	 */
	public List<Sysarea> getChildren() {
		// Returns the stored list itself, so a caller adding to it changes this node's children.
		// It is null until setChildren is called.
		return children;
	}
	/**
	 * @param children the children to set
	 */
	public void setChildren(List<Sysarea> children) {
		this.children = children;
	}




}
