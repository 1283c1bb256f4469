/*
 * Takes exactly one session context name and prints the name of each domain that
 * SessionHelper.listDomains returns for it, followed by a count. Any other argument count prints
 * help.
 */
package com.sap.engine.services.servlets_jsp.server.shellcommands.csm_commands;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.session.SessionDomain;
import com.sap.engine.session.mbeans.helper.SessionHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.util.Iterator;

public class ListDomainsCommand implements Command {

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    PrintWriter pw = new PrintWriter(os, true);
    if(params.length == 1) {
      try {
        Iterator iter = SessionHelper.listDomains(params[0]);
        // Counted while iterating, so three domains give three name lines, a blank line and "Found
        // 3 Domains!", and an empty result prints "Found 0 Domains!".
        int domainCount = 0;
        while(iter.hasNext()) {
          domainCount++;
          // Each element is cast to SessionDomain.
          pw.println(((SessionDomain)iter.next()).getName());
        }
        pw.println();
        pw.println("Found " + domainCount + " Domains!");
      } catch (RemoteException e) {
        pw.println(e.getMessage());
      }
    } else {
      pw.println(getHelpMessage());
    }
  }

  public String getHelpMessage() {
    return "List all available domains for the given session context.\nUsage: LIST_DOMAINS session_context_name\nParams: session_context_name - the name of the session context.\n";
  }
  
  public String getName() {
    return "LIST_DOMAINS";
  }

  public String getGroup() {
    return "SESSION";
  }

  public String[] getSupportedShellProviderNames() {
    String[] names = {"ZalmeFenShell"};
    return names;
  }
}
