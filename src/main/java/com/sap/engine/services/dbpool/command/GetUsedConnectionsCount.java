/*
 * Shell command that prints how many used physical connections a named DataSource has, taken as
 * the size of the map returned by the manager's listUsedConnections.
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

public class GetUsedConnectionsCount implements Command {

  private static final Location location = Location.getLocation(GetUsedConnectionsCount.class);
  private DataSourceManager manager;

  public GetUsedConnectionsCount(DataSourceManager _manager) {
    manager = _manager;
  }

  public String getName() {
    return "get_used_conn";
  }
  
  public String getGroup() {
    return "dbpool";
  }
  
  public void exec(Environment env, InputStream is, OutputStream os, 
    String[] params) {
    PrintStream out = new PrintStream(os);
  
    // Only a single argument triggers the lookup; a help flag, no argument or several arguments
    // print the help text.
    if (params.length == 1) {
      if (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") ||
        params[0].equalsIgnoreCase("-help")) {
        out.println(getHelpMessage());
        return;
      }
      try {
        // Only the number of entries is printed; ListConnections prints the same map in detail.
        out.println(" Used connections count = " + 
          manager.listUsedConnections(params[0]).size());
      } catch (RemoteException exc) {
        // Any RemoteException is shown as an unknown DataSource, even if the cause lies elsewhere;
        // the stack trace is kept in the trace log when the location is enabled for level 100.
        out.println(" There is no such DataSource currently deployed.");
        if (location.beLogged(100)){
          location.traceThrowableT(100, "GetUsedConnectionsCount.exec(): "+
            "Error occurred. Full stacktrace:", exc);
        }

        return;
      }
    } else
      out.println(getHelpMessage());
  }
  
  public String getHelpMessage() {
    return
      "\nReturns the number of used physical connections created using the " +
      "specified DataSource.\n" +
      "\nUsage: GET_USED_CONN <dataSourceName>" +
      "\nParameters:" +
      "\n\t<dataSourceName> - the name of the DataSource for which the number " +
      "of used connections is displayed\n";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[] {"ZalmeFenShell"};
  }
  
}
