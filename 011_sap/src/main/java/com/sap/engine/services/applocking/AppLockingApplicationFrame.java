package com.sap.engine.services.applocking;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.container.event.ContainerEventListener;
import com.sap.engine.frame.core.locking.AdministrativeLocking;
import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.locking.SAPLockingIllegalArgumentException;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.frame.core.locking.TimeStatistics;
import com.sap.engine.frame.core.locking.Util;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.resourceset.ResourceSetFactory;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.ShellInterface;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.services.applocking.command.DisableTimeStatisticsCommand;
import com.sap.engine.services.applocking.command.DisplayOpenSessionsCommand;
import com.sap.engine.services.applocking.command.DisplayTimeStatisticsCommand;
import com.sap.engine.services.applocking.command.EnableTimeStatisticsCommand;
import com.sap.engine.services.applocking.command.ResetTimeStatisticsCommand;
import com.sap.engine.services.applocking.command.RunTestsCommand;
import com.sap.engine.services.applocking.exception.AppLockingTechnicalLockException;
import com.sap.engine.services.applocking.test.AllTests;
import com.sap.engine.services.applocking.test.ILogicalLockingTest;
import com.sap.engine.services.deploy.DeployCallbackImpl;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.locking.test.TestResult;
import com.sap.engine.session.usr.UserContext;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.SystemException;
import javax.transaction.TransactionManager;

/**
 * Implementation of the <code>ApplicationServiceFrame</code> interface.
 */
public class AppLockingApplicationFrame implements ApplicationServiceFrame, ContainerEventListener
{
	private static final Location LOCATION = Location.getLocation(AppLockingApplicationFrame.class);
	private static final Category CATEGORY = LoggingHelper.SYS_SERVER;

	public static final String OWN_NAME = "applocking-service";

	private static final String JNDI_SERVICE_NAME = "naming";

	private static final String PROPERTY_TESTLEVEL            = "testlevel";
	private static final String PROPERTY_TIMESTATISTICSLEVEL  = "timestatisticslevel";

	private static final Util UTIL = new Util();

	private TimeStatistics _timeStatistics;

	private static ApplicationServiceContext _applicationServiceContext;
	private LockingContext _lockingContext;
	private ThreadSystem _threadSystem;
  private SecurityContext _securityContext;
  private TransactionManager _transactionManager;
  private static ResourceSetFactory resourceSetFactory = null;
	private AppLockingRuntimeInterfaceImpl _lockingRuntimeInterface;
	private ShellInterface _shellInterface;
	private int _commandId;
	private int _testlevel;

	private static boolean _serviceIsRunning = false;
	private static boolean _bindSuccessfullyPerformed = false;

  private AppLockingUserContextCallbackHandler appLockingUserContextCallbackHandler;
  /**
   * The Map with the application names (as keys) and its serialization failover modes (as values).
   */
  private static Map<String, String> appsFailoverModeMap = new ConcurrentHashMap<String, String>();

  /**
   * The deploy listener registered with the deploy callback once the deploy service is started.
   */
  private static AppFailoverModeDeployListener deployListener = null;


	private DeployService deployService = null;
	private DeployCallbackImpl deployCallbackImpl = null;

	/**
	 * Returns the <code>AppLockingRuntimeInterface</code> that may be
	 * used from other services.
	 *
	 * @return RuntimeInterface that may be used from other services
	 * @throws TechnicalLockException
	 */
	public AppLockingRuntimeInterface getRuntimeInterface() throws TechnicalLockException
	{
		return _lockingRuntimeInterface;
	}

	/**
	 * Returns the SAP kernel locking context which is related to the
	 * application server in which the service instance is running.
	 *
	 * @return the SAP kernel locking context
	 */
	public LockingContext getLockingContext()
	{
		return _lockingContext;
	}
	
	/**
	 * Returns the SAP kernel thread system
	 * @return the SAP kernel thread system
	 */
	public ThreadSystem getThreadSystem()
	{
		return _threadSystem;
	}

  /**
   * Returns the security context of the container
   * @return the security context of the container
   */
  public SecurityContext getSecurityContext() throws TechnicalLockException
  {
	  checkServiceState();
    return _securityContext;
  }

  /**
   * Returns the transaction manager of the container
   * @return the transaction manager of the container
   */
  public TransactionManager getTransactionManager() throws TechnicalLockException
  {
	  checkServiceState();
    return _transactionManager;
  }

