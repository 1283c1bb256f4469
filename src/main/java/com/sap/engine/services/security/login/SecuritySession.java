/*
 * Represents one authenticated or anonymous login session. It holds the principal, subject,
 * authentication configuration, timestamps, an optional ticket and a container session id, and it
 * decides validity from an expiration period counted from creation time. Numbers come either from
 * a shared static counter or from the caller, and equality rests on number, creation time and
 * principal name. Expiry runs in a fixed order: mark expired, remove and notify listeners,
 * invalidate, unregister from the session pool, then update monitor counters. Listeners are kept
 * per session number in SessionListenersHolder as weak references, and MonitorTable counters are
 * adjusted at most once per authenticated session.
 */
package com.sap.engine.services.security.login;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.interfaces.security.AuthenticationContext;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.interfaces.security.SessionListener;
import com.sap.engine.interfaces.security.auth.SecuritySessionExtention;
import com.sap.engine.services.security.SecurityServerFrame;
import com.sap.engine.services.security.exceptions.BaseIllegalStateException;
import com.sap.engine.services.security.exceptions.BaseSecurityException;
import com.sap.engine.services.security.login.monitor.MonitorTable;
import com.sap.tc.logging.Location;
import com.sap.util.monitor.jarm.IMonitor;
import com.sap.util.monitor.jarm.TaskMonitor;

import java.lang.ref.WeakReference;
import java.security.Principal;
import java.util.Date;
import java.util.Vector;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginException;

/**
 *  Entry point for session management and context authorization extension.
 *  SecuritySession instances are identified by session numbers and not by hash codes.
 *  Therefore SecuritySession implements equals() and doesn't implement hashCode().
 */
public class SecuritySession implements SecuritySessionExtention, Cloneable {
	/**
	 * @see Serializable
	 */
	static final long serialVersionUID = 9150184898356412448L;

	private static final String MON_LOGOUT_REQUEST = "AppServer:Security:LogoutSession";
	private static final String MON_COMPONENT_LOGOUT = "AppServer:Security:LogoutSession:SecuritySession:logout";

	/**
	 * Read once when the class loads; expire and isValid use it to skip pool and listener work
	 * outside the server, while logout reads the same property again on each call.
	 */
	private static final boolean inServer = SystemProperties.getBoolean("server");
	private static final Location TRACER = SecurityContext.TRACER;

	//index is used for allocating sessions numbers
	//the next session created will have index as its session number
	private static long index = 0;

	/**
	 * False means getExpirationPeriod still has to read the configured default;
	 * setAnonymousExpirationPeriod and setExpirationPeriod set it true so their stored value wins.
	 */
	private boolean isExpirationPeriodDetermined = false;
	private boolean isValid = true;

	/**
	 * Stays -1 only until a constructor assigns it; it is also the key under which listeners are
	 * registered in SessionListenersHolder.
	 */
	private long sessionNumber = -1;
	private long lastAccessed = -1;
	/**
	 * Milliseconds counted from creationTime, not from lastAccessed; a negative value marks a
	 * session that never expires.
	 */
	private long expirationPeriod = 0;
	private long creationTime = -1;

	private byte[] ticket = null;
	private Principal principal = null;
	private String authentication = null;
	/**
	 * Set by expire whenever it runs in the server, even for the anonymous session, and read
	 * through isSessionExpired.
	 */
	private boolean sessionExpired=false;

	private String JSESSIONID = null;
	private boolean globalLogoutEnabled = true;

	/**
	 * Guards the three monitor methods so an authenticated session lowers successLogonCount only
	 * once, whichever of logoff, invalidation or timeout is counted first.
	 */
	private boolean sessionAlreadyMonitored=false;

