/*
 * Creates the applocking runtime objects from the frame's locking context, transaction manager and
 * thread system, then hands them to callers only while a running flag is set. The constructor sets
 * that flag and builds one LogicalLockingImpl, which the factory then wraps, plus one
 * TableLockingImpl with the same collaborators. stop() stops the logical locking and clears the
 * flag, after which checkServiceState rejects requests for the factory or table locking. The time
 * statistics methods delegate to the shared TimeStatistics instance, and runTests chooses a test
 * set from two flags and runs each test against the factory.
 */
package com.sap.engine.services.applocking;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.locking.LockingConstants;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.frame.core.locking.TimeStatistics;
import com.sap.engine.frame.core.locking.TimeStatisticsEntry;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.services.applocking.exception.AppLockingTechnicalLockException;
import com.sap.engine.services.applocking.test.AllTests;
import com.sap.engine.services.applocking.test.ILogicalLockingTest;
import com.sap.engine.services.locking.test.ITest;
import com.sap.engine.services.locking.test.TestResult;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Properties;

import javax.naming.NamingException;

/**
 * The interface used to configure the applocking service.
 */
public class AppLockingRuntimeInterfaceImpl
  implements AppLockingRuntimeInterface, LockingConstants
{
  private static final Location LOCATION =
    Location.getLocation(
      AppLockingRuntimeInterfaceImpl.class);

  private static final Category CATEGORY =
    LoggingHelper.SYS_SERVER;

  private ApplicationServiceContext _applicationServiceContext;
  private TimeStatistics    _timeStatistics;
  private LogicalLockingImpl _logicalLocking;
  private LogicalLockingFactoryImpl _logicalLockingFactory;
  private TableLockingImpl _tableLocking;
  private AppLockingApplicationFrame _frame;
  private boolean _serviceIsRunning=false;

  public AppLockingRuntimeInterfaceImpl(
    AppLockingApplicationFrame frame,
    TimeStatistics timeStatistics,
    ApplicationServiceContext applicationServiceContext)
    throws NamingException, TechnicalLockException
  {
    _serviceIsRunning=true;
    _frame =frame;
    _timeStatistics =timeStatistics;
    _applicationServiceContext =applicationServiceContext;

    final String METHOD = "<init>";

    LOCATION.pathT(METHOD, "begin");

    // The logical locking must exist before the factory below, because the factory keeps this
    // instance and shares it with every locking object it creates.
    _logicalLocking =new LogicalLockingImpl(_timeStatistics, _frame.getLockingContext(), _frame.getTransactionManager(), _frame.getThreadSystem());
    LOCATION.pathT(METHOD, "created LogicalLockingImpl");

    _logicalLockingFactory = new LogicalLockingFactoryImpl(_frame.getLockingContext().getAdministrativeLocking(), _logicalLocking);
    LOCATION.pathT(METHOD, "created LogicalLockingFactoryImpl");

    _tableLocking = new TableLockingImpl(_timeStatistics, _frame.getLockingContext(), _frame.getTransactionManager(), _frame.getThreadSystem());
    LOCATION.pathT(METHOD, "created TableLockingImpl");

    LOCATION.pathT(METHOD, "success");
  }

  public void stop()
    throws TechnicalLockException {
    // The flag is cleared in finally, so even if stopping the logical locking throws, later calls
    // to getLogicalLockingFactory or getTableLocking fail in checkServiceState.
    try {
      final String METHOD = "stop()";
      LOCATION.pathT(METHOD, "begin");

      if (_logicalLocking != null) _logicalLocking.stop();

      LOCATION.pathT(METHOD, "success");
    } finally {
      _serviceIsRunning=false;
    }
  }

  public void registerManagementListener(
    ManagementListener managementListener) {
  }

  public LogicalLockingFactory getLogicalLockingFactory() throws TechnicalLockException {
    checkServiceState();
    return _logicalLockingFactory;
  }

  public TableLocking getTableLocking() throws TechnicalLockException {
    checkServiceState();
    return _tableLocking;
  }

  public TimeStatisticsEntry[] getTimeStatisticsEntries() {
    return _timeStatistics.getTimeStatisticsEntries();
  }

  public void enableTimeStatistics() {
    _timeStatistics.setTimeStatisticsLevel(1);
  }

  public void disableTimeStatistics() {
    _timeStatistics.setTimeStatisticsLevel(0);
  }

  public void resetTimeStatistics() {
    _timeStatistics.resetTimeStatistics();
  }

  public LifetimeDescription[] getLifetimeDescriptions() {
    return _logicalLocking.getLifetimeDescriptions();
  }

  public TestResult[] runTests(boolean nofunctional, boolean noload) throws TechnicalLockException {
    final String METHOD = "runTests(nofunctional, noload)";

    LOCATION.pathT(METHOD, "nofunctional={0}, noload={1}", new Object[] { new Boolean(nofunctional), new Boolean(noload) });

    // Properties are reloaded before the early return, so a call with both flags true still
    // reloads them but runs no tests.
    Properties props = _frame.reloadProperties();

    if (nofunctional && noload)
      return new TestResult[0];

    ILogicalLockingTest[] test;
    // Only three cases reach this point: nofunctional alone selects the load tests, noload alone
    // selects the functional tests, and neither flag selects all tests.
    if (nofunctional && !noload)
      test = AllTests.getLoadLogicalLockingTests();
    else if (!nofunctional && noload)
      test = AllTests.getFunctionalLogicalLockingTests();
    else
      test = AllTests.getAllLogicalLockingTests();

    TestResult[] result = new TestResult[test.length];
    for (int i=0;i<test.length;i++) {
      // Each test must also implement ITest, or this cast throws ClassCastException and aborts the
      // run.
      LOCATION.pathT(METHOD, "start test {0}", new Object[] { ((ITest) test[i]).getName() });
      // The factory is fetched through getLogicalLockingFactory for each test, so the service
      // state is checked again each time. If the service stops during a run, the next test throws
      // TechnicalLockException and the results gathered so far are not returned.
      result[i] =
        test[i]
          .start(
            _frame.getLockingContext(),
            _frame.getThreadSystem(),
            _frame.getSecurityContext(),
            getLogicalLockingFactory(),
            props);
      LOCATION.pathT(METHOD, "test-result:\n{0}", new Object[] { result[i].getLog() });
    }

    LOCATION.pathT(METHOD, "finished");

    return result;
  }

  public void checkServiceState()
    throws TechnicalLockException  {
    if ( !_serviceIsRunning ) {
      throw new AppLockingTechnicalLockException("applocking_1002",
        new Object [] {this,"applocking-service"});
    }
  }

  public Properties [] getLifetimeDescriptionsAsProperties() {
    return _logicalLocking.getLifetimeDescriptionsAsProperties();
  }

  public Properties [] getTimeStatisticsEntriesAsProperties() {
    TimeStatisticsEntry [] timeStatisticsEntry=_timeStatistics.getTimeStatisticsEntries();
    return transformToProperties(timeStatisticsEntry);
  }

  /**
   * The type of the first element decides the conversion. A null array, an empty array or a null
   * first element yields an empty array. Otherwise a TimeStatisticsEntry first element makes every
   * element be cast to that type, so a mixed array throws ClassCastException.
   */
  private Properties [] transformToProperties(Object [] tbt) {

    if ( null == tbt || tbt.length == 0 || null == tbt[0] ) {
      return new Properties[0];
    }

    int length = tbt.length;
    Properties [] result = new Properties[length];

    //TimeStatisticsEntry
    if ( tbt[0] instanceof TimeStatisticsEntry ) {
      //for each object
      for ( int i = 0; i < tbt.length ; i++ ) {
        TimeStatisticsEntry tsEntry = (TimeStatisticsEntry) tbt[i];
        result[i] = new Properties();
        // For example, three entries produce three Properties objects. Each one has type "T" and
        // the five ts_ keys, and each numeric value is turned into text with String.valueOf.
        result[i].setProperty("type","T");
        result[i].setProperty("ts_descr",new String(tsEntry.getDescription()));
        result[i].setProperty("ts_min",String.valueOf(tsEntry.getMinDelta()));
        result[i].setProperty("ts_max",String.valueOf(tsEntry.getMaxDelta()));
        result[i].setProperty("ts_avg",String.valueOf(tsEntry.getAverageDelta()));
        result[i].setProperty("ts_count",String.valueOf(tsEntry.getCounts()));
      }
      return result;
    }
    return result;
  }

}
