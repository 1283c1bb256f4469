package com.brabelia.platform.security.api.service;

import com.brabelia.api.exception.ComponentNotFoundException;
import com.brabelia.api.exception.security.AuthorizationException;
import com.brabelia.api.exception.security.MembershipException;
import com.brabelia.api.exception.security.BrabeLiaAuthenticationException;
import com.brabelia.api.exception.security.BrabeLiaSecurityException;
import com.brabelia.common.log.I18nLogManager;
import com.brabelia.common.properties.TextManager;
import com.brabelia.platform.security.api.Credentials;
import com.brabelia.platform.security.api.BrabeLiaPrincipal;
import com.brabelia.platform.security.api.BrabeLiaPrincipalNames;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.brabelia.platform.service.api.exception.ServiceNotInitializedException;
import com.brabelia.platform.service.proxy.ServiceProxy;

import java.io.Serializable;
import java.rmi.ConnectException;
import java.rmi.ConnectIOException;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Client-side proxy for the membership service. Each call fetches an instance and retries it while
 * the connection cannot be set up. Any other failure marks the instance bad, and the next instance
 * is tried until one answers or none are left.
 */
public class MembershipServiceProxy extends ServiceProxy {
	
    /**
     * The error paths below do not use the context set here; they all log under "PROXY".
     */
    public MembershipServiceProxy() {
    	super();
    	setLoggingContext(
    			"MEMBERSHIP");
    }
    
	/**
	 * Returns the same string as getServiceNameForProxy.
	 */
	public String getServiceType() {
		return "MembershipService";
	}
	
    protected String getServiceNameForProxy() {
        return "MembershipService";
    }
    
	/**
	 * The cast assumes every instance handed out for this proxy implements
	 * MembershipServiceInterface; anything else fails with ClassCastException. In the callers, a
	 * ServiceException from here bypasses the per-instance handlers and ends the whole call as
	 * ComponentNotFoundException, while a null return ends the outer loop.
	 */
	protected MembershipServiceInterface getCurrentService()
			throws ServiceException {
		return (MembershipServiceInterface) getNextInstance();
	}
	
	
	
	/**
	 * @see com.brabelia.platform.security.api.service.MembershipServiceInterface#authenticateUser(java.lang.String, com.brabelia.platform.security.api.Credentials, java.lang.String)
	 */
	public boolean authenticateUser(String username,
            Credentials credential, String applicationName) throws BrabeLiaSecurityException, ComponentNotFoundException, ServiceException {
		
		MembershipServiceInterface service = null;
		
		// Runs before any instance is fetched, so whatever it throws reaches the caller with no
		// retry and no instance marked bad.
		checkConnection();
		// Holds the last RemoteException seen in this call and is only read to decide whether to
		// write the critical log entry. It is declared outside the outer loop, so once set it
		// stays set for later instances.
		RemoteException re = null;
		
		// The outer catch receives failures to obtain an instance. It also receives a
		// ServiceException thrown from markInstanceAsBad inside the inner ServiceException
		// handler.
		try {
			// loop until we get an instance that works, which
			// will happen if the RemoteException is on the get() method
			while ((service = getCurrentService()) != null) {
				// Covers every attempt on one instance. A ServiceException raised while using it
				// is handled below, and the outer loop then moves on.
				try {
					// With a limit of N the instance gets at most N calls. For example, a limit of
					// 3 against a server that refuses connections gives 3 calls and 3 pauses of
					// 250 ms, about 750 ms, before the instance is marked bad. A limit of 0 makes
					// no call and marks the instance bad at once.
					int retryCount = 0;
					while (retryCount != getRetryLimit()) {
						try {
							// Any normal return ends the call at once, including false. Exceptions
							// other than RemoteException and ServiceException go straight to the
							// caller without trying another instance.
							return service.authenticateUser(username, credential, applicationName);
						} catch (RemoteException e) {
							// check if the exception is an connection issue,
							// which means we should retry the connection
							// Note: ConnectException is a subclass that is thrown
							// if the server is not running (i.e. host can be pinged but
							// server can not be started).
							re = e;
							// RMI raises ConnectException and ConnectIOException while setting up
							// the connection, before the request is sent, so only these are
							// retried on the same instance. The pause also follows the last
							// attempt, before the loop exits.
							if (e instanceof ConnectException || e instanceof  ConnectIOException) {
								try { Thread.sleep(250); }
								catch (InterruptedException ie) { Thread.currentThread().interrupt(); }
							} else {
								// Any other RemoteException is not retried. This break leaves only
								// the retry loop, and the instance is then marked bad just like
								// one that ran out of attempts.
								break;
							}
						}
						// Reached only after a connection-setup failure, because a success has
						// already returned and any other RemoteException has broken out.
						retryCount++;
					}
					
					// if we got here, then the service cannot connect to the service
					// after many attempts, so we mark the instance bad.
					if (re != null) {
						// The critical entry is written only if some RemoteException has been seen
						// in this call. With a zero retry limit and no earlier failure, the
						// instance is dropped without a log entry.
						String msg = TextManager.INSTANCE.getText("ERR.014.107.0081"); 
						I18nLogManager.logCritical("PROXY", "ERR.014.107.0081",  re,  msg);
					}
					
					// Runs on every exit from the retry loop, whether attempts ran out or a
					// non-connection RemoteException broke out, so the outer loop goes on to fetch
					// another instance.
					markInstanceAsBad(service);
					
				} catch (ServiceNotInitializedException e) {
					
					// If we got here, the instance we got back is in a
					// BAD state and can not be used yet, so just log and skip it.
					String msg = TextManager.INSTANCE.getText("ERR.014.107.0082"); 
					// Keep this handler ahead of the ServiceException one. This path does not mark
					// the instance bad; it only logs and lets the outer loop ask for the next
					// instance.
					I18nLogManager.logError("PROXY",  "ERR.014.107.0082", e, msg);
					
				} catch (ServiceException e) {
					// If we got here, then the instance is probably in a non-standard
					//failure state.
					String msg = TextManager.INSTANCE.getText("ERR.014.107.0083"); 
					I18nLogManager.logError("PROXY", "ERR.014.107.0083",  e,  msg);
					// Unlike the not-initialized case, the instance is marked bad here before the
					// next one is fetched.
					markInstanceAsBad(service);
				}
			} // while
		} catch (ServiceException e) {
			// Unable to get any instances
			String msg = TextManager.INSTANCE.getText("ERR.014.107.0084"); 
			I18nLogManager.logError("PROXY",  "ERR.014.107.0084",  e,  msg);
			// Failure to obtain an instance is reported as ComponentNotFoundException, built from
			// the original exception and the logged message.
			throw new ComponentNotFoundException(e, msg);
		}

		// Reached only when getCurrentService returns null, meaning no instance answered. The
		// caller gets false, exactly as if authentication had been refused.
		return false;
    }
	  
