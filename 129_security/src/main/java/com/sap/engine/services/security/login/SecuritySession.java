package com.sap.engine.services.security.login;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.interfaces.security.AuthenticationContext;
import com.sap.engine.interfaces.security.SessionListener;
import com.sap.engine.interfaces.security.auth.SecuritySessionExtention;
import com.sap.engine.services.security.SecurityServerFrame;
import com.sap.engine.services.security.exceptions.BaseIllegalStateException;
import com.sap.engine.services.security.exceptions.BaseSecurityException;
import com.sap.engine.services.security.exceptions.SecurityResourceAccessor;
import com.sap.engine.services.security.login.monitor.MonitorTable;
import com.sap.engine.services.security.server.AuthenticationContextImpl;
import com.sap.tc.logging.Severity;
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
 * This is an implementation of the user login session. 
 * This implementation extends the <tt>SecuritySessionExtention</tt> interface.
 * There is added functionality to check the session and to set the last
 * accessed time. When the session has been invalidated its valid field is set to false. If
 * the user's session has expired when the check is called it is automatically 
 * set to invalid. The session objects also register all of their listeners, which are called
 * on invalidation of the session.
 * 
 * @see SessionListener
 * @see SecuritySessionExtention
 */
public class SecuritySession implements SecuritySessionExtention {

	static final long serialVersionUID = 9150184898356412448L;
	private boolean isExpirationPeriodDetermined = false;
	
	private boolean isValid = true;
	
	private static final String 
	
	/**
	 * Id of a monitored TT:BT request
	 */
	MON_LOGOUT_REQUEST = "AppServer:Security:LogoutSession",
	
	/**
	 * Id of a monitored TT/BT component
	 */
	MON_COMPONENT_LOGOUT = MON_LOGOUT_REQUEST + ":SecuritySession:logout"; 
	
	private long sessionNumber = -1, 
	// Wall clock time in milliseconds, when the user was last accessed.
	lastAccessed = -1, 
	// Expiration period in milliseconds.
	expirationPeriod = 0, 
	// Wall clock time in milliseconds, when this Session is first created.
	creationTime = -1;
	// ticket of the current session.
	private byte[] ticket = null;
	
	private Principal principal = null;
	private String authentication = null; 

	private static long index = 0;
	
	private boolean expired = false;
	
	private transient Subject subject = null;
	private transient Vector listeners = null;
	
	protected transient ContextAuthorizationExtension authorizationExtension = null;

	SecuritySession(Principal principal, Subject subject, String authenticationStack) {
		// Session numbers come from a class-wide counter, so the increment is locked on the class
		// object to keep two sessions created at once from sharing a number.
		synchronized (SecuritySession.class) {
			sessionNumber = index++;
		}

		creationTime = System.currentTimeMillis();		
		// At the very beginning lastAccessed has the same value as creationTime
		lastAccessed = creationTime;
		this.subject = subject;
		this.principal = principal;
    this.authentication = authenticationStack;
		
		monitorNewSession();
	}

	/**
	 * Builds a session with a given number and creation time, so expiry is measured from that
	 * creation time rather than from now; only lastAccessed is set to the current time.
	 */
	SecuritySession(long sessionNumber, long creationTime, Principal principal, Subject subject, String authenticationStack) {
				this.sessionNumber = sessionNumber;
		this.creationTime = creationTime;  
		lastAccessed = System.currentTimeMillis();
		this.subject = subject;
		this.principal = principal;
    this.authentication = authenticationStack;
				
		monitorNewSession();
	}
	
	/**
	 * Two sessions are equal if they have the same session number, creation time
	 * and principal name.
	 * @param alien an instance of the <i>SecuritySession</i> class
	 */
	public boolean equals(Object alien) {
		if (alien == null) {
			return false;
		}
		SecuritySession session;
		try {
			session = (SecuritySession) alien;
		} catch (ClassCastException cce) {
			return false;
		}
		if (sessionNumber != session.sessionNumber) {
			return false;
		}
		if (creationTime != session.creationTime) {
			return false;
		}
		// Assumes both sessions have a non-null principal; a null principal here throws
		// NullPointerException.
		if (!principal.getName().equals(session.principal.getName())) {
			return false;
		}
		return true;
	}

