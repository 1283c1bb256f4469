/*
 * Shell command that prints, for one DataSource, the IDs of its used physical connections together
 * with their connection handle IDs, then the IDs of its free connections. Both lists are fetched
 * from the DataSourceManager before anything is printed, so a failure on either lookup shows only
 * the error.
 */
package com.sap.engine.services.dbpool.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.lib.util.ArrayLong;
import com.sap.engine.lib.util.HashMapLongObject;
import com.sap.engine.services.dbpool.DBPoolResourceAccessor;
import com.sap.engine.services.dbpool.deploy.DataSourceManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;

/**
 * <code>listConnections</code> command for visualizing the IDs of free and used connections of concrete 
 * DataSource
 */
public class ListConnections implements Command{
  private DataSourceManager manager;

  public ListConnections(DataSourceManager _manager){
    manager = _manager;
  }

  public String getName(){
    return LIST_CONN;
  }

  public String getGroup(){
    return GROUP;
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] params){
    PrintStream out = new PrintStream(os);

    if (params.length != 1 || params[0].equals("-?")  || params[0].equalsIgnoreCase("-h")  || params[0].equalsIgnoreCase("-help")){
     out.println(getHelpMessage());
      return;
    }

    try {
      // Free connections come back as a flat ArrayLong of managed connection IDs.
      ArrayLong freeMCIDs = manager.listFreeConnections(params[0]);
      // Used connections map each managed connection ID to an ArrayLong of the IDs of the handles
      // open on it.
      HashMapLongObject usedMCIDs = manager.listUsedConnections(params[0]);

      out.println("\r\n---------------- used connections ----------------");
      if (!usedMCIDs.isEmpty()){
        // E.g. a used map {7 → [101, 102]} prints "ManagedConnection ID = 7" followed by two
        // indented ConnectionHandle ID lines.
        long[] keys = usedMCIDs.getAllKeys();
        for (int i=0; i < keys.length; i++){
          out.println(" ManagedConnection ID = " + keys[i]);
          long[] handleIDs = ((ArrayLong)usedMCIDs.get(keys[i])).toArray();
          for (int j=0; j < handleIDs.length; j++){
            out.println("   ConnectionHandle ID = " + handleIDs[j]);
          }
        }
      } else {
       out.println(" none");
      }

      out.println("\n---------------- free connections ----------------");

      // An empty section prints " none", so both sections appear even when the DataSource has no
      // connections.
      if (!freeMCIDs.isEmpty()){
        long[] idArray = freeMCIDs.toArray();
        for (int i=0; i < idArray.length; i++){
          out.println(" ManagedConnection ID = "+ idArray[i]);
        }
      } else {
       out.println(" none");
      }

    } catch (RemoteException exc){
      // A RemoteException from either lookup is reported as the DataSource not being deployed.
      DBPoolResourceAccessor.location.traceThrowableT(100, "There is no such DataSource currently deployed. ", exc);
      out.println(" There is no such DataSource currently deployed.");
      exc.printStackTrace(out);
    }

  }

  public String getHelpMessage(){
    return "\nReturns a list of the IDs of both free and used physical connections created using the " +
           "specified DataSource, and the IDs of the corresponding ConnectionHandle objects.\n" +
           "\nUsage: LIST_CONN <dataSourceName>\nParameters:\n" +
           "\t<dataSourceName> - the name of the DataSource for which the list of IDs is displayed\n";
  }

  public String[] getSupportedShellProviderNames(){
    return new String[] {"ZalmeFenShell"};
  }

  private static final String GROUP       = "dbpool";
  private static final String LIST_CONN = "list_conn";
}
