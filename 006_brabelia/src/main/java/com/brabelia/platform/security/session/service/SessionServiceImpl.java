package com.brabelia.platform.security.session.service;

import com.brabelia.api.exception.ComponentNotFoundException;
import com.brabelia.api.exception.security.AuthorizationException;
import com.brabelia.api.exception.security.InvalidBrabeLiaPrincipalException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.api.exception.security.BrabeLiaAuthenticationException;
import com.brabelia.api.exception.security.BrabeLiaSecurityException;
import com.brabelia.api.exception.security.SessionServiceException;
import com.brabelia.common.cache.ObjectCache;
import com.brabelia.common.cache.ObjectCacheException;
import com.brabelia.common.cache.simple.SimpleObjectCachePolicyFactory;
import com.brabelia.common.connection.ManagedConnectionException;
import com.brabelia.common.connection.TransactionMgr;
import com.brabelia.common.log.I18nLogManager;
import com.brabelia.common.log.LogManager;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.util.DateUtil;
import com.brabelia.common.util.StringUtil;
import com.brabelia.platform.security.api.Credentials;
import com.brabelia.platform.security.api.BrabeLiaPrincipal;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.brabelia.platform.security.api.BrabeLiaSessionInfo;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.security.api.service.MembershipServiceProxy;
import com.brabelia.platform.security.api.service.SessionServiceInterface;
import com.brabelia.platform.security.api.service.SessionServicePropertyNames;
import com.brabelia.platform.security.api.service.SessionTerminationHandler;
import com.brabelia.platform.security.session.spi.SessionTransaction;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.brabelia.platform.service.api.exception.ServiceStateException;
import com.brabelia.platform.service.controller.AbstractService;
import com.brabelia.platform.util.PlatformProxyHelper;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * This class provides methods both for creating/identifying Sessions for BrabeLia Components.
 * A Session allows for the persistence of a User's context beyond a single set of method invocations,
 * which for client programs can encompass one or more application processes running either
 * concurrently or serially over time.
 */
