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
import com.sap.engine.services.locking.test.TestResult;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Properties;

import javax.naming.NamingException;

/**
 * Implementation of the AppLockingRuntimeInterface.
 *
 */
public class AppLockingRuntimeInterfaceImpl implements AppLockingRuntimeInterface, LockingConstants {

    private final static Location LOCATION = Location.getLocation(AppLockingRuntimeInterfaceImpl.class);
    private final static Category CATEGORY = LoggingHelper.SYS_SERVER;
    private ApplicationServiceContext _applicationServiceContext;
    private TimeStatistics _timeStatistics;
    private LogicalLockingImpl _logicalLocking;
    private LogicalLockingFactoryImpl _logicalLockingFactory;
    private TableLockingImpl _tableLocking;
    private AppLockingApplicationFrame _frame;
    
    /**
     * Set by the constructor and cleared only in stop(); checkServiceState() throws once it is
     * false, and nothing sets it back to true.
     */
    private boolean _serviceIsRunning = false;

    /**
     * Creates the runtime interface object. The constructor creates the
     * <code>LogicalLocking</code> object and all other applock components.
     *
     * @param frame the AppLockingApplicationFrame interface object
     * @param timeStatistics time measurement object
     * @param applicationServiceContext the applcation service context
     * @exception NamingException in case of naming error
     * @exception TechnicalLockException in case of service (locking implementation) is not running
     */
    
    public AppLockingRuntimeInterfaceImpl(AppLockingApplicationFrame frame, TimeStatistics timeStatistics, 
            ApplicationServiceContext applicationServiceContext)
            throws NamingException, TechnicalLockException {
        
        // Marked running before any component is built, so the flag is already true if one of the
        // constructors below throws.
        _serviceIsRunning = true;
        
        _frame = frame;
        _timeStatistics = timeStatistics;
        _applicationServiceContext = applicationServiceContext;

        final String METHOD = "<init>";

        LOCATION.pathT(METHOD, "begin");
        // Built first because the factory below wraps this instance; the factory, the tests and
        // the lifetime queries all share this one LogicalLockingImpl.
        _logicalLocking = new LogicalLockingImpl(_timeStatistics, _frame.getLockingContext(), _frame.getTransactionManager(), _frame.getThreadSystem());
        LOCATION.pathT(METHOD, "created LogicalLockingImpl");
        // Each namespace created by this factory shares the single LogicalLockingImpl built above,
        // together with the administrative locking of the same locking context.
        _logicalLockingFactory = new LogicalLockingFactoryImpl(_frame.getLockingContext().getAdministrativeLocking(), _logicalLocking);
        LOCATION.pathT(METHOD, "created LogicalLockingFactoryImpl");
        // Table locking is an independent instance and is not stopped by stop(); only the logical
        // locking is.
        _tableLocking = new TableLockingImpl(_timeStatistics, _frame.getLockingContext(), _frame.getTransactionManager(), _frame.getThreadSystem());
        LOCATION.pathT(METHOD, "created TableLockingImpl");
        LOCATION.pathT(METHOD, "success");
    }

    /**
     * Called when the service is stopped. Stops the logical locking and
     * marks the service as not running.
     *
     * @exception TechnicalLockException if an error occured
     */
    public void stop() throws TechnicalLockException {

        try {
            final String METHOD = "stop()";
            LOCATION.pathT(METHOD, "begin");
            // Null only if construction failed before the logical locking was built.
            if (_logicalLocking != null) {
                _logicalLocking.stop();
            }
            LOCATION.pathT(METHOD, "success");
        } finally {
            // In a finally block, so the service counts as stopped even when
            // _logicalLocking.stop() throws.
            _serviceIsRunning = false;
        }
    }

    /**
     * Registers an <code>ManagementListener</code>.
     * <p>
     * Note: this does simply nothing.
     *
     * @param managementListener the listener
     */
    @Override
    public void registerManagementListener(ManagementListener managementListener) {
    }

    /**
     * Returns the <code>LogicalLockingFactory</code> that can be obtained by
     * the deployed application. The factory allows to create
     * sub-namespaces for logical locking.
     *
     * @return reference to the <code>LogicalLockingFactory</code>
     * @exception TechnicalLockException in case of error
     */
    @Override
    public LogicalLockingFactory getLogicalLockingFactory() throws TechnicalLockException {
        
        checkServiceState();
        return _logicalLockingFactory;
    }

    /**
     * Returns the instance of a <code>TableLocking</code> that can be
     * used by the deployed application.
     *
     * @return instance of the <code>TableLocking</code> object
     * @exception TechnicalLockException in case of an error
     */
    @Override
    public TableLocking getTableLocking() throws TechnicalLockException {
        return _tableLocking;
    }

    /**
     * Returns the collected time statistics entries - measures the times spent
     * for locking method calls.
     *
     * @return array of <code>TimeStatisticsEntry</code>
     */
    @Override
    public TimeStatisticsEntry[] getTimeStatisticsEntries() {
        return _timeStatistics.getTimeStatisticsEntries();
    }

    /**
     * Enable time measurement.
     */
    @Override
    public void enableTimeStatistics() {
        
        // Level 1 turns measurement on and level 0 turns it off; lock and unlock calls are measured
        // from level 1, the lifetime queries from level 2.
        _timeStatistics.setTimeStatisticsLevel(1);
    }