  /**
   * Returns the Map with the application names (as keys) and its serialization failover modes (as values).
   */
  public static Map<String, String> getAppsFailoverModeMap() {
    return appsFailoverModeMap;
  }

  /**
   * Returns the <code>AppFailoverModeDeployListener</code> object registered with
   * the deploy callback.
   */
  public static AppFailoverModeDeployListener getDeployListener() {
    return deployListener;
  }

  public static ApplicationServiceContext getApplicationServiceContext() throws TechnicalLockException {
	  checkServiceState();
	  return _applicationServiceContext;
  }

  /**
   * Starts the service. Triggered from the kernel.
   *
   * @param serviceContext the <code>ApplicationServiceContext</code> passed to the service by the Kernel
   * @exception ServiceException if an error occured during the startup
   */
	public void start(ApplicationServiceContext serviceContext) throws ServiceException
	{
		String METHOD = "start(serviceContext)";
		// The context is kept in a static field so the static getters can reach it; it is set
		// before the try block, so it stays assigned even when startup fails.
		_applicationServiceContext = serviceContext;

		try
		{
		  // The running flag is raised at the very start so that checkServiceState passes for code
		  // called during startup, such as the runtime interface constructor; the catch block
		  // lowers it again if any step fails.
		  _serviceIsRunning = true;

		  LOCATION.pathT(METHOD, "begin");

			Properties properties = _applicationServiceContext.getServiceState().getProperties();
			
			// TimeStatistics must exist before changeProperties runs, because that method sets the
			// time statistics level on this object.
			_timeStatistics = new TimeStatistics();

			// An initialization failure is only traced, not fatal. Timing then falls back to
			// millisecond granularity and startup continues.
			if(_timeStatistics.getInitializationFailure() != null)
			{
				LOCATION.pathT(METHOD, "Failed to init the time-statistics correctly. As a fallback the times will be measured " +
																"with a granularity of milliseconds instead of microseconds. Reason for the failure: {0}",
																new Object [] {_timeStatistics.getInitializationFailure().toString()});
				LoggingHelper.traceThrowable(200, LOCATION, METHOD, _timeStatistics.getInitializationFailure());
			}

			LOCATION.pathT(METHOD, "initialized TimeStatistics");

			_lockingContext = _applicationServiceContext.getCoreContext().getLockingContext();
			LOCATION.pathT(METHOD, "got access to LockingContext");

			_threadSystem = _applicationServiceContext.getCoreContext().getThreadSystem();
			LOCATION.pathT(METHOD, "got access to ThreadSystem");

      _securityContext = (SecurityContext) _applicationServiceContext.getContainerContext().getObjectRegistry().getServiceInterface("security");
      LOCATION.pathT(METHOD, "got access to SecurityContext");

      _transactionManager = (TransactionManager) _applicationServiceContext.getContainerContext().getObjectRegistry().getServiceInterface("ts");
      LOCATION.pathT(METHOD, "got access to TransactionManager");

			// Properties are applied before the runtime interface is built and before runTests
			// reads _testlevel. An invalid value throws and aborts the start.
			changeProperties(properties);

			_lockingRuntimeInterface = new AppLockingRuntimeInterfaceImpl(this, _timeStatistics, serviceContext);
			LOCATION.pathT(METHOD, "created AppLockingRuntimeInterfaceImpl");

			// mask of the container events this listener is registered for
			int mask = 196;

			// The initial capacity of 1 is only a hint; the set grows to hold all four names.
			// These names choose which services and interfaces trigger serviceStarted and
			// interfaceAvailable.
			Set names = new HashSet(1);
			names.add(JNDI_SERVICE_NAME);
      names.add("shell");
      names.add("deploy");
      names.add("resourceset_api");

			serviceContext.getServiceState().registerContainerEventListener(mask, names, this);

			serviceContext.getContainerContext().getObjectRegistry().registerInterface(_lockingRuntimeInterface);
			serviceContext.getServiceState().registerManagementInterface(_lockingRuntimeInterface);

			LOCATION.pathT(METHOD, "registered in server");

			// Passing false tolerates a naming service that is not up yet. The bind is retried
			// from serviceStarted when "naming" starts.
			bindToNaming(false);
			AdministrativeLocking locking = _lockingContext.getAdministrativeLocking();
      // register the NextTransaction related UserContextCallbackHandler.
      appLockingUserContextCallbackHandler = new AppLockingUserContextCallbackHandler(locking);
      UserContext.addCallbackHandler(appLockingUserContextCallbackHandler);      
			// Tests run last, against the fully registered runtime. A failing test throws and
			// turns the whole start into a failure.
			runTests(_testlevel);
		}
		catch(Exception e)
		{
			_serviceIsRunning = false;
			CATEGORY.fatalT(LOCATION, METHOD, "Can not start {0}. Applications which use this service functionality may not work properly. Please try to start the service manually.", new Object [] {OWN_NAME});
			LoggingHelper.logThrowable(500, CATEGORY, LOCATION, METHOD, e);
			// The cleanup calls stop() so a partial start is undone. stop() may throw because some
			// parts were never set up; that failure is only logged.
			try
			{
				stop();
			}
			catch (Exception x)
			{
				// This logs the original startup exception e, not the cleanup exception x.
				LoggingHelper.logThrowable(100, CATEGORY, LOCATION, METHOD, e);
			}
			throw new ServiceException("kernel_6000", new Object [] { OWN_NAME }, null);
		}
	}

