package com.brabelia.apiimpl;

import com.brabelia.api.BrabeLiaConnection;
import com.brabelia.api.BrabeLiaSession;
import com.brabelia.api.event.BrabeLiaEvent;
import com.brabelia.api.event.BrabeLiaEventListener;
import com.brabelia.api.event.SessionCloseEvent;
import com.brabelia.api.event.SessionLostEvent;
import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.connection.InvalidProductException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.api.exception.security.SessionException;
import com.brabelia.api.security.SessionID;
import com.brabelia.api.util.ErrorMessageKeys;
import com.brabelia.common.config.api.ReleaseInfo;
import com.brabelia.common.event.SynchEventBroker;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.util.Assertion;
import com.brabelia.common.util.PropertiesUtils;

import java.security.Principal;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * This class is the implementation class for a {@link com.brabelia.api.BrabeLiaSession}. It is constructed with
 * a {@link PlatformConnection}, by which it establishes its connection to the platform.
 * It provides methods for obtaining a {@link com.brabelia.api.BrabeLiaConnection} for a
 * product.
 * <P>
 * This class starts a {@link com.brabelia.apiimpl.ClientHeartbeat heartbeat thread} that
 * continually ensures that the client connection is still valid. Listeners may be registered
 * on the session to be notified of session events.
 * <P>
 * This class also provides utility methods for getting release information on the
 * current platform.  It does this by getting the information
 * from the server, so make sure the server is up and not suspended.
 */
public final class BrabeLiaSessionImpl implements BrabeLiaSession {
    
    private String appServer;
    
    /**
     * Set true only at the end of construction and set false once, by close or connectionDown. It
     * keeps shutdown from running twice.
     */
    private volatile boolean open = false;
    
    private PlatformConnection platformConnection;
    /**
     * The thread that executes the ping commands to the server on a regular interval
     */
    private ClientHeartbeat heartbeat;
    private BrabeLiaEventBroker eventBroker;
    private Properties connectionProps;
    
    /**
     * Construct a BrabeLiaSessionImpl using the given platform connection and
     * session properties.
     * This method creates and starts a {@link ClientHeartbeat} that pings the
     * platform connection and closes this session if the pings fail.
     * @param platformConnection the connection to the platform; may not be null
     * @param appServer the type of application server
     * @param props the properties for this connection
     */
    public BrabeLiaSessionImpl(PlatformConnection platformConnection, String appServer, Properties props) {
        Assertion.isNotNull(platformConnection, TextManager.INSTANCE.getText(ErrorMessageKeys.APIIMPL_0011));
        this.connectionProps = PropertiesUtils.clone(props,true);
        this.appServer = appServer;
        this.platformConnection = platformConnection;
        this.eventBroker = new BrabeLiaEventBroker(new SynchEventBroker());
        // The heartbeat receives this reference before the constructor finishes but is started
        // only after open is true. A ping that fails right away therefore reaches connectionDown
        // with open already set.
        this.heartbeat = createClientHeartbeat(platformConnection);
        open = true;
        // Start the heartbeats ...
        heartbeat.start();
    }
    
    /**
     * Returns the application server type that is being used for this session and all
     * established connections.
     * @return the application server type
     */
    public String getAppServerType() {
        return this.appServer;
    }
    
    /**
     * Create the {@link ClientHeartbeat} used by this session to validate its connection
     * to the platform.
     * @param platformConnection the connection to be pinged
     * @return the ClientHeartbeat instance; never null
     */
    private ClientHeartbeat createClientHeartbeat(PlatformConnection platformConnection) {
        // Passing this lets a failed ping call connectionDown on this session.
        return new ClientHeartbeat(platformConnection,this);
    }
    
    /**
     * Cleanup this session object because some failure has occurred causing the
     * session and/or connection to the platform to be shutdown.  This method is usually
     * called by the {@link ClientHeartbeat} thread.
     */
    void connectionDown() {
        // The open check makes this a no-op after close, so a late heartbeat failure sends no
        // SessionLostEvent for a session that is already closed.
        if ( markClosed() ) {
            sendEvent(new SessionLostEvent(this,this));
            // Listeners are notified first, because eventBroker.shutdown follows inside shutdown.
            shutdown(); // do this after notification
        }
    }
    
    /**
     * Still returned after close, when the connection has already been closed.
     */
    public PlatformConnection getPlatformConnection() {
        return this.platformConnection;
    }
    
    public Properties getSessionProperties() {
        // Null once the session has been shut down.
        return this.connectionProps;
    }
    
    /**
     * Adds a listener to this session for sessionChanged messages
     * @param listener to be added
     */
    public void addListener(Class eventType, BrabeLiaEventListener listener) {
        eventBroker.addListener(eventType, listener);
    }
    
