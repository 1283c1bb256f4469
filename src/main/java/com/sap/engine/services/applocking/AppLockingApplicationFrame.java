/*
 * Runs the start and stop lifecycle of a locking service inside the server container. start pulls
 * the locking context, thread system, security service and transaction manager out of the service
 * context. It then parses the testlevel and timestatisticslevel properties, builds the runtime
 * interface and registers it, and listens for container events on shell and naming. Next it binds
 * two objects in JNDI and may run self-tests. Listener callbacks register the six shell commands
 * when the shell appears, remove them when it goes, and bind to JNDI when naming starts later. The
 * shared _serviceIsRunning flag gates the security and transaction getters. stop reverses the
 * registrations.
 */
package com.sap.engine.services.applocking;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.engine.frame.container.event.ContainerEventListener;
import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.locking.SAPLockingIllegalArgumentException;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.frame.core.locking.TimeStatistics;
import com.sap.engine.frame.core.locking.Util;
import com.sap.engine.frame.core.thread.ThreadSystem;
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
import com.sap.engine.services.locking.test.ITest;
import com.sap.engine.services.locking.test.TestResult;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.TransactionManager;

/**
 * The container drives one instance both as the service frame and as the event listener. The same
 * instance is handed to the runtime interface and to each shell command, which call back into its
 * getters.
 */
public class AppLockingApplicationFrame implements ApplicationServiceFrame, ContainerEventListener {

  // trace/logging stuff
  private static final Location LOCATION = Location.getLocation(AppLockingApplicationFrame.appLockingApplicationFrameClass == null ? (AppLockingApplicationFrame.appLockingApplicationFrameClass = classForName("com.sap.engine.services.applocking.AppLockingApplicationFrame")) : AppLockingApplicationFrame.appLockingApplicationFrameClass);
  /**
   * System category used for the info, error and fatal messages that operators see, while LOCATION
   * carries path and debug tracing.
   */
  private static final Category CATEGORY = LoggingHelper.SYS_SERVER;

  /**
   * Inserted as the message argument in nearly every log entry and exception this class raises.
   */
  public static final String OWN_NAME = "applocking-service"; 
  /**
   * Included in the watched service names at registration, and compared in serviceStarted to
   * decide when JNDI binding can happen.
   */
  private static final String JNDI_SERVICE_NAME = "naming";

  /**
   * Read by parseProperties; a missing value becomes 0, which makes runTests return without
   * running anything.
   */
  private static final String PROPERTY_TESTLEVEL = "testlevel";
  /**
   * Read by parseProperties and pushed straight into the shared TimeStatistics; a missing value
   * becomes 0.
   */
  private static final String PROPERTY_TIMESTATISTICSLEVEL = "timestatisticslevel";

  /**
   * One helper shared by all instances for bounded integer property parsing.
   */
  private static final Util UTIL = new Util();

  // measuring of execution times for interface-methods
  private TimeStatistics _timeStatistics;

  // access to other services
  private ApplicationServiceContext _applicationServiceContext;
  /**
   * This field and the three below are filled only by start, so they are null before start or
   * after an early start failure.
   */
  private LockingContext _lockingContext;
  private ThreadSystem _threadSystem;
  private SecurityContext _securityContext;
  private TransactionManager _transactionManager;
    
  // the provided external interface
  private AppLockingRuntimeInterfaceImpl _lockingRuntimeInterface;

  // the shell 
  private ShellInterface _shellInterface;
  /**
   * Handle returned by registerCommands; unsetShellInterface needs it to unregister exactly that
   * batch of commands.
   */
  private int _commandId;

  // current configuration
  private int _testlevel;  
  
  /**
   * Cleared by the catch in start and by the finally in stop, so a failed start leaves the gated
   * getters throwing.
   */
  private boolean _serviceIsRunning = false; // Will be set in start and stops to respond properly any calls to service in no running state 
  
  /**
   * Not gated by checkServiceState; it returns null if start failed before the runtime interface
   * was created.
   */
  public AppLockingRuntimeInterface getRuntimeInterface() throws TechnicalLockException {
    return _lockingRuntimeInterface;
  }

