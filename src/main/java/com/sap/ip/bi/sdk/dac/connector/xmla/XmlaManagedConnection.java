package com.sap.ip.bi.sdk.dac.connector.xmla;

import com.sap.ip.bi.sdk.dac.connector.impl.AbstractManagedConnection;
import com.sap.ip.bi.sdk.dac.connector.impl.ConnectorConnection;
import com.sap.ip.bi.sdk.dac.connector.xmla.impl.Connection;
import com.sap.ip.bi.sdk.exception.BICapabilityNotSupportedException;
import com.sap.ip.bi.sdk.exception.BIResourceException;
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
import javax.resource.spi.ManagedConnectionMetaData;
import javax.resource.spi.security.GenericCredential;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;
import javax.transaction.xa.XAResource;

/**
 * Implements ManagedConnection Interface.
 */
public class XmlaManagedConnection extends AbstractManagedConnection {

  /** The underlying <code>ManagedConnectionFactory</code>. */	
  protected XmlaManagedConnectionFactory m_managedConnectionFactory;
  
  /**
   * The <code>ConnectionRequestInfo</code> object associated with this
   * <code>XmlaManagedConnection</code>.
   */
  private XmlaConnectionProperties   m_request_info;
  
  private String user;
  private String passwd;
  
  /**
   * The location used for tracing this <code>XML/A ManagedConnection</code>
   * class.
   */
  private static final Location loc = Location.getLocation(XmlaManagedConnection.class.getName());
    
  /** Category used for logging. */
  private static final Category cat = BILoggingSetup.CONNECTION.getCategory();
  
  /**
   * Constructor.
   * @param managed_connection_factory <code>XmlaManagedConnection</code> factory
   * @param subject Security context	
   * @param request_info the <code>XmlaConnectionProperties</code>
   * @exception ResourceException 	Container-provided exception.
   */
  protected XmlaManagedConnection(XmlaManagedConnectionFactory managed_connection_factory,
                                               Subject                 subject,
                                               XmlaConnectionProperties     request_info)
                                  throws ResourceException {
    loc.entering();
    loc.infoT(cat, "XmlaManagedConnection.Constructor("+managed_connection_factory+","+subject+","+request_info+")");
                                                               
    m_managedConnectionFactory = managed_connection_factory;
    m_logWriter = managed_connection_factory.m_logWriter;
    m_subject = subject;
    m_request_info = request_info;
    
    // instantiate connection
    try {
      // Factory properties are only the fallback layer here; any key set later takes precedence
      // over them.
      Properties connProps = new Properties(m_managedConnectionFactory.m_properties);
      if ( request_info != null ) {
	if( request_info.m_properties != null ) {
	  Enumeration e = request_info.m_properties.keys();
	  while ( e.hasMoreElements() ) {
	    String key = (String) e.nextElement();
	    // Every key present in the request overrides the factory default of the same name.
	    connProps.setProperty(key, 
			request_info.getProperty(key));
	  }
	}
      }
      // access securityContext
      // (1) either PasswordCredential
      // (2) or GenericCredential SAPAssertionTicket
      loc.infoT(cat, "subject: "+subject);
      // Credentials in the subject are applied last, so they override both the request and the
      // factory values.
      if ( subject != null) {
        // Only the first non-null PasswordCredential is used; it forces the UID logon method and
        // sets user and password.
        Iterator credsIter = subject.getPrivateCredentials(PasswordCredential.class).iterator();
        while ( credsIter.hasNext() ) {
          PasswordCredential pc = (PasswordCredential)credsIter.next();
          if ( pc == null ) continue;

          connProps.setProperty(XmlaConnectionConstants.LOGONMETHOD.toString(),
                                XmlaConnectionConstants.LOGONMETHOD_UID.toString());
          connProps.setProperty(XmlaConnectionProperties.Parameter.USER.name, pc.getUserName());
          connProps.setProperty(XmlaConnectionProperties.Parameter.PASSWD.name, new String(pc.getPassword()));

          loc.infoT(cat, "Found PasswordCredential");
          break;
        }
        // This search runs after the password search, so a matching ticket switches the logon
        // method to SSO while any user and password set above remain.
        credsIter = subject.getPrivateCredentials(GenericCredential.class).iterator();
        while ( credsIter.hasNext() ) {
          GenericCredential gc = (GenericCredential)credsIter.next();
          if ( gc == null ) continue;
            String authMechType = gc.getMechType();	
            // Only this mechanism type is acted on; other generic credentials are skipped.
            if ( authMechType.equals("1.3.6.1.4.1.694.2.1.3.1")) {
              // SAP Logon ticket

              connProps.setProperty(XmlaConnectionConstants.LOGONMETHOD.toString(),
                                    XmlaConnectionConstants.LOGONMETHOD_SSO.toString());
              loc.infoT(cat, "Found SAPAssertionTicket");

              break;
            }
        }
      }
      // get Conn
      connection = Connection.connect(connProps);
    } catch (Exception ex) {
      // A BIResourceException logs itself; any other exception is logged as text. Both are then
      // wrapped in one exception with code connector_1100, localized by the connection when one
      // exists.
      if (ex instanceof BIResourceException) {
        ((BIResourceException)ex).log();
      } else {
        cat.errorT(loc, ex.toString());
      }
      throw new BIResourceException(connection == null ?
                                    Locale.getDefault() :
                                    connection.getConnectionInfo().getLocale(),
                                    cat,
                                    500,
                                    loc,
                                    "sdk.dac.connector_1100",
                                    null,
                                    ex);
    }
    loc.exiting();
  }