  /**
   * Returns the ordinal sequence number of the given session.
   * @return The sessionNumber the ordinal sequence number of the session.
   */
  public long getSessionNumber() {
		return sessionNumber;
  }
  
  /**
	 * Returns the session's expiration period.
	 * @return the session's expiration period.
	 */
	public long getExpirationPeriod() {
		// The period is read from FastLoginContext once and then cached; if that read throws, the
		// warning is traced, the previous value (0 at first) is returned, and the read is retried
		// on the next call.
		if (!this.isExpirationPeriodDetermined) {
			try {
				this.expirationPeriod = FastLoginContext.sessionExpirationPeriod;
				this.isExpirationPeriodDetermined = true;
			} catch (Throwable t) {
				if (SecurityResourceAccessor.location.beWarning()) {
					SecurityResourceAccessor.location.traceThrowableT(Severity.WARNING, t.getLocalizedMessage(), t);
				}
			}
		}
		return this.expirationPeriod; 
	}

  /**
   * Returns the last access time of this session.  The
   * last access time is managed as a long integer.
   * @return The lastAccessed the last access time as a long integer.
   */
  public long getLastAccessed() {
		return this.lastAccessed;
	}

  /**
   * This method returns the creationTime field.
   * @return The creationTime value is represented as long integer.
   */
  public long getCreationTime() {
		return this.creationTime;
  }

  /**
   * Returns the user's principal for this session.
   * @return The principal representing the user of this session.
   */
  public Principal getPrincipal() {
		return this.principal;
  }

  /**
   * Returns the user's subject for this session.
   * @return The subject representing the user of this session.
   */
  public Subject getSubject() {
		return this.subject;
  }
  
  /**
   * Returns the encrypted ticket
   * @return The encrypted ticket as a byte array
   */
  public byte[] getTicket() {
		return this.ticket;
  }
  /**
   * Returns authentication configuration name associated
   * with this session.
   * @return authentication configuration name associated
   * with this session.
   */
  public String getAuthenticationConfiguration() {
  	return authentication;
  }
  
  /**
   * Returns the ContextAuthorizationExtension of this session, creating it on first use.
   * @return the authorization extension object
   * @see ContextAuthorizationExtension
   */
  public ContextAuthorizationExtension getAuthorizationExtension() {
  	if (authorizationExtension == null) {
  		authorizationExtension = new ContextAuthorizationExtension();
  	}
  	return authorizationExtension;
  }

  
  /**
   * Tries to perform a logoff of a session.
   * <b>Note: when calling this method, the caller application should be aware
   * that the principal may be logged in on other application servers in the cluster
   * as well as on this application server.</b>
   * @param authenticationStack the name of the authentication stack that should perform the logout
   * @param callbackHandler a callback that will be used for exchanging data during the logout process. 
   * @throws LoginException if logoff is unsuccessful.
   */
	public void logout(String authenticationStack, CallbackHandler callbackHandler) throws LoginException
	{
		// start monitoring the request entry point

		IMonitor monitor = null;
		
		try 
		{
			// If the monitor lookup throws before assignment, monitor stays null and the finally
			// block throws NullPointerException, hiding the first exception.
			monitor=TaskMonitor.getRequestMonitor(null, MON_LOGOUT_REQUEST);
			monitor.startComponent(MON_COMPONENT_LOGOUT);

			// Logout is allowed only when the "server" system property is true; otherwise it fails
			// with security_1025.
			if (!SystemProperties.getBoolean("server")) 
			{
				throw new BaseIllegalStateException("security_1025");
			}
			com.sap.engine.interfaces.security.SecurityContext securityContext = SecurityServerFrame.getSecurityContext();
			securityContext = securityContext.getPolicyConfigurationContext(authenticationStack);
			AuthenticationContext authContext=securityContext.getAuthenticationContext();
			// The cast means the policy configuration must supply a FastLoginContext, or a
			// ClassCastException is thrown.
			FastLoginContext loginContext=(FastLoginContext)authContext.getLoginContext(subject, callbackHandler);
			loginContext.logoutSession(this);
		}
		finally 
		{
			monitor.endComponent(MON_COMPONENT_LOGOUT);
			monitor.endRequest(MON_LOGOUT_REQUEST);
		}
  }
	
