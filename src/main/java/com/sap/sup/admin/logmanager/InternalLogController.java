package com.sap.sup.admin.logmanager;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used as Java bean for the logmanager component.
 * It stores a log controller entry internally.
 */
public class InternalLogController  implements Comparable{
    private String controller;
    private String tab;
    private String severity;
    /**
     * Both lists start empty for the no-argument constructor. The full constructor replaces them
     * with the lists passed in, without copying.
     */
    private List dest = new ArrayList();
    private List desttype = new ArrayList();
    private String global;
    private String pathto;
    private String hostname;
    private int position;
    
    
    public InternalLogController() {
    }
    
    public InternalLogController(final String controller,
                                final String tab,
                                final String severity,
                                final List destination,
                           		final List desttype,
							    final String global,
                           		final String pathto,
                           		final String hostname,
                           		final int position) {
        this.controller=controller;
        this.tab=tab;
        this.severity=severity;
        this.dest=destination;
        this.desttype=desttype;
        this.global=global;
        this.pathto=pathto;
        this.hostname=hostname;
        this.position=position;
    }
    
	/**
	 * Returns 0 for equal controller names and -1 otherwise, never 1, so it gives no sort order.
	 * It fails if controller is null.
	 */
	public int compareTo(Object anotherO) {
		InternalLogController o = (InternalLogController) anotherO;
        if (!controller.equals(o.controller)) return -1;
        return 0;
	}
    
    public String getController() {
        return controller;
    }
    
    public List getDest(){
        return dest;
    }
    
    public void setDest(List list) {
        this.dest=list;
    }
    
    public String getSeverity() {
        return severity;
    }

    /**
     * Adds to the list held now, which may be the caller's list given to the constructor or to
     * setDest.
     */
    public void adddest(String destination) {
        this.dest.add(destination); 
    }
    
    /**
     * Despite its name, this appends to desttype rather than setting it.
     */
    public void desttype(String destitype) {
        this.desttype.add(destitype);
    }

    public List getDesttype() {
        return desttype;
    }
    
	public void setDesttype(List list) {
		this.desttype = list;
	}

	public String getTab() {
		return tab;
	}
	/**
	 * Returns the global.
	 * @return String
	 */
	public String getGlobal() {
		return global;
	}


	public String getHostname() {
		return hostname;
	}

	/**
	 * Returns the pathto.
	 * @return String
	 */
	public String getPathto() {
		return pathto;
	}

	/**
	 * Sets the global.
	 * @param value The global to set
	 */
	public void setGlobal(String value) {
		this.global = value;
	}


	public void setHostname(String value) {
		this.hostname = value;
	}

	/**
	 * Sets the pathto.
	 * @param value The pathto to set
	 */
	public void setPathto(String value) {
		this.pathto = value;
	}

    /**
     * Sets the severity.
     * @param configlevel The severity to set
     */
    public void setSeverity(String configlevel) {
        this.severity = configlevel;
    }

	/**
	 * Sets the tab.
	 * @param stab The tab to set
	 */
	public void setTab(String stab) {
		this.tab = stab;
	}

	/**
	 * Sets the controller.
	 * @param controllername The controller to set
	 */
	public void setController(String controllername) {
		this.controller = controllername;
	}

	/**
	 * Returns the position.
	 * @return int
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * Sets the position.
	 * @param pos The position to set
	 */
	public void setPosition(int pos) {
		this.position = pos;
	}

}
