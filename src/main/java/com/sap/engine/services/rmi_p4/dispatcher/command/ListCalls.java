package com.sap.engine.services.rmi_p4.dispatcher.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.rmi_p4.dispatcher.CallIdentificator;
import com.sap.engine.services.rmi_p4.dispatcher.P4SessionProcessor;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Shell command of the P4 service on a dispatcher node: lists the calls of clients that wait for
 * the reply of a server node, per connection (or of the connection whose id is given).
 */
public class ListCalls implements Command {

  private P4SessionProcessor processor;

  public ListCalls(P4SessionProcessor processor) {
    this.processor = processor;
  }

  public void exec(Environment env, InputStream in, OutputStream os, String[] params) {
    PrintStream out = new PrintStream(os);
    Integer only = null;
    if (params.length > 1) {
      out.println(getHelpMessage());
      return;
    }
    if (params.length == 1) {
      try {
        only = Integer.valueOf(params[0]);
      } catch (NumberFormatException e) {
        out.println(getHelpMessage());
        return;
      }
    }
    Hashtable calls = processor.getCalls();
    int listed = 0;
    for (Enumeration ids = calls.keys(); ids.hasMoreElements();) {
      Integer id = (Integer) ids.nextElement();
      if (only != null && !only.equals(id)) {
        continue;
      }
      out.println(" connection " + id + ":");
      Hashtable ofConnection = (Hashtable) calls.get(id);
      for (Enumeration c = ofConnection.keys(); c.hasMoreElements();) {
        CallIdentificator call = (CallIdentificator) c.nextElement();
        out.println("   call " + call.getCallId() + " on server node " + ofConnection.get(call));
        listed++;
      }
    }
    if (listed == 0) {
      out.println(" none");
    }
    out.flush();
  }

  public String getName() {
    return "LIST_P4_CALLS";
  }

  public String getGroup() {
    return "p4";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[] {"ZalmeFenShell"};
  }

  public String getHelpMessage() {
    return "Lists the P4 calls that wait for the reply of a server node, per client connection." + "\r\nUsage: " + getName() + " [connection id]\r\n";
  }

}