	/**
	 * @see com.brabelia.platform.security.api.service.MembershipServiceInterface#getPrincipalNameForTrustedToken(java.io.Serializable)
	 */
	public String getPrincipalNameForTrustedToken(Serializable token)
			throws BrabeLiaAuthenticationException, BrabeLiaSecurityException,
			ComponentNotFoundException, ServiceException {
		
		// Same instance selection and retry rules as authenticateUser. The token is sent unchanged
		// on every attempt and to every instance tried.
		MembershipServiceInterface service = null;
		
		checkConnection();
		RemoteException re = null;
		
		try {
			// loop until we get an instance that works, which
			// will happen if the RemoteException is on the get() method
			while ((service = getCurrentService()) != null) {
				try {
					int retryCount = 0;
					while (retryCount != getRetryLimit()) {
						try {
							// A null from the service is returned as is and is not treated as a
							// failure.
							return service.getPrincipalNameForTrustedToken(token);
						} catch (RemoteException e) {
							// check if the exception is an connection issue,
							// which means we should retry the connection
							// Note: ConnectException is a subclass that is thrown
							// if the server is not running (i.e. host can be pinged but
							// server can not be started).
							re = e;
							if (e instanceof ConnectException || e instanceof  ConnectIOException) {
								try { Thread.sleep(250); }
								catch (InterruptedException ie) { Thread.currentThread().interrupt(); }
							} else {
								break;
							}
						}
						retryCount++;
					}
					
					// if we got here, then the service cannot connect to the service
					// after many attempts, so we mark the instance bad.
					if (re != null) {
						String msg = TextManager.INSTANCE.getText("ERR.014.107.0081"); 
						I18nLogManager.logCritical("PROXY", "ERR.014.107.0081",  re,  msg);
					}
					
					markInstanceAsBad(service);
					
				} catch (ServiceNotInitializedException e) {
					
					// If we got here, the instance we got back is in a
					// BAD state and can not be used yet, so just log and skip it.
					String msg = TextManager.INSTANCE.getText("ERR.014.107.0082"); 
					I18nLogManager.logError("PROXY",  "ERR.014.107.0082", e, msg);
					
				} catch (ServiceException e) {
					// If we got here, then the instance is probably in a non-standard
					//failure state.
					String msg = TextManager.INSTANCE.getText("ERR.014.107.0083"); 
					I18nLogManager.logError("PROXY", "ERR.014.107.0083",  e,  msg);
					markInstanceAsBad(service);
				}
			} // while
		} catch (ServiceException e) {
			// Unable to get any instances
			String msg = TextManager.INSTANCE.getText("ERR.014.107.0084"); 
			I18nLogManager.logError("PROXY",  "ERR.014.107.0084",  e,  msg);
			throw new ComponentNotFoundException(e, msg);
		}

		// Reached only when no instance is left. The caller gets null, which cannot be told apart
		// from a null answer returned by the service.
		return null;
    }
  		
	
	/**
	 * @see com.brabelia.platform.security.api.service.MembershipServiceInterface#hasPrincipalForUser(java.lang.String)
	 */
	public boolean hasPrincipalForUser(String username) throws BrabeLiaSecurityException,
			ComponentNotFoundException, ServiceException {
		
		// Same instance selection and retry rules as authenticateUser.
		MembershipServiceInterface service = null;
		
		checkConnection();
		RemoteException re = null;
		
		try {
			// loop until we get an instance that works, which
			// will happen if the RemoteException is on the get() method
			while ((service = getCurrentService()) != null) {
				try {
					int retryCount = 0;
					while (retryCount != getRetryLimit()) {
						try {
							return service.hasPrincipalForUser(username);
						} catch (RemoteException e) {
							// check if the exception is an connection issue,
							// which means we should retry the connection
							// Note: ConnectException is a subclass that is thrown
							// if the server is not running (i.e. host can be pinged but
							// server can not be started).
							re = e;
							if (e instanceof ConnectException || e instanceof  ConnectIOException) {
								try { Thread.sleep(250); }
								catch (InterruptedException ie) { Thread.currentThread().interrupt(); }
							} else {
								break;
							}
						}
						retryCount++;
					}
					
					// if we got here, then the service cannot connect to the service
					// after many attempts, so we mark the instance bad.
					if (re != null) {
						String msg = TextManager.INSTANCE.getText("ERR.014.107.0081"); 
						I18nLogManager.logCritical("PROXY", "ERR.014.107.0081",  re,  msg);
					}
					
					markInstanceAsBad(service);
					
				} catch (ServiceNotInitializedException e) {
					
					// If we got here, the instance we got back is in a
					// BAD state and can not be used yet, so just log and skip it.
					String msg = TextManager.INSTANCE.getText("ERR.014.107.0082"); 
					I18nLogManager.logError("PROXY",  "ERR.014.107.0082", e, msg);
					
				} catch (ServiceException e) {
					// If we got here, then the instance is probably in a non-standard
					//failure state.
					String msg = TextManager.INSTANCE.getText("ERR.014.107.0083"); 
					I18nLogManager.logError("PROXY", "ERR.014.107.0083",  e,  msg);
					markInstanceAsBad(service);
				}
			} // while
		} catch (ServiceException e) {
			// Unable to get any instances
			String msg = TextManager.INSTANCE.getText("ERR.014.107.0084"); 
			I18nLogManager.logError("PROXY",  "ERR.014.107.0084",  e,  msg);
			throw new ComponentNotFoundException(e, msg);
		}

		// Reached only when no instance answered. False here does not mean the service found no
		// principal for the user.
		return false;
    }

