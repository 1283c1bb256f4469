package com.sap.engine.services.shell.server;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.cluster.ClusterContext;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.engine.frame.container.event.ContainerEventListener;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.security.userstore.listener.UserStoreListener;
import com.sap.engine.lib.security.BasicPasswordCallbackHandler;
import com.sap.engine.services.shell.ShellException;
import com.sap.engine.services.shell.ShellResourceAccessor;
import com.sap.engine.services.shell.ShellServiceInterface;
import com.sap.engine.services.shell.core.CheckPasswordInterface;
import com.sap.engine.services.shell.core.CommandContextProcessor;
import com.sap.engine.services.shell.core.ServerShellProcessor;
import com.sap.engine.services.shell.core.ShellInterfaceImpl;
import com.sap.engine.services.shell.processor.Shell;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

public class ShellFrame implements ApplicationServiceFrame, MessageListener, ShellServiceInterface, CheckPasswordInterface, ContainerEventListener, UserStoreListener {
  
  private ApplicationServiceContext ssc = null;
  private Properties props;
  private ServerShellProcessor processor;
  private CommandContextProcessor commandProcessor;
  private LoginContext loginContext = null;
  private boolean isShutDown = false;
  private SecurityContext securityContext;
  private String autorun = "";
  
  public ShellFrame() {
  }

  public void start(ApplicationServiceContext ssc) throws ServiceException {
    this.ssc = ssc;
    ShellResourceAccessor.init(null, Location.getLocation(this.getClass().getName()));
    props = ((ServiceContext) ssc).getServiceState().getProperties();
    try {
      commandProcessor = new CommandContextProcessor();
      commandProcessor.loadDefaults(props);
    } catch (Exception ex) {
      throw new ServiceException(ex.getMessage());
    }
    ShellInterfaceImpl interfaceImpl = new ShellInterfaceImpl(commandProcessor);
    ((ServiceContainerContext) ssc.getContainerContext()).getObjectRegistry().registerInterfaceProvider("shell", interfaceImpl);
    try {
      ((ClusterContext) ssc.getClusterContext()).getMessageContext().registerListener(this);
    } catch (ListenerAlreadyRegisteredException exc) {
      //never happen
    }
    // container event mask
    int mask = 195;
    Set names = new HashSet(1);
    names.add("security");
    ((ServiceContext) ssc).getServiceState().registerContainerEventListener(mask, names, this);
    ((ServiceContainerContext) ssc.getContainerContext()).getObjectRegistry().registerInterface(this);

    autorun = props.getProperty("$DB_AUTORUN", "");
    // $DB_AUTORUN names an entry in the service's persistent container. Only when it is non-empty
    // is that entry's file looked up and moved to the path in $AUTORUN.
    if (!"".equals(autorun)) {
      File autorunFile = ((ServiceContext) ssc).getServiceState().getPersistentContainer().getPersistentEntryFile(autorun, false);
      autorun = props.getProperty("$AUTORUN", "");
      if (!"".equals(autorun)) {
        // Backslashes are turned into slashes first so both separator styles are found. For
        // example, "dir\sub\run.txt" has its last separator at 7, so "dir\sub" is created before
        // the rename.
        int pathIndex = autorun.replace('\\', '/').lastIndexOf('/');
        if (pathIndex != -1) {
          new File(autorun.substring(0, pathIndex)).mkdirs();
        }
        autorunFile.renameTo(new File(autorun));
      }
    }

    // 2: container already started
    if (((ServiceContainerContext) ssc.getContainerContext()).getSystemMonitor().getContainerState() == 2) {
      containerStarted();
    }
  }

  public void stop() {
    // processor is only created in containerStarted, so it may not exist yet.
    if (processor != null) {
      processor.stop();
    }
    Shell.killAll();
    // This deletes the file named by the $AUTORUN value stored during start, so the file moved
    // there does not outlive the service.
    new File(autorun).delete();
    ((ClusterContext) ssc.getClusterContext()).getMessageContext().unregisterListener();
    ((ServiceContainerContext) ssc.getContainerContext()).getObjectRegistry().unregisterInterfaceProvider("shell");
    ((ServiceContainerContext) ssc.getContainerContext()).getObjectRegistry().unregisterInterface();
    ((ServiceContext) ssc).getServiceState().unregisterContainerEventListener();
    if (securityContext != null) {
      securityContext.getUserStoreContext().unregisterListener(this);
    }
  }

  public boolean changeProperties(Properties properties) {
    return false;
  }

  public Runnable createShell(String name, InputStream is, OutputStream os) throws ShellException {
    // After beginContainerStop, no new shells are handed out and callers receive null.
    if (isShutDown) {
      return null;
    }
    Shell shell = new Shell(is, os);
    shell.setName(name);
    shell.setProperties(props);
    return shell;
  }

  /**
   * Any previous login held by this frame is logged out first, so at most one LoginContext is
   * kept. A failure during that logout is ignored.
   */
  public boolean verifyUser(String userName, String password) throws ShellException {
    try {
      if (loginContext != null) {
        loginContext.logout();
      }
    } catch (LoginException le) {
    }
    
    try {
      LoginContext context = securityContext.getAuthenticationContext().getLoginContext(null, new BasicPasswordCallbackHandler(userName, password));
      context.login();
      this.loginContext = context;
    } catch (Exception exc) {
      return false;
    }
    return true;
  }

  public void receive(int clusterId, int messageId, byte[] message, int offset, int lenght) {

  }

  /**
   * The message holds the user name, a newline, and then the password. The reply is one byte: 1
   * when the user is verified, 0 otherwise.
   */
  public MessageAnswer receiveWait(int clusterId, int messageId, byte[] message, int offset, int length) {
    byte[] data = new byte[length];
    byte[] res = new byte[1];
    System.arraycopy(message, offset, data, 0, length);
    // The bytes are decoded with the platform default charset.
    String str = new String(data);
    // With no newline in the message, indexOf returns -1 and substring throws. This method does
    // not catch that.
    String userName = str.substring(0, str.indexOf('\n'));
    String password = str.substring(str.indexOf('\n') + 1);
    res[0] = 0;
    try {
      if (verifyUser(userName, password)) {
        //login
        res[0] = 1;
      }
    } catch (Exception ex) {
      //access denied
    }
    return new MessageAnswer(res, 0, 1);
  }

  public String getName() {
    return "ZalmeFenShell";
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
    // securityContext is passed as it stands now. It is null if the security interface has not yet
    // been reported available.
    processor = new ServerShellProcessor(this, Boolean.valueOf(props.getProperty("$NEEDSAUTHORIZATION")), props, ((ServiceContext) ssc).getCoreContext().getThreadSystem(), securityContext);
    processor.start();
  }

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
    // Only the security interface matters here. The frame keeps it and listens for user store
    // changes through it.
    if (interfaceName.equals("security")) {
      securityContext = (SecurityContext) interfaceImpl;
      securityContext.getUserStoreContext().registerListener(this);
    }
  }

  public void interfaceNotAvailable(String interfaceName) {
    if (interfaceName.equals("security")) {
      securityContext = null;
    }
  }

  public void markForShutdown(long timeout) {
  }

  public void userStoreRegistered(String userstore) throws SecurityException {
  }

  public void userStoreUnregistered(String userstore) throws SecurityException {
  }

  public void userStoreActivated(String userstore) throws SecurityException {
    // Activating a user store ends the current shell. A NullPointerException anywhere in the
    // chain, such as no processor or no shell yet, is swallowed so the event still completes.
    try {
      processor.getShellWrapper().getShell().exit();
    } catch ( NullPointerException npee ) {
    }
  }

}
