/*
 * Stand-in for the pooled connection of the outside SQL layer (com.sap.sql). It holds one physical
 * connection of a plain JDBC driver and hands out logical handles on it: closing a handle tells
 * the listeners (connectionClosed) and leaves the physical connection open; closing this object
 * closes the physical connection. Handles of a "direct" (native SQL) pool implement
 * DirectConnection, those of an Open SQL pool CommonConnection (statement trees are prepared
 * as their SQL text); both are ServiceConnections. Statements made through a handle or through NativeSQLAccess map the JDBC BLOB
 * type onto the binary type of PostgreSQL (bytea), the one driver this stand-in is used with,
 * report a unique violation as DuplicateKeyException, and add their calls to the thread's
 * database statistics (DatabaseStatisticsRequestManager).
 */
package com.sap.sql.connect;

import com.sap.sql.DuplicateKeyException;
import com.sap.sql.NativeSQLAccess;
import com.sap.sql.catalog.CatalogReader;
import com.sap.sql.jdbc.ServiceConnection;
import com.sap.sql.jdbc.ServiceContext;
import com.sap.sql.jdbc.common.CommonConnection;
import com.sap.sql.jdbc.direct.DirectConnection;
import com.sap.sql.statistics.request.DatabaseStatisticsRecord.Call;
import com.sap.sql.statistics.request.DatabaseStatisticsRequestManager;
import com.sap.sql.tree.SQLStatement;
import com.sap.sql.tree.StringRepresentationFailureException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;
import javax.sql.rowset.serial.SerialBlob;

public class JdbcPooledConnection implements PooledConnection {

  private final Connection physical;
  private final boolean direct;
  private final boolean byteaForBlob;
  private final List<ConnectionEventListener> listeners = new ArrayList<ConnectionEventListener>();
  private Handle current;

  public JdbcPooledConnection(Connection physical, boolean direct) throws SQLException {
    this.physical = physical;
    this.direct = direct;
    this.byteaForBlob = "PostgreSQL".equalsIgnoreCase(physical.getMetaData().getDatabaseProductName());
  }

  /**
   * Returns a new logical handle; a handle given out before is closed without an event.
   */
  public synchronized Connection getConnection() throws SQLException {
    if (physical.isClosed()) {
      throw new SQLException("The physical connection is closed", "08003");
    }
    if (current != null) {
      current.closed = true;
    }
    current = new Handle();
    Class<?>[] types = direct ? new Class<?>[] {DirectConnection.class, ServiceConnection.class}
        : new Class<?>[] {CommonConnection.class, ServiceConnection.class};
    return (Connection) Proxy.newProxyInstance(JdbcPooledConnection.class.getClassLoader(), types, current);
  }

  public synchronized void close() throws SQLException {
    if (current != null) {
      current.closed = true;
      current = null;
    }
    physical.close();
  }

  public void addConnectionEventListener(ConnectionEventListener listener) {
    synchronized (listeners) {
      listeners.add(listener);
    }
  }

  public void removeConnectionEventListener(ConnectionEventListener listener) {
    synchronized (listeners) {
      listeners.remove(listener);
    }
  }

  public void addStatementEventListener(StatementEventListener listener) {
  }

  public void removeStatementEventListener(StatementEventListener listener) {
  }

  private void fire(SQLException error) {
    List<ConnectionEventListener> copy;
    synchronized (listeners) {
      copy = new ArrayList<ConnectionEventListener>(listeners);
    }
    ConnectionEvent event = new ConnectionEvent(this, error);
    for (ConnectionEventListener listener : copy) {
      if (error == null) {
        listener.connectionClosed(event);
      } else {
        listener.connectionErrorOccurred(event);
      }
    }
  }

  /**
   * Returns the physical connection behind a handle of this layer, or the connection itself.
   */
  public static Connection physicalConnection(Connection conn) {
    if (conn != null && Proxy.isProxyClass(conn.getClass())) {
      InvocationHandler handler = Proxy.getInvocationHandler(conn);
      if (handler instanceof Handle) {
        return ((Handle) handler).owner().physical;
      }
    }
    return conn;
  }

  /** 1 for a handle of an Open SQL pool, 2 for one of a native SQL pool, 0 for other connections. */
  public static int sqlType(Connection conn) {
    if (conn != null && Proxy.isProxyClass(conn.getClass())) {
      InvocationHandler handler = Proxy.getInvocationHandler(conn);
      if (handler instanceof Handle) {
        return ((Handle) handler).owner().direct ? 2 : 1;
      }
    }
    return 0;
  }