	/**
	 * Notifies listeners, marks the session invalid and expired, and removes it from the pool
	 * under both its session number key and its ticket key.
	 */
	public void expire() {

		// Listeners are read before the flags change, so each callback still sees the session as
		// valid.
		Object[] listeners = this.getListeners();
		for (int i = 0; i < listeners.length; i++) {
			// Cleared weak references yield null, which fails instanceof and is skipped; one
			// listener's exception is traced so the rest still run.
			if (listeners[i] instanceof SessionListener) {				
				try {
					((SessionListener)listeners[i]).onSessionLocallyRemoved();
				} catch (Exception e) {
					if (SecurityResourceAccessor.location.beWarning()) {
						SecurityResourceAccessor.location.traceThrowableT(Severity.WARNING, e.getLocalizedMessage(), e);
					}
				}				
			}			
		}
		this.isValid = false;
		this.expired = true;
		
		SecuritySessionPool sessionPool = AuthenticationContextImpl.getSessionPool();
		
		if (sessionPool != null) {
			sessionPool.unregisterSession(this.getSubject(), this);
			sessionPool.unregisterSession(this.getTicket(), this);
		}
		
		monitorTimeoutSession();		
	}
  
  /**
   * Package specific check of the session. Expires the session if its
   * expiration period has passed.
   * @return boolean - the value of the isValid flag
   */
  boolean isValid() {
		// A negative period means the session never expires. For example, creationTime 1000 with
		// period 500 expires at any check made at time 1500 or later; expiry is measured from
		// creation, not from lastAccessed.
		if (isValid && (this.getExpirationPeriod() >= 0) && (creationTime + this.getExpirationPeriod() <= System.currentTimeMillis())) {
			this.expire();
		}
		return isValid;
  }
  
  /**
   * Package specific setter of the isValid flag. Setting it to false
   * counts the session as invalidated.
   */
  void setValid(boolean isSessionValid) {
		// Only the false case counts as an invalid session in the monitor; setting false twice
		// counts it twice.
		this.isValid = isSessionValid;
	  if (!isSessionValid) {
	  	monitorInvalidSession();
	  }		
  }
	
	protected Object[] getListeners() {
		Vector vector = this.getListenersVector();
		Object[] result = vector.toArray();
		for (int i = 0; i < result.length; i++) {
			// Entries can be null when a listener has been garbage collected.
			result[i] = ((WeakReference)result[i]).get();
		}
		return result;
	}
	
	protected final Vector getListenersVector() {
		// Double-checked lazy creation so concurrent callers share one Vector.
		if (listeners == null) {
			synchronized (this) {
				if (listeners == null) {
					listeners = new Vector();
				}
			}
		}
		return listeners;			
	}
	
	
	public void registerListener(SessionListener listener) {		
		this.getListenersVector().add(new WeakReference(listener));
	}
	
	public void unregisterListener(SessionListener listener) {
		Vector vector = this.getListenersVector();
		// Locks the Vector so removal by index cannot interleave with other changes; i-- rechecks
		// the slot that shifted down after a removal.
		synchronized (vector) {
			for (int i = 0; i < vector.size(); i++) {
				if (listener == ((WeakReference)vector.elementAt(i)).get()) {
					vector.remove(i--);
				}
			}			
		}
	}

  /**
   * Sets the expiration period of the session. If <i>creationTime + expirationPeriod</i>
   * has already passed, the session is expired.
   * <br>Extending the current period (or making it unlimited) from within a thread context
   * throws a BaseSecurityException.
   */
  public void setExpirationPeriod(long expperiod) {
  	// Shortening a limited period is always allowed. Lengthening it, or making it unlimited with a
  	// negative value, is allowed only when there is no thread context; otherwise security_1024 is
  	// thrown.
  	if (
  			(this.getExpirationPeriod() >= 0) && 
  			((expperiod < 0) || (expperiod > this.getExpirationPeriod()))
  		) {
	    if (SecurityServerFrame.threadContext.getThreadContext() == null) {
	      this.expirationPeriod = expperiod;
	    	this.isExpirationPeriodDetermined = true;
	    	// A new period that has already passed since creation expires the session at once.
	    	if ((expirationPeriod >= 0) && (creationTime + expirationPeriod <= System.currentTimeMillis())) {
	    		this.expire();
	    	}
	    	return;
	    }
	    throw new com.sap.engine.services.security.exceptions.BaseSecurityException("security_1024");
  	}
  	// Reached when the period is already unlimited or is not lengthened; no thread-context check
  	// applies.
  	this.expirationPeriod = expperiod;
  	this.isExpirationPeriodDetermined = true;
  	if ((expirationPeriod >= 0) && (creationTime + expirationPeriod <= System.currentTimeMillis())) {
  		this.expire();
  	}
  }
  
