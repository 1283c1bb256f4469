package com.sap.engine.services.keystore.server.command;

import com.sap.engine.interfaces.keystore.KeystoreManager;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * Lists all views in the keystore.
 * Is a shell command.
 * Usage:
 * LISTVIEWSNAMES
 */
public class ListViewsNames implements Command {
  /**
   * Held as a field and looked up again on every exec call.
   */
  private KeystoreManager keystoreManager = null;

  /**
   * This method is called when this command has to execute.
   *
   * @param env    - The Environment, under which this command was invoked.
   *               Note that the exec parameters take precedence over the environment
   *               variables.
   * @param is     - The InputStream that can be used to get the input from this
   *               command. It returns the input from a pipe. If no pipe is present,
   *               then it returns the input stream for the console. If is == null,
   *               then there is no input stream.
   * @param os     - The OutputStream that can be used to send the output from this
   *               command. It sends the output to a pipe. If no pipe is present,
   *               then it sends the output to the console. If os == null, then
   *               there is no output stream.
   * @param params - The list of parameters, passed to this command.
   */
  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    // Made but not used; every message of this command goes to os.
    PrintStream errorStream = new PrintStream(env.getErrorStream());
    PrintWriter pw = new PrintWriter(os, true);
    if (params.length > 0 && (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help"))) {
      pw.println(getHelpMessage());
      return;
    }

    // The command takes no arguments; any argument prints the usage.
    if (params.length > 0) {
      pw.println(getHelpMessage());
      return;
    }

    try {

      InitialContext ctx = new InitialContext();
      try {
        // The keystore manager is reached through JNDI under this name.
        Object obj = ctx.lookup("interfaces/keystore_api");
        // narrow casts a remote reference to the KeystoreManager interface in the RMI-IIOP manner.
        keystoreManager = (KeystoreManager) PortableRemoteObject.narrow(obj, KeystoreManager.class);
      } catch (Exception e) {
        // A failed lookup is printed and the command stops.
        pw.println(e.getMessage());
        return;
      } finally {
        ctx.close();
      }

      // The lookup above succeeded, so the field holds the manager looked up on this call.
      String[] views = keystoreManager.getKeystoreViewAliases();
      // One view name per line, in the order the manager returns them.
      for (int i = 0; i < views.length; i++) {
        pw.println(views[i]);
      }
    } catch (Exception kse) {
      pw.println(kse.getMessage());
    }


  }

  /**
   * Provides the name of this command, to be used in the shell.
   *
   * @return - the name of this command.
   */
  public String getName() {
    return "LISTVIEWSNAMES";
  }

  /**
   * Provides the name of the group, where this command has to be bundled.
   *
   * @return- the name of the group, where this command belongs.
   */
  public String getGroup() {
    return "keystore";
  }

  /**
   * Provides the help message for this command.
   *
   * @return - the help message.
   */
  public String getHelpMessage() {
    return "" +
            "Lists the names of the views in the keystore.\n" +
            "Usage: " + getName() + "\n";
  }

  /**
   * Gets the Supported Shell Providers for this shell command.
   * Supported Shell Provider Names are: ZalmeFen.
   *
   * @return- array with the Supported Shell Providers Names
   *          Null element means that all available shell providers will be used.
   * @see <code>com.sap.engine.interfaces.shell.ShellProviderNames</code>
   */
  public String[] getSupportedShellProviderNames() {
    String[] names = {"ZalmeFenShell"};
    return names;
  }
}
