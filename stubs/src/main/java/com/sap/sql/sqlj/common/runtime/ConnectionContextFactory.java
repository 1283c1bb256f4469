/*
 * Stand-in for the outside SQL layer's (com.sap.sql) contexts that run one statement of
 * generated SQLJ code: a context over the connection of the given one whose profile prepares
 * the analysed statement (StatementAnalyzer) on that connection, for the SQLJ reference
 * runtime's ExecutionContext to bind, run and release. A unique violation comes back as
 * DuplicateKeyException.
 */
package com.sap.sql.sqlj.common.runtime;

import com.sap.sql.DuplicateKeyException;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.profile.BatchContext;
import sqlj.runtime.profile.ConnectedProfile;
import sqlj.runtime.profile.ProfileData;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.profile.ref.RTStatementJDBCPrepared;

public class ConnectionContextFactory {

  public static ConnectionContext createFakeContext(ConnectionContext context, Object statement) {
    return new FakeContext(context, (StatementAnalyzer.Statement) statement);
  }

  private static final class FakeContext implements ConnectionContext, ConnectedProfile {
    private final ConnectionContext context;
    private final StatementAnalyzer.Statement statement;

    FakeContext(ConnectionContext context, StatementAnalyzer.Statement statement) {
      this.context = context;
      this.statement = statement;
    }

    public ConnectedProfile getConnectedProfile(Object profileKey) {
      return this;
    }

    public Map getTypeMap() {
      return context.getTypeMap();
    }

    public Connection getConnection() {
      return context.getConnection();
    }

    /** The connection belongs to the context this one was made from. */
    public void close() {
    }

    public void close(boolean closeConnection) {
    }

    public boolean isClosed() {
      return context.isClosed();
    }

    public ExecutionContext getExecutionContext() {
      return context.getExecutionContext();
    }

    public ProfileData getProfileData() {
      return null;
    }

    public RTStatement getStatement(int index, Map typeMap) throws SQLException {
      return new Statement(getConnection().prepareStatement(statement.text));
    }

    public RTStatement getStatement(int index, BatchContext batch, Map typeMap) throws SQLException {
      return getStatement(index, typeMap);
    }

    public boolean isCustomized() {
      return true;
    }

    public void setCloseRTStmtsNotDrivenByFinalizer(boolean close) {
    }

    public void setIsConnProfileFromT2ZosCachedDefaultCtx(boolean cached) {
    }

    public PrintWriter getDriverLogWriter() {
      return null;
    }
  }

  /** The prepared statement; its failures are translated as the SQL layer reports them. */
  private static final class Statement extends RTStatementJDBCPrepared {
    Statement(java.sql.PreparedStatement ps) {
      super(ps);
    }

    public int executeUpdate() throws SQLException {
      try {
        return super.executeUpdate();
      } catch (SQLException e) {
        throw DuplicateKeyException.translate(e);
      }
    }

    public boolean execute() throws SQLException {
      try {
        return super.execute();
      } catch (SQLException e) {
        throw DuplicateKeyException.translate(e);
      }
    }
  }
}
