package com.brabelia.apiimpl;

import com.brabelia.api.exception.ComponentCommunicationException;
import com.brabelia.api.exception.ComponentNotAvailableException;
import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.api.exception.security.LogonException;
import com.brabelia.apiimpl.util.Log;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.util.crypto.CryptoException;
import com.brabelia.common.util.crypto.Encryptor;
import com.brabelia.platform.security.api.LogonAPI;
import com.brabelia.platform.security.api.LogonAPIHome;
import com.brabelia.platform.security.api.BrabeLiaPrincipal;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.brabelia.platform.security.api.BrabeLiaSessionInfo;
import com.brabelia.platform.security.api.PasswordCredentials;
import com.brabelia.platform.security.util.Pingable;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Properties;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Holds one logged-on session with the platform's LogonAPI. Each constructor first looks up
 * LogonAPI through JNDI and then logs on. The connection counts as connected only after logon
 * returns, so a constructor that throws never leaves a usable instance.
 */
public final class PlatformConnection implements Pingable {
    public static final String LOGON_API = "LogonAPIHome"; //$NON-NLS-1$
    public static final String CONTEXT_USER = "contextUser"; //$NON-NLS-1$
    public static final String CONTEXT_PASSWORD = "contextPassword"; //$NON-NLS-1$

    private BrabeLiaSessionID sessionID;
    private LogonAPI logonAPI;
    private Object synchObj;
    private String url;
    private String appServer;
    private String applicationName;
    private boolean terminateSessions;

    private boolean isEncrypted = false;
    private Properties props;
    private boolean connected = false;
    private ClassLoader cl;

