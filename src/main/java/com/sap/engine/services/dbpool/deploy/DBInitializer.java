/*
 * Runs a DataSource's initialization SQL statements as a Runnable and records text output for each
 * statement. run looks up UserTransaction and jdbc/<dsName> through JNDI, begins a transaction and
 * executes the statements in order on one Statement. The first non-ignorable SQLException, or any
 * other exception, is stored, which makes the finally block roll back instead of commit. The
 * CountDown is then released so a waiting caller can read getResults and getThrowable.
 */
package com.sap.engine.services.dbpool.deploy;

import com.sap.engine.lib.util.concurrent.CountDown;
import com.sap.engine.services.connector.jca.ResourceSetContextObject;
import com.sap.engine.services.connector.resource.impl.ResourceSetImpl;
import com.sap.tc.logging.Location;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;
import javax.transaction.UserTransaction;

/**
 * This class is used for execution of the SQL statements, provided for database
 * initialization within the deployed data sources.
 */
public class DBInitializer implements Runnable {

  private final static Location location = Location.getLocation(DBInitializer.class);
  private final static int logDebug = 100;

  String dsName;
  StatementEntry[] statements;
  /**
   * results and exception are written by run and read through getResults and getThrowable once the
   * CountDown has been released.
   */
  String[] results;
  Throwable exception;
  CountDown cd;

  public DBInitializer(String _dsName, StatementEntry[] _statements, CountDown _cd) {
    dsName = _dsName;
    statements = _statements;
    results = new String[statements.length];
    cd = _cd;
    exception = null;
  }

  /**
   * Executes the SQL statements.
   */
  public void run() {
    Context naming = null;
    UserTransaction ut = null;
    DataSource ds = null;
    Connection conn = null;
    Statement stmt = null;

    ResourceSetContextObject.replaceCurrentResourceSet(new ResourceSetImpl("DBInitProcess", dsName, false));
    try {
      Properties contextProps = new Properties();
      contextProps.put(Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
      contextProps.put("domain", "true");
      naming = new InitialContext(contextProps);
      ut = (UserTransaction)naming.lookup("UserTransaction");
      ds = (DataSource)naming.lookup("jdbc/" + dsName);
      // The transaction begins before the connection is taken, so the statements' work is
      // committed or rolled back together in the finally block.
      ut.begin();

      conn = ds.getConnection();
      stmt = conn.createStatement();
      String statement;
      for (int i = 0; i < statements.length; i++) {
        try {
          statement = statements[i].getStatement().trim();
          // The result text is set before execution, so a failing statement still shows which SQL
          // was attempted.
          results[i] = " Executing: '".concat(statement).concat("':\n");
          // execute returns true only when the statement produced a ResultSet, which is then
          // rendered row by row.
          if (stmt.execute(statement)) {
            results[i] = results[i].concat(visualizeRS(stmt.getResultSet()));
          } else {
            results[i] = results[i].concat("    The SQL statement did not generate ResultSet.\n");
          }
        } catch (SQLException sex) {
          results[i] = results[i].concat("    SQLException occured in execution of the SQL statement.");
          // With ignoreError set, the loop moves on to the next statement. Otherwise the exception
          // is rethrown, which ends the loop and causes a rollback.
          if (statements[i].getIgnoreError()) {
            results[i] = results[i].concat(" Ignored.\n");
          } else {
            results[i] = results[i].concat("\n");
            throw sex;
          }
        }
      }
    } catch (Exception ex) {
      // A non-null exception is what selects rollback below, and it is what getThrowable reports.
      exception = ex;
    } catch (Error e) {
      // Stored so that the finally block rolls back instead of committing partial work.
      exception = e;
      throw e;
    } finally {
      // Statement and connection are closed before commit or rollback. Close failures are only
      // logged, so they never replace the stored exception.
      if (stmt != null) {
        try {
          stmt.close();
        } catch (SQLException sex) {
          if (location.beLogged(500)) {
            location.logT(500,
              "DBInitializer.run(): Cannot close Statement. Reason: " + sex.toString());
          }
          if (location.beLogged(logDebug)) {
            location.traceThrowableT(logDebug, "Full stacktrace:", sex);
          }
        }
      }

      if (conn != null) {
        try {
          conn.close();
        } catch (SQLException sex) {
          if (location.beLogged(500)) {
            location.logT(500,
              "DBInitializer.run(): Cannot close Connection. Reason: " + sex.toString());
          }
          if (location.beLogged(logDebug)) {
            location.traceThrowableT(logDebug, "Full stacktrace:", sex);
          }
        }
      }

      try {
        if (ut != null) {
          if (exception == null) {
            ut.commit();
          } else {
            ut.rollback();
          }
        }
      } catch (Exception ex) {
        if (location.beLogged(500)) {
          location.logT(500,
            "DBInitializer.run(): Cannot commit/rollback UserTransaction. Reason: " + ex.toString());
        }
        if (location.beLogged(logDebug)) {
          location.traceThrowableT(logDebug, "Full stacktrace:", ex);
        }
      }
    }

    // Released only after the transaction has finished, so a thread waiting on the CountDown sees
    // the final results and exception.
    cd.release();
  }

  /**
   * Returns the results after the SQL statements' execution.
   * @return a string that contains a textual representation of the execution results
   */
  public String getResults() {
    // Each entry is prefixed by a newline. With two statements the text is
    // newline+r0+newline+r1+newline+' OK.'; with no statements it is just ' OK.'.
    StringBuffer result = new StringBuffer(1048576);
    for (int i = 0; i < results.length; i++) {
      result.append("\n").append(results[i]);
    }
    
    if (result.length() == 0) {
      return " OK.";
    }
    return result.append("\n OK.").toString();
  }

  private String visualizeRS(ResultSet rs) throws SQLException {
    StringBuffer result = new StringBuffer(1048576);
    if (rs != null) {
      ResultSetMetaData rsmd = rs.getMetaData();
      String[] cols = new String[rsmd.getColumnCount()];
      for (int i = 0; i < cols.length; i++) {
        // JDBC column indexes start at 1, hence i + 1.
        cols[i] = rsmd.getColumnName(i + 1);
      }

      while (rs.next()) {
        result.append("    ");
        for (int i = 0; i < cols.length; i++) {
          // Reads by column index, so columns sharing a name each keep their own value.
          Object object = rs.getObject(i + 1);

          // A row with ID 1 and NAME x renders as '    ID:(1)  NAME:(x)  ' followed by a newline.
          result.append(cols[i]).append(":(").append(object).append(")  ");
        }
        result.append("\n");
      }
      rs.close();
    }
    return result.toString();
  }

  /**
   * Returns the exception, generated during the run. Returns null if no exception occurred.
   * @return an exception generated during the run. Returns null if no exception occurred.
   */
  public Throwable getThrowable() {
    return exception;
  }

}
