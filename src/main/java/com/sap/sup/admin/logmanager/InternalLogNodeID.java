/*
 * Mutable bean pairing a log node id with a position, instance path and host name. The no-argument
 * constructor leaves the strings null and position 0 for setters to fill, while compareTo matches
 * entries by node id.
 */
package com.sap.sup.admin.logmanager;

/**
 * This class is used as Java bean for the logmanager component.
 * It stores log node id information internally.
 */
public class InternalLogNodeID  implements Comparable{
    
   
    private String nodeid;
    private int position;
    private String instancepath;
    private String hostname;
    
    public InternalLogNodeID() {
    }
    
    public InternalLogNodeID(final String nodeid,
                           final int position,
                           final String instancepath,
                           final String hostname) {
        this.nodeid=nodeid;
        this.position=position;
        this.instancepath=instancepath;
        this.hostname=hostname;
    }
    
	/**
	 * Yields 0 only when the node ids are equal and -1 otherwise, never a positive value; it
	 * throws NullPointerException if this node id is still null from the empty constructor.
	 */
	public int compareTo(Object anotherO) {
		InternalLogNodeID o = (InternalLogNodeID) anotherO;
        if (!nodeid.equals(o.nodeid)) return -1;
        return 0;
	}
    
    public String getHostname() {
        return hostname;
    }
    
    public String getInstancepath(){
        return instancepath;
    }
    
    public String getNodeid(){
        return nodeid;
    }
    
    public int getPosition(){
        return position;
    }
    
    public void setHostname(String value) {
        this.hostname = value;
    }
    
    public void setInstancepath(String value) {
        this.instancepath = value;
    }
    
    public void setNodeid(String value){
        this.nodeid = value;
    }
    
    public void setPosition(int pos){
        this.position = pos;
    }
}
