/*
 * Shell command deploy_jms_library, which deploys one JMS library from jar files. The first
 * argument names the library and every later argument is an archive path. All paths go to a single
 * JmsManager.deployJmsLibrary call, so the library is reported as deployed or failed as a whole.
 */
package com.sap.engine.services.jmsconnector.command;

import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.jmsconnector.deploy.JmsManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class DeployLibrary extends JmsCommand {

    public DeployLibrary(JmsManager jmsManager) {
        super(jmsManager);
    }

    public String getName() {
        return "deploy_jms_library";
    }

    public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
        PrintStream out = new PrintStream(os);
        // At least a name and one file are required; "deploy_jms_library lib" on its own prints
        // usage.
        if ((params.length < 2) || (params[0].equals("-h")) ||
            (params[0].equals("-?")) || (params[0].equals("-help"))) {

            out.println(getHelpMessage());
        } else {
            // The array is one shorter than params because params[0] is the library name. For
            // example, "lib a.jar b.jar" gives files[0] = a.jar and files[1] = b.jar.
            SerializableFile[] files = new SerializableFile[params.length - 1];
            for (int i = 1; i < params.length; i++) {
                // The files are wrapped outside the try block, so an exception thrown here escapes
                // exec instead of being printed.
                files[i - 1] = new SerializableFile(params[i]);
            }
            try {
                jmsManager.deployJmsLibrary(params[0], files);
                out.println("JMS library " + params[0] + " deployed successfully.");
            } catch (Exception e) {
                out.println(e);
                e.printStackTrace(out);
            }
        }
    }

    public String getHelpMessage() {
        final StringBuilder msg = new StringBuilder("\n");
        msg.append("Registers a JMS library on the server." + "\n\n");
        msg.append("Usage: DEPLOY_JMS_LIBRARY <libraryName> <jarFiles>" + "\n\n");
        msg.append("Parameters:" + "\n\n");
        msg.append(
                "     <libraryName>  - an arbitrary name for the JMS library" +
                        "\n");
        msg.append(
                "     <jarFiles>     - archive file(s) that contains the classes of the JMS library");
        return msg.toString();
    }
}
