/*
 * Implements the dbpool shell command that removes a JDBC driver from the server entirely. exec
 * takes exactly one argument, the driver name, and calls the manager's undeployJdbcDriver. It
 * ignores any result of that call and writes its own success line. A RemoteException is printed
 * with its reason and traced with its stack when the location's level permits.
 */
package com.sap.engine.services.dbpool.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.dbpool.deploy.DataSourceManager;
import com.sap.tc.logging.Location;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;

/**
 * This class implements <code>Command</code>-interface and provides "undeploy_jdbc_driver"-command.
 */
public class UndeployJDBCDriver implements Command {

  private final static Location location = Location.getLocation(UndeployJDBCDriver.class);
  private DataSourceManager jdbcManager = null;

  public UndeployJDBCDriver(DataSourceManager _jdbcManager) {
    jdbcManager = _jdbcManager;
  }

  public String getName() {
    return "undeploy_jdbc_driver";
  }

  public String getGroup() {
    return "dbpool";
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    PrintStream out = new PrintStream(os);

    // A wrong argument count, or a lone -?, -h or -help (the last two in any case), prints usage
    // instead of undeploying.
    if ((params.length != 1) || (params[0].equals("-?")) || (params[0].equalsIgnoreCase("-h")) || (params[0].equalsIgnoreCase("-help"))) {
      out.println(getHelpMessage());
    } else {
      try {
        jdbcManager.undeployJdbcDriver(params[0]);
        // Reached only when undeployJdbcDriver returns without throwing, so the success line never
        // follows a RemoteException.
        out.println(" Driver undeployed successfully.\n");
      } catch (RemoteException exc) {
        out.println(" Cannot undeploy driver. Reason: " + exc.toString());
        if (location.beLogged(100)) {
          location.traceThrowableT(100, "UndeployJDBCDriver.exec(): Error occurred. " +
            "Full stacktrace:", exc);
        }
      }
    }
  }

  public String getHelpMessage() {
    return "\n" +
      "Removes completely a JDBC driver from the server.\n\n" +
      "Usage: UNDEPLOY_JDBC_DRIVER <driverName>\n" +
      "Parameters:\n" +
      "\t<driverName> - the name of the JDBC driver to be removed\n";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[]{"ZalmeFenShell"};
  }

}
