package com.sap.engine.admin.model.jsr77;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Node in a parent/child tree where each node keeps a link to its parent and the parent keeps the
 * node in its child list; setParent keeps both sides in step.
 */
public class TreeNodeImpl implements TreeNode {

	private TreeNode parent;
	
	private final Vector children = new Vector();

	/**
	 * constructor.
	 */
	protected TreeNodeImpl() {
		this.parent = null;
	}
	
	/**
	 * constructor.
	 * @param parent
	 */
	protected TreeNodeImpl(TreeNode parent) {
		this.setParent(parent);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.TreeNode#setParent(com.sap.engine.admin.model.jsr77.TreeNode)
	 */
	public void setParent(TreeNode parent) {
		this.setParent(parent,this);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.TreeNode#setParent(com.sap.engine.admin.model.jsr77.TreeNode, com.sap.engine.admin.model.jsr77.TreeNode)
	 */
	public void setParent(TreeNode parent, TreeNode child) {
		// Clearing the parent unlinks the child from the old parent first; when both are already
		// null nothing happens.
		if(parent == null && this.parent!= null) {
			this.parent.removeChild(child);
			this.parent = null;
		} else if(this.parent != parent) {
			if(this.parent != null) {
				// Mended: was setParent(null), which unlinked this helper rather than the child the
				// old parent holds, so a node moved to another parent stayed the old one's child too.
				this.setParent(null, child);
			}
			this.parent = parent;
			this.parent.addChild(child);
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.TreeNode#addChild(com.sap.engine.admin.model.jsr77.TreeNode)
	 */
	public void addChild(TreeNode child) {
		// Duplicates are ignored, so repeated setParent calls to the same parent leave one entry.
		if(!children.contains(child)) {
			children.add(child);
		}
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.TreeNode#removeChild(com.sap.engine.admin.model.jsr77.TreeNode)
	 */
	public void removeChild(TreeNode child) {
		children.remove(child);

	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.TreeNode#getParent()
	 */
	public TreeNode getParent() { 
		return this.parent;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.TreeNode#getChildrens()
	 */
	public TreeNode[] getChildrens() {
		return getChildren();
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.admin.model.jsr77.TreeNode#getChildren()
	 */
	public TreeNode[] getChildren() {
		// Returns a new array each call, so callers can modify it without changing the child list;
		// order is insertion order.
		int size = children.size();
		TreeNode[] result = new TreeNode[size];
		int i = 0;
		for(Enumeration e = children.elements(); e.hasMoreElements();){
			result[i++] = (TreeNode)e.nextElement();
		}
		return result;
	}
}
