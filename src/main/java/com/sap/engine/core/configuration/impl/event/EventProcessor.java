/*
 * Routes committed change events to the ConfigurationChangedListeners registered per configuration
 * path. Each path's listeners live in a ListenersForPath holder in changeListeners. processEvents
 * takes a snapshot of that map, tests every event against every listener path, and for derived
 * configurations also against the virtual paths that the inheritance structure yields. It gathers
 * the matches into one PathEventProcessor per mode and path. Mode 2 processors are handed to the
 * QueuedEventProcessor, which the constructor starts and shutDown stops, while mode 1 processors
 * deliver at once on the calling thread.
 */
package com.sap.engine.core.configuration.impl.event;

import com.sap.engine.core.configuration.impl.ChangeEventImpl;
import com.sap.engine.core.configuration.impl.cache.InheritanceStructure;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Handles all events for all listeners - this class technically contains all available events/listeners/queues. For information
 * for life-cycle of events and filtering look at {@link com.sap.engine.core.configuration.impl.event package description}.
 *
 */
public class EventProcessor {
		
	private static final Location LOCATION = Location.getLocation(PathEventProcessor.class.getName(),
																  "kernel.sda",
																  "BC-JAS-COR");
	/**
	 * Keyed by listener path; an entry is created on first registration for a path and removed
	 * when its last listener is unregistered, both under this object's monitor.
	 */
	private HashMap<ConfigurationPath, ListenersForPath> changeListeners = 
											new HashMap<ConfigurationPath, ListenersForPath>();
	
	/**
	 * Runs from construction until shutDown; processEvents only enqueues to it and never waits for
	 * delivery.
	 */
	private final QueuedEventProcessor queuedEventProcessor; 
										
	public EventProcessor(Properties propsStartup) {
		// propsStartup is passed through unread here; starting the queue in the constructor lets
		// asynchronous events be enqueued as soon as the object exists.
		queuedEventProcessor = new QueuedEventProcessor(propsStartup);
		queuedEventProcessor.start();
	}
	
	public void shutDown() {
		queuedEventProcessor.stop();
	}
	
	// both listener sets and map are concurrent accessed - 
	// changeListeners could be rebuilded - see remove() 
	public synchronized void addConfigurationChangedListener(ConfigurationChangedListener listener, 
														     ConfigurationPath pathObj,
														     int mode) {
		// Later registrations on the same path reuse the holder; registering the same listener
		// again with another mode moves it between the holder's sync and async sets instead of
		// adding a second entry.
		ListenersForPath listenersForPath = changeListeners.get(pathObj);
		if (listenersForPath == null) {
            listenersForPath = new ListenersForPath(pathObj);
			changeListeners.put(pathObj, listenersForPath);
		}
		listenersForPath.addListener(listener, mode);
		if (LOCATION.beDebug()) {
            SimpleLogger.trace(Severity.DEBUG, LOCATION, "Registered listener ["
                               + listener + "] for path ["
                               + pathObj.getPathString() + "] with mode ["
                               + mode + "]");
		}
	}
	
	public synchronized void removeConfigurationChangedListener(ConfigurationChangedListener listener,
			                                                    ConfigurationPath pathObj) {
		// The queued processor is told first and unconditionally, even when no holder exists for
		// pathObj.
		queuedEventProcessor.removeListener(listener);
		ListenersForPath listenersForPath = changeListeners.get(pathObj);
		if (listenersForPath == null) {
			return;
		}
		
		listenersForPath.removeListener(listener);
		// Dropping empty holders keeps getListenerInfo and the dispatch loop from visiting paths
		// without listeners.
		if (listenersForPath.getListenerCount() == 0) {
			changeListeners.remove(pathObj);
		}
		if (LOCATION.beDebug()) {
            SimpleLogger.trace(Severity.DEBUG, LOCATION, "Unregistered listener ["
                               + listener + "]");
		}
	}
	