  /**
   * Checks if two connections are equal.
   * @param   managed_connection_factory 	Factory
   * @param   subject 			Security context
   * @param   request_info 		User specific connection properties
   * @exception ResourceException 	Container-provided Exception
   */
  protected boolean equals(XmlaManagedConnectionFactory managed_connection_factory,
                           Subject                subject,
                           XmlaConnectionProperties    request_info)
                                          throws ResourceException {
    String method = "equals( XmlaManagedConnectionFactory, Subject, XmlaConnectionProperties)";
    loc.entering(method);
     // subject
    if ((m_subject != null && subject == null)  ||
        (m_subject == null && subject != null)) {
          return false;
    }

    if (m_subject != null && !m_subject.equals(subject)) {
       return false;
    }
      // Managed Connection Factory
    if (managed_connection_factory != null && !m_managedConnectionFactory.equals(managed_connection_factory)) {
      return false;
    }
    // User Specific Properties
    // Checking properties only makes sense when no Subject was provided.
    if (subject == null && !compareProperties(request_info)) {
      return false;
    }
    return true;
  }

  protected boolean compareProperties(XmlaConnectionProperties other) throws ResourceException {
    loc.entering("compareProperties(" + other + ")");

    XmlaConnectionProperties request_info = null;
    // A null request is compared against the factory defaults, as if the caller had asked for no
    // overrides.
    if (other == null)
      request_info = new XmlaConnectionProperties(m_managedConnectionFactory.m_properties);
    else
      request_info = other;

    if (request_info.m_properties == null)
      request_info.m_properties = m_managedConnectionFactory.m_properties;

    /* the requested properties cannot match if there are more of them than the connection has */
    if (connection.getProperties().size() < request_info.m_properties.size() ) {
      loc.debugT(cat,"connection.getProperties().size() < request_info.m_properties.size()" +
      connection.getProperties().size()+"  "+ request_info.m_properties.size() );
      loc.exiting(new Boolean(false));
      return false;
    }

    boolean is_equal = true;
    Enumeration keys = (connection.getProperties().keys());
    // Only the connection's own keys are walked, and the loop stops at the first mismatch. Null
    // and empty count as the same, so "" against null matches while "EN" against null does not.
    while (keys.hasMoreElements() && is_equal){
        String key = (String) keys.nextElement();
        String valueMC = connection.getProperty(key);
        String valueNew = request_info.m_properties.getProperty(key);
        // password values are not written to the trace
        boolean secret = XmlaConnectionProperties.Parameter.PASSWD.name.equals(key);
        loc.debugT(cat, "key:" + key + "valueMC:" + (secret ? "********" : valueMC)
                   + "valueNew:" + (secret ? "********" : valueNew));
        /* set to false if only one of the two values is empty */
        if (valueMC != null && valueMC.length() > 0 && ((valueNew == null)  || (valueNew.length() == 0))){
            is_equal = false;
        } else if (valueMC == null || valueMC.length() == 0){
            if (valueNew != null && valueNew.length() > 0){
                is_equal = false;
            }
        }/* set to false if both values are set and differ */
    else if (valueMC != null && valueNew != null){
            if (!valueMC.equals(valueNew)){
                is_equal = false;
            }
        }
    }
    loc.debugT(cat,"compareProperties " + " is_equal " + is_equal);

    loc.exiting(new Boolean(is_equal));

    return is_equal;
  }

