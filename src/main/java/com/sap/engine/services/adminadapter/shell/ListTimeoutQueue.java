package com.sap.engine.services.adminadapter.shell;

import com.sap.engine.frame.container.registry.ObjectRegistry;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * Shell command LTQ: shows the queue of the timeout service registered in the node (as the
 * service's timeout manager describes itself), or that no timeout service is running.
 */
public class ListTimeoutQueue implements Command {

  private ObjectRegistry registry;

  public ListTimeoutQueue(ObjectRegistry registry) {
    this.registry = registry;
  }

  public void exec(Environment env, InputStream in, OutputStream out, String[] params) {
    PrintWriter pw = new PrintWriter(out, true);
    // Any parameter only prints the help text.
    if (params.length > 0) {
      pw.println(getHelpMessage());
      return;
    }
    Object timeoutManager = registry.getServiceInterface("timeout");
    if (timeoutManager == null) {
      new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> LTQ] The timeout service is not running.\r\n");
      return;
    }
    pw.println("\r\nTimeout queue:\r\n" + timeoutManager + "\r\n");
  }

  public String getHelpMessage() {
    return "\r\nDisplays the queue of the timeout service.\r\n" +
           "Usage: LTQ\r\n";
  }

  public String getGroup() {
    return "ADMIN";
  }

  public String getName() {
    return "LTQ";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[] {"ZalmeFenShell"};
  }
}
