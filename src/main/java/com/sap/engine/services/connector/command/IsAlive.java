/*
 * Shell command that reports whether the connection factory named by its single argument is
 * usable. It reads the factory's connection set and inverts its "code red" flag.
 */
package com.sap.engine.services.connector.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.connector.ResourceObjectFactory;
import com.sap.engine.services.connector.jca.ConnectionHashSet;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * This command returns actual status of given connector.
 */
public class IsAlive implements Command {

  public String getName() {
    return "is_alive";
  }

  public String getGroup() { 
    return "connector";
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] param) {
    PrintStream out = new PrintStream(os);
    // Exactly one argument that is not a help flag is needed, otherwise the help text is printed.
    if ((param.length != 1) || param[0].equals("-?") || param[0].equalsIgnoreCase("-h") || param[0].equalsIgnoreCase("-help")) {
      out.println(getHelpMessage());
      return;
    }
    try {
      // Any exception while fetching the set or reading its flag is reported by the catch below as
      // an inability to get the state.
      ConnectionHashSet cs = ResourceObjectFactory.getConnectionSet(param[0]);
      // getCodeRed true prints "is not alive", and false prints "is alive".
      out.println(" ConnectionFactory '" + param[0] + "' is " + (cs.getCodeRed() ? "not " : "") + "alive.");
    } catch (Exception exc) {
      out.println("\nCan not get current state of the factory '" + param[0] + "', reason : " + exc.getLocalizedMessage());
    }
  }

  public String getHelpMessage() {
    return
      "\nShows if the specified connector is available." +
      "\nUsage: is_alive <connectorName>" +
      "\nParameters:" +
      "\n\t<connectorName> - the jndi name of the connection factory which availability is requested\n";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[] {"ZalmeFenShell"};
  }

}
