/*
 * Shared names for the application locking pages: request attribute keys under which handlers
 * publish statistics, session lists and the selected session, plus the two lifetime labels.
 */
package com.sap.engine.webadmin.handler.applocking;

/**
 * Constants used by the application locking handlers
 * 
 */
public interface AppLockingConstants {
	
	public static final String STATISTICS_DATA = "applocking.statistics.data";
	public static final String SESSION_DATA = "applocking.sessions.data";
	public static final String CURRENT_SESSION = "applocking.current.session";
	public static final String LIFETIME_TRANSACTION = "transaction";
	public static final String LIFETIME_USERSESSION = "user-session";
	public static final String CURRENT_SESSION_ID = "applocking.current.session.id";
}
