/*
 * Runs the lifecycle of the applocking service. start gathers the locking context, thread system,
 * security context and transaction manager, then parses the properties into a test level and a
 * time-statistics level. It then creates the runtime interface, registers this frame as container
 * event listener and the runtime interface in the server, binds two objects into JNDI, and runs
 * self-tests if the test level asks for them. Any failure in start is undone through stop and
 * reported as a ServiceException. Container events later attach shell commands when "shell"
 * appears and bind into naming once the naming service starts. stop releases everything in three
 * independently guarded groups.
 */
package com.sap.engine.services.applocking;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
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
import com.sap.engine.services.locking.test.TestResult;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;

import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.TransactionManager;

/**
 * This class represents the service frame for the applocking service.
 *
 */
public class AppLockingApplicationFrame implements ApplicationServiceFrame, ContainerEventListener {
  /**
   * LOCATION carries path and debug tracing, while CATEGORY receives the error and fatal messages
   * written by start and stop.
   */
  private final static Location LOCATION = Location.getLocation(AppLockingApplicationFrame.class);
  private final static Category CATEGORY = LoggingHelper.SYS_SERVER;

  /**
   * Passed as an argument in every log message and exception raised by this class.
   */
  public static final String OWN_NAME = "applocking-service";

  /**
   * Name of the naming service; when it starts, the service is bound in naming.
   */
  private final static String JNDI_SERVICE_NAME = "naming";

  /**
   * Both keys are read by parseProperties as integers from 0 to Integer.MAX_VALUE; a key that is
   * absent becomes 0.
   */
  private final static String PROPERTY_TESTLEVEL = "testlevel";
  private final static String PROPERTY_TIMESTATISTICSLEVEL = "timestatisticslevel";

  /**
   * Shared instance used only for getIntegerProperty in parseProperties.
   */
  private final static Util UTIL = new Util();

  /**
   * Created anew in each start and handed to the runtime interface. parseProperties sets its
   * level, so it must exist before any property parsing runs.
   */
  private TimeStatistics _timeStatistics;

  /**
   * The context this service frame was started with.
   */
  private ApplicationServiceContext _applicationServiceContext = null;

  /**
   * LockingContext.
   */
  private LockingContext _lockingContext = null;

  /**
   * The threadSystem associated with the used applicationServiceContext.
   */
  private ThreadSystem _threadSystem = null;

  /**
   * The security context associated with the used applicationServiceContext.
   */
  private SecurityContext _securityContext = null;

  /**
   * The transaction manager associated.
   */
  private TransactionManager _transactionManager = null;

  /**
   * Created in start only after the properties were parsed. It supplies the two objects bound in
   * JNDI and the factory given to the tests, and it stays null if start fails earlier, which stop
   * checks.
   */
  private AppLockingRuntimeInterfaceImpl _lockingRuntimeInterface = null;

  /**
   * Access to the shell commands for this sevice.
   */
  private ShellInterface _shellInterface;
  /**
   * Handle returned by registerCommands and passed back to unregisterCommands; it only has meaning
   * while _shellInterface is non-null.
   */
  private int _commandId;

  /**
   * 0 runs no self-tests at start, 1 runs the functional set, and 2 or more runs all tests, as
   * decided in runTests.
   */
  private int _testlevel;

  /**
   * Flag indicating whether this isn't shut down yet.
   */
  private boolean _serviceIsRunning = false;

  /**
   * Service constructor.
   */
  public AppLockingApplicationFrame() {
  }

  /**
   * Returns applocking runtime facility for this service
   */
  public AppLockingRuntimeInterface getRuntimeInterface() throws TechnicalLockException {
    // Returns the field without checkServiceState, so it is null until start has created the
    // runtime interface.
    return _lockingRuntimeInterface;
  }

  /**
   * Returns the locking context of the lockingservice.
   *
   * @return LockingContext of the locking service.
   */
  public LockingContext getLockingContext() {
    return this._lockingContext;
  }

