/*
 * Adapts a managed connection's metadata to the connector-level metadata interface. The
 * constructor only stores the given object in the inherited field, and SapqConnection.getMetaData
 * builds a new instance on every call.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionMetaData;
import com.torberel.connector.connection.IConnectionMetaData;

import javax.resource.spi.ManagedConnectionMetaData;

class SapqConnectionMetaData extends BIConnectionMetaData implements IConnectionMetaData {
   public SapqConnectionMetaData(ManagedConnectionMetaData managedConnectionMetaData) {
      this.m_managedConnectionMetaData = managedConnectionMetaData;
   }
}
