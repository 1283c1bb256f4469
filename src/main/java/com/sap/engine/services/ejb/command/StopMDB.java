/*
 * Stops every message-driven bean on this server node as the shell command "stop_mdb". It walks
 * three levels of descriptors, from each deployed application to each EJB jar to each deployment
 * descriptor, and calls stopMDB on the message container of each message-driven one. It reports
 * one line, success or failure, to the caller's output stream.
 */
package com.sap.engine.services.ejb.command;

import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.message.MessageContainer;
import com.sap.tc.logging.Location;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class StopMDB extends EJBCommand {

    private static final Location LOCATION = Location.getLocation(StopMDB.class);

    public String getName() {
        return "stop_mdb";
    }

    /**
     * The args array is never read, so any arguments given to the command are ignored.
     */
    public void exec(final Environment environment,
        final InputStream inputStream,
        final OutputStream outputStream,
        String[] args) {
        
        PrintStream out = new PrintStream(outputStream);

        // One try block covers the whole walk, so an exception from any descriptor ends it. Beans
        // stopped before that point stay stopped, and the success line is not printed.
        try {
            ApplicationDescriptor[] appDescs = super.ejbEnv.getEJBAdmin().getAllApplications();

            for (int i = 0; i < appDescs.length; i++) {
                ApplicationDescriptor appDesc = appDescs[i];
                EJBJarDescriptor[] ejbJarDescs = appDesc.getEJBJarDescriptors();

                for (int j = 0; j < ejbJarDescs.length; j++) {
                    EJBJarDescriptor ejbJarDesc = ejbJarDescs[j];
                    DeploymentDescriptor[] deploymentDescs = ejbJarDesc.getDDescriptors();

                    for (int k = 0; k < deploymentDescs.length; k++) {
                        DeploymentDescriptor deploymentDesc = deploymentDescs[k];
                        // Only message-driven descriptors are touched. The cast assumes their
                        // container boot is a MessageContainer; any other type throws and is
                        // caught below.
                        if (deploymentDesc instanceof MessageDrivenDescriptor) {
                            MessageContainer messageContainer = (MessageContainer) deploymentDesc.getContainerBoot();
                            // A descriptor with no container is skipped and is not reported as a
                            // failure.
                            if (messageContainer != null) {
                                messageContainer.stopMDB();
                            }
                        }
                    }
                }
            }

            out.println("Command successfully executed.");
        } catch (Exception e) {
            out.println("Command cannot be executed. Reason: " + e.toString());
            // The user sees only the exception's toString, while the full throwable is traced at
            // severity 500 with an empty message.
            LOCATION.traceThrowableT(500, "", e);
        }
    }

    public String getHelpMessage() {
        return "This command stops the mdbs on the server where it is invoked. In case when the destination type is Topic the command " +
                "start_mdb should be invoked on another server node in the cluster.\n\n" +
                "Usage: stop_mdb";
    }

    public String[] getSupportedShellProviderNames() {
        return null;
    }
    
}
