/*
 * Shell command that prints the free and the used managed connections of one connection factory.
 * It accepts an optional "-showTrace" switch, which is passed only to the used-connections query.
 * The help text is shown for a lone help flag, for a wrong argument count, or for an unknown
 * second argument.
 */
package com.sap.engine.services.connector.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.connector.deploy.util.DebugUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * This command returns info for free or(and) used physical(managed) connections,
 * created using given resource adapter.
 */
public class ListConnections implements Command {

  public String getName() {
    return "list_conns";
  }

  public String getGroup() { 
    return "connector";
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] param) {
    PrintStream out = new PrintStream(os);
    boolean traceMode = false;
    // A help flag counts only when it is the only argument.
    if ((param.length == 1) && 
      (param[0].equals("-?") || param[0].equalsIgnoreCase("-h") || param[0].equalsIgnoreCase("-help"))) {
      out.println(getHelpMessage());
      return;
    }
    // Only one or two arguments are valid, such as "list_conns myFactory" or "list_conns myFactory
    // -showTrace".
    if ((param.length > 2) || (param.length < 1)) {
      out.println(getHelpMessage());
      return;
    }
    if (param.length == 2) {
      // The switch is matched ignoring case, so "-SHOWTRACE" also sets traceMode.
      if (param[1].equalsIgnoreCase("-showTrace")) {
        traceMode = true;
      } else {
        out.println(getHelpMessage());
        return;
      }
    }
    try {
      // Both lists are fetched before anything is printed, so a failure in either one prints only
      // the error line and no partial listing.
      String[] freeMCs = DebugUtils.getFreeConnectionsInfo(param[0]);
      String[] usedMCs = DebugUtils.getUsedConnectionsInfo(param[0], traceMode);
        out.println("\r\n---------------- free connections ----------------\n");
        // An empty list prints " none" so that each section always has content.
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
      out.println("\nCan not list connections, reason : " + exc.getLocalizedMessage());
    }
  }

  /**
   * Prints one entry per line. The same helper is used for both the free and the used list,
   * despite the parameter name.
   */
  private void showMCsInfo (PrintStream out, String[] usedMCs) {
    for (int i = 0; i < usedMCs.length; i++) {
      out.println(usedMCs[i]);
    }
  }

  public String getHelpMessage() {
    return
      "\nReturns an info list for free or(and) used physical(managed) connections," +
      "\ncreated using the specified connector.\n" +
      "\nUsage: LIST_CONNS <connectorJNDIName> [-showTrace]" +
      "\nParameters:" +
      "\n\t<connectorName> - the jndi name of the connection factory for which observe," +
      "\n\t                  free and used MCs info" +
      "\n\t<-showTrace>    - if specified, show full stack trace of given call\n";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[] {"ZalmeFenShell"};
  }

}
