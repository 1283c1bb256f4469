package com.brabelia.api;

import com.brabelia.api.event.BrabeLiaEventListener;
import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.connection.InvalidProductException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.api.exception.security.SessionException;
import com.brabelia.api.security.SessionID;

import java.security.Principal;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/** 
 * Represents a user's security session with one or more server instances on a particular 
 * application server. Session can be used for operations 
 * related to cluster product such as configuration management,
 * server management, cluster optimization, etc. A <code>BrabeLiaSession</code> instance
 * is returned back by the static method 
 * {@link com.brabelia.api.BrabeLia#establishSession(String,String,String,char[],String,boolean) BrabeLia.establishSession(...)}.
 * </p>
 * @see com.brabelia.api.BrabeLia
 */
public interface BrabeLiaSession {
	
	/**
	 * <p>Establish a connection to a resource with the specified product name,
	 * e.g. one of the names in {@link BrabeLia.Product}.
	 * The session used to create the desired resource must be of a type that can access that
	 * particular product. </p>
	 * @param resourceProductName   the name of the product requestd
     * @return BrabeLiaConnection
	 */
	BrabeLiaConnection establishConnection(String resourceProductName) throws InvalidProductException, SessionException, BrabeLiaComponentException;

    /**
     * Same as establishConnection(String), with properties for the new connection added.
     * resourceProductName is one of the BrabeLia.Product names, and the session must be of a
     * type that can access that product. BrabeLia.establishSession uses a separate Properties
     * object as the session properties, so these are not the same thing.
     */
    BrabeLiaConnection establishConnection(String resourceProductName, Properties props) throws InvalidProductException, SessionException, BrabeLiaComponentException;
    /**
	 * Closes this session. Has no effect if already closed.
	 */
	void close();
    
    /**
     * Returns true if this <code>Connection</code> is open, false otherwise
     * @return   true if this Connection is open, false otherwise
     */
    boolean isOpen(); 
    
    /**
     * Return the <code>Principal</code> for this session. If the user was specified via username/password,
     * the <code>Principal.getName()</code> will be this value. If the user was configured through trustPayload,
     * it will return the value returned by  <code>principal.getName()</code> from that payload.
     * @return Principal
     * @throws InvalidSessionException  this Connection is closed
     * @throws BrabeLiaComponentException
     */
    Principal getPrincipal() throws InvalidSessionException, BrabeLiaComponentException;

    /**
     * returns the <code>SessionID</code> for this Connection.
     * @return SessionID -- session ID.
     * @throws InvalidSessionException  this Connection is closed
     * @throws BrabeLiaComponentException
     */
    SessionID getSessionID() throws InvalidSessionException, BrabeLiaComponentException;

    /**
     * returns the timestamp when this session was created
     * @return Date the date when session was created
     * @throws InvalidSessionException  this Connection is closed
     * @throws BrabeLiaComponentException
     */
    Date getTimeCreated() throws InvalidSessionException, BrabeLiaComponentException;
    
    /**
     * returns the products currently connected to this session.
     * @return Set of connected products
     * @throws InvalidSessionException  this Connection is closed
     * @throws BrabeLiaComponentException
     */
    Set getConnectedProducts() throws InvalidSessionException, BrabeLiaComponentException;
    
	/**
     * Gets the <code>applicationName</code> for this session; which can be used for
     * for tracking the application using this session.
     * @return applicationName
     * @throws InvalidSessionException  this Connection is closed
     * @throws BrabeLiaComponentException
     */
    String getApplicationName() throws InvalidSessionException, BrabeLiaComponentException;
    
    /**
     * Returns the total number of client connections in this system. This includes
     * all the connects to the databases from all of the connections.
     * @return int total number of client connections
     * @throws InvalidSessionException  this Connection is closed
     * @throws BrabeLiaComponentException
     */
    int getClientCount() throws InvalidSessionException, BrabeLiaComponentException;
    
	/**
	 * Add a <code>BrabeLiaEventListener</code> to this event publisher on the specified eventType.
	 * <p>
	 * If the eventType is an interface, which is implemented by one or more specific events,
     * then if any one of those events are put, this <code>BrabeLiaEventListener</code> is notified of the
     * any of the specific events.
	 * @param eventType
	 * @param listener
	 */
	void addListener(Class eventType, BrabeLiaEventListener listener);
	
    /**
     * Add a <code>BrabeLiaEventListener</code> to this event publisher.
     * @param listener
     */
    void addListener(BrabeLiaEventListener listener);
    
	/**
	 * Remove a <code>BrabeLiaEventListener</code> with the specified
     * event type from this event publisher.
	 * @param eventType
	 * @param listener
	 */
	void removeListener(Class eventType, BrabeLiaEventListener listener);
    
    /**
     * Remove a <code>BrabeLiaEventListener</code> to this event publisher.
     * @param listener
     */
    void removeListener(BrabeLiaEventListener listener);
    
	/**
	 * Remove all listeners
	 */
	void removeListeners();

	/**
	* Get a <code>List</code> of <code>BrabeLiaEventListener</code> objects with with
	* the specified eventType.
	* @param eventType
	* @return List
	*/
	List getListeners(Class eventType);
    
    /**
    * Get a <code>List</code> of all <code>BrabeLiaEventListener</code> objects.
    * @return List
    */
    List getListeners();

    /**
     * Returns the session properties.
     * @return Properties  
     */
    Properties getSessionProperties();
    
    /**
     * Returns the application server type that this session runs on.
     * @return appServerType of values in {@link BrabeLia.AppServer}
     */   
    String getAppServerType();
    
    /**
     * Returns a properties that contain the release info for the specified BrabeLia product
     * @param productName the name of the product
     * @return Properties with release information for the requested product
     * @throws InvalidSessionException
     * @throws InvalidProductException if productName is invalid
     * @throws BrabeLiaComponentException for error
     */  
    Properties getReleaseProperties(String productName) throws InvalidSessionException, InvalidProductException, BrabeLiaComponentException;
    
    
} // end interface BrabeLiaSession