  /**
   * Returns the thread system of the locking service.
   *
   * @return threadSystem of locking service.
   */
  public ThreadSystem getThreadSystem() {
    return this._threadSystem;
  }

  /**
   * Returns the SecurityContext object.
   *
   * @return SecurityContext object.
   */
  public SecurityContext getSecurityContext() throws TechnicalLockException {
    // The field is not cleared by stop, so this check is what refuses the security context before
    // start and after stop.
    checkServiceState();
    return this._securityContext;
  }

  /**
   * Returns the <code>TransactionManager</code> object.
   *
   * @return the <code>TransactionManager</code> object of the server.
   */
  public TransactionManager getTransactionManager() throws TechnicalLockException {
    checkServiceState();
    return this._transactionManager;
  }

  /**
   * Start the service frame. Initialize all resources.
   *
   * @param serviceContext the frames context.
   */
  public void start(ApplicationServiceContext serviceContext) throws ServiceException {
    final String METHOD = "start(serviceContext)";
    // Stored first so that stop, called from the catch block, can reach the context even when a
    // later step fails.
    this._applicationServiceContext = serviceContext;
    try {
      // Set before the remaining steps so that checkServiceState passes for calls made during
      // start; the catch block and stop reset it.
      this._serviceIsRunning = true;
      LOCATION.pathT(METHOD, "begin");
      Properties properties = this._applicationServiceContext.getServiceState().getProperties();

      // Must exist before parseProperties below, which sets its level.
      _timeStatistics = new TimeStatistics();
      // A failed initialization does not abort start; it is only traced, and measuring falls back
      // to milliseconds.
      if (_timeStatistics.getInitializationFailure() != null) {
        LOCATION.pathT(METHOD, "Failed to init the time-statistics correctly. As a fallback the times will be measured with a granularity of milliseconds instead of microseconds. Reason for the failure: {0}", new Object[] { _timeStatistics.getInitializationFailure().toString() });
        LoggingHelper.traceThrowable(200, LOCATION, METHOD, _timeStatistics.getInitializationFailure());
      }
      LOCATION.pathT(METHOD, "initialized TimeStatistics");

      this._lockingContext = this._applicationServiceContext.getCoreContext().getLockingContext();
      LOCATION.pathT(METHOD, "got access to LockingContext");

      this._threadSystem = this._applicationServiceContext.getCoreContext().getThreadSystem();
      LOCATION.pathT(METHOD, "got access to ThreadSystem");

      // Looked up by the registry names "security" and "ts" and cast. A cast failure becomes an
      // ordinary start failure through the catch block.
      this._securityContext = (SecurityContext)this._applicationServiceContext.getContainerContext().getObjectRegistry().getServiceInterface("security");
      LOCATION.pathT(METHOD, "got access to SecurityContext");

      this._transactionManager = (TransactionManager) this._applicationServiceContext.getContainerContext().getObjectRegistry().getServiceInterface("ts");
      LOCATION.pathT(METHOD, "got access to TransactionManager");

      // Also sets _testlevel, which runTests reads below. An invalid value aborts start before
      // anything is registered.
      parseProperties(properties); // throws exception on error
      // Receives this frame so that it can reach the getters above.
      this._lockingRuntimeInterface = new AppLockingRuntimeInterfaceImpl(this, _timeStatistics, serviceContext);
      LOCATION.pathT(METHOD, "created AppLockingRuntimeInterfaceImpl");

      // Event mask passed to registerContainerEventListener, restricted to the "shell" and naming names below;
      // interfaceAvailable and interfaceNotAvailable only act on "shell" and serviceStarted only
      // on the naming service.
      int mask = 196;
      // The callbacks below check the name again, so names not listed here have no effect there.
      Set names = new HashSet(1);
      names.add("shell");
      names.add(JNDI_SERVICE_NAME);
      serviceContext.getServiceState().registerContainerEventListener(mask, names, this);

      // Registered after the listener; stop undoes both registrations inside one guarded block.
      serviceContext.getContainerContext().getObjectRegistry().registerInterface(_lockingRuntimeInterface);
      serviceContext.getServiceState().registerManagementInterface(_lockingRuntimeInterface);

      LOCATION.pathT(METHOD, "registered in server");

      // With false, binding is skipped silently when no InitialContext can be created, and it
      // happens later in serviceStarted once naming starts.
      bindToNaming(false); // throws exception on error
      // Runs last, so the tests use the fully built runtime interface; a failing test aborts start
      // like any other error.
      runTests(this._testlevel); // throws exception on error

      if (LOCATION.bePath()) {
        LOCATION.pathT(CATEGORY, METHOD, "{0} started successfully", new Object[] { OWN_NAME });
      }
    } catch (Exception e) {
      // Cleared before stop runs so the state getters refuse during cleanup; stop also clears it
      // in its finally block.
      this._serviceIsRunning = false;
      CATEGORY.fatalT(LOCATION, METHOD, "Can not start {0}. Applications which use this service functionality may not work properly. Please try to start the service manually.", new Object[] { OWN_NAME });
      LoggingHelper.logThrowable(500, CATEGORY, LOCATION, METHOD, e);

      try {
        // Undoes whatever steps had completed; a failure of stop itself is only traced, so the
        // ServiceException below is still thrown.
        stop();
      } catch (Exception x) {
        LoggingHelper.traceThrowable(300, LOCATION, METHOD, x);
      }
      // The original exception is not attached here; it was logged above.
      throw new ServiceException("kernel_6000", new Object[] { OWN_NAME }, null);
    }
  }

