package com.sap.engine.services.keystore.dispatcher;

import com.sap.engine.frame.container.event.ContainerEventListenerAdapter;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;

/**
 * Registers the dispatcher's keystore shell commands when the interface shell appears and
 * unregisters them when it disappears or the service stops.
 */
public class DispatcherContainerEventListener extends ContainerEventListenerAdapter {

  static final String SHELL_INTERFACE_NAME = "shell";

  private Command[] commands = null;

  private ShellInterface shell = null;

  private int commandsId = -1;

  public DispatcherContainerEventListener(Command[] commands) {
    this.commands = commands;
  }

  public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
    if (interfaceName.equals(SHELL_INTERFACE_NAME)) {
      shell = (ShellInterface) interfaceImpl;
      commandsId = shell.registerCommands(commands);
    }
  }

  public void interfaceNotAvailable(String interfaceName) {
    if (interfaceName.equals(SHELL_INTERFACE_NAME)) {
      stop();
    }
  }

  public void stop() {
    if (shell != null && commandsId != -1) {
      shell.unregisterCommands(commandsId);
      shell = null;
      commandsId = -1;
    }
  }
}
