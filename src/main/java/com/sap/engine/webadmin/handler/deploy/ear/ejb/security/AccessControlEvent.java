/*
 * Carries a full-access or no-access request for one EJB target and method, and names the handler
 * class that processes it.
 */
package com.sap.engine.webadmin.handler.deploy.ear.ejb.security;

import com.sap.engine.webadmin.control.EventBase;

/**
 * Event notifying that the user wishes to process a full or no access control. 
 */
public class AccessControlEvent extends EventBase {

	/**
	 * Passed to EventBase as the event type; AccessControlEventHandler switches on these two
	 * values.
	 */
	public final static int SET_FULL_ACCESS    = 0; 
	public final static int SET_NO_ACCESS = 1; 

    /**
     * Target text that the handler passes to AccessControlViewHelper to resolve methods and an
     * interface type.
     */
    private String mainTarget;

    private String method;

	public AccessControlEvent(int type, String mainTarget, String method) {
		super( type);

        this.mainTarget = mainTarget;
        this.method = method;
	}

	/**
	 * @see com.sap.engine.webadmin.control.EventBase#getEventHandlerMapping()
	 */
	public String getEventHandlerMapping() {
		return "com.sap.engine.webadmin.handler.deploy.ear.ejb.security.AccessControlEventHandler";
	}

    public String getMainTarget() {
        return mainTarget;
    }

    public void setMainTarget(String mainTarget) {
        this.mainTarget = mainTarget;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
