package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.frame.core.configuration.NameNotFoundException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * DBAccessSYBASE is the implementation of database access especially designed for SYBASE.
 *
 */
public class DBAccessSYBASE extends DBAccessDefault {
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
        // The stream depends on the open result set, so the result set is kept in m_fileResultSet
        // rather than closed.
        stream = resStream.getBinaryStream(FBLOB);
        if (stream == null)
          stream = new ByteArrayInputStream(new byte[0]);
      } else {
        throw new NameNotFoundException("kernel_1605", new Object[] {name, new Long(CID)});
      }
    } finally {
      m_fileResultSet = resStream;
    }
    return stream;
  }



}
