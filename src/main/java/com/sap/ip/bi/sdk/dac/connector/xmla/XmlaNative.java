/*
 * Exposes the raw XMLA connection object to callers that ask for it by a native interface name,
 * and lists the names it answers to.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla;

import com.sap.ip.bi.sdk.dac.connector.impl.BINative;
import com.sap.ip.bi.sdk.exception.BIConnectorException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.torberel.connector.connection.INative;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.resource.ResourceException;

// Hands out the underlying XMLA connection for the supported native
// interface name.
public class XmlaNative
    extends BINative
    implements INative
{
  private static final Location loc = Location.getLocation(XmlaNative.class.getName());
  private static final Category cat = BILoggingSetup.CONNECTION.getCategory();

  /**
   * Filled once in the static block with the single supported name and shared by all instances;
   * getNativeInterfaces returns this same set, not a copy.
   */
  private static Set m_nativeInterfaces;
  
  static
  {
    m_nativeInterfaces = new HashSet();
    m_nativeInterfaces.add("IBINativeXmla");
  }

  private XmlaConnection m_connection;

  public XmlaNative(XmlaConnection xmlaConn)
  {
    m_connection = xmlaConn;
  }

  public Set getNativeInterfaces()
  {
    return m_nativeInterfaces;
  }

  public Object getNative(String interfaceName) throws BIConnectorException
  {
    loc.entering("getNative(" + interfaceName + ")");
    
    // An unknown name, null included, is not an error: the method logs its exit and returns null.
    if (m_nativeInterfaces.contains(interfaceName))
    {
      Object result = null;
      
      try
      {
        // A ResourceException from the connection is logged and rethrown as BIConnectorException
        // with status 500 and the connector_1101 message key.
        result = m_connection.getConnection(); 
      }
      catch (ResourceException e)
      {
            cat.errorT(loc, e.toString());
            throw new BIConnectorException(Locale.getDefault(), cat, 500, loc, "sdk.dac.connector_1101", e);
      }
      
      loc.exiting();
      return result;
    }
    
    loc.exiting("null");
    return null;
  }
}
