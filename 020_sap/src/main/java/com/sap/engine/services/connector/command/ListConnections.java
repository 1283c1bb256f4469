package com.sap.engine.services.connector.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.jca.deploy.ContainerImpl;
import com.sap.tc.logging.Severity;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Class for getting diagnostics data about free and/or used managed connections for a
 * particular connection factory.
 */
public class ListConnections implements Command {

  private ContainerImpl runtime;

  public ListConnections(ContainerImpl runtime) {
    this.runtime = runtime;
  }
  /**
   * Returns the name of the command.
   * 
   * @return the name of the command
   */
  public String getName() {

    return "list_conns";
  }



  /**
   * Returns the name of the group that holds the command. If the command should belong to no group,
   * null should be returned.
   * 
   * @return the name of the group
   */
  public String getGroup() {

    return "connector";
  }



  /**
   * The method to be invoked when the command should be executed.
   * 
   * @param env the command's environment. This environment is the same that is used in the shell.
   *        Commands can store permanent objects here and read the objects stored by other commands.
   * @param params the command parameters - an array, that is built by the command line parser.
   * @param is the input stream. If the command uses input from the user, this is the stream to read
   *        it from. Note that this is not necessarily the same as System.in.
   * @param os the output stream. If the command uses output to the user, this is the stream to write
   *        it to. Note that this is not necessarily the same as System.out.
   */
  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
  
    PrintStream out = new PrintStream(os);
    // Set only by the optional second argument; passed to the used-connection query to include
    // stack traces.
    boolean traceMode = false;
    
    if (params.length == 1 && (params[0].equals("-?") || params[0].equalsIgnoreCase("-h")
        || params[0].equalsIgnoreCase("-help"))) {
      
      out.println(getHelpMessage());
      return;
    }  
    
    // One or two arguments are accepted: the factory name, then optionally -showTrace.
    if (params.length > 2 || params.length < 1) {
      
      out.println(getHelpMessage());
      return;
    }
    
    if (params.length == 2) {
        
      // The second argument must be -showTrace (case-insensitive), otherwise usage is printed and
      // nothing is listed.
      if (!params[1].equalsIgnoreCase("-showTrace")) {

        out.println(getHelpMessage());
        return;
      } else {

        traceMode = true;
      }
    }

    try {
      
      // Both lists are fetched before any output, so a lookup failure prints no partial section
      // headers.
      String[] freeMCs = runtime.getFreeConnectionsInfo(params[0]);
      String[] usedMCs = runtime.getUsedConnectionsInfo(params[0], traceMode);
         
      out.println("\r\n---------------- free connections ----------------\n");
      
      // An empty list prints "none" so each section always has a body.
      if (freeMCs.length == 0) {
        
        out.println(" none\n");
      
      } else {
  
        showMCsInfo(out, freeMCs);
      }
         
      out.println("\r\n---------------- used connections ----------------\n");
  
      if (usedMCs.length == 0) {
                  
        out.println(" none\n");
      
      } else {
      
        showMCsInfo(out, usedMCs);
      }
    
    } catch (Exception exc) {
    
      ConnectorResourceAccessor.location.logT(Severity.ERROR, "list_conns(), Error: " + Log.getStackTrace(exc));
      out.println("\nCannot list connections. For more details see connector service logs.");  
    }
  }
    
  /**
   * Prints one entry per line; used for both the free and the used list despite the parameter
   * name.
   */
  private void showMCsInfo(PrintStream out, String[] freeMCs) {

    for (int i = 0; i < freeMCs.length; i++) {
      out.println(freeMCs[i]);
    }
    
  }



  /**
   * Returns the help message, describing the usage of the command.
   * 
   * @return - the help message
   */
  public String getHelpMessage() {

    return "\nReturns an info list for free or(and) used physical(managed) connections,\n" + 
    "created using the specified connector.\n\n" + 
    "Usage: LIST_CONNS <connectorJNDIName> [-showTrace]\n" + 
    "Parameters:\n" + 
    "\t<connectorName> - the jndi name of the connection factory for which the\n" + 
    "\t                  used and free ManagedConnection-s info will be observed\n" +   
    "\t<-showTrace>    - if specified, show full stack trace of given call\n";
  }


  public String[] getSupportedShellProviderNames() {
    return new String[] { "ZalmeFenShell" };
  }

}
