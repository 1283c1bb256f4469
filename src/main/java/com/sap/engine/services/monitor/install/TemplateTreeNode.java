package com.sap.engine.services.monitor.install;

import java.util.Vector;

/**
 * A node in a template tree; the children Vector is reached through synchronized accessors, while
 * the other fields are not synchronized.
 */
public class TemplateTreeNode {
	private TemplateTreeNode	parent				= null;
	private Vector						children				= new Vector();

	/**
	 * -1 is the initial value only; every constructor overwrites it.
	 */
	private byte							nodeType				= -1;

	
	// The name of the node
	private String name = null;
	
	// The group name of the node
	private String groupName = null;
	
	// For template nodes only, the attribute mappings of the node	
	private Vector				attributeMappings = null;

	// For template nodes only, the name of the file
	private String				fileName = null;
		
	// For state monitors only
	private boolean				explicitGreen;
	
	private String					monitoredResourceName = null;
	private String					monitoredResourceType = null;

	/**
	 * Constructor.
	 */
	public TemplateTreeNode(byte nodeType) {
		this.nodeType = nodeType;
	}

	public byte getNodeType() {
		return nodeType;
	}
	
	public TemplateTreeNode getParent() {
		return parent;
	}

	public void setParent(TemplateTreeNode parent) {
		this.parent = parent;
	}

	/**
	 * Returns the live Vector, not a copy, so a caller iterating it still needs its own locking
	 * against addChild.
	 */
	synchronized public Vector getChildren() {
		return this.children;
	}

	/**
	 * A null Vector is accepted here; getChildWithName then returns null, while addChild would
	 * throw.
	 */
	synchronized public void setChildren(Vector children) {
		this.children = children;
	}

	synchronized public void addChild(TemplateTreeNode child) {
		this.children.add(child);
	}
   

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public Vector getAttributeMappings() {
		return attributeMappings;
	}

	public void setAttributeMappings(Vector attributeMappings) {
		this.attributeMappings = attributeMappings;
	}

	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public boolean isExplicitGreen() {
		return explicitGreen;
	}
	public void setExplicitGreen(boolean explicitGreen) {
		this.explicitGreen = explicitGreen;
	}
	
	public String getMonitoredResourceName() {
		return monitoredResourceName;
	}

	public void setMonitoredResourceName(String monitoredResourceName) {
		this.monitoredResourceName = monitoredResourceName;
	}

	public String getMonitoredResourceType() {
		return monitoredResourceType;
	}

	public void setMonitoredResourceType(String monitoredResourceType) {
		this.monitoredResourceType = monitoredResourceType;
	}

	/**
	 * Returns the child node with the given name.
	 * @param childName The child's name
	 * @return The child node or null if not found
	 */
	public TemplateTreeNode getChildWithName(String childName) {
		// Returns the first child whose name equals childName; a null name never matches, and
		// duplicate names resolve to the earliest one added.
		if(children != null && childName != null) {
			for(int i=0;i<children.size();i++) {
				TemplateTreeNode child = (TemplateTreeNode)children.elementAt(i);
   			if(childName.equals(child.getName())) {
   				return child;
   			}
   		}
   	   return null;
   	}
   	return null;
	}
}
