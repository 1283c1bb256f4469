package com.sap.ip.bi.sdk.dac.connector.jdbc;

import com.sap.ip.bi.sdk.dac.connector.impl.AbstractManagedConnection;
import com.sap.ip.bi.sdk.dac.connector.impl.ConnectorConnection;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionDetails;
import com.sap.ip.bi.sdk.dac.connector.jdbc.impl.Connection;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.IBIMonitor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Severity;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.resource.ResourceException;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnectionMetaData;
import javax.security.auth.Subject;

/** 
 * Encapsulation of JDBC  ManagedConnection.
 * 
 */
public class JdbcManagedConnection extends AbstractManagedConnection implements IBIConnectionDetails {

  
	private static final Category loggingCat = BILoggingSetup.CONNECTION.getCategory();
	private IBIMonitor   monitor         =   null;
	/**
	 * Managed connection factory
	 */
	protected  JdbcManagedConnectionFactory m_managedConnectionFactory;

	/**
	 * Request connection information
	 */
	private JdbcConnectionProperties m_request_info;

    /**
     * Connection user name
     */
    private String user;
    /**
     * Connection password
     */
    private String passwd;	/**
   * Creates a new JDBC ManagedConnection.
   * @param managed_connection_factory managed_connection_factory
   * @param subject Subject
   * @param request_info JdbcConnectionProperties
   * @throws ResourceException On error
   */
	protected JdbcManagedConnection(JdbcManagedConnectionFactory managed_connection_factory, Subject subject, JdbcConnectionProperties request_info) throws ResourceException
	{
		// Builds the physical connection at construction time; if connecting fails, a
		// BIResourceException is thrown and no usable instance is returned.
		super();
		String method = "JdbcManagedConnection(JdbcManagedConnectionFactory, Subject, JdbcConnectionProperties)";
		AbstractManagedConnection.loggingLoc.entering(method);
		try
		{

			m_managedConnectionFactory = managed_connection_factory;
			super.m_logWriter = managed_connection_factory.m_logWriter;
			super.m_subject = subject;
			m_request_info = request_info;

			try
			{
				
			    // The factory's properties serve as defaults for a fresh Properties object, so
			    // entries set below override them without changing the factory's own properties.
			    Properties connProps =  new Properties(((JdbcConnectionProperties)managed_connection_factory).m_properties);
				// With a Subject, USER and PASSWD are blanked so the factory's credentials are not
				// used; request_info is ignored entirely in this case.
				if (subject != null) 
				{
				    connProps.setProperty(JdbcConnectionProperties.Parameter.USER.name,"");
				    connProps.setProperty(JdbcConnectionProperties.Parameter.PASSWD.name,"");				    
				} else  if (request_info!=null && request_info.m_properties != null)
				{
				    // Without a Subject, every key in the request overrides the factory default of
				    // the same name.
				    Enumeration e =  request_info.m_properties.keys();
				    while (e.hasMoreElements())
				    {
				        String key = (String)e.nextElement();
				        connProps.setProperty(key, request_info.getProperty(key));
				    }
				}
     		    super.connection = Connection.connect(connProps);
		            super.connectionInfo = super.connection.getConnectionInfo();
			}
			catch (Exception ex)
			{
				loggingCat.logThrowableT(Severity.ERROR, loggingLoc, ex.toString(), ex);
		    	// super.connectionInfo is only set after a successful connect, so on this path it
		    	// may still be unset when getLocale() is called.
		    	throw new BIResourceException(super.connectionInfo.getLocale(), "sdk.dac.connector_1100", ex);
			}
		}
		finally
		{
			AbstractManagedConnection.loggingLoc.exiting();
		}
	}

