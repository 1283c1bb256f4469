package com.sap.engine.services.connector.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.connector.ResourceObjectFactory;
import com.sap.engine.services.connector.jca.ConnectionHashSet;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Command for checking if a given connection factory is alive.
 */
public class IsAlive implements Command {

  /*---------------------------------------------------------------------------------------------*
   * Shell                                                                                       *
   *---------------------------------------------------------------------------------------------*/

  /**
   * Returns the name of the command.
   * 
   * @return the name of the command
   */
  public String getName() {

    return "is_alive";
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
  public void exec(
    Environment env,
    InputStream is,
    OutputStream os,
    String[] params) {

    PrintStream out = new PrintStream(os);
    // Exactly one argument, the connection factory name; anything else, or a help flag, prints
    // usage.
    if (params.length != 1
      || params[0].equals("-?")
      || params[0].equalsIgnoreCase("-h")
      || params[0].equalsIgnoreCase("-help")) {
      out.println(getHelpMessage());
    } else {
      try {
        // Any failure here, including an unknown name, is reported inline with the exception text
        // rather than logged.
        ConnectionHashSet cs = ResourceObjectFactory.getConnectionSet(params[0]);
        // A set marked code red is reported as not alive; otherwise it counts as alive.
        out.println(
          " ConnectionFactory '" + params[0] + "' is " + (cs.getCodeRed() ? "not " : "") + "alive.");
      } catch (Exception exc) {
        out.println(
          "\nCan not get current state of the factory '"
            + params[0]
            + "', reason : "
            + exc.getLocalizedMessage());
      }
    }

  }



  /**
   * Returns the help message, describing the usage of the command.
   * 
   * @return the help message
   */
  public String getHelpMessage() {

    return "\nShows if the specified connector is available.\n"
      + "Usage: is_alive <connectorName>\n"
      + "Parameters:\n"
      + "\t<connectorName> - the jndi name of the connection factory which availability is requested\n";
  }



  /* (non-Javadoc)
   * @see com.sap.engine.interfaces.shell.Command#getSupportedShellProviderNames()
   */
  public String[] getSupportedShellProviderNames() {
    return new String[] { "ZalmeFenShell" };
  }
}
