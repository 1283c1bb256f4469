/*
 * Implements a shell command that removes a deployed JDBC driver by name through the manager's
 * undeployJdbcDriver. Because that call returns nothing, success is reported with a fixed message.
 * A RemoteException is instead traced at level 100 and printed with its text and stack trace.
 */
package com.sap.engine.services.dbpool.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.dbpool.DBPoolResourceAccessor;
import com.sap.engine.services.dbpool.deploy.DataSourceManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;

public class UndeployJDBCDriver implements Command {

	private DataSourceManager jdbcManager = null;

	public UndeployJDBCDriver(DataSourceManager _jdbcManager) {
		this.jdbcManager = _jdbcManager;
	} // end of constructor

	public String getName() {
		return "undeploy_jdbc_driver";
	} // end of getName()

	public String getGroup() {
		return "dbpool";
	} // end of getGroup()

	public void exec(Environment env, InputStream is, OutputStream os, String[] args) {
		PrintStream out = new PrintStream(os);

		// Exactly one argument, the driver name, is accepted; other counts or a help flag print
		// the usage and stop before any change.
		if (args.length != 1 ||
				args[0].equals("-?") ||
				args[0].equalsIgnoreCase("-h") ||
				args[0].equalsIgnoreCase("-help")) {

			out.println(getHelpMessage());
			return;
		}

		try {
			jdbcManager.undeployJdbcDriver(args[0]);

			// if no exception is thrown driver is undeployed
			out.println(" Driver undeployed successfully.\n");
		} catch (RemoteException exc) {
			// The trace records the full throwable at level 100, and the same failure is echoed to
			// the shell user below.
			DBPoolResourceAccessor.location.traceThrowableT(100, "Cannot undeploy driver. Reason: ", exc);
			out.println(" Cannot undeploy driver. Reason: " + exc.toString());
			exc.printStackTrace(out);
		} // end of catch
	} // end of exec()

	public String getHelpMessage() {
		return "\n"+
		"Removes completely a JDBC driver from J2EE Engine.\n" +
		"\n"+
		"Usage: UNDEPLOY_JDBC_DRIVER <driverName>\n"+
		"Parameters:\n"+
		"\t<driverName> - the name of the JDBC driver to be removed\n";
	} // end of getHelpMessage()

	public String[] getSupportedShellProviderNames() {
		return new String[]{"ZalmeFenShell"};
	} // end of getSupportedShellProviderNames()

} // end of UndeployJDBCDriver