    /**
     * Constructor
     * @param user
     * @param password
     * @param props
     * @throws LogonException 
     * @throws BrabeLiaComponentException 
     */
    public PlatformConnection(final String url,
                              final String user, 
                              final char[] password,
                              final String appServer,
                              final String applicationName, 
                              final boolean terminateSessions, 
                              final Properties props) throws LogonException, BrabeLiaComponentException {
       
        // A null or blank user name is rejected before any naming lookup or remote call is made.
        if(user == null || user.trim().length() == 0) {
            String msg = TextManager.INSTANCE.getText("ERR.001.004.0009", user); //$NON-NLS-1$
            throw new IllegalArgumentException(msg);
        }
        // A null or empty password is rejected here, so the encryptor in logon never sees an empty
        // array.
        if(password == null || password.length == 0) {
            String msg = TextManager.INSTANCE.getText("ERR.001.004.0010"); //$NON-NLS-1$
            throw new IllegalArgumentException(msg);    
        }

        this.url = url;
        this.applicationName = applicationName;
        this.terminateSessions = terminateSessions;
        this.isEncrypted = false;
        this.props = (props != null) ? props : new Properties();

        // read the isEncrypted property, default is false
        if(props != null) {
            // Only the string form of the property is read. Boolean.valueOf gives true for "true"
            // in any case, so "TRUE" means true while "yes" or "1" mean false.
            String encrypted = (String) props.get("isEncrypted"); //$NON-NLS-1$
            if(encrypted == null) {
                this.isEncrypted = false;
            } else {
                this.isEncrypted = Boolean.valueOf(encrypted).booleanValue();
            }
        }
        
        this.appServer = appServer;
        synchObj = new Object();

        // get the username and password for creating the InitialContext
        String contextUser = this.props.getProperty(CONTEXT_USER);
        String contextPassword = this.props.getProperty(CONTEXT_PASSWORD);

        Log.logDetail("BRABELIA", new Object[] {"Initializing LogonAPI reference from \"", url, "\""}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		// LogonAPI must be obtained before logon, because logon asks it for the Encryptor and the
		// session.
		logonAPI = initLogonAPI(url, appServer, contextUser, contextPassword);

        logon(user, password);
        
        // Reached only when logon returned normally. Until then checkConnection rejects every
        // call, and ping does nothing.
        this.connected = true;
    }
    
    /**
     * Constructor
     * @param user
     * @param password
     * @param trustedToken
     * @param props
     * @throws LogonException 
     * @throws BrabeLiaComponentException 
     */
    public PlatformConnection(final String url,
                              final String user, 
                              final char[] password, 
                              final Serializable trustedToken,
                              final String appServer,
                              final String applicationName, 
                              final boolean terminateSessions, 
                              final Properties props) throws LogonException, BrabeLiaComponentException {
       
        if(user == null || user.trim().length() == 0) {
            String msg = TextManager.INSTANCE.getText("ERR.001.004.0009", user); //$NON-NLS-1$
            throw new IllegalArgumentException(msg);
        }
        if(password == null || password.length == 0) {
            String msg = TextManager.INSTANCE.getText("ERR.001.004.0010"); //$NON-NLS-1$
            throw new IllegalArgumentException(msg);    
        }

        this.url = url;
        this.applicationName = applicationName;
        this.terminateSessions = terminateSessions;
        this.isEncrypted = false;
        this.props = (props != null) ? props : new Properties();

        // read the isEncrypted property, default is false
        if(props != null) {
            String encrypted = (String) props.get("isEncrypted"); //$NON-NLS-1$
            if(encrypted == null) {
                this.isEncrypted = false;
            } else {
                this.isEncrypted = Boolean.valueOf(encrypted).booleanValue();
            }
        }
        
        this.appServer = appServer;
        synchObj = new Object();

        // get the username and password for creating the InitialContext
        String contextUser = this.props.getProperty(CONTEXT_USER);
        String contextPassword = this.props.getProperty(CONTEXT_PASSWORD);

        Log.logDetail("BRABELIA", new Object[] {"Initializing LogonAPI reference from \"", url, "\""}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		logonAPI = initLogonAPI(url, appServer, contextUser, contextPassword);

        logon(user, password, trustedToken);
        
        this.connected = true;
    }

    /**
     * Constructor
     * @param trustedtoken - some Serializable object that only the client knows about...
     * @param props
     * @throws LogonException 
     * @throws BrabeLiaComponentException 
     */
    public PlatformConnection(final String url,
                              final Serializable trustedtoken, 
                              final String appServer,
                              final String applicationName, 
                              final boolean terminateSessions, 
                              final Properties props) throws LogonException, BrabeLiaComponentException {
       
        // This constructor skips the user and password checks. isEncrypted keeps its default of
        // false, which has no effect here because the token is passed to the server as is.
        this.url = url;
        this.applicationName = applicationName;
        this.terminateSessions = terminateSessions;
        this.appServer = appServer;
        this.props = props;
        synchObj = new Object();

        // get the username and password for creating the InitialContext
        String contextUser = props.getProperty(CONTEXT_USER);
        String contextPassword = props.getProperty(CONTEXT_PASSWORD);

        Log.logDetail("BRABELIA", new Object[] {"Initializing LogonAPI reference from \"", url, "\""}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		logonAPI = initLogonAPI(url, appServer, contextUser, contextPassword);

        logon(trustedtoken);
        
        this.connected = true;
    }

    /**
     * Utility method for testing whether connection is still alive.
     * @throws Exception
     */
    public void ping() throws Exception {
        // Uses the same lock as close, so a ping cannot run while logoff is in progress. Once
        // disconnected, ping returns without contacting the server.
        synchronized (synchObj) {
            if (this.connected) {
               logonAPI.ping(sessionID);
            }
        }
    }
    
    /* 
     * Private method for logging onto the platform using LogonAPI.
     * Uses the given values to create a new Session/session Id.
     * @param user
     * @param password
     * @throws BrabeLiaComponentException 
     * @throws LogonException 
     */
    private void logon(String user, char[] password) throws BrabeLiaComponentException, LogonException {
        Log.logTrace("SESSION", "BEGIN PlatformConnection.logon()"); //$NON-NLS-1$ //$NON-NLS-2$
        Log.logDetail("SESSION", "Attempting to log on"); //$NON-NLS-1$ //$NON-NLS-2$

        char [] pwd = null;
        // A password not flagged as encrypted is encrypted with the Encryptor supplied by the
        // server. A flagged one is sent unchanged. Encryption failures become LogonException, and
        // remote failures become ComponentCommunicationException.
        if(isEncrypted == false) {
	        try {
	            // encrypt password...
	            Encryptor encryptor = logonAPI.getEncryptor();
	            pwd = encryptor.encrypt(password);
	        } catch(CryptoException ce) {
	            String msg = "Unable to encrypt user password."; //$NON-NLS-1$
	            Log.logError("SESSION", ce, msg); //$NON-NLS-1$
	            throw new LogonException(ce, "ERR.001.004.0011", TextManager.INSTANCE.getText("ERR.001.004.0011")); //$NON-NLS-1$ //$NON-NLS-2$
	        } catch(RemoteException se) {
	            Log.logError("SESSION", se, "Got remote exception while logging on."); //$NON-NLS-1$ //$NON-NLS-2$
	            throw new ComponentCommunicationException(se, "ERR.001.004.0012", TextManager.INSTANCE.getText("ERR.001.004.0012"));  //$NON-NLS-1$//$NON-NLS-2$
	        }
    	} else {
            pwd = password;
    	}
        
        try {
            // sessionID is assigned only when the remote logon succeeds. A LogonException from the
            // server propagates unchanged.
            sessionID  = logonAPI.logon(user, new PasswordCredentials(pwd), this.applicationName, this.terminateSessions);
       		Log.logInfo("SESSION", "Starting PlatformConnection for session <" +sessionID+">"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        } catch(RemoteException se) {
            Log.logError("SESSION", se, "Got remote exception while logging on."); //$NON-NLS-1$ //$NON-NLS-2$
            throw new ComponentCommunicationException(se, "ERR.001.004.0012", TextManager.INSTANCE.getText("ERR.001.004.0012")); //$NON-NLS-1$ //$NON-NLS-2$
		} finally {
        	Log.logTrace("SESSION", "END PlatformConnection.logon()"); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /* 
     * Private method for logging onto the platform using LogonAPI.
     * Uses the given values to create a new Session/session Id.
     * @param user
     * @param password
     * @param trustedToken
     * @throws BrabeLiaComponentException 
     * @throws LogonException 
     */
    private void logon(String user, char[] password, Serializable trustedToken) throws BrabeLiaComponentException, LogonException {
        // Same steps as the two-argument logon, except the trusted token is sent along with the
        // credentials.
        Log.logTrace("SESSION", "BEGIN PlatformConnection.logon()"); //$NON-NLS-1$ //$NON-NLS-2$
        Log.logDetail("SESSION", "Attempting to log on"); //$NON-NLS-1$ //$NON-NLS-2$

        char [] pwd = null;
        if(isEncrypted == false) {
	        try {
	            // encrypt password...
	            Encryptor encryptor = logonAPI.getEncryptor();
	            pwd = encryptor.encrypt(password);
	        } catch(CryptoException ce) {
	            String msg = "Unable to encrypt user password."; //$NON-NLS-1$
	            Log.logError("SESSION", ce, msg); //$NON-NLS-1$
	            throw new LogonException(ce, "ERR.001.004.0011", TextManager.INSTANCE.getText("ERR.001.004.0011")); //$NON-NLS-1$ //$NON-NLS-2$
	        } catch(RemoteException se) {
	            Log.logError("SESSION", se, "Got remote exception while logging on."); //$NON-NLS-1$ //$NON-NLS-2$
	            throw new ComponentCommunicationException(se, "ERR.001.004.0012", TextManager.INSTANCE.getText("ERR.001.004.0012"));  //$NON-NLS-1$//$NON-NLS-2$
	        }
    	} else {
            pwd = password;
    	}
        
        try {
            sessionID  = logonAPI.logon(user, new PasswordCredentials(pwd), trustedToken, this.applicationName, this.terminateSessions);
       		Log.logInfo("SESSION", "Starting PlatformConnection for session <" +sessionID+">"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        } catch(RemoteException se) {
            Log.logError("SESSION", se, "Got remote exception while logging on."); //$NON-NLS-1$ //$NON-NLS-2$
            throw new ComponentCommunicationException(se, "ERR.001.004.0012", TextManager.INSTANCE.getText("ERR.001.004.0012")); //$NON-NLS-1$ //$NON-NLS-2$
		} finally {
        	Log.logTrace("SESSION", "END PlatformConnection.logon()"); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /* 
     * Private method for logging onto the platform using LogonAPI.
     * Uses the given values to create a new Session/session Id.
     * @param trustedtoken
     * @throws BrabeLiaComponentException 
     * @throws LogonException 
     */
    private void logon(Serializable trustedToken) throws BrabeLiaComponentException, LogonException {
        Log.logTrace("SESSION", "BEGIN PlatformConnection.logon()"); //$NON-NLS-1$ //$NON-NLS-2$
        Log.logDetail("SESSION", "Attempting to log on"); //$NON-NLS-1$ //$NON-NLS-2$

        try {
            // The token alone identifies the user. No password is encrypted or sent.
            sessionID  = logonAPI.logon(trustedToken, this.applicationName, this.terminateSessions);
       		Log.logInfo("SESSION", "Starting PlatformConnection for session <" +sessionID+">"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        } catch(RemoteException se) {
            Log.logError("SESSION", se, "Got remote exception while logging on."); //$NON-NLS-1$ //$NON-NLS-2$
            throw new ComponentCommunicationException(se, "ERR.001.004.0012", TextManager.INSTANCE.getText("ERR.001.004.0012")); //$NON-NLS-1$ //$NON-NLS-2$
		} finally {
        	Log.logTrace("SESSION", "END PlatformConnection.logon()"); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

	/**
	 * Cached lazily without locking. Threads that race both store the Class returned by
	 * Class.forName for the same name.
	 */
	static Class logonAPIHomeClass;
	
    /**
     * Returns a <code>LogonAPI</code> per the url provided.
     * @param url
     * @param contextUser
     * @param contextPassword
     * @return LogonAPI instance
     * @throws LogonException 
     * @throws BrabeLiaComponentException 
     */
    protected LogonAPI initLogonAPI(final String url, 
                                           final String appServer,
                                           final String contextUser,
                                           final String contextPassword) throws LogonException, BrabeLiaComponentException {
        Log.logTrace("SESSION", "BEGIN PlatformConnection.initLogonAPI()"); //$NON-NLS-1$ //$NON-NLS-2$
        LogonAPI api = null;
        Context ctx = null;
        LogonAPIHome home = null;
        try {
            ctx = getInitialContext(url, appServer, contextUser, contextPassword);
            Object obj = null;
            try {
                // obtain a reference to the LogonEJB Home interface

                // Save the old class loader
                ClassLoader oldClassLoader = Thread.currentThread().getContextClassLoader();
                // The context class loader is switched to the loader of LogonAPIHome only for the
                // lookup. It is restored in finally even if the lookup throws, so the calling
                // thread never keeps the changed loader.
                try {
                    // Set this thread's ClassLoader to be the LogonAPIHome's ClassLoader
                    Thread.currentThread().setContextClassLoader(
                            (logonAPIHomeClass == null ? (logonAPIHomeClass = classForName("com.brabelia.platform.security.api.LogonAPIHome")) : logonAPIHomeClass).getClassLoader()); //$NON-NLS-1$

                    // The JNDI lookup should be done within the scope of the change class loader
                    obj = ctx.lookup(LOGON_API);
                } finally {
                    // Restore this thread's ClassLoader to be what it originally was
                    Thread.currentThread().setContextClassLoader(oldClassLoader);
                }

                // narrow is used instead of a plain cast, because a reference obtained over
                // RMI-IIOP may not be castable directly. A failed narrow arrives as
                // ClassCastException and becomes LogonException.
                home = (LogonAPIHome) PortableRemoteObject.narrow(obj,
                                                                  (logonAPIHomeClass == null ? (logonAPIHomeClass = classForName("com.brabelia.platform.security.api.LogonAPIHome")) : logonAPIHomeClass)); //$NON-NLS-1$
            } catch(NamingException ne) {
                throw new LogonException(ne, "ERR.001.004.0013", TextManager.INSTANCE.getText("ERR.001.004.0013"));  //$NON-NLS-1$//$NON-NLS-2$
            } catch(ClassCastException cce) {
                cce.printStackTrace();
                throw new LogonException(cce, "ERR.001.004.0014", TextManager.INSTANCE.getText("ERR.001.004.0014")); //$NON-NLS-1$ //$NON-NLS-2$
            }

            try {
                // A failure to create the bean is a LogonException, while a remote failure is a
                // ComponentCommunicationException. This mirrors the split used in logon.
                api = home.create();
            } catch(CreateException ce) {
                throw new LogonException(ce, "ERR.001.004.0015", TextManager.INSTANCE.getText("ERR.001.004.0015")); //$NON-NLS-1$ //$NON-NLS-2$
            } catch(RemoteException re) {
               throw new ComponentCommunicationException(re, "ERR.001.004.0016", TextManager.INSTANCE.getText("ERR.001.004.0016") ); //$NON-NLS-1$ //$NON-NLS-2$
            } catch(ClassCastException cce) {
               throw new LogonException(cce, "ERR.001.004.0017", TextManager.INSTANCE.getText("ERR.001.004.0017")); //$NON-NLS-1$ //$NON-NLS-2$
            }
        } finally {
            // The naming context is closed whether the lookup succeeded or failed. Errors from
            // close are ignored so they cannot hide the real result or exception.
            if (ctx != null) {
                try {
                    ctx.close();
                } catch(Exception e) {
                }
            }
            Log.logTrace("SESSION", "END PlatformConnection.initLogonAPI()"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return api;
    }

    /**
     * Get initial context based on the provided url
     * @param url
     * @param contextUser
     * @param contextPassword
     * @return
     * @throws LogonException
     */
    private Context getInitialContext(final String url, 
                      final String appServer, 
                      final String contextUser, 
                      final String contextPassword) throws LogonException {
        
        String contextFactoryClassName = null;

        // appServer must not be null. Matching is exact and case-sensitive, so "JBoss" is rejected
        // as an unknown server type.
        if (appServer.equals("iiop")) { //$NON-NLS-1$
            contextFactoryClassName = "com.sun.jndi.cosnaming.CNCtxFactory"; //$NON-NLS-1$
        } else if(appServer.equals("weblogic")) { //$NON-NLS-1$
            contextFactoryClassName = "weblogic.jndi.WLInitialContextFactory"; //$NON-NLS-1$
        } else if(appServer.equals("websphere")) { //$NON-NLS-1$
            contextFactoryClassName = "com.ibm.websphere.naming.WsnInitialContextFactory"; //$NON-NLS-1$
        } else if (appServer.equals("jboss")) { //$NON-NLS-1$
            contextFactoryClassName = "org.jnp.interfaces.NamingContextFactory"; //$NON-NLS-1$
        } else if (appServer.equals("sap_oem")) {  //$NON-NLS-1$
                contextFactoryClassName = "com.sap.engine.services.jndi.InitialContextFactoryImpl";  //$NON-NLS-1$
        } else {
            throw new LogonException("ERR.001.004.0018", TextManager.INSTANCE.getText("ERR.001.004.0018", appServer)); //$NON-NLS-1$ //$NON-NLS-2$
        }
        
        // This writes into the caller's Properties object, so the naming keys, including any
        // context credentials, stay in the map that getProperties returns.
        props.put(Context.INITIAL_CONTEXT_FACTORY, contextFactoryClassName);

        // An empty or missing context user or password is left unset, so the naming provider
        // applies its own default.
        if (contextUser != null && contextUser.length() != 0) {
            props.put(Context.SECURITY_PRINCIPAL, contextUser);
        }

        if (contextPassword != null && contextPassword.length() != 0) {
            props.put(Context.SECURITY_CREDENTIALS, contextPassword);
        }

        try {

            props.put(Context.PROVIDER_URL, url);
            props.put("domain", "true"); //$NON-NLS-1$ //$NON-NLS-2$

            // The context receives a copy of the properties, so later changes to props do not
            // affect an InitialContext that already exists.
            Hashtable namingProps = new Hashtable(props);
            InitialContext result = new InitialContext(namingProps);

            return result;
            
        } catch (NamingException e) {
            throw new LogonException(e, "ERR.001.004.0019", TextManager.INSTANCE.getText("ERR.001.004.0019", url)); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (Throwable t) {
            throw new LogonException(t, "ERR.001.004.0020", TextManager.INSTANCE.getText("ERR.001.004.0020", appServer, contextFactoryClassName)); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }
    
    /**
     * @return the name of the application server type
     */
    public String getAppServerName() {
        return this.appServer;
    }

    /** 
     * @throws ComponentNotAvailableException if this connection is not connected
     */
    private void checkConnection() throws ComponentNotAvailableException {
        // connected is false both before a constructor finishes and after close.
        if(this.connected == false) {
            throw new ComponentNotAvailableException("ERR.001.004.0021", TextManager.INSTANCE.getText("ERR.001.004.0021"));  //$NON-NLS-1$ //$NON-NLS-2$
        }
    }
    
    /**
     * @see java.lang.Object#finalize()
     */
    protected void finalize() throws Throwable {
        // Releases the session when the object is collected. close tolerates being called after an
        // explicit close.
        if(cl != null) {
            Thread.currentThread().setContextClassLoader(cl);
        }
        close();
    }

    /**
     * Method used to close this connection and free all allocate resources.
     */
    public void close() {
        Log.logTrace("SESSION", "BEGIN PlatformConnection.close()");  //$NON-NLS-1$ //$NON-NLS-2$

        //close should be idempotent
        synchronized (synchObj) {
            if (sessionID != null) {
                this.connected = false;

                try {
                    if(logonAPI != null) {
                        logonAPI.logoff(sessionID);
                        logonAPI = null;   
                        sessionID = null;
                    }
                } catch(Throwable t) {
                } 
            }
        }
        Log.logTrace("SESSION", "END PlatformConnection.close()"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Method used to obtain the users principal who logged on.
     */
    public BrabeLiaPrincipal getPrincipal() throws InvalidSessionException, BrabeLiaComponentException {
        Log.logTrace("SESSION", "BEGIN PlatformConnection.getPrincipal()"); //$NON-NLS-1$ //$NON-NLS-2$
        // Checked first, so a closed connection fails with ComponentNotAvailableException before
        // logonAPI or sessionID is used.
        checkConnection();
        BrabeLiaPrincipal result = null;
        try {
            result = logonAPI.getPrincipal(sessionID);
        } catch(RemoteException se) {
            Log.logError("SESSION", se, "Communication error getting principal from LogonAPI"); //$NON-NLS-1$ //$NON-NLS-2$
            throw new ComponentCommunicationException(se, "ERR.001.004.0022", TextManager.INSTANCE.getText("ERR.001.004.0022")); //$NON-NLS-1$ //$NON-NLS-2$
        }

        Log.logTrace("SESSION", "END PlatformConnection.getPrincipal()"); //$NON-NLS-1$ //$NON-NLS-2$
        return result;
    }

    /**
     * Method used to obtain the user session information that is relevant at this time.
     * @return an object which represents the current session information. 
     */
    public BrabeLiaSessionInfo getSessionInfo() throws InvalidSessionException, BrabeLiaComponentException {
        Log.logTrace("SESSION", "BEGIN PlatformConnection.getSessionInfo()"); //$NON-NLS-1$ //$NON-NLS-2$
        // Same guard as getPrincipal. A remote failure is reported as
        // ComponentCommunicationException with its own message key.
        checkConnection();
        BrabeLiaSessionInfo result = null;
        try {
            result = logonAPI.getSessionInfo(sessionID);
        } catch(RemoteException se) {
            Log.logError("SESSION", se, "Communication error getting session info from LogonAPI"); //$NON-NLS-1$ //$NON-NLS-2$
            throw new ComponentCommunicationException(se, "ERR.001.004.0023", TextManager.INSTANCE.getText("ERR.001.004.0023"));     //$NON-NLS-1$//$NON-NLS-2$
        }

        Log.logTrace("SESSION", "END PlatformConnection.getSessionInfo()"); //$NON-NLS-1$ //$NON-NLS-2$
        return result;
    }
    
    public Properties getProperties() {
        return this.props;
    }

    public void logoffProduct(String product) {
        Log.logTrace("SESSION", "BEGIN PlatformConnection.logOffProduct("+product+")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		// A disconnected connection makes this a silent no-op instead of an error.
		try {
			checkConnection();
		} catch (ComponentNotAvailableException e) {
			return;
		}
        
        // failures while logging off the product are ignored
        try {
            if (logonAPI != null) {
                logonAPI.logoffProduct(sessionID, product);
            }
        } catch (Exception e) {
        }

        Log.logTrace("SESSION", "END PlatformConnection.logOffProduct("+product+")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }

    /**
     * Returns the ReleaseInfo objects obtained from the LogonAPI, or an empty
     * collection if there is no LogonAPI.
     *   
     * @return Collection of ReleaseInfo objects 
     * @throws InvalidSessionException
     * @throws BrabeLiaComponentException
     */
    public Collection getReleaseInfos() throws InvalidSessionException, BrabeLiaComponentException {
        Log.logTrace("SESSION", "BEGIN PlatformConnection.getProductReleaseInfos()");  //$NON-NLS-1$ //$NON-NLS-2$
        checkConnection();
        // Starts as an empty list, so a missing LogonAPI yields an empty collection rather than
        // null.
        Collection result = new ArrayList();
		if(logonAPI != null) {
	        try {
	            result = logonAPI.getReleaseInfos(sessionID);
	        } catch(RemoteException se) {
                String msg = "Communication error getting ReleaseInfo from LogonAPI"; //$NON-NLS-1$ 
	            Log.logError("SESSION", se, msg); //$NON-NLS-1$
	            throw new ComponentCommunicationException(se, "ERR.001.004.0024", TextManager.INSTANCE.getText("ERR.001.004.0024") ); //$NON-NLS-1$ //$NON-NLS-2$
	        }
		}

        Log.logTrace("SESSION", "END PlatformConnection.getProductReleaseInfos()"); //$NON-NLS-1$ //$NON-NLS-2$
        return result;
    }


	// Loads a class by name, turning a missing class into a NoClassDefFoundError
	static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
