package com.sap.engine.services.apptracing.server;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.engine.frame.container.event.ContainerEventListener;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.library.bytecode.gui.configuration.ConfigurationScheme;
import com.sap.engine.services.apptracing.common.ActionResponse;
import com.sap.engine.services.apptracing.common.AppTracingManagementInterface;
import com.sap.engine.services.apptracing.common.NodeInfo;
import com.sap.engine.services.apptracing.server.container.ApplicationContainerManager;
import com.sap.engine.services.apptracing.server.deployadapter.DeployApplicationContainerImpl;
import com.sap.engine.services.apptracing.session.activity.Activity;
import com.sap.engine.services.apptracing.session.service.SessionTraceService;
import com.sap.engine.services.deploy.DeployService;
import com.sap.util.monitor.jarm.ApplThreadOverview;
import com.sap.util.monitor.jarm.ComponentOverview;
import com.sap.util.monitor.jarm.ComponentOverviewExt;
import com.sap.util.monitor.jarm.ConfMonitor;
import com.sap.util.monitor.jarm.MonitorException;
import com.sap.util.monitor.jarm.OverviewMonitor;
import com.sap.util.monitor.jarm.RequestOverview;
import com.sap.util.monitor.jarm.RequestOverviewExt;
import com.sap.util.monitor.jarm.RequestSummary;
import com.sap.util.monitor.jarm.RequestSummaryExt;
import com.sap.util.monitor.jarm.SerialValuesMonitor;
import com.sap.util.monitor.jarm.UserOverview;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.management.MBeanServer;

/**
 * This is the implementation class for the AppTracing service.
 * It is responsible for startup/shutdown and provides interfaces. 
 */