  /**
   * Not gated by checkServiceState; it returns whatever start stored, which is null before start.
   */
  public LockingContext getLockingContext() {
    return _lockingContext;
  }
  
  public ThreadSystem getThreadSystem() {
    return _threadSystem;
  }

  /**
   * Throws applocking_1002 unless the service is running.
   */
  public SecurityContext getSecurityContext() throws TechnicalLockException {
    checkServiceState();
    return _securityContext;
  }

  /**
   * Same gate as getSecurityContext.
   */
  public TransactionManager getTransactionManager() throws TechnicalLockException {
    checkServiceState();
    return _transactionManager;
  }
  
  // implement the ApplicationServiceFrame interface

  public void start(ApplicationServiceContext appServiceCtx) throws ServiceException {
    final String METHOD = "start(serviceContext)";
    
    // Stored before the try so that stop, called from the catch, can still reach the service state
    // and object registry.
    _applicationServiceContext = appServiceCtx;

    try {    	
      // Set first so that any getter reached while start runs, for example by the runtime
      // interface or the tests, passes checkServiceState.
      _serviceIsRunning = true;
      LOCATION.pathT(METHOD, "begin");
      // Only read here; parsing waits until _timeStatistics exists, because parseProperties sets
      // the level on it.
      Properties properties = ((ServiceContext)_applicationServiceContext).getServiceState().getProperties();

      _timeStatistics = new TimeStatistics();
      // A failed initialisation is not fatal; it is traced at path level, and measurement falls
      // back to millisecond granularity.
      if (_timeStatistics.getInitializationFailure() != null) {
        LOCATION.pathT(METHOD, "Failed to init the time-statistics correctly. As a fallback the times will be measured with a granularity of milliseconds instead of microseconds. Reason for the failure: {0}", new Object[]{_timeStatistics.getInitializationFailure().toString()});
        LoggingHelper.traceThrowable(Severity.PATH, LOCATION, METHOD, _timeStatistics.getInitializationFailure());
      }
      LOCATION.pathT(METHOD, "initialized TimeStatistics");

      // get access to LockingContext
      _lockingContext = ((ServiceContext)_applicationServiceContext).getCoreContext().getLockingContext();
      LOCATION.pathT(METHOD, "got access to LockingContext");

      // get access to ThreadSystem
      _threadSystem = ((ServiceContext)_applicationServiceContext).getCoreContext().getThreadSystem();
      LOCATION.pathT(METHOD, "got access to ThreadSystem");

      // get access to SecurityContext
      _securityContext = (SecurityContext)((ServiceContainerContext)_applicationServiceContext.getContainerContext()).getObjectRegistry().getServiceInterface("security");
      LOCATION.pathT(METHOD, "got access to SecurityContext");

      // get access to TransactionManager
      _transactionManager = (TransactionManager)((ServiceContainerContext)_applicationServiceContext.getContainerContext()).getObjectRegistry().getServiceInterface("ts"); 
      LOCATION.pathT(METHOD, "got access to TransactionManager");

      // parse properties for locking service
      parseProperties(properties);

      // create the external interface
      _lockingRuntimeInterface = new AppLockingRuntimeInterfaceImpl(this, _timeStatistics, appServiceCtx);
      LOCATION.pathT(METHOD,"created AppLockingRuntimeInterfaceImpl");

      // register for events
      int mask = 196; 
      // The listener watches "shell", so interfaceAvailable/interfaceNotAvailable register
      // and unregister the shell commands whenever the shell comes and goes. It also watches
      // naming, so serviceStarted can bind to JNDI when naming starts later.
      Set names = new HashSet(2);
      // Both names are watched: shell drives command registration, and naming lets a late-starting
      // naming service trigger binding.
      names.add("shell");
      names.add(JNDI_SERVICE_NAME);
      ((ServiceContext)appServiceCtx).getServiceState().registerContainerEventListener(mask, names, this);
      		
      // registration in server
      ((ServiceContainerContext)appServiceCtx.getContainerContext()).getObjectRegistry().registerInterface(_lockingRuntimeInterface);
      ((ServiceContext)appServiceCtx).getServiceState().registerManagementInterface(_lockingRuntimeInterface);
      LOCATION.pathT(METHOD,"registered in server");

      // JNDI
      bindToNaming(false);

      // execute tests if necessary
      runTests(_testlevel);

      // The guard avoids building the argument array when path tracing is off.
      if (LOCATION.bePath()) {
        LOCATION.pathT(CATEGORY, METHOD,"{0} started successfully",new Object[]{OWN_NAME});
      }
    } catch (Exception e) {  	    	      
    	// Any failure during start lands here, including a test failure from runTests.
    	_serviceIsRunning = false;
    	
      CATEGORY.fatalT(LOCATION, METHOD,"Can not start {0}. Applications which use this service functionality may not work properly. Please try to start the service manually.",new Object[]{OWN_NAME});
      LoggingHelper.logThrowable(Severity.ERROR, CATEGORY, LOCATION, METHOD, e);
      // stop is called as best-effort cleanup of whatever start already registered. Its own
      // exceptions are only traced at INFO level, so the ServiceException below is what reaches
      // the container.
      try {
        stop();
      } catch (Exception x) {
        LoggingHelper.traceThrowable(Severity.INFO, LOCATION, METHOD, x);
      }
      // The cause is not chained, so the original exception can be found only in the log entry
      // written above.
      throw new ServiceException("kernel_6000", new Object[]{OWN_NAME}, null);
    }
  }
    
