package com.brabelia.api;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.security.LogonException;
import com.brabelia.apiimpl.BrabeLiaSessionImpl;
import com.brabelia.apiimpl.PlatformConnection;
import com.brabelia.apiimpl.util.Log;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.util.NetUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.Properties;

/**
 *
 * The static class <code>BrabeLia</code> is the entry point to the BrabeLia API.
 *
 * From a <code>BrabeLia</code> object, the user can establish a
 *  {@link com.brabelia.api.BrabeLiaSession BrabeLiaSession}, which can be
 * used to establish BrabeLia resource specific connections used in
 * methods that query resources, invoke procedures, etc.
 *
 * <p>Methods of this class support the following overloading variants:
 * <table>
 *  <tr><td> - </td><td>the presence or absence of a <code>terminateSessions</code> parameter indicating whether any active sessions for that user should be terminated.</td></tr>
 *  <tr><td> - </td><td>the presence or absence of a <code>props</code> parameter holding properties to be passed to the server.</td></tr>
 * </table>
 * <p>
 * <b>Examples of Creating Sessions to a BrabeLia Server</b>
 * <p>
 * Get new server session as user <i>user</i> with password <i>password</i> on <i>dqp</i>:
 * <pre><code>
 * BrabeLiaSession session = BrabeLia.establishSession("dqp", "user", "password".toCharArray(), "VduServer");
 * </code></pre>
 * Alternatively, specify all options:
 * <pre><code>
 * BrabeLiaSession session = BrabeLia.establishSession("weblogic","dqp","user", "password".toCharArray(), "VduServer", true);</code></pre>
 *
 * @see com.brabelia.api.BrabeLiaSession
 *
 */
public final class BrabeLia {

    //Property key used to indicate the password for a client connection is encrypted
    public static final String PROP_IS_ENCRYPTED = "isEncrypted"; //$NON-NLS-1$

    // Constructor is private, since this class shouldn't be instantiated
    private BrabeLia() {
    }

    /**
     * The <code>AppServer</code> class provides the addressing scheme when
     * connecting to a BrabeLia server.
     */
    public static class AppServer {
        public static final String IIOP = "iiop"; //$NON-NLS-1$
        /**
         * checkAppServer compares these with String.equals, so a caller's value must match the
         * case exactly.
         */
        public static final String WEBLOGIC = "weblogic"; //$NON-NLS-1$
        public static final String WEBSPHERE = "websphere"; //$NON-NLS-1$
        public static final String JBOSS = "jboss"; //$NON-NLS-1$
        public static final String SAP_OEM = "sap_oem";     //$NON-NLS-1$
        
        /**
         * This class only holds constants; the private constructor prevents instances.
         */
        private AppServer() {}
    } // class AppServer
    
    /**
     * The <code>Product</code> class provides the product names that can be
     * used to access Connections, ProductDetail, Config, etc.
     */
    public static class Product {
        /**
         * These are product names meant for BrabeLiaSession.establishConnection and
         * getReleaseProperties, and they are compared as literal strings.
         */
        public static final String BRABELIA_SERVER = "BrabeLia Server"; //$NON-NLS-1$
        public static final String METADATA_SERVER = "MetaBase Server"; //$NON-NLS-1$
        public static final String MODELER_WEB = "ModelerWeb"; //$NON-NLS-1$
        public static final String MODELER = "MetaBase Modeler"; //$NON-NLS-1$
        public static final String CONNECTOR = "Connectors"; //$NON-NLS-1$
        public static final String PLATFORM = "Platform"; //$NON-NLS-1$
        public static final String TRANSACTION_MANAGER = "BrabeLia XA Server"; //$NON-NLS-1$
        private Product() {}
    } // class Product

    /**
     * The <code>ReleaseProperties</code> class provides keys for various release properties
     */
    public static class ReleaseProperties {
        public static final String PRODUCT_NAME = "productName"; //$NON-NLS-1$
        public static final String PRODUCT_VERSION = "productVersion"; //$NON-NLS-1$
        public static final String RELEASE_BUILD = "releaseBuild"; //$NON-NLS-1$
        public static final String RELEASE_DATE = "releaseDate"; //$NON-NLS-1$
        private ReleaseProperties() {}
    } // class ReleaseProperties