    /**
     * Adds a listener to this session for all messages regardless of
     * Session Event type.
     * @param listener to be added
     */
    public void addListener(BrabeLiaEventListener listener) {
        eventBroker.addListener(listener);
    }
    
    /**
     * This method removes the specified Toolkit session event listener and only for the specified eventType
     * @param listener
     */
    public void removeListener(Class eventType, BrabeLiaEventListener listener) {
        eventBroker.removeListener(eventType, listener);
    }
    
    /**
     * This method removes the specified toolkit session event listener.  Meaning the listener will no longer get any event
     * messages
     * @param listener
     */
    public void removeListener(BrabeLiaEventListener listener) {
        eventBroker.removeListener(listener);
    }
    
    /**
     * Removes all listeners to messages from this session
     */
    public void removeListeners() {
        eventBroker.removeAllListeners();
    }
    
    /**
     * Returns a list of listeners for the specified session event type
     * @param eventType is defined by the class of the session event
     * It will return an empty list if there are no listeners of this type
     * @return listeners who registered as listeners
     */
    public List getListeners(Class eventType) {
        return eventBroker.getListeners(eventType);
    }
    
    /**
     * Returns a list of all those listeners who registered as listeners
     * for all session events regardless of their type
     * @return List of listeners, empty of no listeners
     */
    public List getListeners() {
        return eventBroker.getListeners();
    }
    
    /**
     * Causes an event to be sent to all listeners that have registered
     * and which have filters that are compatible with the event being fired.
     * @param event that will be fired
     */
    private void sendEvent(BrabeLiaEvent event) {
        eventBroker.processEvent(event);
    }
    
    /**
     * Same as calling establishConnection(productNametoConnectTo, new Properties())
     * @param productNameToConnectTo The name of the product to which you wish to connect; may not be null
     * @return BrabeLiaConnection object, which is granted by your BrabeLia role
     * @throws InvalidProductException If the product name to which a connection was asked for is invalid
     * @throws SessionException If the instance of this session is invalid
     * @throws BrabeLiaComponentException for all other non-user related exceptions
     */
    public BrabeLiaConnection establishConnection(String productNameToConnectTo)
    throws InvalidProductException, SessionException,
    BrabeLiaComponentException {
        return establishConnection(productNameToConnectTo, new Properties());
    }
    
    /**
     * Establish a connection allowing the user to override any of the connection properties
     * that were established with the connection to the platform.  All the standard properties as
     * defined in {@link com.brabelia.api.BrabeLiaConnection} can be overridden, as well
     * as properties that are unique to each type of product.
     * @param productNameToConnectTo The name of the product to which you wish to connect; may not be null
     * @param overrideProps the properties to override on the default properties for the session
     * @return BrabeLiaConnection object, which is granted by your BrabeLia role
     * @throws InvalidProductException If the product name to which a connection was asked for is invalid
     * @throws SessionException If the instance of this session is invalid
     * @throws BrabeLiaComponentException for all other non-user related exceptions
     */
    public BrabeLiaConnection establishConnection(String productNameToConnectTo, Properties overrideProps)
    throws InvalidProductException, SessionException,
    BrabeLiaComponentException {
        // Both arguments are checked before ProductFactory sees them; a null overrideProps is
        // rejected rather than treated as empty.
        if ( productNameToConnectTo == null ) {
            String msg = TextManager.INSTANCE.getText(ErrorMessageKeys.APIIMPL_0006);
            throw new IllegalArgumentException(msg);
        }
        if ( overrideProps == null ) {
            String msg = TextManager.INSTANCE.getText(ErrorMessageKeys.APIIMPL_0007);
            throw new IllegalArgumentException(msg);
        }
        return ProductFactory.getConnectionForProduct(productNameToConnectTo, this, overrideProps);
    }
    
    /**
     * Close the session represented by this API session. Simply closes ALL the resources that
     * obtained from this session and stops the Heartbeat thread.  This method can be called multiple times,
     * and the second and following invocations are simply ignored.
     */
    public void close() {
        if ( markClosed() ) {
            // SessionCloseEvent goes out before shutdown. Because close and connectionDown each
            // clear open first, a session sends at most one of SessionCloseEvent and
            // SessionLostEvent.
            sendEvent(new SessionCloseEvent(this,this));
            shutdown();
        }
    }
    
    /**
     * Clears the open flag and returns whether it was set, as one atomic step.
     */
    private synchronized boolean markClosed() {
        boolean wasOpen = open;
        open = false;
        return wasOpen;
    }
    
