/*
 * Base for the connector's shell commands. It holds the JmsManager that subclasses call and fixes
 * their group as jmsconnector and their provider list as ZalmeFenShell.
 */
package com.sap.engine.services.jmsconnector.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.services.jmsconnector.deploy.JmsManager;

public abstract class JmsCommand implements Command {
    protected JmsManager jmsManager;

    /**
     * Leaves jmsManager null; Migrate uses this constructor.
     */
    public JmsCommand() {
    }

    public JmsCommand(JmsManager jmsManager) {
        this.jmsManager = jmsManager;
    }

    public String getGroup() {
        return "jmsconnector";
    }

    public String[] getSupportedShellProviderNames() {
        return new String[]{"ZalmeFenShell"};
    }

}
