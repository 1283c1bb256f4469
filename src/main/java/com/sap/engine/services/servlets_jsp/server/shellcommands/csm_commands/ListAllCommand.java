/*
 * Browses session contexts, domains and session IDs by path through SessionHelper.listAll and
 * prints one line for each returned object. Contexts and domains print their names, and other
 * objects print their toString.
 */
package com.sap.engine.services.servlets_jsp.server.shellcommands.csm_commands;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.session.SessionContext;
import com.sap.engine.session.mbeans.helper.SessionHelper;
import com.sap.engine.session.runtime.http.HttpSessionDomain;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.util.Iterator;

public class ListAllCommand implements Command {

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    PrintWriter pw = new PrintWriter(os, true);
    String parameter = "";
    // Only a single argument is used as the path. With none or several, the path stays empty,
    // which the help text describes as showing the available contexts.
    if(params.length == 1) {
      parameter = params[0];
      // The shell argument uses '$' as the separator, and it is turned into '%', so "ctx$dom$sub"
      // becomes "ctx%dom%sub".
      parameter = parameter.replace('$', '%');
    }
    try {
      Iterator iter = SessionHelper.listAll(parameter);
      while(iter.hasNext()) {
        Object obj = iter.next();
        Class objClass = obj.getClass();
        // Compares exact classes, so a subclass of SessionContext or HttpSessionDomain falls
        // through to the toString branch.
        if(objClass.equals(SessionContext.class)) {
          pw.println(((SessionContext)obj).getName());
        } else if(objClass.equals(HttpSessionDomain.class)) {
          pw.println(((HttpSessionDomain)obj).getName());
        } else {
          pw.println(obj);
        }
      }
      pw.println();
    } catch (RemoteException e) {
      pw.println(e.getMessage());
    }
  }

  public String getHelpMessage() {
    return "List all available session IDs for the given session context and session domain.\nUsage: LIST_ALL [path]\nParams: path - the path for browsing sessions/domains. Path separator char is '%'.\n        It has the following format: [context_name]%[domain_name]%...%[subdomain_name]"+
      "        If it is an empty string - it shows the available contexts.\n";
  }
  
  public String getName() {
    return "LIST_ALL";
  }

  public String getGroup() {
    return "SESSION";
  }

  public String[] getSupportedShellProviderNames() {
    String[] names = {"ZalmeFenShell"};
    return names;
  }
}