	/**
	 * Do not use this constructor, it is for internal use by Security Context only.
	 */
	private transient Subject subject = null;
	/**
	 * Takes the next number from the static index under the class lock: with index at 5 this
	 * session gets 5 and index becomes 6. lastAccessed starts equal to creationTime.
	 */
	SecuritySession(Principal principal, Subject subject, String authentication) {
		synchronized (getClass()) { //$JL-SYNC_STATICS$
			sessionNumber = index++;
		}
		creationTime = System.currentTimeMillis();
		lastAccessed = creationTime;
		this.subject = subject;
		this.principal = principal;
		this.authentication = authentication;
		// Must run after authentication is assigned, because a null authentication is what gives
		// the session the never-expiring period -1.
		setAnonymousExpirationPeriod();

		// Counts only sessions with an authentication configuration, raising both the successful
		// logon and the total session counters.
		monitorNewSession();
		
		if (TRACER.bePath()) {
			TRACER.logT(
				200,
				"Security session created with session number {0}, creation "
					+ "time {1}, principal {2}, subject {3} and authentication {4}",
				new Object[] {
					new Long(sessionNumber),
					new Date(creationTime),
					principal,
					subject,
					authentication });
		}
		if (TRACER.beDebug()) {
			// The exception is created but never thrown, only so the caller's stack trace appears
			// in the debug log.
			TRACER.traceThrowableT(
					100,
					"Caller of SecuritySession() constructor without session number",
					new Exception("This is not a real exception, it is used for debugging purposes only.")
				);
		}
	}

	/**
	 * Creates a SecuritySession instance with a given session number and creation time.
	 * Callers are responsible for session number uniqueness.
	 */
	SecuritySession(long sessionNumber, long creationTime, Principal principal, Subject subject, String authentication) {
		// Keeps the given number and creation time as passed, so a copy such as clone can match
		// its source under equals; the static index is not advanced, and only lastAccessed is
		// taken from the clock.
		this.sessionNumber = sessionNumber;
		this.creationTime = creationTime;
		lastAccessed = System.currentTimeMillis();
		this.subject = subject;
		this.principal = principal;
		this.authentication = authentication;
		setAnonymousExpirationPeriod();

		monitorNewSession();
		
		if (TRACER.bePath()) {
			TRACER.logT(
				200,
				"Security session created with session number {0}, creation "
					+ "time {1}, principal {2}, subject {3} and authentication {4}",
				new Object[] {
					new Long(sessionNumber),
					new Date(creationTime),
					principal,
					subject,
					authentication });
		}
		if (TRACER.beDebug()) {
			TRACER.traceThrowableT(
					100,
					"Caller of SecuritySession() constructor with session number",
					new Exception("This is not a real exception, it is used for debugging purposes only.")
				);
		}
	}

	/**
	 * Compares security session instances by session numbers, creation times
	 * and principal names.
	 */
	//$JL-EQUALS$
	public boolean equals(Object alien) {
		if (alien == null) return false;
		try {
			// Any argument that is not a SecuritySession makes this cast throw, which is caught
			// below and reported as not equal.
			SecuritySession session = (SecuritySession) alien;
			// Checks run from cheapest to dearest: number, then creation time, then principal
			// names via getName, so two objects holding different Principal instances with the
			// same name still compare equal.
			if (this.sessionNumber != session.sessionNumber) {
				return false;
			} else if (this.creationTime != session.creationTime) {
				return false;
			}else if(!principal.getName().equals(session.principal.getName()))
			{
				return false;
			} else {
				return true;
			}
		} 
		catch (ClassCastException cce) {
			return false;
		}
	}

	/**
	 * @see com.sap.engine.interfaces.security.SecuritySession#getSessionNumber() 
	 */
	public long getSessionNumber() {
		return sessionNumber;
	}

	/**
	 * @see com.sap.engine.interfaces.security.SecuritySession#getExpirationPeriod()
	 */
	public long getExpirationPeriod() {
		// Reads the configured default lazily on first use; if that read throws, the flag stays
		// false, the old value (0 unless set) is returned and the read is tried again on the next
		// call.
		if (!isExpirationPeriodDetermined) {
			try {
				expirationPeriod =
					FastLoginContext.sessionExpirationPeriod;
				isExpirationPeriodDetermined = true;

			} catch (Throwable t) {
				if (TRACER.beWarning()) {
					TRACER.traceThrowableT(
							400,
							"Could not get expiration period of {0}",
							new Object[] {this},
							t
						);
				}
			}
		}
		return expirationPeriod;
	}

	/**
	 * @see com.sap.engine.interfaces.security.SecuritySession#getLastAccessed()
	 */
	public long getLastAccessed() {
		return lastAccessed;
	}

	/**
	 * @see com.sap.engine.interfaces.security.SecuritySession#getCreationTime()
	 */
	public long getCreationTime() {
		return creationTime;
	}

	/**
	 * @see com.sap.engine.interfaces.security.SecuritySession#getPrincipal()
	 */
	public Principal getPrincipal() {
		return principal;
	}

