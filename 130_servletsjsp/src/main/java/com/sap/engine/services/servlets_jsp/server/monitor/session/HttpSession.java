/*
 * Holds the monitoring view of one HTTP session: its id, user, timestamps and one attribute slot
 * for the client IP. The package-level update looks the id up in the session table of each started
 * web application and copies times and security values from the first match. It raises the
 * modified flag when the last-access time or the client IP changed. isLessThan orders two
 * instances by the column whose label in NAMES is passed, and that is how the node lists sort and
 * insert sessions.
 */
package com.sap.engine.services.servlets_jsp.server.monitor.session;

import com.sap.engine.services.servlets_jsp.server.SBasic;
import com.sap.engine.services.servlets_jsp.server.runtime.client.ApplicationSession;
import com.sap.engine.services.servlets_jsp.server.runtime.context.ApplicationContext;

import java.util.Enumeration;

public class HttpSession {

	/**
	 * Column labels; isLessThan uses the position of a label in this array to pick the field to
	 * compare, so reordering it changes sorting.
	 */
	public static final String[] NAMES = new String[] {
		"Session-id", "User-principal","Accessed",
		"Expires", "Creation time","Close time", "Thread-id"
	};
	
	private boolean modified = false;
	/**
	 * -1 means not yet known; HttpSessionObjectNode treats a close time of zero or less as still
	 * open.
	 */
	private long closeTime = -1;
	private long creationTime = -1;
	private long lastAccessed = -1;
	private long expiration = -1;
	private String sessionId = "-1";
	private String nodeName = "unknown";
	private String userId = "";
	private String threadId = null;
	/**
	 * Single slot; index 0 holds the client IP read in update.
	 */
	private String[] attributes = null;

	public HttpSession () {
		attributes = new String[1];
	}

	/**
	 * Starts as modified, so a freshly found session counts as a change.
	 */
	protected HttpSession (String sessionId) {
		this.sessionId = sessionId;
		this.nodeName = "Session " + sessionId;
		attributes = new String[1];
		modified = true;
	}

	public boolean isModified () {
		return modified;
	}
	
	public String getName () {
		return nodeName;
	}
	
	public String [] getAttributes () {
		return attributes;
	}

	/**
	 * Sets the fields directly; unlike update, it leaves modified as it is.
	 */
	public void initialize(long creationTime, long lastAccessed, long closeTime, long expirationPeriod, String sessionId, String userId) {
		this.creationTime = creationTime;
		this.lastAccessed = lastAccessed;
		this.closeTime = closeTime;
		this.expiration = expirationPeriod;
		this.sessionId = sessionId;
		this.userId = userId;
	}

	public long getCreationTime() {
		return this.creationTime;
	}

	public long getLastAccessedTime() {
		return this.lastAccessed;
	}

	public long getCloseTime() {
		return this.closeTime;
	}

	public long getExpirationPeriod() {
		return this.expiration;
	}

	public String getSessionId() {
		return this.sessionId;
	}

	public String getUserId() {
		return this.userId;
	}

	public Object getThreadId() {
		return null;
	}

	protected void setCloseTime(long time) {
		this.closeTime = time;
	}

	// Refreshes the data from the first started application that holds this session id
	synchronized boolean update () {
		long time = -1;
		String value = "unknown";
		Enumeration en = SBasic.startedWebApplications.elements();
		ApplicationSession tempSession = null;
		while (tempSession == null && en.hasMoreElements()) {
			// The loop stops at the first application whose session table holds the id, so an id
			// present in several applications reflects only that one.
			tempSession = (ApplicationSession)((ApplicationContext)en.nextElement()).getSessionServletContext().getSession().get(sessionId);
		}
		creationTime = tempSession.getCreationTime();
		// An interval of -1 is stored as Long.MAX_VALUE, so such sessions sort after all expiring
		// ones. Otherwise the interval in seconds is added to the last access in milliseconds: an
		// access at 10000 ms with 30 s gives 40000.
		if (tempSession.getMaxInactiveInterval() == -1) {
			expiration = Long.MAX_VALUE;
		} else {
			expiration = tempSession.getLastAccessedTime() + tempSession.getMaxInactiveInterval() * 1000;
		}
		// The user is read from the security values only while none is set, so a known user is
		// kept.
		if (userId == null || userId.equals("")) {
			this.userId = (String)tempSession.getSecurityValue("j_username");
		}
		time = tempSession.getLastAccessedTime();
		// Only a changed access time or client IP sets modified; creation time and expiry are
		// refreshed without it.
		if (time != lastAccessed) {
			lastAccessed = time;
			modified = true;
		}
		value = tempSession.getSecurityValueNoAccess("clientIP");
		if (attributes[0] == null || !attributes[0].equals(value)) {
			attributes[0] = value;
			modified = true;
		}
		return modified;
	}

	public String toString () {
		return "Session: " + getName();
	}
	
	public boolean isLessThan (HttpSession info, String attributeName) {
		// An attribute name not in NAMES falls through to false, so every pair then compares as
		// equal.
		for (int i = 0; i < NAMES.length; i++) {
			if (NAMES[i].equals(attributeName)) {
				switch (i) {
					case 0: {
						// A null own id sorts first.
						if (sessionId == null) {
							return true;
						} else if (sessionId.compareTo(info.getSessionId()) < 0) {
							return true;
						}
						return false;
					}
					case 1: {
						if (userId.compareTo(info.getUserId()) < 0) {
							return true;
						}
						return false;
					}
					case 2: {
						if (lastAccessed < info.getLastAccessedTime()) {
							return true;
						}
						return false;
					}
					case 3: {
						if (expiration < info.getExpirationPeriod()) {
							return true;
						}
						return false;
					}
					case 4: {
						if (creationTime < info.getCreationTime()) {
							return true;
						}
						return false;
					}
					case 5: {
						if (closeTime < info.getCloseTime()) {
							return true;
						}
						return false;
					}
					case 6: {
						// getThreadId always returns null, so a null thread id on either side
						// compares as equal.
						if (threadId != null && info.getThreadId() != null && ((Comparable)threadId).compareTo(info.getThreadId()) < 0) {
							return true;
						}
						return false;
					}
					default: {
						return false;
					}
				}
			}
		}
		return false;
	}

}
