/*
 * Wraps a map of connection properties as a JDBC property group; the constructor passes the map
 * unchanged to the inherited group constructor.
 */
package com.sap.ip.bi.sdk.dac.connector.jdbc;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionPropertyGroup;
import com.torberel.connector.connection.IConnectionPropertyGroup;

import java.util.Map;

/**
 * Holds a particular JDBC connection property group.
 * 
 */
public class JdbcConnectionPropertyGroup extends BIConnectionPropertyGroup
    implements IConnectionPropertyGroup {
  public JdbcConnectionPropertyGroup(Map properties) {
    super(properties);
  }
}