	/**
	 * @see com.sap.engine.interfaces.security.SecuritySession#getSubject()
	 */
	public Subject getSubject() {
		return subject;
	}

	/**
	 * @see com.sap.engine.interfaces.security.SecuritySessionExtention#getTicket()
	 */
	public byte[] getTicket() {
		return ticket;
	}

	/**
	 * @see com.sap.engine.interfaces.security.SecuritySessionExtention#getAuthenticationConfiguration()
	 */
	public String getAuthenticationConfiguration() {
		return authentication;
	}

	/**
	 * @see com.sap.engine.interfaces.security.SecuritySessionExtention#getAuthorizationExtension()
	 */
	protected transient ContextAuthorizationExtension authorizationExtension = null;
	/**
	 * Created on first request and reused afterwards; clones copy this reference, so a clone and
	 * its source share one extension.
	 */
	public ContextAuthorizationExtension getAuthorizationExtension() {
		if (authorizationExtension == null) {
			authorizationExtension = new ContextAuthorizationExtension();
		}
		return authorizationExtension;
	}
	
	/**
	 * @see com.sap.engine.interfaces.security.SecuritySession#logout(String authenticationConfiguration, CallbackHandler customCallbackHandler)
	 */
	public void logout(String authStack, CallbackHandler handler)
			throws LoginException {
		
		com.sap.engine.interfaces.security.SecurityContext pContext;
        AuthenticationContext authContext;
        FastLoginContext loginContext;

		// Monitoring starts before the server check, so the component and request are closed in
		// the finally block even when that check throws.
		IMonitor rm = null;
		try {
			rm = TaskMonitor.getRequestMonitor(null, MON_LOGOUT_REQUEST);
			rm.startComponent(MON_COMPONENT_LOGOUT);
				
			// Logout is refused outside the server with BaseIllegalStateException before any
			// context lookup takes place.
			if (!SystemProperties.getBoolean("server")) {
				throw new BaseIllegalStateException("security_1025");
			}
	
			if (TRACER.bePath()) {
				TRACER.logT(200, "Logout {0}", new Object[] {this});
			}
			
			pContext = SecurityServerFrame.getSecurityContext();
			// Switches to the policy configuration named by authStack; its authentication context
			// then builds the login context from this session's subject and the given handler.
			pContext = pContext.getPolicyConfigurationContext(authStack);
	
			authContext = pContext.getAuthenticationContext();

			// The result is used as a FastLoginContext because that class performs logoutSession
			// for this session.
			loginContext = (FastLoginContext) authContext.getLoginContext(subject, handler);
	
			try {
				loginContext.logoutSession(this);
			} catch (LoginException e) {
				if (TRACER.beWarning()) {
					TRACER.traceThrowableT(
							400,
							"Could not logout {0}",
							new Object[] {this},
							e
						);
				}
				// Rethrown after logging so the caller still sees the failure; the success trace
				// below is then skipped.
				throw e;
			}

			if (TRACER.bePath()) {
				TRACER.logT(200, "{0} logged out", new Object[] {this});
			}
		} finally {
			rm.endComponent(MON_COMPONENT_LOGOUT);
			rm.endRequest(MON_LOGOUT_REQUEST);
		}
	}
	
	/**
	 * Executes onUserLogOut on all session listeners which are not GCed.
	 */
	void notifyListenersLogout() {
		//gets the weak references of all listeners of user logout
		if (TRACER.beDebug()) {
			TRACER.logT(
					100, "Notifying listeners aboug user logout on {0}",
					new Object[] {this}
				);
		}
		// Removing the listeners instead of just reading them means each listener is notified at
		// most once; a null result means none were registered and nothing else happens.
		Vector listeners =
				SessionListenersHolder.removeSessionListeners(new Long(getSessionNumber()));
		if (listeners == null) {
			return;
		}

		// The thread's current security session is captured here because listener callbacks may
		// replace it; it is put back after the loop.
		ThreadContext currentThreadContext = SecurityServerFrame.threadContext.getThreadContext();
		SecurityContextObject securityContext = (SecurityContextObject) currentThreadContext.getContextObject("security");
		SecuritySession loginSession = null;
		if (securityContext != null) {
			loginSession = (SecuritySession) securityContext.getSession();
		}
		SessionListener listener = null;
		// Each listener runs inside its own try block, so one failing callback is logged and the
		// remaining listeners are still notified.
		for (int i = 0; i < listeners.size(); i++) {
			try {
				WeakReference wr = (WeakReference) listeners.elementAt(i);
				if (wr != null) {
					//maybe the listener was already GC-ed, there is no point in notifying
					//him about session logout if the value of the weak reference is null
					listener = (SessionListener) wr.get();
					if (listener != null) {
						if (TRACER.beDebug()) {
							TRACER.logT(
									100,
									"Notifying listener {0} of {1} about user " + "logout",
									new Object[] { toString(listener), this }
								);
						}
						listener.onUserLogOut();
					}
				}
			} catch (Exception e) {
				if (TRACER.beWarning()) {
					TRACER.traceThrowableT(
							400,
							"Could not notify listener {0} of {1} about user " + "logout",
							new Object[] { toString(listener), this },
							e
						);
				}
			}
		}
		// Restores on the same context object the session captured before the loop.
		if (securityContext != null) {
			securityContext.setSession(loginSession);
		}
		if (TRACER.beDebug()) {
			TRACER.logT(
					100,
					"Listeners of {0} notified about user logout",
					new Object[] { this }
				);
		}
	}