  /**
   * Stops the service. Triggered from the kernel.
   *
   * @exception ServiceRuntimeException if an error occured during the stopping
   */
	public void stop() throws ServiceRuntimeException
	{
		String METHOD = "stop()";

		// Each cleanup step has its own try block, so one failure does not skip the later steps.
		// All failures are reported together at the end by one exception.
		try{


			boolean problemOccured = false;

			try
			{
				LOCATION.pathT(METHOD, "begin");

				// These calls reach the static context, so stop() assumes start() has assigned it
				// at least once.
				_applicationServiceContext.getContainerContext().getObjectRegistry().unregisterInterface();
				_applicationServiceContext.getServiceState().unregisterContainerEventListener();
			}
			catch (Exception e)
			{
				problemOccured = true;
				CATEGORY.errorT(LOCATION, METHOD, "can not cleanup {0} correctly when trying to stop it", new Object [] { OWN_NAME });
				LoggingHelper.logThrowable(500, CATEGORY, LOCATION, METHOD, e);
			}

			try
			{
				if(_lockingRuntimeInterface != null)
				{
					_lockingRuntimeInterface.stop();
				}
			}
			catch (Exception e)
			{
				problemOccured = true;
				CATEGORY.errorT(LOCATION, METHOD, "can not cleanup {0} correctly when trying to stop it", new Object [] { OWN_NAME });
				LoggingHelper.logThrowable(500, CATEGORY, LOCATION, METHOD, e);
			}

			try
			{
				unsetShellInterface();
				// Passing false makes the unbind a no-op when no initial context can be created.
				unbindFromNaming(false);
			}
			catch (Exception e)
			{
				problemOccured = true;
				CATEGORY.errorT(LOCATION, METHOD, "can not cleanup {0} correctly when trying to stop it", new Object [] { OWN_NAME });
				LoggingHelper.logThrowable(500, CATEGORY, LOCATION, METHOD, e);
			}

			try {
			        // This call assumes the deploy service has started. Otherwise deployService is
			        // null, and the resulting failure is caught and counted as a cleanup problem.
			        unregisterDeployCallback();
			} catch (Exception exc) {
			        problemOccured = true;
			        CATEGORY.errorT(LOCATION, METHOD, "can not cleanup {0} correctly when trying to stop it", new Object [] { OWN_NAME });
			        LOCATION.traceThrowableT(500, "AppLockingApplicationFrame.stop(), " +
			                              "Cannot unregister the deploy callback. Error: ", exc);
			}

			if(problemOccured)
			{
				throw new ServiceRuntimeException("kernel_6050", new Object [] { OWN_NAME }, null);
			}
		} finally {
            // These resets run even when cleanup fails. After stop, getAppsFailoverModeMap returns
            // an empty map, which is filled again once the service is restarted.
            _serviceIsRunning = false;
			_bindSuccessfullyPerformed = false;
			appsFailoverModeMap.clear();
		}
	}

  /**
   * Reacts on container started event.
   */
  public void containerStarted()
	{
	}

	/**
   * Reacts on begin container stop event.
   */
	public void beginContainerStop() {
	}

	/**
   * Reacts on service not started event.
   */
	public void serviceNotStarted(String serviceName)
	{
		//ignored
	}

	/**
   * Reacts on begin service stop event.
   */
	public void beginServiceStop(String serviceName)
	{
		//ignored
	}

