/*
 * Reads the JMX service settings from a Properties object into typed fields, using built-in
 * defaults for missing keys, and exposes them through getters. When settings change at runtime,
 * setServiceProperties or setServiceProperty reparses every value. Each then forwards the change
 * to every registered PropertyChangeListener and combines their boolean replies. The listener
 * list's monitor guards both the list and the reparsing, so a settings change and a listener add
 * or remove never interleave.
 */
package com.sap.engine.services.jmx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class JmxServicePropertyManager {
	
	private static final String PROP_NAME_DEFAULT_DOMAIN = "DefaultDomain";
	private static final String PROP_VAL_DEFAULT_DOMAIN = "com.sap.default";
	private static final String PROP_NAME_MESSAGE_TIMEOUT = "MessageTimeout";
	private static final String PROP_VAL_MESSAGE_TIMEOUT = "100000";
	private static final String PROP_NAME_NOTIFICATION_QUEUE_MAX_THREADS = "NotificationQueueMaxThreads";
	private static final String PROP_VAL_NOTIFICATION_QUEUE_MAX_THREADS = "3";
	private static final String PROP_NAME_NOTIFICATION_QUEUE_ENQ_TIMEOUT = "NotificationQueueEnqTimeout";
	private static final String PROP_VAL_NOTIFICATION_QUEUE_ENQ_TIMEOUT = "1000";
	private static final String PROP_NAME_NOTIFICATION_QUEUE_THREAD_THRESHOLD = "NotificationQueueThreadThreshold";
	private static final String PROP_VAL_NOTIFICATION_QUEUE_THREAD_THRESHOLD = "30";
	private static final String PROP_NAME_OBJECT_NAME_COMPLETION_CACHE_MIN_SIZE = "ObjectNameCompletionCacheMinSize";
	private static final String PROP_VAL_OBJECT_NAME_COMPLETION_CACHE_MIN_SIZE = "300";
	private static final String PROP_NAME_OBJECT_NAME_COMPLETION_CACHE_MAX_SIZE = "ObjectNameCompletionCacheMaxSize";
	private static final String PROP_VAL_OBJECT_NAME_COMPLETION_CACHE_MAX_SIZE = "1000";

	/**
	 * This is a raw list that allows duplicates, so a listener added twice is called twice per
	 * change.
	 */
	private final List listeners = new ArrayList();

	/**
	 * This is the Properties object last passed in; setServiceProperty writes into this same
	 * object.
	 */
	private Properties props;
	private String defaultDomain;
	private long messageTimeout;
	private int notificationQueueMaxThreads;
	private long notificationQueueEnqTimeout;
	private int notificationQueueNewThreadThreshold;
	private int objectNameCompletionCacheMinSize;
	private int objectNameCompletionCacheMaxSize;

	JmxServicePropertyManager(Properties props) throws RuntimeException {
		init(props);
	}
	
	/**
	 * Every field is recomputed from props, so a key absent from props falls back to its default
	 * even if an earlier call set it. A non-numeric value throws NumberFormatException out of
	 * init, and the fields assigned before the failing one keep their new values. For example, a
	 * bad NotificationQueueMaxThreads leaves defaultDomain and messageTimeout updated but the
	 * later fields unchanged.
	 */
	private void init(Properties props) {
		this.props = props;
		defaultDomain = props.getProperty(PROP_NAME_DEFAULT_DOMAIN, PROP_VAL_DEFAULT_DOMAIN);
		messageTimeout = Long.parseLong(props.getProperty(PROP_NAME_MESSAGE_TIMEOUT, PROP_VAL_MESSAGE_TIMEOUT));
		notificationQueueMaxThreads = Integer.parseInt(props.getProperty(PROP_NAME_NOTIFICATION_QUEUE_MAX_THREADS, PROP_VAL_NOTIFICATION_QUEUE_MAX_THREADS));
		notificationQueueEnqTimeout = Long.parseLong(props.getProperty(PROP_NAME_NOTIFICATION_QUEUE_ENQ_TIMEOUT, PROP_VAL_NOTIFICATION_QUEUE_ENQ_TIMEOUT));
		notificationQueueNewThreadThreshold = Integer.parseInt(props.getProperty(PROP_NAME_NOTIFICATION_QUEUE_THREAD_THRESHOLD, PROP_VAL_NOTIFICATION_QUEUE_THREAD_THRESHOLD));
		objectNameCompletionCacheMinSize = Integer.parseInt(props.getProperty(PROP_NAME_OBJECT_NAME_COMPLETION_CACHE_MIN_SIZE, PROP_VAL_OBJECT_NAME_COMPLETION_CACHE_MIN_SIZE));
		objectNameCompletionCacheMaxSize = Integer.parseInt(props.getProperty(PROP_NAME_OBJECT_NAME_COMPLETION_CACHE_MAX_SIZE, PROP_VAL_OBJECT_NAME_COMPLETION_CACHE_MAX_SIZE));
	}
	
	public String getDefaultDomain() {
		return defaultDomain;
	}

	public long getMessageTimeout() {
		return messageTimeout;
	}

	public int getNotificationQueueMaxThreads() {
		return notificationQueueMaxThreads;
	}

	public long getNotificationQueueEnqTimeout() {
		return notificationQueueEnqTimeout;
	}
	
	public int getNotificationQueueNewThreadThreshold(){
		return notificationQueueNewThreadThreshold;
	}

	public int getObjectNameCompletionCacheMinSize() {
		return objectNameCompletionCacheMinSize;
	}
	
	public int getObjectNameCompletionCacheMaxSize() {
		return objectNameCompletionCacheMaxSize;
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		synchronized(listeners) {
			listeners.add(listener);
		}
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		synchronized(listeners) {
			for(Iterator iter = listeners.iterator(); iter.hasNext();) {
				// Removal compares by identity, not equals, and removes every copy of the listener
				// in the list.
				if (iter.next() == listener) {
					iter.remove();
				}
			}
		}
	}

	boolean setServiceProperties(Properties serviceProperties) {
		boolean result = true;
		synchronized(listeners) {
			// Fields are refreshed before any listener runs, so a listener that reads this
			// manager's getters sees the new values.
			init(serviceProperties);
			// Every non-null listener is called even after one has returned false. The result is
			// false if any listener returned false, and true when no listeners are registered.
			for(Iterator iter = listeners.iterator(); iter.hasNext();) {
				PropertyChangeListener listener = (PropertyChangeListener)iter.next();
				if (listener != null) {
					boolean ret = listener.setServiceProperties(serviceProperties);
					if (!ret) {
						result = false;
					}
				}
			}
		}
		return result;
	}

	boolean setServiceProperty(String key, String value) {
		boolean result = true;
		synchronized(listeners) {
			// newProps is the stored object itself, not a copy. The new value therefore stays in
			// props and in whatever Properties instance was passed to the constructor or to the
			// last setServiceProperties.
			Properties newProps = props;
			newProps.setProperty(key, value);
			init(newProps);
			for(Iterator iter = listeners.iterator(); iter.hasNext();) {
				PropertyChangeListener listener = (PropertyChangeListener)iter.next();
				if (listener != null) {
					// Listeners receive only the changed key and value, not the whole set.
					boolean ret = listener.setServiceProperty(key, value);
					if (!ret) {
						result = false;
					}
				}
			}			
		}
		return result;
	}
}