	/**
	 * Checks if the underlying physical connection matches the connection request specified.
	 * Determines if the JdbcManagedConnection can be re-used based on Subject (user credential) 
	 * and ConnectionRequest for the underlying JdbcManagedConnectionFactory. 
	 * @param managed_connection_factory managed_connection_factory
	 * @param subject Subject
	 * @param request_info JdbcConnectionProperties
	 * @return boolean representing if JdbcManagedConnection can be re-used between new and old requests
	 * @throws ResourceException On error
	 */
	protected boolean equals(JdbcManagedConnectionFactory managed_connection_factory, Subject subject, JdbcConnectionProperties request_info) throws ResourceException
	{
		// Reuse rule: both sides have a Subject or neither does; Subjects must be equal; a
		// non-null factory must equal ours; then a Subject match alone is enough, otherwise the
		// request properties must match.
		String method = "equals(JdbcManagedConnectionFactory, Subject, JdbcConnectionProperties)";
		AbstractManagedConnection.loggingLoc.entering(method);
		try
		{
		    //If only one of them has a subject, or the subjects are not matching. 
			if ((super.m_subject != null) && (subject == null) || ((super.m_subject == null) && (subject != null)))
			{
				return false;
			} 
			else if ((super.m_subject != null) && !super.m_subject.equals(subject))
			{
				return false;
			}
			else  if ((managed_connection_factory != null) && !m_managedConnectionFactory.equals(managed_connection_factory)) 
			{
				return false;
			}
			else  if ((subject != null) || compareProperties(request_info))
			{
				return true;
			}

			return false;
		}
		finally
		{
			AbstractManagedConnection.loggingLoc.exiting();
		}
	}
	/**
	 * Checks if the JDBC ManagedConnection matches supplied request info characteristics
	 * @param request_info JdbcConnectionProperties
	 * @return boolean
	 * @throws ResourceException On error
	 */
	protected boolean compareProperties(JdbcConnectionProperties request_info) throws ResourceException
	{
		String method = "compareProperties(JdbcConnectionProperties)";
		AbstractManagedConnection.loggingLoc.entering(method);
		try
		{
			JdbcConnectionProperties new_req = null;
			// A null request is compared as if it asked for the factory's own properties.
			if (request_info == null)
			{
			    new_req = new JdbcConnectionProperties(((JdbcConnectionProperties)m_managedConnectionFactory).m_properties);
			}
			else
			{
				new_req = request_info;
			} 
			if(new_req.m_properties == null)
			{
			    new_req.m_properties = ((JdbcConnectionProperties)m_managedConnectionFactory).m_properties;
			}

			if (new_req.m_properties == null ) {
				new_req.m_properties = ((JdbcConnectionProperties)m_managedConnectionFactory).m_properties;
			}
			// Quick rejection: a request with more properties than the live connection has cannot
			// match.
			if ( super.connection.getProperties().size() < new_req.m_properties.size()) {
				loggingLoc.debugT(loggingCat,"connection.getProperties().size() < request_info.m_properties.size()" 
											+   super.connection.getProperties().size() + "  " + new_req.m_properties.size());
				AbstractManagedConnection.loggingLoc.exiting(new Boolean(false));
				return false;
			}
			boolean is_equal = true;
			//Every property of the existing connection has to match the one of the new request info.
			Enumeration keys = super.connection.getProperties().keys();
			while (keys.hasMoreElements() && is_equal) {
			    
			    String key = (String) keys.nextElement();
			    String valueMC = super.connection.getProperty(key);  
			    String valueNew = new_req.m_properties.getProperty(key);
			    loggingLoc.debugT(loggingCat, "key:" +  key) ;

			    // Null and empty string count as the same: a null value against "" matches, while
			    // "a" against "" does not.
			    if ((valueMC!=null && valueMC.length()>0) && (valueNew==null || valueNew.length()==0)){
			        is_equal = false;
			    } else if ((valueMC==null || valueMC.length()==0) && (valueNew!=null && valueNew.length()>0)) {
			        is_equal = false;
	    		} else if (valueMC!=null && valueNew!=null && !valueMC.equals(valueNew)) {
	    			is_equal = false;
			    }	
			}

			loggingLoc.debugT(loggingCat,"compareProperties  is_equal " + is_equal);
			// Exit is logged here and again in the finally block, so a successful return records
			// two exits.
			AbstractManagedConnection.loggingLoc.exiting(new Boolean(is_equal));
			return is_equal;
		}
		finally
		{
			AbstractManagedConnection.loggingLoc.exiting();
		}
	}

