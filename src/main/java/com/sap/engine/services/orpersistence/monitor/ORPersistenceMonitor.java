package com.sap.engine.services.orpersistence.monitor;

import java.util.Map;
import java.util.Set;

/**
 * This class allows monitoring of the performance of the ORPersistence Runtime.
 * Use this class to dynamically start / stop / pause / reset a monitor and to
 * access the performance data collected.
 *
 * The ORPersistenceMonitor provides performance data for the registered persistence units,
 * identified by the application name and the persistence unit name.
 *
 * To create an ORPersistenceMonitor use the static method ORPersistenceMonitorFactory.createORPersistenceMonitor().
 *
 */
public interface ORPersistenceMonitor {
    /**
     * Represents possible states of the ORPersistenceMonitor.
     */
    public static enum ORPersistenceMonitorState {
        /**
         * STOPPED and PAUSED both stop collection; only STOPPED also clears the data, so a later
         * start from PAUSED keeps the values gathered so far.
         */
        RUNNING, PAUSED, STOPPED
    }

    /**
     * This method will start the collection of performance data for all configured monitors.
     * If the monitor was paused, the running state will continue with the values collected until the pause.
     * Otherwise, a start will always start monitoring new data.
     */
    void start();

    /**
     * This method will stop the collection of performance data for all configured monitors.
     * A stop also resets the monitoring data.
     */
    void stop();

    /**
     * This method will pause the collection of performance data for all configured monitors.
     */
    void pause();

    /**
     * This method will reset the monitoring data collected so far, for all configured monitors.
     */
    void reset();

    /**
     * Access the state of the monitor
     */
    ORPersistenceMonitorState getMonitorState();

    /**
     * Adds a persistence unit monitor so that later start, stop, pause, reset and limit changes
     * reach it.
     */
    void registerPersistenceUnitMonitor(PersistenceUnitMonitor persistenceUnitMonitor);

    /**
     * Removes the monitor registered under this monitor's identifier, so it no longer appears in
     * the monitoring data.
     */
    void unregisterPersistenceUnitMonitor(PersistenceUnitMonitor persistenceUnitMonitor);

    /**
     * Access the current state of the persistence units monitoring data.
     *
     * @return a map containing all registered {@link PersistenceUnitMonitor}s by their identifiers
     */
    Map<MonitorIdentifier, PersistenceUnitMonitor> getMonitoringData();

    /**
     * Gets ALL persistence unit monitors for an application
     *
     * @param applicationName the name of the application
     * @return all persistence unit monitors
     */
    Map<MonitorIdentifier, PersistenceUnitMonitor> getMonitoringData(String applicationName);

    /**
     * Gets ALL application names for the related persistence units
     *
     * @return set of names of applications
     */
    Set<String> getApplicationNames();

    /**
     * Gets the maximum number of monitored queries. The default value is 100.
     *
     * @return the maximum number of monitored queries
     */
    int getMaxMonitoredQueriesCount();

    /**
     * Set the maximum number of monitored queries.
     *
     * @param maxMonitoredQueries the maximum number of queries which ORPersistence monitors
     */
    void setMaxMonitoredQueriesCount(int maxMonitoredQueries);
}