  /**
   * Destroys the physical connection to the underlying 
   * resource manager.
   * 
   * @exception ResourceException Container-allowed Exception.
   */
  public void destroy() throws ResourceException {
        
    // Destroying twice is harmless: once the connection is null this returns at once.
    if( connection == null) return;

     try {
       cleanup();
     } catch (ResourceException ex2) {
       throw ex2;
     } finally { 
       try {
       connection.close();
     } catch (BIResourceException ex) {
       // Throw any local exceptions
       throw ex;
     } finally {
       connection = null;
     }
   }
  }

  /**
   * Creates a new connection handle for the underlying
   * physical connection represented by the ManagedConnection
   * instance.
   * @param   subject         security context as JAAS subject
   * @param   info            ConnectionRequestInfo instance
   * @return  XmlaConnection instance representing the connection handle
   * @exception ResourceException    Container-provided Exception
   */
  public Object getConnection(Subject subject, ConnectionRequestInfo info) throws ResourceException {
    loc.entering( "getConnection(Subject, ConnectionRequestInfo)" );
    
    // Before providing the Connection to the Application 
    // we need to check and make sure that the underlying connection
    // is alive
    assertConnection();

    return new XmlaConnection(this);
  } 

  /**
   * Closes all the client connections from a pooled managed connection.
   * @exception javax.resource.spi.ResourceException 	Container-provided Exception
   */
  public void cleanup() throws ResourceException {
    synchronized( m_associated_connections ) {
      // Iterating a copy keeps the loop independent of any change made to the shared vector while
      // handles are dissociated.
      final Vector list = 
        (Vector)m_associated_connections.clone();
      
      final int numConnections = list.size();
      for (int index=0; index < numConnections; index++) {
        ((XmlaConnection)list.elementAt(index)).dissociateManagedConnection();
      }
      // After all handles are detached, the list is emptied so none stays linked to this managed
      // connection.
      m_associated_connections.removeAllElements();
    }

  }

  /**
   * This call allows a container that is reusing connections
   * inside an application to change the handle/application-
   * connection association.
   * @param  connection 	ConnectionHandle association
   * @exception ResourceException 	Container-provided exception.
   */
  public void associateConnection(Object connection)
         throws ResourceException {
    // A null handle is rejected before the type check, so it gets its own message code.
    if (connection == null) {
      throw new BIResourceException(Locale.getDefault(),
                                    cat,
                                    500,
                                    loc,
                                    "sdk.dac.connector_1101",
                                    null);
    }

    // Only XmlaConnection handles can be reassociated; the offending class is passed as the
    // message argument.
    if( !(connection instanceof XmlaConnection)) {
      throw new BIResourceException(Locale.getDefault(),
                                    cat,
                                    500,
                                    loc,
                                    "sdk.dac.connector_1007",
                                    new Object[] {connection.getClass()},
                                    null);
    }

    // Before providing the Connection to the Application 
    // we need to check and make sure that the underlying connection
    // is alive
    assertConnection();
    ((XmlaConnection)connection).associateConnection(this);
  }

  /**
   * Adds a connection event listener to the ManagedConnection
   * instance.
   * @param  listener  ConnectionEventListener instance
   */
  public void addConnectionEventListener(ConnectionEventListener listener) {
    // The listener vector is created on first use; duplicates are not filtered.
    if (m_connection_listeners == null) {
      m_connection_listeners = new Vector();
    }
    m_connection_listeners.addElement(listener);
  }

  /**
   * Removes an already registered connection event listener
   * from the ManagedConnection instance.
   * @param  listener ConnectionEventListener instance
   */
  public void removeConnectionEventListener(ConnectionEventListener listener) {
    if (m_connection_listeners != null) {
      m_connection_listeners.removeElement(listener);
    }
  }
  