  /**
   * Stop the service frame. Clean up all resources.
   *
   * @throws ServiceRuntimeException if the cleanup could not be done completely.
   */
  public void stop() throws ServiceRuntimeException {
    final String METHOD = "stop()";
    try {
      // Each of the three cleanup groups has its own try, so a failure in one still lets the
      // others run. The flag turns any failure into a single ServiceRuntimeException at the end.
      boolean problemOccured = false;
      try {
        LOCATION.pathT(METHOD, "begin");

        // If this call throws, unregisterContainerEventListener in the same block is skipped.
        this._applicationServiceContext.getContainerContext().getObjectRegistry().unregisterInterface();
        this._applicationServiceContext.getServiceState().unregisterContainerEventListener();
      } catch (Exception e) {
        problemOccured = true;
        CATEGORY.errorT(LOCATION, METHOD, "can not cleanup {0} correctly when trying to stop it", new Object[] { OWN_NAME });
        LoggingHelper.logThrowable(500, CATEGORY, LOCATION, METHOD, e);
      }

      try {
        if (this._lockingRuntimeInterface != null) {
          // The null check covers a start that failed before the runtime interface was created.
          this._lockingRuntimeInterface.stop();
        }
      } catch (Exception e) {
        problemOccured = true;
        CATEGORY.errorT(LOCATION, METHOD, "can not cleanup {0} correctly when trying to stop it", new Object[] { OWN_NAME });
        LoggingHelper.logThrowable(500, CATEGORY, LOCATION, METHOD, e);
      }

      try {
        // If unsetShellInterface throws, unbindFromNaming in the same block is skipped.
        unsetShellInterface();
        // With false, unbinding is skipped without error when no InitialContext can be obtained.
        unbindFromNaming(false);
      } catch (Exception e) {
        problemOccured = true;
        CATEGORY.errorT(LOCATION, METHOD, "can not cleanup {0} correctly when trying to stop it", new Object[] { OWN_NAME });
        LoggingHelper.logThrowable(500, CATEGORY, LOCATION, METHOD, e);
      }

      // Traced even when a problem occurred; the exception follows right after.
      if (LOCATION.bePath()) {
        LOCATION.pathT(CATEGORY, METHOD, "{0} stopped successfully", new Object[] { OWN_NAME });
      }

      if (problemOccured) {
        throw new ServiceRuntimeException("kernel_6050", new Object[] { OWN_NAME }, null);
      }
    } finally {
      // The finally block clears the flag even when the exception above is thrown.
      this._serviceIsRunning = false;
    }
  }

