/*
 * Runs the admin API's addEIS for a stored credential map on its own thread, printing any
 * exception instead of passing it on.
 */
package com.brabelia.sap.admin.apiimpl;

import com.brabelia.platform.security.api.CredentialMap;

class EISLoaderThread extends Thread {
	CredentialMap systems;
	MMAdminAPIImpl api;
	
	EISLoaderThread(MMAdminAPIImpl apiImpl, CredentialMap eiss) {
		api = apiImpl;
		systems = eiss;
	}
	
	public void run() {
		try {
			api.addEIS(systems, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
