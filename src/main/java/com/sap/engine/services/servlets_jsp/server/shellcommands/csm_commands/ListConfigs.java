/*
 * Prints every SessionConfigurator entry as a table row under a fixed header, ignoring any
 * arguments.
 */
package com.sap.engine.services.servlets_jsp.server.shellcommands.csm_commands;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.session.mgmt.ConfigurationEntry;
import com.sap.engine.session.mgmt.SessionConfigurator;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Iterator;

public class ListConfigs implements Command {

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    PrintWriter pw = new PrintWriter(os, true);
    pw.println("Domain  |  Storage name  |  Mode");
	  pw.println("---------------------------------------------");
    // Entries are read in the collection's iteration order and cast, so each one must be a
    // ConfigurationEntry.
    Iterator iter = SessionConfigurator.entries().iterator();
    while(iter.hasNext()) {
      ConfigurationEntry entry = (ConfigurationEntry) iter.next();
      // Every single space in the description becomes a column separator, so "dom store mode"
      // prints as "dom | store | mode". A value containing its own spaces splits into extra
      // columns.
      String description = entry.describe().replaceAll(" ", " | ");
      pw.println(description);
    }
    pw.println();
  }
  
  public String getHelpMessage() {
    return "Lists configuration entries.\nUsage: LIST_CONFIGS";
  }
  
  public String getName() {
    return "LIST_CONFIGS";
  }

  public String getGroup() {
    return "SESSION";
  }

  public String[] getSupportedShellProviderNames() {
    String[] names = {"ZalmeFenShell"};
    return names;
  }
}
