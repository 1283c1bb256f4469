/*
 * Prints the name of each session context from SessionHelper, then a blank line and the total,
 * ignoring any arguments.
 */
package com.sap.engine.services.servlets_jsp.server.shellcommands.csm_commands;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.session.SessionContext;
import com.sap.engine.session.mbeans.helper.SessionHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Iterator;

public class ListSessionContextsCommand implements Command {

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    PrintWriter pw = new PrintWriter(os, true);
    Iterator iter = SessionHelper.listSessionContexts();
    // Counted while iterating, so an empty result prints only the blank line and "Found 0 Session
    // Contexts!".
    int ctxCount = 0;
    while(iter.hasNext()) {
      ctxCount++;
      // Each element is cast to SessionContext.
      pw.println(((SessionContext)iter.next()).getName());
    }
    pw.println();
    pw.println("Found " + ctxCount + " Session Contexts!");
  }
  
  public String getHelpMessage() {
    return "Lists all available session contexts.\nUsage: LIST_SESSION_CONTEXTS\n";
  }
  
  public String getName() {
    return "LIST_SESSION_CONTEXTS";
  }

  public String getGroup() {
    return "SESSION";
  }

  public String[] getSupportedShellProviderNames() {
    String[] names = {"ZalmeFenShell"};
    return names;
  }
}
