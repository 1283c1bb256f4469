/*
 * Prints a table of client contexts from SessionHelper, or, with the arguments "curr id", the
 * current client id. Other argument lists print help, and an error from either call prints only
 * the exception message.
 */
package com.sap.engine.services.servlets_jsp.server.shellcommands.csm_commands;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.session.mbeans.helper.SessionHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.HashSet;

public class ListClientsCommand implements Command {

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    PrintWriter pw = new PrintWriter(os, true);
    if(params.length == 0) {
      try {
        HashSet<String[]> clientContexts = SessionHelper.listClientContexts();
        // Right-aligned columns of widths 12, 14, 16, 20, 4 and 5. Each row array must hold at
        // least six strings, in header order.
        pw.format("%1$12s %2$14s %3$16s %4$20s %5$4s %6$5s\n", "Id Hash", "User Name","IP", "Last Accessed", "TRC", "HTTP");
        pw.println("----------------------------------------------------------------------------");
        // Rows come from a HashSet, so their order is not defined.
        for(String[] client : clientContexts) {
          pw.format("%1$12s %2$14s %3$16s %4$20s %5$4s %6$5s\n", client[0], client[1], client[2], client[3], client[4], client[5]);
        }
      } catch (Exception e) {
        pw.println(e.getMessage());
      }
    } else if(params.length == 2 && "curr".equals(params[0]) && "id".equals(params[1])) {
      try {
        pw.println(SessionHelper.getCurrentClientId());
      } catch (Exception e) {
        pw.println(e.getMessage());
      }
    } else {
      pw.println(getHelpMessage());
    }
  }

  public String getHelpMessage() {
    return "Information for all clients on the server.\nUsage: LIST_CLIENTS_INFO\n";
  }
  
  public String getName() {
    return "LIST_CLIENTS_INFO";
  }

  public String getGroup() {
    return "SESSION";
  }

  public String[] getSupportedShellProviderNames() {
    String[] names = {"ZalmeFenShell"};
    return names;
  }
}
