package com.sap.engine.services.jmx;

import com.sap.engine.frame.container.event.ContainerEventListener;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.services.jmx.shellcmd.QueryNamesCommand;

import java.util.Properties;

/**
 * Dynamically registers and unregisters the JMX shell commands
 */
public class ShellInterfaceEventListener implements ContainerEventListener{

  private static final String SHELL_INTERFACE_NAME = "shell";

  private static final String JMX_SERVICE_NAME = "jmx";

  private final JmxFrame frame;

  private ShellInterface shell = null;

  private int shellCommandsId = -1;

  private final Command[] commands;

  /**
   * The listener is created by the JMX service object. Retrieving the {@link ShellInterface} from the object registry is split between here and {@link #interfaceAvailable(String, Object)}
   * due to the assumption that the shell interface might be not available at this time.
   * @param frame the JMX frame
   */
  public ShellInterfaceEventListener( JmxFrame frame ){
    this.frame = frame;
    this.commands = new Command[ 1 ];
    this.commands[ 0 ] = new QueryNamesCommand( frame.getContainerContext().getObjectRegistry() );

    registerShellCommands( frame.getContainerContext().getObjectRegistry().getProvidedInterface( SHELL_INTERFACE_NAME ) );

  }

  private synchronized void unregisterShellCommands(){
    if ( null != this.shell ){
      this.shell.unregisterCommands( this.shellCommandsId );
      this.shellCommandsId = -1;
      this.shell = null;
    }
  }

  private synchronized void registerShellCommands( Object anInterface ){
    if ( anInterface instanceof ShellInterface && this.shell == null ){
      this.shell = (ShellInterface)anInterface;
      this.shellCommandsId = this.shell.registerCommands( this.commands );
    }
  }

  public void interfaceAvailable(String intfName, Object intfObj) {
    if ( intfName.equals( SHELL_INTERFACE_NAME ) ){
      registerShellCommands( intfObj );
    }
  }

  public void interfaceNotAvailable(String intfName) {
    if ( intfName.equals( SHELL_INTERFACE_NAME ) ){
      synchronized( this ){
        this.shellCommandsId = -1;
        this.shell = null;
      }
    }
  }



  //--------------------------------------------------------------//
  // the next methods are implemented only to satisfy the interface
  //--------------------------------------------------------------//

  public void containerStarted() {
    //empty
  }

  public void beginContainerStop() {
    //empty
  }

  public void serviceStarted(String serviceName, Object serviceObject) {
    //empty
  }

  public void serviceNotStarted(String serviceName) {
    //empty
  }

  public void beginServiceStop( String serviceName ) {
          if ( JMX_SERVICE_NAME.equals( serviceName ) ){
            unregisterShellCommands();
    }
  }

  public void serviceStopped(String serviceName) {
    //empty
  }

  public void markForShutdown(long timeout) {
    //empty
  }

  public boolean setServiceProperty(String key, String value) {
    return true;
  }

  public boolean setServiceProperties(Properties properties) {
    return true;
  }

}
