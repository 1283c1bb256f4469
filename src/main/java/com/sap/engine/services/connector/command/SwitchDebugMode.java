/*
 * Shell command that turns runtime debug mode on or off for the used managed connections of one
 * connection factory through DebugUtils.switchDebugMode. The new state is chosen by whether
 * "-debug" follows the factory name.
 */
package com.sap.engine.services.connector.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.connector.deploy.util.DebugUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * This command turns on/off debug mode for used physical(managed) connection of the specified
 * connection factory.
 */
public class SwitchDebugMode implements Command {

  public String getName() {
    return "switch_debug_mode";
  }

  public String getGroup() { 
    return "connector";
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] param) {
    PrintStream out = new PrintStream(os);
    // Because the default is false, a call with only the factory name disables debug mode rather
    // than toggling it.
    boolean debugMode = false;
    if ((param.length == 1) && 
      (param[0].equals("-?") || param[0].equalsIgnoreCase("-h") || param[0].equalsIgnoreCase("-help"))) {
      out.println(getHelpMessage());
      return;
    }
    if ((param.length > 2) || (param.length < 1)) {
      out.println(getHelpMessage());
      return;
    }
    if (param.length == 2) {
      // Only "-debug", matched ignoring case, is accepted as the second argument; anything else
      // prints help and changes nothing.
      if (param[1].equalsIgnoreCase("-debug")) {
        debugMode = true;
      } else {
        out.println(getHelpMessage());
        return;
      }
    }
    try {
      DebugUtils.switchDebugMode(param[0], debugMode);
      if (debugMode) {
        out.println("\nRuntime debug mode was successfully enabled.\n");
      } else {
        out.println("\nRuntime debug mode was successfully disabled.\n");
      }
    } catch (Exception exc) {
      // The failure message names the state that was requested, so "-debug" reports that it cannot
      // turn debug mode on.
      if (debugMode) {
        out.println("\nCan not turn on runtime debug mode, reason : " + exc.getLocalizedMessage());
      } else {
        out.println("\nCan not turn off runtime debug mode, reason : " + exc.getLocalizedMessage());
      }
    }
  }

  public String getHelpMessage() {
    return
      "\nSwitch debug mode status for used physical(managed) connections," +
      "\ncreated using the specified connector.\n" +
      "\nUsage: SWITCH_DEBUG_MODE <connectorJNDIName> [-debug]" +
      "\nParameters:" +
      "\n\t<connectorName> - the jndi name of the connection factory for which observe used MCs info" +
      "\n\t<-debugMode>    - if specified, enable debug mode for the given connection factory\n";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[] {"ZalmeFenShell"};
  }

}
