/*
 * Shell command undefine_jms_library, which removes libraries from the registered JMS libraries
 * through JmsManager.undefineJmsLibrary. Each argument is a library name processed on its own. A
 * failure prints the exception and its stack trace and does not stop the remaining names.
 */
package com.sap.engine.services.jmsconnector.command;

import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.jmsconnector.deploy.JmsManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class UndefineLibrary extends JmsCommand {

    public UndefineLibrary(JmsManager jmsManager) {
        super(jmsManager);
    }

    public String getName() {
        return "undefine_jms_library";
    }

    public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
        PrintStream out = new PrintStream(os);
        // Usage is printed for an empty argument list or a help flag in the first position; flags
        // elsewhere are treated as names.
        if ((params.length != 0) && !(params[0].equals("-h")) &&
            !(params[0].equals("-?")) && !(params[0].equals("-help"))) {
            for (int i = 0; i < params.length; i++) {
                try {
                    // If one name fails, the later names are still processed; for example, with "x
                    // y" where x fails, y is still undefined.
                    jmsManager.undefineJmsLibrary(params[i]);
                    out.println(
                            "Library " + params[i] + " successfully undefined.");
                } catch (Exception e) {
                    // Errors are written to the shell output rather than thrown, so the caller of
                    // exec sees no failure.
                    out.println(e);
                    e.printStackTrace(out);
                }
            }
        } else {
            out.println(getHelpMessage());
        }
    }

    public String getHelpMessage() {
        final StringBuilder msg = new StringBuilder(
            "\n");
        msg.append(
            "Removes a library from the list of registered JMS libraries." +
                    "\n\n");
        msg.append("Usage: UNDEFINE_JMS_LIBRARY <libraryNames>" + "\n\n");
        msg.append("Parameters:" + "\n\n");
        msg.append(
                "     <libraryNames>    - the names of one or more JMS libraries "+
                "that you want to unregister" + "\n");
        return msg.toString();
    }
}
