/*
 * Stores serialized sessions in the failover table through JDBC. Every call takes a new connection
 * from the data source and closes it in finally, where a failed close is only traced. Payloads up
 * to 2000 bytes go to SESSION_DATA and larger ones to LONG_SESSION_DATA. Reads prefer
 * SESSION_DATA, so long writes clear that column to keep an older short payload from shadowing the
 * new one. SQL errors become failover_0212, stream errors failover_0213, a missing row
 * failover_0214, and no data source failover_0210.
 */
package com.sap.engine.services.failover.db;

import com.sap.engine.services.failover.exceptions.PersistentStorageException;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import javax.sql.DataSource;

public class SessionPersistentStorageImpl implements SessionPersistentStorage {

  private static final Location LOCATION = Location.getLocation("com.sap.engine.services.failover.db");

  /**
   * Stays null until the constructor or setDataSource supplies one; getConnection refuses to work
   * without it.
   */
  private DataSource dataSource = null;



   public SessionPersistentStorageImpl(DataSource _datasource) {
     dataSource = _datasource;
   }


  /**
   * Selects both payload columns for the key. A non-null SESSION_DATA stream wins; otherwise the
   * LONG_SESSION_DATA blob is read. No matching row, or both columns NULL, raises failover_0214.
   */
  public byte[] readSession(String applicationName, String sessionId) throws PersistentStorageException {
    Connection conn = null;
    try {
      conn = getConnection();
      PreparedStatement ps = conn.prepareStatement(SQLStatements.getSelectStatement());
      ps.setString(1, applicationName);
      ps.setString(2, sessionId);

      ResultSet rs = ps.executeQuery();
      if (!rs.next()) {
        PersistentStorageException toThrow = new PersistentStorageException("failover_0214",
                                                                            new String[] {applicationName, sessionId});
        toThrow.trace(LOCATION, 100);
        throw toThrow;
      }


      InputStream in = rs.getBinaryStream(1);
      if (in != null) {
        return readFromStream(in);
      }

      // Reached only when SESSION_DATA is NULL, for example after a long write cleared it.
      Blob blob = rs.getBlob(2);
      if (blob == null) {
        PersistentStorageException toThrow = new PersistentStorageException("failover_0214",
                                                                            new String[] {applicationName, sessionId});
        toThrow.trace(LOCATION);
        throw toThrow;

      }

      in = blob.getBinaryStream();
      return readFromStream(in);

    } catch (IOException ioe) {
      PersistentStorageException toThrow = new PersistentStorageException("failover_0213", ioe);
      toThrow.trace(LOCATION);
      throw toThrow;
    } catch(SQLException se) {
      PersistentStorageException toThrow = new PersistentStorageException("failover_0212", se);
      toThrow.trace(LOCATION);
      throw toThrow;
    } finally {
      if(conn != null) {
        try {
          conn.close();
        } catch(SQLException sqlexc) {
          LOCATION.traceThrowableT(300, null, sqlexc);
        }
      }
    }
  }

  /**
   * Copies the stream in chunks of up to 1024 bytes until read returns -1. A 2500-byte payload
   * read in full chunks takes 1024, 1024 and 452 bytes; an empty stream yields an empty array.
   */
  private byte[] readFromStream(InputStream in) throws IOException {

    final int SIZE = 1024;    
    int num;

    byte[] buf = new byte[SIZE];

    ByteArrayOutputStream baos = new ByteArrayOutputStream();

    num = in.read(buf, 0, SIZE);
    while(num != -1) {
      baos.write(buf, 0, num);
      num = in.read(buf, 0, SIZE);
    }

    return baos.toByteArray();

  }



