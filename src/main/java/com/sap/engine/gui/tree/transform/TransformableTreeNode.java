package com.sap.engine.gui.tree.transform;

import javax.swing.tree.DefaultMutableTreeNode;

public class TransformableTreeNode extends DefaultMutableTreeNode{
	
	protected int nodeLevel = 0;
	protected String name = "";

	/**
	 * Constructor
	 */
	public TransformableTreeNode() {
		super();
	}
	
	/**
	 * Constructor with param name
	 */
	public TransformableTreeNode(String name) {
		// The name also becomes the user object, so toString returns the name and sorting compares
		// by name.
		this.name=name;
		this.setUserObject(name);
	}
	
	/**
	* set specific level of node
	*@param level		specific level
	*/
	public void setNodeLevel(int level){
		nodeLevel = level;
	}

	/**
	* gets specific level of node
	*/
	public int getNodeLevel(){
		return nodeLevel;
	}

	/**
	* gets node name
	*/
	public String getName(){
		return name;
	}

	/**
	* set specific name of node
	*@param name		specific name
	*/
	public void setName(String name){
		this.name = name;
	}
}
