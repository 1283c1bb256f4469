/*
 * Shell command migrate_jms_apps, which runs UpgradeMigrator.migrateOld640Applications with the
 * service context and deploy communicator it holds. It ignores its arguments and uses the base
 * class's no-argument constructor, so the inherited jmsManager stays null.
 */
package com.sap.engine.services.jmsconnector.command;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.jmsconnector.container.UpgradeMigrator;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class Migrate extends JmsCommand {

    ApplicationServiceContext serviceContext;
    DeployCommunicator deployCommunicator;

    public Migrate(ApplicationServiceContext serviceContext, DeployCommunicator deployCommunicator) {
        this.serviceContext=serviceContext;
        this.deployCommunicator=deployCommunicator;
    }

    /**
     * exec reads the field at call time, so replacing the communicator here affects later runs.
     */
    public void setDeployCommunicator(
        DeployCommunicator deployCommunicator) {
        this.deployCommunicator = deployCommunicator;
    }


    public String getName() {
        return "migrate_jms_apps";
    }

    public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
      try {
        // Success prints nothing. On failure the stack trace goes to standard error and a one-line
        // message goes to the shell stream, which is created only in this branch.
        UpgradeMigrator.migrateOld640Applications(serviceContext,deployCommunicator);
      } catch (Exception e) {
        e.printStackTrace();
        PrintStream out = new PrintStream(os, true);
        out.println("Migration of old applications failed: " + e);
        out.flush();
      }

    }

    public String getHelpMessage() {
        return "migrate";
    }
}
