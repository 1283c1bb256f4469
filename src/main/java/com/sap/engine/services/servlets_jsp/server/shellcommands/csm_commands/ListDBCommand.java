/*
 * Queries persisted session data through DBMonitoring with exactly one argument. ALL lists
 * domains, SESSIONS lists domains with their session counts, and any other value is taken as a
 * domain whose sessions are listed. An empty result prints a message rather than nothing, and any
 * other argument count prints help.
 */
package com.sap.engine.services.servlets_jsp.server.shellcommands.csm_commands;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.session.telnet.DBMonitoring;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ListDBCommand implements Command {

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    PrintWriter pw = new PrintWriter(os, true);
    if(params.length == 1) {
      // Upper-casing with Locale.ENGLISH makes the keywords match in any case, whatever the
      // default locale. It also means that a domain named "all" or "sessions", in any case, is
      // taken as the keyword and cannot be listed by name.
      if (params[0].toUpperCase(Locale.ENGLISH).equals("ALL")) {
        try {
          Set<String> domains = DBMonitoring.listDbDomains();

          if(domains.size() == 0) {
            pw.println("No domains in database");
          } else {
            for (String str : domains) {
              pw.println(str);
            }
          }
        } catch (SQLException e) {
          pw.println(e.getMessage());
        }
      }
      else if(params[0].toUpperCase(Locale.ENGLISH).equals("SESSIONS")) {
        try {
          Map<String, Integer> domains = DBMonitoring.domainsWithSessions();

          if(domains.size() == 0) {
            pw.println("No domains containing sessions in database");
          } else {
            for (Map.Entry<String, Integer> entry : domains.entrySet()) {
              // Each line is the domain name, a space, and its count.
              pw.println(entry.getKey() + " " + entry.getValue());
            }
          }
        } catch (SQLException e) {
          pw.println(e.getMessage());
        }
      }
      else {
        try {
          Set<String> sessions = DBMonitoring.listDbSessions(params[0]);

          if(sessions.size() == 0) {
            pw.println("Domain does not contain any session in database");
          } else {
            for (String s : sessions) {
              pw.println(s);
            }
          }
        } catch (IllegalArgumentException iae) {
          pw.println("No such domain");
        } catch (SQLException e) {
          pw.println(e.getMessage());
        }
      }
    } else {
      pw.println(getHelpMessage());
    }
  }

  public String getHelpMessage() {
    return "List database.\nUsage: LIST_DB ALL - list all domains in the db\nLIST_DB SESSIONS - list all domains containing sessions\nLIST_DB <SessionDomain> - list all sessions in the specified SessionDomain";
  }
  
  public String getName() {
    return "LIST_DB";
  }

  public String getGroup() {
    return "SESSION";
  }

  public String[] getSupportedShellProviderNames() {
    String[] names = {"ZalmeFenShell"};
    return names;
  }
}