	/**
	 * @see com.brabelia.platform.security.api.service.MembershipServiceInterface#hasPrincipalForGroup(java.lang.String)
	 */
	public boolean hasPrincipalForGroup(String name)
			throws BrabeLiaSecurityException, ComponentNotFoundException, ServiceException {
		
		// Same instance selection and retry rules as authenticateUser.
		MembershipServiceInterface service = null;
		
		checkConnection();
		RemoteException re = null;
		
		try {
			// loop until we get an instance that works, which
			// will happen if the RemoteException is on the get() method
			while ((service = getCurrentService()) != null) {
				try {
					int retryCount = 0;
					while (retryCount != getRetryLimit()) {
						try {
							return service.hasPrincipalForGroup(name);
						} catch (RemoteException e) {
							// check if the exception is an connection issue,
							// which means we should retry the connection
							// Note: ConnectException is a subclass that is thrown
							// if the server is not running (i.e. host can be pinged but
							// server can not be started).
							re = e;
							if (e instanceof ConnectException || e instanceof  ConnectIOException) {
								try { Thread.sleep(250); }
								catch (InterruptedException ie) { Thread.currentThread().interrupt(); }
							} else {
								break;
							}
						}
						retryCount++;
					}
					
					// if we got here, then the service cannot connect to the service
					// after many attempts, so we mark the instance bad.
					if (re != null) {
						String msg = TextManager.INSTANCE.getText("ERR.014.107.0081"); 
						I18nLogManager.logCritical("PROXY", "ERR.014.107.0081",  re,  msg);
					}
					
					markInstanceAsBad(service);
					
				} catch (ServiceNotInitializedException e) {
					
					// If we got here, the instance we got back is in a
					// BAD state and can not be used yet, so just log and skip it.
					String msg = TextManager.INSTANCE.getText("ERR.014.107.0082"); 
					I18nLogManager.logError("PROXY",  "ERR.014.107.0082", e, msg);
					
				} catch (ServiceException e) {
					// If we got here, then the instance is probably in a non-standard
					//failure state.
					String msg = TextManager.INSTANCE.getText("ERR.014.107.0083"); 
					I18nLogManager.logError("PROXY", "ERR.014.107.0083",  e,  msg);
					markInstanceAsBad(service);
				}
			} // while
		} catch (ServiceException e) {
			// Unable to get any instances
			String msg = TextManager.INSTANCE.getText("ERR.014.107.0084"); 
			I18nLogManager.logError("PROXY",  "ERR.014.107.0084",  e,  msg);
			throw new ComponentNotFoundException(e, msg);
		}

		// Reached only when no instance answered. False here does not mean the service found no
		// principal for the group.
		return false;
    }
    
	/**
	 * @see com.brabelia.platform.security.api.service.MembershipServiceInterface#getPrincipalForUser(String)
	 */
	public BrabeLiaPrincipal getPrincipalForUser(String username)
			throws BrabeLiaSecurityException, ComponentNotFoundException, ServiceException {
		
		// Same instance selection and retry rules as authenticateUser.
		MembershipServiceInterface service = null;
		
		checkConnection();
		RemoteException re = null;
		
		try {
			// loop until we get an instance that works, which
			// will happen if the RemoteException is on the get() method
			while ((service = getCurrentService()) != null) {
				try {
					int retryCount = 0;
					while (retryCount != getRetryLimit()) {
						try {
							return service.getPrincipalForUser(username);
						} catch (RemoteException e) {
							// check if the exception is an connection issue,
							// which means we should retry the connection
							// Note: ConnectException is a subclass that is thrown
							// if the server is not running (i.e. host can be pinged but
							// server can not be started).
							re = e;
							if (e instanceof ConnectException || e instanceof  ConnectIOException) {
								try { Thread.sleep(250); }
								catch (InterruptedException ie) { Thread.currentThread().interrupt(); }
							} else {
								break;
							}
						}
						retryCount++;
					}
					
					// if we got here, then the service cannot connect to the service
					// after many attempts, so we mark the instance bad.
					if (re != null) {
						String msg = TextManager.INSTANCE.getText("ERR.014.107.0081"); 
						I18nLogManager.logCritical("PROXY", "ERR.014.107.0081",  re,  msg);
					}
					
					markInstanceAsBad(service);
					
				} catch (ServiceNotInitializedException e) {
					
					// If we got here, the instance we got back is in a
					// BAD state and can not be used yet, so just log and skip it.
					String msg = TextManager.INSTANCE.getText("ERR.014.107.0082"); 
					I18nLogManager.logError("PROXY",  "ERR.014.107.0082", e, msg);
					
				} catch (ServiceException e) {
					// If we got here, then the instance is probably in a non-standard
					//failure state.
					String msg = TextManager.INSTANCE.getText("ERR.014.107.0083"); 
					I18nLogManager.logError("PROXY", "ERR.014.107.0083",  e,  msg);
					markInstanceAsBad(service);
				}
			} // while
		} catch (ServiceException e) {
			// Unable to get any instances
			String msg = TextManager.INSTANCE.getText("ERR.014.107.0084"); 
			I18nLogManager.logError("PROXY",  "ERR.014.107.0084",  e,  msg);
			throw new ComponentNotFoundException(e, msg);
		}

		// Reached only when no instance answered. The caller gets null rather than an exception.
		return null;
	}
	
