/*
 * Mutable bean describing one log store: its name, area and area name, path, host name and node
 * id. Either construct it with all six values or use the empty constructor and setters; compareTo
 * matches stores by store name only.
 */
package com.sap.sup.admin.logmanager;

/**
 * This class is used as Java bean for the logmanager component.
 * It stores log store information internally.
 */
public class InternalLogStores  implements Comparable{
    
   
    private String storename;
    private String area;
    private String areaname;
    private String pathto;
    private String hostname;
    private String nodeid;
    
    public InternalLogStores() {
    }
    
    /**
     * Arguments follow storename, area, areaname, pathto, hostname, nodeid, and each is stored as
     * given, including null.
     */
    public InternalLogStores(final String storename,
                           final String area,
						   final String areaname,
                           final String pathto,
                           final String hostname,
                           final String nodeid) {
        this.storename=storename;
        this.area=area;
        this.areaname=areaname;
        this.pathto=pathto;
        this.hostname=hostname;
        this.nodeid=nodeid;
    }
    
	/**
	 * Returns 0 for equal store names and -1 for any other, whichever side would sort first; a
	 * store built with the empty constructor and no setStorename call throws NullPointerException
	 * here.
	 */
	public int compareTo(Object anotherO) {
		InternalLogStores o = (InternalLogStores) anotherO;
        if (!storename.equals(o.storename)) return -1;
        return 0;
	}
    
    public String getArea() {
        return area;
    }
    
    public String getHostname(){
        return hostname;
    }
    
	public String getNodeid() {
			return nodeid;
	}

	public String getPathto() {
		return pathto;
	}

	public String getStorename() {
		return storename;
	}
	
    public void setArea(String value) {
        this.area = value;
    }
    
    public void setHostname(String value){
        this.hostname = value;
    }
    
    public void setNodeid(String value){
        this.nodeid = value;
    }
    
    public void setPathto(String value){
        this.pathto = value;
    }
	public void setStorename(String value) {
		this.storename = value;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String value) {
		this.areaname = value;
	}

}
