package com.sap.engine.services.rmi_p4.dispatcher.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.rmi_p4.dispatcher.P4SessionProcessor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Shell command of the P4 service on a dispatcher node: the id of the P4 connection to host:port
 * over the given layer ("None" for plain sockets), opened when there is none yet.
 */
public class GetConnection implements Command {

  private P4SessionProcessor processor;

  public GetConnection(P4SessionProcessor processor) {
    this.processor = processor;
  }

  public void exec(Environment env, InputStream in, OutputStream os, String[] params) {
    PrintStream out = new PrintStream(os);
    int port;
    try {
      if (params.length != 3) {
        throw new NumberFormatException();
      }
      port = Integer.parseInt(params[2]);
    } catch (NumberFormatException e) {
      out.println(getHelpMessage());
      return;
    }
    try {
      out.println(" connection " + processor.getConnection(params[0], params[1], port) + "  " + params[0] + ":" + params[1] + ":" + port);
    } catch (IOException e) {
      out.println(" cannot connect to " + params[1] + ":" + port + ": " + e.getMessage());
    }
    out.flush();
  }

  public String getName() {
    return "GET_P4_CONNECTION";
  }

  public String getGroup() {
    return "p4";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[] {"ZalmeFenShell"};
  }

  public String getHelpMessage() {
    return "Gives the P4 connection to a host and port, opened when there is none." + "\r\nUsage: " + getName() + " <layer> <host> <port>\r\n";
  }

}
