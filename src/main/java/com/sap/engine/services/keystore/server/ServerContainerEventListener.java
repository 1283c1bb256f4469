/*
 * Responds to container events for the keystore service. When the shell interface appears, it
 * registers the given commands and keeps the id the shell returns; when the shell goes away or
 * stop is called, it unregisters them by that id. When the JMX service starts, all keystore MBeans
 * are registered on the MBeanServer it supplies, and they are unregistered when it stops. Every
 * service property change is declined.
 */
package com.sap.engine.services.keystore.server;

import com.sap.engine.frame.container.event.ContainerEventListenerAdapter;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.services.keystore.jmx.bean.KeystoreManager;

import java.util.Properties;

import javax.management.MBeanServer;

public class ServerContainerEventListener extends ContainerEventListenerAdapter {

    static final String SHELL_INTERFACE_NAME = "shell";
    static final String JMX_SERVICE_NAME = "jmx";
    public static final String[] DESIRED_MODULES = {SHELL_INTERFACE_NAME, JMX_SERVICE_NAME};

    /**
     * A value of -1 means no registration has happened yet, and stop_shell checks for it before
     * unregistering.
     */
    private int commandsId = -1;
    private ShellInterface shell = null;
    private Command[] commands = null;
    private KeyStoreServiceFrame frame = null;

    public ServerContainerEventListener(Command[] commands,  KeyStoreServiceFrame frame) {
        this.commands = commands;
        this.frame = frame;
    }

    public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
        if (interfaceName.equals(SHELL_INTERFACE_NAME)) {
            shell = (ShellInterface) interfaceImpl;
            // The shell returns this id, and the same id is needed later to unregister exactly
            // these commands.
            commandsId = shell.registerCommands(commands);
        }
    }

    @Override
    public void interfaceNotAvailable(String interfaceName) {
        if (interfaceName.equals(SHELL_INTERFACE_NAME)) {
          stop_shell();
        }
    }
    
    @Override
    public void serviceStarted(String serviceName, Object serviceInterface) {
        if (serviceName.equals(JMX_SERVICE_NAME)) {
            if(KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("  [JMX service Avaiable]");
        	// The JMX service's interface object is cast to the MBeanServer that the beans are
        	// registered on.
        	KeystoreManager.registerAllMBeans((MBeanServer)serviceInterface);
        }
    }

    @Override
    public void serviceStopped(String serviceName) {
        if (serviceName.equals(JMX_SERVICE_NAME)) {
            if(KeyStoreServiceFrame.inDebug()) KeyStoreServiceFrame.dump("  [JMX service UnAvaiable]");
            KeystoreManager.unregisterAllMBeans();
        }
    }

    @Override
    public boolean setServiceProperty(String key, String value) {
        // Declines the change by returning false.
        return false;
    }

    @Override
    public boolean setServiceProperties(Properties serviceProperties) {
        return false;
    }


    public void stop() {
        stop_shell();
    }

    private void stop_shell() {
        // Nothing happens when the shell never arrived or no id was recorded. Shell is set to
        // null, so a second stop or interface loss does not unregister again.
        if (shell != null && commandsId != -1) {
            shell.unregisterCommands(commandsId);
            shell = null;
        }
    }
}
