package com.sap.ip.bi.sdk.dac.connector.odbo;

import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.torberel.connector.connection.IConnectionSpec;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Set;

import javax.resource.cci.ResourceAdapterMetaData;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.security.auth.Subject;

/**
 * This class implements the ManagedConnectionFactory interface. 
 * <BR><BR>
 * It creates the client connection factories and the OdboManagedConnection
 * objects representing the physical connections, and it matches
 * OdboManagedConnection objects held in a connection pool.
 * <BR>
 * The configuration parameters of the factory are inherited from
 * OdboConnectionProperties.
 */
 
public class OdboManagedConnectionFactory extends OdboConnectionProperties
	implements ManagedConnectionFactory {
		
	private static final Location loc = Location.getLocation((OdboManagedConnectionFactory.managedConnectionFactoryClass == null ? (managedConnectionFactoryClass = classForName("com.sap.ip.bi.sdk.dac.connector.odbo.OdboManagedConnectionFactory")) : OdboManagedConnectionFactory.managedConnectionFactoryClass).getName());
	private static final Category cat = BILoggingSetup.CONNECTION.getCategory();
	/**
	 * Creates a OdboManagedConnectionFactory.
	 */
	public OdboManagedConnectionFactory() {
		super();
	}

	/**
	 * Creates a Client Connection Factory instance
	 * associated with a  ConnectionManager
	 *
	 * @param connectionManager  connection manager instance
     * @throws BIResourceException Error while creating the ConnectionFactory
	 * @see OdboConnectionFactory
	 */
	 
	public Object createConnectionFactory (ConnectionManager connectionManager)
	throws BIResourceException {
		return  new OdboConnectionFactory(this, connectionManager);
	}

	/**
	 * Creates a Client Connection Factory instance
	 * If the application server doesnot require any pooling and security contract
	 * this method is called instead of previous one.
	 *
	 * @return ConnectionFactory instance
     * @throws BIResourceException Error while creating the ConnectionFactory   
	 * @see OdboConnectionFactory
	 */
	 
	public Object createConnectionFactory()
	throws BIResourceException {
		// Records that no container connection manager was supplied; the flag stays set for later
		// calls that pass a manager.
		m_defaultCM = true;
		return new OdboConnectionFactory(this, null);
	}

	/**
	 * Creates an instance of the 
	 * class representing a physical connection to a resource manager
	 * 
	 * @param subject  	   caller's security information
	 * @param cxRequestInfo ConnectionProperties used to request the ManagedConnection
     * @return a ManagedConnection instance
     * @throws BIResourceException Error while creating a ManagedConnection
	 */
	 
	public ManagedConnection createManagedConnection( Subject subject,
										   ConnectionRequestInfo cxRequestInfo )
	throws BIResourceException {
        return new OdboManagedConnection(this,
								 subject,
								 (OdboConnectionProperties)cxRequestInfo);
	}

	/**
	 * Matches an OdboManagedConnection saved in a ConnectionPool.
	 *
	 * @param connectionSet previously created managed connections that 
     * are available in a ConnectionPool.
	 * @param subject caller's security information
	 * @param cxRequestInfo ConnectionProperties used to request the ManagedConnection  
     * @return the matched ManagedConnection
     * @throws BIResourceException Error while matching a ManagedConnection
	 */
	 
	public ManagedConnection matchManagedConnections( Set connectionSet, 
										   Subject subject, 
										   ConnectionRequestInfo cxRequestInfo)
    throws BIResourceException {
		loc.entering("matchManagedConnections()");
		// Status 0 logs "enter"; status 2 below logs "leave".
		OdboManagedConnectionFactory.writeLog (m_logWriter, "matchManagedConnections()", 0);
        Object c;
		
        for (Iterator i = connectionSet.iterator(); i.hasNext();) {
            if ((c = i.next()) instanceof OdboManagedConnection) {
                OdboManagedConnection mc = (OdboManagedConnection) c;
                
                // Look for match
                if (mc.equals(this, subject, (OdboConnectionProperties) cxRequestInfo)) {
					loc.debugT(cat,"OdboManagedConnectionfactory::matchManagedConnections()::Found match!");
					OdboManagedConnectionFactory.writeLog (m_logWriter, "matchManagedConnections()", 2);
					loc.exiting();
                    return mc;
                }
            }     
        }
		OdboManagedConnectionFactory.writeLog (m_logWriter, "matchManagedConnections()", 2);
		loc.exiting();
        // Returning null makes the container create a new managed connection.
        return null; //no match found
	}

	/**
	 * Sets the character output stream to be used for logging 
	 * ManagedConnectionFactory related messages.
	 * 
	 * @param logWriter  character output stream associate with this ManagedConnectionFactory
     * @throws BIResourceException Error occured while setting the LogWriter
	 */
	 
	public void setLogWriter(PrintWriter logWriter)
	throws BIResourceException {
		m_logWriter = logWriter;
	}

	/**
	 * Returns the character output stream used for logging 
	 * ManagedConnectionFactory related messages.
	 *
	 * @return character output stream associate with ManagedConnectionFactory
     * @throws BIResourceException Error occured while retrieving the LogWriter
	 */
	public PrintWriter getLogWriter() throws BIResourceException {
		return m_logWriter;
	}
    
    /**
     * Writes a log message on the stream <code>pw</code> for the given tracepoint
     * 
     * @param pw the stream to write to; nothing is written if it is <code>null</code>
     * @param method the name of the traced method
     * @param status 0 for enter, 1 for inside, any other value for leave
     */
    protected static synchronized void writeLog(java.io.PrintWriter pw, String method,
                    int status) {
        // Logging is optional; a null writer turns it off.
        if (pw == null) return; 
        pw.print ("[ADO]    " + method);
        // Pads the method name to 61 characters so the status lines up; for a 20-character name,
        // 41 spaces follow. Names of 61 or more characters get no padding.
        int istart = 61 - method.length();
        for (int i = istart; i > 0; i--)
            pw.print (' ');
        if (status == 0)
            pw.println ("enter, [SUCCESS]");
        else if (status == 1)
            pw.println ("inside,[SUCCESS]");
        else
            pw.println ("leave, [SUCCESS]");
    }

	/**
	 * Returns the metadata of this resource adapter
	 * 
	 * @return Class describing a resource adapter
     * @throws BIResourceException Error while getting ResourceAdapterMetaData
     */
    public ResourceAdapterMetaData getResourceAdapterMetaData() throws BIResourceException {
        return m_pResourceAdapterMetadata;
    }

	public IConnectionSpec getNewConnectionSpec() {
		return new OdboConnectionSpec();
	}

	protected transient boolean 				m_defaultCM	= false;  
	/**
	 * One metadata instance is shared by all factories, separate from the lazily built
	 * OdboConnectorMetaData.singleton().
	 */
	private static OdboConnectorMetaData 	m_pResourceAdapterMetadata = new OdboConnectorMetaData();
	protected PrintWriter 						m_logWriter;		
	static Class managedConnectionFactoryClass;
	
	static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
