/*
 * Shell command that lists the names of the JDBC drivers the manager has registered, read as the
 * keys of its driver table. It takes no arguments; any argument leads to help output, and a
 * failure from the manager is reported in one line and traced.
 */
package com.sap.engine.services.dbpool.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.dbpool.deploy.DataSourceManager;
import com.sap.tc.logging.Location;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class GetDrivers implements Command {

  private static final Location location = Location.getLocation(GetDrivers.class);
  private DataSourceManager manager;

  public GetDrivers(DataSourceManager _manager) {
    manager = _manager;
  }

  public String getName() {
    return "get_drivers";  
  }
  
  public String getGroup() {
    return "dbpool";  
  }
  
  public void exec(Environment env, InputStream is, OutputStream os, 
    String[] params) {
    PrintStream out = new PrintStream(os);
    // Any argument at all stops the listing: a help flag prints only the help text, anything else
    // first prints a wrong-parameter notice. Only params[0] is inspected.
    if (params.length != 0) {
      if (!params[0].equals("-?") && !params[0].equalsIgnoreCase("-h") && 
        !params[0].equalsIgnoreCase("-help"))
          out.println("\nWrong parameter(s)!\n");
      out.println(getHelpMessage());
      return;
    }
    try {
      Hashtable drivers = manager.getDrivers();
      Enumeration enumeration = drivers.keys();
      // An empty table gets its own message so the command never prints nothing.
      if (drivers.size() == 0){
        out.println(" There are no registered drivers.\n");
      } else {
        while (enumeration.hasMoreElements()) {
          out.println(" Driver Name : "+enumeration.nextElement());
        }
      }
    } catch (Exception exc) {
      out.println(" Cannot get information about registered drivers. " +
        "Reason: " + exc.toString());
      // The full stack trace is written only if the location is enabled for level 100; the user
      // sees just the exception's toString.
      if ((location.beLogged(100)))
        location.traceThrowableT(100, "GetDrivers.exec(): Error " +
          "occurred. Full stacktrace:", exc);
    }
  }
  
  public String getHelpMessage() {
    return
      "\nReturns a list of the JDBC drivers that have been deployed and registered " +
      "on the server.\n" +
      "\nUsage: GET_DRIVERS\n";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[] {"ZalmeFenShell"};
  }
}
