/*
 * Guards timer calls by reading the AccessPermissions that the current execution context carries
 * as additional info. Each assert throws IllegalStateException when no permissions are attached or
 * when the requested permission is false.
 */
package com.sap.engine.services.ejb.base;

import com.sap.engine.services.ejb.Environment;

public abstract class RuntimeAccessController {
	
	public interface AccessPermissions {
		public boolean timerMethodAllowed();
		public boolean timerServiceMethodAllowed();
	}

	private static AccessPermissions getCurrentPermissions() {
		// Additional info of any other type fails this cast with ClassCastException.
		AccessPermissions ap = (AccessPermissions)Environment.getEnvironment().getExecutionContext().getAdditionalInfo();
		if (ap == null) {
			throw new IllegalStateException();
		} else {
			return ap;
		}
	}
	
	public static void assertTimerMethodAllowed() {
		if (!getCurrentPermissions().timerMethodAllowed()) {
			throw new IllegalStateException();
		}
	}

	public static void assertTimerServiceMethodAllowed() {
		if (!getCurrentPermissions().timerServiceMethodAllowed()) {
			throw new IllegalStateException();
		}
	}
}
