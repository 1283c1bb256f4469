/*
 * Reports fixed metadata for managed connections: a constant product name, a version string, a
 * limit of 100 connections and a user name.
 */
package com.sap.engine.services.jmsconnector.spi;

import javax.resource.spi.ManagedConnectionMetaData;

public class ManagedConnectionMetaDataImpl implements ManagedConnectionMetaData {


  public String getEISProductName() {
    return "SAP JMSConnector";
  }


  public String getEISProductVersion() {
    return "NW07";
  }


  public int getMaxConnections() {
    return 100;
  }


  public String getUserName() {
    return "default ClientID";
  }

}
