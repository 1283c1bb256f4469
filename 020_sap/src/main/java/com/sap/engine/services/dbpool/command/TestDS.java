/*
 * Implements a shell command that runs one SQL statement through a named DataSource to check that
 * it works. It forwards the name and the rebuilt statement to the manager's testDS and prints the
 * returned text. On a RemoteException it traces the error and prints its text and stack trace.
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

public class TestDS implements Command {

	private DataSourceManager manager;

	public TestDS(DataSourceManager _manager) {
		this.manager = _manager;
	} // end of constructor

	public String getName() {
		return "test_ds";
	} // end of getName()

	public String getGroup() {
		return "dbpool";
	} // end of getGroup()

	public void exec(Environment env, InputStream is, OutputStream os, String[] args) {
		PrintStream out = new PrintStream(os);

		// At least two arguments are needed: the DataSource name and one or more SQL words. The
		// help flags are checked only in the first position.
		if (args.length < 2 ||
				args[0].equals("-?") ||
				args[0].equalsIgnoreCase("-h") ||
				args[0].equalsIgnoreCase("-help")) {

			out.println(getHelpMessage());
			return;
		}

		// The SQL is rejoined from the remaining arguments with a space before each, so 'TEST_DS
		// myDS SELECT * from TEST' sends ' SELECT * from TEST', leading space included.
		String sql = "";
		for (int i=1; i<args.length; i++) {
			sql += " " + args[i];
		} // end of for ()

		try {
			String result = manager.testDS(args[0], sql);

			out.println(result);
		} catch (RemoteException exc) {
			DBPoolResourceAccessor.location.traceThrowableT(100, "Unexpected exception: ", exc);
			out.println(exc.toString());
			exc.printStackTrace(out);
		} // end of catch
	} // end of exec()

	public String getHelpMessage() {
		return "\n"+
		"Tests if the specified DataSource functions properly.\n" +
		"\n"+
		"Usage: TEST_DS <dataSourceName> <sqlStatement>\n"+
		"Parameters:\n"+
		"\t<dataSourceName> - the name of the DataSource to be tested\n"+
		"\t<sqlStatement>   - an SQL statement to be executed using the DataSource\n"+
		"\nExamples: TEST_DS myDS SELECT * from TEST\n";
	} // end of getHelpMessage()

	public String[] getSupportedShellProviderNames() {
		return new String[]{"ZalmeFenShell"};
	} // end of getSupportedShellProviderNames()

} // end of TestDS
