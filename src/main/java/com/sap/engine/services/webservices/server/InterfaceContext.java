package com.sap.engine.services.webservices.server;

import com.sap.engine.interfaces.ejb.monitor.EJBManager;

/**
 * Plain holder for the EJB manager; nothing here sets it, so it stays null until setEjbManager is
 * called.
 */
public class InterfaceContext {

  EJBManager ejbManager = null;
 
  public InterfaceContext(){
  
  }

	/**
	 * @return Returns the ejbManager.
	 */
	public EJBManager getEjbManager() {
		// May return null if no manager has been set.
		return ejbManager;
	}

	/**
	 * @param ejbManager The ejbManager to set.
	 */
	public void setEjbManager(EJBManager ejbManager) {
		this.ejbManager = ejbManager;
	}
}
