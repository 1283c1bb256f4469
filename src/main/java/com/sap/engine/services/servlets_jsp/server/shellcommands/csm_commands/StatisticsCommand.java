/*
 * Prints session statistics from SessionHelper for one of two types, "persistence" (index 0) or
 * "expiration" (index 1). The first argument is matched case-insensitively against TYPES to get
 * the type index. With one argument, listAllSessions(type) returns a queue whose entries are
 * printed and drained, and with two the second names a session domain and a single result string
 * is printed. An unknown type or a wrong argument count prints help, and exceptions print only
 * their message.
 */
package com.sap.engine.services.servlets_jsp.server.shellcommands.csm_commands;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.session.mbeans.helper.SessionHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Queue;

public class StatisticsCommand implements Command  {

    /**
     * The array index is the type code passed to SessionHelper, so the order of the entries
     * matters.
     */
    public static final String[] TYPES ={"persistence","expiration"};

    public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
        final PrintWriter pw = new PrintWriter(os, true);
        // Stays -1 when params[0] matches no entry, which leads to the help text later.
        int type = -1;
        if(params.length > 0) {
            for (int i = 0; i < TYPES.length ; i++) {
                if (TYPES[i].equalsIgnoreCase(params[0])) {
                    type = i;
                    break;
                }
            }
        }
        if(params.length == 1) {
            try {
                Queue<String> queue = null;
                // For an unknown type the queue stays null and the else branch prints help.
                if (type != -1)
                    queue = SessionHelper.listAllSessions(type);
                if (queue != null) {
                    // An empty queue gets a message per type: failed serialisations for
                    // persistence, invalidated sessions for expiration.
                    if (queue.isEmpty()) {
                        if (type == 0)
                            pw.println("There are no failed to serialize sessions");
                        else if (type == 1)
                            pw.println("There are no invalidated sessions");
                    }
                    // poll removes each entry as it is printed, so the queue is empty afterwards.
                    while (!queue.isEmpty()) {
                        pw.println(queue.poll());
                    }
                } else {
                    pw.println(getHelpMessage());
                }
            }
            catch (Exception e) {
                pw.println(e.getMessage());
            }
        }
        else if(params.length == 2) {
            try {
                String resultToPrint;
                // With a domain name SessionHelper returns one string, printed as is.
                if (type != -1)
                    resultToPrint = SessionHelper.listAllSessions(type, params[1]);
                else
                     resultToPrint = getHelpMessage();
                pw.println(resultToPrint);
            } catch (Exception e) {
                pw.println(e.getMessage());
            }
        }
        else {
            pw.println(getHelpMessage());
        }
    }

    public String getHelpMessage() {
        // States the command syntax, the two type names and what each lists.
        return "Show the number of invalidated and expired sessions.\n" +
                "Usage: STATISTICS <type> [SessionDomain]\n" +
                "mode - persistence(list of all session domains containing failed to serialize sessions)\n"+
                "       expiration(list of the percent of expired sessions of all sesion domains)" +
                "if the SessionDomain is specified the command list info about this SessionDomain only";
    }

    public String getName() {
        return "STATISTICS";
    }

    public String getGroup() {
        return "SESSION";
    }

    public String[] getSupportedShellProviderNames() {
        String[] names = {"ZalmeFenShell"};
        return names;
    }
}
