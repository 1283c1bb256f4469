package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;

import java.io.InputStream;
import java.sql.SQLException;

/**
 * Gives the content of one persisted file entry as a stream, read from the database, and frees
 * the database resources held for it on close.
 */
public interface FileLoader {

  public InputStream getInputStream() throws SQLException, NameNotFoundException, ConfigurationException;

  public void close() throws SQLException;
}
