package com.sap.engine.services.ejb.command;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.interfaces.resourcecontext.ResourceContextException;
import com.sap.engine.lib.util.concurrent.CountDown;
import com.sap.engine.services.ejb.Environment;
import com.sap.tc.logging.Location;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;
import javax.transaction.UserTransaction;

/**
 * <code>DBInitializer</code> executes the given statements<br>
 * If they are set to be executed in transaction then they are all executed in
 * one transaction.
 * 
 */
public class DBInitializer implements Runnable {
	private final static Location LOCATION = Location.getLocation(DBInitializer.class);
	private static final String EXCEPTION_MESSAGE = "Exception in method {0}";
	/* Help Vars */
	private static final String SHELL_COMMANDS = "EJB_Service_Shell_Commands";
	private static final String EXECUTE_STATEMENTS = "execute_create_drop_tables_statements";
	/* End Help Vars */

	/**
	 * Contains the data source. The first element of the array
	 * <code>statements</code> is the data source.
	 */
	private String dsName = null;
	private String[] statements = null;

	private CountDown synch = null;

	private Exception exception = null;

	private Vector warnings = null;

	/**
	 * Indicates if istructions will be executed in transaction.
	 */
	private boolean tx = true;

	/**
	 * Constructs new <code>DBInitializer</code>.
	 * 
	 * @param _statements
	 *            the data source name followed by the SQL statements
	 * @param _cd
	 *            the synchronizer
	 * @param transactional
	 *            if the statements has to be executed within a transaction
	 */
	public DBInitializer(String[] _statements, CountDown _cd, boolean transactional) {
		this.statements = _statements;
		// The array must be non-null and hold at least the data source name, otherwise this
		// throws; with only that element nothing is executed.
		this.dsName = _statements[0];
		this.synch = _cd;
		this.exception = null;
		this.tx = transactional;
		this.warnings = new Vector();
	}

	/**
	 * Executes the statements. And release the counting semaphore after the
	 * execution is over.
	 */
	public void run() {
		ResourceContext resCtx = Environment.getEnvironment().getResourceContextFactory().createContext(SHELL_COMMANDS, dsName, true);
		try {
			// A failure to enter the resource context is recorded but statements still run; a
			// later failure overwrites it, and a later success does not clear it.
			resCtx.enterMethod(EXECUTE_STATEMENTS);
		} catch (ResourceContextException rce) {
			exception = rce;
		}

		if (tx) {
			executeInTx();
		} else {
			executeWithoutTx();
		}

		try {
			// The method is reported successful only when no exception was recorded at any step.
			resCtx.exitMethod(EXECUTE_STATEMENTS, exception == null);
		} catch (ResourceContextException rce) {
			exception = rce;
		}
		resCtx.destroy();

		// Release must happen last so the waiting caller reads a final exception value; an
		// unchecked exception thrown before this line would leave the caller blocked forever.
		synch.release();
	}

	private void executeInTx() {
		UserTransaction ut = null;
		try {
			Context naming = getNamingCtx();
			ut = (UserTransaction) naming.lookup("UserTransaction");

			DataSource ds = (DataSource) naming.lookup("jdbc/" + dsName);

			// The transaction is begun before the connection is obtained so the connection is
			// enlisted in it.
			ut.begin();

			Connection conn = ds.getConnection();
			Statement stmt = null;
			try {
				stmt = conn.createStatement();
				for (int i = 1; i < statements.length; i++) {
					stmt.execute(statements[i]);
				}
			} finally {
				// The connection is closed before commit; the transaction manager still completes
				// the work done on it.
				close(stmt, conn);
			}

			ut.commit();
		} catch (SQLException sql) {
			exception = sql;
		} catch (Exception ex) {
			exception = ex;
		} finally {
			// Rollback runs only when an exception was recorded, which includes one left over from
			// entering the resource context, even if all statements succeeded.
			if ((exception != null) && (ut != null)) {
				try {
					ut.rollback();
				} catch (Exception exx) {
					LOCATION.traceThrowableT(200,
							EXCEPTION_MESSAGE,
							new Object[] {"DBInitializer.run()" }, exx);
				}
			}
		}
	}

	private void executeWithoutTx() {
		try {
			Context naming = getNamingCtx();
			DataSource ds = (DataSource) naming.lookup("jdbc/" + dsName);

			Connection conn = ds.getConnection();
			Statement stmt = null;
			try {
				stmt = conn.createStatement();
				for (int i = 1; i < statements.length; i++) {
					// Without a transaction each statement failure is only collected as a warning
					// and the remaining statements still run.
					try {
						stmt.execute(statements[i]);
					} catch (SQLException sql) {
						warnings.add("Exception occured when statement: "
								+ statements[i] + " was executed. "
								+ sql.toString());
					}
				}
			} finally {
				close(stmt, conn);
			}
		} catch (Exception ex) {
			exception = ex;
		}
	}

	/**
	 * Statement and connection are closed independently so a failure closing the statement still
	 * lets the connection close.
	 */
	private void close(Statement stmt, Connection conn) {
		try {
			if (stmt != null) {
				stmt.close();
			}
		} catch (Exception ex) {
			LOCATION.traceThrowableT(200, EXCEPTION_MESSAGE,
					new Object[] { "DBInitializer.executeWithoutTx()" }, ex);
		}

		try {
			if (conn != null) {
				conn.close();
			}
		} catch (Exception ex) {
			LOCATION.traceThrowableT(200, EXCEPTION_MESSAGE,
					new Object[] { "DBInitializer.executeWithoutTx()" }, ex);
		}
	}

	/**
	 * Returns the exception that has occurred while the statements were
	 * executed.
	 * 
	 * @return The exception that occured while executing the statements
	 */
	public Exception getException() {
		return exception;
	}

	/**
	 * Returns the warnings occurred while the statements were executed in not
	 * transactional mode
	 * 
	 * @return The warnings occurred while the statements were executed in not
	 *         transactional mode. The returned value is never null.
	 */
	public Vector getWarnings() {
		return warnings;
	}

	/**
	 * Returns the naming context.
	 * 
	 * @return naming context
	 */
	private Context getNamingCtx() throws NamingException {
		Properties contextProps = new Properties();
		// JNDI lookups go through the engine's own context factory with the "domain" flag set; the
		// names "UserTransaction" and "jdbc/<dsName>" are resolved there.
		contextProps.put("java.naming.factory.initial", "com.sap.engine.services.jndi.InitialContextFactoryImpl");
		contextProps.put("domain", "true");

		return new InitialContext(contextProps);
	}

}
