/*
 * Shell command get_ds. It lists the default DataSource first, then each deploying application,
 * service or library with its DataSources, and under each DataSource its aliases and who deployed
 * them. The data comes from DataSourceManager: the system descriptor, a table of deployer name to
 * a Vector of JDBCDescriptor, and a table of external aliases read by getAllDSAliases. Any
 * exception during listing stops output at that point and is traced and printed.
 */
package com.sap.engine.services.dbpool.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.dbpool.DBPoolResourceAccessor;
import com.sap.engine.services.dbpool.deploy.DSAliasProperties;
import com.sap.engine.services.dbpool.deploy.DataSourceManager;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class GetDS implements Command {

	private DataSourceManager manager;

	public GetDS(DataSourceManager _manager) {
		manager = _manager;
	}

	public String getName() {
		return "get_ds";
	}

	public String getGroup() {
		return "dbpool";
	}

	public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
		PrintStream out = new PrintStream(os);

		// Any argument at all is refused. Help flags print only the usage; anything else prints a
		// warning first, so {"x"} prints "Wrong parameter(s)!" and then the usage.
		if (params.length != 0) {
			if (!params[0].equals("-?") && !params[0].equalsIgnoreCase("-h") && !params[0].equalsIgnoreCase("-help")) {
				out.println("\nWrong parameter(s)!\n");
			}

			out.println(getHelpMessage());
			return;
		}

		try {
			JDBCDescriptor sysDSDescr = manager.getSystemDataSourceDescriptor();
			Hashtable res = manager.getDataSources();
			String appName;

			// The default DataSource section is skipped when the manager returns no system
			// descriptor.
			if(sysDSDescr!=null) {
				out.println("--------------------------------------------------------");
				out.println(" The default DataSource");
				out.println("   ".concat(sysDSDescr.getDataSourceName()).concat(" DataSource"));

				Vector aliases = getAllDSAliases(sysDSDescr);
				if (!aliases.isEmpty()) {
					Enumeration aliasEnum = aliases.elements();

					while (aliasEnum.hasMoreElements()) {
						String[] curElem = (String[])aliasEnum.nextElement();
						out.println("     ".concat(curElem[0]).concat(" (").concat(curElem[1]).concat(")"));
					}
				} else {
					out.println("     no aliases");
				}
			}

			if (res.size() != 0) {
				// Hashtable enumeration order is not defined, so deployers may appear in any order
				// between runs.
				for (Enumeration htEnum = res.keys(); htEnum.hasMoreElements(); ) {
					appName = (String)htEnum.nextElement();

					out.println("--------------------------------------------------------");
					// Names ending in " Service" or " Library" are printed as they are, and others
					// get " Application" appended, so "shop" becomes "shop Application".
					out.println(" ".concat(
						appName.endsWith(" Service") || appName.endsWith(" Library")
							? appName
							: appName.concat(" Application")));

					for (Enumeration vecEnum = ((Vector)res.get(appName)).elements(); vecEnum.hasMoreElements(); ) {
						JDBCDescriptor descr = (JDBCDescriptor)vecEnum.nextElement();
						out.println("   ".concat(descr.getDataSourceName().concat(" DataSource")));

						Vector aliases = getAllDSAliases(descr);
						if (aliases.isEmpty()) {
							out.println("     no aliases");
						} else {
							Enumeration aliasEnum = aliases.elements();

							while (aliasEnum.hasMoreElements()) {
								String[] curElem = (String[])aliasEnum.nextElement();
								out.println("     ".concat(curElem[0]).concat(" (").concat(curElem[1]).concat(")"));
							}
						}
					}
				}
			} else {
				// The blank line only separates this message from a default DataSource block
				// printed above it.
				if(sysDSDescr!=null) out.println();
				out.println(" There are no applications with DataSources currently deployed.\n");
			}
		} catch (Exception exc) {
			DBPoolResourceAccessor.location.traceThrowableT(100,
				"Cannot get information about the deployed DataSources on this server node. Reason: ", exc);
			out.println(
				" Cannot get information about the deployed DataSources on this server node. Reason: ".concat(
					exc.toString()));
			exc.printStackTrace(out);
		}
	}


	public String getHelpMessage() {
		return "\n" +
			"Returns a list of the DataSource objects and their aliases associated to the\n" +
			"applications, services or libraries currently available on J2EE Engine.\n" +
			"\n" +
			"Elements of the list have the following format:\n" +
			"\n" +
			" <DataSource deployer> Application|Service|Library\n" +
			"   <DataSource name> DataSource\n" +
			"     <alias> (<alias deployer>)\n" +
			"     ...\n" +
			"     <alias> (<alias deployer>)\n" +
			"\n" +
			"Usage: GET_DS\n";
	}

	public String[] getSupportedShellProviderNames() {
		return new String[] {"ZalmeFenShell"};
	}

	/**
	 * Collects [alias name, deployer label] pairs for one descriptor. It first takes the aliases
	 * held in the descriptor itself, labelled with the DataSource's own name plus " DataSource".
	 * It then adds external aliases from manager.getAliases(), a table of deployer name to a table
	 * of DataSource name to DSAliasProperties[].
	 */
	private Vector getAllDSAliases(JDBCDescriptor descr) throws RemoteException {
		Vector allDSAliases = new Vector();

		//first get the internal aliases
		DSAliasProperties[] intAliases = descr.getAliases();
		for (int i = 0; i < intAliases.length; i++) {
			allDSAliases.add(new String[]{intAliases[i].getAliasName(), descr.getDataSourceName().concat(" DataSource")});
		}

		//then iterate through the external ones
		Hashtable aliases = manager.getAliases();
		for (Enumeration enumeration = aliases.keys(); enumeration.hasMoreElements();) {
			String appName = (String)enumeration.nextElement();
			Hashtable ds = (Hashtable)aliases.get(appName);

			for (Enumeration intEnum = ds.keys(); intEnum.hasMoreElements();) {
				String dsName = (String)intEnum.nextElement();

				// External entries match only when the DataSource name is exactly equal.
				if ((dsName.equals(descr.getDataSourceName()))) {
					DSAliasProperties[] aliasesArray = (DSAliasProperties[])ds.get(dsName);
					String deployer = !(appName.endsWith(" Service") || appName.endsWith(" Library"))
						? appName.concat(" Application")
						: appName;

					for (int i = 0; i < aliasesArray.length; i++) {
						// Aliases from applications are listed only while that application is
						// started. When the check throws, the alias is traced and skipped rather
						// than failing the whole listing. Service and library aliases are always
						// listed, and the check is repeated for every alias of the application.
						if (deployer.endsWith(" Application")) {
							try {
								if (!manager.isApplicationStarted(appName)) {
									continue;
								}
							} catch (RemoteException rex) {
								DBPoolResourceAccessor.location.traceThrowableT(500, "Unexpected exception: ", rex);
								continue;
							}
						}
						allDSAliases.add(new String[] {aliasesArray[i].getAliasName(), deployer});
					}
				}
			}
		}

		return allDSAliases;
	}
}
