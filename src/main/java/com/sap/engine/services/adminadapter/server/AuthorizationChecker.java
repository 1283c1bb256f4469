package com.sap.engine.services.adminadapter.server;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.interfaces.security.ServiceAccessPermission;
import com.sap.security.api.IUser;
import com.sap.security.api.UMException;
import com.sap.security.api.UMFactory;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.IOException;
import java.security.Permission;

/**
 * Used to perform authorizations
 */
public final class AuthorizationChecker {
	public static final String PERMISSION_READ = "read";
	public static final String PERMISSION_WRITE = "write";
	public static final String PERMISSION_START_STOP_SERVICE = "start_stop_service";
	public static final String PERMISSION_START_STOP_CLUSTER_NODE = "start_stop_clusternode";

	final ApplicationServiceContext appSrvCtx;

	private static final String READ_ACTION = PERMISSION_READ;
	private static final String WRITE_ACTION = PERMISSION_WRITE;
	private static final String START_STOP_SERVICE_ACTION = PERMISSION_START_STOP_SERVICE;
	private static final String START_STOP_CLUSTER_NODE_ACTION = PERMISSION_START_STOP_CLUSTER_NODE;

	/**
	 * Enummeration with permission names and levels
	 */
	public static enum PermissionLevel {
		READ(AuthorizationChecker.READ_ACTION, 1),
		WRITE(AuthorizationChecker.WRITE_ACTION, 2),
		START_STOP_SERVICE(AuthorizationChecker.START_STOP_SERVICE_ACTION, 3),
		START_STOP_CLUSTER_NODE(AuthorizationChecker.START_STOP_CLUSTER_NODE_ACTION, 4);

		private String name;
		private int level;

		PermissionLevel(String permisionName, int permissionLevel) {
			this.name = permisionName;
			this.level = permissionLevel;
		}

		public int getLevel() {
			return level;
		}
	}

	private static final Location location = Location.getLocation(AuthorizationChecker.class);

	private static final Permission read_Permission = new ServiceAccessPermission(READ_ACTION, "");
	private static final Permission write_Permission = new ServiceAccessPermission(WRITE_ACTION, "");
	private static final Permission start_stop_service_Permission = new ServiceAccessPermission(START_STOP_SERVICE_ACTION, "");
	private static final Permission start_stop_clusternode_Permission = new ServiceAccessPermission(START_STOP_CLUSTER_NODE_ACTION, "");

	public AuthorizationChecker(ApplicationServiceContext ctx) {
		appSrvCtx = ctx;
	}

	/**
	 * Performs checking for specific permission
	 * @param level - the PermissionLevel of the permission to check
	 * @param permissionType - the type of the permission
	 * @throws SecurityException - on all security checks
	 */
	public void checkAuthorization(final PermissionLevel level, String permissionType) throws SecurityException {
		ThreadContext threadContext = appSrvCtx.getCoreContext().getThreadSystem().getThreadContext();
		// A thread without a thread context is let through without any check; every other path
		// either returns on a granted permission or throws.
		if (threadContext == null) return;
		SecurityContextObject securityContextObject = (SecurityContextObject) threadContext.getContextObject("security");
		String principalName = securityContextObject.getSession().getPrincipal().getName();
		IUser user;
		try {
			user = UMFactory.getUserFactory().getUserByLogonID(principalName);
			// a higher permission also grants the lower levels, hence the fall-through
			switch (level.getLevel()) {
				// Entering at the requested level and falling through means a user who holds that
				// level or any higher one passes, e.g. WRITE (2) is also met by start_stop_service
				// (3) or start_stop_clusternode (4).
				case 1 : if (user.hasPermission(READ_ACTION, read_Permission)) return;
				case 2 : if (user.hasPermission(WRITE_ACTION, write_Permission)) return;
				case 3 : if (user.hasPermission(START_STOP_SERVICE_ACTION, start_stop_service_Permission)) return;
				case 4 : if (user.hasPermission(START_STOP_CLUSTER_NODE_ACTION, start_stop_clusternode_Permission)) return;
				// Only levels 1 to 4 exist, so no constant reaches this branch; without a granted
				// permission control ends at the throw below.
				default: break;
			}
			// Reached when no permission from the requested level upward is held.
			throw new SecurityException("User not authorized.");
		} catch (UMException e) {
			throw new SecurityException("The user " + principalName + " could not be authorized due to UME issues.", e);
		}
	}

	/**
	 * Performs checking whether the file operation will take place inside the working directory or some subdirectory of it
	 * @param fileName - a filename which shall be operated on
	 * @param operationToPerform - the operation named in the error message
	 * @throws SecurityException if the file is outside the working directory or it's subdirectories
	 */
	public void checkDirectory(String fileName, String operationToPerform) {
		try {
			// Both sides are canonical, so ".." segments and symbolic links cannot make a path
			// look as if it sits under the working directory.
			File currentDir = new File(".").getCanonicalFile();
			File fileToOperateOn = new File(fileName);
			// The walk starts from the parent, so the working directory itself as fileName is
			// refused; only files strictly inside it or its subdirectories pass.
			File parentFile = fileToOperateOn.getCanonicalFile().getParentFile();

			boolean hasRights = false;
			// Climbs one directory per step until the working directory is met or the root has no
			// parent left.
			while ((parentFile != null) && !hasRights) {
				if (parentFile.equals(currentDir)) {
					hasRights = true;
				}
				parentFile = parentFile.getParentFile(); 
			}
			
			if (!hasRights) {
				throw new SecurityException( "You are not allowed to " + operationToPerform + " files outside of the current directory or its sub directories!");
			}
		} catch (IOException e) {
			// A path that cannot be resolved is treated as a refusal, never as a permission.
			location.traceThrowableT(100, "Error while performing a check for file " + operationToPerform + " permissions!", e);
			throw new SecurityException("Could not verify the permissions to " + operationToPerform + " the file " + fileName + "!", e);
		}
	}
}
