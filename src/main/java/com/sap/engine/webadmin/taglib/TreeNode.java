package com.sap.engine.webadmin.taglib;

import java.util.ArrayList;

/**
 * One node of an <code>HTMLTree</code>: its name, the link and target its
 * row points to, a title, an image type, whether it is expanded (status) and
 * selected, and any object the handler keeps on it (info). The id is the
 * node's index in the tree's list.
 */
public class TreeNode {

	private String name;
	private String link;
	private String title;
	private String target = "_self";
	private String type;
	private Object info;
	private int id;
	private boolean status;
	private boolean selected;
	private TreeNode parent;
	private ArrayList children;

	public TreeNode(String name, String link, String title) {
		this.name = name;
		this.link = link;
		this.title = title;
	}

	/**
	 * Appends a child, makes this node its parent and registers it in the
	 * tree's list, whose size before the add becomes the child's id.
	 */
	public void addChild(TreeNode child, HTMLTree tree) {
		if (children == null) {
			children = new ArrayList();
		}
		children.add(child);
		child.parent = this;
		ArrayList list = tree.getList();
		child.setId(list.size());
		list.add(child);
	}

	/**
	 * Returns the first child of that name, or null.
	 */
	public TreeNode getChild(String name) {
		if (children == null) {
			return null;
		}
		for (int i = 0; i < children.size(); i++) {
			TreeNode child = (TreeNode) children.get(i);
			if (name == null ? child.name == null : name.equals(child.name)) {
				return child;
			}
		}
		return null;
	}

	/**
	 * The children in the order added, or null when there are none.
	 */
	public ArrayList getChildren() {
		return children;
	}

	public TreeNode getParent() {
		return parent;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Object getInfo() {
		return info;
	}

	public void setInfo(Object info) {
		this.info = info;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * True when the node is expanded.
	 */
	public boolean getStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public boolean getSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
