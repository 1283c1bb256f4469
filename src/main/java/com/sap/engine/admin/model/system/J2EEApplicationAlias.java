package com.sap.engine.admin.model.system;

import javax.management.openmbean.CompositeData;

/**
 * Per-alias web application entry; active and ignore-cookie come back as strings, not booleans.
 */
public interface J2EEApplicationAlias extends CompositeData {
	String getAlias();
	String getAppActive();
	String getAppName();
	String getIgnoreCookie();
	int getTotalRequests();
}
/*
Alias:			    /j2ee1
App name:		    <SAP Help: com.sap.engine.services.webadmin0.ejb_cluster_manager>
App active:            Check (X) or empty
App-to-URL ignore session cookie: Check (X) or empty
Total requests since startup: <Event Log: counter total numXHTTPRequests>#
 */
