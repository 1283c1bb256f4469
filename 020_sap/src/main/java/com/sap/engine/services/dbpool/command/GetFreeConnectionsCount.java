/*
 * Shell command that prints how many free physical connections one DataSource has. It counts the
 * entries of the collection that DataSourceManager.listFreeConnections returns for the given name.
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
 * <code>getFreeConnectionsCount</code> command for visualizing the number of free connections of concrete 
 * DataSource
 */
public class GetFreeConnectionsCount implements Command{
  private DataSourceManager manager;

  public GetFreeConnectionsCount(DataSourceManager _manager){
    manager = _manager;
  }

  public String getName(){
    return GET_FREE_CONNECTIONSCOUNT;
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
      // Only the size is printed; the individual connection IDs are listed by the list_conn
      // command.
      out.println(" Free connections count = " + manager.listFreeConnections(params[0]).size());
    } catch (RemoteException exc){
      // Any RemoteException, whatever its cause, is reported as the DataSource not being deployed,
      // followed by the stack trace.
      DBPoolResourceAccessor.location.traceThrowableT(100, "There is no such DataSource currently deployed. ", exc);
      out.println(" There is no such DataSource currently deployed.");
      exc.printStackTrace(out);
    }
  }

  public String getHelpMessage(){
    return "\nReturns the number of free physical connections created using the specified DataSource.\n" +
           "\nUsage: GET_FREE_CONN <dataSourceName>\nParameters:\n" +
           "\t<dataSourceName> - the name of the DataSource for which the number of free connections is displayed\n";
  }

  public String[] getSupportedShellProviderNames(){
    return new String[] {"ZalmeFenShell"};
  }

  private static final String GROUP       = "dbpool";
  private static final String GET_FREE_CONNECTIONSCOUNT = "get_free_conn";
}