  /**
   * Three cleanup blocks, each with its own catch, so a failure in one does not skip the others.
   * After all three it throws kernel_6050 if any of them failed. The finally clears the running
   * flag even then.
   */
  public void stop() throws ServiceRuntimeException {
    final String METHOD = "stop()";

    try {
      boolean problemOccured = false;
  
      // Unregistering the listener first stops further shell and naming callbacks from arriving
      // while the rest of stop runs.
      try {
        LOCATION.pathT(METHOD,"begin");
        ((ServiceContainerContext)_applicationServiceContext.getContainerContext()).getObjectRegistry().unregisterInterface();
        ((ServiceContext)_applicationServiceContext).getServiceState().unregisterContainerEventListener();
      } catch (Exception e) {
        problemOccured = true;
        CATEGORY.errorT(LOCATION, METHOD,"can not cleanup {0} correctly when trying to stop it",new Object[]{OWN_NAME});
        LoggingHelper.logThrowable(Severity.ERROR, CATEGORY, LOCATION, METHOD, e);
      }
  
      try {
        // The null check covers a start that failed before the runtime interface was created.
        if (_lockingRuntimeInterface != null) {
          _lockingRuntimeInterface.stop();
        }
      } catch (Exception e) {
        problemOccured = true;
        CATEGORY.errorT(LOCATION, METHOD,"can not cleanup {0} correctly when trying to stop it",new Object[]{OWN_NAME});
        LoggingHelper.logThrowable(Severity.ERROR, CATEGORY, LOCATION, METHOD, e);
      }
  
      try {				
        // Both calls tolerate absence: no shell means no unregister, and unbindFromNaming(false)
        // returns quietly when no InitialContext can be created.
        unsetShellInterface();
        unbindFromNaming(false);
      } catch (Exception e) {
        problemOccured = true;
        CATEGORY.errorT(LOCATION, METHOD,"can not cleanup {0} correctly when trying to stop it",new Object[]{OWN_NAME});
        LoggingHelper.logThrowable(Severity.ERROR, CATEGORY, LOCATION, METHOD, e);
      }
      
      if (LOCATION.bePath()) {
        LOCATION.pathT(CATEGORY, METHOD,"{0} stopped successfully",new Object[]{OWN_NAME});
      }
  
      // Reached only after all three blocks have run and the success trace has been written.
      if (problemOccured) throw new ServiceRuntimeException("kernel_6050", new Object[]{OWN_NAME}, null);
    } finally {
      _serviceIsRunning = false;
    }
  }
    
  /**
   * This callback and the one below have no work in this class.
   */
  public void containerStarted() {
  }