    /**
     * <p>Establishes a System session to the BrabeLia server host <i>brabeliaServer</i>
     * via a known app-server <i>appServer</i>. For example,
     * <pre>
     *     BrabeLiaSession session = BrabeLia.establishSession("weblogic", "dqp", "user", "password".toCharArray(), "VduServer", true);</pre>
     * </p>
     * @param appServer   String representing the type of the appserver. One of
     * {BrabeLia.AppServer.WEBLOGIC, BrabeLia.AppServer.WEBSPHERE, BrabeLia.AppServer.JBOSS, BrabeLia.AppServer.SAP_OEM}. May be null.
     * @param brabeliaServer   full hostname of BrabeLia server
     * @param user   user name
     * @param password   user password
     * @param applicationName   the name of the application used to obtain the session,
     *                 e.g., "VDUServer, "Dqplet", etc.  Must be non-null.
     * @param terminateSessions   if <code>true</code> then terminate any sessions that the user already has with the instance.
     *                 If <code>false</code> and the user does have sessions connected to this instance, then the logon
     *                 will be rejected (throws <code>LogonException</code>).
     * @return   new BrabeLiaSession
     * @throws LogonException if user does not have access to log onto the specified server
     * @throws BrabeLiaComponentException on some other error
     */
    public static BrabeLiaSession establishSession(String appServer, String brabeliaServer, String user, char[] password, String applicationName, boolean terminateSessions)
    throws LogonException, BrabeLiaComponentException {
        // Delegates with null props, which the target replaces with an empty Properties.
        return establishSession(appServer, brabeliaServer, user, password, applicationName, terminateSessions, null);
    } // method establishSession

    /**
     * <p>Gets a System session to the BrabeLia server host <i>brabeliaServer</i>.</p>
     * <p>For example, <pre>BrabeLiaSession session = BrabeLia.establishSession("dqp", "user", "password".toCharArray(), "VduServer");</pre></p>.
     * <p>Note that this method will create a System session for the user on <i>some</i> available appserver, not necessarily
     * any particular appserver.</p>
     * @param brabeliaServer   full hostname of BrabeLia server
     * @param user   user name
     * @param password   user password
     * @param applicationName   the name of the application used to obtain the session,
     *                 e.g., "VDUServer, "Dqplet", etc.  Must be non-null.
     * @throws LogonException if user does not have access to log onto the specified server
     * @throws BrabeLiaComponentException on some other error
     * @return   new BrabeLiaSession
     */
    public static BrabeLiaSession establishSession(String brabeliaServer, String user, char[] password, String applicationName)
    throws LogonException, BrabeLiaComponentException {
        // The cast to Properties is required. With a bare null, both this props overload and the
        // trust-payload overload taking (String, String, char[], Serializable, String) would
        // accept these arguments, because a String is Serializable. The call would then fail to
        // compile as ambiguous.
        return establishSession(brabeliaServer, user, password, applicationName, (Properties)null);
    } // method establishSession
    
