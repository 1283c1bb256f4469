package com.sap.engine.services.rmi_p4.dispatcher.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.rmi_p4.dispatcher.P4SessionProcessor;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Shell command of the P4 service on a dispatcher node: lists the P4 connections of clients, each
 * with its profile (layer:host:port) and its connection id.
 */
public class ListConnections implements Command {

  private P4SessionProcessor processor;

  public ListConnections(P4SessionProcessor processor) {
    this.processor = processor;
  }

  public void exec(Environment env, InputStream in, OutputStream os, String[] params) {
    PrintStream out = new PrintStream(os);
    if (params.length > 0) {
      out.println(getHelpMessage());
      return;
    }
    Hashtable connections = processor.getConnections();
    synchronized (connections) {
      if (connections.isEmpty()) {
        out.println(" none");
      }
      for (Enumeration keys = connections.keys(); keys.hasMoreElements();) {
        String profile = (String) keys.nextElement();
        out.println(" " + connections.get(profile) + "  " + profile);
      }
    }
    out.flush();
  }

  public String getName() {
    return "LIST_P4_CONNECTIONS";
  }

  public String getGroup() {
    return "p4";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[] {"ZalmeFenShell"};
  }

  public String getHelpMessage() {
    return "Lists the P4 connections of clients: connection id and profile (layer:host:port)." + "\r\nUsage: " + getName() + "\r\n";
  }

}
