/*
 * Deletes persisted sessions through DBMonitoring. The argument ALL, in any case, removes
 * everything, and any other single argument names one domain to remove. Other argument counts
 * print help.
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

public class RemoveDBCommand implements Command {

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    PrintWriter pw = new PrintWriter(os, true);
    if(params.length == 1) {
      try {
        // Locale.ENGLISH keeps the keyword test independent of the default locale.
        if (params[0].toUpperCase(Locale.ENGLISH).equals("ALL")) {
          // Success prints nothing, so empty output means the removal returned normally.
          DBMonitoring.removeDBAll();
        }
        else {
          DBMonitoring.removeDBDomain(params[0]);
        }
      } catch (IllegalArgumentException iae) {
        pw.println("No such domain");
      } catch (SQLException e) {
        pw.println(e.getMessage());
      }
    } else {
      pw.println(getHelpMessage());
    }
  }

  public String getHelpMessage() {
    return "Remove sessions from database.\nUsage: REMOVE_DB ALL - remove all sessions from the database\nREMOVE_DB <SessionDomain> - remove all SessionDomain Sessions from the database";
  }
  
  public String getName() {
    return "REMOVE_DB";
  }

  public String getGroup() {
    return "SESSION";
  }

  public String[] getSupportedShellProviderNames() {
    String[] names = {"ZalmeFenShell"};
    return names;
  }
}
