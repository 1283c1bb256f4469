/*
 * Runs the DSR statistics service inside the engine's application-service lifecycle. start creates
 * a DSRHandler, the four shell commands and an open MBean, then initialises and switches on DSR,
 * listens for container events on its own name and four interface names, and applies the max-file
 * property. Later callbacks connect the rest as it appears: containerStarted registers the MBeans
 * with the "jmx" interface, while interfaceAvailable and interfaceNotAvailable attach or detach
 * the shell commands and the JMS and EJB providers on the handler. stop releases these
 * registrations and drops the handler. The getters read cluster and host data from the stored
 * service context.
 */
package com.sap.engine.services.dsr;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.container.event.ContainerEventListener;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.resourcecontext.ResourceContextFactory;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.services.dsr.command.DSRClearCommand;
import com.sap.engine.services.dsr.command.DSRConfigCommand;
import com.sap.engine.services.dsr.command.DsrReaderCommand;
import com.sap.engine.services.dsr.command.FlushCommand;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.jdsr.statistics.DSRAdmin;
import com.sap.jms.interfaces.JMSProviderInterface;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.openmbean.OpenDataException;

public class DSRServiceFrame implements ApplicationServiceFrame, ContainerEventListener {
  
  private static final String S_SHELL = "shell";
  private static final String S_APP_CONTEXT = "appcontext";
  private static final String S_JMS_INTERFACE = "com.sap~tc~je~jmsapi";
  private static final String S_EJB_INTERFACE = "resourcecontext_api";
  public static final String S_JMS_PROPERTY = "statistics.JMS";
  private static final String SERVICE_PROP_MAX_FILES = "component.maxfilenumber";

  private String ownName; //the service name assigned by the framework
  private DSRHandler handler;
  private ApplicationServiceContext serviceContext;
  private ThreadSystem threadSystem;

  private ShellInterface shellInterface;
  /**
   * Holds -1 until the shell interface arrives; after that it is the handle returned by
   * registerCommands, which is the only way to unregister the same commands later.
   */
  private int shellCommandsHandle = -1;
  /**
   * Built once in start and registered each time the shell interface becomes available.
   */
  private Command[] commands;
  /**
   * Null only if the DSROpenMBean constructor throws; if buildMBeanInfo fails, the exception is
   * logged and the instance stays set, so containerStarted and stop still use it.
   */
  private DSROpenMBean dsrOpenMBean;

  public void start(ApplicationServiceContext serviceContext) throws ServiceException {

    if (DSRLoggingManager.isDumpActive()) {
      DSRLoggingManager.dump("DSRServiceFrame.start invoked");
    }

    this.serviceContext = serviceContext;
    threadSystem = serviceContext.getCoreContext().getThreadSystem();

    ownName = serviceContext.getServiceState().getServiceName();
    // The handler receives this frame, so it can reach the thread system and the cluster getters.
    // It must exist before the commands are built, because DSRConfigCommand rejects a null
    // handler.
    handler = new DSRHandler(this);
    commands = new Command[]{new FlushCommand(), new DSRConfigCommand(handler), new DSRClearCommand(),
        new DsrReaderCommand()};
    // An OpenDataException is only logged, so the service still starts without complete MBean
    // info.
    try {
      dsrOpenMBean = new DSROpenMBean(handler);
      dsrOpenMBean.buildMBeanInfo();
    } catch (OpenDataException e) {
      DSRLoggingManager.log(e);
    }

    handler.initJDSR();

    // register listeners (container event mask)
    int mask = 229;
    // The set holds the service's own name plus the shell, appcontext, JMS and resource-context
    // names. interfaceAvailable reacts only to the shell, JMS and resource-context names.
    Set names = new HashSet(6);
    names.add(ownName);
    names.add(S_SHELL);
    names.add(S_APP_CONTEXT);
    names.add(S_JMS_INTERFACE);
    names.add(S_EJB_INTERFACE);
    serviceContext.getServiceState().registerContainerEventListener(mask, names, this);

    handler.dsrOn();

    //register trex interface
    if (handler != null && handler.getTrexDSRClient() != null) {
      // Registered as this service's interface; stop removes it with unregisterInterface.
      serviceContext.getContainerContext().getObjectRegistry().registerInterface(handler.getTrexDSRClient());
    }

    //set initial values
    String value = serviceContext.getServiceState().getProperties().getProperty(SERVICE_PROP_MAX_FILES);
    // The property may be missing or malformed. setServiceProperty maps both cases to 0 and
    // ignores them, so "10" sets ten files while null or "abc" leaves DSRAdmin's count unchanged.
    setServiceProperty(SERVICE_PROP_MAX_FILES, value);

  }

  public void stop() throws ServiceRuntimeException {

    if (DSRLoggingManager.isDumpActive()) {
      DSRLoggingManager.dump("DSRServiceFrame.stop invoked");
    }

    //unregister shell commands
    if (shellInterface != null) {
      // Uses the handle saved when the shell delivered its interface.
      shellInterface.unregisterCommands(shellCommandsHandle);
    }


    handler.dsrOff();

    serviceContext.getContainerContext().getObjectRegistry().unregisterInterface();

    // unregister container event listener
    serviceContext.getServiceState().unregisterContainerEventListener();

    // Each MBean unregistration has its own try block, so a failure in one still lets the other
    // run, and neither stops the shutdown.
    MBeanServer mbs = (MBeanServer) serviceContext.getContainerContext().getObjectRegistry().getServiceInterface("jmx");
    //unregister serviceMBean
    if (dsrOpenMBean != null) {
      try {
        mbs.unregisterMBean(dsrOpenMBean.getObjectName());
      } catch (Exception e) {
        DSRLoggingManager.log(e);
      }
    }
    //unregister DSRMonitors from MBeanServer 
    try {
      handler.getDsrMonitors().unregisterMBean();
    } catch (Exception e) {
      DSRLoggingManager.log(e);
    }


    // Dropping the handler happens last because every step above still uses it.
    handler = null;

  }