  /**
   * The container event callbacks from here to markForShutdown need no action in this service.
   */
  public void containerStarted() {
  }

  public void beginContainerStop() {
  }

  public void serviceNotStarted(String serviceName) {
  }

  public void beginServiceStop(String serviceName) {
  }

  public void serviceStopped(String serviceName) {
  }

  public void markForShutdown(long timeout) {
  }

  /**
   * Validates and applies the whole property set with the one new key, taking an approach that
   * needs no restart.
   */
  public boolean setServiceProperty(String key, String value) {
    Properties currentProperties = _applicationServiceContext.getServiceState().getProperties();
    // The clone keeps the put from altering the Properties object held by the service state.
    Properties properties = (Properties) currentProperties.clone();
    properties.put(key, value);
    // A new testlevel only matters at the next start, because runTests is called from start alone.
    return parseProperties(properties); // throws IllegalArgumentException on error
  }

  public boolean setServiceProperties(Properties serviceProperties) {
    // Replaces rather than merges: a key missing from serviceProperties resets its value to 0.
    return parseProperties(serviceProperties); // throws IllegalArgumentException on error
  }

  /**
   * Event method called when a service is started.
   *
   * @param serviceName
   *          The name of the started service.
   */
  public void serviceStarted(String serviceName, Object serviceInterface) {
    final String METHOD = "serviceStarted(serviceName, serviceInterface)";
    LOCATION.pathT(METHOD, "serviceName={0}", new Object[] { serviceName });
    // Only the naming service triggers binding here; every other service name is ignored.
    if (serviceName.equals(JNDI_SERVICE_NAME)) {
      try {
        // With true, naming has just started, so a failure to create an InitialContext is passed
        // on and becomes a ServiceRuntimeException.
        bindToNaming(true); // throws exception on error
      } catch (TechnicalLockException e) {
        throw new ServiceRuntimeException("kernel_6051", new Object[] { OWN_NAME, JNDI_SERVICE_NAME }, null);
      }
    }
  }