	public void processEvents(ChangeEvent[] events, InheritanceStructure inheritanceStructure) {
        Map.Entry[] regPaths;
        synchronized (this) {
            // The copy is taken under the monitor so that dispatch and the synchronous listener
            // calls below run without holding it; listeners added or removed meanwhile don't
            // change which paths this call visits.
            regPaths = changeListeners.entrySet().toArray(new Map.Entry[changeListeners.entrySet().size()]);
        }
        for (Map.Entry regPath: regPaths) {
            // optimization for cases when no listeners are registered for the coming event 
            ListenersForPath listenersForPath = (ListenersForPath) regPath.getValue();
            // A holder in the snapshot can be empty if its last listener was removed after the
            // copy was taken.
            if (listenersForPath.getListenerCount() == 0) {
                continue;
            }
            // Created lazily and at most once per listener path for the whole batch, so every
            // matching event of this call goes into the same two processors.
            PathEventProcessor synchronousPathEventProcessor = null;
            PathEventProcessor asynchronousPathEventProcessor = null;
            ConfigurationPath listenerPath = (ConfigurationPath) regPath.getKey();
            List listenerInfo = null;
            // if next configuration has a virtual part, the listener path must get a new relative part for all such events
            // placed along this relative path 
            if (inheritanceStructure.isConfigurationDerived(listenerPath)) {
                // Each list element is an Object[] of a String start distance, which may be null,
                // and the virtual ConfigurationPath whose events are re-pathed onto listenerPath.
                listenerInfo = inheritanceStructure.computeInheritanceListeners(listenerPath);
            }
            for (ChangeEvent anEvent: events) {
                ChangeEventImpl event = (ChangeEventImpl) anEvent;
                ConfigurationPath eventPath = event.getPathWrapper();
                int eventAction = event.getAction();
                // events with action 3 are not dispatched to listeners
                if (eventAction != 3) {
                    boolean simpleEventFound = false;
                    // An event matches when the listener path's isArgumentSubTree accepts the
                    // event path; for action 2 the reverse test is tried as well.
                    if (listenerPath.isArgumentSubTree(eventPath)) {
                        simpleEventFound = true;
                    } else if ((eventAction == 2) && (eventPath.isArgumentSubTree(listenerPath))) {
                        simpleEventFound = true;
                    }
                    if (simpleEventFound) {
                        // lazy instantiation - do not instantate PathEventProcessor if no events found for this listener along the 
                        // real and virtual layers of the path
                        if (asynchronousPathEventProcessor == null) {
                            // getPathEventProcessor returns null when the holder has no listener
                            // in that mode, so a null here is queried again on the next match and
                            // every use is null-checked.
                            asynchronousPathEventProcessor = listenersForPath.getPathEventProcessor(2);
                        }
                        if (synchronousPathEventProcessor == null) {
                            synchronousPathEventProcessor = listenersForPath.getPathEventProcessor(1);
                        }
                        
                        if (asynchronousPathEventProcessor != null) {
                            asynchronousPathEventProcessor.addEvent(event);
                        }
                        if (synchronousPathEventProcessor != null) {
                            synchronousPathEventProcessor.addEvent(event);
                        }
                    }
                    // support for virtual named trees - each info entry holds the relative inheritance start distance
                    // and the virtual listener path; matching events are cloned and re-pathed onto the listener path
                    if ((listenerInfo != null) && (listenerInfo.size() > 0)) {
                        for (Object info : listenerInfo) {
                            Object[] listenerInfo_i = (Object[]) info;
                            ConfigurationPath virtListenerPath = (ConfigurationPath) listenerInfo_i[1];
                            ChangeEventImpl inheritanceEvent = null;
                            if (virtListenerPath.isArgumentSubTree(eventPath)) {
                                String lowerInheritanceStartDistance = (String) listenerInfo_i[0];
                                // The event is re-pathed from below virtListenerPath to the
                                // matching place below listenerPath, with the start distance
                                // inserted between them.
                                ConfigurationPath inheritanceEventPath = computeInheritanceEventPath(eventPath, 
                                                                                                     virtListenerPath,
                                                                                                     listenerPath, 
                                                                                                     lowerInheritanceStartDistance);
                                // A clone is made so that the shared original event keeps its own
                                // path for the other listener paths and for the direct match
                                // above.
                                inheritanceEvent = event.cloneEvent();
                                inheritanceEvent.setPathWrapper(inheritanceEventPath);
                            } else if ((event.getAction() == 2) && (eventPath.isArgumentSubTree(virtListenerPath))) {
                                inheritanceEvent = event.cloneEvent();
                                // Here the event lies above the virtual path, so the virtual path
                                // itself is mapped, which yields listenerPath or listenerPath plus
                                // the start distance.
                                inheritanceEvent.setPathWrapper(computeInheritanceEventPath(virtListenerPath, virtListenerPath,
                                                                                            listenerPath, (String) listenerInfo_i[0]));
                            }
                            if (inheritanceEvent != null) {
                                if (asynchronousPathEventProcessor == null) {
                                    asynchronousPathEventProcessor = listenersForPath.getPathEventProcessor(2);
                                }
                                if (synchronousPathEventProcessor == null) {
                                    synchronousPathEventProcessor = listenersForPath.getPathEventProcessor(1);
                                }
                                if (asynchronousPathEventProcessor != null) {
                                    asynchronousPathEventProcessor.addEvent(inheritanceEvent);
                                }
                                if (synchronousPathEventProcessor != null) {
                                    synchronousPathEventProcessor.addEvent(inheritanceEvent);
                                }
                            }
                        }
                    }
                }
            }
            // Queued only after all events are collected, so each listener path gets a single
            // queued unit per call to processEvents.
            if (asynchronousPathEventProcessor != null) {
                queuedEventProcessor.enqueuePathEventProcessor(asynchronousPathEventProcessor);
            }

            if (synchronousPathEventProcessor != null) {
                // Synchronous listeners run inside processEvents on the caller's thread, one
                // listener path after another in snapshot order.
                synchronousPathEventProcessor.sendEvents(1);
            }
        }
	}
    
