package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.frame.core.configuration.NameNotFoundException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * DBAccessDB4 reads file entries through a buffered stream.
 */
public class DBAccessDB4 extends DBAccessDefault {

  private static final int BUFFER_SIZE = 50 * 1024;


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

    InputStream stream;
    ResultSet resStream = null;

    try {
      m_selectFile.setLong(1, CID);
      // The hash of the name narrows the lookup, and the name itself resolves hash collisions.
      m_selectFile.setInt(2, name.hashCode());
      m_selectFile.setString(3, name);
      resStream = m_selectFile.executeQuery();
      if (resStream.next()) {
        InputStream in = resStream.getBinaryStream(FBLOB);
        // A null BLOB is returned as an empty stream, so callers never receive null.
        if (in == null)
          in = new ByteArrayInputStream(new byte[0]);
        // The stream is wrapped in a 50 KB buffer before the result set is closed below.
        stream = new BufferedInputStream(in, BUFFER_SIZE);
      } else {
        throw new NameNotFoundException("File entry could not be found: "+name);
      }
    } finally {
      if (resStream != null) resStream.close();
    }

    return stream;
  }



}
