/*
 * Describes one JDBC connection setting: the constructor passes its metadata primitive, type
 * label, mandatory flag, set of valid values and default value unchanged to the inherited property
 * constructor.
 */
package com.sap.ip.bi.sdk.dac.connector.jdbc;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionProperty;
import com.torberel.connector.connection.IConnectionProperty;
import com.torberel.connector.metadata.primitives.IPrimitive;

import java.util.Set;

/**
 * Holds a particular JDBC connection property.
 * 
 */
public class JdbcConnectionProperty extends BIConnectionProperty
    implements IConnectionProperty {
  public JdbcConnectionProperty(
    IPrimitive metaData,
    String type,
    boolean mandatory,
    Set validValues,
    String defaultValue) {
    super(metaData, type, mandatory, validValues, defaultValue);
  }
}