  /**
   * Package specific setter of the principal and subject of this session.
   */
  void setPrincipalAndSubject(Principal principal, Subject subject) {
		this.principal = principal;
		this.subject = subject;
  }
  
  /**
   * Marks the session as accessed by updating the <i>lastAccessed</i> field
   * to the current time.
   */
  public void setAccessed() {
    this.lastAccessed = System.currentTimeMillis();
  }
  
  /**
   * Sets the ticket of this session.
   */
  protected void setTicket(byte[] ticketToSet) {
		this.ticket = ticketToSet;
  }

  /**
   * Represents the session object with a string.
   * @return session with session number creation time and principal
   */
  public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("session (");
		result.append(sessionNumber);
		result.append(") for ");
		result.append(principal);
		result.append(" created at ");
		result.append(new Date(creationTime).toString());
		return result.toString();
  }
  
	@Override
	public void finalize() throws Throwable {
	  // Counts the logoff and reverses the counter this session last incremented, based on its
	  // final state.
	  monitorLogoffSession();
	  
	  if (listeners != null && listeners.size() > 0) {
	  	// Listeners are notified on a separate thread rather than inside the finalizer; the Vector
	  	// is passed, not the session.
	  	SecurityServerFrame.threadContext.startThread(new SessionFinalizer(this.listeners), true);
	  }
	  
	  super.finalize();
	}
	
	
	private void monitorNewSession() {
		if (authentication != null) {
	    // Each counter is updated twice: once for this authentication stack and once in the
	    // aggregate across stacks.
	    MonitorTable.getMonitor(authentication).successLogonCount++;
	    MonitorTable.getMonitor(authentication).totalSessionCount++;
	    MonitorTable.getAggregatedMonitor().successLogonCount++;
	    MonitorTable.getAggregatedMonitor().totalSessionCount++;
		}
	}
	
	
	private void monitorLogoffSession() {
		if (authentication != null) {
	    MonitorTable.getMonitor(authentication).logoffSessionCount++;
	    MonitorTable.getAggregatedMonitor().logoffSessionCount++;

	    // Undoes the success, timeout or invalid count, whichever state the session is in, so a
	    // closed session leaves only its logoff count.
	    if (isValid) {
	      MonitorTable.getMonitor(authentication).successLogonCount--;
	    	MonitorTable.getAggregatedMonitor().successLogonCount--;    	
	    } else if (expired) {
	      MonitorTable.getMonitor(authentication).tiemoutSessionCount--;
	  		MonitorTable.getAggregatedMonitor().tiemoutSessionCount--;	  	
	  	} else {
	  		MonitorTable.getMonitor(authentication).invalidSessionCount--;
	  		MonitorTable.getAggregatedMonitor().invalidSessionCount--;	
	  	}
		}
	}
	
	
	private void monitorInvalidSession() {
		if (authentication != null) {
	    MonitorTable.getMonitor(authentication).invalidSessionCount++;
	    // Moves the session from the success count to the invalid count.
	    MonitorTable.getMonitor(authentication).successLogonCount--;
	    MonitorTable.getAggregatedMonitor().invalidSessionCount++;
	    MonitorTable.getAggregatedMonitor().successLogonCount--;
		}
	}
	
	
	private void monitorTimeoutSession() {
		if (authentication != null) {
	    MonitorTable.getMonitor(authentication).tiemoutSessionCount++;
	    // Moves the session from the success count to the timeout count.
	    MonitorTable.getMonitor(authentication).successLogonCount--;
	    MonitorTable.getAggregatedMonitor().tiemoutSessionCount++;
	    MonitorTable.getAggregatedMonitor().successLogonCount--;
		}
	}
}