  /**
   * Acts as an upsert. It first tries the size-specific UPDATE and inserts only when no row
   * matched. When a long payload updated an existing row, any leftover short payload is then
   * cleared.
   */
  public void writeSession(String applicationName, String sessionId, byte[] sessionObject, long expirationDuration) throws PersistentStorageException {
    Connection conn = null;
    try {
      conn = getConnection();

      PreparedStatement ps = null;

      // This is the size cutoff, and createSession and updateSession must keep the same value. A
      // 2000-byte payload goes to SESSION_DATA and a 2001-byte one to LONG_SESSION_DATA.
      int len = sessionObject.length;
      if (len <= 2000) {
        ps = conn.prepareStatement(SQLStatements.getUpdateShortStatement());
      } else {
        ps = conn.prepareStatement(SQLStatements.getUpdateLongStatement());
      }
      
      ps.setBinaryStream(1, new ByteArrayInputStream(sessionObject), len);
      ps.setTimestamp(2, getTimestamp(expirationDuration));

      ps.setString(3, applicationName);
      ps.setString(4, sessionId);
      int rows = ps.executeUpdate();
      // Zero updated rows means no row exists for the key, so one is inserted, with name and id
      // bound first.
      if (rows == 0) {
        if (len <= 2000) {
          ps = conn.prepareStatement(SQLStatements.getCreateShortStatement());
        } else {
          ps = conn.prepareStatement(SQLStatements.getCreateLongStatement());
        }
        ps.setString(1, applicationName);
        ps.setString(2, sessionId);
        ps.setBinaryStream(3, new ByteArrayInputStream(sessionObject), len);
        ps.setTimestamp(4, getTimestamp(expirationDuration));

        ps.executeUpdate();
      } else {
        // The row existed, so it may still hold an older SESSION_DATA value that readSession would
        // return in place of the new long payload. If the column is already NULL, or the row is
        // gone, nothing is left to clear.
        if (len > 2000) {
          ps = conn.prepareStatement(SQLStatements.getShortSelectStatement());
          ps.setString(1, applicationName);
          ps.setString(2, sessionId);

          ResultSet rs = ps.executeQuery();
          if (rs.next()) {
            InputStream in = rs.getBinaryStream(1);
            if (in == null) {
              return;
            }
          } else {
            return;
          }
          ps = conn.prepareStatement(SQLStatements.getShortDeleteStatement());
          ps.setString(1, applicationName);
          ps.setString(2, sessionId);

          ps.executeUpdate();
        }
      }

    } catch(SQLException se) {
      PersistentStorageException toThrow = new PersistentStorageException("failover_0212", se);
      toThrow.trace(LOCATION);
      throw toThrow;
    } finally {
      if(conn!=null) {
        try {
          conn.close();
        } catch(SQLException sqlexc) {
          LOCATION.traceThrowableT(300, null, sqlexc);
        }
      }
    }
  }

  /**
   * Runs a plain INSERT with no existence check. Whatever the database does with an existing key,
   * any SQLException surfaces as failover_0212.
   */
  public void createSession(String applicationName, String sessionId, byte[] sessionObject, long expirationDuration) throws PersistentStorageException {
    Connection conn = null;
    try {
      conn = getConnection();


      PreparedStatement ps = null;
      
      int len = sessionObject.length;
      if (len <= 2000) {
        ps = conn.prepareStatement(SQLStatements.getCreateShortStatement());
      } else {
        ps = conn.prepareStatement(SQLStatements.getCreateLongStatement());
      }
      ps.setString(1, applicationName);
      ps.setString(2, sessionId);
      ps.setBinaryStream(3, new ByteArrayInputStream(sessionObject), len);
      ps.setTimestamp(4, getTimestamp(expirationDuration));

      ps.executeUpdate();
    } catch(SQLException se) {
      PersistentStorageException toThrow = new PersistentStorageException("failover_0212", se);
      toThrow.trace(LOCATION);
      throw toThrow;
    } finally {
      if(conn!=null) {
        try {
          conn.close();
        } catch(SQLException sqlexc) {
          LOCATION.traceThrowableT(300, null, sqlexc);
        }
      }
    }
  }

  
  /**
   * For long payloads it first clears SESSION_DATA, then runs the size-specific UPDATE. Unlike
   * writeSession, a missing row is never inserted, and zero updated rows pass silently.
   */
  public void updateSession(String applicationName, String sessionId, byte[] sessionObject, long expirationDuration) throws PersistentStorageException {
    Connection conn = null;
    try {
      conn = getConnection();

      PreparedStatement ps = null;

      int len = sessionObject.length;
      if (len > 2000) {
        ps = conn.prepareStatement(SQLStatements.getShortSelectStatement());
        ps.setString(1, applicationName);
        ps.setString(2, sessionId);

        ResultSet rs = ps.executeQuery();
        if (rs.next()) {
          InputStream in = rs.getBinaryStream(1);
          if (in != null) {
            // clear the short data so the long data is read instead
            ps = conn.prepareStatement(SQLStatements.getShortDeleteStatement());
            ps.setString(1, applicationName);
            ps.setString(2, sessionId);

            ps.executeUpdate();
          }
        }
      }


      if (len <= 2000) {
        ps = conn.prepareStatement(SQLStatements.getUpdateShortStatement());
      } else {
        ps = conn.prepareStatement(SQLStatements.getUpdateLongStatement());
      }

      ps.setBinaryStream(1, new ByteArrayInputStream(sessionObject), len);
      ps.setTimestamp(2, getTimestamp(expirationDuration));
      ps.setString(3, applicationName);
      ps.setString(4, sessionId);

      ps.executeUpdate();

    } catch(SQLException se) {
      PersistentStorageException toThrow = new PersistentStorageException("failover_0212", se);
      toThrow.trace(LOCATION);
      throw toThrow;
    } finally {
      if(conn!=null) {
        try {
          conn.close();
        } catch(SQLException sqlexc) {
          LOCATION.traceThrowableT(300, null, sqlexc);
        }
      }
    }
  }