  public ThreadSystem getThreadSystem() {
    return threadSystem;
  }

  public String getClusterName() {
    // These values are read from the cluster monitor on each call and are not cached.
    return serviceContext.getClusterContext().getClusterMonitor().getClusterName();
  }

  public String getHostName() {
    return serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getAddress().getHostName();
  }

  public int getCurrentJ2EENodeId() {
    return serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
  }

  public void containerStarted() {
    if (DSRLoggingManager.isDumpActive()) {
      DSRLoggingManager.dump("DSRServiceFrame.containerStarted invoked");
    }
    
    // MBean registration waits for this callback rather than start. Errors are logged, and the
    // monitors are registered only when the handler provides them.
    MBeanServer mbs = (MBeanServer) serviceContext.getContainerContext().getObjectRegistry().getServiceInterface("jmx");
    try {
      if (dsrOpenMBean != null) {
        mbs.registerMBean(dsrOpenMBean, dsrOpenMBean.getObjectName());
      }
    } catch (Exception e) {
      DSRLoggingManager.log(e);
    }
    //register DSRMonitor in MBeanServer
    if(handler.getDsrMonitors() != null){
      try {
        handler.getDsrMonitors().registerResourceMBean();
      } catch (Exception e) {
        DSRLoggingManager.log(e);
      }
    }
  }

  public void beginContainerStop() {
  }

  public void serviceStarted(String serviceName, Object serviceInterface) {
  }

  public void serviceNotStarted(String serviceName) {
  }

  public void beginServiceStop(String serviceName) {
  }

  public void serviceStopped(String serviceName) {
  }

  public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
    // Names are matched exactly. Events for appcontext or for this service's own name fall through
    // with no action.
    if (interfaceName.equals(S_SHELL)) {
      shellInterface = (ShellInterface) interfaceImpl;
      shellCommandsHandle = shellInterface.registerCommands(commands);
    } else if (interfaceName.equals(S_JMS_INTERFACE)) {
      if (DSRLoggingManager.isDumpActive()) {
        DSRLoggingManager.dump("DSRServiceFrame.interfaceAvailable invoked: S_JMS_INTERFACE");
      }
      handler.setJmsProviderInterface((JMSProviderInterface) interfaceImpl);
    } else if (interfaceName.equals(S_EJB_INTERFACE)) {
      if (DSRLoggingManager.isDumpActive()) {
        DSRLoggingManager.dump("DSRServiceFrame.interfaceAvailable invoked: S_EJB_INTERFACE");
      }
      handler.setEjbResourceContextFactory((ResourceContextFactory) interfaceImpl);
    }
  }

  public void interfaceNotAvailable(String interfaceName) {

    if (interfaceName.equals(S_SHELL)) {
      // Mirrors interfaceAvailable: the commands are removed with the saved handle, and the JMS
      // and EJB providers are reset to null on the handler.
      shellInterface.unregisterCommands(shellCommandsHandle);
      shellInterface = null;
    } else if (interfaceName.equals(S_JMS_INTERFACE)) {
      if (DSRLoggingManager.isDumpActive()) {
        DSRLoggingManager.dump("DSRServiceFrame.interfaceNotAvailable invoked: S_JMS_INTERFACE");
      }
      handler.setJmsProviderInterface(null);
    } else if (interfaceName.equals(S_EJB_INTERFACE)) {
      if (DSRLoggingManager.isDumpActive()) {
        DSRLoggingManager.dump("DSRServiceFrame.interfaceNotAvailable invoked: S_EJB_INTERFACE");
      }
      handler.setEjbResourceContextFactory(null);
    }
  }

  public void markForShutdown(long timeout) {
  }

  public boolean setServiceProperty(String key, String value) {
    // Only the max-file key is handled, compared case-insensitively; every other key is accepted
    // and ignored. For example, "0" or "-3" leaves the current count as is.
    if(SERVICE_PROP_MAX_FILES.equalsIgnoreCase(key)){
      int maxFiles = 0;
      try{
        maxFiles = Integer.parseInt(value);
      }catch(Exception e){
        //wrong format
        maxFiles = 0;
      }
      if(maxFiles > 0){
        DSRAdmin.setMaxFileCount(maxFiles);
        if (DSRLoggingManager.isDumpActive()) {
          DSRLoggingManager.dump("Property "+SERVICE_PROP_MAX_FILES+"changed." +
              "New value: "+maxFiles);
        }        
      }
    }
    // Returns true for every key, including ignored ones.
    return true;
  }

  public boolean setServiceProperties(Properties serviceProperties) {
    Iterator it = serviceProperties.entrySet().iterator();

    while (it.hasNext()) {
      Map.Entry entry = (Map.Entry) it.next();
      // Each entry goes through setServiceProperty, so only the max-file key has any effect. Keys
      // and values are cast to String.
      setServiceProperty((String) entry.getKey(), (String) entry.getValue());
    }

    return true;
  }

  /**
   * These are ordinary no-op methods named after the interfaces; they are not constructors.
   */
  public void ApplicationServiceFrame() {
  }

  public void ServiceFrame() {
  }

  public void ContainerEventListener() {
  }
}