    /**
     * Unregisters the JDBC Connection from association list.
     * @param conn The JDBC Connection to be unregistered.
     */
    protected void unregisterConnection(JdbcConnection conn) {
        String method = "unregisterConnection(JdbcConnection)";
        AbstractManagedConnection.loggingLoc.entering(method);
        try {
            // removeElement does nothing if conn is not in the list.
            m_associated_connections.removeElement(conn);
            return;
        } finally {
            AbstractManagedConnection.loggingLoc.exiting();
        }
    }   
	/**
	 * Associates a JDBC Connection to a JDBC ManagedConnection
	 * @param connection
	 * @throws ResourceException On error
	 */
	public void associateConnection(Object connection) throws ResourceException
	{
		String method = "associateConnection(Object)";
		AbstractManagedConnection.loggingLoc.entering(method);
		try
		{
			if (connection == null)
			{
				throw new BIResourceException(super.connectionInfo.getLocale(), "sdk.dac.connector_1101");
			}

			if (connection instanceof JdbcConnection)
			{
				// The physical connection is checked before the handle is attached; a
				// non-JdbcConnection object is rejected with its class name in the error.
				assertConnection();
				((JdbcConnection)connection).associateConnection(this);
				return;
			}
			throw new BIResourceException(super.connectionInfo.getLocale(), "sdk.dac.connector_1007", new Object[] { connection.getClass().toString() });
		}
		finally
		{
			AbstractManagedConnection.loggingLoc.exiting();
		}
	}

    /**
     * Application server calls cleanup() to force ManagedConnection into clean
     * state prior to putting it back in the pool
     * @throws ResourceException On error
     */
    public void cleanup() throws ResourceException {
        String method = "cleanup()";
        AbstractManagedConnection.loggingLoc.entering(method);
        try {
            synchronized (m_associated_connections) {
                // Iterates over a copy so that dissociateManagedConnection can modify the live
                // list without breaking the loop.
                Vector list = (Vector) m_associated_connections.clone();
                int num_connections = list.size();

                for (int i = 0; i < num_connections; i++) {
                    ((JdbcConnection) list.elementAt(i)).dissociateManagedConnection();
                }
                // Clears the list even if the handles did not remove themselves during
                // dissociation.
                m_associated_connections.removeAllElements();
            }
        } finally {
            AbstractManagedConnection.loggingLoc.exiting();
        }
    }


	/**
	 * Return ConnectorConnection for this ManagedConnection
	 * @return ConnectorConnection
	 * @throws BIResourceException When there is an error
	 */
	protected ConnectorConnection getConnection() throws BIResourceException {
		return super.getConnection();
	}
	/**
	 * Returns the ConnectionHandle to the client
	 * @param subject Subject
	 * @param requestInfo ConnectionRequestInfo (Not used in JDBC)
	 * @return ConnectionHandle
	 * @throws ResourceException On error
	 */
	public Object getConnection(Subject subject, ConnectionRequestInfo requestInfo) throws ResourceException
	{
		String method = "getConnection(Subject, ConnectionRequestInfo)";
		AbstractManagedConnection.loggingLoc.entering(method);
		try
		{
			assertConnection();
			// Each call returns a new handle bound to this managed connection; requestInfo is not
			// used.
			return new JdbcConnection(this);
		}
		finally
		{
			AbstractManagedConnection.loggingLoc.exiting();
		}
	}

	/**
	 * Get ManagedConnectionMetaData
	 * @return ManagedConnectionMetaData
	 * @throws ResourceException On error
	 */
	public ManagedConnectionMetaData getMetaData() throws ResourceException
	{
		String method = "getMetaData()";
		AbstractManagedConnection.loggingLoc.entering(method);
		try
		{
			assertConnection();
			return new JdbcManagedConnectionMetaData(this);
		}
		finally
		{
			AbstractManagedConnection.loggingLoc.exiting();
		}
	}

	/**
	 * Notifies ConnectionEventListeners that connection is closed
	 * @param connection Connection
	 * @throws BIResourceException On error
	 */
	protected void fireConnectionClosedEvent(javax.resource.cci.Connection connection) throws BIResourceException
	{
		super.fireConnectionClosedEvent(connection);
	}

	/**
	 * Notifies ConnectionEventListeners that connection error has occured
	 * @param connection Connection
	 * @throws BIResourceException On error
	 */
	protected void fireConnectErrorOccurredEvent(javax.resource.cci.Connection connection) throws BIResourceException {
		super.fireConnectErrorOccurredEvent( connection);
	}
/**
 * Returns Managed Connection Factory associated with ManagedConnection
 * @return JdbcManagedConnectionFactory 
 */
public JdbcManagedConnectionFactory getManagedConnectionFactory() {
	String method = "getManagedConnectionFactory()";
	AbstractManagedConnection.loggingLoc.entering(method);
	try {
		return  m_managedConnectionFactory;
	} finally {
		AbstractManagedConnection.loggingLoc.exiting();
	}
}
}
