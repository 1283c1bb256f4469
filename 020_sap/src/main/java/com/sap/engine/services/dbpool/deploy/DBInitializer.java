/*
 * Runs a list of SQL statements against one DataSource as a Runnable and records a text transcript
 * of each statement's outcome. run looks up the DataSource and a UserTransaction through JNDI and
 * executes the statements in order inside one transaction. It commits if nothing failed and rolls
 * back otherwise, then releases the CountDown given to the constructor. getResults and
 * getThrowable are only complete after that release, as run fills the results array and the
 * throwable field as it goes.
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

public class DBInitializer implements Runnable {

	private static final Location location = Location.getLocation(DBInitializer.class);
	private static final int logDebug = 100;

	String dsName;
	StatementEntry[] statements;
	String[] results;
	Throwable throwable;
	CountDown cd;

	public DBInitializer(String _dsName, StatementEntry[] _statements, CountDown _cd) {
		this.dsName = _dsName;
	  	this.statements = _statements;
		// One slot per statement; slots for statements never reached stay null.
		this.results = new String[statements.length];
		this.cd = _cd;
		this.throwable = null;
	} // end of constructor

	public void run() {
		Context naming = null;
		UserTransaction ut = null;
		DataSource ds = null;
		Connection conn = null;
		Statement stmt = null;

		// The thread's current resource set is replaced with one labelled with the DataSource name
		// before any lookup or connection is made.
		ResourceSetContextObject.replaceCurrentResourceSet(new ResourceSetImpl("DBInitProcess", dsName));

		try {
			Properties contextProps = new Properties();
			contextProps.put(Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
			contextProps.put("domain", "true");
			naming = new InitialContext(contextProps);

			ut = (UserTransaction) naming.lookup("UserTransaction");
			// The DataSource is found under the jdbc/ prefix, so a name of myDS is looked up as
			// jdbc/myDS.
			ds = (DataSource) naming.lookup("jdbc/" + dsName);

			// The transaction begins before the connection is taken, so every statement runs on
			// that connection within the one transaction.
			ut.begin();
			conn = ds.getConnection();
			stmt = conn.createStatement();

			for (int i=0; i<statements.length; i++) {
				try {
						String statement = statements[i].getStatement().trim();

						results[i] = " Executing: '".concat(statement).concat("':\n");

						if (stmt.execute(statement)) {
							results[i] = results[i].concat(visualizeRS(stmt.getResultSet()));
						} else {
							results[i] = results[i].concat("    "+"The SQL statement did not generate ResultSet.\n");
						} // end of else

				} catch (SQLException sex) {
						results[i] = results[i].concat("    "+"SQLException occured in execution of the SQL statement.");
					// A failing statement marked to ignore errors is noted and the loop goes on.
					// Otherwise the exception ends the loop and reaches the outer catch, which
					// stores it so the transaction is rolled back.
					if (!statements[i].getIgnoreError()) {
						results[i] = results[i].concat("\n");
						throw sex;
					} // end of if ()
					else {
						results[i] = results[i].concat(" Ignored.\n");
					} // end of else

				} // end of catch
			}
		} catch (ThreadDeath e) {
			// ThreadDeath and OutOfMemoryError are stored and rethrown, so then the
			// CountDown is not released.
			throwable = e;
			throw e;
		} catch (OutOfMemoryError e) {
			throwable = e;
			throw e;
		} catch(Throwable th) {
		    if ( location.beLogged(logDebug) ) {
		      location.traceThrowableT(logDebug, "Full stacktrace:", th);
		    }

				// Any other error is kept rather than rethrown, so run leaves the finally block
				// normally and the CountDown is still released.
				throwable = th;
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException sex) {
				    if ( location.beLogged(500) ) {
				      location.logT(500, "DBInitializer.run(): Cannot close Statement. Reason: " + sex.toString());
				    }
				    
				    if ( location.beLogged(logDebug) ) {
				      location.traceThrowableT(logDebug, "Full stacktrace:", sex);
				    }
				} // end of catch
			} // end of if ()
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException sex) {
				    if ( location.beLogged(500) ) {
				      location.logT(500, "DBInitializer.run(): Cannot close Connection. Reason: " + sex.toString());
				    }
				    
				    if ( location.beLogged(logDebug) ) {
				      location.traceThrowableT(logDebug, "Full stacktrace:", sex);
				    }
				} // end of catch
			} // end of if ()

			// Statement and connection are closed before the transaction ends. Commit or rollback
			// depends only on whether throwable was set, so ignored statement errors still commit.
			try {
				if (ut != null) {
					if (throwable == null) {
						ut.commit();
					}
					else {
						ut.rollback();
					} // end of else

				} // end of if ()
			} catch (Exception ex) {
			    if ( location.beLogged(500) ) {
			      location.logT(500, "DBInitializer.run(): Cannot commit/rollback UserTransaction. Reason: " + ex.toString());
			    }
			    
			    if ( location.beLogged(logDebug) ) {
			      location.traceThrowableT(logDebug, "Full stacktrace:", ex);
			    }
			}
		} // end of finally
		cd.release();
	} // end of run()

	public String getResults() {
		// With no statements the buffer stays empty and only ' OK.' is returned. Otherwise each
		// entry is preceded by a newline and ' OK.' is appended at the end.
		StringBuffer result = new StringBuffer(1048576);
		for (int i=0; i<results.length; i++) {
			result.append("\n").append(results[i]);
		} // end of for ()

		if (result.length() == 0) {
			return " OK.";
		}

		return result.append("\n OK.").toString();
	} // end of getResults()

	/**
	 * Formats every row as indented name:(value) pairs. For example, columns ID and NAME with a
	 * row 1, a give '    ID:(1)  NAME:(a)  ' plus a newline. A null ResultSet yields an empty
	 * string, and the set is closed once read.
	 */
	private String visualizeRS(ResultSet rs) throws SQLException {
		StringBuffer result = new StringBuffer(1048576);

		if (rs != null) {
			Object object;

			ResultSetMetaData rsmd = rs.getMetaData();
			String[] cols = new String[rsmd.getColumnCount()];
			for (int i=0; i<cols.length; i++) {
				cols[i] = rsmd.getColumnName(i+1);
			} // end of for ()

			while (rs.next()) {
				result.append("    ");

				for (int i = 0; i < cols.length; i++) {

					// read by column index, so columns sharing a name each show their own value
					object = rs.getObject(i+1);

					result.append(cols[i]).append(":(").append(object).append(")  ");
				}

				result.append("\n");
			} // end of while ()

			rs.close();
		} // end of if ()

		return result.toString();
	} // end of visualizeRS()

	public Throwable getThrowable() {
		return throwable;
	} // end of getThrowable()

} // end of DBInitializer
