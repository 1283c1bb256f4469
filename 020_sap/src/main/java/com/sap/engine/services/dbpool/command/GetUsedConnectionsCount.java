/*
 * Shell command that prints how many used physical connections one DataSource has. It counts the
 * entries of the map that DataSourceManager.listUsedConnections returns for the given name.
 */
package com.sap.engine.services.dbpool.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.dbpool.DBPoolResourceAccessor;
import com.sap.engine.services.dbpool.deploy.DataSourceManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;

/**
 * <code>getUsedConnectionsCount</code> command for visualizing the number of used connections of concrete 
 * DataSource
 */
public class GetUsedConnectionsCount implements Command{
  private DataSourceManager manager;

  public GetUsedConnectionsCount(DataSourceManager _manager){
    manager = _manager;
  }

  public String getName(){
    return GET_USED_CONNECTIONSCOUNT;
  }

  public String getGroup(){
    return GROUP;
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] params){
    PrintStream out = new PrintStream(os);

    // Exactly one argument, the DataSource name, is accepted; anything else, or a help flag,
    // prints usage.
    if (params.length != 1 || params[0].equals("-?") || params[0].equalsIgnoreCase("-h")  || params[0].equalsIgnoreCase("-help")){
     out.println(getHelpMessage());
      return;
    }

    try {
      // The count is of managed connections, the map's keys, not of the connection handles open on
      // them.
      out.println(" Used connections count = " + manager.listUsedConnections(params[0]).size());
    } catch (RemoteException exc){
      // Any RemoteException, whatever its cause, is reported as the DataSource not being deployed,
      // followed by the stack trace.
      DBPoolResourceAccessor.location.traceThrowableT(100, "There is no such DataSource currently deployed. ", exc);
      out.println(" There is no such DataSource currently deployed.");
      exc.printStackTrace(out);
    }
  }

  public String getHelpMessage(){
    return "\nReturns the number of used physical connections created using the specified DataSource.\n" +
           "\nUsage: GET_USED_CONN <dataSourceName>\nParameters:\n" +
           "\t<dataSourceName> - the name of the DataSource for which the number of used connections is displayed\n";
  }

  public String[] getSupportedShellProviderNames(){
    return new String[] {"ZalmeFenShell"};
  }

  private static final String GROUP       = "dbpool";
  private static final String GET_USED_CONNECTIONSCOUNT = "get_used_conn";
}
