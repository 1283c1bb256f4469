package com.sap.engine.services.connector.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.jca.deploy.ContainerImpl;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Class for swithing debug mode for a particular connector
 */
public class SwitchDebugMode implements Command {

  private ContainerImpl runtime;
  private static Location location = Location.getLocation(SwitchDebugMode.class);

  public SwitchDebugMode(ContainerImpl runtime) {
    this.runtime = runtime;
  }
  /**
   * Returns the name of the command.
   * 
   * @return the name of the command
   */
  public String getName() {

    return "switch_debug_mode";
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
    // Set only by the optional -debug argument; without it the call switches runtime debug mode
    // off.
    boolean debugMode = false;
    
    if (params.length == 1 && (params[0].equals("-?") || params[0].equalsIgnoreCase("-h")
        || params[0].equalsIgnoreCase("-help"))) {
      
      out.println(getHelpMessage());
      return;
    }  
    
    // One or two arguments: the factory name, then optionally -debug.
    if (params.length > 2 || params.length < 1) {
      
      out.println(getHelpMessage());
      return;
    }
    
    if (params.length == 2) {
        
      // Any second argument other than -debug (case-insensitive) prints usage and changes nothing.
      if (!params[1].equalsIgnoreCase("-debug")) {

        out.println(getHelpMessage());
        return;
      } else {

        debugMode = true;
      }
    }

    try {
      
      // Only the runtime mode of the named connector is switched; the service logging level is
      // untouched.
      runtime.switchDebugMode(params[0], debugMode);
      
      if (debugMode) {
        out.println("\nRuntime debug mode was successfully enabled.");
      } else {
        out.println("\nRuntime debug mode was successfully disabled.");
      }
          
    } catch (Exception exc) {
      
      // The user message is printed before logging, and the wording follows the requested
      // direction.
      if (debugMode) {
        out.println("\nCannot turn on runtime debug mode. For more details see connector service logs.");  
      } else {
        out.println("\nCannot turn off runtime debug mode. For more details see connector service logs.");  
      }
      
      ConnectorResourceAccessor.location.logT(Severity.ERROR, "switch_debug_mode(), Error: " + Log.getStackTrace(exc));
    }
    
    // Printed whatever the outcome above, because this command never changes the service debug
    // mode; that is left to the Log Configurator service.
    if (debugMode)  { 
      out.println("\nService debug mode couldn't be enabled. In order to enable it use Log Configurator service.\n");  
    } else {
      out.println("\nService debug mode couldn't be disabled. In order to disable it use Log Configurator service.\n");  
    }  
  }

  /**
   * Returns the help message, describing the usage of the command.
   * 
   * @return - the help message
   */
  public String getHelpMessage() {

    return "\nSwitch debug mode status for used physical(managed) connections,\n" + 
    "created using the specified connector.\n\n" + 
    "Usage: SWITCH_DEBUG_MODE <connectorJNDIName> [-debug]\n" + 
    "Parameters:\n" + 
    "\t<connectorName> - the jndi name of the connection factory for which the\n" + 
    "\t                  used and free ManagedConnection-s info will be observed\n" +   
    "\t<-debug>        - if specified, enable debug mode for the given connection factory\n";
  }


  public String[] getSupportedShellProviderNames() {
    return new String[] { "ZalmeFenShell" };
  }

}
