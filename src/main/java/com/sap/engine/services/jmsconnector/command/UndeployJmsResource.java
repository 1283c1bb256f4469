/*
 * Shell command undeploy_jms_resource, which removes applications together with any JMS connection
 * factories and destinations in them. Each argument is an application name passed to
 * JmsManager.undeployJmsResource on its own. Each name gets its own success or failure line.
 */
package com.sap.engine.services.jmsconnector.command;

import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.jmsconnector.deploy.JmsManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class UndeployJmsResource extends JmsCommand {

    public UndeployJmsResource(JmsManager jmsManager) {
        super(jmsManager);
    }

    public String getName() {
        return "undeploy_jms_resource";
    }

    public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
        PrintStream out = new PrintStream(os);
        // Usage is printed when there are no arguments or the first one is -h, -? or -help.
        if ((params.length != 0) && !(params[0].equals("-h")) &&
            !(params[0].equals("-?")) && !(params[0].equals("-help"))) {
            out.println();
            // One failing application does not stop the rest: its name, the exception and the
            // stack trace are printed, then the loop continues.
            for (String appName : params) {
                try {
                    jmsManager.undeployJmsResource(appName);
                    out.println(appName + " undeployed.");
                } catch (Exception e) {
                    out.println("Can not undeploy " + appName);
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
            "Removes the application and the JMS ConnectionFactory and "+
            "Destination objects in it (if any)."+
            "\n\n");
        msg.append("Usage: UNDEPLOY_JMS_RESOURCE <applicationNames>" + "\n\n");
        msg.append("Parameters:" + "\n\n");
        msg.append(
            "     " +
            "<applicationNames>     - the names of the applications to be destroyed" +
                "\n");
        return msg.toString();
    }
}
