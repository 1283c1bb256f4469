/*
 * Builds and exposes the runtime objects of the applocking service. The constructor creates a
 * logical locking instance, a factory that pairs it with the locking context's administrative
 * locking, and a table locking instance, all sharing one TimeStatistics and the frame's locking
 * context, transaction manager and thread system. A running flag is set at construction and
 * cleared by stop(). After that, the factory and table-locking getters throw. The remaining
 * methods either delegate time statistics and lifetime descriptions, turn statistics entries into
 * Properties for management output, or run the logical-locking test suites against the live
 * factory.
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
import com.sap.engine.services.locking.test.TestResult;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Properties;

import javax.naming.NamingException;

public class AppLockingRuntimeInterfaceImpl implements AppLockingRuntimeInterface, LockingConstants {

    private static final Location LOCATION = Location.getLocation(AppLockingRuntimeInterfaceImpl.class);
    private static final Category CATEGORY = LoggingHelper.SYS_SERVER;
    private ApplicationServiceContext _applicationServiceContext;
    private TimeStatistics _timeStatistics;
    private LogicalLockingImpl _logicalLocking;
    private LogicalLockingFactoryImpl _logicalLockingFactory;
    private TableLockingImpl _tableLocking;
    private AppLockingApplicationFrame _frame;
    /**
     * Only stop() clears this flag; checkServiceState reads it, so once it is false every guarded
     * getter throws, including the one runTests calls per test.
     */
    private boolean _serviceIsRunning = false;

    public AppLockingRuntimeInterfaceImpl(
            AppLockingApplicationFrame frame,
            TimeStatistics timeStatistics,
            ApplicationServiceContext applicationServiceContext) throws NamingException, TechnicalLockException {

        // The flag is set before the sub-objects are built; if any constructor below throws
        // NamingException or TechnicalLockException, no instance is returned, so the flag never
        // matters in that case.
        _serviceIsRunning = true;
        _frame = frame;
        _timeStatistics = timeStatistics;
        _applicationServiceContext = applicationServiceContext;
        final String METHOD = "<init>";
        LOCATION.pathT(METHOD, "begin");
        // Logical and table locking receive the same TimeStatistics object, so measurements from
        // both appear in getTimeStatisticsEntries and are cleared together by resetTimeStatistics.
        _logicalLocking = new LogicalLockingImpl(
                _timeStatistics,
                _frame.getLockingContext(),
                _frame.getTransactionManager(),
                _frame.getThreadSystem());
        LOCATION.pathT(METHOD, "created LogicalLockingImpl");
        // The factory wraps the logical locking instance created just above, so this step must
        // come after it; swapping the order would hand the factory a null instance.
        _logicalLockingFactory = new LogicalLockingFactoryImpl(_frame.getLockingContext().getAdministrativeLocking(), _logicalLocking);
        LOCATION.pathT(METHOD, "created LogicalLockingFactoryImpl");
        _tableLocking = new TableLockingImpl(_timeStatistics, _frame.getLockingContext(), _frame.getTransactionManager(), _frame.getThreadSystem());
        LOCATION.pathT(METHOD, "created TableLockingImpl");
        LOCATION.pathT(METHOD, "success");
    }

    /**
     * Only the logical locking instance is stopped here; the finally block clears the running flag
     * even when that stop throws, so the service counts as stopped either way.
     */
    public void stop() throws TechnicalLockException {
        try {
            final String METHOD = "stop()";
            LOCATION.pathT(METHOD, "begin");
            if (_logicalLocking != null) {
                _logicalLocking.stop();
            }
            LOCATION.pathT(METHOD, "success");
        } finally {
            _serviceIsRunning = false;
        }
    }

    public void registerManagementListener(ManagementListener managementListener) {
    }

    /**
     * Returns the factory only while the service is running; after stop() the same call throws an
     * AppLockingTechnicalLockException.
     */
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

    /**
     * Level 1 switches measurement on and disableTimeStatistics sets level 0; entries already
     * collected stay until resetTimeStatistics is called.
     */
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

    /**
     * The two flags choose which test set runs: both true returns an empty array, nofunctional
     * alone runs the load tests, noload alone runs the functional tests, and both false runs all
     * tests. For example, runTests(true, false) runs only AllTests.getLoadLogicalLockingTests().
     */
    public TestResult[] runTests(boolean nofunctional, boolean noload) throws TechnicalLockException {
        final String METHOD = "runTests(nofunctional, noload)";
        LOCATION.pathT(METHOD, "nofunctional={0}, noload={1}", new Object[]{new Boolean(nofunctional), new Boolean(noload)});
        // Properties are reloaded from the frame before the flag check, so even the empty-result
        // case triggers a reload.
        Properties props = _frame.reloadProperties();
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
            // getLogicalLockingFactory is called again for every test, so if the service stops
            // partway through, the next test fails with TechnicalLockException and results
            // gathered so far are lost.
            result[i] = test[i].start(
                    _frame.getLockingContext(),
                    _frame.getThreadSystem(),
                    _frame.getSecurityContext(),
                    getLogicalLockingFactory(),
                    props);
            LOCATION.pathT(METHOD, "test-result:\n{0}", new Object[]{result[i].getLog()});
        }
        LOCATION.pathT(METHOD, "finished");
        return result;
    }

    public void checkServiceState() throws TechnicalLockException {
        if (!_serviceIsRunning) {
            throw new AppLockingTechnicalLockException("applocking_1002", new Object[]{this, "applocking-service"});
        }
    }

    public Properties[] getLifetimeDescriptionsAsProperties() {
        return _logicalLocking.getLifetimeDescriptionsAsProperties();
    }

    public Properties[] getTimeStatisticsEntriesAsProperties() {
        TimeStatisticsEntry[] timeStatisticsEntry = _timeStatistics.getTimeStatisticsEntries();
        Properties[] result = transformToProperties(timeStatisticsEntry);
        return result;
    }

    /**
     * The element type is judged from objects[0] alone; a null or empty array, or a null first
     * element, yields an empty array. Each TimeStatisticsEntry becomes one Properties with type
     * "T" plus description, min, max, average and count. For example, an entry with min 2, max 10,
     * average 5 and count 3 gives ts_min "2", ts_max "10", ts_avg "5", ts_count "3".
     */
    private Properties[] transformToProperties(Object[] objects) {
        if (null == objects || objects.length == 0 || null == objects[0]) {
            return new Properties[0];
        } else {
            int length = objects.length;
            Properties[] result = new Properties[length];
            if (objects[0] instanceof TimeStatisticsEntry) {
                for (int i = 0; i < objects.length; i++) {
                    TimeStatisticsEntry tsEntry = (TimeStatisticsEntry) objects[i];
                    result[i] = new Properties();
                    result[i].setProperty("type", "T");
                    result[i].setProperty("ts_descr", new String(tsEntry.getDescription()));
                    result[i].setProperty("ts_min", String.valueOf(tsEntry.getMinDelta()));
                    result[i].setProperty("ts_max", String.valueOf(tsEntry.getMaxDelta()));
                    result[i].setProperty("ts_avg", String.valueOf(tsEntry.getAverageDelta()));
                    result[i].setProperty("ts_count", String.valueOf(tsEntry.getCounts()));
                }
                return result;
            }
            return result;
        }
    }

}