	/**
	 * @see com.brabelia.platform.security.api.service.MembershipServiceInterface#getPrincipalForGroup(String)
	 */
	public BrabeLiaPrincipal getPrincipalForGroup(String name)
			throws BrabeLiaSecurityException, ComponentNotFoundException, ServiceException {
		
		// Same instance selection and retry rules as authenticateUser.
		MembershipServiceInterface service = null;
		
		checkConnection();
		RemoteException re = null;
		
		try {
			// loop until we get an instance that works, which
			// will happen if the RemoteException is on the get() method
			while ((service = getCurrentService()) != null) {
				try {
					int retryCount = 0;
					while (retryCount != getRetryLimit()) {
						try {
							return service.getPrincipalForGroup(name);
						} catch (RemoteException e) {
							// check if the exception is an connection issue,
							// which means we should retry the connection
							// Note: ConnectException is a subclass that is thrown
							// if the server is not running (i.e. host can be pinged but
							// server can not be started).
							re = e;
							if (e instanceof ConnectException || e instanceof  ConnectIOException) {
								try { Thread.sleep(250); }
								catch (InterruptedException ie) { Thread.currentThread().interrupt(); }
							} else {
								break;
							}
						}
						retryCount++;
					}
					
					// if we got here, then the service cannot connect to the service
					// after many attempts, so we mark the instance bad.
					if (re != null) {
						String msg = TextManager.INSTANCE.getText("ERR.014.107.0081"); 
						I18nLogManager.logCritical("PROXY", "ERR.014.107.0081",  re,  msg);
					}
					
					markInstanceAsBad(service);
					
				} catch (ServiceNotInitializedException e) {
					
					// If we got here, the instance we got back is in a
					// BAD state and can not be used yet, so just log and skip it.
					String msg = TextManager.INSTANCE.getText("ERR.014.107.0082"); 
					I18nLogManager.logError("PROXY",  "ERR.014.107.0082", e, msg);
					
				} catch (ServiceException e) {
					// If we got here, then the instance is probably in a non-standard
					//failure state.
					String msg = TextManager.INSTANCE.getText("ERR.014.107.0083"); 
					I18nLogManager.logError("PROXY", "ERR.014.107.0083",  e,  msg);
					markInstanceAsBad(service);
				}
			} // while
		} catch (ServiceException e) {
			// Unable to get any instances
			String msg = TextManager.INSTANCE.getText("ERR.014.107.0084"); 
			I18nLogManager.logError("PROXY",  "ERR.014.107.0084",  e,  msg);
			throw new ComponentNotFoundException(e, msg);
		}

		// Reached only when no instance answered. The caller gets null rather than an exception.
		return null;
	}
	
	/**
	 * @see com.brabelia.platform.security.api.service.MembershipServiceInterface#getEditablePrincipalNames()
	 */
	public BrabeLiaPrincipalNames getEditablePrincipalNames() throws BrabeLiaSecurityException,
			ComponentNotFoundException, ServiceException {

		// Same instance selection and retry rules as authenticateUser. This method takes no
		// arguments, so a retry repeats the identical request.
		MembershipServiceInterface service = null;
		
		checkConnection();
		RemoteException re = null;
		
		try {
			// loop until we get an instance that works, which
			// will happen if the RemoteException is on the get() method
			while ((service = getCurrentService()) != null) {
				try {
					int retryCount = 0;
					while (retryCount != getRetryLimit()) {
						try {
							return service.getEditablePrincipalNames();
						} catch (RemoteException e) {
							// check if the exception is an connection issue,
							// which means we should retry the connection
							// Note: ConnectException is a subclass that is thrown
							// if the server is not running (i.e. host can be pinged but
							// server can not be started).
							re = e;
							if (e instanceof ConnectException || e instanceof  ConnectIOException) {
								try { Thread.sleep(250); }
								catch (InterruptedException ie) { Thread.currentThread().interrupt(); }
							} else {
								break;
							}
						}
						retryCount++;
					}
					
					// if we got here, then the service cannot connect to the service
					// after many attempts, so we mark the instance bad.
					if (re != null) {
						String msg = TextManager.INSTANCE.getText("ERR.014.107.0081"); 
						I18nLogManager.logCritical("PROXY", "ERR.014.107.0081",  re,  msg);
					}
					
					markInstanceAsBad(service);
					
				} catch (ServiceNotInitializedException e) {
					
					// If we got here, the instance we got back is in a
					// BAD state and can not be used yet, so just log and skip it.
					String msg = TextManager.INSTANCE.getText("ERR.014.107.0082"); 
					I18nLogManager.logError("PROXY",  "ERR.014.107.0082", e, msg);
					
				} catch (ServiceException e) {
					// If we got here, then the instance is probably in a non-standard
					//failure state.
					String msg = TextManager.INSTANCE.getText("ERR.014.107.0083"); 
					I18nLogManager.logError("PROXY", "ERR.014.107.0083",  e,  msg);
					markInstanceAsBad(service);
				}
			} // while
		} catch (ServiceException e) {
			// Unable to get any instances
			String msg = TextManager.INSTANCE.getText("ERR.014.107.0084"); 
			I18nLogManager.logError("PROXY",  "ERR.014.107.0084",  e,  msg);
			throw new ComponentNotFoundException(e, msg);
		}

		// Reached only when no instance answered. The caller gets null rather than an exception.
		return null;
	}

	/**
	 * @see com.brabelia.platform.security.api.service.MembershipServiceInterface#getReadonlyPrincipalNames()
	 */
	public BrabeLiaPrincipalNames getReadonlyPrincipalNames() throws BrabeLiaSecurityException,
			ComponentNotFoundException, ServiceException {

		// Same instance selection and retry rules as authenticateUser.
		MembershipServiceInterface service = null;
		
		checkConnection();
		RemoteException re = null;
		
		try {
			// loop until we get an instance that works, which
			// will happen if the RemoteException is on the get() method
			while ((service = getCurrentService()) != null) {
				try {
					int retryCount = 0;
					while (retryCount != getRetryLimit()) {
						try {
							return service.getReadonlyPrincipalNames();
						} catch (RemoteException e) {
							// check if the exception is an connection issue,
							// which means we should retry the connection
							// Note: ConnectException is a subclass that is thrown
							// if the server is not running (i.e. host can be pinged but
							// server can not be started).
							re = e;
							if (e instanceof ConnectException || e instanceof  ConnectIOException) {
								try { Thread.sleep(250); }
								catch (InterruptedException ie) { Thread.currentThread().interrupt(); }
							} else {
								break;
							}
						}
						retryCount++;
					}
					
					// if we got here, then the service cannot connect to the service
					// after many attempts, so we mark the instance bad.
					if (re != null) {
						String msg = TextManager.INSTANCE.getText("ERR.014.107.0081"); 
						I18nLogManager.logCritical("PROXY", "ERR.014.107.0081",  re,  msg);
					}
					
					markInstanceAsBad(service);
					
				} catch (ServiceNotInitializedException e) {
					
					// If we got here, the instance we got back is in a
					// BAD state and can not be used yet, so just log and skip it.
					String msg = TextManager.INSTANCE.getText("ERR.014.107.0082"); 
					I18nLogManager.logError("PROXY",  "ERR.014.107.0082", e, msg);
					
				} catch (ServiceException e) {
					// If we got here, then the instance is probably in a non-standard
					//failure state.
					String msg = TextManager.INSTANCE.getText("ERR.014.107.0083"); 
					I18nLogManager.logError("PROXY", "ERR.014.107.0083",  e,  msg);
					markInstanceAsBad(service);
				}
			} // while
		} catch (ServiceException e) {
			// Unable to get any instances
			String msg = TextManager.INSTANCE.getText("ERR.014.107.0084"); 
			I18nLogManager.logError("PROXY",  "ERR.014.107.0084",  e,  msg);
			throw new ComponentNotFoundException(e, msg);
		}

		// Reached only when no instance answered. The caller gets null rather than an exception.
		return null;
	}

