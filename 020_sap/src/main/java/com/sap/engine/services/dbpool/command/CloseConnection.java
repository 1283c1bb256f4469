/*
 * Shell command close_conn in the dbpool group. Given a DataSource name and a connection ID, it
 * asks ResourceObjectFactory.releaseConnection to close that used connection and return it to the
 * pool, then reports the result on the shell output stream. Any other argument count, or a help
 * flag as the first argument, prints the usage text instead.
 */
package com.sap.engine.services.dbpool.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.connector.ResourceObjectFactory;
import com.sap.engine.services.dbpool.DBPoolResourceAccessor;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class CloseConnection implements Command {

	public String getName() {
		return "close_conn";
	}
	

	public String getGroup() {
		return "dbpool";
	}
	

	public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
		PrintStream out = new PrintStream(os);
		
		// Exactly two arguments are required. "-?" is matched exactly while "-h" and "-help"
		// ignore case, so {"-H", "7"} prints help rather than releasing connection 7.
		if (params.length == 2 && !params[0].equals("-?") && !params[0].equalsIgnoreCase("-h")
			&& !params[0].equalsIgnoreCase("-help")) {
			try {
				ResourceObjectFactory.releaseConnection(params[0], params[1]);
				out.println(" Connection closed successfully and returned to pool.\n");
			} catch (Exception exc) {
				// Any failure is traced and also echoed to the user with its stack trace; nothing
				// is rethrown to the shell.
				DBPoolResourceAccessor.location.traceThrowableT(100, "Connection cannot be closed. Reason: ", exc);
				out.println(" Connection cannot be closed. Reason: ".concat(exc.toString()));
				exc.printStackTrace(out);
			}
		} else {
			out.println(getHelpMessage());
		}
	}
	

	public String getHelpMessage() {
		return "\n" +
			"Closes and returns to the pool one used physical connection specified by DataSource name and connection ID.\n" +
			"\n" +
			"Usage: CLOSE_CONN <dataSourceName> <connectionID>\n" +
			"Parameters:\n" +
			"\t<dataSourceName> - the name of the DataSource from which the connection is acquired.\n" +
			"\t<connectionID>   - the ID number of the used connection which has to be closed and returned to the pool.\n" +
			"\t                   The connection ID can be acquired with LIST_CONN command.\n";
	}

	public String[] getSupportedShellProviderNames() {
		return new String[] {"ZalmeFenShell"};
	}
}
