/*
 * Shell command that prints the initialization SQL statements configured per DataSource. exec
 * fetches the whole table from the manager, which maps a DataSource name to a StatementEntry
 * array, then prints either every entry, with -all, or the one for the named DataSource.
 * getStatements renders each entry as a text block.
 */
package com.sap.engine.services.dbpool.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.dbpool.deploy.DataSourceManager;
import com.sap.engine.services.dbpool.deploy.StatementEntry;
import com.sap.tc.logging.Location;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

public class GetInitStatements implements Command {
  
  private DataSourceManager jdbcManager;
  private static final Location location = Location.getLocation(GetInitStatements.class);

  public GetInitStatements(DataSourceManager _jdbcManager) {
    jdbcManager = _jdbcManager;
  }
  
  public String getName() {
    return "get_init_statements";
  }
  
  public String getGroup() {
    return "dbpool";
  }
  
  public void exec(Environment env, InputStream is, OutputStream os, 
    String[] params) {
    PrintStream out = new PrintStream(os);
    // Exactly one argument is accepted; anything else prints the help text.
    if (params.length == 1) {
      if (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || 
        params[0].equalsIgnoreCase("-help")){
        out.println(getHelpMessage());
        return;
      }
      try {
        Hashtable ht = jdbcManager.getInitStatements();
        // The -all switch is compared case-sensitively and only after the help flags, so a
        // DataSource literally named -all cannot be queried on its own.
        if (params[0].equals("-all")) {
          Enumeration enumeration = ht.keys();
          // An empty table yields a single notice rather than no output.
          if (!enumeration.hasMoreElements()) {
            out.println(" There are no any initializing statements specified.\n");
          } else {
            String dsName;
            while (enumeration.hasMoreElements()) {
              dsName = (String)enumeration.nextElement();
              out.print(getStatements(dsName, (StatementEntry[])ht.get(dsName)));
            }
          }
        } else {  // it is a DataSource name
          String dsName = params[0];
          // A null lookup only means the name has no entry in the table, which covers both unknown
          // DataSources and ones without statements; the message does not tell them apart.
          StatementEntry[] statements = (StatementEntry[])ht.get(dsName);
          if (statements != null) {
            out.print(getStatements(dsName, statements));
          } else {
            out.println(" There are no init statements for this DataSource.\n");
          }
        }
      } catch (RemoteException exc) {
        out.println(" Cannot get initializing statements for this DataSource. " +
          "Reason: " + exc.toString());
        if (location.beLogged(100))
          location.traceThrowableT(100, "GetInitStatements.exec(): " +
            "Error occurred. Full stacktrace:", exc);
        return;
      }
    } else
      out.println(getHelpMessage());
  }
  
  public String getHelpMessage() {
    return
      "\nReturns the SQL statements for database initialization " +
      "either for a particular DataSource " +
      "or for all DataSource objects.\n" +
      "\nUsage: GET_INIT_STATEMENTS <parameters>" +
      "\nParameters:" +
      "\n\t<dataSourceName> - the name of a DataSource; the SQL statements for " +
      "this DataSource are displayed only" +
      "\n\t-all             - the SQL statements for all existing DataSource " +
      "objects are displayed\n";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[] {"ZalmeFenShell"};
  }
    
  /**
   * Renders one block: a dashed separator, the DataSource name, then one line per statement. An
   * empty array still prints the header with no entry lines.
   */
  private String getStatements(String dsName, StatementEntry[] statements) {
    StringBuffer sb = new StringBuffer();
    sb.append("-----------------------------------------\n");
    sb.append(" Data source:\n");
    sb.append("   " + dsName + "\n");
    sb.append(" Statement entries:\n");
    for (int i = 0; i < statements.length; i++) {
      sb.append("   ignore-error = ");
      sb.append(statements[i].getIgnoreError());
      // The extra space after the shorter "true" lines the colons up: "ignore-error = true  :  X"
      // and "ignore-error = false :  X".
      if (statements[i].getIgnoreError())
        sb.append("  :  ");
      else
        sb.append(" :  ");
      sb.append(statements[i].getStatement()); 
      sb.append("\n");
    }
    return sb.toString();
  }
}
