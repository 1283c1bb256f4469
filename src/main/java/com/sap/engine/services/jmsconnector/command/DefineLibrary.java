/*
 * Shell command define_jms_library, which registers already-deployed libraries as JMS libraries
 * through JmsManager.defineJmsLibrary. Every argument is a library name and is handled on its own.
 * A failure prints the exception and stack trace, and the loop continues with the next name.
 */
package com.sap.engine.services.jmsconnector.command;

import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.jmsconnector.deploy.JmsManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class DefineLibrary extends JmsCommand {

    public DefineLibrary(JmsManager jmsManager) {
        super(jmsManager);
    }

    public String getName() {
        return "define_jms_library";
    }

    public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
        PrintStream out = new PrintStream(os);
        // Help is shown when there are no arguments or the first one is -h, -? or -help. A help
        // flag in a later position is treated as a library name.
        if ((params.length != 0) && !(params[0].equals("-h")) &&
            !(params[0].equals("-?")) && !(params[0].equals("-help"))) {
            for (String libName : params) {
                try {
                    // Each name is in its own try block. For example, with "a b" where a fails,
                    // a's error is printed and b is still defined.
                    jmsManager.defineJmsLibrary(libName);
                    out.println("Library " + libName +
                            " successfully defined as jms library.");
                } catch (Exception e) {
                    // Failures go to the shell output instead of being rethrown, so exec itself
                    // never reports an error to its caller.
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
            "Registers a previously deployed library as a JMS library."+
            "\n\n");
        msg.append("Usage: DEFINE_JMS_LIBRARY <libraryNames>" + "\n\n");
        msg.append("Parameters:" + "\n\n");
        msg.append(
            "     <libraryNames>     - the names of one or more libraries that "+
            "you want to register as JMS libraries" + "\n");
        return msg.toString();
    }
}
