/*
 * Dispatches rendering of the EJB security page to the view class for the current tab, defaulting
 * to "Security Identity".
 */
package com.sap.engine.webadmin.handler.deploy.ear.ejb.security;

import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewController;
import com.sap.engine.webadmin.handler.deploy.DeployUtils;
import com.sap.engine.webadmin.handler.deploy.ear.security.SecurityIdentitiesView;
import com.sap.engine.webadmin.handler.deploy.ear.security.SecurityRolesRefsView;

import javax.servlet.http.HttpServletRequest;

public class EJBSecurityViewHandler implements EJBSecurityConstants {
	public static void handleView (HttpServletRequest request, ViewController controller) throws HandlerException {
		// getting current tab
		String currentTab = DeployUtils.getCurrentTabFor(request, "ejb_security", "Security Identity");
		
		// An unrecognised tab name matches no branch and leaves the request untouched.
		try {
			// calculate the current view for currentTab
			if ("Security Identity".equals(currentTab)) {
				SecurityIdentitiesView.handleView(request);								
			}
			else if (ACCESS_TAB.equals(currentTab)) {
				// AccessControlView fills request attributes from the session's EJB descriptor and
				// does nothing if none is stored.
				AccessControlView.handleView(request);								
			}
			else if ("Roles References".equals(currentTab)) {
				SecurityRolesRefsView.handleView(request);								
			}
		}
		catch (HandlerException e) {
			// Handler and runtime failures are both logged and turned into an error message on the
			// request rather than propagated to the caller.
			controller.log(EJBSecurityViewHandler.class.getName(), e);
			controller.setErrorMessage(e.getMessage(), e, request);
		}
		catch (RuntimeException e) {
			controller.log(EJBSecurityViewHandler.class.getName(), e);
			controller.setErrorMessage(e.getMessage(), e, request);
		}
	}
}