	/**
   * Reacts on service stopped event.
   */
	public void serviceStopped(String serviceName) {
	    // Without the deploy service there is nothing to unregister from; a failure here is only
	    // traced.
	    if ("deploy".equals(serviceName)) {
	            try {
	                    unregisterDeployCallback();
	            } catch (Exception exc) {
	                    LOCATION.traceThrowableT(500, "AppLockingApplicationFrame.serviceStopped(), Cannot unregister the deploy callback. Error: ", exc);
	            }
	    }
	}

	/**
	 * Reacts on change service property event.
	 * @param key name of the service property
	 * @param value of the service property
	 * @return true if the change was successfully performed
	 *         false if the service has to restart in order to apply the changes
	 * @throws IllegalArgumentException if one or more properties have incorrect
	 *         values
	 */


	public boolean setServiceProperty(String key, String value)
	{
		// The live properties are cloned so that a rejected value never alters them. Only the copy
		// carries the new key.
		Properties currentProperties = _applicationServiceContext.getServiceState().getProperties();
		Properties properties = (Properties)currentProperties.clone();
	    properties.put(key, value);
		return changeProperties(properties);
	}

	/**
	 * Reacts on change service properties event.
	 * @param serviceProperties properties
	 * @return true if the change was successfully performed
	 *         false if the service has to restart in order to apply the changes
	 * @throws IllegalArgumentException if one or more properties have incorrect
	 *         values
	 */
	public boolean setServiceProperties(Properties serviceProperties)
	{	
		return changeProperties(serviceProperties);
	}

	/**
   * Reacts on service started event.
   */
	public void serviceStarted(String serviceName, Object serviceInterface)
	{
		String METHOD = "serviceStarted(serviceName, serviceInterface)";
		LOCATION.pathT(METHOD, "serviceName={0}", new Object [] {serviceName});

		if (JNDI_SERVICE_NAME.equals(serviceName))
		{
			try
			{
				// Passing true means a naming failure now throws. A bind that already succeeded is
				// skipped because of the flag inside bindToNaming.
				bindToNaming(true);
			}
			catch (TechnicalLockException e)
			{
				throw new ServiceRuntimeException("kernel_6051", new Object [] { OWN_NAME, JNDI_SERVICE_NAME }, null);
			}
		} else if ("deploy".equals(serviceName)) {
		        deployService = (DeployService) serviceInterface;
		        // A new listener and callback are created each time deploy starts. They replace
		        // the earlier ones used by unregisterDeployCallback.
		        deployListener = new AppFailoverModeDeployListener();
		        deployCallbackImpl = new DeployCallbackImpl();
		        deployCallbackImpl.addDeployListener(deployListener);
		        // The callback is registered only for the current cluster node.
		        // unregisterDeployCallback must pass the same single-element list.
		        ClusterElement currentServer = _applicationServiceContext.getClusterContext().getClusterMonitor().getCurrentParticipant();
		        String [] currentServerList = new String[1];
		        currentServerList[0] = currentServer.getName();
            try {
            // A registration failure is only traced. The service keeps running without the
            // failover-mode listener.
            deployService.registerDeployCallback(deployCallbackImpl, currentServerList);
            } catch (RemoteException remExc) {
            	LOCATION.traceThrowableT(500, METHOD, "Cannot register the deploy callback needed for handling application fail-over mode logic. Error: ", remExc);
            }
		}
	}


	/**
   * Reacts on interface available event.
   */
	public void interfaceAvailable(String interfaceName, Object interfaceImpl)
	{
		String METHOD = "interfaceAvailable(interfaceName, interfaceImpl)";
		LOCATION.pathT(METHOD, "interfaceName={0}", new Object [] {interfaceName});
    if ("shell".equals(interfaceName))
    {
      setShellInterface((ShellInterface)interfaceImpl);
    }
		else if ("resourceset_api".equals(interfaceName)) {
		  resourceSetFactory = (ResourceSetFactory)interfaceImpl;
		}
	}

	/**
	 * Reacts on interface not available event.
	 */
	public void interfaceNotAvailable(String interfaceName)
	{
		String METHOD = "interfaceNotAvailable(interfaceName)";
		LOCATION.pathT(METHOD, "interfaceName={0}", new Object [] {interfaceName});
    
    if ("shell".equals(interfaceName))
    {
      unsetShellInterface();
    }
		else if ("resourceset_api".equals(interfaceName)) {
		  resourceSetFactory = null;
		}
	}

	public void markForShutdown(long timeout)
	{
	}

