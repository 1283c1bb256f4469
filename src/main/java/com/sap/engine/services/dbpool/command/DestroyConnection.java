/*
 * Shell command destroy_conn. Given a DataSource name and a connection ID, it calls
 * ResourceObjectFactory.destroyConnection with a third argument of true and reports success or the
 * exception. Per the help text, the connection is destroyed rather than returned to the pool as
 * close_conn does.
 */
package com.sap.engine.services.dbpool.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.connector.ResourceObjectFactory;
import com.sap.engine.services.dbpool.DBPoolResourceAccessor;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class DestroyConnection implements Command {

	public String getName() {
		return "destroy_conn";
	}
	

	public String getGroup() {
		return "dbpool";
	}
	

	public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
		PrintStream out = new PrintStream(os);
		
		// Two arguments exactly. Help flags are recognised only in the first position, with "-?"
		// matched exactly and the others ignoring case.
		if (params.length == 2 && !params[0].equals("-?") && !params[0].equalsIgnoreCase("-h")
			&& !params[0].equalsIgnoreCase("-help")) {
			try {
				ResourceObjectFactory.destroyConnection(params[0], params[1], true);
				out.println(" Connection destroyed successfully.\n");
			} catch (Exception exc) {
				// Failures of any kind are traced, then printed with their message and stack
				// trace; the command itself never throws.
				DBPoolResourceAccessor.location.traceThrowableT(100, "Connection cannot be destroyed. Reason: ", exc);
				out.println(" Connection cannot be destroyed. Reason: ".concat(exc.toString()));
				exc.printStackTrace(out);
			}
		} else {
			out.println(getHelpMessage());
		}
	}
	

	public String getHelpMessage() {
		return "\n" +
			"Destroys previously acquired physical connection by DataSource name and connection ID.\n" +
			"\n" +
			"Usage: DESTROY_CONN <dataSourceName> <connectionID>\n" +
			"Parameters:\n" +
			"\t<dataSourceName> - the name of the DataSource from which the connection is acquired.\n" +
			"\t<connectionID>   - the ID number of the connection which has to be destroyed.\n" +
			"\t                   The connection ID can be acquired with LIST_CONN command.\n";
	}

	public String[] getSupportedShellProviderNames() {
		return new String[] {"ZalmeFenShell"};
	}
}
