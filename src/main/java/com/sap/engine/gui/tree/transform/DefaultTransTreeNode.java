package com.sap.engine.gui.tree.transform;

/**
 * Represents a default tree node with minimal functionality. 
 *
 */
public class DefaultTransTreeNode extends TransformableTreeNode {
	
	/**
	 * This field hides the one of the same name in TransformableTreeNode; the getters and setters
	 * here act only on this copy.
	 */
	protected int nodeLevel = 0;
	protected String name = "";

	/**
	 * Default constructor
	 */
	public DefaultTransTreeNode() {
		super();
	}

	/**
	 * Constructor 
	 *@param name		name of the node
	 */
	public DefaultTransTreeNode(String name) {
		// As in the superclass constructor, the user object is set to the name.
		super(name);
		this.name=name;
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
	
	/**
	 * Returns a new instance of DefaultTransTreeNode with the given <code>name</code>.
	 *
	 */
	public static TransformableTreeNode getInstance(String name) {
		return new DefaultTransTreeNode(name);
	}
}
