/*
 * Implements a shell command that removes the initialization SQL statements attached to one
 * DataSource. It passes the DataSource name to the manager's removeInitStatements and prints the
 * message the manager returns. A RemoteException is traced at level 100 and reported with its text
 * and stack trace on the command's output.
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

public class RemoveInitStatements implements Command {

	private DataSourceManager jdbcManager = null;

	public RemoveInitStatements(DataSourceManager _jdbcManager) {
		this.jdbcManager = _jdbcManager;
	} // end of constructor

	public String getName() {
		return "remove_init_statements";
	} // end of getName()

	public String getGroup() {
		return "dbpool";
	} // end of getGroup()

	public void exec(Environment env, InputStream is, OutputStream os, String[] args) {
		PrintStream out = new PrintStream(os);

		// Exactly one argument is required; any other count, or a help flag, prints the usage text
		// and skips the manager call.
		if (args.length != 1 ||
				args[0].equals("-?") ||
				args[0].equalsIgnoreCase("-h") ||
				args[0].equalsIgnoreCase("-help")) {

			out.println(getHelpMessage());
			return;
		}

		try {
			// Whatever text the manager returns is printed as is; this command adds no success
			// line of its own.
			String msg = jdbcManager.removeInitStatements(args[0]);

			out.println(msg);
		} catch (RemoteException exc) {
			DBPoolResourceAccessor.location.traceThrowableT(100, "Statements cannot be removed. Reason: ", exc);
			out.println(" Statements cannot be removed. Reason: " + exc.toString());
			exc.printStackTrace(out);
		} // end of catch
	} // end of exec()

	public String getHelpMessage() {
		return "\n"+
		"Disassociates and removes the SQL statements for database initialization that have been associated to the specified DataSource.\n" +
		"\n"+
		"Usage: REMOVE_INIT_STATEMENTS <dataSourceName>\n"+
		"Parameters:\n"+
		"\t<dataSourceName> - the name of the DataSource for which the associated SQL statements are removed\n";
	} // end of getHelpMessage()

	public String[] getSupportedShellProviderNames() {
		return new String[]{"ZalmeFenShell"};
	} // end of getSupportedShellProviderNames()

} // end of RemoveInitStatements
