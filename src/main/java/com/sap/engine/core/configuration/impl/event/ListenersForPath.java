package com.sap.engine.core.configuration.impl.event;

import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;

import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;

/**
 * Listeners registered on one path; a listener is in at most one of the two sets.
 */
class ListenersForPath {
	private HashSet<ConfigurationChangedListener> syncListeners = new HashSet<ConfigurationChangedListener>();
	private HashSet<ConfigurationChangedListener> asyncListeners = new HashSet<ConfigurationChangedListener>();
	private ConfigurationPath path;
	
	public ListenersForPath(ConfigurationPath path) {
		this.path = path;
	}
	
	public synchronized void addListener(ConfigurationChangedListener l, int mode) {
		if (l == null) {
			// IllegalArgumentException rather than NullPointerException
			throw new IllegalArgumentException("Listener is null");
		}
		// mode 1 is synchronous, any other mode is asynchronous
		if (mode == 1) {
			asyncListeners.remove(l);
			syncListeners.add(l);
		} else {
			syncListeners.remove(l);
			asyncListeners.add(l);
		}
	}
	
	/**
	 * Tries to remove a ConfigurationChangedListener from listener sets, if the listener is
	 * not present, no actions are taken.
	 * @param l the listener to remove
	 */
	public synchronized void removeListener(ConfigurationChangedListener l) {
		// search for the listener in both sets until found
		asyncListeners.remove(l);
		syncListeners.remove(l);
	}
	
	public synchronized int getListenerCount() {
		return syncListeners.size()+asyncListeners.size();
	}
	
	/**
	 * Adds the path and mode of each registered listener to the given map, keyed by listener identity.
	 * @param info map from listener identity to (path, mode) entries
	 * @return the updated map
	 */
	public synchronized Map<String, Map<String, Integer>> getListenerInfo(Map<String, Map<String, Integer>> info) {
		for (ConfigurationChangedListener listener: syncListeners) {
			// Identity string like Object.toString's default, so distinct listener instances of
			// one class stay separate.
			String listenerStr = listener.getClass().getName() +"@"+ Integer.toHexString(listener.hashCode());
			Map<String, Integer> tempMap = info.get(listenerStr);
			if (tempMap == null) {
				tempMap = new TreeMap<String, Integer>();
			}
			tempMap.put(path.getPathString(), 1);
			info.put(listenerStr, tempMap);
		}
		for (ConfigurationChangedListener listener: asyncListeners) {
			String listenerStr = listener.getClass().getName() +"@"+ Integer.toHexString(listener.hashCode());
			Map<String, Integer> tempMap = info.get(listenerStr);
			if (tempMap == null) {
				tempMap = new TreeMap<String, Integer>();
			}
			tempMap.put(path.getPathString(), 2);
			info.put(listenerStr, tempMap);
		}
		return info;
	}
	
	public synchronized int getListenerCount(int mode) {
		if (mode == 1) {
			return syncListeners.size();
		} else if (mode == 2) {
			return asyncListeners.size();
		} else {
			return 0;
		}
	}
	
	public synchronized PathEventProcessor getPathEventProcessor(int mode) {
		switch (mode) {
			case 1: 
				// The processor gets the live set; whether it copies it is decided by
				// PathEventProcessor.
				return (syncListeners.size() == 0)? null : new PathEventProcessor(path, syncListeners);
            case 2: 
            	return (asyncListeners.size() == 0)? null : new PathEventProcessor(path, asyncListeners);
            default:
            	return null;
		}
	}
}