    /**
     * <p>Establishes a System session to the BrabeLia server host <i>brabeliaServer</i>
     * via a known app-server <i>appServer</i>. For example,
     * <pre>
     *     BrabeLiaSession session = BrabeLia.establishSession("weblogic", "dqp", "user", "password".toCharArray(), "VduServer", true, null);</pre>
     * </p>
     * @param appServer   String representing the type of the appserver. One of
     * {BrabeLia.AppServer.WEBLOGIC, BrabeLia.AppServer.WEBSPHERE, BrabeLia.AppServer.JBOSS, BrabeLia.AppServer.SAP_OEM}. May be null.
     * @param brabeliaServer   full hostname of BrabeLia server
     * @param user   user name
     * @param password   user password
     * @param applicationName   the name of the application used to obtain the session,
     *                 e.g., "VDUServer, "Dqplet", etc.  Must be non-null.
     * @param terminateSessions   if <code>true</code> then terminate any sessions that the user already has with the instance.
     *                 If <code>false</code> and the user does have sessions connected to this instance, then the logon
     *                 will be rejected (throws <code>LogonException</code>).
     * @param props Properties to be passed to the server, e.g. PROP_IS_ENCRYPTED
     * @return   new BrabeLiaSession
     * @throws LogonException if user does not have access to log onto the specified server
     * @throws BrabeLiaComponentException on some other error
     */
    public static BrabeLiaSession establishSession(String appServer, String brabeliaServer, String user, char[] password, String applicationName, boolean terminateSessions, Properties props)
    throws LogonException, BrabeLiaComponentException {
        // Only host and user are written to the log; the password is never part of the message.
        Log.logInfo("BRABELIA", new Object[] {"Establishing session on \"", brabeliaServer, "\" for user \"", user, "\""}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
        
        // If appserver not provided, get the default one
        if ( appServer == null || appServer.length() == 0 ) {
            // An empty string is treated like null and replaced by the default appserver. If that
            // lookup also yields null, checkAppServer raises LogonException. Because this runs
            // before the other argument checks, a missing appserver is reported even when other
            // arguments are null.
            appServer = NetUtils.getAppserver();
        }
        
        // Verify the arguments are valid ...
        checkAppServer(appServer);
        // Only null is rejected here. An empty host, user name or application name, or a
        // zero-length password, passes on to the connection. Each argument has its own message key
        // and the checks run in parameter order, so the first null argument is the one reported.
        if ( brabeliaServer == null ) {
            final String msg = TextManager.INSTANCE.getText("ERR.001.001.0001"); //$NON-NLS-1$
            throw new IllegalArgumentException(msg);
        }
        if ( user == null ) {
            final String msg = TextManager.INSTANCE.getText("ERR.001.001.0002"); //$NON-NLS-1$
            throw new IllegalArgumentException(msg);
        }
        if ( password == null ) {
            final String msg = TextManager.INSTANCE.getText("ERR.001.001.0003"); //$NON-NLS-1$
            throw new IllegalArgumentException(msg);
        }
        if (applicationName == null) {
            final String msg = TextManager.INSTANCE.getText("ERR.001.001.0004"); //$NON-NLS-1$
            throw new IllegalArgumentException(msg);
        }
        
        // Process arguments ...
        if ( props == null ) {
            // A null props becomes an empty Properties, so neither PlatformConnection nor
            // BrabeLiaSessionImpl ever receives null. The same instance is handed to both of
            // them.
            props = new Properties();
        }
        // The resolved appserver type and the host are combined into the connection URL. appServer
        // is still passed separately to both the connection and the session.
        final String actualURL = NetUtils.convertURL(appServer, brabeliaServer);
        
        // Create a new platform connection ...
        Log.logInfo("BRABELIA", new Object[] {"Attempting to connect to \"", actualURL, "\""}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        final PlatformConnection conn = new PlatformConnection(actualURL,user,password,appServer,applicationName,terminateSessions, props);
        
        // Create the session ...
        Log.logInfo("BRABELIA", new Object[] {"Creating new session for user \"", user, "\""}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // The session receives the resolved appServer, not the caller's possibly empty argument,
        // so getAppServerType reports the type actually used.
        return new BrabeLiaSessionImpl(conn, appServer, props);
    }

    /**
     * <p>Gets a System session to the BrabeLia server host <i>brabeliaServer</i>.</p>
     * <p>For example, <pre>BrabeLiaSession session = BrabeLia.establishSession("dqp", "user", "password".toCharArray(), "VduServer", null);</pre></p>.
     * <p>Note that this method will create a System session for the user on <i>some</i> available appserver, not necessarily
     * any particular appserver.</p>
     * @param brabeliaServer   full hostname of BrabeLia server
     * @param user   user name
     * @param password   user password
     * @param applicationName   the name of the application used to obtain the session,
     *                 e.g., "VDUServer, "Dqplet", etc.  Must be non-null.
     * @param props Properties to be passed to the server
     * @throws LogonException if user does not have access to log onto the specified server
     * @throws BrabeLiaComponentException on some other error
     * @return   new BrabeLiaSession
     */
    public static BrabeLiaSession establishSession(String brabeliaServer, String user, char[] password, String applicationName, Properties props)
    throws LogonException, BrabeLiaComponentException {
        Log.logInfo("BRABELIA", new Object[] {"Establishing session on \"", brabeliaServer, "\" for user \"", user, "\""}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
        
        // Verify the arguments are valid ...
        if ( brabeliaServer == null ) {
            final String msg = TextManager.INSTANCE.getText("ERR.001.001.0001"); //$NON-NLS-1$
            throw new IllegalArgumentException(msg);
        }
        if ( user == null ) {
            final String msg = TextManager.INSTANCE.getText("ERR.001.001.0002"); //$NON-NLS-1$
            throw new IllegalArgumentException(msg);
        }
        if ( password == null ) {
            final String msg = TextManager.INSTANCE.getText("ERR.001.001.0003"); //$NON-NLS-1$
            throw new IllegalArgumentException(msg);
        }
        if (applicationName == null) {
            final String msg = TextManager.INSTANCE.getText("ERR.001.001.0004"); //$NON-NLS-1$
            throw new IllegalArgumentException(msg);
        }
        
        // Process arguments ...
        if ( props == null ) {
            props = new Properties();
        }
        final String appServer = NetUtils.getAppserver();
        // Overloads without an appServer argument take the default directly and reject only null.
        // The returned name does not go through checkAppServer. Here the argument checks run
        // before the lookup, so a null argument is reported first, the reverse of the appServer
        // overloads.
        if ( appServer == null ) {
            final String msg = TextManager.INSTANCE.getText("ERR.001.001.0005"); //$NON-NLS-1$
            throw new LogonException("ERR.001.001.0005", msg); //$NON-NLS-1$
        }
        final String actualURL = NetUtils.convertURL(appServer, brabeliaServer);
        
        // Create a new platform connection ...
        Log.logInfo("BRABELIA", new Object[] {"Attempting to connect to \"", actualURL, "\""}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // These overloads have no terminateSessions parameter and always pass false. Per the
        // documented contract, a user who already has sessions on the instance is refused with
        // LogonException rather than having those sessions ended.
        final PlatformConnection conn = new PlatformConnection(actualURL,user,password,appServer,applicationName,false, props);
        
        // Create the session ...
        Log.logInfo("BRABELIA", new Object[] {"Creating new session for user \"", user, "\""}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        return new BrabeLiaSessionImpl(conn, appServer, props);
    }

    /**
     * <p>Establishes a System session to the BrabeLia server host <i>brabeliaServer</i>
     * via a known app-server <i>appServer</i>. For example,
     * <pre>
     *     BrabeLiaSession session = BrabeLia.establishSession("weblogic", "dqp", "user", "password".toCharArray(), DqpPartnerID, "VduServer", true);</pre>
     * </p>
     * @param appServer   String representing the type of the appserver. One of
     * {BrabeLia.AppServer.WEBLOGIC, BrabeLia.AppServer.WEBSPHERE, BrabeLia.AppServer.JBOSS, BrabeLia.AppServer.SAP_OEM}. May be null.
     * @param brabeliaServer   full hostname of BrabeLia server
     * @param user   user name
     * @param password   user password
     * @param trustPayload the trustPayload.  This payload can be an arbitrary Java object, provided it is Serializable.
     * Its contents are interrogated and validated for appropriate authorization to grant or not grant a security session.
     * @param applicationName   the name of the application used to obtain the session,
     *                 e.g., "VDUServer, "Dqplet", etc.  Must be non-null.
     * @param terminateSessions   if <code>true</code> then terminate any sessions that the user already has with the instance.
     *                 If <code>false</code> and the user does have sessions connected to this instance, then the logon
     *                 will be rejected (throws <code>LogonException</code>).
     * @return   new BrabeLiaSession
     * @throws LogonException if user does not have access to log onto the specified server
     * @throws BrabeLiaComponentException on some other error
     */
    public static BrabeLiaSession establishSession(String appServer, String brabeliaServer, String user, char[] password, 
            Serializable trustPayload, String applicationName, boolean terminateSessions)
    throws LogonException, BrabeLiaComponentException {
        // Delegates with null props; the target still rejects a null trustPayload.
        return establishSession(appServer, brabeliaServer, user, password, trustPayload, applicationName, terminateSessions, null);
    }

    /**
     * <p>Gets a System session to the BrabeLia server host <i>brabeliaServer</i>.</p>
     * <p>For example, <pre>BrabeLiaSession session = BrabeLia.establishSession("dqp", "user", "password".toCharArray(), DqpPartnerID, "VduServer");</pre></p>.
     * <p>Note that this method will create a System session for the user on <i>some</i> available appserver, not necessarily
     * any particular appserver.</p>
     * @param brabeliaServer   full hostname of BrabeLia server
     * @param user   user name
     * @param password   user password
     * @param trustPayload the trustPayload.  This payload can be an arbitrary Java object, provided it is Serializable.
     * Its contents are interrogated and validated for appropriate authorization to grant or not grant a security session.
     * @param applicationName   the name of the application used to obtain the session,
     *                 e.g., "VDUServer, "Dqplet", etc.  Must be non-null.
     * @throws LogonException if user does not have access to log onto the specified server
     * @throws BrabeLiaComponentException on some other error
     * @return   new BrabeLiaSession
     */
    public static BrabeLiaSession establishSession(String brabeliaServer, String user, char[] password, 
            Serializable trustPayload, String applicationName)
    throws LogonException, BrabeLiaComponentException {
        // The trailing null selects the six-argument trust-payload overload with props. The
        // appServer overload of the same length cannot match, because trustPayload is not a
        // String.
        return establishSession(brabeliaServer, user, password, trustPayload, applicationName, null);
    }

    /**
     * <p>Establishes a System session to the BrabeLia server host <i>brabeliaServer</i>
     * via a known app-server <i>appServer</i>. For example,
     * <pre>
     *     BrabeLiaSession session = BrabeLia.establishSession("weblogic", "dqp", "user", "password".toCharArray(), DqpPartnerID, "VduServer", true, null);</pre>
     * </p>
     * @param appServer   String representing the type of the appserver. One of
     * {BrabeLia.AppServer.WEBLOGIC, BrabeLia.AppServer.WEBSPHERE, BrabeLia.AppServer.JBOSS, BrabeLia.AppServer.SAP_OEM}. May be null.
     * @param brabeliaServer   full hostname of BrabeLia server
     * @param user   user name
     * @param password   user password
     * @param trustPayload the trustPayload.  This payload can be an arbitrary Java object, provided it is Serializable.
     * Its contents are interrogated and validated for appropriate authorization to grant or not grant a security session.
     * @param applicationName   the name of the application used to obtain the session,
     *                 e.g., "VDUServer, "Dqplet", etc.  Must be non-null.
     * @param terminateSessions   if <code>true</code> then terminate any sessions that the user already has with the instance.
     *                 If <code>false</code> and the user does have sessions connected to this instance, then the logon
     *                 will be rejected (throws <code>LogonException</code>).
     * @param props Properties to be passed to the server
     * @return   new BrabeLiaSession
     * @throws LogonException if user does not have access to log onto the specified server
     * @throws BrabeLiaComponentException on some other error
     */
    public static BrabeLiaSession establishSession(String appServer, String brabeliaServer, String user, char[] password, 
            Serializable trustPayload, String applicationName, boolean terminateSessions, Properties props) 
    throws LogonException, BrabeLiaComponentException {
        Log.logInfo("BRABELIA", new Object[] {"Establishing session on \"", brabeliaServer, "\" for user \"", user, "\""}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
        
        // If appserver not provided, get the default one
        if ( appServer == null || appServer.length() == 0 ) {
            appServer = NetUtils.getAppserver();
        }
        
        // Verify the arguments are valid ...
        checkAppServer(appServer);
        if ( brabeliaServer == null ) {
            final String msg = TextManager.INSTANCE.getText("ERR.001.001.0001"); //$NON-NLS-1$
            throw new IllegalArgumentException(msg);
        }
        if ( user == null ) {
            final String msg = TextManager.INSTANCE.getText("ERR.001.001.0002"); //$NON-NLS-1$
            throw new IllegalArgumentException(msg);
        }
        if ( password == null ) {
            final String msg = TextManager.INSTANCE.getText("ERR.001.001.0003"); //$NON-NLS-1$
            throw new IllegalArgumentException(msg);
        }
        // Trust-payload overloads with credentials require a non-null payload in addition to user
        // and password, and all three go to the connection.
        if ( trustPayload == null ) {
            final String msg = TextManager.INSTANCE.getText("ERR.001.001.0006"); //$NON-NLS-1$
            throw new IllegalArgumentException(msg);
        }
        if (applicationName == null) {
            final String msg = TextManager.INSTANCE.getText("ERR.001.001.0004"); //$NON-NLS-1$
            throw new IllegalArgumentException(msg);
        }
        
        // Process arguments ...
        if ( props == null ) {
            props = new Properties();
        }
        final String actualURL = NetUtils.convertURL(appServer, brabeliaServer);
        
        // Create a new platform connection ...
        Log.logInfo("BRABELIA", new Object[] {"Attempting to connect to \"", actualURL, "\""}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        final PlatformConnection conn = new PlatformConnection(actualURL,user,password,trustPayload,appServer,applicationName,terminateSessions, props);
        
        // Create the session ...
        Log.logInfo("BRABELIA", new Object[] {"Creating new session for user \"", user, "\""}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        return new BrabeLiaSessionImpl(conn, appServer, props);
    }

    /**
     * <p>Gets a System session to the BrabeLia server host <i>brabeliaServer</i>.</p>
     * <p>For example, <pre>BrabeLiaSession session = BrabeLia.establishSession("dqp", "user", "password".toCharArray(), DqpPartnerID, "VduServer", null);</pre></p>.
     * <p>Note that this method will create a System session for the user on <i>some</i> available appserver, not necessarily
     * any particular appserver.</p>
     * @param brabeliaServer   full hostname of BrabeLia server
     * @param user   user name
     * @param password   user password
     * @param trustPayload the trustPayload.  This payload can be an arbitrary Java object, provided it is Serializable.
     * Its contents are interrogated and validated for appropriate authorization to grant or not grant a security session.
     * @param applicationName   the name of the application used to obtain the session,
     *                 e.g., "VDUServer, "Dqplet", etc.  Must be non-null.
     * @param props Properties to be passed to the server
     * @throws LogonException if user does not have access to log onto the specified server
     * @throws BrabeLiaComponentException on some other error
     * @return   new BrabeLiaSession
     */
    public static BrabeLiaSession establishSession(String brabeliaServer, String user, char[] password, 
            Serializable trustPayload, String applicationName, Properties props) 
    throws LogonException, BrabeLiaComponentException {
        Log.logInfo("BRABELIA", new Object[] {"Establishing session on \"", brabeliaServer, "\" for user \"", user, "\""}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
        
        // Verify the arguments are valid ...
        if ( brabeliaServer == null ) {
            final String msg = TextManager.INSTANCE.getText("ERR.001.001.0001"); //$NON-NLS-1$
            throw new IllegalArgumentException(msg);
        }
        if ( user == null ) {
            final String msg = TextManager.INSTANCE.getText("ERR.001.001.0002"); //$NON-NLS-1$
            throw new IllegalArgumentException(msg);
        }
        if ( password == null ) {
            final String msg = TextManager.INSTANCE.getText("ERR.001.001.0003"); //$NON-NLS-1$
            throw new IllegalArgumentException(msg);
        }
        if ( trustPayload == null ) {
            final String msg = TextManager.INSTANCE.getText("ERR.001.001.0006"); //$NON-NLS-1$
            throw new IllegalArgumentException(msg);
        }
        if (applicationName == null) {
            final String msg = TextManager.INSTANCE.getText("ERR.001.001.0004"); //$NON-NLS-1$
            throw new IllegalArgumentException(msg);
        }
        
        // Process arguments ...
        if ( props == null ) {
            props = new Properties();
        }
        final String appServer = NetUtils.getAppserver();
        if ( appServer == null ) {
            final String msg = TextManager.INSTANCE.getText("ERR.001.001.0005"); //$NON-NLS-1$
            throw new LogonException(msg);
        }
        final String actualURL = NetUtils.convertURL(appServer, brabeliaServer);
        
        // Create a new platform connection ...
        Log.logInfo("BRABELIA", new Object[] {"Attempting to connect to \"", actualURL, "\""}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // As in the password-only default-appserver overload, existing sessions are never
        // terminated here, because false is passed.
        final PlatformConnection conn = new PlatformConnection(actualURL,user,password,trustPayload,appServer,applicationName,false,props);
        
        // Create the session ...
        Log.logInfo("BRABELIA", new Object[] {"Creating new session for user \"", user, "\""}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        return new BrabeLiaSessionImpl(conn, appServer, props);
    }
    
    /**
     * <p>Establishes a System session to the BrabeLia server host <i>brabeliaServer</i>
     * via a known app-server <i>appServer</i>. For example,
     * <pre>
     *     BrabeLiaSession session = BrabeLia.establishSession("weblogic", "dqp", DqpPartnerID, "VduServer", true);</pre>
     * </p>
     * @param appServer   String representing the type of the appserver. One of
     * {BrabeLia.AppServer.WEBLOGIC, BrabeLia.AppServer.WEBSPHERE, BrabeLia.AppServer.JBOSS, BrabeLia.AppServer.SAP_OEM}. May be null.
     * @param brabeliaServer   full hostname of BrabeLia server
     * @param trustPayload the trustPayload.  This payload can be an arbitrary Java object, provided it is Serializable.
     * Its contents are interrogated and validated for appropriate authorization to grant or not grant a security session.
     * @param applicationName   the name of the application used to obtain the session,
     *                 e.g., "VDUServer, "Dqplet", etc.  Must be non-null.
     * @param terminateSessions   if <code>true</code> then terminate any sessions that the user already has with the instance.
     *                 If <code>false</code> and the user does have sessions connected to this instance, then the logon
     *                 will be rejected (throws <code>LogonException</code>).
     * @return   new BrabeLiaSession
     * @throws LogonException if user does not have access to log onto the specified server
     * @throws BrabeLiaComponentException on some other error
     */
    public static BrabeLiaSession establishSession(String appServer, String brabeliaServer, 
            Serializable trustPayload, String applicationName, boolean terminateSessions) 
    throws LogonException, BrabeLiaComponentException {
        // Delegates with null props. No user or password is involved; only the payload identifies
        // the caller.
        return establishSession(appServer, brabeliaServer, trustPayload, applicationName, terminateSessions, null);
    }
    
    /**
     * <p>Gets a System session to the BrabeLia server host <i>brabeliaServer</i>.</p>
     * <p>For example, <pre>BrabeLiaSession session = BrabeLia.establishSession("dqp", DqpPartnerID, "VduServer");</pre></p>.
     * <p>Note that this method will create a System session for the user on <i>some</i> available appserver, not necessarily
     * any particular appserver.</p>
     * @param brabeliaServer   full hostname of BrabeLia server
     * @param trustPayload the trustPayload.  This payload can be an arbitrary Java object, provided it is Serializable.
     * Its contents are interrogated and validated for appropriate authorization to grant or not grant a security session.
     * @param applicationName   the name of the application used to obtain the session,
     *                 e.g., "VDUServer, "Dqplet", etc.  Must be non-null.
     * @throws LogonException if user does not have access to log onto the specified server
     * @throws BrabeLiaComponentException on some other error
     * @return   new BrabeLiaSession
     */
    public static BrabeLiaSession establishSession(String brabeliaServer,
                                                     Serializable trustPayload, String applicationName)
    throws LogonException, BrabeLiaComponentException {
        // The cast names the Properties overload explicitly. Since the second argument is typed
        // Serializable, the four-argument user/password overload cannot match, so this call
        // resolves to the same method either way.
        return establishSession(brabeliaServer,trustPayload,applicationName,(Properties)null);
    }
    
    /**
     * <p>Establishes a System session to the BrabeLia server host <i>brabeliaServer</i>
     * via a known app-server <i>appServer</i>. For example,
     * <pre>
     *     BrabeLiaSession session = BrabeLia.establishSession("weblogic","dqp", DqpPartnerID, "VduServer", true, null);</pre>
     * </p>
     * @param appServer   String representing the type of the appserver. One of
     * {BrabeLia.AppServer.WEBLOGIC, BrabeLia.AppServer.WEBSPHERE, BrabeLia.AppServer.JBOSS, BrabeLia.AppServer.SAP_OEM}. May be null.
     * @param brabeliaServer   full hostname of BrabeLia server
     * @param trustPayload the trustPayload.  This payload can be an arbitrary Java object, provided it is Serializable.
     * Its contents are interrogated and validated for appropriate authorization to grant or not grant a security session.
     * @param applicationName   the name of the application used to obtain the session,
     *                 e.g., "VDUServer, "Dqplet", etc.  Must be non-null.
     * @param terminateSessions   if <code>true</code> then terminate any sessions that the user already has with the instance.
     *                 If <code>false</code> and the user does have sessions connected to this instance, then the logon
     *                 will be rejected (throws <code>LogonException</code>).
     * @param props Properties to be passed to the server
     * @throws LogonException if user does not have access to log onto the specified server
     * @throws BrabeLiaComponentException on some other error
     * @return   new BrabeLiaSession
     */
    public static BrabeLiaSession establishSession(String appServer, String brabeliaServer, Serializable trustPayload, 
                                                     String applicationName, boolean terminateSessions, Properties props) 
    throws LogonException, BrabeLiaComponentException {
        // There is no user in this variant, so the log names the trusted token instead.
        Log.logInfo("BRABELIA", new Object[] {"Establishing session on \"", brabeliaServer, "\" with trusted token"}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        
        // If appserver not provided, get the default one
        if ( appServer == null || appServer.length() == 0 ) {
            appServer = NetUtils.getAppserver();
        }
        
        // Verify the arguments are valid ...
        checkAppServer(appServer);
        if ( brabeliaServer == null ) {
            final String msg = TextManager.INSTANCE.getText("ERR.001.001.0001"); //$NON-NLS-1$
            throw new IllegalArgumentException(msg);
        }
        if ( trustPayload == null ) {
            final String msg = TextManager.INSTANCE.getText("ERR.001.001.0006"); //$NON-NLS-1$
            throw new IllegalArgumentException(msg);
        }
        if (applicationName == null) {
            final String msg = TextManager.INSTANCE.getText("ERR.001.001.0004"); //$NON-NLS-1$
            throw new IllegalArgumentException(msg);
        }
        
        // Process arguments ...
        if ( props == null ) {
            props = new Properties();
        }
        final String actualURL = NetUtils.convertURL(appServer, brabeliaServer);
        
        // Create a new platform connection ...
        Log.logInfo("BRABELIA", new Object[] {"Attempting to connect to \"", actualURL, "\""}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // No user name or password is sent. The session principal comes from the payload, as
        // described for BrabeLiaSession.getPrincipal.
        final PlatformConnection conn = new PlatformConnection(actualURL,trustPayload,appServer,applicationName,terminateSessions, props);
        
        // Create the session ...
        Log.logInfo("BRABELIA", new Object[] {"Creating new session with trusted token"}); //$NON-NLS-1$ //$NON-NLS-2$
        return new BrabeLiaSessionImpl(conn, appServer, props);
    }

    /**
     * <p>Gets a System session to the BrabeLia server host <i>brabeliaServer</i>.</p>
     * <p>For example, <pre>BrabeLiaSession session = BrabeLia.establishSession("dqp", DqpPartnerID, "VduServer", null);</pre></p>.
     * <p>Note that this method will create a System session for the user on <i>some</i> available appserver, not necessarily
     * any particular appserver.</p>
     * @param brabeliaServer   full hostname of BrabeLia server
     * @param trustPayload the trustPayload.  This payload can be an arbitrary Java object, provided it is Serializable.
     * Its contents are interrogated and validated for appropriate authorization to grant or not grant a security session.
     * @param applicationName   the name of the application used to obtain the session,
     *                 e.g., "VDUServer, "Dqplet", etc.  Must be non-null.
     * @param props Properties to be passed to the server
     * @throws LogonException if user does not have access to log onto the specified server
     * @throws BrabeLiaComponentException on some other error
     * @return   new BrabeLiaSession
     */
    public static BrabeLiaSession establishSession(String brabeliaServer, 
                                                     Serializable trustPayload, String applicationName, 
                                                     Properties props) 
        throws LogonException, BrabeLiaComponentException {
        Log.logInfo("BRABELIA", new Object[] {"Establishing session on \"", brabeliaServer, "\" with trusted token"}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        
        // Verify the arguments are valid ...
        if ( brabeliaServer == null ) {
            final String msg = TextManager.INSTANCE.getText("ERR.001.001.0001"); //$NON-NLS-1$
            throw new IllegalArgumentException(msg);
        }
        if ( trustPayload == null ) {
            final String msg = TextManager.INSTANCE.getText("ERR.001.001.0006"); //$NON-NLS-1$
            throw new IllegalArgumentException(msg);
        }
        if (applicationName == null) {
            final String msg = TextManager.INSTANCE.getText("ERR.001.001.0004"); //$NON-NLS-1$
            throw new IllegalArgumentException(msg);
        }
        
        // Process arguments ...
        if ( props == null ) {
            props = new Properties();
        }
        final String appServer = NetUtils.getAppserver();
        if ( appServer == null ) {
            final String msg = TextManager.INSTANCE.getText("ERR.001.001.0005"); //$NON-NLS-1$
            throw new LogonException(msg);
        }
        final String actualURL = NetUtils.convertURL(appServer, brabeliaServer);
        
        // Create a new platform connection ...
        Log.logInfo("BRABELIA", new Object[] {"Attempting to connect to \"", actualURL, "\""}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        // terminateSessions is fixed to false, so a user with existing sessions on the instance is
        // refused instead.
        final PlatformConnection conn = new PlatformConnection(actualURL,trustPayload,appServer,applicationName,false,props);
        
        // Create the session ...
        Log.logInfo("BRABELIA", new Object[] {"Creating new session with trusted token"}); //$NON-NLS-1$ //$NON-NLS-2$
        return new BrabeLiaSessionImpl(conn, appServer, props);
    }

    /**
     * return the available appservers as a Collection of Strings.  Each String
     * will be the name of an available appserver.
     * @return A Collection of AppServer name Strings.
     */
    public static Collection getAvailableAppservers() {
        // The list is returned unfiltered. checkAppServer alone decides which names the appServer
        // overloads accept.
        return NetUtils.getAvailableAppservers();
    }
    
    /**
     * A null appServer means none could be resolved and becomes a LogonException, which is a
     * checked logon failure. Any other value must exactly equal WEBLOGIC, WEBSPHERE, JBOSS or
     * SAP_OEM, compared case-sensitively, or an unchecked IllegalArgumentException is thrown.
     */
    private static void checkAppServer( final String appServer )
        throws LogonException, IllegalArgumentException {
        
        if ( appServer == null ) {
            // Throw a LogonException, indicating no appserver could be found ...
            final String msg = TextManager.INSTANCE.getText("ERR.001.001.0005"); //$NON-NLS-1$
            throw new LogonException(msg);
        }
        
        // Validate the appserver specification ...
        if ( AppServer.WEBLOGIC.equals(appServer) || 
             AppServer.WEBSPHERE.equals(appServer) ||
             AppServer.JBOSS.equals(appServer) ||
             AppServer.SAP_OEM.equals(appServer)) {
            // it's good ...
        } else {
            // It's not good ...
            final String msg = TextManager.INSTANCE.getText("ERR.001.001.0007", appServer); //$NON-NLS-1$
            throw new IllegalArgumentException(msg);
        }
        
    }
    
} // class BrabeLia
