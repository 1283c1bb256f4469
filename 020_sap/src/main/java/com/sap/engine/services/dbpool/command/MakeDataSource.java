/*
 * Shell command that deploys one or more DataSources from a descriptor XML file path. exec checks,
 * in order, the argument count, the .xml suffix and that the file exists. Only when all three pass
 * does it wrap the path in a SerializableFile and hand it to DataSourceManager.deploy.
 */
package com.sap.engine.services.dbpool.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.dbpool.DBPoolResourceAccessor;
import com.sap.engine.services.dbpool.deploy.DataSourceManager;
import com.sap.engine.services.deploy.container.WarningException;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;

/**
 * <code>makeDataSource</code> command for deploying DataSource
 */
public class MakeDataSource implements Command{
  /**
   * Overwritten by every exec that passes the suffix check, so the value is shared by all calls on
   * this instance.
   */
  private SerializableFile xmlFile;
  private DataSourceManager jdbcManager;

  public MakeDataSource(DataSourceManager _jdbcManager){
    jdbcManager = _jdbcManager;
  }

  public String getName(){
    return MAKE_DATA_SOURCE;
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

    // The suffix check is case-sensitive, so "ds.XML" is rejected before any file access.
    if (!params[0].endsWith(".xml")){
      out.println("\nIncorrect file parameter.\n");
      return;
    }

    xmlFile = new SerializableFile(params[0]);
    // Only existence is tested here; problems with the file's content surface from deploy.
    if (!xmlFile.getAsFile().exists()){
      out.println("\nFile not found.\n");
      return;
    }

    try {
      // The success line prints only if deploy returns normally; only a RemoteException is caught
      // and reported.
      jdbcManager.deploy(xmlFile);
      out.println(" DataSource(s) deployed successfully.\n");
    } catch (RemoteException exc){
      DBPoolResourceAccessor.location.traceThrowableT(100, "Cannot deploy DataSource(s). Reason:  ", exc);
      out.println(" Cannot deploy DataSource(s). Reason: " + exc.toString());
      exc.printStackTrace(out);
    }

  }

  public String getHelpMessage(){
    return "\nDeploys a DataSource defined in a descriptor XML file.\n" +
           "\nUsage: MAKE_DATA_SOURCE <fileName>\nParameters:\n" +
           "\t<fileName> - the path to the XML file that describes the DataSource to be created\n";
  }

  public String[] getSupportedShellProviderNames(){
    return new String[] {"ZalmeFenShell"};
  }

  private static final String GROUP  = "dbpool";
  private static final String MAKE_DATA_SOURCE = "make_data_source";
}
