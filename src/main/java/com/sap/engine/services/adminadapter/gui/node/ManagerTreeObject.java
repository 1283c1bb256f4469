/*
 * Holds the data for one entry in the managers tree, which is a root, a single manager, or a group
 * of managers, told apart by the type field. Each public constructor fixes the type and passes -1
 * or null to the private constructor for the fields that kind does not use, and toString supplies
 * the label the tree shows.
 */
package com.sap.engine.services.adminadapter.gui.node;

/**
 * JSE server nodes tab - Manager tree object -  necessary to use icons and rendered
 */
public class ManagerTreeObject {
		
	/**
	 * ManagerTreeRenderer compares type against these codes, and it gives the group icon to any
	 * value other than ROOT or NODE.
	 */
	public static final int TYPE_ROOT = 0;
	public static final int TYPE_NODE = 1;
	public static final int TYPE_GROUP = 2;
	public int type;
	
	public String name;
	public String node_name;
	/**
	 * Set to -1 for root and group entries, since only a single manager carries a cluster ID.
	 */
	public int clusterID; 
    public Object properties;
    /**
     * Only group entries set this; root and node entries leave it null.
     */
    public int[] members;

	/**
	 * Creates the root object; it is always labelled "Managers".
	 */
	public ManagerTreeObject(String node_name)
	{
	    this("Managers", null, -1, null, null, TYPE_ROOT);        
	}	
	
	public ManagerTreeObject(String node_name, String name, int clusterID,  Object descriptor) {
	    this(node_name, name, clusterID, descriptor, null, TYPE_NODE);	    
	}

	public ManagerTreeObject(String node_name, String name, Object descriptor, int[] members) {
	    this(node_name, name, -1, descriptor, members, TYPE_GROUP);       
	}

	private ManagerTreeObject(String node_name, String name, int clusterID, Object descriptor, int[] members, int type) {
        this.node_name = node_name;
        this.name = name;
        this.clusterID = clusterID;
        this.properties = descriptor;
        this.members = members;
        this.type = type;        
    }
	
	/**
	 * ManagerTreeRenderer uses this as the cell text, so the root row reads "Managers".
	 */
	public String toString() {
		return node_name;
	}
}