public final class AppTracingServiceFrame
  implements
    ApplicationServiceFrame,
    AppTracingManagementInterface,
    ContainerEventListener {
	
	private ApplicationServiceContext serviceContext;
	
	/** The JMX Server. */	
	private MBeanServer mBeanServer; 
	
	private SessionTraceService sessionTraceService; 

	/**
	 * ByteCodeModification Service (BCM): Responsible for all interaction with
	 * the bytecode instrumentation tools. 
	 */
	private final BytecodeModificationService bytecodeModificationService;

	/** Row labels in the JARM summary content: */
  private final String NUMBER_OF_REQUESTS            = "Number of Requests";
  /**
   * Each label is matched with startsWith against the trimmed first column of a JARM summary row,
   * so it must equal the start of that row's text exactly, including case.
   */
  private final String REQUESTS_PER_SECOND           = "Requests per Second";
  private final String COMPONENT_CALLS               = "Number of Component Calls by all Requests";
  private final String RESPONSE_TIME                 = "Average Response Time";
  private final String CPU_TIME                      = "Average CPU Time";
  private final String OUTBOUND_DATA                 = "Average outbound Data";
  
	/** Constructor */
	public AppTracingServiceFrame() {
		// The session trace service is created here rather than in start(), because the container
		// event callbacks below forward to it and it has to exist by then.
		AppTracingLogger.log("Creating new AppTracingServiceFrame()");
		bytecodeModificationService = new BytecodeModificationService();
		// The bytecode modification service is registered with the container manager at
		// construction, before start() has given it its persistent container through init().
		ApplicationContainerManager.registerService(bytecodeModificationService);
		sessionTraceService = new SessionTraceService();
	}
	
	/**
	 * Called by the container when the appTracing service change the state from 
	 * <code>SERVICE_STOPPED</code> to <code>SERVICE_STARTED</code>.
	 *
	 * @param  applicationServiceContext  the provider of the context for this service
	 * @exception  ServiceException
	 * @see  Service
	 * @see  ServiceState
	 */
	public void start(ApplicationServiceContext applicationServiceContext) throws ServiceException {
		AppTracingLogger.log("Starting the apptracing service");

		// The bytecode modification service is initialised from the persistent container first, so
		// that management calls arriving through the interface registered below find it ready.
		bytecodeModificationService.init(applicationServiceContext.getServiceState().getPersistentContainer());
		// serviceContext must be set before the container event listener is registered, because
		// serviceStarted() reads it to look up the deploy service and the cluster participant.
		serviceContext = applicationServiceContext; 

		serviceContext.getServiceState().registerManagementInterface(this);
		
		// Properties are handed to the session trace service before its init(), so init() runs
		// with the configured settings.
		sessionTraceService.updateProperties(serviceContext.getServiceState().getProperties());
		
        // The JMX server is fetched from the object registry under the name "jmx" and passed to
        // the session trace service, which needs it during init().
        mBeanServer = 
            (MBeanServer) ((ServiceContainerContext) serviceContext.getContainerContext()).getObjectRegistry().getServiceInterface("jmx");
        sessionTraceService.init(applicationServiceContext, mBeanServer);

		// From here on, container events reach this object. Services that were already running are
		// reported through these callbacks, so the fields set above must be ready.
		serviceContext.getServiceState().registerContainerEventListener(this);
		
		AppTracingLogger.log("Initializing JARM properties");
		// The same service properties are pushed to JARM last. Any failure there is logged and
		// swallowed, so start() does not fail because of JARM.
		setServiceProperties(serviceContext.getServiceState().getProperties());

		AppTracingLogger.log("Apptracing service started");
	}

	/**
	 * Called by the container when the appTracing service change the state from 
	 * <code>SERVICE_STARTED</code> to <code>SERVICE_STOPPED</code>.
	 *
	 * @exception  ServiceRuntimeException
	 * @see  Service
	 * @see  ServiceState
	 */
	public void stop() throws ServiceRuntimeException {
		AppTracingLogger.log("Stopping the apptracing service");
		// The session trace service is destroyed first, then the listener and management interface
		// are unregistered. serviceContext is cleared only at the end, because every step before
		// it still reads it.
		sessionTraceService.destroy();
		serviceContext.getServiceState().unregisterContainerEventListener();
		bytecodeModificationService.destroy(serviceContext.getServiceState().getPersistentContainer());
		serviceContext.getServiceState().unregisterManagementInterface();
		// After this, any callback that reads serviceContext would fail, so the listener must
		// already be unregistered, which it is, above.
		serviceContext = null;
		AppTracingLogger.log("Apptracing service stopped");
	}
	
  public String getActiveProfileName() {
    return bytecodeModificationService.getActiveProfileName();
  }

	public String [] getProfileNames() {
		return bytecodeModificationService.getProfileNames();
	}

	public Properties getProfile(String profileName) {
		return bytecodeModificationService.getProfile(profileName);
	}

	public void setProfile(String profileName, Properties profileSettings) {
		bytecodeModificationService.setProfile(profileName, profileSettings);
	}

  public void setActiveProfileName(String profileName){
    bytecodeModificationService.setActiveProfileName(profileName);
  }
	/**
	 * Management listeners are not supported; the call is ignored.
	 *
	 * @param  listener  the listener
	 */
	public void registerManagementListener(ManagementListener listener) {
	}

	/**
     * Returns the identifier of the root node in the exposed management tree.
	 *
	 * @return  identifier of the root node
     * @exception  RemoteException  Rethrows exceptions that may occur in the
     *   remote call.
	 */
	public int getRoot() throws RemoteException {
		return bytecodeModificationService.getRoot();
	}
	
	/**
     * Returns a list of the child nodes for this specified node.
	 *
	 * @param  node  identifier of a node
	 * @return  a list of childs of this node
     * @exception  RemoteException  Rethrows exceptions that may occur in the
     *   remote call.
	 */
	public int[] getChildren(int node) throws RemoteException {
		return bytecodeModificationService.getChildren(node);
	}
 
	
	/**
     * Returns node descriptions for the specified nodes.
	 *
	 * @param  nodes  a lists of the nodes identifiers whose
   *     information should be returned.
	 * @return  list of nodes descriptions
     * @exception  RemoteException  Rethrows exceptions that may occur in the
     *   remote call.
	 */
	public NodeInfo [] getNodeInfos(int [] nodes) throws RemoteException {
		return bytecodeModificationService.getNodeInfos(nodes);
	}

	
	/**
     * Returns the version of the argument node.
	 *
	 * @param  node  the identifier of the node
	 * @return  version number of this node
     * @exception  RemoteException  Rethrows exceptions that may occur in the
     *   remote call.
	 */
	public int getVersion(int node) throws RemoteException {
		return bytecodeModificationService.getVersion(node);
	}

	
	/**
     * Gets the properties of the specified node.
	 *
	 * @param  node the identifier of the node
     * @return  the properties of this node
     * @exception  RemoteException  Rethrows exceptions that may occur in the
     *   remote call.
	 */
	public String[][] getProperties(int node) throws RemoteException {
		return bytecodeModificationService.getProperties(node);
	}

	
	/**
     * Returns the properties of a lists of nodes.
	 *
	 * @param  node  a lists of nodes identifiers
     * @return  a list with the properties for the specified nodes
     * @exception  RemoteException  Rethrows exceptions that may occur in the
     *   remote call.
	 */
	public List getProperties(int [] node) throws RemoteException {
		return bytecodeModificationService.getProperties(node);
	}

	
	/**
     * Gets a list with the actions, which could be performed over the specified 
     * node.
	 *
	 * @param  node  node identifier
	 * @return  a lists with the description of the actions, which could be
     * performed
     * @exception  RemoteException  Rethrows exceptions that may occur in the
     *   remote call.
	 */
	public String [] getActions(int node) throws RemoteException {
		return bytecodeModificationService.getActions(node);
	}

	
	/**
     * Performs the specified action over the argument node.
	 *
	 * @param  node  node identifier
     * @param  action  an identifier of the action, which should be performed
     * @return  the response of the performed action
     * @exception  RemoteException  Rethrows exceptions that may occur
     *   in the remote call.
	 */
	public ActionResponse performAction(int node, String action) throws RemoteException {
		return bytecodeModificationService.performAction(node, action);
	}

	
	/**
     * Returns an array with a pair of loader name and application name, which
     * loaded it.
	 *
	 * @return  an array with a pair of loader name and application name, which loaded it
     * @exception  RemoteException  Rethrows exceptions that may occur in the
     *   remote call.
	 */
	public String [][] getLoadersToApps() throws RemoteException {
		return bytecodeModificationService.getLoadersToApps();
	}

	/**
	 * Returns the configuration scheme of the bytecode modification service.
	 *
     * @exception  RemoteException  Rethrows exceptions that may occur in the
     *   remote call.
	 */
	public ConfigurationScheme getConfigurationScheme() throws RemoteException {
		return bytecodeModificationService.getConfigurationScheme();
	}

    /**
     * JARM failures in the header and content getters are logged and rethrown as RemoteException.
     * The overview wrappers further down instead return empty defaults.
     */
    public String[] getSummaryHeaders() throws RemoteException {
        try {
            return SerialValuesMonitor.getSummaryHeaders();
        }
        catch (Exception e) {
            AppTracingLogger.logJARMException(e);
            throw new RemoteException("JARM", e);
        }
    }
 
    public Serializable[][] getSummaryContent() throws RemoteException {
        try {
            return SerialValuesMonitor.getSummaryContent();
        }
        catch (Exception e) {
            AppTracingLogger.logJARMException(e);
            throw new RemoteException("JARM", e);
        }
    }
 
    public String[] getRequestHeaders() throws RemoteException {
        try {
            return SerialValuesMonitor.getRequestHeaders();
        }
        catch (Exception e) {
            AppTracingLogger.logJARMException(e);
            throw new RemoteException("JARM", e);
        }
    }
 
    /**
     * limit is passed unchanged to JARM. Its meaning and range are decided there.
     */
    public Serializable[][] getRequestContent(int limit) throws RemoteException {
        try {
            return SerialValuesMonitor.getRequestContent(limit);
        }
        catch (Exception e) {
            AppTracingLogger.logJARMException(e);
            throw new RemoteException ("JARM", e);
        }
    }
 
    public String[] getComponentHeaders() throws RemoteException {
        try {
            return SerialValuesMonitor.getComponentHeaders();
        }
        catch (Exception e) {
            AppTracingLogger.logJARMException(e);
            throw new RemoteException("JARM", e);
        }
    }
 
    public Serializable[][] getComponentContent(int limit) throws RemoteException {
        try {
            return SerialValuesMonitor.getComponentContent(limit);
        }
        catch (Exception e) {
            AppTracingLogger.logJARMException(e);
            throw new RemoteException("JARM", e);
        }
    }
 
    public String[] getUserHeaders() throws RemoteException {
        try {
            return SerialValuesMonitor.getUserHeaders();
        }
        catch (Exception e) {
            AppTracingLogger.logJARMException(e);
            throw new RemoteException("JARM", e);
        }
    }
 
    public Serializable[][] getUserContent(int limit) throws RemoteException {
        try {
            return SerialValuesMonitor.getUserContent(limit);
        }
        catch (Exception e) {
            AppTracingLogger.logJARMException(e);
            throw new RemoteException("JARM", e);
        }
    }
 
    /**
     * Only the first row whose label starts with NUMBER_OF_REQUESTS is used, and the loop stops
     * there even if that row has no value, in which case 0 is returned. 0 is also returned when no
     * row matches.
     */
    public int getNumberOfrequests() throws RemoteException {
        Serializable[][] sumary = null;
        try {
            sumary = SerialValuesMonitor.getSummaryContent();
        }
        catch (Exception e) {
            AppTracingLogger.logJARMException(e);
            throw new RemoteException("JARM", e);
        }
        long result = 0;
        int finalResult = 0;
        for (int i = 0; i < sumary.length; i++) {
            if (sumary[i][0].toString().trim().startsWith(NUMBER_OF_REQUESTS)) {
                if (sumary[i][1] != null){
                    // The value is parsed as a long and capped to fit the int return type. For
                    // example, "3000000000" is returned as 2147483647. Text that is not a number
                    // throws NumberFormatException, which is not wrapped in RemoteException.
                    result = Long.parseLong(sumary[i][1].toString());
                    if (result <= Integer.MAX_VALUE) {
                        AppTracingLogger.logDebug("Number of requests: " + result);
                        finalResult = (int) result;
                    } else {
                        AppTracingLogger.logDebug("Truncating the number of requests from: " + result + " to " + Integer.MAX_VALUE);
                        finalResult = Integer.MAX_VALUE;
                    }
                }
                break;
            }
        }
        return finalResult;
    }
 
    /**
     * Same lookup as getNumberOfrequests, using the REQUESTS_PER_SECOND row. A missing row or a
     * null value gives 0.
     */
    public int getRequestsPerSecond() throws RemoteException{
        Serializable[][] sumary = null;
        try {
            sumary = SerialValuesMonitor.getSummaryContent();
        }
        catch (Exception e) {
            AppTracingLogger.logJARMException(e);
            throw new RemoteException("JARM", e);
        }
        long result = 0;
        int finalResult = 0;
        for (int i = 0; i < sumary.length; i++) {
            if (sumary[i][0].toString().trim().startsWith(REQUESTS_PER_SECOND)) {
                if (sumary[i][1] != null){
                    result = Long.parseLong(sumary[i][1].toString());
                    if (result <= Integer.MAX_VALUE) {
                        AppTracingLogger.logDebug("Requests per second: " + result);
                        finalResult = (int) result;
                    } else {
                        AppTracingLogger.logDebug("Truncating the requests per second from: " + result + " to " + Integer.MAX_VALUE);
                        finalResult = Integer.MAX_VALUE;
                    }
                }
                break;
            }
        }
        return finalResult;
    }
 
    /**
     * Same lookup using the COMPONENT_CALLS row. A parsed value above Integer.MAX_VALUE, such as
     * 5000000000, is returned as 2147483647.
     */
    public int getComponentCalls() throws RemoteException {
        Serializable[][] sumary = null;
        try {
            sumary = SerialValuesMonitor.getSummaryContent();
        }
        catch (Exception e) {
            AppTracingLogger.logJARMException(e);
            throw new RemoteException ("JARM", e);
        }
        int finalResult = 0;
        long result = 0;
        for (int i=0; i < sumary.length; i++) {
            if (sumary[i][0].toString().trim().startsWith(COMPONENT_CALLS)) {
                if (sumary[i][1] != null){
                    result = Long.parseLong(sumary[i][1].toString());
                    if (result <= Integer.MAX_VALUE) {
                        AppTracingLogger.logDebug("Number of Component Calls by all Requests: " + result);
                        finalResult = (int) result;
                    } else {
                        AppTracingLogger.logDebug("Truncating the number of Component Calls by all Requests from: " + result + " to " + Integer.MAX_VALUE);
                        finalResult = Integer.MAX_VALUE;
                    }
                }
                break;
            }
        }
        return finalResult;
    }
 
    /**
     * Same lookup using the RESPONSE_TIME row, but with no capping. A missing row or a null value
     * gives 0, and non-numeric text throws NumberFormatException.
     */
    public int getAverageResponseTime() throws RemoteException {
        Serializable[][] sumary = null;
        try {
            sumary = SerialValuesMonitor.getSummaryContent();
        }
        catch (Exception e) {
            AppTracingLogger.logJARMException(e);
            throw new RemoteException("JARM", e);
        }
        int result = 0;
        for (int i = 0; i < sumary.length; i++) {
            if (sumary[i][0].toString().trim().startsWith(RESPONSE_TIME)) {
                if (sumary[i][1] != null){
                    result = Integer.parseInt(sumary[i][1].toString());
                    AppTracingLogger.logDebug("Average Response TimeAverage Response Time: " + result);
                }
                break;
            }
        }
        return result;
    }
 
    /**
     * Same lookup using the CPU_TIME row. A missing row or a null value gives 0.
     */
    public int getCPUTime() throws RemoteException {
        Serializable[][] sumary = null;
        try {
            sumary = SerialValuesMonitor.getSummaryContent();
        }
        catch (Exception e) {
            AppTracingLogger.logJARMException(e);
            throw new RemoteException("JARM", e);
        }
        int result = 0;
        for (int i = 0; i < sumary.length; i++) {
            if (sumary[i][0].toString().trim().startsWith(CPU_TIME)) {
                if (sumary[i][1] != null){
                    result = Integer.parseInt(sumary[i][1].toString());
                    AppTracingLogger.logDebug("Average CPU Time: " + result);
                }
                break;
            }
        }
        return result;
    }
 
    /**
     * Same lookup using the OUTBOUND_DATA row. A missing row or a null value gives 0.
     */
    public int getOutboundData() throws RemoteException {
        Serializable[][] sumary = null;
        try {
            sumary = SerialValuesMonitor.getSummaryContent();
        }
        catch (Exception e) {
            AppTracingLogger.logJARMException(e);
            throw new RemoteException("JARM", e);
        }
        int finalResult = 0;
        long result = 0;
        for(int i = 0; i < sumary.length; i++) {
            if(sumary[i][0].toString().trim().startsWith(OUTBOUND_DATA)) {
                if(sumary[i][1] != null){
                    result = Long.parseLong(sumary[i][1].toString());
                    if(result <= Integer.MAX_VALUE) {
                        AppTracingLogger.logDebug("Average outbound Data: " + result);
                        finalResult = (int) result;
                    } else {
                        AppTracingLogger.logDebug("Truncating the Average outbound Data from: " + result + " to " + Integer.MAX_VALUE);
                        finalResult = Integer.MAX_VALUE; 
                    }
                }
                break;
            }
        }
        return finalResult;
    }
 
  /**
   * Fired when the container is started.
   */
  public void containerStarted() {
  }

  /**
   * Fired when the container begins to stop.
   */
  public void beginContainerStop() {
  }

  /**
   * Fired when a service is started.
   *
   * @param  name  name of the started service
   * @param  serviceInterface  the main interface of the started service, if
   *      specified in the service descriptor
   */
  public void serviceStarted(String name, Object serviceInterface) {
    // Every start of the service named "deploy" adds a new deploy-backed application container. It
    // is tagged with this node's cluster participant name, so containers from different nodes can
    // be told apart.
    if(name.equals("deploy")) {
      DeployService service = (DeployService) ((ServiceContainerContext) serviceContext.getContainerContext()).getObjectRegistry().getServiceInterface("deploy");
      ApplicationContainerManager.addApplicationContainer(new DeployApplicationContainerImpl(service, serviceContext.getClusterContext().getClusterMonitor().getCurrentParticipant().getName()));
    }
    
    // Every service start, including "deploy", is forwarded to the session trace service after the
    // deploy handling.
    sessionTraceService.serviceStarted(name, serviceInterface);
  }

  /**
   * Fired when a service has failed to start;
   *
   * @param  name  name of the service, which failed to start
   */
  public void serviceNotStarted(String name) {
  }


  /**
   * Fired when a service is about to stop.
   *
   * @param  name  name of the stopped service
   */
  public void beginServiceStop(String name) {
    // The session trace service is told before the named service stops, while that service is
    // still usable.
    sessionTraceService.beginServiceStop(name);
  }

  /**
   * Fired when a service is stopped.
   *
   * @param  name  name of the stopped service
   */
  public void serviceStopped(String name) {
  }


  /**
   * Fired when an interface is available.
   *
   * @param  infName  name of the interface, which is now available
   * @param  infInstance  the instance of the interface, which is now available
   */
  public void interfaceAvailable(String infName, Object infInstance) {
    sessionTraceService.interfaceAvailable(infName, infInstance);
  }

  /**
   * Fired when an interface has become unavailable
   *
   * @param  infName  name of the interface, which is now unavailable
   */
  public void interfaceNotAvailable(String infName) {
    sessionTraceService.interfaceNotAvailable(infName);
  }
  
  /**
   * Fired when mark for shutdown/restart command is received.
   *
   * @param  timeout  timeout for the restart modes
   */
  public void markForShutdown(long timeout) {
  }

  /**
   * Changes one property of current service.
   *
   * @param key property's key
   * @param value new value
   *
   * @return  value to show if the operation could be successfuly executed
   */
  public boolean setServiceProperty(String key, String value) {
		// The single key/value pair is wrapped in a new Properties object, so JARM receives only
		// this one setting.
		Properties properties = new Properties();
		properties.setProperty(key, value);
		AppTracingLogger.log("Invoking JARM method ConfMonitor.setJ2eeProperties(" + properties + ")");
		try {
			// A JARM failure is only logged. The method returns false whether or not the call
			// succeeded.
			ConfMonitor.setJ2eeProperties(properties);
		} catch (Exception e) {
			AppTracingLogger.logJARMException(e);
		}
		return false;
  }

  /**
   * Changes list of service properties.
   *
   * @param serviceProperties the set of new properties 
   *
   * @return  value to show if the operation could be successfuly executed
   */
  public boolean setServiceProperties(java.util.Properties serviceProperties) {
  	AppTracingLogger.log("Invoking JARM method ConfMonitor.setJ2eeProperties(" + serviceProperties + ")");
		try {
			// The whole property set goes to JARM in one call. Failures are logged, and the result
			// is false in every case.
			ConfMonitor.setJ2eeProperties(serviceProperties);
		} catch (Exception e) {
			AppTracingLogger.logJARMException(e);
		}
		return false;
  }
  
  /**
   * Returns a list of information about currently existing threads.
   *
   * @return an array of {@link ApplThreadOverview} objects holding the
   *          information about the identified threads.
   */
  public ApplThreadOverview[] getApplThreads() throws java.rmi.RemoteException {
	  // The result is returned as null when JARM returns null, and as an empty array when JARM
	  // throws.
	  AppTracingLogger.log("Invoking JARM method OverviewMonitor.getApplThreads()");
	  try {
		ApplThreadOverview[] applOverview = OverviewMonitor.getApplThreads();
		if (applOverview == null) {
		  return null;
		}

		int arrayCount = applOverview.length;
		for (int i = 0; i < arrayCount; i++) {
		  // The Thread reference is cleared on every element before the array is returned, so the
		  // result carries no live thread object to the caller. An element that is null throws
		  // here, and that is caught below, giving an empty array.
		  applOverview[i].myThread = null;  // free any possible info to be returned
		}
		return applOverview;	  
	  } catch (Exception e) {
		  AppTracingLogger.logJARMException(e);
	  }  
	  return new ApplThreadOverview[0];
  }

  /**
   * Get summary of component information.
   */
  public ComponentOverview[] getComponents(String monitorId, int threadid) throws java.rmi.RemoteException {
  	// Like the other JARM overview wrappers below, a failure is logged and an empty result of the
  	// declared type is returned instead of an exception.
  	AppTracingLogger.log("Invoking JARM method OverviewMonitor.getComponents(" + monitorId + ", " + threadid + ")");
	try {
		return OverviewMonitor.getComponents(monitorId, threadid);
	} catch (Exception e) {
		AppTracingLogger.logJARMException(e);
		return new ComponentOverview[0];
	}
  }

  /**
   * Get summary of extended component information.
   */
  public ComponentOverviewExt[] getComponentsExt(String monitorId, int threadid) throws java.rmi.RemoteException {
  	AppTracingLogger.log("Invoking JARM method OverviewMonitor.getComponentsExt(" + monitorId + ", " + threadid + ")");
  	try {
		return OverviewMonitor.getComponentsExt(monitorId, threadid);
	} catch (Exception e) {
		AppTracingLogger.logJARMException(e);
		return new ComponentOverviewExt[0];
	}
  }

  /**
   * Get the current status of the monitor switch.
   */
  public boolean getMonitorSwitch() throws java.rmi.RemoteException {
	// If JARM fails, the result is false, which cannot be told apart from monitoring being
	// switched off.
	AppTracingLogger.log("Invoking JARM method ConfMonitor.getMonitorSwitch()");
    try {
      return ConfMonitor.getMonitorSwitch();
	} catch (Exception e) {
		AppTracingLogger.logJARMException(e);
		return false;
	}
  }

  /**
   * Return the properties of JARM.
   *
   * @return Properties
   */
  public java.util.Properties getProperties() throws java.rmi.RemoteException {
  	// If JARM fails, an empty Properties object is returned.
  	AppTracingLogger.log("Invoking JARM method ConfMonitor.getProperties()");
	try {	    
		return ConfMonitor.getProperties();
	} catch (Exception e) {
		AppTracingLogger.logJARMException(e);
		return new Properties();
	}
  }

  /**
   * Get summary of some request types for displaying them on a chart.
   */
  public RequestSummary getSummaryOfRequests() throws java.rmi.RemoteException {
  	// If JARM fails, a freshly constructed RequestSummary is returned.
  	AppTracingLogger.log("Invoking JARM method OverviewMonitor.getSummaryOfRequests()");
	try {    
		return OverviewMonitor.getSummaryOfRequests();
	} catch (Exception e) {
		AppTracingLogger.logJARMException(e);
		return new RequestSummary();
	}
  }

  /**
   * Get summary of some request types for displaying them on a chart.
   */
  public RequestSummaryExt getSummaryOfRequestsExt()
                              throws java.rmi.RemoteException {
  	AppTracingLogger.log("Invoking JARM method OverviewMonitor.getSummaryOfRequestsExt()");
	try {    
		return OverviewMonitor.getSummaryOfRequestsExt();
	} catch (Exception e) {
		AppTracingLogger.logJARMException(e);
		return new RequestSummaryExt();
	}
  }

  /**
   * Get summary of the most popular components.
   */
  public ComponentOverview[] getTopComponents(int threadid, String monitorId, int browserid) throws java.rmi.RemoteException {
  	AppTracingLogger.log("Invoking JARM method OverviewMonitor.getTopComponents(" + threadid + ", " + monitorId + ", " + browserid + ")");
	try {
		return OverviewMonitor.getTopComponents(threadid, monitorId, browserid);
	} catch (Exception e) {
		AppTracingLogger.logJARMException(e);
		return new ComponentOverview[0];
	}
  }

  /**
   * Get extended summary of the most popular components.
   */
  public ComponentOverviewExt[] getTopComponentsExt(int threadid, String monitorId, int browserid) throws java.rmi.RemoteException {
  	AppTracingLogger.log("Invoking JARM method OverviewMonitor.getTopComponentsExt(" + threadid + ", " + monitorId + ", " + browserid + ")");
	try {
		return OverviewMonitor.getTopComponentsExt(threadid, monitorId, browserid);
	} catch (Exception e) {
		AppTracingLogger.logJARMException(e);
		return new ComponentOverviewExt[0];
	}
  }

  /**
   * Get summary of the most popular requests.
   */
  public RequestOverview[] getTopRequests(int threadid, int sorting, String monitorId, int browserid) throws java.rmi.RemoteException {
  	// sorting, monitorId and browserid are passed unchanged to JARM. Their allowed values are
  	// decided there.
  	AppTracingLogger.log("Invoking JARM method OverviewMonitor.getTopRequests(" + threadid + ", " + sorting + ", " + monitorId + ", " + browserid + ")");
	try {
		return OverviewMonitor.getTopRequests(threadid, sorting, monitorId, browserid);
	} catch (Exception e) {
		AppTracingLogger.logJARMException(e);
		return new RequestOverview[0];
	}
  }

  /**
   * Get extended summary of the most popular requests.
   */
  public RequestOverviewExt[] getTopRequestsExt(int threadid, int sorting, String monitorId, int browserid) throws java.rmi.RemoteException {
  	AppTracingLogger.log("Invoking JARM method OverviewMonitor.getTopRequestsExt(" + threadid + ", " + sorting + ", " + monitorId + ", " + browserid + ")");
	try {
		return OverviewMonitor.getTopRequestsExt(threadid, sorting, monitorId, browserid);
	} catch (Exception e) {
		AppTracingLogger.logJARMException(e);
		return new RequestOverviewExt[0];
	}
  }

  /**
   * Get summary of the most frequently logged on users.
   */
  public UserOverview[] getTopUsers(int threadid, String monitorId, int browserid) throws java.rmi.RemoteException {
  	AppTracingLogger.log("Invoking JARM method OverviewMonitor.getTopUsers(" + threadid + ", " + monitorId + ", " + browserid + ")");
	try {
		return OverviewMonitor.getTopUsers(threadid, monitorId, browserid);
	} catch (Exception e) {
		AppTracingLogger.logJARMException(e);
		return new UserOverview[0];
	}
  }

  /**
   * Delete all stored monitor data
   */
  public void resetMonitorData(int force) throws java.rmi.RemoteException {
  	// force is passed unchanged to JARM. Failures are logged only, so the caller cannot tell
  	// whether the data was reset.
  	AppTracingLogger.log("Invoking JARM method OverviewMonitor.resetMonitorData(" + force + ")");
	try {
		OverviewMonitor.resetMonitorData(force);
	} catch (Exception e) {
		AppTracingLogger.logJARMException(e);
	}
  }

  /**
   * Switch monitoring off
   */
  public void setMonitorOff() throws java.rmi.RemoteException {
  	// Failures are logged only. Call getMonitorSwitch() to check whether the switch actually
  	// changed.
  	AppTracingLogger.log("Invoking JARM method ConfMonitor.setMonitorOff()");
	try {
		ConfMonitor.setMonitorOff();
	} catch (Exception e) {
		AppTracingLogger.logJARMException(e);
	}
  }

  /**
   * Switch monitoring on
   */
  public void setMonitorOn()  throws java.rmi.RemoteException {
  	AppTracingLogger.log("Invoking JARM method ConfMonitor.setMonitorOn()");
	try {
		ConfMonitor.setMonitorOn();
	} catch (Exception e) {
		AppTracingLogger.logJARMException(e);
	}
  }

/** 
 * Set properties of JARM 
 * 
 * @param props the properties to set. 
 */ 
public void setProperties(java.util.Properties props) throws MonitorException, java.rmi.RemoteException{
	// Although MonitorException is declared, every exception from JARM is caught and logged here,
	// so none reaches the caller.
	AppTracingLogger.log("Invoking JARM method ConfMonitor.setProperties(" + props + ")");
	try {
		ConfMonitor.setProperties(props);
	} catch (Exception e) {
		AppTracingLogger.logJARMException(e);
	}
}

/**
     * Returns application tracing version.
     * 
     * @return version
     * @throws RemoteException
     */
    public String getAppTracingVersion() throws RemoteException {
        // A fixed string is returned regardless of what is deployed.
        return "12 Dec 2003";
    }

    public Set getConfigs(){
        // Each management call fetches the manager from the session trace service afresh instead
        // of caching it.
        return sessionTraceService.getMgmt().getConfigs();
    }

    public Set getConfigModules(String confName){
        return sessionTraceService.getMgmt().getConfigModules(confName);
    }
    public boolean getModuleState(String confName, String modName){
        return sessionTraceService.getMgmt().getModuleState(confName, modName);
    }
    public void setModuleState(String confName, String modName, boolean state){
        sessionTraceService.getMgmt().setModuleState(confName, modName, state);
    }
    public void getModuleFilter(String confName, String modName, Map pars){
        // The filter is written into the caller's pars map rather than returned, so pars must be a
        // mutable, non-null map.
        sessionTraceService.getMgmt().getModuleFilter(confName, modName, pars);
    }
    public void setModuleFilter(String confName, String modName, Map pars){
        sessionTraceService.getMgmt().setModuleFilter(confName, modName, pars);
    }
    public void setModuleUser(String confName, String modName, String name){
        sessionTraceService.getMgmt().setModuleUser(confName, modName, name);
    }
    public String getModuleUser(String confName, String modName){
        return sessionTraceService.getMgmt().getModuleUser(confName, modName);
    }
    public void apply(){
        // This applies the module settings changed through the setters above, within the session
        // trace manager.
        sessionTraceService.getMgmt().apply();
    }
    public void reset(){
        sessionTraceService.getMgmt().reset();
    }
    public Activity[] getActivities(){
        return sessionTraceService.getMgmt().getActivities();
    }
    public void removeActivity(Activity act){
        sessionTraceService.getMgmt().removeActivity(act);
    }
    
    public Properties getSessionTraceSettings(){
        return sessionTraceService.getMgmt().getSessionTraceSettings();
    }
    public boolean setSessionTraceSettings(Properties props){
        return sessionTraceService.getMgmt().setSessionTraceSettings(props);
    }
    public boolean hasModuleFilter(String confName, String modName){
        return sessionTraceService.getMgmt().hasModuleFilter(confName, modName);
    }

    public int startActivityTracingInternal(String sOrigin) {
      // The int result is the session trace service's status code and is returned unchanged.
      return sessionTraceService.startActivityTracingInternal(sOrigin);
    }
    public int startActivityTracingInternal(String sOrigin, String[] saIncLoc, int[] naIncSev, String[] saExcLoc, int[] naExcSev){ 
      return sessionTraceService.startActivityTracingInternal(sOrigin, saIncLoc, naIncSev, saExcLoc, naExcSev);
    }
    public int stopActivityTracingInternal(String sOrigin){
      return sessionTraceService.stopActivityTracingInternal(sOrigin);
    }

    public long currentTimeMillis() {
      // This returns this server's clock, so remote callers can compare their own time with it.
      return System.currentTimeMillis();
    }

    public String [] getRegisteredCPTProvidersInternal() {
        return sessionTraceService.getRegisteredCPTProvidersInternal();
    }
  
    public int startStaticTraceInternal(String sOrigin, String sGUID, int niTraceLevel) {
        return sessionTraceService.startStaticTraceInternal(sOrigin, sGUID, niTraceLevel);
    }

    public int stopStaticTraceInternal(String sOrigin, String sGUID) {
        return sessionTraceService.stopStaticTraceInternal(sOrigin, sGUID);
    }
    
    public void setStopTraceTimeoutInternal(long timeout) {
      // The timeout is passed on unchanged. Its unit and range are defined by the session trace
      // service.
      sessionTraceService.setStopTraceTimeoutInternal(timeout);
    }
}
