/*
 * Defines the LSCON shell command in the ADMIN group; exec prints the usage text when given any
 * parameter and writes nothing when called with none.
 */
package com.sap.engine.services.adminadapter.shell;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

public class ListConnectionsCommand implements Command {

  public ListConnectionsCommand(ServiceContext sc) {
    this.sc = sc;
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    PrintWriter pw = new PrintWriter(os, true);
    // Any parameter at all, not only a help flag, gets the usage text.
    if (params.length > 0) {
      pw.println(this.getHelpMessage());
      return;
    }
  }

  public String getHelpMessage() {
    return "Usage: LSCON\r\n\r\n" +
           "\tDisplays all current connections grouped by service.\r\n";
  }

  public String getGroup() {
    return "ADMIN";
  }

  public String getName() {
    return "LSCON";
  }

  private static final String DAEMON_NAME = "ListConnectionsCommand";

  private ServiceContext sc;

  /**
   * A single shell provider name is advertised, the same one the other commands in this package
   * return.
   */
  public String [] getSupportedShellProviderNames() {
    return new String[] { "ZalmeFenShell" };
  }

  public void snapShotProviderUnRegistered(int snapShotProviderId) {
  }
}
