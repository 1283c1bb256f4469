/*
 * Reports backend metadata for one managed connection: product name, version and user name are
 * read from the attributes of the connection it currently hands out.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla;

import com.sap.ip.bi.sdk.dac.connector.xmla.impl.Connection;

import javax.resource.ResourceException;
import javax.resource.spi.ManagedConnectionMetaData;

class XmlaManagedConnectionMetaData
    implements ManagedConnectionMetaData
{
  private XmlaManagedConnection m_managed_connection;

  protected XmlaManagedConnectionMetaData(XmlaManagedConnection managed_connection)
  {
    m_managed_connection = managed_connection;
  }

  public String getEISProductName() throws ResourceException
  {
    return getAttributes().getEISProductName();
  }

  public String getEISProductVersion() throws ResourceException
  {
    return getAttributes().getEISProductVersion();
  }

  /**
   * Zero, which the connector contract reads as no known limit.
   */
  public int getMaxConnections() throws ResourceException
  {
    return 0;
  }

  public String getUserName() throws ResourceException
  {
    return getAttributes().getUserName();
  }

  /**
   * Fetches the connection again on each call and casts it to Connection; a connection of another
   * type fails the cast.
   */
  private Connection.Attributes getAttributes() throws ResourceException
  {
    return ((Connection)m_managed_connection.getConnection()).getAttributes();
  }
}