public class SessionServiceImpl 
    extends AbstractService 
    implements SessionServiceInterface {
    
    /** Proxy to membershipService for user authentication. */
    private MembershipServiceProxy membershipService = null;
        
    /** The cache for storing SessionInfo associated with each session */
    private ObjectCache sessionCache;
    
    /** The Session Cleanup Thread that is run to remove old Sessions from the Database */
    private SessionCleanupThread sessionCleanupThread;
    
    /** The cache for storing MonitoredSession associated with each session */
    private ObjectCache clientMonitorCache;
    
    /** Whether client monitoring is enabled */
    private boolean clientMonEnabled = false;
    
    /** The thread that expires sessions whose clients have stopped pinging */
    private ClientMonitorThread clientMonitorThread;
    
    /** The Map of SessionTerminationHandlers for each registered product */
    private Map terminationHandlerMap = new HashMap();
             
    private static final String CREATE_SESSION = "createSession";
    private static final String JOIN_SESSION = "joinSession";
    private static final String CLOSE_SESSION = "closeSession";
    private static final String EXPIRE_SESSION = "expireSession";
    private static final String TERMINATE_SESSION = "terminateSession";
    private static final String REMOVE_SESSIONS = "removeSessions";
    private static final String REMOVE_NONACTIVE_SESSIONS = "removeNonActiveSessions";
    private static final String UPDATE_SESSION = "updateSession";
    private static final String SET_IS_SUBSCRIBER = "setIsSubscriber";
    private static final String VALIDATE_SESSION = "validateSession";
    private static final String TERMINATE_SESSION_FOR_PRODUCTS = "termateProductSessions";
    private static final String BIND_PRODUCT_TO_SESSION = "bindProductToSession";
    private static final String UNBIND_PRODUCT_FROM_SESSION = "unbindProductFromSession";
    private static final String GET_SESSIONS_LOGGED_IN_TO_VDB = "getSessionsLoggedInToVDB";
    

    /** Transaction manager for handling get/close of connections **/
    private TransactionMgr transMgr;

    /**
     * Constructor for SessionServiceImpl.
     */
    public SessionServiceImpl() 
        throws RemoteException{
        super();
    }


    protected void initService(Properties env) throws Exception {
    	
        try {
    		
        	// Initialize proxy for talking to the MembershipService
        	Properties serviceProps = new Properties();
    		serviceProps.put("brabelia.core.proxy.serviceProxyClassName", "com.brabelia.platform.security.api.service.MembershipServiceProxy"); //$NON-NLS-1$ //$NON-NLS-2$
    		serviceProps.put("brabelia.core.proxy.serviceSelectionPolicyName", "ROUND_ROBIN_SELECTION_POLICY"); //$NON-NLS-1$ //$NON-NLS-2$
    		membershipService = PlatformProxyHelper.getMembershipServiceProxy("ROUND_ROBIN_LOCAL_SELECTION_POLICY"); //$NON-NLS-1$
    		membershipService.connect();
    		                                 
    		// Copy the Factory property name to property used by TransactionMgr
    		env.setProperty("brabelia.common.connection.transaction.factory",  //$NON-NLS-1$
    					    env.getProperty("security.session.connection.Factory")); //$NON-NLS-1$
    		transMgr = new TransactionMgr(env, getInstanceName());
    		
            // Get the names of the Session Termination handlers from the properties
            // If they exist, initialize the handlers in the map
            String handlerString = env.getProperty("security.session.terminationHandlers"); //$NON-NLS-1$
            if (handlerString != null && handlerString.trim().length() > 0) {
	            List handlers = StringUtil.split(handlerString, ","); //$NON-NLS-1$
	            initTerminationHandlers(handlers);
            }
            
            try{
                sessionCache = initSessionCache(env);
            } catch (ObjectCacheException e){
                throw new ServiceStateException(e, "ERR.014.507.0001", TextManager.INSTANCE.getText("ERR.014.507.0001")); //$NON-NLS-1$
            }
            
    		initializeSessionCleanup(env);
    		
    		String clientMonEnabledProp = env.getProperty("security.session.clientMonitor.enabled", "true"); //$NON-NLS-1$ //$NON-NLS-2$
    		if ( clientMonEnabledProp.equalsIgnoreCase( "true" ) ) { //$NON-NLS-1$
    		    clientMonEnabled = true;
    	        try{
    	            clientMonitorCache = initClientMonitorCache(env);
    	        } catch (ObjectCacheException e){
    	            throw new ServiceStateException(e, "ERR.014.507.0002", TextManager.INSTANCE.getText("ERR.014.507.0002")); //$NON-NLS-1$
    	        }
    	        initializeClientMonitor(env);
    		} else {
    		    clientMonEnabled = false;
    		    I18nLogManager.logInfo("CLIENT_MONITOR", "MSG.014.507.0001"); //$NON-NLS-1$ //$NON-NLS-2$
    		}
                        
        } catch (ServiceException e) {
            // Pass-thru
            throw e;

        } catch (Throwable e) {
            // Any other exceptions/errors throw a ServiceException
            throw new ServiceException(e);        	            
        } 
        
    }
    
    /**
     * Called to configure Object Cache used for holding BrabeLiaSession information.
     */
    private ObjectCache initSessionCache(Properties env) throws ObjectCacheException{
        Properties cacheEnv = new Properties();
        cacheEnv.setProperty("com.brabelia.common.cache.ObjectCache.ResourceRecaptureMode", env.getProperty("CacheResourceRecaptureMode", "SeparateThread")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        cacheEnv.setProperty("com.brabelia.common.cache.ObjectCache.PolicyFactory", env.getProperty("CachePolicyFactory", "com.brabelia.common.cache.mru.MRUObjectCachePolicyFactory")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        cacheEnv.setProperty("com.brabelia.common.cache.ObjectCache.CacheHelper", env.getProperty("CacheHelper", "com.brabelia.common.cache.mru.AgeMRUCacheHelper")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        cacheEnv.setProperty("com.brabelia.common.cache.ObjectCache.MaximumCapacity", env.getProperty("CacheMaximumCapacity", "5000")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		cacheEnv.setProperty("com.brabelia.common.cache.ObjectCache.MaximumAge", env.getProperty("CacheMaximumAge", SessionServicePropertyNames.DEFAULT_MAXIMUM_AGE)); //$NON-NLS-1$ //$NON-NLS-2$
 
        new StringBuffer().append("SessionCache").append("_").append(getID()).toString();		 //$NON-NLS-1$ //$NON-NLS-2$
        return new ObjectCache(cacheEnv);
    }
    
    
    /**
     * Called to configure Object Cache used for holding MonitoredSession information.
     */
    private ObjectCache initClientMonitorCache(Properties env) throws ObjectCacheException{
        Properties cacheEnv = new Properties();
        cacheEnv.setProperty("com.brabelia.common.cache.ObjectCache.PolicyFactory", SimpleObjectCachePolicyFactory.class.getName()); //$NON-NLS-1$
        cacheEnv.setProperty("com.brabelia.common.cache.ObjectCache.ResourceRecaptureMode", "InLine"); //$NON-NLS-1$ //$NON-NLS-2$
        cacheEnv.setProperty("com.brabelia.common.cache.ObjectCache.ResourceRecaptureIntervalRate", env.getProperty("brabelia.session.clientMonitorCache.AdjustFrequency", "4")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
 
        new StringBuffer().append("ClientMonitorCache").append("_").append(getID()).toString();		 //$NON-NLS-1$ //$NON-NLS-2$
        return new ObjectCache(cacheEnv);
    }
    
    /**
     * Create the instances of the termination handlers on which this initialization
     * is called.  Only log a warning if a handler class could not be found.
     */
    private void initTerminationHandlers(List handlers) throws ServiceException {
        Iterator iter = handlers.iterator();
        while (iter.hasNext()) {
            String handler = (String)iter.next();
            try {
                SessionTerminationHandler sth = (SessionTerminationHandler) Class.forName(handler).newInstance();
                terminationHandlerMap.put(sth.getProductName(), sth);

            } catch (ClassNotFoundException e) {
                I18nLogManager.logWarning("SESSION", "MSG.014.507.0002", new Object[]{handler}); //$NON-NLS-1$ //$NON-NLS-2$

            } catch (Exception e) {
                throw new ServiceException(e, "ERR.014.507.0003", TextManager.INSTANCE.getText("ERR.014.507.0003", handler)); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
    }
   
    /**
     * Called to add a new property to a set of Properties. If the
     * specified property, based on its name in the source property set,
     * has a value, then add that property value to the list of available
     * properties using the additional specified name. This provides a means
     * to map a property name from a given name to a new and different name
     * if the Properties are used in a different context.
     * @param source Instance of Properties that contains the named property
     * and value
     * @param sourceName The name of the property in the source properties
     * @param props The operational set of properties to receive the new
     * Property/value pair
     * @param propName The Name that the source property value is to have in
     * the final collection of properties.
     */
    protected void addProperty(Properties source, String sourceName, Properties props, String propName) {
        String value = source.getProperty(sourceName);
        if( value != null ) {
            props.setProperty(propName, value);
        }
    }

    protected void closeService() throws Exception {    	
        String instanceName = getInstanceName().toString();
        LogManager.logDetail("SESSION", new StringBuffer().append(instanceName).append(": closing").toString()); //$NON-NLS-1$ //$NON-NLS-2$
        if (membershipService != null) {
            membershipService.close();
            membershipService = null;
        }
        
        if (sessionCleanupThread != null) {
        	sessionCleanupThread.haltCleanup();
        	sessionCleanupThread = null;
        }
        
        if (clientMonitorThread != null) {
        	clientMonitorThread.haltChecking();
        	clientMonitorThread = null;
        }
        
        I18nLogManager.logInfo("SESSION", "MSG.014.507.0003", new Object[]{instanceName}); //$NON-NLS-1$ //$NON-NLS-2$
    }


    protected void waitForServiceToClear() throws Exception {
    }


    protected void killService() {

    }
          	  
	/**
	 * Returns the proxy to the MembershipService, reconnecting it if it is not connected.
	 * @return the MembershipService proxy.
	 */
    private MembershipServiceProxy getMembershipServiceProxy() {
    	if (! membershipService.isConnected()) {
    		membershipService.connect();
    	}
        return membershipService;
    }

    /**
     * Returns a Read-only transaction for Session queries.
     */
    protected SessionTransaction getReadTransaction() throws ManagedConnectionException {
        return (SessionTransaction)transMgr.getReadTransaction();
    }


    protected SessionTransaction getWriteTransaction() throws ManagedConnectionException {
        return (SessionTransaction)transMgr.getWriteTransaction();
    }


	/**
	 * Effects: Attempts to authenticate the user and creds.
	 * @throws BrabeLiaAuthenticationException if authentication fails
	 * @throws SessionServiceException if the MembershipService could not be reached.
	 */
	private BrabeLiaPrincipal authenticateUser(String userName, Credentials userCredentials, String applicationName)
		 throws SessionServiceException, BrabeLiaAuthenticationException  {
		 
		boolean authenticated = false;
    	try {
    		authenticated = getMembershipServiceProxy().authenticateUser(userName, userCredentials, applicationName);
    	} catch ( ServiceException e ) {
            I18nLogManager.logError("SESSION", "ERR.014.507.0004", e); //$NON-NLS-1$ //$NON-NLS-2$
            throw new SessionServiceException(e, "ERR.014.507.0004", TextManager.INSTANCE.getText("ERR.014.507.0004")); //$NON-NLS-1$
    	} catch ( ComponentNotFoundException e ) {
            I18nLogManager.logError("SESSION", "ERR.014.507.0004", e); //$NON-NLS-1$ //$NON-NLS-2$
            throw new SessionServiceException(e, "ERR.014.507.0004", TextManager.INSTANCE.getText("ERR.014.507.0004")); //$NON-NLS-1$
        } catch ( BrabeLiaSecurityException e ) {
            I18nLogManager.logError("SESSION", "ERR.014.507.0005", e, new Object[]{userName}); //$NON-NLS-1$ //$NON-NLS-2$
            throw new BrabeLiaAuthenticationException(e, "ERR.014.507.0005", TextManager.INSTANCE.getText("ERR.014.507.0005", userName)); //$NON-NLS-1$
        }            
        if (!authenticated) {
            BrabeLiaAuthenticationException e = new BrabeLiaAuthenticationException("ERR.014.507.0006", TextManager.INSTANCE.getText("ERR.014.507.0006", userName)); //$NON-NLS-1$
            // Report bad logins at WARNING level
            I18nLogManager.logWarning("SESSION", "ERR.014.507.0006", userName); //$NON-NLS-1$ //$NON-NLS-2$
            throw e;
        }
        
        BrabeLiaPrincipal principal = null;
    	try {
			principal = getMembershipServiceProxy().getPrincipalForUser(userName);	
    	} catch ( ServiceException e ) {
            I18nLogManager.logError("SESSION", "ERR.014.507.0004", e); //$NON-NLS-1$ //$NON-NLS-2$
            throw new SessionServiceException(e, "ERR.014.507.0004", TextManager.INSTANCE.getText("ERR.014.507.0004")); //$NON-NLS-1$
    	} catch ( ComponentNotFoundException e ) {
            I18nLogManager.logError("SESSION", "ERR.014.507.0004", e); //$NON-NLS-1$ //$NON-NLS-2$
            throw new SessionServiceException(e, "ERR.014.507.0004", TextManager.INSTANCE.getText("ERR.014.507.0004")); //$NON-NLS-1$
        } catch ( BrabeLiaSecurityException e ) {
            I18nLogManager.logError("SESSION", "ERR.014.507.0005", e, new Object[]{userName}); //$NON-NLS-1$ //$NON-NLS-2$
            throw new BrabeLiaAuthenticationException(e, "ERR.014.507.0005", TextManager.INSTANCE.getText("ERR.014.507.0005", userName)); //$NON-NLS-1$
        }            
		return principal;
	}


    /**
     *  Effects: retrieves a copy of the Info object for the specified session.
     */
    private BrabeLiaSessionInfo getBrabeLiaSessionInfo(BrabeLiaSessionID sessionID)
        throws SessionServiceException, InvalidSessionException {
                
        BrabeLiaSessionInfo sessionInfo = null;

		SessionTransaction transaction = null;            
        try {        
        	transaction = getReadTransaction();  	

			sessionInfo = transaction.getSessionInfo(sessionID);
				
			Serializable trustedToken = sessionID.getTrustedToken();
			if (trustedToken != null) {			
				sessionInfo = new BrabeLiaSessionInfo(sessionInfo, trustedToken);
			}
            
        } catch (ManagedConnectionException e) {
            I18nLogManager.logError("SESSION", "ERR.014.507.0007", e, new Object[]{sessionID}); //$NON-NLS-1$ //$NON-NLS-2$
            throw new SessionServiceException(e, "ERR.014.507.0007", TextManager.INSTANCE.getText("ERR.014.507.0007", sessionID)); //$NON-NLS-1$ 
        	        	
        } catch (SessionServiceException e) {
            // Pass-thru
            I18nLogManager.logError("SESSION", "MSG.014.507.0008", e, new Object[]{e.getMessage()}); //$NON-NLS-1$ //$NON-NLS-2$
            throw e;
            
	    } catch (IllegalArgumentException e) {
        	I18nLogManager.logError("SESSION", "ERR.014.507.0007", e, new Object[]{sessionID}); //$NON-NLS-1$ //$NON-NLS-2$
            SessionServiceException se = new SessionServiceException(e, "ERR.014.507.0007", TextManager.INSTANCE.getText("ERR.014.507.0007", sessionID)); //$NON-NLS-1$ 
            throw se;
            			            	            
        } finally {
            if( transaction != null ) {
            	try {
            		transaction.close();
            	} catch (Exception ex) {
                	I18nLogManager.logWarning("SESSION", "MSG.014.507.0006", ex); //$NON-NLS-1$ //$NON-NLS-2$
            	}
                transaction = null;
            }
        }
        
        // Add the lastPingTime to the Info object.
        if (clientMonEnabled) {
                	
        	// Retrieve the session lastPingTime from the cache, if found,
        	// Set the lastPingTime on the BrabeLiaSessionInfo.
		    MonitoredSession aSession = (MonitoredSession)clientMonitorCache.find(sessionID);
		    if (aSession != null) {
		    	sessionInfo.setLastPingTime(aSession.getLastPingTime());
		    }
        }
        
		return sessionInfo;            
    }


    /**
     * Looks up the active sessions for the specified user name and terminates
     * those created by the same application.
     * @param userName The userName for the new session.
     * @param applicationName The application whose sessions are terminated.
     * @throws SessionServiceException for general service errors or failures.
     */
    private void terminateOldSessions(String userName, String applicationName) 
    	throws SessionServiceException{
     	
     	Collection userSessions = null;
     	SessionTransaction oldSessionTrans = null;
     	
        try {
            oldSessionTrans = getWriteTransaction();

            // Only query for ACTIVE sessions, so that sessions that already ended are not included
         	userSessions = oldSessionTrans.getSessionsOfStateForUser(userName, 1);            
            if( userSessions.size() > 0 ) {
	            Iterator userSessionItr = userSessions.iterator();
	            while (userSessionItr.hasNext()) {
	                BrabeLiaSessionInfo sessionInfo = (BrabeLiaSessionInfo)userSessionItr.next();

	                // If the application names match, then terminate this session
	                if (applicationName.equals(sessionInfo.getApplicationName())) {
		                // Terminate/close the session
		                BrabeLiaSessionID sessionID = sessionInfo.getSessionID();
	                	terminateSessionForProducts(sessionID);
		                try {
		                    oldSessionTrans.closeSession(sessionID, 5, sessionInfo.getClientCount());
		                } catch (InvalidSessionException e) {
		                    // Got an invalidsession, keep going
		                    I18nLogManager.logWarning("SESSION", "MSG.014.507.0007", e, new Object[]{sessionInfo.getSessionID()}); //$NON-NLS-1$ //$NON-NLS-2$
		                }
		                
		                // Remove the session from the session caches
		            	sessionCache.remove(sessionID);
		            	if (clientMonEnabled) {
		            		clientMonitorCache.remove(sessionID);
		            	}
	                }
	            }
	            
	            oldSessionTrans.commit();
	            
	        } else {
        		oldSessionTrans.rollback();
	        }

        } catch (ManagedConnectionException e) {
            I18nLogManager.logError("SESSION", "MSG.014.507.0007", e, new Object[]{userName}); //$NON-NLS-1$ //$NON-NLS-2$
            rollbackTransaction(oldSessionTrans, TERMINATE_SESSION);
            throw new SessionServiceException(e, "MSG.014.507.0008", TextManager.INSTANCE.getText("MSG.014.507.0008", userName)); //$NON-NLS-1$ 
        	        	
        } catch (SessionServiceException e) {
            // Pass-thru
            I18nLogManager.logError("SESSION", "MSG.014.507.0009", e, new Object[]{e.getMessage()}); //$NON-NLS-1$ //$NON-NLS-2$
            rollbackTransaction(oldSessionTrans, TERMINATE_SESSION);
            throw e;

        } finally {
            if( oldSessionTrans != null ) {
                try {
                	oldSessionTrans.close();
                } catch (Exception ex) {
                	I18nLogManager.logWarning("SESSION", "MSG.014.507.0006", ex); //$NON-NLS-1$ //$NON-NLS-2$
                }
            	oldSessionTrans = null;
            }
        }
    }


    /**
     *  @see com.brabelia.platform.security.api.service.SessionServiceInterface#createSession(java.lang.String, com.brabelia.platform.security.api.Credentials, java.lang.String, boolean)
     */
    public BrabeLiaSessionInfo createSession(String userName, Credentials credentials, String applicationName, boolean terminateSessions) 
    	throws BrabeLiaAuthenticationException, SessionServiceException, ServiceStateException {
    	
        Object[] message = {"SessionServiceImpl.createSession(\"", userName, "\", ", credentials, ", \"", applicationName, "\"", new Boolean(terminateSessions), "\")"}; //$NON-NLS-11$
        LogManager.logTrace("SESSION", message); //$NON-NLS-1$
		message = null;
            
		// Ensure service is up/initialized
		checkState();

        // Authenticate the user.
        BrabeLiaPrincipal principal = authenticateUser(userName, credentials, applicationName);    	        

        // terminate any existing sessions for this user, if terminateSessions is true 
        if (terminateSessions) {
           terminateOldSessions(userName, applicationName);
        } 

        // Create a new session.
        SessionTransaction transaction = null;
        BrabeLiaSessionInfo info = null;
        try {
            transaction = getWriteTransaction();
    		info = transaction.createSession(principal.getName(), applicationName, new String[4]);
    		commitTransaction(transaction, CREATE_SESSION);
                    	                
        } catch (ManagedConnectionException e) {
            I18nLogManager.logError("SESSION", "MSG.014.507.0010", e); //$NON-NLS-1$ //$NON-NLS-2$
            rollbackTransaction(transaction, CREATE_SESSION);
            throw new SessionServiceException(e, "MSG.014.507.0010", TextManager.INSTANCE.getText("MSG.014.507.0010")); //$NON-NLS-1$ 
        	        	
        } finally {
            if( transaction != null ) {
                try {
                	transaction.close();
                } catch (Exception ex) {
                	I18nLogManager.logWarning("SESSION", "MSG.014.507.0006", ex); //$NON-NLS-1$ //$NON-NLS-2$
                }
            	transaction = null;
            }
        }
        
        // Cache the BrabeLiaSession    
        SessionToken userToken = info.getSessionToken();
        BrabeLiaSessionID sessionID = userToken.getSessionID();
		sessionCache.mark(sessionID, userToken);

		// Create a MonitoredSession entry
		if (clientMonEnabled) {
		    MonitoredSession monitoredSession = new MonitoredSession(sessionID);
		    clientMonitorCache.mark(sessionID, monitoredSession);
		}
        
        return info;
    }


    /**
     *  @see com.brabelia.platform.security.api.service.SessionServiceInterface#createSession(java.lang.String, com.brabelia.platform.security.api.Credentials, java.io.Serializable, java.lang.String, boolean)
     */
    public BrabeLiaSessionInfo createSession(String userName, Credentials credentials, Serializable trustedToken, String applicationName, boolean terminateSessions) 
    	throws BrabeLiaAuthenticationException, SessionServiceException, ServiceStateException {
    	
        Object[] message = {"SessionServiceImpl.createSession(\"", userName, "\", ", credentials, ", \"", trustedToken, "\"", applicationName, "\"", new Boolean(terminateSessions), "\")"}; //$NON-NLS-11$
        LogManager.logTrace("SESSION", message); //$NON-NLS-1$
		message = null;
            
		// Ensure service is up/initialized
		checkState();

        // Authenticate the user.
        BrabeLiaPrincipal principal = authenticateUser(userName, credentials, applicationName);

        // terminate any existing sessions for this user, if terminateSessions is true 
         if (terminateSessions) {
            terminateOldSessions(userName, applicationName);
        } 
        // Create a new session.
        SessionTransaction transaction = null;
        BrabeLiaSessionInfo info = null;
        try {
            transaction = getWriteTransaction();
    		info = transaction.createSession(principal.getName(), applicationName, new String[4]);
    		commitTransaction(transaction, CREATE_SESSION);
    		
    		// Add the trustedToken to the sessionInfo and create a trustedSessionInfo
    		info = new BrabeLiaSessionInfo(info, trustedToken);
                    	                
        } catch (ManagedConnectionException e) {
            I18nLogManager.logError("SESSION", "MSG.014.507.0010", e); //$NON-NLS-1$ //$NON-NLS-2$
            rollbackTransaction(transaction, CREATE_SESSION);
            throw new SessionServiceException(e, "MSG.014.507.0010", TextManager.INSTANCE.getText("MSG.014.507.0010")); //$NON-NLS-1$ 
        	        	
        } finally {
            if( transaction != null ) {
                try {
                	transaction.close();
                } catch (Exception ex) {
                	I18nLogManager.logWarning("SESSION", "MSG.014.507.0006", ex); //$NON-NLS-1$ //$NON-NLS-2$
                }
            	transaction = null;
            }
        }
        
        // Cache the BrabeLiaSession    
        SessionToken userToken = info.getSessionToken();
        BrabeLiaSessionID sessionID = userToken.getSessionID();
		sessionCache.mark(sessionID, userToken);

		// Create a MonitoredSession entry
		if (clientMonEnabled) {
		    MonitoredSession monitoredSession = new MonitoredSession(sessionID);
		    clientMonitorCache.mark(sessionID, monitoredSession);
		}
        
        return info;
    }


    /**
     *  @see com.brabelia.platform.security.api.service.SessionServiceInterface#createSession(java.io.Serializable, java.lang.String, boolean)
     */
    public BrabeLiaSessionInfo createSession(Serializable trustedToken, String applicationName, boolean terminateSessions) 
    	throws BrabeLiaAuthenticationException, SessionServiceException, ServiceStateException {
    	
        Object[] message = {"SessionServiceImpl.createSession(\"", trustedToken, ", \"", applicationName, "\"", new Boolean(terminateSessions), "\")"}; //$NON-NLS-1$
        LogManager.logTrace("SESSION", message); //$NON-NLS-1$
		message = null;
            
		// Ensure service is up/initialized
		checkState();

        // Resolve the user name from the trusted token.
    	String userName = null;
    	try {
        	userName = getMembershipServiceProxy().getPrincipalNameForTrustedToken(trustedToken);

        } catch (ServiceException e) {
        	I18nLogManager.logError("SESSION", "ERR.014.507.0004", e); //$NON-NLS-1$ //$NON-NLS-2$
            throw new SessionServiceException(e, "ERR.014.507.0004", TextManager.INSTANCE.getText("ERR.014.507.0004")); //$NON-NLS-1$ 

        } catch (ComponentNotFoundException e) {
        	I18nLogManager.logError("SESSION", "ERR.014.507.0004", e); //$NON-NLS-1$ //$NON-NLS-2$
            throw new SessionServiceException(e, "ERR.014.507.0004", TextManager.INSTANCE.getText("ERR.014.507.0004")); //$NON-NLS-1$ 

        } catch (BrabeLiaSecurityException e) {
        	I18nLogManager.logError("SESSION", "MSG.014.507.0011", e); //$NON-NLS-1$ //$NON-NLS-2$
            throw new SessionServiceException(e, "MSG.014.507.0011", TextManager.INSTANCE.getText("MSG.014.507.0011")); //$NON-NLS-1$ 
        	        	
        }

    	// terminate any existing sessions for this user, if terminateSessions is true 
         if (terminateSessions) {
            terminateOldSessions(userName, applicationName);
        } 
        // Create a new session.
        SessionTransaction transaction = null;
        BrabeLiaSessionInfo info = null;
        try {
            transaction = getWriteTransaction();
    		info = transaction.createSession(userName, applicationName, new String[4]);
    		commitTransaction(transaction, CREATE_SESSION);
    		
    		// Add the trustedToken to the sessionInfo and create a trustedSessionInfo
    		info = new BrabeLiaSessionInfo(info, trustedToken);
                    	                
        } catch (ManagedConnectionException e) {
            I18nLogManager.logError("SESSION", "MSG.014.507.0010", e); //$NON-NLS-1$ //$NON-NLS-2$
            rollbackTransaction(transaction, CREATE_SESSION);
            throw new SessionServiceException(e, "MSG.014.507.0010", TextManager.INSTANCE.getText("MSG.014.507.0010")); //$NON-NLS-1$ 
        	        	
        } finally {
            if( transaction != null ) {
                try {
                	transaction.close();
                } catch (Exception ex) {
                	I18nLogManager.logWarning("SESSION", "MSG.014.507.0006", ex); //$NON-NLS-1$ //$NON-NLS-2$
                }
            	transaction = null;
            }
        }
        
        // Cache the BrabeLiaSession    
        SessionToken userToken = info.getSessionToken();
        BrabeLiaSessionID sessionID = userToken.getSessionID();
		sessionCache.mark(sessionID, userToken);

		// Create a MonitoredSession entry
		if (clientMonEnabled) {
		    MonitoredSession monitoredSession = new MonitoredSession(sessionID);
		    clientMonitorCache.mark(sessionID, monitoredSession);
		}
        
        return info;
    }



    /**
     *  @see com.brabelia.platform.security.api.service.SessionServiceInterface#joinSession(java.lang.String, com.brabelia.platform.security.api.Credentials, java.lang.String, com.brabelia.platform.security.api.BrabeLiaSessionID)
     */
    public BrabeLiaSessionInfo joinSession(String userName, Credentials credentials, String applicationName,
                                             BrabeLiaSessionID oldSessionID)
        throws BrabeLiaAuthenticationException, InvalidSessionException, SessionServiceException, ServiceStateException {
        
    	Object[] message = {"SessionServiceImpl.joinSession(\"", userName, "\", ", credentials, ", \"", applicationName, "\", ", oldSessionID, ")"}; //$NON-NLS-9$
        LogManager.logTrace("SESSION", message); //$NON-NLS-1$
		
		// Ensure service is up/initialized
		checkState();
        
    	// Authenticate the user.
        BrabeLiaPrincipal principal = authenticateUser(userName, credentials, applicationName);
                	            
    	// Invalidate the old session in the cache
        sessionCache.remove(oldSessionID);

        BrabeLiaSessionInfo result = null;
        SessionTransaction readTransaction = null;
        try {
            readTransaction = getReadTransaction();

			result = readTransaction.getSessionInfo(oldSessionID);

			if ( isSessionStateValid(result.getState()) ) {
					
		        if (! result.getUserName().equals(principal.getName())
		        	 || ! result.getApplicationName().equals(applicationName) ) {
		        	result = null;
		        	InvalidSessionException e = new InvalidSessionException("MSG.014.507.0015", TextManager.INSTANCE.getText("MSG.014.507.0015")); //$NON-NLS-1$ //$NON-NLS-1$
		        	I18nLogManager.logError("SESSION", "MSG.014.507.0015", e); //$NON-NLS-1$ //$NON-NLS-2$
		        	throw e;
		        }               
		                    
		        SessionTransaction writeTransaction = null;
		        try {
		            writeTransaction = getWriteTransaction();
		    		writeTransaction.updateSession(oldSessionID, 1);
		    		writeTransaction.incrementClientCount(oldSessionID);
					commitTransaction(writeTransaction, JOIN_SESSION);
					writeTransaction = null;
				
		        } catch (ManagedConnectionException e) {
		            I18nLogManager.logError("SessionSerivceImpl", "MSG.014.507.0014", e); //$NON-NLS-1$ //$NON-NLS-2$
		            rollbackTransaction(writeTransaction, JOIN_SESSION);
		            throw new SessionServiceException(e, "MSG.014.507.0014", TextManager.INSTANCE.getText("MSG.014.507.0014")); //$NON-NLS-1$ 
		        	        	
		        } 
		        finally {
		        	writeTransaction = null;
		        }
    		
		        // Now regenerate the selected session info that should include the changes
		        result = readTransaction.getSessionInfo(oldSessionID);
			}
		        	
	        } catch (ManagedConnectionException e) {
	            I18nLogManager.logError("SESSION", "MSG.014.507.0016", e); //$NON-NLS-1$ //$NON-NLS-2$
	            throw new SessionServiceException(e, "MSG.014.507.0016", TextManager.INSTANCE.getText("MSG.014.507.0016")); //$NON-NLS-1$ 
	        	        	
	        } finally {
	            if( readTransaction != null ) {
	            	try {
	            		readTransaction.close();
	            	} catch (Exception ex) {
	                	I18nLogManager.logWarning("SESSION", "MSG.014.507.0006", ex); //$NON-NLS-1$ //$NON-NLS-2$
	               }
	            }
            	readTransaction = null;
	        }
        
	        // Update the lastPingTime on the clientMonitorCache.
	        if ( clientMonEnabled ) {
	        
	        	// Recreate MonitoredSession if necessary (oldSessionID != retrievedSessionID)
	        	BrabeLiaSessionID newSessionID = result.getSessionID();
	        	MonitoredSession oldSession = (MonitoredSession)clientMonitorCache.find(oldSessionID);
	        	if (oldSessionID.equals(newSessionID)) {
	        		if (oldSession == null) {
	        			oldSession = new MonitoredSession(newSessionID);
	        		} 
	        	} else {
	        		
	        		// IDs do not match, so remove old session
			    	clientMonitorCache.remove(oldSessionID);
	        	}
			    
			    // Update the lastPingTime and add it to the cache with the new sessionID
			    long lastPingTime = System.currentTimeMillis();
			 	oldSession.setLastPingTime(lastPingTime);
			    clientMonitorCache.mark(newSessionID, oldSession);

			    // Set the lastPingTime on the BrabeLiaSessionInfo
			    result.setLastPingTime(lastPingTime);
	        }
	        					
        return result;
    }
    
    /**
     *  @see com.brabelia.platform.security.api.service.SessionServiceInterface#bindProductToSession(com.brabelia.platform.security.api.BrabeLiaSessionID, java.lang.String, java.lang.String[])
     */
    public void bindProductToSession(BrabeLiaSessionID sessionID, String product, String[] productInfo)
        throws InvalidSessionException, SessionServiceException, ServiceException {
        
		// Ensure service is up/initialized
		checkState();
    	// Invalidate the old session in the cache
        sessionCache.remove(sessionID);
        
        SessionTransaction writeTransaction = null;
        try {
            writeTransaction = getWriteTransaction();
    		Collection products = writeTransaction.getProductsForSession(sessionID);
    		if (! products.contains(product)) {
    			writeTransaction.bindSessionToProduct(sessionID, product);
    		}
    		writeTransaction.updateSessionWithProductInfo(sessionID, productInfo);
			commitTransaction(writeTransaction, BIND_PRODUCT_TO_SESSION);
		
        } catch (ManagedConnectionException e) {
            I18nLogManager.logError("SessionSerivceImpl", "MSG.014.507.0012", e); //$NON-NLS-1$  //$NON-NLS-2$
            rollbackTransaction(writeTransaction, BIND_PRODUCT_TO_SESSION);
            throw new SessionServiceException(e, "MSG.014.507.0012", TextManager.INSTANCE.getText("MSG.014.507.0012")); //$NON-NLS-1$ 
        	        	
        } finally {
            if( writeTransaction != null ) {
            	try {
            		writeTransaction.close();
            	} catch (Exception ex) {
                	I18nLogManager.logWarning("SESSION", "MSG.014.507.0006", ex); //$NON-NLS-1$ //$NON-NLS-2$
               }
            }
            writeTransaction = null;
        }            					
    }

    /**
     *  @see com.brabelia.platform.security.api.service.SessionServiceInterface#unbindProductFromSession(com.brabelia.platform.security.api.BrabeLiaSessionID, java.lang.String)
     */
    public void unbindProductFromSession(BrabeLiaSessionID sessionID, String product)
        throws InvalidSessionException, SessionServiceException, ServiceException {
        
		// Ensure service is up/initialized
		checkState();
    	// Invalidate the old session in the cache
        sessionCache.remove(sessionID);
        
        SessionTransaction writeTransaction = null;
        
        // Attempt to clean up the session state in the Product
        terminateSessionForProduct(sessionID, product);
        
        try {
            writeTransaction = getWriteTransaction();
    		Collection products = writeTransaction.getProductsForSession(sessionID);
    		if (products.contains(product)) {
    			writeTransaction.unbindSessionFromProduct(sessionID, product);
    		}
			commitTransaction(writeTransaction, UNBIND_PRODUCT_FROM_SESSION);
		
        } catch (ManagedConnectionException e) {
            I18nLogManager.logError("SessionSerivceImpl", "MSG.014.507.0013", e); //$NON-NLS-1$  //$NON-NLS-2$
            rollbackTransaction(writeTransaction, UNBIND_PRODUCT_FROM_SESSION);
            throw new SessionServiceException(e, "MSG.014.507.0013", TextManager.INSTANCE.getText("MSG.014.507.0013")); //$NON-NLS-1$ 
        	        	
        } finally {
            if( writeTransaction != null ) {
            	try {
            		writeTransaction.close();
            	} catch (Exception ex) {
                	I18nLogManager.logWarning("SESSION", "MSG.014.507.0006", ex); //$NON-NLS-1$ //$NON-NLS-2$
               }
            }
            writeTransaction = null;
        }            					
    }


    /**
     *  @see com.brabelia.platform.security.api.service.SessionServiceInterface#getSessionsLoggedInToVDB(java.lang.String, java.lang.String)
     */
	public Collection getSessionsLoggedInToVDB(String VDBName, String VDBVersion) 
		throws SessionServiceException, ServiceStateException {
					
		Object[] message = {"SessionServiceImpl.getSessionsLoggedInToVDB(", VDBName, VDBVersion, ")"}; //$NON-NLS-1$
		LogManager.logTrace("SESSION", message); //$NON-NLS-1$
		message = null;
		
		checkState();
		
		Collection sessionIDs = Collections.EMPTY_LIST;

		SessionTransaction transaction = null;
		try {
			transaction = getReadTransaction();

			sessionIDs = transaction.getSessionsLoggedInToVDB(VDBName, VDBVersion);
			
			commitTransaction(transaction, GET_SESSIONS_LOGGED_IN_TO_VDB);
							
		} catch ( ManagedConnectionException e ) {
		
			I18nLogManager.logError("SESSION", "MSG.014.507.0017", e); //$NON-NLS-1$ //$NON-NLS-2$
			throw new SessionServiceException(e, "MSG.014.507.0017", TextManager.INSTANCE.getText("MSG.014.507.0017")); //$NON-NLS-1$
			
		} finally {
			if( transaction != null ) {
				try {
					transaction.close();
				} catch (Exception ex) {
					I18nLogManager.logWarning("SESSION", "MSG.014.507.0006", ex); //$NON-NLS-1$ //$NON-NLS-2$
				}
				transaction = null;
			}
		}
		
		return sessionIDs;
	}


    /**
     *  @see com.brabelia.platform.security.api.service.SessionServiceInterface#closeSession(com.brabelia.platform.security.api.BrabeLiaSessionID)
     */
    public synchronized void closeSession(BrabeLiaSessionID sessionID) 
    	throws InvalidSessionException, SessionServiceException, ServiceStateException {
    	
        Object[] message = {"SessionServiceImpl.closeSession(", sessionID, ")"}; //$NON-NLS-1$
        LogManager.logTrace("SESSION", message); //$NON-NLS-1$
		message = null;
            
		// Ensure service is up/initialized
    	checkState();

        // Make sure all products get a chance to clean up session state
    	terminateSessionForProducts(sessionID);

        SessionTransaction transaction = null;
        try {
            transaction = getWriteTransaction();

    		BrabeLiaSessionInfo sessionInfo = transaction.getSessionInfo(sessionID);
    		int currentState = sessionInfo.getState();
    		// Close only an active session
    		if (currentState == 1) {
    	        transaction.closeSession(sessionID, 3, sessionInfo.getClientCount());
    		}
            commitTransaction(transaction, CLOSE_SESSION);
                    	                
        } catch (ManagedConnectionException e) {
            I18nLogManager.logError("SESSION", "MSG.014.507.0018", e); //$NON-NLS-1$ //$NON-NLS-2$
            rollbackTransaction(transaction, CLOSE_SESSION);
            throw new SessionServiceException(e, "MSG.014.507.0018", TextManager.INSTANCE.getText("MSG.014.507.0018")); //$NON-NLS-1$ 
        	        	
        } catch (SessionServiceException e) {
            // Pass-thru
            I18nLogManager.logError("SESSION", "MSG.014.507.0019", e, new Object[]{e.getMessage()}); //$NON-NLS-1$ //$NON-NLS-2$
            rollbackTransaction(transaction, CLOSE_SESSION);
            throw e;
            
        } catch (InvalidSessionException e) {
            // Session is already invalid; nothing to close
            I18nLogManager.logWarning("SESSION", "MSG.014.507.0019", e, new Object[]{e.getMessage()}); //$NON-NLS-1$ //$NON-NLS-2$
            rollbackTransaction(transaction, CLOSE_SESSION);
            return;
            
        } finally {
            if( transaction != null ) {
                try {
                	transaction.close();
                } catch (Exception ex) {
                	I18nLogManager.logWarning("SESSION", "MSG.014.507.0006", ex); //$NON-NLS-1$ //$NON-NLS-2$
                }
            	transaction = null;
            }
            
            // Invalidate the session in the cache
        	sessionCache.remove(sessionID);
        	if (clientMonEnabled) {
        	    clientMonitorCache.remove(sessionID);
        	}
            
        }
    }


    private synchronized void expireSession(BrabeLiaSessionID sessionID) 
    	throws InvalidSessionException, SessionServiceException, ServiceException  {
    	
        Object[] message = {"SessionServiceImpl.expireSession(", sessionID, ")"}; //$NON-NLS-1$
        LogManager.logTrace("SESSION", message); //$NON-NLS-1$
		message = null;
            
		// Ensure service is up/initialized
    	checkState();

        // Make sure all products get a chance to clean up session state
        terminateSessionForProducts(sessionID);

        SessionTransaction transaction = null;
        try {
            transaction = getWriteTransaction();

    		BrabeLiaSessionInfo sessionInfo = transaction.getSessionInfo(sessionID);
    		int currentState = sessionInfo.getState();
    		// Expire only an active session
    		if (currentState == 1) {
    	        transaction.closeSession(sessionID, 4, sessionInfo.getClientCount());
    		}
            commitTransaction(transaction, EXPIRE_SESSION);
                    	                
	        } catch (ManagedConnectionException e) {
	            I18nLogManager.logError("SESSION", "MSG.014.507.0020", e); //$NON-NLS-1$ //$NON-NLS-2$
	            rollbackTransaction(transaction, EXPIRE_SESSION);
	            throw new SessionServiceException(e, "MSG.014.507.0020", TextManager.INSTANCE.getText("MSG.014.507.0020")); //$NON-NLS-1$ 
        	        	
        } catch (SessionServiceException e) {
            // Pass-thru
            I18nLogManager.logError("SESSION", "MSG.014.507.0021", e, new Object[]{e.getMessage()}); //$NON-NLS-1$ //$NON-NLS-2$
            rollbackTransaction(transaction, EXPIRE_SESSION);
            throw e;
            
        } catch (InvalidSessionException e) {
            // Session is already invalid; nothing to expire
            I18nLogManager.logWarning("SESSION", "MSG.014.507.0021", e, new Object[]{e.getMessage()}); //$NON-NLS-1$ //$NON-NLS-2$
            rollbackTransaction(transaction, EXPIRE_SESSION);
            return;
            
        } finally {
            if( transaction != null ) {
                try {
                	transaction.close();
                } catch (Exception ex) {
                	I18nLogManager.logWarning("SESSION", "MSG.014.507.0006", ex); //$NON-NLS-1$ //$NON-NLS-2$
                }
            	transaction = null;
            }
            
            // Invalidate the session in the cache
        	sessionCache.remove(sessionID);
        }
    }


	private void terminateSessionForProduct(BrabeLiaSessionID id, String product) {

		// First validate the session, because it won't be cleaned up if its not valid.
		SessionToken token = null;
    	try {
    		token = validateSession(id);
    	} catch (Exception e) {
            I18nLogManager.logWarning("SESSION", "MSG.014.507.0022", e, new Object[]{id}); //$NON-NLS-1$ //$NON-NLS-2$
    	}
	
		// Ensure a termination handler has been defined to clean this product
		SessionTerminationHandler handler = (SessionTerminationHandler)terminationHandlerMap.get(product);
	    if (handler != null) {
    		try {
    			handler.cleanup(token);
			} catch (Exception e) {
                I18nLogManager.logWarning("SESSION", "MSG.014.507.0023", e, new Object[]{handler.getProductName()}); //$NON-NLS-1$ //$NON-NLS-2$
			}
	    } else {
	        // Add an error message
	        I18nLogManager.logWarning("SERVICE", "MSG.014.507.0024", new Object[]{product}); //$NON-NLS-1$ //$NON-NLS-2$
	    }
	}

	
    /**
     * For all registered products that are bound to the specified sessionID, this
     * method causes those products to cleanup state associated with the session.  This
     * method will also get called by the SessionServiceImpl whenever the session is
     * invalidated (i.e. terminated, expired, or closed). 
     * @param id The sessionID that has been being invalidated
     */
	private void terminateSessionForProducts(BrabeLiaSessionID id) {

		// Validate the session to obtain the token passed to the products' handlers
		SessionToken token = null;
    	try {
    		token = validateSession(id);
    	} catch (Exception e) {
            I18nLogManager.logWarning("SESSION", "MSG.014.507.0025", e, new Object[]{id}); //$NON-NLS-1$ //$NON-NLS-2$
    	}
	

		SessionTransaction transaction = null;
		Collection products = null;
		try {
			transaction = getReadTransaction();
			products = transaction.getProductsForSession(id);
			commitTransaction(transaction, TERMINATE_SESSION_FOR_PRODUCTS);	

		} catch (ManagedConnectionException e) {
			I18nLogManager.logError("SESSION", "MSG.014.507.0026", e); //$NON-NLS-1$ //$NON-NLS-2$
			try {
				rollbackTransaction(transaction, TERMINATE_SESSION_FOR_PRODUCTS);
			} catch (Exception e1) {
				// rollback failure is already logged
			}
			return;

		} catch (SessionServiceException sse) {
			I18nLogManager.logError("SESSION", "MSG.014.507.0027", sse); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		
		} finally {
			if( transaction != null ) {
				try {
					transaction.close();
				} catch (Exception ex) {
					I18nLogManager.logWarning("SESSION", "MSG.014.507.0006", ex); //$NON-NLS-1$ //$NON-NLS-2$
				}
				transaction = null;
			}
		}

		// Invoke cleanup in all the bound products
		Iterator iter = products.iterator();
		while(iter.hasNext()) {
			final String product = (String)iter.next();
			
			// Ensure a termination handler has been defined to clean this product
			SessionTerminationHandler handler = (SessionTerminationHandler)terminationHandlerMap.get(product);
		    if (handler != null) {
				try {
					handler.cleanup(token);
				} catch (Exception e) {
	                I18nLogManager.logWarning("SESSION", "MSG.014.507.0028", e, new Object[]{handler.getProductName()}); //$NON-NLS-1$ //$NON-NLS-2$
				}
		    } else {
		        // Add an error message
		        I18nLogManager.logWarning("SESSION", "MSG.014.507.0024", new Object[]{product}); //$NON-NLS-1$ //$NON-NLS-2$
		    }
		}
	}


	/**
	 *  @see com.brabelia.platform.security.api.service.SessionServiceInterface#terminateSession(com.brabelia.platform.security.api.BrabeLiaSessionID, com.brabelia.platform.security.api.BrabeLiaSessionID)
	 */
	public boolean terminateSession(BrabeLiaSessionID sessionID, BrabeLiaSessionID adminSessionID)
		 throws InvalidSessionException, AuthorizationException, SessionServiceException, ServiceStateException {
		
		Object[] message = {"SessionServiceImpl.terminateSession(\"", sessionID, "\", by ", adminSessionID, ")"}; //$NON-NLS-9$
		LogManager.logTrace("SESSION", message); //$NON-NLS-1$
		message = null;
		
		// Ensure service is up/initialized
		checkState();
								
    	return terminateSession(sessionID);
	}


	/**
	 *  @see com.brabelia.platform.security.api.service.SessionServiceInterface#removeSessions(java.util.Collection, com.brabelia.platform.security.api.BrabeLiaSessionID)
	 */
	public boolean removeSessions(Collection userSessionIDs, BrabeLiaSessionID adminSessionID)
		 throws AuthorizationException, SessionServiceException, ServiceStateException, InvalidSessionException {
		
		Object[] message = {"SessionServiceImpl.removeSessions(\"", userSessionIDs, "\", by ", adminSessionID, ")"}; //$NON-NLS-9$
		LogManager.logTrace("SESSION", message); //$NON-NLS-1$
		message = null;
		
		checkState();
		
		boolean result = true;
		SessionTransaction transaction = null;
		try {
			transaction = getWriteTransaction();
			transaction.removeSessions(userSessionIDs);
			commitTransaction(transaction, REMOVE_SESSIONS);
		
		} catch (ManagedConnectionException e) {
			I18nLogManager.logWarning("SESSION", "MSG.014.507.0029", e); //$NON-NLS-1$ //$NON-NLS-2$
			rollbackTransaction(transaction, REMOVE_SESSIONS);
			throw new SessionServiceException(e, "MSG.014.507.0029", TextManager.INSTANCE.getText("MSG.014.507.0029")); //$NON-NLS-1$
		} finally {
			if ( transaction != null ) {
				try {
					transaction.close();
				} catch (Exception ex) {
					I18nLogManager.logWarning("SESSION", "MSG.014.507.0006", ex); //$NON-NLS-1$ //$NON-NLS-2$
				}
				transaction = null;
			}
		}
		return result;
	}


	/**
	 *  @see com.brabelia.platform.security.api.service.SessionServiceInterface#terminateSessions(java.util.Collection, com.brabelia.platform.security.api.BrabeLiaSessionID)
	 */
	public synchronized boolean terminateSessions(Collection userSessionIDs, BrabeLiaSessionID adminSessionID)
		 throws InvalidSessionException, AuthorizationException, SessionServiceException, ServiceStateException {
		
		Object[] message = {"SessionServiceImpl.terminateSessions(\"", userSessionIDs, "\", by ", adminSessionID, ")"}; //$NON-NLS-9$
		LogManager.logTrace("SESSION", message); //$NON-NLS-1$
		message = null;
		
		// Ensure service is up/initialized
		checkState();
								
    	boolean result = false;
		SessionTransaction transaction = null;
		BrabeLiaSessionID aUserSessionID = null;
		Iterator iter = userSessionIDs.iterator();
		try {
			transaction = getWriteTransaction();

			while (iter.hasNext()) {
				aUserSessionID = (BrabeLiaSessionID)iter.next();
	
	        	// Make sure all products get a chance to clean up session state
	        	terminateSessionForProducts(aUserSessionID);
	        	try {
		    	    BrabeLiaSessionInfo sessionInfo = transaction.getSessionInfo(aUserSessionID);
		    		int currentState = sessionInfo.getState();
		    		// Terminate only an active session
		    		if (currentState == 1) {
		    	        transaction.closeSession(aUserSessionID, 5, sessionInfo.getClientCount());
		    		}
	        	} catch (InvalidSessionException e) {
	        		result = false;

			        I18nLogManager.logWarning("SESSION", "MSG.014.507.0030", e); //$NON-NLS-1$ //$NON-NLS-2$
		
			        // Skip any invalid sessions.
			    	continue;
			                	
				} finally {
				    // Always invalidate the session in the cache
		        	sessionCache.remove(aUserSessionID);
		        	if (clientMonEnabled) {
		        	    clientMonitorCache.remove(aUserSessionID);
		        	}    	        
		        }
                   	        
				result = (result ? true : result);
			}

			commitTransaction(transaction, TERMINATE_SESSION);
		
        } catch (ManagedConnectionException e) {
            I18nLogManager.logWarning("SESSION", "MSG.014.507.0031", e); //$NON-NLS-1$ //$NON-NLS-2$
            rollbackTransaction(transaction, TERMINATE_SESSION);
            throw new SessionServiceException(e, "MSG.014.507.0031", TextManager.INSTANCE.getText("MSG.014.507.0031")); //$NON-NLS-1$ 
        	        	
        } finally {
            if( transaction != null ) {
                try {
                	transaction.close();
                } catch (Exception ex) {
                	I18nLogManager.logWarning("SESSION", "MSG.014.507.0006", ex); //$NON-NLS-1$ //$NON-NLS-2$
                }
            	transaction = null;
            }
            
        }
        
    	return result;
	}


    /**
     * Sets the specified session to the terminated state and closes the session in the database.
     * Returns a boolean indicating the success of this action.
     * @param terminatedSessionID The session to be terminated.
     * @return A boolean indicating the success of the termination.
     * @throws InvalidSessionException if terminated <code>BrabeLiaSessionID</code> is invalid.
     * @throws AuthorizationException if caller does not have the authority to terminate the sessions.
     * @throws SessionServiceException for general Service errors or failures.
     */
	private synchronized boolean terminateSession(BrabeLiaSessionID terminatedSessionID)
		 throws InvalidSessionException, AuthorizationException, SessionServiceException {
		
    	boolean result = false;
		SessionTransaction transaction = null;

		// Make sure all products get a chance to clean up session state
		terminateSessionForProducts(terminatedSessionID);

		try {

			transaction = getWriteTransaction();

			BrabeLiaSessionInfo sessionInfo = transaction.getSessionInfo(terminatedSessionID);
			int currentState = sessionInfo.getState();
			// Terminate only an active session
			if (currentState == 1) {
                transaction.closeSession(terminatedSessionID, 5, sessionInfo.getClientCount());
			}
			commitTransaction(transaction, TERMINATE_SESSION);
			result = true;

        } catch (ManagedConnectionException e) {
            I18nLogManager.logError("SESSION", "MSG.014.507.0033", e); //$NON-NLS-1$ //$NON-NLS-2$
            rollbackTransaction(transaction, TERMINATE_SESSION);
            throw new SessionServiceException(e, "MSG.014.507.0033", TextManager.INSTANCE.getText("MSG.014.507.0033")); //$NON-NLS-1$ 
        	        	
        } catch (SessionServiceException e) {
            // Pass-thru
            I18nLogManager.logError("SESSION", "MSG.014.507.0034", e, new Object[]{e.getMessage()}); //$NON-NLS-1$ //$NON-NLS-2$
            rollbackTransaction(transaction, TERMINATE_SESSION);
            throw e;
        	
        } catch (InvalidSessionException e) {
            // Session is already invalid; report failure
            I18nLogManager.logWarning("SESSION", "MSG.014.507.0034", e, new Object[]{e.getMessage()}); //$NON-NLS-1$ //$NON-NLS-2$
            rollbackTransaction(transaction, TERMINATE_SESSION);
            return result;

        } finally {
            if( transaction != null ) {
                try {
                	transaction.close();
                } catch (Exception ex) {
                	I18nLogManager.logWarning("SESSION", "MSG.014.507.0006", ex); //$NON-NLS-1$ //$NON-NLS-2$
                }
            	transaction = null;
            }
            // Always invalidate the session in the cache
        	sessionCache.remove(terminatedSessionID);
        	if (clientMonEnabled) {
        	    clientMonitorCache.remove(terminatedSessionID);
        	}
        }
        return result;
	}
	

    /**
     * Determines if the supplied session is currently valid, i.e. ACTIVE or SUBSCRIBER.
     * Returns false if no Session exists for the provided sessionID.
     * @param sessionID The session to be validated.
     * @throws SessionServiceException for general Service errors or failures.
     */
    public boolean isSessionValid(BrabeLiaSessionID sessionID)
        throws SessionServiceException, ServiceStateException{

        Object[] message = {"SessionServiceImpl.isSessionValid(", sessionID, ")"}; //$NON-NLS-1$
        LogManager.logTrace("SESSION", message); //$NON-NLS-1$
		message = null;

    	// Ensure service is up/initialized
    	checkState();

        boolean result = false;

        // Consult the database
		SessionTransaction transaction = null;
        try {

			transaction = getReadTransaction();
	    	int state = transaction.getSessionState(sessionID); 	
	    	result = isSessionStateValid(state);

        } catch (ManagedConnectionException e) {
            I18nLogManager.logError("SESSION", "MSG.014.507.0035", e); //$NON-NLS-1$ //$NON-NLS-2$
            throw new SessionServiceException(e, "MSG.014.507.0035", TextManager.INSTANCE.getText("MSG.014.507.0035")); //$NON-NLS-1$ 
        	        	
	    } catch (InvalidSessionException e) {
        	result = false;
            
        } finally {
            if( transaction != null ) {
                try {
                	transaction.close();
                } catch (Exception ex) {
                	I18nLogManager.logWarning("SESSION", "MSG.014.507.0006", ex); //$NON-NLS-1$ //$NON-NLS-2$
                }
            	transaction = null;
            }
        }
        

        return result;
    }
    
    private boolean isSessionStateValid(int state) {
    	boolean result = false;    	
    	// 1 = ACTIVE, 2 = SUBSCRIBER
    	result = ((state == 1) || (state == 2));
        return result;
    }


    /**
     *  Effects: retrieves a copy of the Info object for the specified session.
     */
    public BrabeLiaSessionInfo getSessionInfo(BrabeLiaSessionID sessionID)
         throws InvalidSessionException, SessionServiceException, ServiceStateException {

        Object[] message = {"SessionServiceImpl.getSessionInfo(", sessionID, ")"}; //$NON-NLS-1$
        LogManager.logTrace("SESSION", message); //$NON-NLS-1$
		message = null;

		// Ensure service is up/initialized
    	checkState();
                 
		return getBrabeLiaSessionInfo(sessionID);            
    }


    /**
     * Effects: Returns a Collection of info objects for all the active sessions.    
     * @return a Collection of <code>BrabeLiaSessionInfo</code> objects for the active sessions.
     * @throws SessionServiceException if an error occurs retrieving the information.
     */
	public Collection getActiveSessions()
         throws SessionServiceException, ServiceStateException {
        
		LogManager.logTrace("SESSION", "SessionServiceImpl.getActiveSessions()"); //$NON-NLS-1$ //$NON-NLS-2$
            
		// Ensure service is up/initialized
    	checkState();
        
        return privilegedGetActiveSessions();
                        
     }
     

    /**
     * Effects: Returns a Collection of info objects for all the active sessions,
     * without checking the service state.
     * @return a Collection of <code>BrabeLiaSessionInfo</code> objects for the active sessions.
     * @throws SessionServiceException if an error occurs retrieving the information.
     */
    private Collection privilegedGetActiveSessions() throws SessionServiceException {

		Collection result = null;
		SessionTransaction transaction = null;
		try {
	        transaction = getReadTransaction();
	        result = transaction.getSessionsOfState(1);
	        
        } catch (ManagedConnectionException e) {
            I18nLogManager.logError("SESSION", "MSG.014.507.0036", e); //$NON-NLS-1$ //$NON-NLS-2$
            throw new SessionServiceException(e, "MSG.014.507.0036", TextManager.INSTANCE.getText("MSG.014.507.0036")); //$NON-NLS-1$ 
        	        	
        } finally {
            if( transaction != null ) {
                try {
                	transaction.close();
                } catch (Exception ex) {
                	LogManager.logWarning("SESSION", ex, "Unable to close transaction"); //$NON-NLS-1$ //$NON-NLS-2$
                }
            	transaction = null;
            }
        }

        // Add the lastPingTime to any of the Session Info objects.
        if (clientMonEnabled) {
        	Iterator sessionItr = result.iterator();
        	while(sessionItr.hasNext()) {
        		BrabeLiaSessionInfo sessionInfo = (BrabeLiaSessionInfo)sessionItr.next();
        	
        		// Retrieve the session lastPingTime from the cache, if found,
        		// Set the lastPingTime on the BrabeLiaSessionInfo.
		    	MonitoredSession aSession = (MonitoredSession)clientMonitorCache.find(sessionInfo.getSessionID());
		    	if (aSession != null) {
                	sessionInfo.setLastPingTime(aSession.getLastPingTime());
		    	}
        	}
        	
        	return result;
        }
        return result;
    }

    /**
     * Effects: Returns a Collection of info objects for all the sessions in the database
     * @return a Collection of <code>BrabeLiaSessionInfo</code> objects for all the sessions.
     * @throws SessionServiceException if an error occurs retrieving the information.
     */
    public Collection getAllSessions()
         throws SessionServiceException, ServiceStateException {

        LogManager.logTrace("SESSION", "SessionServiceImpl.getAllSessions()"); //$NON-NLS-1$ //$NON-NLS-2$
            
		// Ensure service is up/initialized
    	checkState();

		Collection result = new ArrayList();
		SessionTransaction transaction = null;
		try {
	        transaction = getReadTransaction();
	        result = transaction.getAllSessions();
	        
        } catch (ManagedConnectionException e) {
            I18nLogManager.logError("SESSION", "MSG.014.507.0037", e); //$NON-NLS-1$ //$NON-NLS-2$
            throw new SessionServiceException(e, "MSG.014.507.0037", TextManager.INSTANCE.getText("MSG.014.507.0037")); //$NON-NLS-1$ 
        	        	
        } finally {
            if( transaction != null ) {
                try {
                	transaction.close();
                } catch (Exception ex) {
                	I18nLogManager.logWarning("SESSION", "MSG.014.507.0006", ex); //$NON-NLS-1$ //$NON-NLS-2$
                }
            	transaction = null;
            }
        }

        // Add the lastPingTime to any of the Session Info objects.
        if (clientMonEnabled) {
        	// Add the lastPingTime to any of the Session Info objects.
        	Iterator sessionItr = result.iterator();
        	while(sessionItr.hasNext()) {
        		BrabeLiaSessionInfo sessionInfo = (BrabeLiaSessionInfo)sessionItr.next();
        	
        		if (sessionInfo.getState() == 1) {
        			
        			// Retrieve the session lastPingTime from the cache, if found,
        			// Set the lastPingTime on the BrabeLiaSessionInfo.
		    		MonitoredSession aSession = (MonitoredSession)clientMonitorCache.find(sessionInfo.getSessionID());
		    		if (aSession != null) {
		    			sessionInfo.setLastPingTime(aSession.getLastPingTime());
		    		}
		    	}
        	}
        	return result;
		}
		return result;
    }


    /**
     *  @see com.brabelia.platform.security.api.service.SessionServiceInterface#getActiveSessionsCount()
     */
    public int getActiveSessionsCount() throws SessionServiceException, ServiceException  {
        LogManager.logTrace("SESSION", "SessionServiceImpl.getAllSessionsCount()"); //$NON-NLS-1$ //$NON-NLS-2$
            
		// Ensure service is up/initialized
    	checkState();
    	

		int result = -1;
		SessionTransaction transaction = null;
		try {
	        transaction = getReadTransaction();
	        result = transaction.getSessionsOfStateCount(1);
	        
        } catch (ManagedConnectionException e) {
            I18nLogManager.logError("SESSION", "MSG.014.507.0037", e); //$NON-NLS-1$ //$NON-NLS-2$
            throw new SessionServiceException(e, "MSG.014.507.0037", TextManager.INSTANCE.getText("MSG.014.507.0037")); //$NON-NLS-1$ 
        	        	
        } finally {
            if( transaction != null ) {
                try {
                	transaction.close();
                } catch (Exception ex) {
                	I18nLogManager.logWarning("SESSION", "MSG.014.507.0006", ex); //$NON-NLS-1$ //$NON-NLS-2$
                }
            	transaction = null;
            }
        }
        

        return result;
	}
	
    /**
     *  @see com.brabelia.platform.security.api.service.SessionServiceInterface#getAllSessionsCount()
     */
    public int getAllSessionsCount() throws SessionServiceException, ServiceException  {
        LogManager.logTrace("SESSION", "SessionServiceImpl.getAllSessionsCount()"); //$NON-NLS-1$ //$NON-NLS-2$
            
		// Ensure service is up/initialized
    	checkState();
    	

		int result = -1;
		SessionTransaction transaction = null;
		try {
	        transaction = getReadTransaction();
	        result = transaction.getAllSessionsCount();
	        
        } catch (ManagedConnectionException e) {
            I18nLogManager.logError("SESSION", "MSG.014.507.0037", e); //$NON-NLS-1$ //$NON-NLS-2$
            throw new SessionServiceException(e, "MSG.014.507.0037", TextManager.INSTANCE.getText("MSG.014.507.0037")); //$NON-NLS-1$ 
        	        	
        } finally {
            if( transaction != null ) {
                try {
                	transaction.close();
                } catch (Exception ex) {
                	I18nLogManager.logWarning("SESSION", "MSG.014.507.0006", ex); //$NON-NLS-1$ //$NON-NLS-2$
                }
            	transaction = null;
            }
        }
        

        return result;
	}
	
    /**
     *  @see com.brabelia.platform.security.api.service.SessionServiceInterface#getActiveConnectionsCountForProduct(java.lang.String)
     */
    public int getActiveConnectionsCountForProduct(String product) throws SessionServiceException, ServiceException {
        LogManager.logTrace("SESSION", "SessionServiceImpl.getActiveConnectionCountForProduct()"); //$NON-NLS-1$ //$NON-NLS-2$
            
		// Ensure service is up/initialized
    	checkState();

		int result = -1;
		SessionTransaction transaction = null;
		try {
	        transaction = getReadTransaction();
	        result = transaction.getConnectionsCountOfStateForProductCount(product, 1);	        
	        
        } catch (ManagedConnectionException e) {
            I18nLogManager.logError("SESSION", "MSG.014.507.0038", e); //$NON-NLS-1$ //$NON-NLS-2$
            throw new SessionServiceException(e, "MSG.014.507.0038", TextManager.INSTANCE.getText("MSG.014.507.0038")); //$NON-NLS-1$ 
        	        	
        } finally {
            if( transaction != null ) {
                try {
                	transaction.close();
                } catch (Exception ex) {
                	I18nLogManager.logWarning("SESSION", "MSG.014.507.0006", ex); //$NON-NLS-1$ //$NON-NLS-2$
                }
            	transaction = null;
            }
        }
        

        return result;
	
	
	}

    /**
     *  @see com.brabelia.platform.security.api.service.SessionServiceInterface#getAllConnectionsCountForProduct(java.lang.String)
     */
    public int getAllConnectionsCountForProduct(String product) throws SessionServiceException, ServiceException {
        LogManager.logTrace("SESSION", "SessionServiceImpl.getAllConnectionCountForProduct()"); //$NON-NLS-1$ //$NON-NLS-2$
            
		// Ensure service is up/initialized
    	checkState();

		int result = -1;
		SessionTransaction transaction = null;
		try {
	        transaction = getReadTransaction();
	        result = transaction.getAllConnectionsCountForProduct(product);	        
	        
        } catch (ManagedConnectionException e) {
            I18nLogManager.logError("SESSION", "MSG.014.507.0039", e); //$NON-NLS-1$ //$NON-NLS-2$
            throw new SessionServiceException(e, "MSG.014.507.0039", TextManager.INSTANCE.getText("MSG.014.507.0039")); //$NON-NLS-1$ 
        	        	
        } finally {
            if( transaction != null ) {
                try {
                	transaction.close();
                } catch (Exception ex) {
                	I18nLogManager.logWarning("SESSION", "MSG.014.507.0006", ex); //$NON-NLS-1$ //$NON-NLS-2$
                }
            	transaction = null;
            }
        }
        

        return result;
	}


    /**
     * @see com.brabelia.platform.security.api.service.SessionServiceInterface#getActiveSessionsForUser(java.lang.String)
     */
	public Collection getActiveSessionsForUser(String userName)
         throws InvalidBrabeLiaPrincipalException, SessionServiceException, ServiceStateException {
        
		LogManager.logTrace("SESSION", "SessionServiceImpl.getActiveSessionsForUser()"); //$NON-NLS-1$ //$NON-NLS-2$
            
		// Ensure service is up/initialized
    	checkState();

        BrabeLiaPrincipal userPrincipal = null;
    	try {
    		userPrincipal = getMembershipServiceProxy().getPrincipalForUser(userName);

        } catch (ServiceException e) {
            I18nLogManager.logError("SESSION", "ERR.014.507.0004", e); //$NON-NLS-1$ //$NON-NLS-2$
            throw new SessionServiceException(e, "ERR.014.507.0004", TextManager.INSTANCE.getText("ERR.014.507.0004")); //$NON-NLS-1$ 
        	
        } catch (ComponentNotFoundException e) {
            I18nLogManager.logError("SESSION", "ERR.014.507.0004", e); //$NON-NLS-1$ //$NON-NLS-2$
            throw new SessionServiceException(e, "ERR.014.507.0004", TextManager.INSTANCE.getText("ERR.014.507.0004")); //$NON-NLS-1$ 
    		
        } catch (BrabeLiaSecurityException e) {
            I18nLogManager.logError("SESSION", "MSG.014.507.0040", e, new Object[]{userName}); //$NON-NLS-1$ //$NON-NLS-2$
            throw new SessionServiceException(e, "MSG.014.507.0040", TextManager.INSTANCE.getText("MSG.014.507.0040")); //$NON-NLS-1$ 
        	
        }
        
        if (userPrincipal == null) {
            InvalidBrabeLiaPrincipalException e = new InvalidBrabeLiaPrincipalException("ERR.014.507.0008", TextManager.INSTANCE.getText("ERR.014.507.0008")); //$NON-NLS-1$
            I18nLogManager.logError("SESSION", "MSG.014.507.0041", e); //$NON-NLS-1$ //$NON-NLS-2$
            throw e;
        }
        Collection result = null;
		SessionTransaction transaction = null;
		try {
            transaction = getReadTransaction();
            result = transaction.getSessionsOfStateForUser(userName, 1);
            
        } catch (ManagedConnectionException e) {
            I18nLogManager.logError("SESSION", "MSG.014.507.0042", e); //$NON-NLS-1$ //$NON-NLS-2$
            throw new SessionServiceException(e, "MSG.014.507.0042", TextManager.INSTANCE.getText("MSG.014.507.0042")); //$NON-NLS-1$ 
        	        	
        } finally {
            if( transaction != null ) {
                try {
                	transaction.close();
                } catch (Exception ex) {
                	I18nLogManager.logWarning("SESSION", "MSG.014.507.0006", ex); //$NON-NLS-1$ //$NON-NLS-2$
                }
            	transaction = null;
            }
        }

        // Add the lastPingTime to any of the Session Info objects.
        if (clientMonEnabled) {
        	// Add the lastPingTime to any of the Session Info objects.
        	Iterator sessionItr = result.iterator();
        	while(sessionItr.hasNext()) {
        		BrabeLiaSessionInfo sessionInfo = (BrabeLiaSessionInfo)sessionItr.next();
        	
        		// Retrieve the session lastPingTime from the cache, if found,
        		// Set the lastPingTime on the BrabeLiaSessionInfo.
		    	MonitoredSession aSession = (MonitoredSession)clientMonitorCache.find(sessionInfo.getSessionID());
		    	if (aSession != null) {
                	sessionInfo.setLastPingTime(aSession.getLastPingTime());
		    	}
        	}
        	return result;
		}
		return result;
    }        
       

    /**
     * @see com.brabelia.platform.security.api.service.SessionServiceInterface#getSessionsForUser(java.lang.String)
     */
	public List getSessionsForUser(String userName)
         throws InvalidBrabeLiaPrincipalException, SessionServiceException, ServiceStateException {

		LogManager.logTrace("SESSION", "SessionServiceImpl.getSessionsForUser()"); //$NON-NLS-1$ //$NON-NLS-2$
            
		// Ensure service is up/initialized
    	checkState();

        BrabeLiaPrincipal userPrincipal = null;
    	try {
    		userPrincipal = getMembershipServiceProxy().getPrincipalForUser(userName);
                            
        } catch (ServiceException e) {
            I18nLogManager.logError("SESSION", "ERR.014.507.0004", e); //$NON-NLS-1$ //$NON-NLS-2$
            throw new SessionServiceException(e, "ERR.014.507.0004", TextManager.INSTANCE.getText("ERR.014.507.0004")); //$NON-NLS-1$ 
        	
        } catch (ComponentNotFoundException e) {
            I18nLogManager.logError("SESSION", "ERR.014.507.0004", e); //$NON-NLS-1$ //$NON-NLS-2$
            throw new SessionServiceException(e, "ERR.014.507.0004", TextManager.INSTANCE.getText("ERR.014.507.0004")); //$NON-NLS-1$ 
    		
        } catch (BrabeLiaSecurityException e) {
            I18nLogManager.logError("SESSION", "MSG.014.507.0043", e, new Object[]{userName}); //$NON-NLS-1$ //$NON-NLS-2$
            throw new SessionServiceException(e, "MSG.014.507.0043", TextManager.INSTANCE.getText("MSG.014.507.0043", userName)); //$NON-NLS-1$ //$NON-NLS-1$
        	
        }
        if (userPrincipal == null) {
            InvalidBrabeLiaPrincipalException e = new InvalidBrabeLiaPrincipalException("MSG.014.507.0043", TextManager.INSTANCE.getText("MSG.014.507.0043", userName)); //$NON-NLS-1$ //$NON-NLS-1$
            I18nLogManager.logError("SESSION", "MSG.014.507.0041", e); //$NON-NLS-1$ //$NON-NLS-2$
            throw e;
        }
        
        List result = null;
		SessionTransaction transaction = null;
		try {
            transaction = getReadTransaction();
            result = transaction.getAllSessionsForUser(userName);

        } catch (ManagedConnectionException e) {
            I18nLogManager.logError("SESSION", "MSG.014.507.0044", e); //$NON-NLS-1$ //$NON-NLS-2$
            throw new SessionServiceException(e, "MSG.014.507.0044", TextManager.INSTANCE.getText("MSG.014.507.0044")); //$NON-NLS-1$ 
        	        	
        } finally {
            if( transaction != null ) {
                try {
                	transaction.close();
                } catch (Exception ex) {
                	I18nLogManager.logWarning("SESSION", "MSG.014.507.0006", ex); //$NON-NLS-1$ //$NON-NLS-2$
                }
            	transaction = null;
            }
        }

		
        // Add the lastPingTime to any of the Session Info objects.
        if (clientMonEnabled) {
        	// Add the lastPingTime to any of the Session Info objects.
        	Iterator sessionItr = result.iterator();
        	while(sessionItr.hasNext()) {
        		BrabeLiaSessionInfo sessionInfo = (BrabeLiaSessionInfo)sessionItr.next();
            	
        		if (sessionInfo.getState() == 1) {
			    	
        			// Retrieve the session lastPingTime from the cache, if found,
        			// Set the lastPingTime on the BrabeLiaSessionInfo.
		    		MonitoredSession aSession = (MonitoredSession)clientMonitorCache.find(sessionInfo.getSessionID());
		    		if (aSession != null) {
		    			sessionInfo.setLastPingTime(aSession.getLastPingTime());
		    		}
        		}
        	}
        	return result;
		}
		return result;
    }        

	/**
	 * @see com.brabelia.platform.security.api.service.SessionServiceInterface#getLoggedOnPrincipals()
	 */
    public Set getLoggedOnPrincipals() throws SessionServiceException, ServiceStateException {

		LogManager.logTrace("SESSION", "SessionServiceImpl.getLoggedOnPrincipals()"); //$NON-NLS-1$ //$NON-NLS-2$
            
		// Ensure service is up/initialized
    	checkState();

    	Set principals = new HashSet();
    	Iterator sessions = getActiveSessions().iterator();
    	while (sessions.hasNext()) {
    		BrabeLiaSessionInfo session = (BrabeLiaSessionInfo)sessions.next();
    		
    		try {
				BrabeLiaPrincipal principal = getMembershipServiceProxy().getPrincipalForUser(session.getUserName());
	    		principals.add(principal);
	    		
	        } catch (ServiceException e) {
	            I18nLogManager.logError("SESSION", "ERR.014.507.0004", e); //$NON-NLS-1$ //$NON-NLS-2$
	            throw new SessionServiceException(e, "ERR.014.507.0004", TextManager.INSTANCE.getText("ERR.014.507.0004")); //$NON-NLS-1$ 
        	
	        } catch (ComponentNotFoundException e) {
	            I18nLogManager.logError("SESSION", "ERR.014.507.0004", e); //$NON-NLS-1$ //$NON-NLS-2$
	            throw new SessionServiceException(e, "ERR.014.507.0004", TextManager.INSTANCE.getText("ERR.014.507.0004")); //$NON-NLS-1$ 
	    		
	        } catch (BrabeLiaSecurityException e) {
	            I18nLogManager.logError("SESSION", "MSG.014.507.0043", e, new Object[]{session.getUserName()}); //$NON-NLS-1$ //$NON-NLS-2$
	            throw new SessionServiceException(e, "MSG.014.507.0043", TextManager.INSTANCE.getText("MSG.014.507.0043", session.getUserName())); //$NON-NLS-1$ //$NON-NLS-1$
	        	
	        }

    	}
    	
        return principals;
        
    }


	/**
	 *  @see com.brabelia.platform.security.api.service.SessionServiceInterface#getPrincipal(com.brabelia.platform.security.api.BrabeLiaSessionID)
	 */
	public BrabeLiaPrincipal getPrincipal(BrabeLiaSessionID sessionID)
		 throws InvalidSessionException, SessionServiceException, ServiceStateException {

        Object[] message = {"SessionServiceImpl.getPrincipal(", sessionID, ")"}; //$NON-NLS-1$
        LogManager.logTrace("SESSION", message); //$NON-NLS-1$
		message = null;
        
		// Ensure service is up/initialized
    	checkState();
						
		BrabeLiaSessionInfo sessionInfo = getBrabeLiaSessionInfo(sessionID);

        BrabeLiaPrincipal principal = null;
    	if (sessionInfo == null) {
            SessionServiceException e = new SessionServiceException("MSG.014.507.0045", TextManager.INSTANCE.getText("MSG.014.507.0045", sessionID)); //$NON-NLS-1$ //$NON-NLS-1$
            I18nLogManager.logError("SESSION", "MSG.014.507.0045", e, new Object[]{sessionID}); //$NON-NLS-1$ //$NON-NLS-2$
            throw e;
    	}
    	try {
    		principal = getMembershipServiceProxy().getPrincipalForUser(sessionInfo.getUserName());
                            
        } catch (ServiceException e) {
            I18nLogManager.logError("SESSION", "ERR.014.507.0004", e); //$NON-NLS-1$ //$NON-NLS-2$
            throw new SessionServiceException(e, "ERR.014.507.0004", TextManager.INSTANCE.getText("ERR.014.507.0004")); //$NON-NLS-1$ 
        	
        } catch (ComponentNotFoundException e) {
            I18nLogManager.logError("SESSION", "ERR.014.507.0004", e); //$NON-NLS-1$ //$NON-NLS-2$
            throw new SessionServiceException(e, "ERR.014.507.0004", TextManager.INSTANCE.getText("ERR.014.507.0004")); //$NON-NLS-1$ 
    		
        } catch (BrabeLiaSecurityException e) {
            I18nLogManager.logError("SESSION", "MSG.014.507.0043", e, new Object[]{sessionInfo.getUserName()}); //$NON-NLS-1$ //$NON-NLS-2$
            throw new SessionServiceException(e, "MSG.014.507.0043", TextManager.INSTANCE.getText("MSG.014.507.0043", sessionInfo.getUserName())); //$NON-NLS-1$ //$NON-NLS-1$
        	
        }

		return principal;
	}
  
       
	/**
	 * @see com.brabelia.platform.security.api.service.SessionServiceInterface#validateSession(com.brabelia.platform.security.api.BrabeLiaSessionID)
	 */
	public SessionToken validateSession(BrabeLiaSessionID sessionID)
		 throws InvalidSessionException, ServiceStateException, SessionServiceException {
		 
        Object[] message = {"SessionServiceImpl.validateSession(", sessionID, ")"}; //$NON-NLS-1$
        LogManager.logTrace("SESSION", message); //$NON-NLS-1$
        message = null;

        // Ensure service is up/initialized
    	checkState();
    	
        // If sessionID is missing, throw InvalidSessionException
        if (sessionID == null) {
        	I18nLogManager.logError("SESSION", "MSG.014.507.0046"); //$NON-NLS-1$ //$NON-NLS-2$
            throw new InvalidSessionException("MSG.014.507.0046", TextManager.INSTANCE.getText("MSG.014.507.0046")); //$NON-NLS-1$
        }
        
        // Attempt to retrieve the session info for the specified ID.
        // The Session Cache should handle timeouts and resource reclamation.
        SessionToken userToken = (SessionToken)sessionCache.find(sessionID);
        if (userToken == null) {
        	
        	// Session was not found in the Cache, now we need to validate the
        	// session using the persistant storage (i.e. Database).
        	LogManager.logDetail("SESSION", new StringBuffer().append("Token for ID <").append(sessionID).append("> was not found in Session cache ").toString()); //$NON-NLS-1$  //$NON-NLS-2$ //$NON-NLS-3$
        	
            BrabeLiaSessionInfo sessionInfo = getBrabeLiaSessionInfo(sessionID);
            SessionTransaction transaction = null;
            
    		int state = sessionInfo.getState();
    		switch(state) {
    			// ACTIVE
    			case 1:
    				break;

		   		// SUBSCRIBER
		   		case 2:
		   			// SUBSCRIBERS can validate session, but must be changed back to ACTIVE
					try {
			            transaction = getWriteTransaction();

						transaction.updateSession(sessionID, 1);
						commitTransaction(transaction, VALIDATE_SESSION);
						 
					} catch (ManagedConnectionException e) {
						I18nLogManager.logError("SESSION", "MSG.014.507.0047", e); //$NON-NLS-1$ //$NON-NLS-2$
						rollbackTransaction(transaction, VALIDATE_SESSION);
						throw new SessionServiceException(e, "MSG.014.507.0047", TextManager.INSTANCE.getText("MSG.014.507.0047")); //$NON-NLS-1$ 
		        	        	
					} finally {
						if( transaction != null ) {
			                try {
			                	transaction.close();
			                } catch (Exception ex) {
			                	I18nLogManager.logWarning("SESSION", "MSG.014.507.0006", ex); //$NON-NLS-1$ //$NON-NLS-2$
			                }
			            	transaction = null;
			            }
			        }
					break;

				default:
					InvalidSessionException se = new InvalidSessionException("MSG.014.507.0048", TextManager.INSTANCE.getText("MSG.014.507.0048", sessionID, sessionInfo.getSessionStateLabel(), DateUtil.getDateAsString(new Date(sessionInfo.getTimeStateChanged())))); //$NON-NLS-1$
					I18nLogManager.logDetail("SESSION", "MSG.014.507.0048", new Object[]{sessionID, sessionInfo.getSessionStateLabel(), DateUtil.getDateAsString(new Date(sessionInfo.getTimeStateChanged()))}); //$NON-NLS-1$ //$NON-NLS-2$
					throw se;		          
			}
            
	        userToken = sessionInfo.getSessionToken();
	        LogManager.logDetail("SESSION", new StringBuffer().append("Session info was found for token <").append(userToken).append(">. Marking in this Session cache.").toString()); //$NON-NLS-1$  //$NON-NLS-2$ //$NON-NLS-3$
            sessionCache.mark(userToken.getSessionID(), userToken);
            
            
        } else {
        	LogManager.logDetail("SESSION", new StringBuffer().append("Token for ID <").append(sessionID).append("> was found in Session cache.  Marking.").toString()); //$NON-NLS-1$  //$NON-NLS-2$ //$NON-NLS-3$
            sessionCache.mark(userToken.getSessionID(), userToken);
        }


        return userToken; 
    }


    /**
     * Updates the timestamp associated with the session with the specified sessionID
     * to indicate that it is still being used.  Throws InvalidSessionException if the
     * session is already invalid.
     * @param sessionID   The Session ID to be updated.
     */
    public void updateSession(BrabeLiaSessionID sessionID)
        throws InvalidSessionException, SessionServiceException, ServiceStateException {

		// Ensure service is up/initialized
		checkState();
    	
    	// Update with the ACTIVE state
    	updateSession(sessionID, 1);
    }


    /**
     * Updates the timestamp associated with the session with the specified sessionID
     * to indicate that it is still being used.  Throws InvalidSessionException if the
     * session is already invalid.
     * @param sessionID   The Session ID to be updated.
     * @param sessionState The state of this session.
     */
    public void updateSession(BrabeLiaSessionID sessionID, int sessionState)
        throws InvalidSessionException, SessionServiceException, ServiceStateException {

        Object[] message = {"SessionServiceImpl.updateSession(", sessionID, ", ", String.valueOf(sessionState), ")"}; //$NON-NLS-1$
        LogManager.logTrace("SESSION", message); //$NON-NLS-1$
		message = null;
            
		// Ensure service is up/initialized
		checkState();
    	
    	// Invalidate the session in the cache
        sessionCache.remove(sessionID);

        SessionTransaction transaction = null;
        try {
            transaction = getWriteTransaction();
			
			// Regardless, change the state to whatever is specified.
			transaction.updateSession(sessionID, sessionState);
            commitTransaction(transaction, UPDATE_SESSION);
            					
        } catch (ManagedConnectionException e) {
            I18nLogManager.logError("SESSION", "MSG.014.507.0049", e); //$NON-NLS-1$ //$NON-NLS-2$
            rollbackTransaction(transaction, UPDATE_SESSION);
            throw new SessionServiceException(e, "MSG.014.507.0049", TextManager.INSTANCE.getText("MSG.014.507.0049")); //$NON-NLS-1$ 
        	        	
        } finally {
            if( transaction != null ) {
                try {
                	transaction.close();
                } catch (Exception ex) {
                	I18nLogManager.logWarning("SESSION", "MSG.014.507.0006", ex); //$NON-NLS-1$ //$NON-NLS-2$
                }
            	transaction = null;
            }
        }
    }


	/**
	 *  @see com.brabelia.platform.security.api.service.SessionServiceInterface#setIsSubscriber(com.brabelia.platform.security.api.BrabeLiaSessionID, boolean)
	 */
	public void setIsSubscriber(BrabeLiaSessionID sessionID, boolean isSubscriber)
		throws InvalidSessionException, SessionServiceException, ServiceStateException {

        Object[] message = {"SessionServiceImpl.setIsSubscriber(", sessionID, ", ", String.valueOf(isSubscriber), ")"}; //$NON-NLS-1$
        LogManager.logTrace("SESSION", message); //$NON-NLS-1$
		message = null;
            
		// Ensure service is up/initialized
		checkState();

    	// Invalidate the session in the cache
        sessionCache.remove(sessionID);

        SessionTransaction transaction = null;
        try {
            transaction = getWriteTransaction();
			transaction.setIsSubscriber(sessionID, isSubscriber);
            commitTransaction(transaction, SET_IS_SUBSCRIBER);
            					
        } catch (ManagedConnectionException e) {
            I18nLogManager.logError("SESSION", "MSG.014.507.0049", e); //$NON-NLS-1$ //$NON-NLS-2$
            rollbackTransaction(transaction, SET_IS_SUBSCRIBER);
            throw new SessionServiceException(e, "MSG.014.507.0049", TextManager.INSTANCE.getText("MSG.014.507.0049")); //$NON-NLS-1$ 
        	        	
        } finally {
            if( transaction != null ) {
                try {
                	transaction.close();
                } catch (Exception ex) {
                	I18nLogManager.logWarning("SESSION", "MSG.014.507.0006", ex); //$NON-NLS-1$ //$NON-NLS-2$
                }
            	transaction = null;
            }
        }
	}


	/**
	 *  Ping's the server to keep the sessionID alive.  Only used when Client Monitoring is enabled. 
	 */
	public synchronized void pingServer(BrabeLiaSessionID sessionID) 
		throws ServiceStateException {
	
	    // First check to see if ClientMonitoring is enabled.  If not, return
		// immediately.
	    if ( !clientMonEnabled ) {
	        return;
	    }
	    
		// If sessionID is missing, throw IllegalArgumentException
		if (sessionID == null) {
			throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.014.507.0009")); //$NON-NLS-1$
		}
		
		// Make sure the service is up or initialized
		checkState();
		
		LogManager.logDetail("CLIENT_MONITOR", new StringBuffer().append("Server ping from ").append(sessionID).toString()); //$NON-NLS-1$ //$NON-NLS-2$
						
		// Retrieve the Monitored session from the cache
	    MonitoredSession aSession = (MonitoredSession)clientMonitorCache.find(sessionID);
	    if (aSession == null) {
	    	// Log a warning, that the monitoredSession doesnt exist for the sessionID
	    	I18nLogManager.logWarning("CLIENT_MONITOR", "MSG.014.507.0050", "clientMonitorCache" ); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
 
	    	boolean sessionIsValid = false;
	    	try {
				sessionIsValid = isSessionValid(sessionID);
	    	} catch (SessionServiceException e) {}
		    if (!sessionIsValid) {
		    	return;
		    }
		    aSession = new MonitoredSession(sessionID);
		}
		    	
	    // Update the lastPingTime and add it to the cache
	    aSession.setLastPingTime(System.currentTimeMillis());
	    clientMonitorCache.mark(sessionID, aSession);
	}


    /**
     * <p> Commits a transaction by catching and logging any <code>ManagedConnectionException</code> and then
     * rethrowing the exception as a <code>SessionServiceException</code>.</p>
     * @param transaction The transaction to be committed.
     * @param methodName A string describing the operation to be used
     * in case an error is logged.
     */
    private void commitTransaction(SessionTransaction transaction, String methodName) 
        throws SessionServiceException {
        try {
            transaction.commit();
            
        } catch (ManagedConnectionException e) {
            I18nLogManager.logError("SESSION", "MSG.014.507.0051", e, new Object[]{methodName}); //$NON-NLS-1$ //$NON-NLS-2$
            rollbackTransaction(transaction, methodName);
            throw new SessionServiceException(e, "MSG.014.507.0051", TextManager.INSTANCE.getText("MSG.014.507.0051", methodName)); //$NON-NLS-1$         
        }
    }


    /**
     * <p> Rolls back a transaction by catching and logging any <code>ManagedConnectionException</code> and then
     * rethrowing the exception as a <code>SessionServiceException</code>.</p>
     * @param transaction The transaction to be rolled back.
     * @param methodName A string describing the operation to be used
     * in case an error is logged.
     */
    private void rollbackTransaction(SessionTransaction transaction, String methodName) 
        throws SessionServiceException {
        try {
            transaction.rollback();
            
        } catch (ManagedConnectionException e2) {
            I18nLogManager.logError("SESSION", "MSG.014.507.0052", e2, new Object[]{methodName}); //$NON-NLS-1$ //$NON-NLS-2$
            throw new SessionServiceException(e2, "MSG.014.507.0051", TextManager.INSTANCE.getText("MSG.014.507.0052", methodName)); //$NON-NLS-1$         
        }
    }
    
    
	/**
	 * Removes the non-active sessions older than the given time to live from the database.
	 * @param sessionTTL time to live in milliseconds
	 */
    private synchronized void removeNonActiveSessions(long sessionTTL) 
    	throws SessionServiceException, ServiceStateException {

        Object[] message = {"SessionServiceImpl.removeNonActiveSessions( TTL=", Long.toString(sessionTTL), ")"}; //$NON-NLS-1$
        LogManager.logDetail("SESSION", message); //$NON-NLS-1$
		message = null;

		// Ensure service is up/initialized
    	checkState();

        SessionTransaction transaction = null;
        try {
            transaction = getWriteTransaction();
			transaction.removeSessions(sessionTTL);
            commitTransaction(transaction, REMOVE_NONACTIVE_SESSIONS);

        } catch (ManagedConnectionException e) {
            I18nLogManager.logError("SESSION", "MSG.014.507.0053", e); //$NON-NLS-1$ //$NON-NLS-2$
            rollbackTransaction(transaction, REMOVE_NONACTIVE_SESSIONS);
            throw new SessionServiceException(e, "MSG.014.507.0053", TextManager.INSTANCE.getText("MSG.014.507.0053")); //$NON-NLS-1$ 
        	        	
        } catch (SessionServiceException e) {
        	I18nLogManager.logError("SESSION", "MSG.014.507.0054", e); //$NON-NLS-1$ //$NON-NLS-2$
            rollbackTransaction(transaction, REMOVE_NONACTIVE_SESSIONS);
            throw new SessionServiceException(e, "MSG.014.507.0054", TextManager.INSTANCE.getText("MSG.014.507.0054")); //$NON-NLS-1$ 

        } finally {
            if( transaction != null ) {
                try {
                	transaction.close();
                } catch (Exception ex) {
                	I18nLogManager.logWarning("SESSION", "MSG.014.507.0006", ex); //$NON-NLS-1$ //$NON-NLS-2$
                }
            	transaction = null;
            }
        }
    }
    
    Map dumpSessionCache() {
        return sessionCache.getCopyOfCacheContents();
    }
    
    public void reinitializeSessionCleanup(Properties props) 
        throws SessionServiceException, ServiceStateException {

		// Ensure service is up/initialized
    	checkState();
    
		if (sessionCleanupThread != null) {
			sessionCleanupThread.haltCleanup();
			sessionCleanupThread = null;
    	}
    		

    	initializeSessionCleanup(props);
    }


	/**
	 * Initialize the Session "Old Session Reaper" that runs in a background
	 * thread.  This thread should check at defined intervals to delete sessions
	 * from the DB that are no longer valid.  Thresholds for determining which
	 * ones are deleted needs to be read from props (property file).  The thread
	 * is a daemon thread.
	 * 
	 * @param props  Hashtable of properties containing information about how sessions
	 * 			     should be configured/identified.
	 */
	private void initializeSessionCleanup(Properties props) 
    	throws SessionServiceException {
	
		try {

			// Interval represents how often to check the database
			// TimeToLive represents the amount of time that different session
			// states can exist before they're eligible to be deleted.
			String activityInterval = props.getProperty("security.session.oldsessionreaper.activityinterval", "1"); //$NON-NLS-1$ //$NON-NLS-2$
			String oldSessionTTL = props.getProperty("security.session.oldsessionreaper.oldsessionTTL", "10"); //$NON-NLS-1$ //$NON-NLS-2$
			
			long activityIntervalHours = Long.parseLong(activityInterval);
			long activityIntervalVal = (1000l * 60l * 60l) * activityIntervalHours;  // Get interval in millis from number of hours
			
			long oldSessionTTLValDays = Long.parseLong(oldSessionTTL);
			long oldSessionTTLVal = (1000l * 60l * 60l * 24l) * oldSessionTTLValDays;  // Get ttl in millis from number of days
			
			// Initialize the thread to do the work.
			sessionCleanupThread = new SessionCleanupThread(this, activityIntervalVal, oldSessionTTLVal);
			sessionCleanupThread.start();

		} catch (Exception e) {
    		throw new SessionServiceException(e, "ERR.014.507.0010", TextManager.INSTANCE.getText("ERR.014.507.0010")); //$NON-NLS-1$
		}
        
	}
    
    
    /**
     * The thread that is run in the background for removing old sessions from the
     * db.  This is accomplished by setting the <i>activityInterval</i>, the amount
     * of time that can pass before the thread checks the database, and 
     * <code>oldSessionTTL</code>, which is the amount of time that a session can exist
     * before its eligible to be deleted from the database.
     */
    static class SessionCleanupThread extends Thread {

    	private long activityInterval;
    	private long oldSessionTTL;
    	private boolean continueChecks;
        private final SessionServiceImpl sessionService;
    	
    	SessionCleanupThread(SessionServiceImpl sessionService, long activityInterval, long oldSessionTTL){
            this.sessionService = sessionService;
    		this.activityInterval = activityInterval;
    		this.oldSessionTTL = oldSessionTTL;
    		continueChecks = true;
    		setName("SessionCleanupThread"); //$NON-NLS-1$
    		setDaemon(true);
    		I18nLogManager.logInfo("SESSION", "MSG.014.507.0055", new Object[]{new Long(activityInterval), new Long(oldSessionTTL)}); //$NON-NLS-1$ //$NON-NLS-2$
    	}
    	
    	
    	public synchronized void haltCleanup(){
    		I18nLogManager.logInfo("SESSION", "MSG.014.507.0056", new Object[]{new Long(activityInterval), new Long(oldSessionTTL)}); //$NON-NLS-1$ //$NON-NLS-2$
    		continueChecks = false;
    		notify();
    	}
    	
    	
    	public void run(){
    		
    		while(continueChecks){
    			try{
    				Thread.sleep(activityInterval);
    			} catch (InterruptedException e){
    				//ignore
    			}
    			
    			if (!continueChecks) {
    				break;
    			}
    		
	    		try{
	    			sessionService.removeNonActiveSessions(oldSessionTTL);
					
	    		} catch (Exception e){
	    			//ignore
	    		}
    		}
    		
    		I18nLogManager.logInfo("SESSION", "MSG.014.507.0057"); //$NON-NLS-1$ //$NON-NLS-2$
    	}
    }
    
    Map dumpClientMonitorCache() {
        if (clientMonEnabled) {
            return clientMonitorCache.getCopyOfCacheContents();
        }
        return null;
    }
    
    
	/**
	 * Initialize the Session "ClientMonitor" that runs in a background
	 * thread.  This thread should check at defined intervals for clients 
	 * that have failed to interact with the Server within the monitoring
	 * period specified by the operational properties for this service.
	 * Those sessions that have expired are invalidated (set to EXPIRED).
	 * 
	 * @param props  Hashtable of properties containing information about how sessions
	 * 			     should be configured/identified.
	 */
	private void initializeClientMonitor(Properties props) 
    	throws SessionServiceException {
        
	    // First we need to initialize the ClientMonitorCache with the ClientMonitoredSessions
	    // for all of the ACTIVE sessions in the database
	    Collection existingSessions = Collections.EMPTY_SET;
	    try {
	    	existingSessions = privilegedGetActiveSessions();
        } catch (SessionServiceException e) {
            I18nLogManager.logWarning("CLIENT_MONITOR", "MSG.014.507.0058", e); //$NON-NLS-1$ //$NON-NLS-2$
	    }
	    
	    Iterator sessionItr = existingSessions.iterator();
	    while(sessionItr.hasNext()) {
	        BrabeLiaSessionInfo sessionInfo = (BrabeLiaSessionInfo)sessionItr.next();
	        MonitoredSession newSession = new MonitoredSession(sessionInfo.getSessionID());
	        clientMonitorCache.mark(newSession.getSessionID(), newSession);
	    }
	    
	    
	    // Finally Initialize the thread to monitor client sessions.
		try {
		    String pingInterval = props.getProperty("security.session.clientMonitor.PingInterval", "5"); //$NON-NLS-1$ //$NON-NLS-2$
		    long pingIntervalValMin = 5L;
		    try {
		        pingIntervalValMin = Long.parseLong(pingInterval);
		    } catch (Exception e) {
		        // pingInterval was not an integer representation: fix it to the default of 5 minutes
		        pingIntervalValMin = 5L;
		    }
		    long pingIntervalVal = 1000l * 60l * pingIntervalValMin;// Get sleep and monitor ping intervals in Millis
		    		            
            // The time that can lapse between client calls without generating a SessionExpired exception
		    long activityIntervalVal = 2l * pingIntervalVal;  
			
			// Initialize and start the thread to do the work.
			clientMonitorThread = new SessionServiceImpl.ClientMonitorThread(this, activityIntervalVal, pingIntervalVal);
			clientMonitorThread.start();

		} catch (Exception e) {
    		throw new SessionServiceException(e, "ERR.014.507.0011", TextManager.INSTANCE.getText("ERR.014.507.0011")); //$NON-NLS-1$
		}
        
	}
    
    
    /**
     * The thread that is run in the background for expiring sessions whose clients
     * have not pinged the server within the <i>activityInterval</i>.  The thread
     * checks the monitored sessions once every <i>activityInterval</i>.
     */
    static class ClientMonitorThread extends Thread {

    	private long activityInterval;
    	private long pingInterval;
    	private boolean continueChecks;
        private final SessionServiceImpl sessionService;
    	
    	ClientMonitorThread(SessionServiceImpl sessionService, long activityInterval, long pingInterval){
            this.sessionService = sessionService;
    		this.activityInterval = activityInterval;
    		this.pingInterval = pingInterval;
    		continueChecks = true;
    		setName("ClientMonitorThread"); //$NON-NLS-1$
    		setDaemon(true);
    		I18nLogManager.logInfo("SESSION", "MSG.014.507.0059", new Object[]{new Long(activityInterval), new Long(pingInterval)}); //$NON-NLS-1$ //$NON-NLS-2$
    	}
    	
    	
    	public synchronized void haltChecking(){
    		I18nLogManager.logInfo("CLIENT_MONITOR", "MSG.014.507.0060", new Object[]{new Long(activityInterval), new Long(pingInterval)}); //$NON-NLS-1$ //$NON-NLS-2$
    		continueChecks = false;
    		notify();
    	}
    	
    	
    	public void run(){
    		
    		while(continueChecks){
    			try{
    				Thread.sleep(activityInterval);
    			} catch (InterruptedException e){
    				//ignore
    			}
    			
    			if (!continueChecks) {
    				break;
    			}
    		
	    		try{
	    			monitorSessions();
    					
	    		} catch (Exception e){
	    			//ignore
	    		}
    		}
    		
    		I18nLogManager.logInfo("CLIENT_MONITOR", "MSG.014.507.0061"); //$NON-NLS-1$ //$NON-NLS-2$
    	}
    	
    	
    	private void monitorSessions() {
    	    
			long currentTime = System.currentTimeMillis();    		
    		LogManager.logDetail("CLIENT_MONITOR", new StringBuffer().append("Monitoring sessions for expiration at: <").append(DateUtil.getDateAsString(new Date(currentTime))).append(">").toString()); //$NON-NLS-1$  //$NON-NLS-2$ //$NON-NLS-3$
    		
    		// Get a snapshot of the current cache contents.  Then, sort through
    		// the Sessions looking for session's that have exceeded the activityInterval
    		// since the last contact with the monitored server process.
    		// Use a snapshot copy of the cache to avoid concurrent processing of the monitoring algorithm.
    		Map sessionSnapShot = sessionService.clientMonitorCache.getCopyOfCacheContents();
    		Iterator sessions = sessionSnapShot.values().iterator();
    		while (sessions.hasNext()) {
    			MonitoredSession aSession = (MonitoredSession)sessions.next();
    			
    			// If client has passed the activity interval without interacting
    			// with the server, expire the session.
    			if ( (currentTime - aSession.getLastPingTime()) > activityInterval ) {
	                try {
	                    I18nLogManager.logInfo("CLIENT_MONITOR", "MSG.014.507.0062", new Object[]{aSession.getSessionID(), DateUtil.getDateAsString(new Date(aSession.getLastPingTime()))}); //$NON-NLS-1$ //$NON-NLS-2$
	                    sessionService.expireSession(aSession.getSessionID());
                    } catch (InvalidSessionException e) {
                        // Session was already invalid, log a warning and continue
                        I18nLogManager.logWarning("CLIENT_MONITOR", "MSG.014.507.0063", e, new Object[]{aSession.getSessionID()}); //$NON-NLS-1$ //$NON-NLS-2$
                    } catch (SessionServiceException e) {
                        // Ignore and continue trying to expire other sessions
                    } catch (ServiceException e) {
                        // Ignore and continue trying to expire other sessions
                    } finally {
                        sessionService.clientMonitorCache.remove(aSession.getSessionID());
                    }
			    }	    				
    		}    		
    		
    	}
    }

}