  public void beginContainerStop() {
  }

  // implement the ContainerEventListener interface

  // see if something should be done when certain service was not started
  public void serviceNotStarted(String serviceName) {
  }

  // see if something should be done when certain service begins to stop
  public void beginServiceStop(String serviceName) {
  }

  // see if something should be done when certain service was stopped
  public void serviceStopped(String serviceName) {
  }

  // implement the ContainerEventListener interface
  public boolean setServiceProperty(String key, String value) {
    // The stored properties are cloned, so the single new value is validated together with the
    // current ones without changing the stored set. The result is that of parseProperties.
    Properties currentProperties = ((ServiceContext)_applicationServiceContext).getServiceState().getProperties();
    Properties properties = (Properties)currentProperties.clone();
    properties.put(key, value);
    return parseProperties(properties);
  }

  // implement the ContainerEventListener interface
  public boolean setServiceProperties(Properties serviceProperties) {
    // The given set is parsed as a whole, so any key it lacks falls back to 0 rather than keeping
    // its old value.
    return parseProperties(serviceProperties);  
  }

  // see if something should be done when certain service was started
  public void serviceStarted(String serviceName, Object serviceInterface) {
    final String METHOD = "serviceStarted(serviceName, serviceInterface)";
    LOCATION.pathT(METHOD,"serviceName={0}",new Object[]{serviceName});

    // Passing true makes a failure to create the context an error here, unlike in start. Example:
    // naming starts after this service, so the bind in start returns silently and this event
    // performs the binding.
    if (serviceName.equals(JNDI_SERVICE_NAME)) {
      try {
        bindToNaming(true);
      } catch (TechnicalLockException e) {
        // The TechnicalLockException is not chained, so only the message keys identify the
        // problem.
        throw new ServiceRuntimeException("kernel_6051", new Object[]{OWN_NAME, JNDI_SERVICE_NAME}, null);
      }
    }
  }

  // see if something should be done when certain interface was provided
  public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
    final String METHOD = "interfaceAvailable(interfaceName, interfaceImpl)";
    LOCATION.pathT(METHOD,"interfaceName={0}",new Object[]{interfaceName});

