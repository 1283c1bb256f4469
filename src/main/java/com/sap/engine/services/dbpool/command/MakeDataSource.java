/*
 * Deploys the DataSources described in an XML file named by the shell's single argument, after
 * checking that the name ends in ".xml" and the file exists, by handing the file to the DataSource
 * manager. Each failed check, or a RemoteException from deployment, ends the run with a one-line
 * message on the shell's output stream.
 */
package com.sap.engine.services.dbpool.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.dbpool.deploy.DataSourceManager;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.tc.logging.Location;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;

/**
 * Shell command that deploys the DataSources described in an XML file.
 */
public class MakeDataSource implements Command {  

  /**
   * Receives the checked file in exec; the deployment itself happens behind this manager.
   */
  private DataSourceManager jdbcManager;
  private static final Location location = Location.getLocation(MakeDataSource.class);
  /**
   * Held as a field, so it is shared across every run of this command instance.
   */
  private SerializableFile xmlFile;

  public MakeDataSource(DataSourceManager _jdbcManager) {
    jdbcManager = _jdbcManager;
  }
  
  public String getName() {
    return "make_data_source";
  }
  
  public String getGroup() {
    return "dbpool";    
  }
  
  /**
   * Any argument count other than one prints help; with one argument, the help flags are checked
   * before it is treated as a file path, so "-h" never reaches the file checks.
   */
  public void exec(Environment env, InputStream is, OutputStream os, 
    String[] params) {
    PrintStream out = new PrintStream(os);  
    if (params.length == 1) {
      if (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || 
        params[0].equalsIgnoreCase("-help")){
        out.println(getHelpMessage());
        return;
      }
      // The suffix check is case-sensitive, so ".XML" is rejected before the file is looked up.
      if (!params[0].endsWith(".xml")){ 
        out.println("\nIncorrect file parameter.\n");
        return;
      }
      // Assigned before the existence check, so a missing file still replaces the previously
      // stored file.
      xmlFile = new SerializableFile(params[0]);
      if (!xmlFile.getAsFile().exists()){
        out.println("\nFile not found.\n");
        return;
      }
      String[] warnings;
      try {
        // The success line prints only when deploy returns normally; a RemoteException skips it
        // and is traced at level 100 when that level is enabled.
        jdbcManager.deploy(xmlFile);
        out.println(" DataSource(s) deployed successfully.\n");
      } catch (RemoteException exc) {
        out.println(" Exception occurred during DataSource(s) deployment: " + 
          exc.toString());
        if (location.beLogged(100))
          location.traceThrowableT(100, "MakeDataSource.exec(): Error " +
            "occurred. Full stacktrace:", exc);
        return;
      }
    } else
      out.println(getHelpMessage());
  }
  
  public String getHelpMessage() {
    return
      "\nDeploys a DataSource defined in a descriptor XML file.\n" +
      "\nUsage: MAKE_DATA_SOURCE <fileName>" +
      "\nParameters:" +
      "\n\t<fileName> - the path to the XML file that describes the DataSource to " +
      "be created\n";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[] {"ZalmeFenShell"};
  }
}