  /**
   * Get a javax.transaction.xa.XAresource instance.
   * @return XAResource 	XAResource instance
   * @exception ResourceException 	
   */
  public XAResource getXAResource() throws ResourceException {
    // Transactions are not supported: this always throws, localized by the connection when it
    // exists.
    throw new BICapabilityNotSupportedException(connection == null ?
                                                Locale.getDefault() :
                                                connection.getConnectionInfo().getLocale(), "sdk_1000" );
  }

  /**
   * Gets a javax.resource.spi.LocalTransaction instance.
   * @return 	LocalTransaction instance
   * @exception ResourceException 	
   */
  public LocalTransaction getLocalTransaction() throws ResourceException {
    // Local transactions are likewise unsupported and this always throws.
    throw new BICapabilityNotSupportedException(connection == null ?
                                                Locale.getDefault() :
                                                connection.getConnectionInfo().getLocale(), "sdk_1000" );
  }
  
  /**
   * Gets the metadata information for this connection's underlying
   * EIS resource manager instance.
   * @return 	ManagedConnectionMetaData instance
   * @exception ResourceException 	
   */
  public ManagedConnectionMetaData getMetaData()
         throws ResourceException {
    // Metadata is only built for a live connection.
    assertConnection();
    return new XmlaManagedConnectionMetaData(this);
  }

  /**
   * Sets the log writer for a ManagedConnection
   * @param out 	Character output stream to be associated
   * @exception ResourceException 	Container-provided exception.
   */
  public void setLogWriter(PrintWriter out)
         throws ResourceException {
    m_logWriter = out;
  }
  
  /**
   * Gets the log writer for this ManagedConnection instance.
   * @exception ResourceException 	Container-provided exception.
   */
  public PrintWriter getLogWriter()
         throws ResourceException {
    return m_logWriter;
  }

  /**
   * Returns the underlying <code>XmlaManagedConnectionFactory</code>
   * object.
   * @return <code>XmlaManagedConnectionFactory</code> 
   */
  public XmlaManagedConnectionFactory getManagedConnectionFactory() {
    return m_managedConnectionFactory;
  }

  /**
   * Unregisters a connection handle from this managed connection
   * when it is closed.
   */
  protected void unregisterConnection(XmlaConnection connection) {
    m_associated_connections.removeElement(connection);
  }

  /**
   * Asserts that the connection is alive.  If the
   * connection is dead an event is fired.  A BIResourceException
   * is thrown if the connection is not alive.
   */
  protected void assertConnection() throws BIResourceException {
    // A destroyed or never-opened connection fails here before any liveness call is made.
    if( connection == null) {
      cat.errorT(loc, "assertConnection(): Connection is null");
      throw new BIResourceException(Locale.getDefault(),
                                cat,
                                500,
                                loc,
                                "sdk.dac.connector_1101",
                                null);
    }
    try {
      // On failure the error event is fired to listeners first, then the cause is logged and
      // rethrown wrapped in connector_1101.
      connection.isAlive();
    } catch (BIResourceException ex) {
      fireConnectErrorOccurredEvent(null);
      ex.log();
      Locale locale;
      try {
        locale = connection.getConnectionInfo().getLocale();
      } catch (BIResourceException exc) {
        // fall back to the default locale if the connection's locale is not available
        locale = Locale.getDefault();
      }
      throw new BIResourceException(locale,
                                    cat,
                                    500,
                                    loc,
                                    "sdk.dac.connector_1101",
                                    new Object[0],
                                    ex);
    }
  }

 /**
   * Get the connection for this managed connection.
   * 
   * @return ConnectorConnection
   * @exception BIResourceException
   *                   
   */
  protected ConnectorConnection getConnection() throws BIResourceException {
    return super.getConnection();
  }

  /**
   * Send ConnectionClosedEvent.
   */
  protected void fireConnectionClosedEvent(javax.resource.cci.Connection c) throws BIResourceException {
    super.fireConnectionClosedEvent(c);
  }

  /**
   * Send ConnectionErrorOccurredEvent.
   */
  protected void fireConnectErrorOccurredEvent(javax.resource.cci.Connection c) throws BIResourceException {
    super.fireConnectErrorOccurredEvent(c);
  }
}
