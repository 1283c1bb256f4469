/*
 * Stand-in for the sign-in of the web UI framework host (not rebuilt). There is no sign-in
 * service behind it: every application asks for authentication and no user is ever known, so
 * callers treat each request as not logged in.
 */
package com.sap.tc.webdynpro.services.sal.um.api;

import com.sap.security.api.IUser;
import com.sap.tc.webdynpro.services.sal.deployment.api.WDDeployableObjectPart;

/** The user of the current request. */
public final class WDClientUser {

	private WDClientUser() {
	}

	/** Whether the application asks its users to log in: always, here. */
	public static boolean checkAuthentication(WDDeployableObjectPart part) {
		return true;
	}

	/** The user of the current request; no sign-in service knows one. */
	public static WDClientUser getCurrentUser() throws WDUMException {
		throw new WDUMException("no sign-in service: the user of this request is not known");
	}

	/** This client user as a user of the user management; none is known without a sign-in service. */
	public IUser getSAPUser() throws WDUMException {
		return null;
	}

	/** Logs the user off and sends the browser to the URL; with no session to end, nothing is done. */
	public static void forceLogoffClientUser(String url) {
	}
}
