/*
 * Shell command that prints the SQL statements run to initialize database connections, either for
 * one DataSource or for all of them. exec reads the manager's table of DataSource name to
 * StatementEntry array. It passes each selected entry to getStatements, which formats it as a text
 * block that exec prints.
 */
package com.sap.engine.services.dbpool.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.dbpool.DBPoolResourceAccessor;
import com.sap.engine.services.dbpool.deploy.DataSourceManager;
import com.sap.engine.services.dbpool.deploy.StatementEntry;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * <code>getInitStatements</code> command for visualizing all initializing SQL statements for database
 */
public class GetInitStatements implements Command{
  private DataSourceManager jdbcManager;

  public GetInitStatements(DataSourceManager _jdbcManager){
    jdbcManager = _jdbcManager;
  }

  public String getName(){
    return GET_INIT_STATEMENTS;
  }

  public String getGroup(){
    return GROUP;
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] params){
    PrintStream out = new PrintStream(os);

    // Exactly one argument is required: a DataSource name or -all.
    if (params.length != 1 || params[0].equals("-?")  || params[0].equalsIgnoreCase("-h")  || params[0].equalsIgnoreCase("-help")){
      out.println(getHelpMessage());
      return;
    }

    try {
      Hashtable ht = jdbcManager.getInitStatements();
      String dsName;
  
      // The literal -all is always taken as the flag (case-sensitive), so a DataSource actually
      // named "-all" cannot be queried on its own.
      if (params[0].equals("-all")) {
        Enumeration enumeration = ht.keys();

        // An empty table prints this message, and the loop below then runs zero times.
        if (!enumeration.hasMoreElements()) {
          out.println(" There are no any initializing statements specified.\n");
        }

        while (enumeration.hasMoreElements()) {
          dsName = (String)enumeration.nextElement();
          // Blocks appear in Hashtable enumeration order, which is unspecified.
          out.print(getStatements(dsName, (StatementEntry[])ht.get(dsName)));
        }
      } else {

        dsName = params[0];
        StatementEntry[] statements = (StatementEntry[])ht.get(dsName);

        // A missing key gives the same message whether the DataSource is not deployed or simply
        // has no statements.
        if (statements != null) {
          out.print(getStatements(dsName, statements));
        } else {
          out.println(" There are no init statements for this DataSource.\n");
        }
      }
    } catch (RemoteException exc) {
      DBPoolResourceAccessor.location.traceThrowableT(100, "Cannot get initializing statements for this DataSource. Reason: ", exc);
      out.println(" Cannot get initializing statements for this DataSource. Reason: " + exc.toString());
      exc.printStackTrace(out);
    }

  }

  public String getHelpMessage(){
    return "\nReturns the SQL statements for database initialization either for a particular DataSource " +
           "or for all DataSource objects.\n" +
           "\nUsage: GET_INIT_STATEMENTS <parameters>\nParameters:\n" +
           "\t<dataSourceName> - the name of a DataSource; the SQL statements for this DataSource are displayed only\n"+ 
           "\t-all             - the SQL statements for all existing DataSource objects are displayed\n";
  }

  public String[] getSupportedShellProviderNames(){
    return new String[] {"ZalmeFenShell"};
  }

  /**
   * Builds one block: a dashed separator, the DataSource name, then one line per entry. After the
   * boolean, true gets two spaces and false one, so the colons line up, e.g. "   ignore-error =
   * true  :  SET x" and "   ignore-error = false :  SET x". An empty array yields the header with
   * no entry lines.
   */
  private String getStatements(String dsName, StatementEntry[] statements){
    StringBuffer sb = new StringBuffer();
    sb.append("-----------------------------------------\n");
    sb.append(" Data source:\n");
    sb.append("   "+dsName+"\n");
    sb.append(" Statement entries:\n");
    for (int i = 0 ; i < statements.length; i++) {
      sb.append("   ignore-error = " );
      sb.append(statements[i].getIgnoreError());
      if (statements[i].getIgnoreError()) {
        sb.append("  :  ");
      } else {
        sb.append(" :  ");
      }
      sb.append(statements[i].getStatement());
      sb.append("\n");
    }

    return sb.toString();
  }

  private static final String GROUP       = "dbpool";
  private static final String GET_INIT_STATEMENTS = "get_init_statements";
}
