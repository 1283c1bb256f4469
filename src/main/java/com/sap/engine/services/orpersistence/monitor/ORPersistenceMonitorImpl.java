package com.sap.engine.services.orpersistence.monitor;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class is the implementation for the ORPersistenceMonitor interface.
 *
 * It registers each ORPersistence module on startup ({@link com.sap.engine.services.orpersistence.monitor.PersistenceUnitMonitor}). Then it provides
 * access to the monitoring information.
 * <p/>
 */
public class ORPersistenceMonitorImpl implements ORPersistenceMonitor {
    /**
     * Monitors are held weakly so that a persistence unit that is closed without unregistering can
     * still be garbage collected; cleared entries are pruned while iterating.
     */
    private final Map<MonitorIdentifier, WeakReference<PersistenceUnitMonitor>> persistenceUnitMonitors = new ConcurrentHashMap<MonitorIdentifier, WeakReference<PersistenceUnitMonitor>>();
    /**
     * Starts as null until the first start, stop or pause, so getMonitorState can return null and
     * pause does nothing before a start.
     */
    private volatile ORPersistenceMonitorState state;
    /**
     * Default limit; each persistence unit monitor may raise its own value to its number of named
     * queries.
     */
    private AtomicInteger maxMonitoredQueriesCount = new AtomicInteger(DEFAULT_MAX_MONITORED_QUERIES_COUNT);
    public static final int DEFAULT_MAX_MONITORED_QUERIES_COUNT = 100;

    public int getMaxMonitoredQueriesCount() {
        return maxMonitoredQueriesCount.get();
    }

    /**
     * Pushes the new limit to every registered monitor; a monitor throws IllegalArgumentException
     * if the value is below its named query count, which stops the loop part way.
     */
    public void setMaxMonitoredQueriesCount(int maxMonitoredQueriesCount) {
        synchronized (persistenceUnitMonitors) {
            this.maxMonitoredQueriesCount.set(maxMonitoredQueriesCount);
            applyActionToAllMonitors(ORPersistenceMonitorAction.MAX_QUERY_COUNT);
        }
    }

    private enum ORPersistenceMonitorAction {
        START,
        STOP,
        PAUSE,
        RESET,
        MAX_QUERY_COUNT
    }

    // this is the default values for de-selecting queries, after a pre-defined overflow.
    public static final int DEFAULT_CHEAP_AVG_QUERY_EXECUTION_TIME = 5000;
    public static final int DEFAULT_CHEAP_SUM_QUERY_EXECUTION_TIME = 500000;