	/**
	 * This may return null. The null case is logged as an error but not thrown, so callers must
	 * check the result.
	 */
	public static ResourceSetFactory getResourceSetFactory() throws SystemException {
    ResourceSetFactory result = resourceSetFactory;
    if (result == null) {
      LOCATION.errorT("AppLockingApplicationFrameservice : Service Connector not available and trying to work with it.");
   }
	  return result;
  }
  
  private void unregisterDeployCallback() throws RemoteException {
        ClusterElement currentServer = _applicationServiceContext.getClusterContext().getClusterMonitor().getCurrentParticipant();
        String [] currentServerList = new String[1];
        currentServerList[0] = currentServer.getName();
        deployService.unregisterDeployCallback(deployCallbackImpl, currentServerList);
  }


  private void setShellInterface(ShellInterface shellInterface)
  {
		String METHOD = "setShellInterface(shellInterface)";
		LOCATION.pathT(METHOD, "begin");

    _shellInterface = shellInterface;
    // The array size must match the six commands below. The returned id is the only handle used
    // later to unregister them.
    Command [] shellcommands = new Command [6];
    shellcommands[0] = new DisplayTimeStatisticsCommand(this);
    shellcommands[1] = new ResetTimeStatisticsCommand(this);
    shellcommands[2] = new DisplayOpenSessionsCommand(this);
    shellcommands[3] = new RunTestsCommand(this);
    shellcommands[4] = new EnableTimeStatisticsCommand(this);
    shellcommands[5] = new DisableTimeStatisticsCommand(this);
    _commandId = _shellInterface.registerCommands(shellcommands);

		LOCATION.pathT(METHOD, "success");
  }

  private void unsetShellInterface()
  {
		String METHOD = "unsetShellInterface()";
		LOCATION.pathT(METHOD, "begin");

		// The unregistration is skipped if the shell never became available. The reference is
		// cleared in either case.
		if(_shellInterface != null)
		{
			_shellInterface.unregisterCommands(_commandId);
		}
    _shellInterface = null;

		LOCATION.pathT(METHOD, "success");
  }

	private void runTests(int testlevel) throws Exception
	{
		String METHOD = "runTests(testlevel)";
		LOCATION.pathT(METHOD, "testlevel={0}", new Object[]{new Integer(testlevel)});

		// Level 0 or below skips all tests. Level 1 runs the functional tests, and level 2 or
		// above runs all tests.
		if(testlevel <= 0)
		{
			return;
		}

		long start = System.currentTimeMillis();

		if(testlevel >= 2)
		{
			runLogicalLockingTests(AllTests.getAllLogicalLockingTests());
		}
		else
		{
			runLogicalLockingTests(AllTests.getFunctionalLogicalLockingTests());
		}

		long end = System.currentTimeMillis();

		CATEGORY.infoT(LOCATION, METHOD, "All tests finished successfully ({0} milliseconds)", new Object [] { new Long(end - start)});
	}

	private void runLogicalLockingTests(ILogicalLockingTest[] test) throws Exception
	{
		String METHOD = "runLockingContextTests(test)";
		CATEGORY.infoT(LOCATION, METHOD, "Start execution of {0} tests", new Object [] { new Integer(test.length)});

		LogicalLockingFactory logicalLockingFactory = _lockingRuntimeInterface.getLogicalLockingFactory();

		for(int i=0; i<test.length; i++)
		{
			LOCATION.pathT(METHOD, "start test {0}", new Object [] { test[i] });
			TestResult result = test[i].start(_lockingContext, _threadSystem, _securityContext, logicalLockingFactory, null);
			// The first failing test stops the run. Its index and name go into the exception, and
			// later tests do not run.
			if (result.getException() != null)
			{
				CATEGORY.errorT(LOCATION, METHOD, result.getLog());
        throw new TechnicalLockException("kernel_1026", new Object[] {new Integer(i), test[i].getName()}, result.getException());
			}
			LOCATION.pathT(METHOD, "Test {0} finished successfully", new Object [] { test[i].getName() });
			LOCATION.pathT(METHOD, result.getLog());
		}
	}

	private void unbindFromNaming(boolean expectNamingAvailable) throws TechnicalLockException
	{
		String METHOD = "unbindFromNaming(expectNamingAvailable)";
		try
		{
			Context jndi = getInitialContext(expectNamingAvailable);
			if (jndi == null)
			{
				return;
			}

			jndi.unbind("LogicalLockingFactory");
			jndi.unbind("TableLocking");
		}
		catch (NamingException e)
		{
			throw new AppLockingTechnicalLockException("applocking_1000", new Object [] { OWN_NAME }, e);
		}
	}

