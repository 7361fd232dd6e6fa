package cn.edu.telvora.model;

import java.util.List;
import javax.persistence.Transient;

/**
 * Tree of resources in which pid names the parent's resourceno, not its id. Changing a resourceno
 * means updating children's pid too.
 */
public class Sysresource {
	/**
	 * Boxed Long, so an unsaved resource has a null id.
	 */
	private Long id;
	private String resourceno;
	private String name;
	private String url;
	private String description;
	private String icon;
	private String pid;//上级resourceno,顶层为0
	/**
	 * seq is text, so "10" sorts before "9" unless it is compared as a number.
	 */
	private String seq;
	/**
	 * visible is a String, and no allowed values are fixed in this class.
	 */
	private String visible;
	/**
	 * Values are the Strings "0" and "1", so compare them with equals, not ==.
	 */
	private String resourcetype;//0菜单,1按钮
	private String createdate;
	private String buttonid;
	private String buttonaction;
	private String alias;

	@Transient
	private String state;//open/closed
	@Transient
	private List<Sysresource> children;
	
	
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
	 * @return the resourceno
	 */
	public String getResourceno() {
		return resourceno;
	}
	/**
	 * @param resourceno the resourceno to set
	 */
	public void setResourceno(String resourceno) {
		this.resourceno = resourceno;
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
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}
	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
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
	 * @return the visible
	 */
	public String getVisible() {
		return visible;
	}
	/**
	 * @param visible the visible to set
	 */
	public void setVisible(String visible) {
		this.visible = visible;
	}
	/**
	 * @return the resourcetype
	 */
	public String getResourcetype() {
		return resourcetype;
	}
	/**
	 * @param resourcetype the resourcetype to set
	 */
	public void setResourcetype(String resourcetype) {
		this.resourcetype = resourcetype;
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
	 * @return the buttonid
	 */
	public String getButtonid() {
		return buttonid;
	}
	/**
	 * @param buttonid the buttonid to set
	 */
	public void setButtonid(String buttonid) {
		this.buttonid = buttonid;
	}
	/**
	 * @return the buttonaction
	 */
	public String getButtonaction() {
		return buttonaction;
	}
	/**
	 * @param buttonaction the buttonaction to set
	 */
	public void setButtonaction(String buttonaction) {
		this.buttonaction = buttonaction;
	}
	/**
	 * @return the alias
	 */
	public String getAlias() {
		return alias;
	}
	/**
	 * @param alias the alias to set
	 */
	public void setAlias(String alias) {
		this.alias = alias;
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
	public List<Sysresource> getChildren() {
		// Returns the stored list itself, and it is null until setChildren is called.
		return children;
	}
	/**
	 * @param children the children to set
	 */
	public void setChildren(List<Sysresource> children) {
		this.children = children;
	}




}
