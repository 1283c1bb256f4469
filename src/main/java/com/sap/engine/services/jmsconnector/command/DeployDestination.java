/*
 * Shell command deploy_destination, which creates and deploys a JMS destination through
 * JmsManager.createAndDeployDestination. Arguments are positional: application name, factory name,
 * destination name, then optional user and password. Fewer than three arguments, or a help flag
 * first, prints usage instead.
 */
package com.sap.engine.services.jmsconnector.command;

import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.jmsconnector.deploy.JmsManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class DeployDestination extends JmsCommand {

    public DeployDestination(JmsManager jmsManager) {
        super(jmsManager);
    }

    public String getName() {
        return "deploy_destination";
    }

    public void exec(Environment env, InputStream is, OutputStream os, String[] params) {

        PrintStream out = new PrintStream(os);

        // Arguments beyond the fifth are ignored, and a help flag counts only in the first
        // position.
        if ((params.length < 3) || (params[0].equals("-h")) ||
            (params[0].equals("-?")) || (params[0].equals("-help"))) {

            out.println(getHelpMessage());
        } else {
            out.println();

            try {
                // Missing credentials become empty strings. For example, "app cf dest admin"
                // passes user "admin" and password "", while "app cf dest" passes "" for both.
                String user = (params.length <= 3) ? "" : params[3];
                String password = (params.length <= 4) ? "" : params[4];
                jmsManager.createAndDeployDestination(params[0], params[1],
                        params[2], user, password);
            }catch (Exception e) {
                out.println(e);
                e.printStackTrace(out);
            }
            out.println("Command exits.");
        }
    }

    public String getHelpMessage() {
        final StringBuilder msg = new StringBuilder("\n");
        msg.append("Creates a JMS Destination object with the specified " +
                "parameters and deploys it on the server." + "\n\n");
        msg.append(
            "Usage: DEPLOY_DESTINATION "+
            "<applicationName><factoryName><destinationName>[user][password]"+
             "\n\n");
        msg.append("Parameters:" + "\n\n");
        msg.append(
            "     <applicationName>    - name of the application to which "+
            "the Destination object is associated"+ "\n");
        msg.append(
            "     <factoryName>        - name of the used ConnectionFactory"+
            "\n");
        msg.append(
            "     <destinationName>    - destination object name"+
            "\n");
        msg.append(
            "     [user]               - user name (for JMS Provider security)" +
            "\n");
        msg.append("     [password]           - password" + "\n");
        return msg.toString();
    }
}
