/*
 * Shell command deploy_jdbc_driver. It takes a driver name and a semicolon-separated list of
 * archive paths, and checks that every path is an existing file. It wraps the paths as
 * SerializableFile objects in the given order and passes the name and the array to
 * DataSourceManager.deployJdbcDriver. All paths are validated first, so nothing is deployed when
 * any one of them fails.
 */
package com.sap.engine.services.dbpool.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.dbpool.DBPoolResourceAccessor;
import com.sap.engine.services.dbpool.deploy.DataSourceManager;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.StringTokenizer;
import java.util.Vector;

public class DeployJDBCDriver implements Command {

	/** Reference to DataSourceManager */
	private DataSourceManager jdbcManager;
	
	public DeployJDBCDriver(DataSourceManager _jdbcManager) {
		jdbcManager = _jdbcManager;
	}
	

	public String getName() {
		return "deploy_jdbc_driver";
	}
	

	public String getGroup() {
		return "dbpool";
	}
	

	public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
		PrintStream out = new PrintStream(os);
		
		if (params.length == 2 && !params[0].equals("-?") && !params[0].equalsIgnoreCase("-h")
			&& !params[0].equalsIgnoreCase("-help")) {

			// the second parameter holds one or more file paths separated by semicolons
			SerializableFile[] files = null;
			// StringTokenizer drops empty tokens, so "a.jar;;b.jar" yields two paths, and a value
			// of only ";" yields an empty array.
			StringTokenizer parser = new StringTokenizer(params[1],";");
			Vector vtr = new Vector();
			while(parser.hasMoreTokens()) {
				// Each token is trimmed, so "a.jar; b.jar" works. The first missing path or
				// directory ends the command.
				File file = new File(parser.nextToken().trim());
				if (!file.exists()){
					out.println("File not found.\r\n");
					return;
				}
				if (file.isDirectory()) {
					out.println(file.getName() + " is not a file, but directory.\n");
					return;
				}
				SerializableFile sfile = new SerializableFile(file);
				vtr.add(sfile); 
			}
			
			// The typed empty array lets toArray return a SerializableFile[] that satisfies the
			// cast.
			files = (SerializableFile[]) vtr.toArray(new SerializableFile [0]);
			
			try {
				jdbcManager.deployJdbcDriver(params[0], files);
                out.println(" Driver deployed successfully.\n");
			} catch (Exception exc) {
				// Any exception, not only remote ones, is traced and reported with its stack
				// trace.
				DBPoolResourceAccessor.location.traceThrowableT(100, "Cannot deploy driver. Reason: ", exc);
				out.println(" Cannot deploy driver. Reason: ".concat(exc.toString()));
				exc.printStackTrace(out);
			}
		} else {
			out.println(getHelpMessage());
		}
	}
	

	public String getHelpMessage() {
		return "\n" +
			"Deploys a JDBC driver on J2EE Engine.\n" +
			"\n" +
			"Usage: DEPLOY_JDBC_DRIVER <driverName> <fileNames>\n" +
			"Parameters:\n" +
			"\t<driverName> - an arbitrary name for the JDBC driver\n" +
			"\t<fileNames>  - the path(s) to the archive file(s) that contains the classes of the JDBC driver.\n" +
			"\t               If there is more than 1 path, others should be separated by semicolon\n";
	}

	public String[] getSupportedShellProviderNames() {
		return new String[] {"ZalmeFenShell"};
	}
}
