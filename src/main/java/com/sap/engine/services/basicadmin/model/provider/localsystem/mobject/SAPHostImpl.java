/*
 * Holds a host's name and its operating system's name, version and architecture exactly as given.
 * The base name wraps the host name; host "h1" gives "SAPHost[h1]".
 */
package com.sap.engine.services.basicadmin.model.provider.localsystem.mobject;

import com.sap.engine.admin.model.jsr77.J2EEManagedObjectAdapter;
import com.sap.engine.admin.model.system.SAPHost;

public class SAPHostImpl extends J2EEManagedObjectAdapter implements SAPHost {

	String hostName;
	String osName;
	String osVersion;
	String osArch;

	public SAPHostImpl(String hostName, String osName, String osVersion, String osArch) {
		super(null,	"SAPHost[" + hostName + "]");
		this.hostName = hostName;
		this.osName = osName;
		this.osVersion = osVersion;
		this.osArch = osArch;
	}

	@Override
	public String getHost() {
		return hostName;
	}

	public String getOSName() {
		return osName;
	}

	public String getOSVersion() {
		return osVersion;
	}

	public String getOSArch() {
		return osArch;
	}
}