	/**
	 * Forces this session to expire.
	 * If this session is anonymous, it won't expire.
	 */
	public void expire() {
		// Outside the server nothing changes at all: no flag, no listener calls, no pool update.
		if(!inServer)
		{
			return;
		}
		sessionExpired=true;
		if (TRACER.beDebug()) {
			TRACER.logT(100, "Expiring {0}", new Object[] {this});
		}
		// The anonymous session is shared, so it keeps its listeners, its validity and its pool
		// entry.
		if (this == SecurityContext.ANONYMOUS_SESSION) {
			if (TRACER.beDebug()) {
				TRACER.logT(
						100, "Attempt to expire anonymous {0}",
						new Object[] {this}
					);
			}
			return;
		}
		/*
		 * notify session listeners
		 */
		Vector keyListeners =
				SessionListenersHolder.removeSessionListeners(new Long(sessionNumber));
		// Listeners are removed from the holder before being told the session left this VM, so a
		// second expire finds none to notify.
		if (keyListeners != null) {
			SessionListener listener = null;
			for (int i = 0; i < keyListeners.size(); i++) {
				try {
					// The weak reference may already be cleared, in which case get returns null
					// and the entry is skipped.
					listener = (SessionListener) ((WeakReference) keyListeners.elementAt(i)).get();
					//caution listener could be GCed before usage
					if (listener != null) {
						if (TRACER.beDebug()) {
							TRACER.logT(
									100,
									"Notifying listener {0} of {1} being removed from VM",
									new Object[] { toString(listener), this }
								);
						}
						listener.onSessionLocallyRemoved();
					}
				} catch (Exception e) {
					if (TRACER.beWarning()) {
						TRACER.traceThrowableT(
								400,
								"Could not notify listener {0} of {1} being removed"
									+ " from VM",
								new Object[] { toString(listener), this },
								e
							);
					}
				}
			}
			if (TRACER.beDebug()) {
				TRACER.logT(
						100,
						"Session listeners notified of {0} being removed from VM",
						new Object[] { this }
					);
			}
		}
		SecuritySessionPool pool = SecurityContext.getPool();
		//invalidate before actual unregistration in session pool
		setValid(false);
		// Without a pool the session is only invalidated and counted.
		if (pool != null) {
			pool.unregisterSession(this);
		}
		// When the session was still valid, setValid(false) has already counted it as invalid and
		// set sessionAlreadyMonitored, so this timeout count only changes for a session that was
		// already invalid but not yet counted.
		monitorTimeoutSession();
	}

	/**
	 * @see com.sap.engine.interfaces.security.SecuritySession#isValid()
	 */
	public boolean isValid() {
		// Worked case: created at 1000 with period 500, a check at 1600 sees 1500 <= 1600 and
		// expires the session. With period -1 the sign test fails and nothing changes. The period
		// is read through getExpirationPeriod so a pending default is loaded first.
		if (isValid &&
				//a negative expiration period means the session never expires
				getExpirationPeriod() >= 0 &&
				creationTime + getExpirationPeriod() <=
					System.currentTimeMillis()) {
			// In the server the full expire path runs; elsewhere only the validity flag is
			// cleared.
			if (inServer) {
				expire();
			} else {
				setValid(false);
			}
		}	
		return isValid;
	}