  public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
    final String METHOD = "interfaceAvailable(interfaceName, interfaceImpl)";
    LOCATION.pathT(METHOD, "interfaceName={0}", new Object[] { interfaceName });
    // The cast is made only after the name matches "shell".
    if (interfaceName.equals("shell")) {
      setShellInterface((ShellInterface) interfaceImpl);
    }
  }

  public void interfaceNotAvailable(String interfaceName) {
    final String METHOD = "interfaceNotAvailable(interfaceName)";
    LOCATION.pathT(METHOD, "interfaceName={0}", new Object[] { interfaceName });
    if (interfaceName.equals("shell")) {
      unsetShellInterface();
    }
  }

  private void setShellInterface(ShellInterface shellInterface) {
    final String METHOD = "setShellInterface(shellInterface)";
    LOCATION.pathT(METHOD, "begin");
    this._shellInterface = shellInterface;

    // All six commands receive this frame and are registered in one call that yields one id.
    Command[] shellcommands = new Command[] {
      new DisplayTimeStatisticsCommand(this),
      new ResetTimeStatisticsCommand(this),
      new DisplayOpenSessionsCommand(this),
      new RunTestsCommand(this),
      new EnableTimeStatisticsCommand(this),
      new DisableTimeStatisticsCommand(this)
    };

    this._commandId = this._shellInterface.registerCommands(shellcommands);
    LOCATION.pathT(METHOD, "success");
  }

  private void unsetShellInterface() {
    final String METHOD = "unsetShellInterface()";
    LOCATION.pathT(METHOD, "begin");
    // Does nothing when the shell never became available. Setting the field to null keeps a
    // repeated call from unregistering again.
    if(this._shellInterface != null) {
      this._shellInterface.unregisterCommands(this._commandId);
    }
    this._shellInterface = null;
    LOCATION.pathT(METHOD, "success");
  }

  /**
   * Run some tests.
   */
  private void runTests(int testlevel) throws Exception {
    final String METHOD = "runTests(testlevel)";
    LOCATION.pathT(METHOD, "testlevel={0}", new Object[] { new Integer(testlevel) });
    // Example: testlevel 0 returns here, 1 runs the functional tests and 3 runs all tests.
    if (testlevel <= 0) {
      return;
    }
    // Wall-clock time, used only for the duration in the info message.
    long start = System.currentTimeMillis();
    if (testlevel >= 2) {
      runLogicalLockingTests(AllTests.getAllLogicalLockingTests()); // throws exception on error
    } else {
      runLogicalLockingTests(AllTests.getFunctionalLogicalLockingTests()); // throws exception on error
    }
    long end = System.currentTimeMillis();
    CATEGORY.infoT(LOCATION, METHOD, "All tests finished successfully ({0} milliseconds)", new Object[] { new Long(end - start) });
  }

  /**
   * Run logical locking tests.
   */
  private void runLogicalLockingTests(ILogicalLockingTest[] test) throws Exception {
    final String METHOD = "runLockingContextTests(test)";
    CATEGORY.infoT(LOCATION, METHOD, "Start execution of {0} tests", new Object[] { new Integer(test.length) });
    // Fetched once and shared by all tests.
    LogicalLockingFactory logicalLockingFactory = this._lockingRuntimeInterface.getLogicalLockingFactory();
    for (int i = 0; i < test.length; i++) {
      LOCATION.pathT(METHOD, "start test {0}", new Object[] { test[i] });
      // Every test gets the same shared resources and null as its last argument.
      TestResult result = test[i].start(this._lockingContext, this._threadSystem, this._securityContext, logicalLockingFactory, null);
      // Stops at the first failing test. The exception carries the zero-based index and name, with
      // the test's exception as cause, and later tests do not run.
      if (result.getException() != null) {
        CATEGORY.errorT(LOCATION, METHOD, result.getLog());
        throw new TechnicalLockException("kernel_1026", new Object[] { new Integer(i), test[i].getName() }, result.getException());
      }
      LOCATION.pathT(METHOD, "Test {0} finished successfully", new Object[] { test[i].getName() });
      // The log of a successful test is written to path tracing only.
      LOCATION.pathT(METHOD, result.getLog());
    }
  }

  /**
   * Unbinds the two names that bindToNaming binds.
   */
  private void unbindFromNaming(boolean expectNamingAvailable) throws TechnicalLockException {
    final String METHOD = "unbindFromNaming(expectNamingAvailable)";
    try {
      Context jndi = getInitialContext(expectNamingAvailable);
      if (jndi == null) {
        return;
      }
      // If this unbind throws, the second one is skipped and the error is wrapped as
      // applocking_1000.
      jndi.unbind("LogicalLockingFactory");
      jndi.unbind("TableLocking");

      if (LOCATION.bePath()) {
        LOCATION.pathT(CATEGORY, METHOD, "Successfully unbound {0} from JNDI", new Object[] { OWN_NAME });
      }
    } catch (NamingException e) {
      throw new AppLockingTechnicalLockException("applocking_1000", new Object[] { OWN_NAME }, e);
    }
  }

  private void bindToNaming(boolean expectNamingAvailable) throws TechnicalLockException {
    final String METHOD = "bindToNaming(expectNamingAvailable)";
    try {
      Context jndi = getInitialContext(expectNamingAvailable);
      if (jndi == null) {
        return;
      }
      // rebind replaces an existing binding, so binding both in start and in serviceStarted does
      // not fail on names already bound.
      jndi.rebind("LogicalLockingFactory", this._lockingRuntimeInterface.getLogicalLockingFactory());
      jndi.rebind("TableLocking", this._lockingRuntimeInterface.getTableLocking());

      if (LOCATION.bePath()) {
        LOCATION.pathT(CATEGORY, METHOD, "Successfully bound {0} in JNDI", new Object[] { OWN_NAME });
      }
    } catch (Exception e) {
      // Any exception, not only NamingException, is wrapped here, including failures of the two
      // getters.
      throw new AppLockingTechnicalLockException("applocking_1001", new Object[] { OWN_NAME }, e);
    }
  }

  /**
   * Creates a new InitialContext on each call. It returns null only when expectNamingAvailable is
   * false and creation fails.
   */
  private InitialContext getInitialContext(boolean expectNamingAvailable) throws NamingException {
    final String METHOD = "getInitialContext(expectNamingAvailable)";
    LOCATION.pathT(METHOD, "expectNamingAvailable={0}", new Object[] { new Boolean(expectNamingAvailable) });
    try {
      InitialContext jndi = new InitialContext();
      LOCATION.pathT(METHOD, "success");
      return jndi;
    } catch (NamingException e) {
      LOCATION.pathT(METHOD, "exception={0}", new Object[] { e });
      if (expectNamingAvailable) {
        // naming is expected to be running, so the failure is passed on
        throw e;
      }
      return null;
    }
  }

  /**
   * Initialize the service properties.
   *
   * @param properties
   *          - the new properties for the service.
   * @throws IllegalArgumentException
   *           if the properties set is not valid.
   */
  private boolean parseProperties(Properties properties) throws IllegalArgumentException {
    // The two keys are applied in order. If timestatisticslevel is invalid, the testlevel parsed
    // just before stays stored.
    final String METHOD = "changeProperties(properties)";
    try {
      boolean propertiesActiveWithoutRestart = true;
      LOCATION.debugT(METHOD, "properties={0}", new Object[] { properties });
      LOCATION.pathT(METHOD, "begin");

      // set the test level (this method throws exception on error)
      Integer testlevelObject = UTIL.getIntegerProperty(properties, PROPERTY_TESTLEVEL, 0, Integer.MAX_VALUE, false);
      _testlevel = (testlevelObject == null ? 0 : testlevelObject.intValue());

      Integer timestatisticslevelObject = UTIL.getIntegerProperty(properties, PROPERTY_TIMESTATISTICSLEVEL, 0, Integer.MAX_VALUE, false);
      // Example: an absent timestatisticslevel sets the level to 0.
      _timeStatistics.setTimeStatisticsLevel(timestatisticslevelObject == null ? 0 : timestatisticslevelObject.intValue());

      if (LOCATION.bePath()) {
        LOCATION.pathT(CATEGORY, METHOD, "Properties of {0} changed successfully", new Object[] { OWN_NAME });
      }
      // Always true on success; a failure leaves by the exception below instead.
      return propertiesActiveWithoutRestart;
    } catch (Exception e) {
      // Any exception from parsing or applying is wrapped, logged and rethrown as an unchecked
      // argument error.
      SAPLockingIllegalArgumentException e1 = new SAPLockingIllegalArgumentException("kernel_1059", new Object[] { OWN_NAME, e.toString() });
      LoggingHelper.logThrowable(500, CATEGORY, LOCATION, METHOD, e1);
      throw e1;
    }
  }

  /**
   * Check if this locking service is running.
   */
  public void checkServiceState() throws TechnicalLockException {
    // False before start, after a failed start and after stop.
    if (!this._serviceIsRunning) {
      throw new AppLockingTechnicalLockException("applocking_1002", new Object[] { this, OWN_NAME });
    }
  }

  /**
   * Reload properties.
   */
  protected Properties reloadProperties() {
    // Parses the Properties object held by the service state directly, without a clone, applies
    // its values and returns that same object.
    Properties props = this._applicationServiceContext.getServiceState().getProperties();
    parseProperties(props); // throws exception in case of illegal configuration settings
    return props;
  }
}
