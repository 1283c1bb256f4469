package com.sap.engine.services.configuration;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.interfaces.security.ServiceAccessPermission;
import com.sap.security.api.IUser;
import com.sap.security.api.UMException;
import com.sap.security.api.UMFactory;
import com.sap.tc.logging.Location;

import java.security.Permission;

/**
 * Utility to check if IUser from current security session has specific permissions.
 *
 */
public class AuthorizationChecker {

	private static final String PERMISSION_CONTEXT  = "ACCESS_CFGMANAGER";
	private static final Location location = Location.getLocation(AuthorizationChecker.class);
	private static final Permission cfgManager_Access_Permission = new ServiceAccessPermission(PERMISSION_CONTEXT, "");

	/**
	 * Checks if current session principal is authorized and throws exception if not.
	 *
	 * @throws SecurityException - If the user is not authorized to access Configuration Manager.
	 */
	public static void checkAuthorization() throws SecurityException {
		ApplicationServiceContext appSrvCtx = ConfigurationApplicationFrame.getAppContext();
        ThreadContext threadContext = appSrvCtx.getCoreContext().getThreadSystem().getThreadContext();
        // No thread context available: nothing to check
        if (threadContext == null) {  
        	return;
        }
        SecurityContextObject securityContextObject = (SecurityContextObject) threadContext.getContextObject("security");        
        // Obtain current session 
        String principalName = securityContextObject.getSession().getPrincipal().getName();
        //obtain the user associated with the session
		try {
			IUser user = UMFactory.getUserFactory().getUserByLogonID(principalName);
			if (!user.hasPermission(PERMISSION_CONTEXT, cfgManager_Access_Permission)) {
				throw new SecurityException("User "+principalName+" not authorized to access Configuration Manager.");
			}
		} catch (UMException e) {
			throw new SecurityException("The user "+principalName+" could not be authorized due to UME issues.", e);
		}
	}
}