	/**
	 * Sets the validity of this security session.
	 */
	void setValid(boolean valid) {
		if (TRACER.beDebug()) {
			TRACER.logT(
					100,
					"Changing validity of {0} from {1} to {2}",
					new Object[] { this, new Boolean(isValid), new Boolean(valid) }
				);
		}
		// Repeated calls with the same value return here, so the monitor counter is not touched
		// twice.
		if (isValid == valid) {
			return;
		}
		// Only invalidation is blocked for the anonymous session; making any session valid again
		// is allowed.
		if (!valid && this == SecurityContext.ANONYMOUS_SESSION) {
			if (TRACER.beDebug()) {
				TRACER.logT(
						100,
						"Attempt to invalidate anonymous {0}",
						new Object[] { this }
					);
			}
		} else {
			isValid = valid;
			if (!valid) {
				if (TRACER.beDebug()) {
					TRACER.logT(100, "{0} invalidated", new Object[] { this });
				}
				// Counts an invalid authenticated session once; later logoff or timeout counting
				// is then suppressed by sessionAlreadyMonitored.
				monitorInvalidSession();
			} else {
				if (TRACER.beDebug()) {
					TRACER.logT(100, "{0} validated", new Object[] { this });
				}
			}
		}
	}

	/**
	 * @see com.sap.engine.interfaces.security.SecuritySession#registerListener(SessionListener)
	 */
	public void registerListener(
		com.sap.engine.interfaces.security.SessionListener listener) {
		// Listeners are keyed by session number, so a clone with the same number shares the same
		// listener list.
		SessionListenersHolder.addSessionListener(
				new Long(getSessionNumber()),
				listener
			);
		if (TRACER.beDebug()) {
			TRACER.logT(
					100,
					"Listener {0} registered to {1}",
					new Object[] { toString(listener), this }
				);
		}
	}

	/**
	 * @see com.sap.engine.interfaces.security.SecuritySession#unregisterListener(SessionListener)
	 */
	public void unregisterListener(
		com.sap.engine.interfaces.security.SessionListener listener) {
		SessionListenersHolder.removeSessionListener(
				new Long(getSessionNumber()),
				listener
			);
		if (TRACER.beDebug()) {
			TRACER.logT(
					100,
					"Listener {0} unregistered from {1}",
					new Object[] { toString(listener), this }
				);
		}
	}

	/**
	 * Null-safe <code>listener#toString()</code>.
	 */
	static String toString(com.sap.engine.interfaces.security.SessionListener listener) {
		// Lets trace calls log a null listener without a NullPointerException.
		if (listener == null) {
			return null;
		}
		return listener.toString();
	}

	/**
	 * Sessions without an authentication configuration are anonymous and
	 * never expire. This method specifies it.
	 */
	private void setAnonymousExpirationPeriod() {
		// A null authentication marks the session anonymous: the period becomes -1 and the flag is
		// set, so getExpirationPeriod never replaces it with the configured default.
		if (authentication == null) {
			expirationPeriod = -1;
			isExpirationPeriodDetermined = true;
			if (TRACER.beDebug()) {
				TRACER.logT(
						100,
						"Anonymous expiration period assigned to {0}",
						new Object[] { this }
					);
			}
		}
	}

	/**
	 * @see com.sap.engine.interfaces.security.SecuritySession#setExpirationPeriod(long)
	 */
	public void setExpirationPeriod(long expirationPeriod) {
		// The shared anonymous session keeps its period; the attempt is only traced.
		if (this == SecurityContext.ANONYMOUS_SESSION) {
			if (TRACER.beDebug()) {
				TRACER.logT(
						100,
						"Attempt to change the expiration period of anonymous {0}",
						new Object[] { this }
					);
			}
			return;
		}
		if (TRACER.bePath()) {
			TRACER.logT(
				200,
				"Changing the expiration period from {0} to {1} for {2}",
				new Object[] {
					new Long(getExpirationPeriod()),
					new Long(expirationPeriod),
					this });
		}
		//extending or removing an existing expiration is allowed only without a thread context
		if (getExpirationPeriod() >= 0 &&
				(expirationPeriod < 0 ||
		 		expirationPeriod > getExpirationPeriod())) {
			// Lengthening a finite period, or making it unlimited, is accepted only when no thread
			// context is attached; inside one it throws BaseSecurityException. With a current
			// period of 1000, a new value of 2000 throws on a request thread, while 500 skips this
			// branch.
			if (SecurityServerFrame.threadContext.getThreadContext() == null) {
				this.expirationPeriod = expirationPeriod;
				isExpirationPeriodDetermined = true;
				if (expirationPeriod >= 0 &&
						creationTime + expirationPeriod <= System.currentTimeMillis()) {
					expire();
				}
				return;
			} else {
				throw new BaseSecurityException("security_1024");
			}
		}
		// Reached when shortening, keeping the same period, or when the current period is already
		// unlimited. The new period counts from creationTime, so one that has already elapsed
		// expires the session at once: created at 1000, new period 200, now 1500.
		this.expirationPeriod = expirationPeriod;
		isExpirationPeriodDetermined = true;
		if (expirationPeriod >= 0 &&
				creationTime + expirationPeriod <= System.currentTimeMillis()) {
			expire();
		}
	}
	