    /**
     * Example: with virtListenerPath a/b and eventPath a/b/c/d, if getRelPathForSubPath yields
     * c/d, then listenerPath x/y with start distance s gives x/y/s/c/d, and without a start
     * distance gives x/y/c/d.
     */
    private ConfigurationPath computeInheritanceEventPath(ConfigurationPath eventPath, ConfigurationPath virtListenerPath,
                                                          ConfigurationPath listenerPath, String lowerInheritanceStartDistance) {
        // this algorithm is not so fast but will rarely be called
        String virtList_EvDistance = virtListenerPath.getRelPathForSubPath(eventPath);
        String listenerPathString = listenerPath.getPathString();
        String virtualEventPathString;
        // A null or empty relative part means the event sits at the virtual listener path itself,
        // so only the start distance, if any, is appended.
        if ((virtList_EvDistance != null) && (virtList_EvDistance.length() > 0)) {
            if (lowerInheritanceStartDistance != null) {
                virtualEventPathString = listenerPathString + "/" + 
                                         lowerInheritanceStartDistance +
                                         "/" + virtList_EvDistance;
            } else {
                virtualEventPathString = listenerPathString + "/" + virtList_EvDistance;
            }
        } else {
            if (lowerInheritanceStartDistance != null) {
                virtualEventPathString = listenerPathString + "/" + lowerInheritanceStartDistance;
            } else {
                virtualEventPathString = listenerPathString;
            }
        }
        return ConfigurationPath.getConfigurationPath(virtualEventPathString);
    }
	
	/**
	 * Merges all holders into one map keyed by listener class name and identity hash; a listener
	 * registered on several paths gets one inner entry per path, valued 1 for sync or 2 for async,
	 * with paths sorted by TreeMap.
	 */
	public synchronized Map<String, Map<String, Integer>> getListenerInfo() {
		Map<String, Map<String, Integer>> resultMap = new HashMap<String, Map<String, Integer>>();
		// listeners distinct by listeners only
		// in tempMaps only distinct path + type are actual
		for (ListenersForPath listenersForPath: changeListeners.values()) {
			resultMap = listenersForPath.getListenerInfo(resultMap);
		}
		return resultMap;
	}
	
	public String[] getEventQueueInfo() throws ConfigurationException {
		// Queue statistics are read straight from the queued processor; this method and the two
		// below take no lock on this object.
		return queuedEventProcessor.getEventQueueInfo();
	}
	
	public int getEventQueueSize() throws ConfigurationException {
		return queuedEventProcessor.getEventQueueSize();
	}
	
	public long getNumberOfTimedOutEvents() throws ConfigurationException {
		return queuedEventProcessor.getNumberOfTimedOutEvents();
	}
	
}