    /**
     * All walks over the map lock on it so that registration and pruning do not interleave with a
     * broadcast; cleared weak references are dropped as they are met.
     */
    private void applyActionToAllMonitors(ORPersistenceMonitorAction action) {
        synchronized (persistenceUnitMonitors) {
            Iterator<Map.Entry<MonitorIdentifier, WeakReference<PersistenceUnitMonitor>>> iterator = persistenceUnitMonitors.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<MonitorIdentifier, WeakReference<PersistenceUnitMonitor>> entry = iterator.next();
                PersistenceUnitMonitor persistenceUnitMonitor = entry.getValue().get();
                // need this for handling closed PersistenceUnitFactories
                if (persistenceUnitMonitor == null) {
                    iterator.remove();
                } else {
                    switch (action) {
                        case PAUSE:
                            // Pausing only deactivates the monitor, so collected data is kept for
                            // a later start.
                            persistenceUnitMonitor.setActive(false);
                            break;
                        case START:
                            persistenceUnitMonitor.setActive(true);
                            break;
                        case STOP:
                            persistenceUnitMonitor.setActive(false);
                            //reset should stop generating new data as well
                            persistenceUnitMonitor.reset();
                            break;
                        case RESET:
                            persistenceUnitMonitor.reset();
                            break;
                        case MAX_QUERY_COUNT:
                            persistenceUnitMonitor.setMaxMonitoredQueriesCount(maxMonitoredQueriesCount.get());
                            break;
                        default:
                            throw new IllegalArgumentException("The action submitted to this method cannot be handled at the moment.");
                    }
                }
            }
        }
    }

    /**
     * This method will pause the collection of performance data for all configured monitors.
     */
    public void pause() {
        // Only a running monitor can be paused; in any other state this call is ignored.
        if (state == ORPersistenceMonitorState.RUNNING) {
            applyActionToAllMonitors(ORPersistenceMonitorAction.PAUSE);
            state = ORPersistenceMonitorState.PAUSED;
        }
    }

    /**
     * This method will reset the monitoring data collected so far, for all configured monitors.
     */
    public void reset() {
        applyActionToAllMonitors(ORPersistenceMonitorAction.RESET);
    }

    /**
     * This method will start the collection of performance data for all configured monitors.
     * If the monitor was paused, the running state will continue with the values collected until the pause.
     * Otherwise, a start will always start monitoring new data.
     */
    public void start() {
        // Unlike pause, start applies in every state; from STOPPED the data was already cleared by
        // stop, so collection begins anew.
        applyActionToAllMonitors(ORPersistenceMonitorAction.START);
        state = ORPersistenceMonitorState.RUNNING;
    }

    /**
     * This method will stop the collection of performance data for all configured monitors.
     * A stop also resets the monitoring data.
     */
    public void stop() {
        applyActionToAllMonitors(ORPersistenceMonitorAction.STOP);
        state = ORPersistenceMonitorState.STOPPED;
    }

    /**
     * Registers a new PersistenceUnitMonitor.
     */
    public void registerPersistenceUnitMonitor(PersistenceUnitMonitor persistenceUnitMonitor) {
        // An existing live monitor with the same identifier is kept and the new one is ignored; a
        // cleared entry is replaced.
        synchronized (persistenceUnitMonitors) {
            MonitorIdentifier identifier = persistenceUnitMonitor.getMonitorIdentifier();
            WeakReference<PersistenceUnitMonitor> reference = persistenceUnitMonitors.get(identifier);
            if ((reference == null) || reference.get() == null) {
                reference = new WeakReference<PersistenceUnitMonitor>(persistenceUnitMonitor);
                persistenceUnitMonitors.put(identifier, reference);
                //if the monitor for this emf was created after the ORPersistenceMonitor was started, set it to active
                if (state == ORPersistenceMonitorState.RUNNING) {
                    persistenceUnitMonitor.setActive(true);
                }
            }
           
        }
    }

    /**
     * Unregisters a PersistenceUnitMonitor.
     */
    public void unregisterPersistenceUnitMonitor(PersistenceUnitMonitor persistenceUnitMonitor) {
        synchronized (persistenceUnitMonitors) {
            persistenceUnitMonitors.remove(persistenceUnitMonitor.getMonitorIdentifier());
        }
    }
    /**
     * Access the current state of the persistence units monitoring data.
     *
     * @return a map containing all registered {@link PersistenceUnitMonitor}s by their identifiers
     */
    public Map<MonitorIdentifier, PersistenceUnitMonitor> getMonitoringData() {
        // Returns a snapshot with strong references; later registrations or removals are not
        // reflected in it.
        Map<MonitorIdentifier, PersistenceUnitMonitor> returnMap;
        synchronized (persistenceUnitMonitors) {
            returnMap = new HashMap<MonitorIdentifier, PersistenceUnitMonitor>();
            Iterator<Map.Entry<MonitorIdentifier, WeakReference<PersistenceUnitMonitor>>> iter = persistenceUnitMonitors.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<MonitorIdentifier, WeakReference<PersistenceUnitMonitor>> entry = iter.next();
                PersistenceUnitMonitor monitor = entry.getValue().get();
                // need this for handling closed PersistenceUnitFactories
                if (monitor == null) {
                    iter.remove();
                } else {
                    returnMap.put(entry.getKey(), monitor);
                }
            }
        }
        return returnMap;
    }

    /**
     * Access the state of the monitor
     */
    public ORPersistenceMonitorState getMonitorState() {
        return state;
    }

    /**
     * Gets set of application names of all the persistence units ORPersistenceMonitor currently monitors.
     *
     * @return a set of String application names
     */
    public Set<String> getApplicationNames() {
        Set<String> returnValues = new HashSet<String>();
        synchronized (persistenceUnitMonitors) {
            Iterator<Map.Entry<MonitorIdentifier, WeakReference<PersistenceUnitMonitor>>> iter = persistenceUnitMonitors.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<MonitorIdentifier, WeakReference<PersistenceUnitMonitor>> entry = iter.next();
                WeakReference<PersistenceUnitMonitor> weakReference = entry.getValue();
                PersistenceUnitMonitor monitor = weakReference.get();
                //need this for handling closed PersistenceUnitFactories
                if (monitor == null) {
                    iter.remove();
                } else {
                    MonitorIdentifier identifier = entry.getKey();
                    returnValues.add(identifier.getApplicationName());
                }
            }
        }
        return returnValues;
    }

    /**
     * Access the current state of the persistence units monitoring data for an application.
     *
     * @return a map containing the {@link PersistenceUnitMonitor}s for the given application.
     */
    public Map<MonitorIdentifier, PersistenceUnitMonitor> getMonitoringData(String applicationName) {
        Map<MonitorIdentifier, PersistenceUnitMonitor> returnMap = new HashMap<MonitorIdentifier, PersistenceUnitMonitor>();
        synchronized (persistenceUnitMonitors) {
            Iterator<Map.Entry<MonitorIdentifier, WeakReference<PersistenceUnitMonitor>>> iter = persistenceUnitMonitors.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<MonitorIdentifier, WeakReference<PersistenceUnitMonitor>> entry = iter.next();
                WeakReference<PersistenceUnitMonitor> weakReference = entry.getValue();
                PersistenceUnitMonitor monitor = weakReference.get();
                //need this for handling closed PersistenceUnitFactories
                if (monitor == null) {
                    iter.remove();
                } else {
                    MonitorIdentifier identifier = entry.getKey();
                    // Throws NullPointerException if a registered identifier has a null
                    // application name; a null argument matches nothing.
                    if (identifier.getApplicationName().equals(applicationName)) {
                        returnMap.put(identifier, monitor);
                    }
                }
            }
        }
        return returnMap;
    }
}