	/**
	 * Assigns a new principal and subject to this session.
	 */
	void setPrincipalAndSubject(Principal principal, Subject subject) {
		// Replaces identity only; number, creation time and expiry stay, and equals now compares
		// by the new principal's name.
		this.principal = principal;
		this.subject = subject;
		if (TRACER.beDebug()) {
			TRACER.logT(
					100,
					"Principal {0} assigned to {1}",
					new Object[] { principal, this }
				);
			TRACER.logT(
					100,
					"Subject {0} assigned to {1}",
					new Object[] { subject, this }
				);
		}
	}

	/**
	 * @see com.sap.engine.interfaces.security.SecuritySession#setAccessed()
	 */
	public void setAccessed() {
		// Validity and expiry are computed from creationTime, so updating this time does not
		// extend the session.
		lastAccessed = System.currentTimeMillis();
		if (TRACER.beDebug()) {
			TRACER.logT(
					100,
					"{0} last accessed on {1}",
					new Object[] { this, new Date(lastAccessed) }
				);
		}
	}

	/**
	 * @see com.sap.engine.interfaces.security.SecuritySessionExtention#setTicket(byte[])
	 */
	protected void setTicket(byte[] ticket) {
		// Stores the array reference as given; TicketGenerator.toString formats it only for the
		// debug log.
		this.ticket = ticket;
		if (TRACER.beDebug()) {
			TRACER.logT(
					100,
					"Security ticket {0} assigned to {1}",
					new Object[] { TicketGenerator.toString(ticket), this }
				);
		}
	}


	/**
	 * Sets parameters for bipartite logout.
	 * @param jsessionid Container session identifier.
	 * @param globalLogout Property <code>true</code> is the user will be global logged out,
	 * <code>false</code> if only the particular application or tunnel will be logged out.
	 */
	public void setLogoutParameters(String jsessionid, boolean globalLogout) {
		// The anonymous session ignores logout parameters and is never registered by container
		// session id.
		if (this == SecurityContext.ANONYMOUS_SESSION) {
			return;
		}
		// A null jsessionid keeps the previous id, while the global logout flag below is always
		// overwritten.
		if (jsessionid != null) {
			if (TRACER.beDebug()) {
				TRACER.logT(
						100,
						"Changing JSESSIONID from {0} to {1} for {2}",
						new Object[] {
							getJSESSIONIDLogPart(JSESSIONID),
							getJSESSIONIDLogPart(jsessionid),
							this
						}
					);
			}
			JSESSIONID = jsessionid;
		}
		if (TRACER.beDebug()) {
			TRACER.logT(
					100,
					"Changing globalLogoutEnabled of {0} from {1} to {2}",
					new Object[] { this, new Boolean(globalLogoutEnabled), new Boolean(globalLogout) }
				);
		}
		globalLogoutEnabled = globalLogout;
		SecuritySessionPool pool = SecurityContext.getPool();
		// Registers under whatever JSESSIONID is now stored, even when this call passed none.
		pool.registerSessionByJSESSIONID(this);
	}

	/**
	 * Gets the relevant part of the JSESSIONID for logging purposes.
	 * This is for extracting the DB part of the session identifier
	 * so sensitive information about the particular container session
	 * id won't reach the logs.
	 */
	static String getJSESSIONIDLogPart(String jsessionid) {
		if (jsessionid == null) {
			return null;
		}
		// Example: for "xxDB1234End" index is 2 and endIndex 8, the substring is "DB1234", its
		// second half "234" is kept and the result is "...234...". A missing marker, or End before
		// DB, yields just "...". Only the first occurrence of each marker counts.
		int index = jsessionid.indexOf("DB");
		int endIndex = jsessionid.indexOf("End");
		if (index == -1 || endIndex == -1 || endIndex < index) {
			return "...";
		}
		String result = jsessionid.substring(index, endIndex);
		StringBuffer res = new StringBuffer();
		res.append("...");
		res.append(result.substring(result.length() / 2));
		res.append("...");
		return res.toString();
	}

