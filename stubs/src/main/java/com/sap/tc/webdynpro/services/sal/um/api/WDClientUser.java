/*
 * Stand-in for the sign-in of the web UI framework host (not rebuilt). Every application asks for
 * authentication; the user of the current request is the user signed in on the request's thread
 * (the host's sign-in filter, com.sap.tc.webdynpro.runtime.SignIn, signs in a user of the security
 * service who sends a name and password), as the user management stand-in knows it. A request
 * without one, or whose user is logged off, ends asking the browser to sign in.
 */
package com.sap.tc.webdynpro.services.sal.um.api;

import com.sap.security.api.IUser;
import com.sap.security.api.UMFactory;
import com.sap.tc.webdynpro.runtime.SignIn;
import com.sap.tc.webdynpro.services.sal.deployment.api.WDDeployableObjectPart;

/** The user of the current request. */
public final class WDClientUser {

	private final IUser user;

	private WDClientUser(IUser user) {
		this.user = user;
	}

	/** Whether the application asks its users to log in: always, here. */
	public static boolean checkAuthentication(WDDeployableObjectPart part) {
		return true;
	}

	/** The client user of the current request: the user signed in on its thread; without one the request ends. */
	public static WDClientUser getCurrentUser() throws WDUMException {
		IUser user = UMFactory.getAuthenticator().getLoggedInUser();
		if (user == null) {
			throw new SignIn.Required("no user is signed in for this request");
		}
		return new WDClientUser(user);
	}

	/** This client user as a user of the user management. */
	public IUser getSAPUser() throws WDUMException {
		return user;
	}

	/** Logs the user off and sends the browser to the URL: the request ends here, its answer asks the browser to sign in. */
	public static void forceLogoffClientUser(String url) {
		throw new SignIn.Required("the user is logged off: sign in for " + url);
	}
}
