/*
 * With no arguments, prints a table of HTTP sessions from SessionHelper.listHTTPSessions, or a
 * notice when there are none. Any argument prints help, and any exception prints its message.
 */
package com.sap.engine.services.servlets_jsp.server.shellcommands.csm_commands;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.session.mbeans.helper.SessionHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.HashSet;

public class ListSessionsCommand implements Command {

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    PrintWriter pw = new PrintWriter(os, true);
    if(params.length == 0) {
      try {
        // Rows arrive as string arrays in a HashSet, so the output order is not defined. Each
        // array needs at least five entries, in header order.
        HashSet<String[]> httpSessions = SessionHelper.listHTTPSessions("http");
        if (httpSessions.isEmpty()) {
          pw.println("There are no sessions.");
        } else {
          // Right-aligned columns of widths 12, 25, 4, 20 and 8. The header is printed only when
          // there is at least one session.
          pw.format("%1$12s %2$25s %3$4s %4$20s %5$8s\n", "Id Hash", "Domain Name","AR", "Last Accessed", "Timeout");
          pw.println("----------------------------------------------------------------------------");
          for(String[] client : httpSessions) {
            pw.format("%1$12s %2$25s %3$4s %4$20s %5$8s\n", client[0], client[1], client[2], client[3], client[4]);
          }
        }
      } catch (Exception e) {
        pw.println(e.getMessage());
      }
    } else {
      pw.println(getHelpMessage());
    }
  }

  public String getHelpMessage() {
    return "Information for all http sessions on the server.\nUsage: LIST_SESSIONS\n";
  }
  
  public String getName() {
    return "LIST_SESSIONS";
  }

  public String getGroup() {
    return "SESSION";
  }

  public String[] getSupportedShellProviderNames() {
    String[] names = {"ZalmeFenShell"};
    return names;
  }
}