	/**
	 * @see com.brabelia.platform.security.api.service.MembershipServiceInterface#getRootGroupNames()
	 */
	public Set getRootGroupNames() throws BrabeLiaSecurityException,
			ComponentNotFoundException, ServiceException {
		
		// Same instance selection and retry rules as authenticateUser.
		MembershipServiceInterface service = null;
		
		checkConnection();
		RemoteException re = null;
		
		try {
			// loop until we get an instance that works, which
			// will happen if the RemoteException is on the get() method
			while ((service = getCurrentService()) != null) {
				try {
					int retryCount = 0;
					while (retryCount != getRetryLimit()) {
						try {
							return service.getRootGroupNames();
						} catch (RemoteException e) {
							// check if the exception is an connection issue,
							// which means we should retry the connection
							// Note: ConnectException is a subclass that is thrown
							// if the server is not running (i.e. host can be pinged but
							// server can not be started).
							re = e;
							if (e instanceof ConnectException || e instanceof  ConnectIOException) {
								try { Thread.sleep(250); }
								catch (InterruptedException ie) { Thread.currentThread().interrupt(); }
							} else {
								break;
							}
						}
						retryCount++;
					}
					
					// if we got here, then the service cannot connect to the service
					// after many attempts, so we mark the instance bad.
					if (re != null) {
						String msg = TextManager.INSTANCE.getText("ERR.014.107.0081"); 
						I18nLogManager.logCritical("PROXY", "ERR.014.107.0081",  re,  msg);
					}
					
					markInstanceAsBad(service);
					
				} catch (ServiceNotInitializedException e) {
					
					// If we got here, the instance we got back is in a
					// BAD state and can not be used yet, so just log and skip it.
					String msg = TextManager.INSTANCE.getText("ERR.014.107.0082"); 
					I18nLogManager.logError("PROXY",  "ERR.014.107.0082", e, msg);
					
				} catch (ServiceException e) {
					// If we got here, then the instance is probably in a non-standard
					//failure state.
					String msg = TextManager.INSTANCE.getText("ERR.014.107.0083"); 
					I18nLogManager.logError("PROXY", "ERR.014.107.0083",  e,  msg);
					markInstanceAsBad(service);
				}
			} // while
		} catch (ServiceException e) {
			// Unable to get any instances
			String msg = TextManager.INSTANCE.getText("ERR.014.107.0084"); 
			I18nLogManager.logError("PROXY",  "ERR.014.107.0084",  e,  msg);
			throw new ComponentNotFoundException(e, msg);
		}

		// Reached only when no instance answered. The caller gets null, not an empty set.
		return null;
    }
    
	/**
	 * @see com.brabelia.platform.security.api.service.MembershipServiceInterface#getGroupsForUser(java.lang.String,
	 *      boolean)
	 */
	public Set getGroupsForUser(String username,
                                  boolean explicitMembershipOnly)
			throws BrabeLiaSecurityException, ComponentNotFoundException, ServiceException {
		
		// Same instance selection and retry rules as authenticateUser.
		MembershipServiceInterface service = null;
		
		checkConnection();
		RemoteException re = null;
		
		try {
			// loop until we get an instance that works, which
			// will happen if the RemoteException is on the get() method
			while ((service = getCurrentService()) != null) {
				try {
					int retryCount = 0;
					while (retryCount != getRetryLimit()) {
						try {
							// Both arguments are passed through unchanged on every attempt, so a
							// retried call asks the same question.
							return service.getGroupsForUser(username,
                                                               explicitMembershipOnly);
						} catch (RemoteException e) {
							// check if the exception is an connection issue,
							// which means we should retry the connection
							// Note: ConnectException is a subclass that is thrown
							// if the server is not running (i.e. host can be pinged but
							// server can not be started).
							re = e;
							if (e instanceof ConnectException || e instanceof  ConnectIOException) {
								try { Thread.sleep(250); }
								catch (InterruptedException ie) { Thread.currentThread().interrupt(); }
							} else {
								break;
							}
						}
						retryCount++;
					}
					
					// if we got here, then the service cannot connect to the service
					// after many attempts, so we mark the instance bad.
					if (re != null) {
						String msg = TextManager.INSTANCE.getText("ERR.014.107.0081"); 
						I18nLogManager.logCritical("PROXY", "ERR.014.107.0081",  re,  msg);
					}
					
					markInstanceAsBad(service);
					
				} catch (ServiceNotInitializedException e) {
					
					// If we got here, the instance we got back is in a
					// BAD state and can not be used yet, so just log and skip it.
					String msg = TextManager.INSTANCE.getText("ERR.014.107.0082"); 
					I18nLogManager.logError("PROXY",  "ERR.014.107.0082", e, msg);
					
				} catch (ServiceException e) {
					// If we got here, then the instance is probably in a non-standard
					//failure state.
					String msg = TextManager.INSTANCE.getText("ERR.014.107.0083"); 
					I18nLogManager.logError("PROXY", "ERR.014.107.0083",  e,  msg);
					markInstanceAsBad(service);
				}
			} // while
		} catch (ServiceException e) {
			// Unable to get any instances
			String msg = TextManager.INSTANCE.getText("ERR.014.107.0084"); 
			I18nLogManager.logError("PROXY",  "ERR.014.107.0084",  e,  msg);
			throw new ComponentNotFoundException(e, msg);
		}

		// Reached only when no instance answered. The caller gets null, not an empty set.
		return null;
    }
	  
