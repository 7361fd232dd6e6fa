package cn.edu.telvora.pageModel;

import java.util.List;

/**
 * A node of an EasyUI tree / combotree, serialised as {id, text, state, url, children}.
 */
public class Tree {
	private String id;
	private String text;
	private String state;//"open" or "closed"
	private String url;
	/**
	 * Nodes nest through children to any depth. The setter keeps the list it is given, so later
	 * changes to that list show in the tree.
	 */
	private List<Tree> children;

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}
	/**
	 * @param text the text to set
	 */
	public void setText(String text) {
		this.text = text;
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
	 * @return the children
	 */
	public List<Tree> getChildren() {
		return children;
	}
	/**
	 * @param children the children to set
	 */
	public void setChildren(List<Tree> children) {
		this.children = children;
	}
}
