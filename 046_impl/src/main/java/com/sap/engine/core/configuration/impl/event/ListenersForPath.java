package com.sap.engine.core.configuration.impl.event;

import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;

import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;

/**
 * A class that manages all {@link ConfigurationChangedListener}s for one {@link ConfigurationPath}.
 * Mode 1 means synchronous listeners, mode 2 asynchronous listeners.
 */
class ListenersForPath {
	private HashSet<ConfigurationChangedListener> syncListeners = new HashSet<ConfigurationChangedListener>();
	private HashSet<ConfigurationChangedListener> asyncListeners = new HashSet<ConfigurationChangedListener>();
	private ConfigurationPath path;

	public ListenersForPath(ConfigurationPath _path) {
		path = _path;
	}

	/**
	 * A listener belongs to exactly one mode; adding it again with the other mode moves it rather
	 * than keeping it in both. Any mode other than 1 is treated as asynchronous.
	 */
	public synchronized void addListener(ConfigurationChangedListener l, int mode) {
		if (l == null) {
			throw new IllegalArgumentException("Listener is null");
		}
		if (mode == 1) {
			asyncListeners.remove(l); //Remove listener from incorrect group if it is there. We don't care for any errors.
			syncListeners.add(l);		//this method would do nothing if listener is already in the set
		} else {
			syncListeners.remove(l);
			asyncListeners.add(l); //this method would do nothing if listener is already in the set
		}
	}


	public synchronized void removeListener(ConfigurationChangedListener l) {
		asyncListeners.remove(l);
		syncListeners.remove(l);
	}


	/**
	 * Counts each listener once, since addListener keeps the two sets disjoint.
	 */
	public synchronized int getListenerCount() {
		return syncListeners.size() + asyncListeners.size();
	}


	/**
	 * Fills the given {@link Map} with the information available about listeners matching
	 * the current {@link ListenersForPath}
	 *
	 * @param map Map where to put the results.
	 * @return Returns the given Map
	 */
	public synchronized Map<String, Map<String, Integer>> getListenerInfo(Map<String, Map<String, Integer>> map) {
		for (ConfigurationChangedListener listener : syncListeners) {
			// The key is class name plus hex hash code, so different listeners whose class and
			// hash code match share one entry.
			String key = listener.getClass().getName() + '@' + Integer.toHexString(listener.hashCode());
			Map<String, Integer> value = map.get(key);
			if (value == null) {
				value = new TreeMap<String, Integer>();
			}
			// The value is the listener's mode (1 sync, 2 async) for this path; existing entries
			// from other paths are kept.
			value.put(path.getPathString(), 1);
			map.put(key, value);
		}
		for (ConfigurationChangedListener listener : asyncListeners) {
			String key = listener.getClass().getName() + '@' + Integer.toHexString(listener.hashCode());
			Map<String, Integer> value = map.get(key);
			if (value == null) {
				value = new TreeMap<String, Integer>();
			}
			value.put(path.getPathString(), 2);
			map.put(key, value);
		}
		return map;
	}

	/**
	 * Returns the number of listeners for the synchronous (1) or asynchronous (2) mode.
	 *
	 * @param mode Mode which listeners we want to count
	 */
	public synchronized int getListenerCount(int mode) {
		if (mode == 1) {
			return syncListeners.size();
		} else if (mode == 2) {
			return asyncListeners.size();
		}
		return 0;
	}

	/**
	 *
	 * @param mode listener mode
	 * @return PathEventProcessor for the current path with result. Returns null if there are no Listeners
	 */
	public synchronized PathEventProcessor getPathEventProcessor(int mode) {
		switch (mode) {
		case 2:
			if (asyncListeners.size() == 0) {
				return null;
			}
			return new PathEventProcessor(path, asyncListeners);
		case 1:
			if (syncListeners.size() == 0) {
				return null;
			}
			return new PathEventProcessor(path, syncListeners);
		default:
			return null;
		}
	}
}
