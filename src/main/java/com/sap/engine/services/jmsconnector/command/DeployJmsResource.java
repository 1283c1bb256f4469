/*
 * Shell command deploy_jms_resource, which deploys connection factories or destinations described
 * in XML files. Each argument is a file path that is wrapped in a SerializableFile and passed to
 * JmsManager.deployJmsResource, one file at a time. Success and failure are reported per path, and
 * "Command exits." follows once all paths have been tried.
 */
package com.sap.engine.services.jmsconnector.command;

import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.jmsconnector.deploy.JmsManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class DeployJmsResource extends JmsCommand {

    public DeployJmsResource(JmsManager jmsManager) {
        super(jmsManager);
    }

    public String getName() {
        return "deploy_jms_resource";
    }

    public void exec(Environment env, InputStream is, OutputStream os, String[] params) {

        PrintStream out = new PrintStream(os);
        if ((params.length == 0) || (params[0].equals("-h")) ||
            (params[0].equals("-?")) || (params[0].equals("-help"))) {

            out.println(getHelpMessage());
        } else {
            out.println();
            // Each path has its own try block, so a bad file is reported with its path and the
            // remaining files are still deployed.
            for (int i = 0; i < params.length; i++) {
                try {
                    // The path is not validated here; any exception raised while wrapping or
                    // deploying it is caught below.
                    jmsManager.deployJmsResource(new SerializableFile(params[i]));
                    out.println(params[i] + " loaded.");
                }catch (Exception e) {
                    out.println("Can not deploy  " + params[i]);
                    out.println(e);
                    e.printStackTrace(out);
                }
            }
            out.println("Command exits.");
        }
    }

    public String getHelpMessage() {
        final StringBuilder msg = new StringBuilder("\n");
        msg.append("Deploys a JMS ConnectionFactory or JMS Destination "+
            "defined in the specified descriptor XML file." + "\n\n");
        msg.append("Usage: DEPLOY_JMS_RESOURCE <xmlFiles>" + "\n\n");
        msg.append("Parameters:" + "\n\n");
        msg.append(
            "     <xmlFiles>     - the paths to the XML files that describes "+
            "the resource to be deployed" +
            "\n");
        return msg.toString();
    }
}
