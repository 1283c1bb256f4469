/*
 * Shell command define_jdbc_driver. It passes one library name to
 * DataSourceManager.defineJdbcDriver and prints the returned text, or a not-exists message when
 * that call returns null.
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

public class DefineJDBCDriver implements Command {

	/** Reference to DataSourceManager */
	private DataSourceManager jdbcManager = null;
	
	public DefineJDBCDriver(DataSourceManager _jdbcManager) {
		jdbcManager = _jdbcManager;
	}
	

	public String getName() {
		return "define_jdbc_driver";
	}


	public String getGroup() {
		return "dbpool";
	}
	

	public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
		PrintStream out = new PrintStream(os);
		
		// One argument only. A first argument of "-?", or of "-h" or "-help" in any case, shows
		// usage instead.
		if (params.length == 1 && !params[0].equals("-?") && !params[0].equalsIgnoreCase("-h")
			&& !params[0].equalsIgnoreCase("-help")) {
			try {
				String output = jdbcManager.defineJdbcDriver(params[0]);

				// A null result is read as the named library being absent; any non-null string is
				// printed as is.
				if (output == null) {
					out.println("Specified library does not exist.\n");
				} else {
					out.println(output);
				}
			} catch (RemoteException exc) {
				// On a RemoteException the failure is traced and its stack trace is printed to the
				// shell output.
				DBPoolResourceAccessor.location.traceThrowableT(100, "Cannot define driver. Reason: ", exc);
				exc.printStackTrace(out);
			}
		} else {
			out.println(getHelpMessage());
		}
	}
	

	public String getHelpMessage() {
		return "\n" +
			"Registers a JDBC driver deployed on J2EE Engine as a library.\n" +
			"\n" +
			"Usage: DEFINE_JDBC_DRIVER <driverName>\n" +
			"Parameters:\n" +
			"\t<driverName> - the name of the library that contains the classes of the JDBC driver\n";
	}

	public String[] getSupportedShellProviderNames() {
		return new String[] {"ZalmeFenShell"};
	}
}