	/**
	 * @see com.brabelia.platform.security.api.service.MembershipServiceInterface#getGroupsForGroup(java.lang.String,
	 *      boolean)
	 */
	public Set getGroupsForGroup(String groupName, boolean explicitMembershipOnly)
			throws BrabeLiaSecurityException, ComponentNotFoundException, ServiceException {
		
		// Same instance selection and retry rules as authenticateUser.
		MembershipServiceInterface service = null;
		
		checkConnection();
		RemoteException re = null;
		
		try {
			// loop until we get an instance that works, which
			// will happen if the RemoteException is on the get() method
			while ((service = getCurrentService()) != null) {
				try {
					int retryCount = 0;
					while (retryCount != getRetryLimit()) {
						try {
							return service.getGroupsForGroup(groupName, explicitMembershipOnly);
						} catch (RemoteException e) {
							// check if the exception is an connection issue,
							// which means we should retry the connection
							// Note: ConnectException is a subclass that is thrown
							// if the server is not running (i.e. host can be pinged but
							// server can not be started).
							re = e;
							if (e instanceof ConnectException || e instanceof  ConnectIOException) {
								try { Thread.sleep(250); }
								catch (InterruptedException ie) { Thread.currentThread().interrupt(); }
							} else {
								break;
							}
						}
						retryCount++;
					}
					
					// if we got here, then the service cannot connect to the service
					// after many attempts, so we mark the instance bad.
					if (re != null) {
						String msg = TextManager.INSTANCE.getText("ERR.014.107.0081"); 
						I18nLogManager.logCritical("PROXY", "ERR.014.107.0081",  re,  msg);
					}
					
					markInstanceAsBad(service);
					
				} catch (ServiceNotInitializedException e) {
					
					// If we got here, the instance we got back is in a
					// BAD state and can not be used yet, so just log and skip it.
					String msg = TextManager.INSTANCE.getText("ERR.014.107.0082"); 
					I18nLogManager.logError("PROXY",  "ERR.014.107.0082", e, msg);
					
				} catch (ServiceException e) {
					// If we got here, then the instance is probably in a non-standard
					//failure state.
					String msg = TextManager.INSTANCE.getText("ERR.014.107.0083"); 
					I18nLogManager.logError("PROXY", "ERR.014.107.0083",  e,  msg);
					markInstanceAsBad(service);
				}
			} // while
		} catch (ServiceException e) {
			// Unable to get any instances
			String msg = TextManager.INSTANCE.getText("ERR.014.107.0084"); 
			I18nLogManager.logError("PROXY",  "ERR.014.107.0084",  e,  msg);
			throw new ComponentNotFoundException(e, msg);
		}

		// Reached only when no instance answered. The caller gets null, not an empty set.
		return null;
    }
	  
	/**
	 * @see com.brabelia.platform.security.api.service.MembershipServiceInterface#getGroupMembersOfGroup(java.lang.String)
	 */
	public Set getGroupMembersOfGroup(String groupName) throws BrabeLiaSecurityException,
			ComponentNotFoundException, ServiceException {
		
		// Same instance selection and retry rules as authenticateUser.
		MembershipServiceInterface service = null;
		
		checkConnection();
		RemoteException re = null;
		
		try {
			// loop until we get an instance that works, which
			// will happen if the RemoteException is on the get() method
			while ((service = getCurrentService()) != null) {
				try {
					int retryCount = 0;
					while (retryCount != getRetryLimit()) {
						try {
							return service.getGroupMembersOfGroup(groupName);
						} catch (RemoteException e) {
							// check if the exception is an connection issue,
							// which means we should retry the connection
							// Note: ConnectException is a subclass that is thrown
							// if the server is not running (i.e. host can be pinged but
							// server can not be started).
							re = e;
							if (e instanceof ConnectException || e instanceof  ConnectIOException) {
								try { Thread.sleep(250); }
								catch (InterruptedException ie) { Thread.currentThread().interrupt(); }
							} else {
								break;
							}
						}
						retryCount++;
					}
					
					// if we got here, then the service cannot connect to the service
					// after many attempts, so we mark the instance bad.
					if (re != null) {
						String msg = TextManager.INSTANCE.getText("ERR.014.107.0081"); 
						I18nLogManager.logCritical("PROXY", "ERR.014.107.0081",  re,  msg);
					}
					
					markInstanceAsBad(service);
					
				} catch (ServiceNotInitializedException e) {
					
					// If we got here, the instance we got back is in a
					// BAD state and can not be used yet, so just log and skip it.
					String msg = TextManager.INSTANCE.getText("ERR.014.107.0082"); 
					I18nLogManager.logError("PROXY",  "ERR.014.107.0082", e, msg);
					
				} catch (ServiceException e) {
					// If we got here, then the instance is probably in a non-standard
					//failure state.
					String msg = TextManager.INSTANCE.getText("ERR.014.107.0083"); 
					I18nLogManager.logError("PROXY", "ERR.014.107.0083",  e,  msg);
					markInstanceAsBad(service);
				}
			} // while
		} catch (ServiceException e) {
			// Unable to get any instances
			String msg = TextManager.INSTANCE.getText("ERR.014.107.0084"); 
			I18nLogManager.logError("PROXY",  "ERR.014.107.0084",  e,  msg);
			throw new ComponentNotFoundException(e, msg);
		}

		// Reached only when no instance answered. The caller gets null, not an empty set.
		return null;
    }
	  
