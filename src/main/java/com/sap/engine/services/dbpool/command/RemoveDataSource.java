/*
 * Implements the dbpool shell command that undeploys one DataSource by name. exec first refuses
 * the names of the system and system-native DataSources. It then scans every application returned
 * by the manager for a descriptor with exactly that name. On a match, the whole application is
 * removed if that DataSource is its only one; otherwise the application is updated with the
 * remaining descriptors. Results and errors are printed as text to the caller's stream.
 */
package com.sap.engine.services.dbpool.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.dbpool.deploy.DataSourceManagerImpl;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.tc.logging.Location;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class implements <code>Command</code>-interface and provides "remove_data_source"-command.
 */
public class RemoveDataSource implements Command {

  private final static Location location = Location.getLocation(RemoveDataSource.class);
  private DataSourceManagerImpl jdbcManager = null;

  public RemoveDataSource(DataSourceManagerImpl _jdbcManager) {
    jdbcManager = _jdbcManager;
  }

  public String getName() {
    return "remove_data_source";
  }

  public String getGroup() {
    return "dbpool";
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    PrintStream out = new PrintStream(os);

    // Exactly one argument is required. Any other count, or a first argument of -? (exact) or
    // -h/-help (any case), prints the help text instead of acting.
    if ((params.length != 1) || (params[0].equals("-?")) || (params[0].equalsIgnoreCase("-h")) || (params[0].equalsIgnoreCase("-help"))) {
      out.println(getHelpMessage());
    } else {
      try {
        JDBCDescriptor sysDSDescr = jdbcManager.getSystemDataSourceDescriptorWithoutExc();
        // Names are compared case-sensitively, so a differently cased spelling of a system name is
        // not blocked here.
        if (sysDSDescr.getDataSourceName().equals(params[0])) {
          out.println(" Cannot remove system DataSource " + params[0] + "\n");
          return;
        }

        sysDSDescr = jdbcManager.getSystemNativeDataSourceDescriptorWithoutExc();
        if (sysDSDescr.getDataSourceName().equals(params[0])) {
          out.println(" Cannot remove system DataSource " + params[0] + "\n");
          return;
        }

        Hashtable res = jdbcManager.getDataSources();
        Enumeration htEnum = res.keys();

        while (htEnum.hasMoreElements()) {
          String appName = (String)htEnum.nextElement();
          Vector dsVtr = (Vector)res.get(appName);
          Enumeration vecEnum = dsVtr.elements();
          while (vecEnum.hasMoreElements()) {
            JDBCDescriptor descr = (JDBCDescriptor)vecEnum.nextElement();
            if (params[0].equals(descr.getDataSourceName())) {
              // A one-element vector means this DataSource is the application's only one, so the
              // application itself is removed.
              if (dsVtr.size() == 1) {
                jdbcManager.removeApplication(appName);
              } else {
                // The removal is made on a clone, so the vector being enumerated stays unchanged;
                // the shortened copy is what is passed to the manager.
                Vector newDSVtr = (Vector)dsVtr.clone();
                newDSVtr.remove(descr);
                jdbcManager.updateDataSourceApplication(appName, newDSVtr, true);
              }

              out.println(" DataSource '" + params[0] + "' removed successfully.\n");
              // Returning after the first match means only one descriptor is removed, even if the
              // name appears in several applications.
              return;
            }
          }
        }
        out.println(" There is no such DataSource currently deployed.\n");
      } catch (RemoteException exc) {
        out.println(" Cannot remove this DataSource. Reason: " + exc.toString());
        if (location.beLogged(100)) {
          location.traceThrowableT(100, "RemoveDataSource.exec(): Error occurred. " +
            "Full stacktrace:", exc);
        }
      }
    }
  }

  public String getHelpMessage() {
    return "\n" +
      "Removes the specified DataSource. If there are no more components in the " +
        "application it will be removed.\n\n" +
      "Usage: REMOVE_DATA_SOURCE <dataSourceName>\n" +
      "Parameters:\n" +
      "\t<dataSourceName> - the name of the DataSource to be removed\n";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[] { "ZalmeFenShell" };
  }

}
