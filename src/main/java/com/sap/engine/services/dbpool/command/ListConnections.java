/*
 * Shell command that lists, for one named DataSource, each used physical connection
 * (ManagedConnection ID) with the IDs of its ConnectionHandle objects, followed by the count of
 * free connections. The two figures come from separate manager calls made one after the other.
 */
package com.sap.engine.services.dbpool.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.lib.util.ArrayLong;
import com.sap.engine.lib.util.HashMapLongObject;
import com.sap.engine.services.dbpool.deploy.DataSourceManager;
import com.sap.tc.logging.Location;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;

public class ListConnections implements Command {

  private static final Location location = Location.getLocation(ListConnections.class);
  private DataSourceManager manager;

  public ListConnections(DataSourceManager _manager) {
    manager = _manager;
  }

  public String getName() {
    return "list_conn";
  }
  
  public String getGroup() {
    return "dbpool";
  }
  
  public void exec(Environment env, InputStream is, OutputStream os, 
    String[] params) {
    PrintStream out = new PrintStream(os);
    int i, j;
    if (params.length == 1) {
      if (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") ||
        params[0].equalsIgnoreCase("-help")) {
        out.println(getHelpMessage());
        return;
      }
      try {
        // Keys are ManagedConnection IDs as longs; each value is an ArrayLong holding the IDs of
        // handles opened on that connection.
        HashMapLongObject usedMCIDs = manager.listUsedConnections(params[0]);
        out.println("\r\n---------------- used connections ----------------");
        // An empty map prints an explicit zero count so the section is never blank.
        if (usedMCIDs.isEmpty()) {
          out.println(" Used connections count = 0");
        } else {
          long[] keys = usedMCIDs.getAllKeys();
          // Handle IDs are nested under their connection, e.g. connection 7 with handles 11 and 12
          // prints one ManagedConnection line followed by two indented ConnectionHandle lines.
          for (i = 0; i < keys.length; i++) {
            out.println(" ManagedConnection ID = " + keys[i]);
            long[] handleIDs = ((ArrayLong)usedMCIDs.get(keys[i])).toArray();
            for (j = 0; j < handleIDs.length; j++)
              out.println("   ConnectionHandle ID = " + handleIDs[j]);
          }
        }
        out.println("\n---------------- free connections ----------------");
        // Free connections are only counted, not listed.
        out.println(" Free connections count = " + 
          manager.listFreeConnections(params[0]).size());
      } catch (RemoteException exc) {
        // A RemoteException from either manager call lands here, so if the free-connection call
        // fails, the used section has already been printed before this message.
        out.println(" There is no such DataSource currently deployed.");
        if (location.beLogged(100)){
          location.traceThrowableT(100, "ListConnections.exec(): Error " +
            "occurred. Full stacktrace:", exc);
        }

        return;
      }
    } else
      out.println(getHelpMessage());
  }
  
  public String getHelpMessage() {
    return
      "\nReturns a list of the IDs of both free and used physical connections " + 
      "created using the specified DataSource, and the IDs of the " + 
      "corresponding ConnectionHandle objects.\n" + 
      "\nUsage: LIST_CONN <dataSourceName>" + 
      "\nParameters:" +
      "\n\t<dataSourceName> - the name of the DataSource for which the list " + 
      "of IDs is displayed\n"; 
  }

  public String[] getSupportedShellProviderNames() {
    return new String[] {"ZalmeFenShell"};
  }  
}