	/**
	 * @see com.brabelia.platform.security.api.service.MembershipServiceInterface#getUserMembersOfGroup(java.lang.String)
	 */
	public Set getUserMembersOfGroup(String groupName)
			throws BrabeLiaSecurityException, ComponentNotFoundException, ServiceException {
		
		// Same instance selection and retry rules as authenticateUser.
		MembershipServiceInterface service = null;
		
		checkConnection();
		RemoteException re = null;
		
		try {
			// loop until we get an instance that works, which
			// will happen if the RemoteException is on the get() method
			while ((service = getCurrentService()) != null) {
				try {
					int retryCount = 0;
					while (retryCount != getRetryLimit()) {
						try {
							return service.getUserMembersOfGroup(groupName);
						} catch (RemoteException e) {
							// check if the exception is an connection issue,
							// which means we should retry the connection
							// Note: ConnectException is a subclass that is thrown
							// if the server is not running (i.e. host can be pinged but
							// server can not be started).
							re = e;
							if (e instanceof ConnectException || e instanceof  ConnectIOException) {
								try { Thread.sleep(250); }
								catch (InterruptedException ie) { Thread.currentThread().interrupt(); }
							} else {
								break;
							}
						}
						retryCount++;
					}
					
					// if we got here, then the service cannot connect to the service
					// after many attempts, so we mark the instance bad.
					if (re != null) {
						String msg = TextManager.INSTANCE.getText("ERR.014.107.0081"); 
						I18nLogManager.logCritical("PROXY", "ERR.014.107.0081",  re,  msg);
					}
					
					markInstanceAsBad(service);
					
				} catch (ServiceNotInitializedException e) {
					
					// If we got here, the instance we got back is in a
					// BAD state and can not be used yet, so just log and skip it.
					String msg = TextManager.INSTANCE.getText("ERR.014.107.0082"); 
					I18nLogManager.logError("PROXY",  "ERR.014.107.0082", e, msg);
					
				} catch (ServiceException e) {
					// If we got here, then the instance is probably in a non-standard
					//failure state.
					String msg = TextManager.INSTANCE.getText("ERR.014.107.0083"); 
					I18nLogManager.logError("PROXY", "ERR.014.107.0083",  e,  msg);
					markInstanceAsBad(service);
				}
			} // while
		} catch (ServiceException e) {
			// Unable to get any instances
			String msg = TextManager.INSTANCE.getText("ERR.014.107.0084"); 
			I18nLogManager.logError("PROXY",  "ERR.014.107.0084",  e,  msg);
			throw new ComponentNotFoundException(e, msg);
		}

		// Reached only when no instance answered. The caller gets null, not an empty set.
		return null;
    }
	    
	/**
	 * @see com.brabelia.platform.security.api.service.MembershipServiceInterface#getObjectEditor(boolean)
	 */
	public MembershipObjectEditor getObjectEditor(boolean createActions)
			throws BrabeLiaSecurityException, ComponentNotFoundException, ServiceException {
		
		// Same instance selection and retry rules as authenticateUser. The editor comes from
		// whichever instance answers first.
		MembershipServiceInterface service = null;
		
		checkConnection();
		RemoteException re = null;
		
		try {
			// loop until we get an instance that works, which
			// will happen if the RemoteException is on the get() method
			while ((service = getCurrentService()) != null) {
				try {
					int retryCount = 0;
					while (retryCount != getRetryLimit()) {
						try {
							return service.getObjectEditor(createActions);
						} catch (RemoteException e) {
							// check if the exception is an connection issue,
							// which means we should retry the connection
							// Note: ConnectException is a subclass that is thrown
							// if the server is not running (i.e. host can be pinged but
							// server can not be started).
							re = e;
							if (e instanceof ConnectException || e instanceof  ConnectIOException) {
								try { Thread.sleep(250); }
								catch (InterruptedException ie) { Thread.currentThread().interrupt(); }
							} else {
								break;
							}
						}
						retryCount++;
					}
					
					// if we got here, then the service cannot connect to the service
					// after many attempts, so we mark the instance bad.
					if (re != null) {
						String msg = TextManager.INSTANCE.getText("ERR.014.107.0081"); 
						I18nLogManager.logCritical("PROXY", "ERR.014.107.0081",  re,  msg);
					}
					
					markInstanceAsBad(service);
					
				} catch (ServiceNotInitializedException e) {
					
					// If we got here, the instance we got back is in a
					// BAD state and can not be used yet, so just log and skip it.
					String msg = TextManager.INSTANCE.getText("ERR.014.107.0082"); 
					I18nLogManager.logError("PROXY",  "ERR.014.107.0082", e, msg);
					
				} catch (ServiceException e) {
					// If we got here, then the instance is probably in a non-standard
					//failure state.
					String msg = TextManager.INSTANCE.getText("ERR.014.107.0083"); 
					I18nLogManager.logError("PROXY", "ERR.014.107.0083",  e,  msg);
					markInstanceAsBad(service);
				}
			} // while
		} catch (ServiceException e) {
			// Unable to get any instances
			String msg = TextManager.INSTANCE.getText("ERR.014.107.0084"); 
			I18nLogManager.logError("PROXY",  "ERR.014.107.0084",  e,  msg);
			throw new ComponentNotFoundException(e, msg);
		}

		// Reached only when no instance answered. The caller gets null instead of an editor.
		return null;
    }
	
  /**
   * Same instance selection and retry rules as authenticateUser. The service's own failures are
   * declared here as MembershipException.
   */
  public Map getUserPrincipalAttributes() throws MembershipException, ComponentNotFoundException, ServiceException {
    MembershipServiceInterface service = null;
    
    // Runs before any instance is fetched, so whatever it throws reaches the caller with no retry.
    checkConnection();
    RemoteException re = null;
    
    try {
        // loop until we get an instance that works, which
        // will happen if the RemoteException is on the get() method
        while ((service = getCurrentService()) != null) {
            try {
                int retryCount = 0;
                while (retryCount != getRetryLimit()) {
                    try {
                        return service.getUserPrincipalAttributes();
                    } catch (RemoteException e) {
                        // check if the exception is an connection issue,
                        // which means we should retry the connection
                        // Note: ConnectException is a subclass that is thrown
                        // if the server is not running (i.e. host can be pinged but
                        // server can not be started).
                        re = e;
                        // Only connection-setup failures are retried on the same instance. Any
                        // other RemoteException moves straight to the next one.
                        if (e instanceof ConnectException || e instanceof  ConnectIOException) {
                            try { Thread.sleep(250); }
                            catch (InterruptedException ie) { Thread.currentThread().interrupt(); }
                        } else {
                            break;
                        }
                    }
                    retryCount++;
                }
                
                // if we got here, then the service cannot connect to the service
                // after many attempts, so we mark the instance bad.
                if (re != null) {
                    String msg = TextManager.INSTANCE.getText("ERR.014.107.0081"); 
                    I18nLogManager.logCritical("PROXY", "ERR.014.107.0081",  re,  msg);
                }
                
                // Marking the instance bad here makes the outer loop fetch another.
                markInstanceAsBad(service);
                
            } catch (ServiceNotInitializedException e) {
                
                // If we got here, the instance we got back is in a
                // BAD state and can not be used yet, so just log and skip it.
                String msg = TextManager.INSTANCE.getText("ERR.014.107.0082"); 
                I18nLogManager.logError("PROXY",  "ERR.014.107.0082", e, msg);
                
            } catch (ServiceException e) {
                // If we got here, then the instance is probably in a non-standard
                //failure state.
                String msg = TextManager.INSTANCE.getText("ERR.014.107.0083"); 
                I18nLogManager.logError("PROXY", "ERR.014.107.0083",  e,  msg);
                markInstanceAsBad(service);
            }
        } // while
    } catch (ServiceException e) {
        // Unable to get any instances
        String msg = TextManager.INSTANCE.getText("ERR.014.107.0084"); 
        I18nLogManager.logError("PROXY",  "ERR.014.107.0084",  e,  msg);
        throw new ComponentNotFoundException(e, msg);
    }

    // Reached only when no instance answered. The caller gets null, not an empty map.
    return null;
  }

