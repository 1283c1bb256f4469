/*
 * Shell command undeploy_jms_library, which fully removes deployed JMS libraries through
 * JmsManager.undeployJmsLibrary. Each argument is a library name handled independently, with a
 * success line or a failure report per name.
 */
package com.sap.engine.services.jmsconnector.command;

import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.jmsconnector.deploy.JmsManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class UndeployLibrary extends JmsCommand {

    public UndeployLibrary(JmsManager jmsManager) {
        super(jmsManager);
    }

    public String getName() {
        return "undeploy_jms_library";
    }

    public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
        PrintStream out = new PrintStream(os);
        // A help flag is recognised only as the first argument; with no arguments, usage is
        // printed.
        if ((params.length != 0) && (!(params[0].equals("-h"))) &&
            (!(params[0].equals("-?"))) && (!(params[0].equals("-help")))) {
            for (String libraryName : params) {
                try {
                    jmsManager.undeployJmsLibrary(libraryName);
                    out.println("Jms library " + libraryName +
                                " undeployed successfully.");
                } catch (Exception e) {
                    // The failing name is printed before the exception so it can be matched up
                    // when several libraries are removed in one call; later names are still
                    // attempted.
                    out.println("Can not undeploy " + libraryName);
                    out.println(e);
                    e.printStackTrace(out);
                }
            }
        } else {
            out.println(getHelpMessage());
        }
    }

    public String getHelpMessage() {
        final StringBuilder msg = new StringBuilder("\n");
        msg.append(
            "Removes completely a JMS library previously deployed on the server."+
            "\n\n");
        msg.append("Usage: UNDEPLOY_JMS_LIBRARY <libraryNames>"+"\n\n");
        msg.append("Parameters:" + "\n\n");
        msg.append(
            "     <libraryNames>     - the names of the JMS libraries to be "+
            "unregistered"+ "\n");
        return msg.toString();
    }

}
