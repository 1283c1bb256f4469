/*
 * Bean that carries the list result of a getUserData call, set and read only through its setter
 * and getter.
 */
package com.sap.sup.admin.webcontrep.webdynpro.model.ws;

import com.sap.tc.logging.Location;

import java.util.List;

public class Response_WcrSessWsViDocument_getUserData  {
	private List result;
	
	private final static String ID = "$Id$";
	private final static Location logger = Location.getLocation(Response_WcrSessWsViDocument_getUserData.class);
	static {
		// Runs once, when the class loads, and logs the ID string to a shared location.
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(ID);
	}

	public List getResult() {
		return this.result;
	}
	
	public void setResult(final List result) {
		this.result = result;
	}	
	
}
