/*
 * Composite-data counterpart of OSProcess, returned as arrays by the process-list getters of the
 * control and instance interfaces.
 */
package com.sap.engine.admin.model.system;

import javax.management.openmbean.CompositeData;

public interface OSProcessInfo extends CompositeData {
	String getDescription();
	String getDispstatus();
	String getElapsedtime();
	String getName();
	int getPid();
	String getTextstatus();
	String getStarttime();
}
