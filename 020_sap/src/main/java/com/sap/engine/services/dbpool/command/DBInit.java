/*
 * Shell command db_init. It takes the path of an XML file, checks that the path ends in .xml and
 * that the file exists, then passes it to DataSourceManager.dbInit and prints whatever text that
 * call returns. Wrong argument counts or help flags print the usage text.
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

public class DBInit implements Command {

	private DataSourceManager jdbcManager;
	/**
	 * Set on each accepted call and kept afterwards, so it holds the file of the most recent
	 * db_init run.
	 */
	private SerializableFile xmlFile;

	public DBInit(DataSourceManager _jdbcManager) {
		jdbcManager = _jdbcManager;
	}
	

	public String getName() {
		return "db_init";
	}
	

	public String getGroup() {
		return "dbpool";
	}
	

	public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
		PrintStream out = new PrintStream(os);
		
		if (params.length == 1 && !params[0].equals("-?") && !params[0].equalsIgnoreCase("-h")
			&& !params[0].equalsIgnoreCase("-help")) {
			// Only the suffix is checked, and case-sensitively: "init.XML" is rejected here before
			// any file access.
			if (!params[0].endsWith(".xml")) {
				out.println("\nIncorrect file parameter.\n");
				return;
			} else {
				xmlFile = new SerializableFile(params[0]);
			}

			// Existence is checked on the local path before the remote call, so a missing file
			// never reaches dbInit.
			if (!xmlFile.getAsFile().exists()) {
				out.println("\nFile not found.\n");
				return;
			}

			try {
				out.println(jdbcManager.dbInit(xmlFile));
			} catch (RemoteException exc) {
				DBPoolResourceAccessor.location.traceThrowableT(100, "Cannot initialize DB. Reason: ", exc);
				out.println(" Cannot initialize DB. Reason: ".concat(exc.toString()));
				exc.printStackTrace(out);
			}
		} else {
			out.println(getHelpMessage());
		}
	}
	

	public String getHelpMessage() {
		return "\n" +
			"Executes SQL statements using a DataSource to initialize a database.\n" +
			"\n" +
			"Usage: DB_INIT <fileName>\n" +
			"Parameters:\n" +
			"\t<fileName> - the path to the XML file that contains the SQL statements for database initialization\n";
	}

	public String[] getSupportedShellProviderNames() {
		return new String[] {"ZalmeFenShell"};
	}
}
