/*
 * Acts as the connector-level factory for XMLA connections. It hands out client connection
 * factories bound to itself and creates managed connections from a subject and request info. It
 * reuses a pooled connection by asking each candidate whether it matches this factory, the subject
 * and the properties. Connection settings are inherited from XmlaConnectionProperties, and an
 * optional log writer receives enter and leave lines through the static writeLog helper.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla;

import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.torberel.connector.connection.IConnectionSpec;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Set;

import javax.resource.ResourceException;
import javax.resource.cci.ResourceAdapterMetaData;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.security.auth.Subject;

public class XmlaManagedConnectionFactory
    extends XmlaConnectionProperties
    implements ManagedConnectionFactory
{
  private static final Location loc = Location.getLocation(XmlaManagedConnectionFactory.class.getName());
  private static final Category cat = BILoggingSetup.CONNECTION.getCategory();

  /**
   * Null until setLogWriter is called; while it is null, writeLog prints nothing.
   */
  protected PrintWriter m_logWriter;
  /**
   * Becomes true once the no-argument createConnectionFactory is used, that is, once a factory was
   * requested without a connection manager; transient, so it is not kept when the object is
   * serialized.
   */
  protected transient boolean m_defaultCM = false;

  /**
   * One metadata instance shared by every factory and returned unchanged by
   * getResourceAdapterMetaData.
   */
  private static XmlaConnectorMetaData m_pResourceAdapterMetadata = new XmlaConnectorMetaData();

  public XmlaManagedConnectionFactory()
  {}

  public Object createConnectionFactory
      (ConnectionManager connectionManager) throws ResourceException
  {
    // The client factory receives this factory, and with it the inherited connection properties,
    // plus the manager that will allocate connections.
    return new XmlaConnectionFactory(this, connectionManager);
  }

  public Object createConnectionFactory() throws ResourceException
  {
    m_defaultCM = true;
    return new XmlaConnectionFactory(this, null);
  }

  public ManagedConnection createManagedConnection(Subject subject,
                                                   ConnectionRequestInfo info)
                                                   throws ResourceException
  {
    // The request info must be an XmlaConnectionProperties; any other type fails the cast with
    // ClassCastException.
    return new XmlaManagedConnection(this, subject, (XmlaConnectionProperties) info);
  }

  public ManagedConnection matchManagedConnections(Set connectionSet,
                                                   Subject subject,
                                                   ConnectionRequestInfo info)
                                                   throws ResourceException
   {
      loc.entering("matchManagedConnections");
      writeLog(m_logWriter, "matchManagedConnections()", 0);

      // Candidates that are not XmlaManagedConnection are skipped, and the first one whose equals
      // check accepts this factory, subject and properties is returned, so iteration order decides
      // among several matches.
      Iterator i = connectionSet.iterator();
      while (i.hasNext())
      {
        Object c;
        if ((c = i.next()) instanceof XmlaManagedConnection)
        {
          XmlaManagedConnection mc = (XmlaManagedConnection) c;
          if (mc.equals(this, subject, (XmlaConnectionProperties) info)) {
              loc.debugT(cat, "XmlaManagedConnectionfactory::matchManagedConnections()::Found match!");
              writeLog(m_logWriter, "matchManagedConnections()", 2);
              loc.exiting();
            return mc;
          }
        }
      }

      // Returning null tells the connection manager that no pooled connection fits and a new one
      // must be created.
      writeLog(m_logWriter, "matchManagedConnections()", 2);
      loc.exiting();
      return null;
   }


  public void setLogWriter(PrintWriter logWriter) throws ResourceException
  {
    this.m_logWriter = logWriter;
  }

  public PrintWriter getLogWriter() throws ResourceException
  {
    return m_logWriter;
  }

  /**
   * Static and synchronized on the class, so lines from concurrent calls do not interleave. Status
   * 0 prints enter, 1 prints inside, and any other value prints leave.
   */
  protected static synchronized void writeLog(PrintWriter pw, String method, int status)
  {
    if(pw == null)  return ;

    pw.print("[XMLA]    " + method);
    // Pads the name to a fixed column: "matchManagedConnections()" has 25 characters, so 36 spaces
    // follow; names of 61 or more characters get no padding.
    int istart = 61 - method.length();
    for(int i = istart; i > 0; i--)  pw.print(' ');

    	if(status == 0)  		// start
       pw.println("enter, [SUCCESS]");
    	else
	    {
      	if(status == 1) 	    // middle
         	pw.println("inside,[SUCCESS]");
	      else	               // end
   	   	pw.println("leave, [SUCCESS]");
	    }
  }

  public ResourceAdapterMetaData getResourceAdapterMetaData()
      throws ResourceException
   {
      return m_pResourceAdapterMetadata;
   }


  // IPortal ConnectionFactory function
  public IConnectionSpec getNewConnectionSpec()
  {
      return new XmlaConnectionSpec();
  }

}
