/*
 * Shell command deploy_aliases. It takes an XML file listing DataSource names and their extra
 * aliases, validates the file's suffix and existence, and hands it to DataSourceManager.deploy.
 * Success or the RemoteException reason is printed. Wrong argument counts or help flags print
 * usage.
 */
package com.sap.engine.services.dbpool.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.dbpool.DBPoolResourceAccessor;
import com.sap.engine.services.dbpool.deploy.DataSourceManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;

public class DeployAliases implements Command {

	private DataSourceManager jdbcManager;
	/**
	 * Replaced on each accepted call and left in place after the call returns.
	 */
	private SerializableFile xmlFile;

	public DeployAliases(DataSourceManager _jdbcManager) {
		jdbcManager = _jdbcManager;
	}
	

	public String getName() {
		return "deploy_aliases";
	}
	

	public String getGroup() {
		return "dbpool";
	}
	

	public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
		PrintStream out = new PrintStream(os);
		
		if (params.length == 1 && !params[0].equals("-?") && !params[0].equalsIgnoreCase("-h")
			&& !params[0].equalsIgnoreCase("-help")) {
			// The suffix test is case-sensitive and runs before the file object is built, so
			// "a.txt" exits without touching the file system.
			if (!params[0].endsWith(".xml")) {
				out.println("\nIncorrect file parameter.\n");
				return;
			} else {
				xmlFile = new SerializableFile(params[0]);
			}

			if (!xmlFile.getAsFile().exists()) {
				out.println("\nFile not found.\n");
				return;
			}

			try {
				// The success line is printed only if deploy returns normally; a RemoteException
				// skips it and goes to the handler below.
				jdbcManager.deploy(xmlFile);
				out.println(" DataSource aliases deployed successfully.\n");
			} catch (RemoteException exc) {
				DBPoolResourceAccessor.location.traceThrowableT(100, "DataSource aliases cannot be deployed. Reason: ", exc);
				out.println(" DataSource aliases cannot be deployed. Reason: ".concat(exc.toString()));
				exc.printStackTrace(out);
			}
		} else {
			out.println(getHelpMessage());
		}
	}
	

	public String getHelpMessage() {
		return "\n" +
			"Deploys additional aliases for an existing DataSource.\n" +
			"\n" +
			"Usage: DEPLOY_ALIASES <fileName>\n" +
			"Parameters:\n" +
			"\t<fileName> - the path to the XML file that contains the names of the DataSource(s) and the aliases for them\n";
	}

	public String[] getSupportedShellProviderNames() {
		return new String[] {"ZalmeFenShell"};
	}
}
