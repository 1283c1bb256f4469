/*
 * Implements a shell command that deletes one DataSource by name. It refuses the system
 * DataSource, then scans each application's descriptor list for a case-sensitive name match. It
 * rewrites that application with a copy of its list minus the match through
 * updateDataSourceApplication. An application whose only DataSource is the match is left
 * untouched, so each application keeps at least one DataSource.
 */
package com.sap.engine.services.dbpool.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.dbpool.DBPoolResourceAccessor;
import com.sap.engine.services.dbpool.deploy.DataSourceManager;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class RemoveDataSource implements Command {

	private DataSourceManager jdbcManager = null;

	public RemoveDataSource(DataSourceManager _jdbcManager) {
		this.jdbcManager = _jdbcManager;
	} // end of constructor

	public String getName() {
		return "remove_data_source";
	} // end of getName()

	public String getGroup() {
		return "dbpool";
	} // end of getGroup()

	public void exec(Environment env, InputStream is, OutputStream os, String[] args) {
		PrintStream out = new PrintStream(os);

		// Exactly one argument is accepted; none, two or more, or a help flag in that position
		// print the usage text and change nothing.
		if (args.length != 1 ||
				args[0].equals("-?") ||
				args[0].equalsIgnoreCase("-h") ||
				args[0].equalsIgnoreCase("-help")) {

			out.println(getHelpMessage());
			return;
		}

		try {
			// RemoveDataSource allows for a null descriptor here, in which case no name is
			// protected as the installation DataSource.
			JDBCDescriptor sysDSDescr = jdbcManager.getSystemDataSourceDescriptor();

			if (sysDSDescr != null &&
					sysDSDescr.getDataSourceName().equals(args[0])) {

				out.println(" Cannot remove the installation DataSource.\n");
				return;
			}

			// Keys are application names and each value is a Vector of JDBCDescriptor. If the same
			// name sits under several applications, only the first one reached in the Hashtable's
			// enumeration order is removed, since the method returns right after.
			Hashtable res = jdbcManager.getDataSources();

			JDBCDescriptor descr = null;
			String appName = null;
			Enumeration htEnum = res.keys();
			while (htEnum.hasMoreElements()) {
				appName = (String) htEnum.nextElement();
				Vector dsVtr = (Vector) res.get(appName);
				Enumeration vecEnum = dsVtr.elements();
				while (vecEnum.hasMoreElements()) {
					descr = (JDBCDescriptor) vecEnum.nextElement();
					if (args[0].equals(descr.getDataSourceName())) {
						if (dsVtr.size() == 1) {
							out.println(" Cannot remove DataSource because there is no other DataSources for its application (" + appName + ").");
							out.println(" You can remove the whole application instead using 'remove_app -a <application_name>' command from Deploy Service.\n");
							return;
						}
						// The copy leaves the fetched Vector unchanged. For example an application
						// holding [ds1, ds2] asked to drop ds1 is rewritten with [ds2], with true
						// as the isDDApp flag.
						Vector newDSVtr = (Vector) dsVtr.clone();
						newDSVtr.remove(descr);
						jdbcManager.updateDataSourceApplication(appName, newDSVtr, true);

						out.println(" DataSource '" + args[0] + "' removed successfully.\n");
						return;
					}
				} // end of while ()
			} // end of while ()
			// Reached only when no application lists the given name.
			out.println(" There is no such DataSource currently deployed.\n");
		} catch (RemoteException exc) {
			DBPoolResourceAccessor.location.traceThrowableT(100, "Cannot remove this DataSource. Reason: ", exc);
			out.println(" Cannot remove this DataSource. Reason: " + exc.toString());
			exc.printStackTrace(out);
		} // end of catch
	} // end of exec()

	public String getHelpMessage() {
		return "\n"+
		"Destroys a specified DataSource if it is not the last DataSource in its application.\n" +
		"\n"+
		"Usage: REMOVE_DATA_SOURCE <dataSourceName>\n"+
		"Parameters:\n"+
		"\t<dataSourceName> - the name of the DataSource to be removed\n";
	} // end of getHelpMessage()

	public String[] getSupportedShellProviderNames() {
		return new String[]{"ZalmeFenShell"};
	} // end of getSupportedShellProviderNames()

} // end of RemoveDataSource