	/**
	 * Retrieves the container session id associated with this security session.
	 * @return Container session identifier.
	 */
	protected String getJSESSIONID() {
		return JSESSIONID;
	}

	/**
	 * Retrieves the global logout flag. Has no effect if user logs off an
	 * application or tunnel.
	 * @return  <code>true</code> if the user should be globally logged off,
	 * <code>false</code> otherwise
	 */
	protected boolean isGlobalLogout() {
		return globalLogoutEnabled;
	}
	
	protected boolean isSessionExpired()
	{
		return sessionExpired;
	}

	/**
	 * Human readable information about this SecuritySession.
	 */
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("[");
		result.append("Security Session (");
		result.append(sessionNumber);
		result.append(") for ");
		try {
			// Appending calls the principal's toString, and a failure there is shown as N/A
			// instead of breaking the whole description.
			result.append(principal);
		} catch (Exception e) {
			result.append("N/A");
		}
		result.append(" created at ");
		result.append(new Date(creationTime).toString());
		result.append("]");
		return result.toString();
	}
	
	public Object clone() {
		// Built through the non-numbering constructor so number and creation time match and equals
		// holds. That constructor also runs monitorNewSession and sets lastAccessed, which the
		// line below overwrites.
		SecuritySession clone = new SecuritySession(sessionNumber, creationTime, principal, subject, authentication);
		// References are shared, not copied: the authorization extension, ticket array, principal
		// and subject are the same objects as in the source.
		clone.authorizationExtension = this.authorizationExtension;
		clone.expirationPeriod = this.expirationPeriod;
		clone.globalLogoutEnabled = this.globalLogoutEnabled;
		clone.isExpirationPeriodDetermined = this.isExpirationPeriodDetermined;
		clone.isValid = this.isValid;
		clone.JSESSIONID = this.JSESSIONID;
		clone.lastAccessed = this.lastAccessed;
		clone.sessionAlreadyMonitored = this.sessionAlreadyMonitored;
		clone.sessionExpired = this.sessionExpired;
		clone.ticket = this.ticket;
		return clone;
	}

	private void monitorNewSession()
	{
		// Anonymous sessions, which have no authentication configuration, are never counted.
		if(authentication!=null)
		{
			MonitorTable.getAggregatedMonitor().successLogonCount++;
			MonitorTable.getAggregatedMonitor().totalSessionCount++;
		}
	}

	protected void monitorLogoffSession()
	{
		// Each of the three monitor methods lowers successLogonCount once, balancing the rise in
		// monitorNewSession, and informs CacheListenerImpl before setting the flag that blocks
		// further counting.
		if(authentication!=null &&!sessionAlreadyMonitored)
		{
			MonitorTable.getAggregatedMonitor().logoffSessionCount++;
			MonitorTable.getAggregatedMonitor().successLogonCount--;
			CacheListenerImpl.sessionAlreadyMonitored();
			sessionAlreadyMonitored=true;
		}
	}

	private void monitorInvalidSession()
	{
		// Reached from setValid(false), so an invalidation counted here prevents a later logoff or
		// timeout count for the same session.
		if(authentication!=null && !sessionAlreadyMonitored)
		{
			MonitorTable.getAggregatedMonitor().invalidSessionCount++;
			MonitorTable.getAggregatedMonitor().successLogonCount--;
			CacheListenerImpl.sessionAlreadyMonitored();
			sessionAlreadyMonitored=true;
		}
	}

	private void monitorTimeoutSession()
	{
		// Reached from expire after invalidation, so it only counts when the flag is still clear
		// at that point.
		if(authentication!=null && !sessionAlreadyMonitored)
		{
			MonitorTable.getAggregatedMonitor().tiemoutSessionCount++;
			MonitorTable.getAggregatedMonitor().successLogonCount--;
			CacheListenerImpl.sessionAlreadyMonitored();
			sessionAlreadyMonitored=true;
		}
	}
}
