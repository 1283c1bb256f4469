/*
 * Runs the shell service on a dispatcher. start() sets up the resource accessor, the list of
 * server destinations, the command context and the shell interface provider, registers listeners,
 * moves an autorun file into place, and starts the console processor once the container is
 * running. Shells created here run with the service properties. Logins for the dispatcher console
 * are checked by sending the credentials to one server node and reading its answer. stop() undoes
 * the setup in roughly reverse order.
 */
package com.sap.engine.services.shell.dispatcher;

import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.frame.CommunicationServiceFrame;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.cluster.ClusterContext;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.engine.frame.container.event.ContainerEventListener;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.services.shell.ShellException;
import com.sap.engine.services.shell.ShellResourceAccessor;
import com.sap.engine.services.shell.ShellServiceInterface;
import com.sap.engine.services.shell.core.CheckPasswordInterface;
import com.sap.engine.services.shell.core.CommandContextProcessor;
import com.sap.engine.services.shell.core.DispShellProcessor;
import com.sap.engine.services.shell.core.ShellInterfaceImpl;
import com.sap.engine.services.shell.processor.Shell;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Dispatcher side frame of the shell service. Users are verified by asking a server node over the cluster.
 */
public class ShellDispFrame implements CommunicationServiceFrame, ShellServiceInterface,
        CheckPasswordInterface, ContainerEventListener, MessageListener {

  private CommunicationServiceContext dsc = null;
  private Properties props;
  private DispShellProcessor processor;
  private CommandContextProcessor commandProcessor;
  private ServerDestination destination;
  /**
   * Set by beginContainerStop; after that createShell returns null.
   */
  private boolean isShutDown = false;
  /**
   * Ends up holding the $AUTORUN path when both autorun properties are set, and stop() deletes the
   * file at that path.
   */
  private String autorun = "";

  public ShellDispFrame() {
  }

  public void start(CommunicationServiceContext dsc) throws ServiceException {
    this.dsc = dsc;
    ShellResourceAccessor.init(null, Location.getLocation(getClass().getName()));
    destination = new ServerDestination(dsc, "shell");
    destination.register();
    props = ((ServiceContext) dsc).getServiceState().getProperties();
    // A failure while loading defaults is printed and rethrown as a ServiceException carrying its
    // message, which aborts start().
    try {
      commandProcessor = new CommandContextProcessor();
      commandProcessor.loadDefaults(props);
    } catch (Exception ex) {
      ex.printStackTrace();
      throw new ServiceException(ex.getMessage());
    }
    ((ServiceContainerContext) dsc.getContainerContext()).getObjectRegistry()
      .registerInterface(this);
    // Commands registered under the provider name "shell" end up in the same command context.
    ShellInterfaceImpl interfaceImpl = new ShellInterfaceImpl(commandProcessor);
    ((ServiceContainerContext) dsc.getContainerContext()).getObjectRegistry()
      .registerInterfaceProvider("shell", interfaceImpl);
    int mask = 3;
    ((ServiceContext) dsc).getServiceState().registerContainerEventListener(mask, null, this);
    // A listener that is already registered is ignored.
    try {
      ((ClusterContext) dsc.getClusterContext()).getMessageContext().registerListener(this);
    } catch (ListenerAlreadyRegisteredException exc) {
    }
    // $DB_AUTORUN names an entry in the persistent container; only when it is set is $AUTORUN read
    // as the target path.
    autorun = props.getProperty("$DB_AUTORUN", "");
    if (!"".equals(autorun)) {
      File autorunFile = ((ServiceContext) dsc).getServiceState().getPersistentContainer().
              getPersistentEntryFile(autorun, false);
      autorun = props.getProperty("$AUTORUN", "");
      if (!"".equals(autorun)) {
        // The last separator is found after mapping backslashes to slashes, so conf\init.txt gives
        // index 4 and the directory conf is created first.
        int pathIndex = autorun.replace('\\', '/').lastIndexOf('/');
        if (pathIndex != -1) {
          new File(autorun.substring(0, pathIndex)).mkdirs();
        }
        // The persistent entry file is moved to the $AUTORUN path.
        autorunFile.renameTo(new File(autorun));
      }
    }
    // state 2: the container is already started
    if (((ServiceContainerContext) dsc.getContainerContext()).getSystemMonitor().getContainerState() == 2) {
      // Otherwise the processor starts when containerStarted is called back on the registered
      // container listener.
      containerStarted();
    }
  }

  /**
   * Stops the console processor and all shells before removing the autorun file and unregistering
   * the interface, provider and listeners.
   */
  public void stop() {
    if (processor != null) {
      processor.stop();
    }
    Shell.killAll();
    new File(autorun).delete();
    ((ServiceContainerContext) dsc.getContainerContext()).getObjectRegistry().
            unregisterInterfaceProvider("shell");
    ((ServiceContainerContext) dsc.getContainerContext()).getObjectRegistry().
            unregisterInterface();
    ((ServiceContext) dsc).getServiceState().unregisterContainerEventListener();
    ((ClusterContext) dsc.getClusterContext()).getMessageContext().unregisterListener();
    destination.unregister();
    destination = null;
  }

  /**
   * The given properties are not applied.
   */
  public boolean changeProperties(Properties properties) {
    return false;
  }

  /**
   * Each shell reads from and writes to the given streams and gets the service properties.
   */
  public Runnable createShell(String name, InputStream is, OutputStream os) throws ShellException {
    if (isShutDown) {
      return null;
    }
    Shell shell = new Shell(is, os);
    shell.setName(name);
    shell.setProperties(props);
    return shell;
  }

  /**
   * Used by the console processor created in containerStarted.
   */
  public boolean verifyUser(String userName, String password) throws ShellException {
    int serverID = destination.getDestination();
    // Covers the -1 returned when no server is known; an id of 0 is also rejected.
    if (serverID <= 0) {
      throw new ShellException("shell_00");
    }
    // The server receives the name and password joined by a newline, encoded with the platform
    // default charset.
    String message = userName + "\n" + password;
    try {
      byte[] messageBytes = message.getBytes();
      MessageAnswer answer =
        ((ClusterContext) dsc.getClusterContext()).getMessageContext().sendAndWaitForAnswer(
          serverID, 0, messageBytes, 0, messageBytes.length, 0);
      // Only the first answer byte counts: any positive value means the user is accepted.
      if (answer.getMessage()[answer.getOffset()] > 0) {
        return true;
      }
      return false;
    } catch (ClusterException ex) {
      // A cluster failure is reported with the same resource key as a missing server.
      throw new ShellException("shell_00");
    }
  }

  public void serviceStarted(String serviceName, Object serviceInterface) {
  }

  public void serviceNotStarted(String serviceName) {
  }

  public void beginServiceStop(String serviceName) {
  }

  public void serviceStopped(String serviceName) {
  }

  public void containerStarted() {
    ThreadSystem threadSystem = ((ServiceContext) dsc).getCoreContext().getThreadSystem();
    processor = new DispShellProcessor(props, threadSystem, this);
    processor.start();
  }

  /**
   * Only blocks createShell; shells already running are left alone here.
   */
  public void beginContainerStop() {
    isShutDown = true;
  }

  public boolean setServiceProperty(String key, String value) {
    return false;
  }

  public boolean setServiceProperties(Properties serviceProperties) {
    return false;
  }

  public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
  }

  public void interfaceNotAvailable(String interfaceName) {
  }

  /**
   * Incoming cluster messages are ignored, and receiveWait answers with null.
   */
  public void receive(int clusterId, int messageId, byte[] message, int offset, int length) {
  }

  public MessageAnswer receiveWait(int clusterId, int messageId, byte[] message, int offset, int length) {
    return null;
  }

  public void markForShutdown(long timeout) {
  }


}
