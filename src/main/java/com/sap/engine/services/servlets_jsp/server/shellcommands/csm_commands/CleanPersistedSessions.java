/*
 * With no arguments, calls SessionHelper.clean_persisted_sessions and prints the returned number
 * followed by "records deleted". Any argument prints the help text instead, and an exception
 * prints only its message.
 */
package com.sap.engine.services.servlets_jsp.server.shellcommands.csm_commands;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.session.mbeans.helper.SessionHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

public class CleanPersistedSessions implements Command {

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    // Autoflush sends each println to the caller's stream at once. The writer is never closed, so
    // that stream stays open.
    PrintWriter pw = new PrintWriter(os, true);
    if(params.length == 0) {
      try {
        int res = SessionHelper.clean_persisted_sessions();
        pw.println(res + " records deleted");
      } catch (Exception e) {
        pw.println(e.getMessage());
      }
    } else {
      pw.println(getHelpMessage());
    }
  }

  public String getGroup() {
    return "SESSION";
  }
  
  public String getHelpMessage() {
    return "Cleans persisted http sessions from database.\nUsage: CLEAN_PERSISTED_SESSIONS\n";
  }

  public String getName() {
    return "CLEAN_PERSISTED_SESSIONS";
  }

  public String[] getSupportedShellProviderNames() {
    String[] names = new String[1];
    names[0] = "ZalmeFenShell";
    return names;
  }
}
