/*
 * Streams one stored file entry, identified by a configuration id and a name, out of the database
 * connection it is given, and decrypts it when the type flags say so. The raw stream is fetched on
 * the first getInputStream call and then cached. close releases the connection's open stream and
 * then the connection itself, so a caller must call close once it has finished reading.
 */
package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.io.InputStream;
import java.sql.SQLException;

public class FileLoaderImpl implements FileLoader {

  private InputStream m_filein = null;
  private DBConnection m_dbconn = null;
  private long m_CID = 0L;
  private String m_name = null;
  private int m_type = 0;

  private static final Location LOCATION = Location.getLocation(FileLoaderImpl.class.getName(), "kernel.sda", "BC-JAS-COR");

  /**
   * Only stores the arguments; no database access happens until getInputStream is called.
   */
  protected FileLoaderImpl(DBConnection dbconn, long CID, String name, int type) {
    m_dbconn = dbconn;
    m_CID = CID;
    m_name = name;
    m_type = type;
  }

  /**
   * Later calls reuse the cached raw stream, so when the encryption bit is set, every call returns
   * a new decrypting wrapper over the same underlying stream. On an SQL or lookup failure the
   * connection is closed before the exception is rethrown.
   */
  public InputStream getInputStream() throws SQLException, NameNotFoundException, ConfigurationException {
    try {
      if (m_filein == null) {
        m_filein = m_dbconn.getDBAccess().getFileEntry(m_CID, m_name);
      }
      // bit 1 of the type marks encrypted content
      if ((m_type & 1) != 0) {
        return Environment.getInstance().getCryptoUtility().decryptStream(m_filein);
      }
    } catch (SQLException e) {
      close();
      if (LOCATION.beDebug()) {
        SimpleLogger.trace(Severity.DEBUG, LOCATION, "Cannot obtain input stream to file [" + m_name + "] with CID [" + m_CID + "]", new Object[]{e});
      }
      throw (e);
    } catch (NameNotFoundException e) {
      close();
      if (LOCATION.beDebug()) {
        SimpleLogger.trace(Severity.DEBUG, LOCATION, "File [" + m_name + "] with CID [" + m_CID + "] not found", new Object[]{e});
      }
      throw (e);
    }
    return m_filein;
  }

  public void close() throws SQLException {
    if (m_dbconn != null) {
      try {
        m_dbconn.getDBAccess().releaseOpenStream();
      } catch (SQLException sqlE) {
        if (LOCATION.beWarning()) {
          SimpleLogger.trace(Severity.WARNING, LOCATION, "Failed to release open stream for connection [" + m_dbconn + "]", new Object[]{sqlE});
        }
      } finally {
        m_dbconn.release();
      }
    }
  }

}
