/*
 * Shell command that prints whether runtime debug mode is on for the connection factory named by
 * its single argument, as reported by DebugUtils.getDebugMode.
 */
package com.sap.engine.services.connector.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.connector.deploy.util.DebugUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * This command returns debug mode status for the given connector.
 */
public class GetDebugMode implements Command {

  public String getName() {
    return "get_debug_mode";
  }

  public String getGroup() { 
    return "connector";
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] param) {
    PrintStream out = new PrintStream(os);
    // Any call other than exactly one non-help argument prints the help text instead. For example,
    // no arguments, two arguments, or "-H" all print the help.
    if ((param.length != 1) || param[0].equals("-?") || param[0].equalsIgnoreCase("-h") || param[0].equalsIgnoreCase("-help")) {
      out.println(getHelpMessage());
      return;
    }
    try {
      // Any exception from the lookup, such as an unknown name, is caught below and printed with
      // its localized message instead of a status.
      if (DebugUtils.getDebugMode(param[0])) {
        out.println("\nRuntime debug mode is enabled.\n");
      } else {
        out.println("\nRuntime debug mode is disabled.\n");
      }
    } catch (Exception exc) {
      out.println("\nCan not get runtime debug mode status, reason : " + exc.getLocalizedMessage());
    }
  }

  public String getHelpMessage() {
    return
      "\nReturns debug mode status of specified connector." +
      "\nUsage: get_debug_mode <connectorName>" +
      "\nParameters:" +
      "\n\t<connectorName> - the jndi name of the connection factory which debug mode status is required\n";
  }

  public String[] getSupportedShellProviderNames() {
    // The command is offered only to the shell provider with this name.
    return new String[] {"ZalmeFenShell"};
  }

}
