/*
 * Management interface for hiding, showing and listing (application id, view id) pairs.
 */
package com.sap.engine.services.basicadmin.mbean.nwa.visibility;

public interface NWAVisibilityMBean {
	
	void hideComponent(String appId, String viewId);

	void showComponent(String appId, String viewId);
	
	String[][] getHiddenComponents();

}