  /**
   * Wraps a statement made on the physical connection of conn so that it takes the vendor
   * neutral types; statements of other connections are returned as they are.
   */
  public static <T extends Statement> T vendorStatement(Connection conn, T stmt) {
    if (conn != null && Proxy.isProxyClass(conn.getClass())) {
      InvocationHandler handler = Proxy.getInvocationHandler(conn);
      if (handler instanceof Handle) {
        return ((Handle) handler).owner().wrap(stmt);
      }
    }
    return stmt;
  }

  @SuppressWarnings("unchecked")
  private <T extends Statement> T wrap(T stmt) {
    if (stmt == null) {
      return stmt;
    }
    Class<?> type = stmt instanceof CallableStatement ? CallableStatement.class
        : stmt instanceof PreparedStatement ? PreparedStatement.class : Statement.class;
    return (T) Proxy.newProxyInstance(JdbcPooledConnection.class.getClassLoader(), new Class<?>[] {type},
        new StatementTypes(stmt, byteaForBlob));
  }

  private static Object call(Object target, Method method, Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /** A logical connection handle. */
  private class Handle implements InvocationHandler {
    volatile boolean closed;

    JdbcPooledConnection owner() {
      return JdbcPooledConnection.this;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
      String name = method.getName();
      if (method.getDeclaringClass() == Object.class) {
        if (name.equals("equals")) {
          return proxy == args[0];
        }
        if (name.equals("hashCode")) {
          return System.identityHashCode(proxy);
        }
        return "Connection handle on " + physical;
      }
      if (name.equals("close")) {
        if (!closed) {
          closed = true;
          fire(null);
        }
        return null;
      }
      if (name.equals("isClosed")) {
        return closed || physical.isClosed();
      }
      if (closed) {
        throw new SQLException("The connection handle is closed", "08003");
      }
      if (method.getDeclaringClass() == CommonConnection.class || method.getDeclaringClass() == ServiceConnection.class) {
        return layerCall(name, method.getParameterTypes(), args);
      }
      try {
        long start = System.nanoTime();
        Object result = call(physical, method, args);
        if (name.equals("prepareStatement") || name.equals("prepareCall")) {
          DatabaseStatisticsRequestManager.record(Call.PREPARE, System.nanoTime() - start, 0);
        } else if (name.equals("commit")) {
          DatabaseStatisticsRequestManager.record(Call.COMMIT, System.nanoTime() - start, 0);
        } else if (name.equals("rollback")) {
          DatabaseStatisticsRequestManager.record(Call.ROLLBACK, System.nanoTime() - start, 0);
        }
        if (result instanceof Statement) {
          return wrap((Statement) result);
        }
        return result;
      } catch (SQLException e) {
        // An error of the connection itself (SQL state class 08) makes the pooled connection unusable.
        if (e.getSQLState() != null && e.getSQLState().startsWith("08")) {
          fire(e);
        }
        throw e;
      }
    }
  }

  /** The calls of CommonConnection and ServiceConnection, on the physical connection. */
  private Object layerCall(String name, Class<?>[] types, Object[] args) throws SQLException {
    if (name.equals("prepareStatement") && types[0] == SQLStatement.class) {
      String sql;
      try {
        sql = ((SQLStatement) args[0]).toSqlString(NativeSQLAccess.getVendorID(physical));
      } catch (StringRepresentationFailureException e) {
        throw new SQLException(e.getMessage(), e);
      }
      return prepared(sql);
    }
    if (name.equals("prepareStatement")) {
      PreparedStatement ps = prepared((String) args[0]);
      long timeout = (Long) args[3];
      if (timeout > 0) {
        ps.setQueryTimeout((int) Math.min(timeout, Integer.MAX_VALUE));
      }
      return ps;
    }
    if (name.equals("createDirectStatement")) {
      return wrap(types.length == 0 ? physical.createStatement()
          : physical.createStatement((Integer) args[0], (Integer) args[1]));
    }
    if (name.equals("prepareDirectStatement")) {
      return types.length == 1 ? prepared((String) args[0])
          : wrap(physical.prepareStatement((String) args[0], (Integer) args[1], (Integer) args[2]));
    }
    if (name.equals("prepareDirectCall")) {
      return wrap(types.length == 1 ? physical.prepareCall((String) args[0])
          : physical.prepareCall((String) args[0], (Integer) args[1], (Integer) args[2]));
    }
    if (name.equals("getDirectMetaData")) {
      return physical.getMetaData();
    }
    if (name.equals("getCatalogReader")) {
      return new CatalogReader(physical.getMetaData());
    }
    if (name.equals("getServiceContext")) {
      return new ServiceContext(physical);
    }
    if (name.equals("isAlive")) {
      return !physical.isClosed() && physical.isValid(0);
    }
    throw new SQLException("Not a call of the SQL layer: " + name);
  }

  private PreparedStatement prepared(String sql) throws SQLException {
    long start = System.nanoTime();
    PreparedStatement ps = physical.prepareStatement(sql);
    DatabaseStatisticsRequestManager.record(Call.PREPARE, System.nanoTime() - start, 0);
    return wrap(ps);
  }

  /**
   * Maps BLOB parameters and results of a statement onto the driver's binary type (where the
   * driver needs it), translates a unique violation and counts the statement's executions.
   */
  private static class StatementTypes implements InvocationHandler {
    private final Statement stmt;
    private final boolean byteaForBlob;

    StatementTypes(Statement stmt, boolean byteaForBlob) {
      this.stmt = stmt;
      this.byteaForBlob = byteaForBlob;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
      String name = method.getName();
      if (byteaForBlob && name.equals("setNull") && args[1] instanceof Integer && ((Integer) args[1]) == Types.BLOB) {
        args[1] = Types.BINARY;
      }
      if (byteaForBlob && name.equals("setBlob") && args.length == 2 && args[1] instanceof Blob) {
        Blob blob = (Blob) args[1];
        ((PreparedStatement) stmt).setBytes((Integer) args[0], blob.getBytes(1, (int) blob.length()));
        return null;
      }
      long start = System.nanoTime();
      Object result;
      try {
        result = call(stmt, method, args);
      } catch (SQLException e) {
        throw name.startsWith("execute") ? DuplicateKeyException.translate(e) : e;
      }
      long elapsed = System.nanoTime() - start;
      if (name.equals("executeQuery")) {
        DatabaseStatisticsRequestManager.record(Call.QUERY, elapsed, 0);
      } else if (name.equals("executeUpdate") || name.equals("executeLargeUpdate")) {
        DatabaseStatisticsRequestManager.record(Call.UPDATE, elapsed, ((Number) result).longValue());
      } else if (name.equals("executeBatch") || name.equals("executeLargeBatch")) {
        long rows = 0;
        int n = java.lang.reflect.Array.getLength(result);
        for (int i = 0; i < n; i++) {
          rows += Math.max(0, ((Number) java.lang.reflect.Array.get(result, i)).longValue());
        }
        DatabaseStatisticsRequestManager.record(Call.BATCH, elapsed, rows);
      } else if (name.equals("execute")) {
        DatabaseStatisticsRequestManager.record(Call.EXECUTE, elapsed, 0);
      }
      if (result instanceof ResultSet) {
        return Proxy.newProxyInstance(JdbcPooledConnection.class.getClassLoader(),
            new Class<?>[] {ResultSet.class}, new ResultTypes((ResultSet) result, byteaForBlob));
      }
      return result;
    }
  }

  /** Reads a binary column as a Blob where the caller asks for one; counts the rows read. */
  private static class ResultTypes implements InvocationHandler {
    private final ResultSet rs;
    private final boolean byteaForBlob;

    ResultTypes(ResultSet rs, boolean byteaForBlob) {
      this.rs = rs;
      this.byteaForBlob = byteaForBlob;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
      if (method.getName().equals("next")) {
        long start = System.nanoTime();
        boolean row = rs.next();
        DatabaseStatisticsRequestManager.record(Call.NEXT, System.nanoTime() - start, row ? 1 : 0);
        return row;
      }
      if (byteaForBlob && method.getName().equals("getBlob")) {
        byte[] bytes = args[0] instanceof Integer ? rs.getBytes((Integer) args[0]) : rs.getBytes((String) args[0]);
        return bytes == null ? null : new SerialBlob(bytes);
      }
      return call(rs, method, args);
    }
  }
}
