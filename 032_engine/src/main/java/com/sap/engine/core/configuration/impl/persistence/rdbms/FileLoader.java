/*
 * Fetches the stored file entry for one CID and name through the connection's access object on
 * first request, then returns the same stream on every later call. close, which getInputStream
 * also calls when the fetch fails, releases the access object's open stream and then the
 * connection itself, so the caller must call close after reading.
 */
package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.frame.core.configuration.NameNotFoundException;

import java.io.InputStream;
import java.sql.SQLException;

/**
 * Utility for reading an external file for a filesystem-type resource.
 */
public class FileLoader {

  private InputStream m_filein = null;
  private DBConnection m_dbconn = null;
  private long m_CID = 0;
  private String m_name = null;

  protected FileLoader(DBConnection dbconn, long CID, String name) {
    this.m_dbconn = dbconn;
    this.m_CID = CID;
    this.m_name = name;
  }

  public InputStream getInputStream() throws SQLException,
      NameNotFoundException {
    try {
      // A failed fetch leaves the field null, but close has already released the connection by
      // then.
      if (this.m_filein == null)
        this.m_filein = this.m_dbconn.getDBAccess().getFileEntry(
            this.m_CID, this.m_name);
      return this.m_filein;
    } catch (SQLException e) {
      Environment.getInstance().getLogging().logThrowable(e);
      this.close();
      throw e;
    } catch (NameNotFoundException e) {
      Environment.getInstance().getLogging().logThrowable(e);
      this.close();
      throw e;
    }
  }

  public void close() throws SQLException {
    if (this.m_dbconn != null) {
      try {
        this.m_dbconn.getDBAccess().releaseOpenStream();
      } catch (SQLException sqlE) {
        Environment.getInstance().getLogging().logThrowable(sqlE);
      } finally {
        // Runs even when releaseOpenStream fails, so the connection is always released once close
        // is reached.
        this.m_dbconn.release();
      }
    }
  }
}
