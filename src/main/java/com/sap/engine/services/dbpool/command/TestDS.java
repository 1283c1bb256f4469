/*
 * Implements the dbpool shell command that runs one SQL statement through a named DataSource to
 * check that it works. The first argument is the DataSource name, and all remaining arguments are
 * rejoined into the statement that the manager's testDS executes. Its returned text, or the
 * RemoteException text, is printed.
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
 * This class implements <code>Command</code>-iface and provides "test_ds"-command.
 */
public class TestDS implements Command {

  private final static Location location = Location.getLocation(TestDS.class);
  private DataSourceManager manager;


  public TestDS(DataSourceManager _manager) {
    manager = _manager;
  }

  public String getName() {
    return "test_ds";
  }

  public String getGroup() {
    return "dbpool";
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    PrintStream out = new PrintStream(os);

    // At least two arguments are needed: a name plus one statement word. Only the first argument
    // is checked for help flags.
    if ((params.length < 2) || (params[0].equals("-?")) || (params[0].equalsIgnoreCase("-h")) || (params[0].equalsIgnoreCase("-help"))) {
      out.println(getHelpMessage());
    } else {
      String sql = "";
      // Each word gets a leading space, so TEST_DS myDS SELECT * from TEST yields ' SELECT * from
      // TEST', with one leading blank and any original multiple spacing collapsed to single
      // spaces.
      for (int i = 1; i < params.length; i++) {
        sql += " " + params[i];
      }
      try {
        out.println(manager.testDS(params[0], sql));
      } catch (RemoteException exc) {
        out.println(exc.toString());
        if (location.beLogged(100)) {
          location.traceThrowableT(100, "TestDS.exec(): Error occurred. " +
            "Full stacktrace:", exc);
        }
      }
    }
  }

  public String getHelpMessage() {
    return "\n" +
      "Tests if the specified DataSource functions properly.\n\n" +
      "Usage: TEST_DS <dataSourceName> <sqlStatement>\n" +
      "Parameters:\n" +
      "\t<dataSourceName> - the name of the DataSource to be tested\n" +
      "\t<sqlStatement>   - an SQL statement to be executed " +
        "using the DataSource\n" +
      "\n" +
      "Examples: TEST_DS myDS SELECT * from TEST\n";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[]{"ZalmeFenShell"};
  }

}