  /**
   * Same instance selection and retry rules as getUserPrincipalAttributes, applied to group
   * principals.
   */
  public Map getGroupPrincipalAttributes() throws MembershipException, ComponentNotFoundException, ServiceException {
    MembershipServiceInterface service = null;
    
    checkConnection();
    RemoteException re = null;
    
    try {
        // loop until we get an instance that works, which
        // will happen if the RemoteException is on the get() method
        while ((service = getCurrentService()) != null) {
            try {
                int retryCount = 0;
                while (retryCount != getRetryLimit()) {
                    try {
                        return service.getGroupPrincipalAttributes();
                    } catch (RemoteException e) {
                        // check if the exception is an connection issue,
                        // which means we should retry the connection
                        // Note: ConnectException is a subclass that is thrown
                        // if the server is not running (i.e. host can be pinged but
                        // server can not be started).
                        re = e;
                        if (e instanceof ConnectException || e instanceof  ConnectIOException) {
                            try { Thread.sleep(250); }
                            catch (InterruptedException ie) { Thread.currentThread().interrupt(); }
                        } else {
                            break;
                        }
                    }
                    retryCount++;
                }
                
                // if we got here, then the service cannot connect to the service
                // after many attempts, so we mark the instance bad.
                if (re != null) {
                    String msg = TextManager.INSTANCE.getText("ERR.014.107.0081"); 
                    I18nLogManager.logCritical("PROXY", "ERR.014.107.0081",  re,  msg);
                }
                
                markInstanceAsBad(service);
                
            } catch (ServiceNotInitializedException e) {
                
                // If we got here, the instance we got back is in a
                // BAD state and can not be used yet, so just log and skip it.
                String msg = TextManager.INSTANCE.getText("ERR.014.107.0082"); 
                I18nLogManager.logError("PROXY",  "ERR.014.107.0082", e, msg);
                
            } catch (ServiceException e) {
                // If we got here, then the instance is probably in a non-standard
                //failure state.
                String msg = TextManager.INSTANCE.getText("ERR.014.107.0083"); 
                I18nLogManager.logError("PROXY", "ERR.014.107.0083",  e,  msg);
                markInstanceAsBad(service);
            }
        } // while
    } catch (ServiceException e) {
        // Unable to get any instances
        String msg = TextManager.INSTANCE.getText("ERR.014.107.0084"); 
        I18nLogManager.logError("PROXY",  "ERR.014.107.0084",  e,  msg);
        throw new ComponentNotFoundException(e, msg);
    }

    // Reached only when no instance answered. The caller gets null, not an empty map.
    return null;
  }

	/**
	 * @see com.brabelia.platform.security.api.service.MembershipServiceInterface#executeTransaction(com.brabelia.platform.security.api.SessionToken,
	 *      java.util.List)
	 */
	public Set executeTransaction(SessionToken caller, List actions) throws MembershipException,
			AuthorizationException, BrabeLiaSecurityException,
			ComponentNotFoundException, ServiceException {
		
		// Same instance selection and retry rules as authenticateUser. The caller token and the
		// action list are sent unchanged on each attempt.
		MembershipServiceInterface service = null;
		
		checkConnection();
		RemoteException re = null;
		
		try {
			// loop until we get an instance that works, which
			// will happen if the RemoteException is on the get() method
			while ((service = getCurrentService()) != null) {
				try {
					int retryCount = 0;
					while (retryCount != getRetryLimit()) {
						try {
							return service.executeTransaction(caller, actions);
						} catch (RemoteException e) {
							// check if the exception is an connection issue,
							// which means we should retry the connection
							// Note: ConnectException is a subclass that is thrown
							// if the server is not running (i.e. host can be pinged but
							// server can not be started).
							re = e;
							// Only connection-setup failures, raised before the request is sent,
							// are retried on this instance. After that, up to the retry limit, the
							// actions are offered again.
							if (e instanceof ConnectException || e instanceof  ConnectIOException) {
								try { Thread.sleep(250); }
								catch (InterruptedException ie) { Thread.currentThread().interrupt(); }
							} else {
								break;
							}
						}
						retryCount++;
					}
					
					// if we got here, then the service cannot connect to the service
					// after many attempts, so we mark the instance bad.
					if (re != null) {
						String msg = TextManager.INSTANCE.getText("ERR.014.107.0081"); 
						I18nLogManager.logCritical("PROXY", "ERR.014.107.0081",  re,  msg);
					}
					
					markInstanceAsBad(service);
					
				} catch (ServiceNotInitializedException e) {
					
					// If we got here, the instance we got back is in a
					// BAD state and can not be used yet, so just log and skip it.
					String msg = TextManager.INSTANCE.getText("ERR.014.107.0082"); 
					I18nLogManager.logError("PROXY",  "ERR.014.107.0082", e, msg);
					
				} catch (ServiceException e) {
					// If we got here, then the instance is probably in a non-standard
					//failure state.
					String msg = TextManager.INSTANCE.getText("ERR.014.107.0083"); 
					I18nLogManager.logError("PROXY", "ERR.014.107.0083",  e,  msg);
					markInstanceAsBad(service);
				}
			} // while
		} catch (ServiceException e) {
			// Unable to get any instances
			String msg = TextManager.INSTANCE.getText("ERR.014.107.0084"); 
			I18nLogManager.logError("PROXY",  "ERR.014.107.0084",  e,  msg);
			throw new ComponentNotFoundException(e, msg);
		}

		// Reached only when no instance answered. The caller gets null rather than an exception.
		return null;
	}

}
