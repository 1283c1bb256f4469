/*
 * Adds tree structure to the managed-object adapter by forwarding each TreeNode call to a private
 * TreeNodeImpl created with every instance.
 */
package com.sap.engine.admin.model.jsr77;

public class J2EEManagedObjectAdapterTreeNode extends J2EEManagedObjectAdapter implements TreeNode
{
	private TreeNodeImpl node = new TreeNodeImpl();
	
	public J2EEManagedObjectAdapterTreeNode(String internalName, String caption)
	{
		super(internalName, caption);
	}
	
	public void setParent(TreeNode parent)
	{
		node.setParent(parent, this);
	}
	
	public TreeNode getParent()
	{
		return node.getParent();
	}
	
	public void addChild(TreeNode child)
	{
		node.addChild(child);
	}
	
	public void removeChild(TreeNode child)
	{
		node.removeChild(child);
	}
	
	public TreeNode[] getChildren()
	{
		return node.getChildren();
	}
	
	/**
	 * Returns the same helper result as getChildren; both exist because TreeNode declares both.
	 */
	public TreeNode[] getChildrens()
	{
		return node.getChildren();
	}
}
