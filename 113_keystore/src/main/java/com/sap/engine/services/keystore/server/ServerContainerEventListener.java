/*
 * Listens for container events and keeps the keystore shell commands registered while the shell
 * interface exists. When the shell appears, it builds the commands around the local keystore
 * manager, registers them and keeps the returned id. When the shell disappears, or stop is called,
 * the commands are unregistered once. Changes to service properties are always rejected.
 */
package com.sap.engine.services.keystore.server;

import com.sap.engine.frame.container.event.ContainerEventListenerAdapter;
import com.sap.engine.frame.container.registry.ObjectRegistry;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.services.keystore.impl.AbstractKeystoreManager;

import java.util.Properties;

public class ServerContainerEventListener extends ContainerEventListenerAdapter {

  static final String SHELL_INTERFACE_NAME = "shell";

  /**
   * -1 means no commands have been registered.
   */
  private int commandsId = -1;

  private ShellInterface shell = null;

  private AbstractKeystoreManager localKeystoreManager = null;

  public ServerContainerEventListener( AbstractKeystoreManager keyForGetter, ObjectRegistry objectRegistry ) {
    localKeystoreManager = keyForGetter;
  }

  public void interfaceAvailable( String interfaceName, Object interfaceImpl ) {
    if ( interfaceName.equals( SHELL_INTERFACE_NAME ) ) {
        shell = ( ShellInterface ) interfaceImpl;
        // The id returned here is what unregisterCommands later needs.
        commandsId = shell.registerCommands( new Commands( localKeystoreManager ).getAvailableCommands() );
    }
  }

  public void interfaceNotAvailable( String interfaceName ) {
    if ( interfaceName.equals( SHELL_INTERFACE_NAME ) ) {
        stop_shell();
    }
  }

  /**
   * Always false: this listener accepts no property changes.
   */
  public boolean setServiceProperty( String key, String value ) {
    return false;
  }

  public boolean setServiceProperties( Properties serviceProperties ) {
    return false;
  }

  public void stop() {
    stop_shell();
  }

  private void stop_shell() {
    if ( shell != null && commandsId != -1 ) {
      shell.unregisterCommands( commandsId );
      // Clearing shell makes a second call, such as stop after interfaceNotAvailable, do nothing.
      shell = null;
    }
  }
}