  /**
   * Removes the row for the key; having no row to delete is not an error.
   */
  public void deleteSession(String applicationName, String sessionId) throws PersistentStorageException {
    Connection conn = null;
    try {
      conn = getConnection();
      
      PreparedStatement ps = conn.prepareStatement(SQLStatements.getDeleteStatement());
      ps.setString(1, applicationName);
      ps.setString(2, sessionId);

      ps.executeUpdate();
    } catch(SQLException se) {
      PersistentStorageException toThrow = new PersistentStorageException("failover_0212", se);
      toThrow.trace(LOCATION);
      throw toThrow;
    } finally {
      if(conn!=null) {
        try {
          conn.close();
        } catch(SQLException sqlexc) {
          LOCATION.traceThrowableT(300, null, sqlexc);
        }
      }

    }
  }

  /**
   * Removes every row with this application name, whatever its session id.
   */
  public void deleteAllSessions(String applicationName) throws PersistentStorageException {
    Connection conn = null;
    try {
      conn = getConnection();
      
      PreparedStatement ps = conn.prepareStatement(SQLStatements.getDeleteAllStatement());
      ps.setString(1, applicationName);

      ps.executeUpdate();
    } catch(SQLException se) {
      PersistentStorageException toThrow = new PersistentStorageException("failover_0212", se);
      toThrow.trace(LOCATION);
      throw toThrow;
    } finally {
      if(conn!=null) {
        try {
          conn.close();
        } catch(SQLException sqlexc) {
          LOCATION.traceThrowableT(300, null, sqlexc);
        }
      }

    }
  }

  /**
   * Only later calls use the new source; a call already running keeps the connection it opened.
   */
  public void setDataSource(DataSource ds) {
    dataSource = ds;
  }

  /**
   * Logs and throws failover_0210 when no data source is set. Otherwise it returns a new
   * connection, which every caller closes in its finally block.
   */
  private Connection getConnection() throws SQLException, PersistentStorageException {
    if(dataSource!=null) {
      return dataSource.getConnection();
    } else {
      PersistentStorageException toThrow = new PersistentStorageException("failover_0210"); //no datasource
      toThrow.log();
      throw toThrow;
    }

  }

  /**
   * Zero maps to a NULL EXPIRATION, which the remove-expired delete never matches. Any other
   * duration is added to the current time, so 1800000 gives a timestamp 30 minutes ahead; a
   * negative duration gives a time already past.
   */
  private Timestamp getTimestamp(long duration) {
    if(duration == 0) {
      return null;
    } else {
      return new Timestamp(duration + System.currentTimeMillis());
    }
  }

}
