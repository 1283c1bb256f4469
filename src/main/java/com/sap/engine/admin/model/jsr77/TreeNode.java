/*
 * Parent and child links for the model tree; getChildrens and getChildren both return the child
 * array.
 */
package com.sap.engine.admin.model.jsr77;

public interface TreeNode
{
	void setParent(TreeNode parent);
	TreeNode getParent();
	void addChild(TreeNode child);
	void removeChild(TreeNode child);
	TreeNode[] getChildrens();
	TreeNode[] getChildren();
}
