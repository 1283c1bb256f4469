/*
 * Holds the data for one entry in the services tree, which is a root, a single service on a
 * cluster element, or a group of services with member IDs and names. The public constructors fix
 * the type and delegate to a private constructor, and only the root is marked as loaded. The
 * status is kept in two linked forms, a numeric code and textStatus, and the two setStatus
 * overloads translate between them using the SERVICE_ code values.
 */
package com.sap.engine.services.adminadapter.gui.node;

public class ServiceTreeObject {
	
	/**
	 * Numeric status codes; setStatus(String) maps text onto them and setStatus(int) maps them
	 * back to text.
	 */
	public static final int SERVICE_ACTIVE = 0;
	public static final int SERVICE_STARTING = 1;
	public static final int SERVICE_STOPING = 2;
	public static final int  SERVICE_NOT_RESPONDING = 3;
	public static final int SERVICE_STOPPED = 4;

	public static final int TYPE_ROOT = 0;
	public static final int TYPE_NODE = 1;
	public static final int TYPE_GROUP = 2;
	
	public String name;
	public String node_name;
	public int clusterID; 
    public Object runtime;
    public Object prop_editor;
    public Object descriptor;
    public int[] members;
    public String[] members_name;
    public boolean isCore;
    public boolean isServer;
    /**
     * Only the root constructor sets this to true.
     */
    public boolean isLoad = false;
    /**
     * -1 matches none of the SERVICE_ codes and marks that no status has been set yet, while
     * textStatus already reads "stopped".
     */
    public int status = - 1;
    public String textStatus = "stopped";
    public int type;
    
    public ServiceTreeObject(String node_name) {
        // The root gets an empty name, cluster ID -1, no descriptor or members, and is neither a
        // server nor core.
        this(node_name, "", -1, null, null, null, false, false, ServiceTreeObject.TYPE_ROOT);
        isLoad = true;
    }    	
    
	public ServiceTreeObject(String node_name, String name, int clusterID,  Object descriptor, boolean isServer, boolean isCore) {
	    this(node_name, name, clusterID, descriptor, null, null, isServer, isCore, TYPE_NODE);	    
	}

	public ServiceTreeObject(String node_name, String name, Object descriptor, int[] members, String[] members_name, boolean isCore) {
	    this(node_name, name, -1, descriptor, members, members_name, false, isCore, TYPE_GROUP);       
	}

	private ServiceTreeObject(String node_name, String name, int clusterID, Object descriptor, int[] members, String[] members_name, boolean isServer, boolean isCore, int type) {
        this.node_name = node_name;
        this.name = name;
        this.clusterID = clusterID;
        this.descriptor = descriptor;
        this.members = members;
        this.members_name = members_name;
        this.isServer = isServer;
        this.isCore = isCore;
        this.type = type;        
    }
	
    /**
     * Exact, case-sensitive match, for example "starting" sets status 1. An unknown text leaves
     * the numeric status unchanged, and a null argument throws NullPointerException on equals.
     */
    public void setStatus(String aStatus) {
    	if (aStatus.equals("stopped")) {
        	status = 4;
        } else if (aStatus.equals("active")) {
            status= 0;                	
        } else if (aStatus.equals("starting")) {
            status = 1;                	
        } else if (aStatus.equals("stoping")) {
            status = 2;                	
        } else if (aStatus.equals("not responding")) {
        	status = 3;                	
        } 
    	
    	// Stored even when no text matched, so textStatus can then disagree with status.
    	textStatus = aStatus;
    }  
    
    /**
     * Any code outside 0 to 4, for example -1 or 7, is stored as is but shown as "not responding".
     */
    public void setStatus(int status) {
    	this.status = status;
    	switch (status) {
            case 0:
    			textStatus = "active";
    			break;
            case 1:
    			textStatus = "starting";    			
    			break;
            case 2:
    			textStatus = "stoping";
    			break;    	
            case 3:
    			textStatus = "not responding";
    			break;            
            case 4:
    			textStatus = "stopped";
    			break;    	    	            
            default:
    			textStatus = "not responding";
    			break;    	
    	}
    }
     	 	 
	/**
	 * The tree shows node_name as the row label.
	 */
	public String toString() {
		return node_name;
	}
}