    /**
     * Disable time measurement.
     */
    @Override
    public void disableTimeStatistics() {
        
        _timeStatistics.setTimeStatisticsLevel(0);
    }

    /**
     * Reset time statistics.
     */
    @Override
    public void resetTimeStatistics() {
        
        _timeStatistics.resetTimeStatistics();
    }

    /**
     * Get object-based logical locks infos.
     *
     * @return array of <code>LifetimeDescription</code> describing the current locks.
     */
    @Override
    public LifetimeDescription[] getLifetimeDescriptions() {
        return _logicalLocking.getLifetimeDescriptions();
    }

    /**
     * Get object-based logical locks infos as array of properties.
     *
     * @return array of properties containing the current locks information
     */
    @Override
    public Properties[] getLifetimeDescriptionsAsProperties() {
        return _logicalLocking.getLifetimeDescriptionsAsProperties();
    }

    /**
     * Run tests according to the parameteres.
     * Test results are returned as array of <code>TestResult</code>.
     * Each test result contains a log of the test.
     *
     * @param nofunctional if true no functional tests will be run
     * @param noload if true no load tests will be run
     * @return array of <code>TestResult</code> containing the test results
     * @exception TechnicalLockException in case of an error
     */
    @Override
    public TestResult[] runTests(boolean nofunctional, boolean noload) throws TechnicalLockException {

        final String METHOD = "runTests(nofunctional, noload)";
        LOCATION.pathT(METHOD, "nofunctional={0}, noload={1}", new Object[]{new Boolean(nofunctional), new Boolean(noload)});
        // Properties are reloaded on every run, even when both flags are set and no test runs.
        Properties props = _frame.reloadProperties();
        // Both kinds excluded: an empty array is returned, never null.
        if (nofunctional && noload) {
            return new TestResult[0];
        }
        ILogicalLockingTest[] test;
        if (nofunctional && !noload) {
            test = AllTests.getLoadLogicalLockingTests();
        } else if (!nofunctional && noload) {
            test = AllTests.getFunctionalLogicalLockingTests();
        } else {
            test = AllTests.getAllLogicalLockingTests();
        }
        TestResult[] result = new TestResult[test.length];
        for (int i = 0; i < test.length; i++) {
            LOCATION.pathT(METHOD, "start test {0}", new Object[]{test[i].getName()});
            // Each test gets the shared factory, so its locks use the same logical locking as
            // deployed applications.
            result[i] = test[i].start(_frame.getLockingContext(), _frame.getThreadSystem(), _frame.getSecurityContext(), getLogicalLockingFactory(), props);
            LOCATION.pathT(METHOD, "test-result:\n{0}", new Object[]{result[i].getLog()});
        }
        LOCATION.pathT(METHOD, "finished");
        return result;
    }

    /**
     * Check internal service state in order to prevent
     * service usage in stopped state.
     * Throws an exception if service is not running.
     *
     * @throws TechnicalLockException if the service is not running
     */
    public void checkServiceState() throws TechnicalLockException {
        if (!_serviceIsRunning) {
            throw new AppLockingTechnicalLockException("applocking_1002", new Object[]{this, "applocking-service"});
        }
    }

    //Protocol structure and methods.
    /**
     * Returns the time statistics entries as Properties.
     *
     * @return the time statistics entries
     */     
    @Override
    public Properties[] getTimeStatisticsEntriesAsProperties() {
        
        TimeStatisticsEntry[] timeStatisticsEntry = _timeStatistics.getTimeStatisticsEntries();
        Properties[] result = transformToProperties(timeStatisticsEntry);
        return result;
    }

    /**
     * Transforms an array of objects to an array of Properties.
     * The transformation is possible only for objects of a certain type.
     *
     * @param   entries
     *      Array of objects of a certain type to be transformed.
     * @return  Array of properties representing the given entries.
     */
    private Properties[] transformToProperties(Object[] entries) {
        // An empty array is returned for a null or empty input and when the first element is null.
        if (null != entries && entries.length != 0 && null != entries[0]) {
            int length = entries.length;
            Properties[] result = new Properties[length];
            // The type is checked only on the first element. Any other type yields an array of
            // null entries, and a later null element throws a NullPointerException.
            if (entries[0] instanceof TimeStatisticsEntry) {
                for (int i = 0; i < entries.length; i++) {
                    TimeStatisticsEntry tsEntry = (TimeStatisticsEntry) entries[i];
                    result[i] = new Properties();
                    // "T" marks time statistics entries; lifetime data snapshots use "LD".
                    result[i].setProperty("type", "T");
                    result[i].setProperty("ts_descr", tsEntry.getDescription());
                    result[i].setProperty("ts_min", String.valueOf(tsEntry.getMinDelta()));
                    result[i].setProperty("ts_max", String.valueOf(tsEntry.getMaxDelta()));
                    result[i].setProperty("ts_avg", String.valueOf(tsEntry.getAverageDelta()));
                    result[i].setProperty("ts_count", String.valueOf(tsEntry.getCounts()));
                }
            }
            return result;
        }
        return new Properties[0];
    }
    //End of protocol structure and methods.


}
