/*
 * Exposes one library's metadata read-only through the standard MBean interface by forwarding each
 * getter to the wrapped monitor, cast to ComponentMonitor on every call. References are flattened
 * into string rows so management clients need no monitor classes.
 */
package com.sap.engine.services.basicadmin.mbean;

import com.sap.engine.frame.container.monitor.ComponentMonitor;
import com.sap.engine.frame.container.monitor.LibraryMonitor;
import com.sap.engine.frame.container.monitor.Reference;

public class LibraryManagement implements LibraryManagementMBean {

	/**
	 * Set once by the constructor; it must also implement ComponentMonitor, or each getter throws
	 * ClassCastException.
	 */
	private LibraryMonitor monitor = null;

	public LibraryManagement(LibraryMonitor monitor) {
		this.monitor = monitor;
	}

	public String getName() {
		return ((ComponentMonitor) monitor).getComponentName();
	}

	public String getProviderName() {
		return ((ComponentMonitor) monitor).getProviderName();
	}

	public String getDisplayName() {
		return ((ComponentMonitor) monitor).getDisplayName();
	}

	public String getDescription() {
		return ((ComponentMonitor) monitor).getDescription();
	}

	public String getGroupName() {
		return ((ComponentMonitor) monitor).getGroupName();
	}

	public String getMajorVersion() {
		return ((ComponentMonitor) monitor).getMajorVersion();
	}

	public String getMinorVersion() {
		return ((ComponentMonitor) monitor).getMinorVersion();
	}

	public String getMicroVersion() {
		return ((ComponentMonitor) monitor).getMicroVersion();
	}

	public String[][] getReferences() {
		Reference[] references = ((ComponentMonitor) monitor).getReferences();
		// A null reference list yields an empty array with zero rows rather than null.
		if (references == null) {
			return new String[0][3];
		}
		// Each row holds name, referent type and type, with both types written as decimal text
		// through String.valueOf.
		String[][] result = new String[references.length][3];
		for (int i = 0; i < references.length; i++) {
			Reference reference = references[i];
			result[i][0] = reference.getName();
			result[i][1] = String.valueOf(reference.getReferentType());
			result[i][2] = String.valueOf(reference.getType());
		}
		return result;
	}

	public String[] getJars() {
		return ((ComponentMonitor) monitor).getJars();
	}

	public byte getStatus() {
		return ((ComponentMonitor) monitor).getStatus();
	}

	public void load() {
	}

	public void unload() {
	}
}