    // The implementation object is cast to ShellInterface only for the shell name; other names are
    // ignored.
    if (interfaceName.equals("shell")) {
      setShellInterface((ShellInterface)interfaceImpl); 
    }
  }

  // see if something should be done when certain interface was removed
  public void interfaceNotAvailable(String interfaceName) {
    final String METHOD = "interfaceNotAvailable(interfaceName)";
    LOCATION.pathT(METHOD,"interfaceName={0}",new Object[]{interfaceName});
    
    if (interfaceName.equals("shell")) {
      unsetShellInterface(); 
    }
  }

  /**
   * There is no shutdown preparation, so the timeout is ignored.
   */
  public void markForShutdown(long timeout) {
  }

  // shell support 
  private void setShellInterface(ShellInterface shellInterface) {
    final String METHOD = "setShellInterface(shellInterface)";
    LOCATION.pathT(METHOD,"begin");
    // Stored before registration so that unsetShellInterface can later find the interface and
    // release the commands.
    _shellInterface = shellInterface;

    // Each command gets this frame so it can reach the runtime interface and the other services
    // through the public getters.
    Command[] shellcommands = new Command[6];

    shellcommands[0] = new DisplayTimeStatisticsCommand(this);
    shellcommands[1] = new ResetTimeStatisticsCommand(this);
    shellcommands[2] = new DisplayOpenSessionsCommand(this);
    shellcommands[3] = new RunTestsCommand(this);
    shellcommands[4] = new EnableTimeStatisticsCommand(this);
    shellcommands[5] = new DisableTimeStatisticsCommand(this);

    _commandId = _shellInterface.registerCommands(shellcommands);
    LOCATION.pathT(METHOD,"success");
  }

  private void unsetShellInterface() {
    final String METHOD = "unsetShellInterface()";
    LOCATION.pathT(METHOD,"begin");
    // stop always calls this method, so the guard covers the case where the shell was never
    // available.
    if (_shellInterface != null) {
      _shellInterface.unregisterCommands(_commandId);
    }
    _shellInterface = null;
    LOCATION.pathT(METHOD,"success");
  }

  // tests
  private void runTests(int testlevel) throws Exception {
    final String METHOD = "runTests(testlevel)";
    LOCATION.pathT(METHOD,"testlevel={0}",new Object[]{new Integer(testlevel)});
    // The default of 0, and any value the property parser lets through at 0 or below, skips all
    // tests.
    if (testlevel <= 0) {
      return;
    }
    long start = System.currentTimeMillis();

    // Example: testlevel 1 runs only the functional subset, while 2 or more runs every logical
    // locking test.
    if (testlevel >= 2) {
      runLogicalLockingTests(AllTests.getAllLogicalLockingTests());
    } else {
      runLogicalLockingTests(AllTests.getFunctionalLogicalLockingTests());
    }
    
    long end = System.currentTimeMillis();
    // Reached only if no test threw, since runLogicalLockingTests stops at the first failure.
    CATEGORY.infoT(LOCATION, METHOD, "All tests finished successfully ({0} milliseconds)",new Object[]{new Long(end - start)});
  }

  /**
   * Runs the tests in array order against the live services and the factory from the runtime
   * interface. On the first result carrying an exception it logs the test log at error level and
   * throws kernel_1026. That exception carries the test index and name and chains the test's
   * exception.
   */
  private void runLogicalLockingTests(ILogicalLockingTest[] test) throws Exception {
    final String METHOD = "runLockingContextTests(test)";
    CATEGORY.infoT(LOCATION, METHOD, "Start execution of {0} tests", new Object[]{new Integer(test.length)});
    
    LogicalLockingFactory logicalLockingFactory = _lockingRuntimeInterface.getLogicalLockingFactory();
	//start test
    for (int i=0; i<test.length; i++) {
      LOCATION.pathT(METHOD, "start test {0}", new Object[]{test[i]});
      // The last argument is always passed as null from here.
      TestResult result = test[i].start(_lockingContext, _threadSystem, _securityContext, logicalLockingFactory, null);
      
      if (result.getException() != null) {
      	CATEGORY.errorT(LOCATION, METHOD, result.getLog());
        // The cast requires each test to implement ITest as well; otherwise a ClassCastException
        // replaces the intended exception.
        throw new TechnicalLockException("kernel_1026", new Object[]{new Integer(i), ((ITest) test[i]).getName()}, result.getException());
      }
      
      LOCATION.pathT(METHOD, "Test {0} finished successfully", new Object[]{((ITest) test[i]).getName()});
      LOCATION.pathT(METHOD, result.getLog());
    }
	
  }

  /**
   * Removes both names that bindToNaming binds; a NamingException, for example for a name that was
   * never bound, becomes applocking_1000.
   */
  private void unbindFromNaming(boolean expectNamingAvailable) throws TechnicalLockException {
	final String METHOD = "unbindFromNaming(expectNamingAvailable)";
    Context jndi;
    try {
      jndi = getInitialContext(expectNamingAvailable);
      // Null is returned only when the context could not be created and expectNamingAvailable is
      // false.
      if (jndi == null) {
        return;
      }
      jndi.unbind("LogicalLockingFactory");
      jndi.unbind("TableLocking");

      if (LOCATION.bePath()) {
        LOCATION.pathT(CATEGORY, METHOD,"Successfully unbound {0} from JNDI",new Object[]{OWN_NAME});
      }
    } catch (NamingException e) {
      throw new AppLockingTechnicalLockException("applocking_1000", new Object[]{OWN_NAME}, e);
    }
  }

  /**
   * rebind replaces existing bindings, so running from both start and serviceStarted does not fail
   * on names that are already bound. Any exception, including a TechnicalLockException from the
   * runtime interface getters, becomes applocking_1001.
   */
  private void bindToNaming(boolean expectNamingAvailable) throws TechnicalLockException {
	final String METHOD = "bindToNaming(expectNamingAvailable)";
    Context jndi;
    try {
      jndi = getInitialContext(expectNamingAvailable);
      if (jndi == null) {
        return;
      }
	  jndi.rebind("LogicalLockingFactory", _lockingRuntimeInterface.getLogicalLockingFactory());
	  jndi.rebind("TableLocking", _lockingRuntimeInterface.getTableLocking());
      
      if (LOCATION.bePath()) {
        LOCATION.pathT(CATEGORY, METHOD,"Successfully bound {0} in JNDI",new Object[]{OWN_NAME});
      }
    } catch (Exception e) {
      throw new AppLockingTechnicalLockException("applocking_1001", new Object[]{OWN_NAME}, e);
    }
  }

  /**
   * Returns null instead of throwing only when naming is not expected to be up yet, which is the
   * case during start and stop.
   */
  private InitialContext getInitialContext(boolean expectNamingAvailable) throws NamingException {
	final String METHOD = "getInitialContext(expectNamingAvailable)";
    LOCATION.pathT(METHOD,"expectNamingAvailable={0}",new Object[]{new Boolean(expectNamingAvailable)});
    
    try {
      InitialContext jndi = new InitialContext();
      LOCATION.pathT(METHOD,"success");
      return jndi;
    } catch (NamingException e) {
      LOCATION.pathT(METHOD,"exception={0}",new Object[]{e});
      if (expectNamingAvailable) {
        throw e;
      } else {
        return null;
      }
    }
  }

  // properties
  private boolean parseProperties(Properties properties) throws IllegalArgumentException {
    final String METHOD = "changeProperties(properties)";
    try {
      // Never changed, so a successful parse always reports that the new values apply without a
      // restart.
      boolean propertiesActiveWithoutRestart = true;
      LOCATION.debugT(METHOD,"properties={0}",new Object[]{properties});
      LOCATION.pathT(METHOD,"begin");
      
      Integer testlevelObject = UTIL.getIntegerProperty(properties, PROPERTY_TESTLEVEL, 0, Integer.MAX_VALUE, false);
      // runTests reads this value only from start, so in this class a later change matters only at
      // the next start.
      _testlevel = testlevelObject == null ? 0 : testlevelObject.intValue();

      Integer timestatisticslevelObject = UTIL.getIntegerProperty(properties, PROPERTY_TIMESTATISTICSLEVEL, 0, Integer.MAX_VALUE, false);
      // Takes effect at once, because this TimeStatistics instance is the one shared with the
      // runtime interface.
      _timeStatistics.setTimeStatisticsLevel(timestatisticslevelObject == null ? 0 : timestatisticslevelObject.intValue());

      if (LOCATION.bePath()) {
        LOCATION.pathT(CATEGORY, METHOD,"Properties of {0} changed successfully",new Object[]{OWN_NAME});
      }

      return propertiesActiveWithoutRestart; 
    } catch (Exception e) {
      // Every failure, whatever its type, is logged and rethrown as this exception with the
      // original text as an argument.
      SAPLockingIllegalArgumentException e1 = new SAPLockingIllegalArgumentException("kernel_1059", new Object[]{OWN_NAME, e.toString()});
      LoggingHelper.logThrowable(Severity.ERROR, CATEGORY, LOCATION, METHOD, e1);
      throw e1;  	
    }
  }
  
	/**
	 * Public so that other classes can apply the same running-state gate before touching the
	 * services.
	 */
	public void checkServiceState() throws TechnicalLockException{
  		if (!_serviceIsRunning){
  			throw new AppLockingTechnicalLockException("applocking_1002", new Object[]{this, OWN_NAME});
  		}
  	}
  
  /**
   * Re-reads the stored properties, applies them through parseProperties, and returns the set that
   * was read.
   */
  protected Properties reloadProperties() {
		Properties props = ((ServiceContext)_applicationServiceContext).getServiceState().getProperties();
		parseProperties(props);
		return props;
  }

  /**
   * Holds the class object for the LOCATION initialiser, which fills it on first use.
   */
  static Class appLockingApplicationFrameClass;

  /**
   * Turns the checked ClassNotFoundException into an error so the method can be used inside a
   * static field initialiser.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
