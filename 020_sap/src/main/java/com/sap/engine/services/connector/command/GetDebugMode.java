package com.sap.engine.services.connector.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.jca.deploy.ContainerImpl;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;
import com.sap.tc.logging.Severity;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Class for getting diagnostics data about runtime debug mode for a particular connector
 */
public class GetDebugMode implements Command {

  /**
   * Container used to read the per-connector runtime debug flag.
   */
  private ContainerImpl runtime;
  private static Location location = Location.getLocation(GetDebugMode.class);

  public GetDebugMode(ContainerImpl runtime) {
    this.runtime = runtime;
  }
  /**
   * Returns the name of the command.
   * 
   * @return the name of the command
   */
  public String getName() {
    return "get_debug_mode";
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
    
    // Exactly one argument, the connection factory name, is accepted; any other count or a help
    // flag prints usage only.
    if (params.length != 1 || params[0].equals("-?") || params[0].equalsIgnoreCase("-h")
        || params[0].equalsIgnoreCase("-help")) {
      out.println(getHelpMessage());
    } else {
      try {
      
        // Lookup failures for an unknown name land in the catch below, so the user sees a generic
        // message and the stack trace goes to the service log.
        if (runtime.getDebugMode(params[0])) {
          out.println("\nRuntime debug mode is enabled.");
        } else {
          out.println("\nRuntime debug mode is disabled.");
        }
      
        // The service-wide flag comes from this class's logging location, independent of the
        // connector named in the argument.
        if (((LogController)location).beDebug()) {
          out.println("\nService debug mode is enabled.\n");
        } else {
          out.println("\nService debug mode is disabled.\n");
        }
        
      } catch (Exception exc) {
        ConnectorResourceAccessor.location.logT(Severity.ERROR, "get_debug_mode(), Error: " + Log.getStackTrace(exc));
        // Printed after logging, so the shell output points the user to the log entry just
        // written.
        out.println("\nCan not get runtime debug mode status. For more details see connector service logs.");  
      }  
    }
  }

  /**
   * Returns the help message, describing the usage of the command.
   * 
   * @return - the help message
   */
  public String getHelpMessage() {

    return "\nReturns debug mode status of specified connector.\n" +
        "Usage: get_debug_mode <connectorName>\n" +
        "Parameters:\n" +
        "\t<connectorName> - the jndi name of the connection factory which debug mode status is required\n";
  }


  public String[] getSupportedShellProviderNames() {
    return new String[] { "ZalmeFenShell" };
  }

}
