package com.sap.engine.services.rmi_p4.dispatcher.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.rmi_p4.dispatcher.P4SessionProcessor;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Shell command of the P4 service on a dispatcher node: closes the P4 connection of a client by
 * its id (as LIST_P4_CONNECTIONS shows it).
 */
public class CancelConnection implements Command {

  private P4SessionProcessor processor;

  public CancelConnection(P4SessionProcessor processor) {
    this.processor = processor;
  }

  public void exec(Environment env, InputStream in, OutputStream os, String[] params) {
    PrintStream out = new PrintStream(os);
    int id;
    try {
      if (params.length != 1) {
        throw new NumberFormatException();
      }
      id = Integer.parseInt(params[0]);
    } catch (NumberFormatException e) {
      out.println(getHelpMessage());
      return;
    }
    if (processor.closeConnection(id)) {
      out.println(" connection " + id + " is closed");
    } else {
      out.println(" no connection " + id);
    }
    out.flush();
  }

  public String getName() {
    return "CANCEL_P4_CONNECTION";
  }

  public String getGroup() {
    return "p4";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[] {"ZalmeFenShell"};
  }

  public String getHelpMessage() {
    return "Closes the P4 connection of a client." + "\r\nUsage: " + getName() + " <connection id>\r\n";
  }

}