	/**
	 * This method is synchronized, and the static flag makes it run at most once per service run,
	 * so start and the naming start event cannot both bind. The flag is reset when the service
	 * stops.
	 */
	private synchronized void bindToNaming(boolean expectNamingAvailable) throws TechnicalLockException
	{
		String METHOD = "bindToNaming(expectNamingAvailable)";

		if (_bindSuccessfullyPerformed)
		{
			return;
		}

		try
		{
			Context jndi = getInitialContext(expectNamingAvailable);
			// A null context means naming is not available yet and that was tolerated. The flag
			// stays false so a later call can retry.
			if (jndi == null)
			{
				return;
			}

			// rebind is used instead of bind so that entries left under these names are replaced
			// rather than causing a failure.
			jndi.rebind("LogicalLockingFactory", _lockingRuntimeInterface.getLogicalLockingFactory());
			jndi.rebind("TableLocking", _lockingRuntimeInterface.getTableLocking());

      _bindSuccessfullyPerformed = true;
		}
		catch (Exception e)
		{
			throw new AppLockingTechnicalLockException("applocking_1001", new Object [] { OWN_NAME }, e);
		}
	}

	/**
	 * This returns null instead of throwing only when expectNamingAvailable is false.
	 */
	private InitialContext getInitialContext(boolean expectNamingAvailable) throws NamingException
	{
		String METHOD = "getInitialContext(expectNamingAvailable)";
		LOCATION.pathT(METHOD, "expectNamingAvailable={0}", new Object [] { new Boolean(expectNamingAvailable) });

		try
		{
			InitialContext jndi = new InitialContext();
			LOCATION.pathT(METHOD, "success");
			return jndi;
		}
		catch (NamingException e)
		{
			LOCATION.pathT(METHOD, "exception={0}", new Object [] { e });
			if (expectNamingAvailable)
			{
				throw e;
			}
		}
		return null;
	}

  /**
   * Changes the properties. Returns true if the changes were successfully fullfilled,
   * false if the service must restart in order apply them.
   *
   * @exception IllegalArgumentException is thrown if a property's value is corrupted
   * @param properties service properties
   * @return true if no restart needed, false otherwise
   */
	private boolean changeProperties(Properties properties) throws IllegalArgumentException
	{
		String METHOD = "changeProperties(properties)";
		try
		{
			boolean propertiesActiveWithoutRestart = true;
			LOCATION.debugT(METHOD, "properties={0}", new Object [] { properties });
			LOCATION.pathT(METHOD, "begin");

			// Values are limited to the range 0 through Integer.MAX_VALUE. A missing property
			// yields null, which is treated as 0.
			Integer testlevelObject = UTIL.getIntegerProperty(properties, PROPERTY_TESTLEVEL, 0, Integer.MAX_VALUE, false);
			_testlevel = (testlevelObject == null) ? 0 : ((Integer)testlevelObject).intValue();

      		Integer timestatisticslevelObject = UTIL.getIntegerProperty(properties, PROPERTY_TIMESTATISTICSLEVEL, 0, Integer.MAX_VALUE, false);
			_timeStatistics.setTimeStatisticsLevel((timestatisticslevelObject == null) ? 0 : ((Integer)timestatisticslevelObject).intValue());

			// This is always true; no property here requires a restart.
			return propertiesActiveWithoutRestart;
		}
		catch (Exception e)
		{
			// Any parse or range error is rethrown as an illegal argument. Because _testlevel may
			// already be set when the second property fails, the two settings can be left
			// inconsistent.
			SAPLockingIllegalArgumentException e1 = new SAPLockingIllegalArgumentException("kernel_1059", new Object [] { OWN_NAME, e.toString() });
			LoggingHelper.logThrowable(500, CATEGORY, LOCATION, METHOD, e1);
			throw e1;
		}
	}

	/**
	 * Throws an exception if the service is not running, e.g. when an error
	 * occurred while the service was being started.
   */
  public static void checkServiceState()  throws TechnicalLockException {
    if (!_serviceIsRunning) throw new AppLockingTechnicalLockException("applocking_1002", new Object[] {AppLockingApplicationFrame.class,  OWN_NAME}) ;
  }

  /**
   * The stored properties are reapplied; an invalid value throws as in changeProperties.
   */
  protected Properties reloadProperties() {
    Properties props = _applicationServiceContext.getServiceState().getProperties();
    changeProperties(props);
    return props;
  }

}
