/*
 * Shell command execute_init_statements. It sends one DataSource name to
 * DataSourceManager.executeInitStatements and prints the text it returns, so all result reporting
 * comes from the manager. Other argument counts or a help flag print usage.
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

public class ExecuteInitStatements implements Command {

	/** Reference to DataSourceManager */
	private DataSourceManager jdbcManager = null;
	
	public ExecuteInitStatements(DataSourceManager _jdbcManager) {
		jdbcManager = _jdbcManager;
	}
	

	public String getName() {
		return "execute_init_statements";
	}
	

	public String getGroup() {
		return "dbpool";
	}
	

	public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
		PrintStream out = new PrintStream(os);
		
		// With {"-HELP"} the help text is shown, because "-h" and "-help" are compared ignoring
		// case; {"-?"} must match exactly.
		if (params.length == 1 && !params[0].equals("-?") && !params[0].equalsIgnoreCase("-h")
			&& !params[0].equalsIgnoreCase("-help")) {
			try {
				// The return value is printed directly, so a null result appears as the text
				// "null".
				out.println(jdbcManager.executeInitStatements(params[0]));
			} catch (RemoteException exc) {
				// Only RemoteException is caught here; it is traced and echoed with its stack
				// trace.
				DBPoolResourceAccessor.location.traceThrowableT(100, "Statements cannot be executed. Reason: ", exc);
				out.println(" Statements cannot be executed. Reason: ".concat(exc.toString()));
				exc.printStackTrace(out);
			}
		} else {
			out.println(getHelpMessage());
		}
	}
	

	public String getHelpMessage() {
		return "\n" +
			"Executes SQL statements for database initialization associated to the specified DataSource\n" +
			"\n" +
			"Usage: EXECUTE_INIT_STATEMENTS <dataSourceName>\n" +
			"Parameters:\n" +
			"\t<dataSourceName> - the name of the DataSource used for the execution of the SQL statements\n";
	}

	public String[] getSupportedShellProviderNames() {
		return new String[] {"ZalmeFenShell"};
	}
}
