package com.sap.ip.bi.sdk.dac.connector.odbo;

import com.sap.ip.bi.sdk.dac.connector.impl.AbstractManagedConnection;
import com.sap.ip.bi.sdk.dac.connector.impl.ConnectorConnection;
import com.sap.ip.bi.sdk.dac.connector.odbo.impl.Connection;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.LocalTransaction;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionMetaData;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;
import javax.transaction.xa.XAResource;

/**
 * This class implements the ManagedConnection Interface.
 * It is extended from the {@link AbstractManagedConnection} class.
 * <BR>
 * Instances of this class represent a connection to the ODBO data source
 * and can be used to provide a connection to a J2EE server.
 */
public class OdboManagedConnection
	extends AbstractManagedConnection implements ManagedConnection {
	
	/**
	 * Same cached class lookup as in OdboConnectionSpec; a missing class fails class
	 * initialization.
	 */
	private static final Location loc = Location.getLocation((OdboManagedConnection.managedConnectionClass == null ? (managedConnectionClass = classForName("com.sap.ip.bi.sdk.dac.connector.odbo.OdboManagedConnection")) : OdboManagedConnection.managedConnectionClass).getName());
	private static final Category cat = BILoggingSetup.CONNECTION.getCategory();

	/**
	 * Creates a new OdboManagedConnection from the given
	 * ManagedConnectionFactory, Subject and RequestInfo.
	 * 
	 * @param managed_connection_factory Defines the resource adapter and EIS-specific
	 * connection factory.
	 * @param subject caller's security information
	 * @param request_info ConnectionProperties used in the connection request  
	 */ 

	protected OdboManagedConnection(	OdboManagedConnectionFactory managed_connection_factory,
								 Subject subject,
								 OdboConnectionProperties request_info)
		throws BIResourceException {
		loc.entering("OdboManagedConnection()");
		m_managedConnectionFactory = managed_connection_factory;
								
		// The log writer is taken from the factory at creation time; a later setLogWriter on the
		// factory does not reach this connection.
		m_logWriter = managed_connection_factory.m_logWriter;
		m_subject = subject;
		m_request_info = request_info;		
			
		try {		
			// Get connection properties of ManagedConnectionFactory
			Properties connProps =
				new Properties(
					((OdboConnectionProperties) managed_connection_factory)
						.m_properties);
			
			
			// When a Subject is given, its credential wins and the request info properties are not
			// applied at all.
			if (subject != null) {
				// User and password are written as placeholders so credentials never reach the
				// trace.
				loc.debugT(OdboConnectionProperties.Parameter.USER.name+"::<user>"+OdboConnectionProperties.Parameter.PASSWD.name+"::<password>"+OdboConnectionProperties.Parameter.CONNSTR.name+"::"+(m_request_info != null ? m_request_info.getConnString() : null)+OdboConnectionProperties.Parameter.LANGUAGE.name+"::"+(m_request_info != null ? m_request_info.getLanguage() : null));
				//Retrieving credential object from Subject
				Iterator it = subject.getPrivateCredentials().iterator( );
				Object obj; 
				PasswordCredential pc = null;    	    	    	
		   	   	while (it.hasNext())
				{   
					obj = it.next(); 
					// Only the first PasswordCredential found is used; with none, the factory's
					// user and password stay in effect.
					if (PasswordCredential.class.isAssignableFrom(obj.getClass()))
					{
						pc = (PasswordCredential) obj;
						break;
					}
				}	

			   	// getting the password credential object
				if (pc != null)
				{
					connProps.setProperty(OdboConnectionProperties.Parameter.USER.name, pc.getUserName());
					connProps.setProperty(OdboConnectionProperties.Parameter.PASSWD.name, new String(pc.getPassword()));
				}
			}
			else if (request_info != null && request_info.m_properties != null)
			{
				/* Override Connection properties of ManagedConnectionFactory
				 * with Connection properties of RequestInfo
				 */ 	
			   	Enumeration e = request_info.m_properties.keys();
				while (e.hasMoreElements()) {
					String key = (String) e.nextElement();
					// Every key in the request info overrides the factory value of the same name.
					connProps.setProperty(key,request_info.getProperty(key));				
				}
			}				
			
		// Create real connection and save it	
				
		
	    super.connection = Connection.connect(connProps);
		} 
		catch (ResourceException ex) {
			// Any ResourceException from connecting is rewrapped with message key
			// sdk.dac.connector_1100 and keeps the cause.
			throw new BIResourceException(	Locale.getDefault(),
												   "sdk.dac.connector_1100",
												   ex);
		}		
		loc.exiting();							
	}

	/**
	 * Determine if the passed resource adapter, subject and connection request info
	 * is equal to current ManagedConnection
	 *
	 * @param managed_connection_factory Defines the resource adapter and EIS-specific
	 * connection factory.
	 * @param subject caller's security information
	 * @param request_info ConnectionProperties used in the connection request
     * @return <code>true</code> if the given objects are equal otherwise
     * <code>false</code>
	 */
	 
	protected boolean equals(
		OdboManagedConnectionFactory managed_connection_factory,
		Subject subject,
		OdboConnectionProperties request_info)
		throws BIResourceException {
			String method = "equals( OdboManagedConnectionFactory, Subject, OdboConnectionProperties)";
			loc.entering("equals( OdboManagedConnectionFactory, Subject, OdboConnectionProperties)");			

	    //Check passed Subject
	    
		if (super.m_subject != null && subject == null || super.m_subject == null && subject != null)
		{
			return false;
		}		
		
		if (super.m_subject != null && !super.m_subject.equals(subject)) {
			return false;
		}

	    // Check passed OdboConnectionProperties
	    
		if (managed_connection_factory != null 
				&& !((OdboConnectionProperties) m_managedConnectionFactory).equals(managed_connection_factory)) {
			return false;
		}
	    
	    //Check request info
	    
		if (subject == null && !compareProperties(request_info)) {
			return false;
		}

		return true;
	}

	
	/**
	 * Compares the live connection's properties with the requested ones. Null and empty strings
	 * count as equal, so "" matches a missing key.
	 */
	protected boolean compareProperties(OdboConnectionProperties other )  throws BIResourceException
	{
			
	 	boolean is_equal = true;
	 	OdboConnectionProperties request_info = null;
	 	if ( other == null ) {
	 		// A null request is treated as asking for exactly the factory's properties.
	 		request_info = new OdboConnectionProperties(((OdboConnectionProperties) m_managedConnectionFactory).m_properties);	 		
	 	}
	 	else {
	 		request_info = other;
	 	}
	 	
	 	if (request_info.m_properties == null) {
	 		// Fills a missing property table in the caller's object with the factory's table, so
	 		// the argument is changed as a side effect.
	 		request_info.m_properties = ((OdboConnectionProperties) m_managedConnectionFactory).m_properties;			
	 	}
 		//Check total number of new properties is less than managed connection
 		if (super.connection.getProperties().size() < request_info.m_properties.size())
 				return false;
 		String valueMC, valueNew, key;
 		
 		Enumeration keys = super.connection.getProperties().keys();
 		// Stops at the first difference found.
 		while (keys.hasMoreElements() && is_equal == true)
 		{
 			key = (String) keys.nextElement();
			valueMC = super.connection.getProperty(key);
			valueNew = request_info.m_properties.getProperty(key);
			
			boolean secret = OdboConnectionProperties.Parameter.PASSWD.name.equalsIgnoreCase(key) || OdboConnectionProperties.Parameter.LOGONASUSERPASSWORD.name.equalsIgnoreCase(key);
			loc.debugT(cat, "key:"+key+"valueMC:"+(secret ? "<password>" : valueMC)+"valueNew:" + (secret ? "<password>" : valueNew));
			
			//MC has a non-empty value,but new is empty
			if ((valueMC != null && valueMC.length() > 0) &&
				(valueNew == null || valueNew.length() == 0))
				is_equal = false;
			
			//MC has an empty value,but new is non-zero
			else if ((valueMC == null || valueMC.length() == 0) &&
					 (valueNew != null && valueNew.length() > 0))
				is_equal = false;
			
			// Check MC properties against passed properties
			else if (valueMC != null && valueNew != null)
			{
				if (!valueMC.equals(valueNew))
					is_equal = false;
			}
 		}
		return is_equal;
	}


	/**
	 * Close and destroy the physical connection that is realized 
	 * by the ManagedConnection instance 
     *
	 * @throws BIResourceException Failed to destroy physical connection
	 */	
	public void destroy() throws BIResourceException {
		// Calling destroy again after it has finished does nothing.
		if (super.connection == null) {
			return;
		}
		try {
			cleanup();
		} 
		catch (BIResourceException cleanupException) {
			throw cleanupException;
		}
		finally {
			// The physical connection is closed even if cleanup throws, and the field is cleared
			// even if close throws, so a failed destroy leaves no half-open reference.
			try {
				super.connection.close();
			}
			catch (BIResourceException ex1) {
				throw ex1;
			}
			finally {
				super.connection =  null;
			}
		}
	}

	/**
	 * Create an instance of the connection handle btw the application
	 * server and the connector (OdboConnection)
     * 
     * @param subject an authenticated subject 
     * @param cxRequestInfo in this specialized resource adapter it is used
     * to pass specific information about a connection through the connector 
     * contract to the application server.
     * @return the client connector connection handle
     * @throws ResourceException generic exception if operation failed 
     * @see OdboConnection
	 */
	 
	public Object getConnection(Subject subject,
								ConnectionRequestInfo cxRequestInfo)
		throws ResourceException {
		
		// Fails with sdk.dac.connector_1101 when the physical connection is gone or no longer
		// alive.
		assertConnection();

		return new OdboConnection(this);
	}

	/**
	 * Delete all connection handles (OdboConnection)
	 */	
	 	 
	public void cleanup() 
	throws BIResourceException {
				
		// Get connection handles
		// First clone Vector so that we don't have update the Vector while we iterate over it
		synchronized (m_associated_connections) {		
			// Works on a copy because dissociating a handle can remove it from
			// m_associated_connections while the loop is still running.
			Vector list = (Vector) m_associated_connections.clone();
			int num_connections = list.size();
			// Revoke connections from ManagedConnection
			for (int i = 0; i < num_connections; i++) {
				((OdboConnection) list.elementAt(i))
			.dissociateManagedConnection();
			}		
			m_associated_connections.removeAllElements();
		}
	}

	/**
	 * Rebind an OdboConnection to this ManagedConnection
	 *
	 * @param connection application specific connection
     * @throws BIResourceException generic exception if operation failed 
     * @see OdboConnection
	 */
	 
	public void associateConnection(Object connection)
		throws BIResourceException {

		// A null handle fails with the same message key as a dead connection.
		if (connection == null) {
			throw new BIResourceException(	Locale.getDefault(),
												   "sdk.dac.connector_1101");
		}
		if ( !(connection instanceof OdboConnection)) {
			throw new BIResourceException(
				Locale.getDefault(),
						"sdk.dac.connector_1007",
						new Object[] { connection.getClass().toString()});
		}

		// A handle is bound only to a live connection.
		assertConnection();
		// Reassociate connection with current ManagedConnection
		((OdboConnection) connection).associateConnection(this);
	}

	/**
     * Adds an event listener for ConnectionEvent notification.
     *
     * @param listener new listener to be added.
     */
    
	public void addConnectionEventListener(ConnectionEventListener listener) {
		// Created on first add; remove does nothing until a listener has been added.
		if (m_connection_listeners == null) {
			m_connection_listeners = new Vector();
		}
		m_connection_listeners.addElement(listener);
	}
    
	/**
     * Removes an event listener for ConnectionEvent notifications. 
     *
     * @param listener listener to be removed.
     */
     
	public void removeConnectionEventListener(ConnectionEventListener listener) {
		if (m_connection_listeners != null) {
			m_connection_listeners.removeElement(listener);
		}
	}

	/**
	 * Not supported, always throws a BIRuntimeException
	 */
	public XAResource getXAResource() throws BIResourceException {
		throw new BIRuntimeException(Locale.getDefault(), "sdk_1000");
	}

	/**
	 * Not supported, always throws a BIRuntimeException
	 */
	public LocalTransaction getLocalTransaction()
		throws BIResourceException {
		throw new BIRuntimeException(Locale.getDefault(), "sdk_1000");
	}

	/**
     * Gets the metadata information for this connection's underlying EIS 
     * resource manager instance.  The ManagedConnectionMetaData interface
     * provides information about the EIS instance represented through
     * an active connection to that instance.
     * 
     * @return ManagedConnectionMetaData ManagedConnectionMetaData for this ManagedConnection instance.
     * @throws BIResourceException If the operation fails
     */
     
	public ManagedConnectionMetaData getMetaData()
		throws BIResourceException {
		assertConnection();

		return new OdboManagedConnectionMetaData(this);
	}

	/**
	 * Sets the log writer for this ManagedConnection instance.
	 *
	 * @param logWriter character output stream to be associated with
	 * the ManagedConnection instance.
     * @throws ResourceException If the operation fails
	 */
	 
	public void setLogWriter(PrintWriter logWriter) throws ResourceException {
		m_logWriter = logWriter;
	}

	 /**
	 *  Returns the log writer for this ManagedConnection instance.
	 *
	 * @return logWriter character output stream to be associated with
	 *	   the ManagedConnection instance.
     * @throws BIResourceException If the operation fails
	 */
	public PrintWriter getLogWriter() throws BIResourceException {
		return m_logWriter;
	}
	
    public OdboManagedConnectionFactory getManagedConnectionFactory() {
        return m_managedConnectionFactory;
    }

	/**
	 * Deregister a connection from the ManagedConnection 
	 *
	 * @param connection application specific connection handle
	 */

	protected void unregisterConnection(OdboConnection connection) {
		// Not synchronized on the list, unlike cleanup.
		m_associated_connections.removeElement(connection);
	}
	
	/**
	 * Assert that there is a connection
	 *
	 * @throws BIResourceException If the operation fails
	 */
	protected void assertConnection() throws BIResourceException {
		// A dead connection is reported the same way as a missing one.
		if (super.connection == null || !super.connection.isAlive()) {
			throw new BIResourceException(	Locale.getDefault(),
												   "sdk.dac.connector_1101");
		}
	}
	
	/**
	 * Get the ConnectorConnection
	 *
	 * @return ConnectorConnection
	 * @throws BIResourceException If the operation fails 
	 */
	protected ConnectorConnection getConnection() throws BIResourceException {
		return super.connection;
	}
	
	/**
	 * Fire a Connection Closed event
	 *
	 * @param connection Connection throwing the event
	 * @throws BIResourceException If the operation fails
	 */
	protected void fireConnectionClosedEvent(javax.resource.cci.Connection connection) throws  BIResourceException {
	    super.fireConnectionClosedEvent(connection);
	}

	/**
	 * Fire a Connection Error occured event
	 *
	 * @param connection Connection throwing the event
	 * @throws BIResourceException If the operation fails
	 */
	protected void fireConnectErrorOccurredEvent(javax.resource.cci.Connection connection) throws BIResourceException {
		    super.fireConnectErrorOccurredEvent(connection);		
	}

	protected OdboManagedConnectionFactory 	m_managedConnectionFactory;    // This ManagedConnection's factory.
	private OdboConnectionProperties 	m_request_info;				// Request Info used in the connection request
    
	private String 						user;						// User name for the connection
	private String						passwd;						// Password for the connection
	protected Vector 						m_associated_connections 	= new Vector();
	protected Vector 						m_connection_listeners 		= null;
	static Class managedConnectionClass;
	static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