    /**
     * Invoked by {@link #close close()} to clean up resources associated with this
     * connector.
     */
    private void shutdown() {
        // Stop the heartbeat
        heartbeat.stopHeartbeat();
        // Stop is requested before the connection closes. A ping failing after the close would
        // lead back to connectionDown, which the cleared open flag turns into a no-op.
        platformConnection.close();
        eventBroker.shutdown();
        // shutdown must run at most once, since heartbeat is null afterwards; close and
        // connectionDown ensure this through the open flag.
        heartbeat = null;
        connectionProps = null;
    }
    
    /**
     * Returns <code>true</code> if this session is open/valid and can be used by
     * the client.
     * @return <code>true</code> if the client application can use this session.
     */
    public boolean isOpen() {
        return this.open;
    }
    
    /**
     * Get the principal, which is the object representing the authenticated
     * user.  A subject is a set of related identities associated with a single user.
     * This may be the same for all connections established using this MMSession.
     * @return the Java Authorization Authentication Principal
     * @throws InvalidSessionException if the session is not valid.
     * @throws BrabeLiaComponentException if there is an internal failure within this
     * API implementation.
     */
    public Principal getPrincipal() throws InvalidSessionException, BrabeLiaComponentException {
        return platformConnection.getPrincipal();
    }
    
    /**
     * Obtain the ID of this client's session
     * @return the BrabeLia SessionID object
     */
    public SessionID getSessionID() throws InvalidSessionException, BrabeLiaComponentException {
        // These getters delegate straight to platformConnection without consulting open.
        return platformConnection.getSessionInfo().getSessionID();
    }
    
    /**
     * Obtain the timestamp of when this session was opened and authenticated.
     * @return the server date when this session was created
     */
    public Date getTimeCreated() throws InvalidSessionException, BrabeLiaComponentException {
        // getTimeCreated is taken as milliseconds since the epoch and wrapped in a new Date for
        // each call.
        return new Date(platformConnection.getSessionInfo().getTimeCreated());
    }
    
    /**
     * Get the list of product names to which this session is establishing connections.
     * This method can be invoked at any time to get the current list.
     * @return the set of Strings that are the names of the products for which connections
     * have been and currently are connected.
     */
    public Set getConnectedProducts() throws InvalidSessionException, BrabeLiaComponentException {
        return platformConnection.getSessionInfo().getProductNames();
    }
    
    /**
     * Obtain the application name of this client's primary connection.  Because each primary connection
     * has one and only one session, primary connections that were established using the
     * same session will return the same application name.
     * @return the name of this client's connection
     */
    public String getApplicationName() throws InvalidSessionException, BrabeLiaComponentException {
        return platformConnection.getSessionInfo().getApplicationName();
    }
    
    /**
     * Obtain the number of clients that share this client's
     * primary connection and session.
     * @return the current number of clients for this connection
     */
    public int getClientCount() throws InvalidSessionException, BrabeLiaComponentException {
        return platformConnection.getSessionInfo().getClientCount();
    }


    /**
    @see com.brabelia.api.BrabeLiaSession#getReleaseProperties(String productName)
     */
    public Properties getReleaseProperties(String productName) throws InvalidSessionException, InvalidProductException, BrabeLiaComponentException {
    	
    	// productName must not be null once any release is listed. Names match case-insensitively,
    	// and the first match wins.
    	Collection releaseCollection = platformConnection.getReleaseInfos();
    	Iterator iter = releaseCollection.iterator();    		
    	while(iter.hasNext()){
    		ReleaseInfo rInfo = (ReleaseInfo)iter.next();
    		if(productName.equalsIgnoreCase(rInfo.getName())){
    			Properties releaseProps = new Properties();
    			// Four keys are returned, with productName holding the release's own spelling.
    			// Properties.setProperty rejects null values, so a ReleaseInfo with a null field
    			// fails here with NullPointerException.
    			releaseProps.setProperty("productName", rInfo.getName()); //$NON-NLS-1$
    			releaseProps.setProperty("productVersion", rInfo.getVersion()); //$NON-NLS-1$
    			releaseProps.setProperty("releaseBuild", rInfo.getBuild()); //$NON-NLS-1$
    			releaseProps.setProperty("releaseDate", rInfo.getDate()); //$NON-NLS-1$
    			return releaseProps;
    		}
    	}
    		
    	// Reached only when no release name matches, including when the collection is empty.
    	String msg = TextManager.INSTANCE.getText(ErrorMessageKeys.APIIMPL_0008, productName);
    	throw new InvalidProductException(ErrorMessageKeys.APIIMPL_0008, msg);

    }
    
} /* END CLASS - BrabeLiaSessionImpl */
