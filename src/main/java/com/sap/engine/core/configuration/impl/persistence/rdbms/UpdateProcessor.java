/*
 * Contract for writing configuration changes within one transaction: updateConfig applies data
 * over a given JDBC connection, alongside commit, flush and rollback operations and an
 * add-or-remove switch for file entries.
 */
package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.core.configuration.impl.ConfigurationData;
import com.sap.engine.frame.core.configuration.ConfigurationException;

import java.sql.Connection;

public interface UpdateProcessor {

  public void updateConfig(ConfigurationData data, Connection connection) throws ConfigurationException;

  public void commitUpdate() throws ConfigurationException;

  public void flush() throws ConfigurationException;

  public void rollbackUpdate() throws ConfigurationException;

  public void updateFileEntries(int addOrRemove);

}
