/*
 * Implements the dbpool shell command that detaches the database initialization statements from
 * one named DataSource. exec checks for a single argument, passes it to the manager's
 * removeInitStatements and prints the text that call returns. A RemoteException is printed with
 * its reason and, if the location allows that level, traced with its stack.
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
 * This class implements <code>Command</code>-interface and provides "remove_init_statements"-command.
 */
public class RemoveInitStatements implements Command {

  private final static Location location = Location.getLocation(RemoveInitStatements.class);
  private DataSourceManager jdbcManager = null;

  public RemoveInitStatements(DataSourceManager _jdbcManager) {
    jdbcManager = _jdbcManager;
  }

  public String getName() {
    return "remove_init_statements";
  }

  public String getGroup() {
    return "dbpool";
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    PrintStream out = new PrintStream(os);

    // Any argument count other than one, or a first argument of -? or -h/-help (case-insensitive),
    // shows the help text.
    if ((params.length != 1) || (params[0].equals("-?")) || (params[0].equalsIgnoreCase("-h")) || (params[0].equalsIgnoreCase("-help"))) {
      out.println(getHelpMessage());
    } else {
      try {
        // The printed message comes entirely from the manager, so the wording for success or
        // failure is decided there.
        out.println(jdbcManager.removeInitStatements(params[0]));
      } catch (RemoteException exc) {
        out.println(" Statements cannot be removed. Reason: " + exc.toString());
        if (location.beLogged(100)) {
          location.traceThrowableT(100, "RemoveInitStatements.exec(): Error occurred. " +
            "Full stacktrace:", exc);
        }
      }
    }
  }

  public String getHelpMessage() {
    return "\n" +
      "Disassociates and removes the SQL statements for database initialization that " +
        "have been associated to the specified DataSource.\n\n" +
      "Usage: REMOVE_INIT_STATEMENTS <dataSourceName>\n" +
      "Parameters:\n" +
      "\t<dataSourceName> - the name of the DataSource for which the associated " +
        "SQL statements are removed\n";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[] { "ZalmeFenShell" };
  }

}
