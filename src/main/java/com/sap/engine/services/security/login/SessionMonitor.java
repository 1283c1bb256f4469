/*
 * Passes the given user name to ThreadWrapper.setUser for the current thread.
 */
package com.sap.engine.services.security.login;

import com.sap.engine.system.ThreadWrapper;

class SessionMonitor {

	static void setCurrentUser(String username) {
		ThreadWrapper.setUser(username);
	}
}
