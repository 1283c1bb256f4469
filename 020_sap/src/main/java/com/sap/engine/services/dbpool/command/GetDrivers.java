/*
 * Shell command that lists the names of all JDBC drivers registered with the DataSourceManager. It
 * takes no arguments. Any argument prints usage, preceded by an error line unless the first
 * argument is a help flag.
 */
package com.sap.engine.services.dbpool.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.dbpool.DBPoolResourceAccessor;
import com.sap.engine.services.dbpool.deploy.DataSourceManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <code>getDrivers</code> command for visualizing all registered drivers
 */
public class GetDrivers implements Command{
  private DataSourceManager manager;

  public GetDrivers(DataSourceManager _manager){
    manager = _manager;
  }

  public String getName(){
    return GET_DRIVERS;
  }

  public String getGroup(){
    return GROUP;
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] params){
    PrintStream out = new PrintStream(os);

    // Only params[0] is inspected: "-h extra" prints usage without the error line, while "foo"
    // prints the error line and then usage.
    if (params.length != 0){
      if (!params[0].equals("-?")  && !params[0].equalsIgnoreCase("-h")  && !params[0].equalsIgnoreCase("-help")){
        out.println("\nWrong parameter(s)!\n");        
      }

      out.println(getHelpMessage());
      return;
    }

    try {
      Hashtable drivers = manager.getDrivers();
      Enumeration enumeration = drivers.keys();

      // Only the driver table's keys are printed and its values are ignored; an empty table prints
      // a message rather than nothing.
      if (drivers.size() == 0){
        out.println(" There are no registered drivers.\n");

      } else {
       while (enumeration.hasMoreElements()) {
          out.println(" Driver Name : " + enumeration.nextElement());
        }
      }
    } catch (Exception exc) {
      // Failures are traced at severity 100, and only the stack trace, with no summary line, goes
      // to the shell.
      DBPoolResourceAccessor.location.traceThrowableT(100, "Cannot get information about drivers. Reason: ", exc);
      exc.printStackTrace(out);
    }
  }

  public String getHelpMessage(){
    return "\nReturns a list of the JDBC drivers that have been deployed and registered on J2EE Engine.\n" +
           "\nUsage: GET_DRIVERS\n";
  }

  public String[] getSupportedShellProviderNames(){
    return new String[] {"ZalmeFenShell"};
  }

  private static final String GROUP       = "dbpool";
  private static final String GET_DRIVERS = "get_drivers";
}
