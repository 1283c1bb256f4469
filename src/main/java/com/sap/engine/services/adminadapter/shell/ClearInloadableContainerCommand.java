/*
 * Implements the CIC shell command: with no arguments it calls clearUnloadableContainer on the
 * engine's LoadContext and reports completion. A help flag prints usage, and any other first
 * argument is rejected without clearing anything.
 */
package com.sap.engine.services.adminadapter.shell;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

public class ClearInloadableContainerCommand implements Command {
  private LoadContext lc;

  public ClearInloadableContainerCommand(ServiceContext sc) {
    // The LoadContext is taken once here and used for every later exec call.
    lc = sc.getCoreContext().getLoadContext();
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    // Only the first argument is looked at; extra arguments after a help flag are ignored.
    if (params.length > 0) {
      if (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help")) {
        new PrintWriter(os, true).println(getHelpMessage());
      } else {
        new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> CIC] Unknown parameter " + params[0] + "\r\n");
      }
    } else {
      lc.clearUnloadableContainer();
      new PrintWriter(os, true).println("\r\n[Shell -> CIC] Done.\r\n");
    }
  }

  public String getName() {
    return "CIC";
  }

  public String getGroup() {
    return "ADMIN";
  }

  public String getHelpMessage() {
    return "\r\nClears inloadable container\r\n" +
           "Usage: CIC\r\n";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[] { "ZalmeFenShell" };
  }

}
