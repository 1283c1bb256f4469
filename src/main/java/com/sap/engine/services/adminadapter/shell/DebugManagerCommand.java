/*
 * Implements the DEBUGMANAGER shell command, which prints the debug text of a named core
 * component. exec looks up the component by name through the reflect context, optionally parses a
 * hexadecimal flag, and calls the component's public getDebugInfo(int) method by reflection. A
 * missing component, a bad flag, or empty or unavailable output is reported on the error stream.
 */
package com.sap.engine.services.adminadapter.shell;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;

public class DebugManagerCommand implements Command {

  private ServiceContext sc;

  public DebugManagerCommand(ServiceContext sc) {
    this.sc = sc;
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    PrintWriter out = new PrintWriter(os, true);
    // Only one or two arguments are accepted: the manager name and an optional flag.
    if (params.length == 0 || params.length > 2) {
      new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> DEBUGMANAGER] Wrong number of parameters.\r\n");
      return;
    }
    if (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help")) {
      out.println(getHelpMessage());
      return;
    }
    String managerName = params[0];
    Object manager = sc.getCoreContext().getReflectContext().getCoreComponent(managerName);
    if (manager == null) {
      new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> DEBUGMANAGER] There is no manager with name '" + managerName + "'!\r\n");
      return;
    }

    // Default -1 has all 32 bits set, which matches the FFFFFFFF default in the help text.
    int flag = -1;
    if (params.length == 2) {
      try {
        // Parsed with radix 16 and no "0x" prefix, so "ff" gives 255.
        flag = Integer.parseInt(params[1], 16);
      } catch (NumberFormatException e) {
        new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> DEBUGMANAGER] The <flag> parameter must be valid 32-bit hexadecimal value without \'0x\' prefix.\r\n");
        return;
      }
    }
    String debugInfo = null;
    try {
      // The method is found by name on the component's runtime class, so any component with a
      // public getDebugInfo(int) works without a shared interface.
      Method m = manager.getClass().getMethod("getDebugInfo", new Class[] { int.class });
      debugInfo = (String) m.invoke(manager, new Object[]{ new Integer(flag) });
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (debugInfo == null || debugInfo.length() == 0) {
      new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> DEBUGMANAGER] There is no debug information available yet for this manager!\r\n");
    } else {
      out.println();
      out.println(debugInfo);
      out.println();
    }
  }

  public String getName() {
    return "DEBUGMANAGER";
  }

  public String getGroup() {
    return "DEBUG";
  }

  public String getHelpMessage() {
    return "\r\nDisplays debug information for a manager.\r\n" +
           "Usage: DEBUGMANAGER <managerName> [<flag>]\r\n" +
           "Parameters:\r\n" +
           "  <managerName> - The name of the manager for which will be displayed debug\r\n" +
           "                  information.\r\n" +
           "  <flag> - A 32-bit hexadecimal flag which determines which part of the whole\r\n" +
           "           debug information will be displayed. If this parameter is missed,\r\n" +
           "           it is set to FFFFFFFF.\r\n";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[] { "ZalmeFenShell" };
  }
}
