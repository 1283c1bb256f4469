package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.frame.core.configuration.NameNotFoundException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

/**
 * DBAccessMSSQL is the implementation of database access
 * specific for MicroSoft SQL Server.
 *
 */
public class DBAccessMSSQL extends DBAccessDefault {

  /**
   * Build the SQL-statements specific to SQL Server
   */
  public static void buildPlatformSpecificStatements() {
    Properties props = Environment.getInstance().getConfigurationHandlerFactory().getCurrentProperties();
    // The index hint is added only when the property is absent or exactly "false" ignoring case;
    // any other value keeps the inherited statement.
    if( props.getProperty("switchupgrade.enabled", "false").toLowerCase().equals("false") )
    {
      Environment.getInstance().getLogging().log((byte) 2, "Building the specialized statements with hints for SQLServer.");
      SELECT_SUBCONFIGS = "SELECT "   + PATH_QUOTE
                        + "," + KEYCID_QUOTE + "," + CACHEMODE_QUOTE + "," + CTYPE_QUOTE
                        + " FROM " + CONFIG_TABLE + " WITH (INDEX(J2EE_CONFIG_I3))"
                        + " WHERE " + PACID_QUOTE + " = ?";
    }
  }

  /**
   * Read the file transferred as part
   * of the configuration entry <file>
   *
   * @param CID     the CID of the entry
   * @param name    the name of the transferred file
   * @return InputStream of the file;
   * @exception SQLException for any database error
   * @exception NameNotFoundException if specified file is not part of the entry
   */
  public InputStream getFileEntry(long CID, String name)
      throws SQLException, NameNotFoundException {

    ResultSet resStream = null;
    InputStream stream = null;

    try {
      m_selectFile.setLong(1, CID);
      m_selectFile.setInt(2, name.hashCode());
      m_selectFile.setString(3, name);
      resStream = m_selectFile.executeQuery();
      if (resStream.next()) {
        // The result set is not closed here because the returned stream reads from it; it is
        // handed to m_fileResultSet instead.
        stream = resStream.getBinaryStream(FBLOB);
        if (stream == null)
          stream = new ByteArrayInputStream(new byte[0]);
      } else {
        // Thrown after m_fileResultSet is set in the finally block, so the empty result set is
        // stored there as well.
        throw new NameNotFoundException("kernel_1605", new Object[] {name, new Long(CID)});
      }
    } finally {
      m_fileResultSet = resStream;
    }
    return stream;
  }
}
