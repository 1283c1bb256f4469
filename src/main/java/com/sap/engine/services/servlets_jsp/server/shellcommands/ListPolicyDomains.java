package com.sap.engine.services.servlets_jsp.server.shellcommands;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.servlets_jsp.server.Log;
import com.sap.engine.services.servlets_jsp.server.SBasic;
import com.sap.engine.services.servlets_jsp.server.lib.Constants;
import com.sap.tc.logging.Location;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * Special telnet command which is able to print list of all web security policy
 * domains available in Web Container for all started applications.
 */
public class ListPolicyDomains implements Command {

  private Location currentLocation = Location.getLocation(ListPolicyDomains.class);

  /**
   * Execute the command with the given arguments.
   *
   * @param   env Contains all the client environment variables
   * @param   in  This is the console input stream. Usually there is no need to be used.
   * @param   out This is the console output stream. It has to be used in order to print messages in the client console.
   * @param   args Are the command parameters.
   */
  public void exec(Environment env, InputStream in, OutputStream out, String[] args) {
    // Auto-flush is on, so each println reaches the client console at once.
    PrintWriter pw = new PrintWriter(out, true);
    int max = args.length;
    // "-H" is matched in any case through toUpperCase, but "-?" only exactly; either one prints
    // help and ends the command before the policy is touched.
    if ((max > 0) && (args[0].toUpperCase().equals("-H") || args[0].equals("-?"))) {
      pw.println(getHelpMessage());
      return;
    }
    // OutOfMemoryError and ThreadDeath are rethrown ahead of the Throwable catch so the JVM and
    // thread stop still see them; any other failure is logged and reported on the console.
    try {
      if (max == 0) {
        pw.println(SBasic.webContainerPolicy.dump(false, Constants.lineSeparator));
      } else if ((max > 0) && (args[0].toUpperCase().equals("-L"))) {
        pw.println(SBasic.webContainerPolicy.dump(true, Constants.lineSeparator));
      } else {
        pw.println(getHelpMessage());
      }
    } catch (OutOfMemoryError ox) {
      throw ox;
    } catch (ThreadDeath td) {
      throw td;
    } catch (Throwable t) {
      Log.getCategory(4).logError(currentLocation, "Cannot execute the HTTP telnet command [" + getName() + "].", t, "");
      pw.println("ERROR: " + t.getMessage());
      pw.println(getHelpMessage());
    }
  }
  
  /**
   * Get the name of the command.
   * @return  The name of the command.
   */
  public String getName() {
    return "LIST_POLICY_DOMAINS";
  }
   
  /**
   * @return   the command group.
   */
  public String getGroup() {
    return "servlet_jsp";
  }
  
  /**
   * @return   The description of the command.
   */
  public String getHelpMessage() {
    return "Prints a list of all web security policy domains available in Web Container for all started applications."+Constants.lineSeparator +
             "Usage: " + getName() + " [-l]" + Constants.lineSeparator +
             Constants.lineSeparator +
             "Parameters:" + Constants.lineSeparator +
             "  [-l] - Provides the following details:" + Constants.lineSeparator +
             "           web applications names, number of security sessions."+Constants.lineSeparator ;
  }

	public String[] getSupportedShellProviderNames() {
		return new String[]{"ZalmeFenShell"};
	}  
}
