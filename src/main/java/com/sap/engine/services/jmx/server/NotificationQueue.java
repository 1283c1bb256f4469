/*
 * Single process-wide queue that hands non-synchronous notifications to a pool of dispatcher
 * threads and reports its own load as an MBean. Producers call enqueue, which stores an item and
 * may start a NotificationDispatcher. Each dispatcher thread runs process, taking items under the
 * queue's lock and delivering them outside it until the queue is empty. Changes in thread count
 * and queue size are published as synchronous attribute-change notifications and cached for the
 * getters. init must run before the first enqueue, because it supplies the thread system and loads
 * the limits.
 */
package com.sap.engine.services.jmx.server;

import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.lib.util.WaitQueue;
import com.sap.engine.services.jmx.JmxServiceManagementInterfaceImpl;
import com.sap.engine.services.jmx.JmxServicePropertyManager;
import com.sap.engine.services.jmx.PropertyChangeListener;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.Properties;

import javax.management.AttributeChangeNotification;
import javax.management.JMException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanServer;
import javax.management.NotificationBroadcasterSupport;
import javax.management.NotificationEmitter;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;

public class NotificationQueue implements NotificationQueueMBean, NotificationEmitter, PropertyChangeListener {

	private static final String QUEUE_OBJECT_NAME = ":j2eeType=com.sap.engine.services.jmx.server.NotificationQueue,name=JmxNotificationQueue";
	private static final String CURRENT_THREADS_PROP = "NotificationQueueCurrentThreads";
	private static final String CURRENT_SIZE_PROP = "NotificationQueueCurrentSize";
	private static final String MSG = ""; 
	private static final String INTERGER_CLASS_NAME = Integer.class.getName();
	/**
	 * The only instance, since the constructor is private; getQueue, init and registerMBean all
	 * work on it.
	 */
	private static final NotificationQueue queue = new NotificationQueue();
	
	private ThreadSystem threadSystem;
	/**
	 * Last values published by monitorCurrentThreads and monitorCurrentSize; the getters return
	 * these, not live counts.
	 */
	private int lastCurrentThreads = 0;
	private int lastCurrentSize = 0;
	/**
	 * Changed only while holding this object's lock, in enqueue and process, so the start and exit
	 * decisions see a consistent count.
	 */
	private int runningThreads = 0;  // running threads count
	private int maxThreads;
	private long enqueTimeout;
	private int newThreadThreshold; // queued notifications per running thread before another thread is started
	
	/**
	 * Advanced only in sendNotification, and every caller of that method holds the queue's lock.
	 */
	private long sequence = 0; // the sequence of Attribute change notifications
	
	private JmxServicePropertyManager propMgr;

	private final WaitQueue notificationQueue = new WaitQueue();
	private final NotificationBroadcasterSupport broadcaster = new NotificationBroadcasterSupport();
	
	private static final Location LOCATION = Location.getLocation(NotificationQueue.class);

	private NotificationQueue() {
	}
	
	static NotificationQueue getQueue() {
		return queue;
	}

	public static void init(ThreadSystem threadSystem, JmxServicePropertyManager propManager, JmxServiceManagementInterfaceImpl mgmtIntf) {
		queue.threadSystem = threadSystem;

		queue.propMgr = propManager;
		queue.setServiceProperties(new Properties());
		propManager.addPropertyChangeListener(queue);
	}
	
	void process() {
		while (true) {
			NotificationQueueItem item = null;
			// The size check, the dequeue and the decrement of runningThreads share one lock. An
			// item enqueued after a thread decides to exit therefore sees runningThreads already
			// lowered, and if the count has reached zero a new thread is started.
			synchronized(this) {	
				int currentSize = notificationQueue.size();
				if (currentSize == 0) {
					runningThreads--;
					monitorCurrentThreads(runningThreads);	
					return;
				} 
				try {
					item = (NotificationQueueItem)notificationQueue.dequeue(0);
					monitorCurrentSize(currentSize - 1);
				} catch (InterruptedException e) {
					// no-op
				}
				// Reached when dequeue was interrupted or yielded no item; the thread then leaves
				// the pool just as it does on an empty queue.
				if (item == null) {
					runningThreads--;
					monitorCurrentThreads(runningThreads);
					return; 
				}
			}
			// The listener runs outside the lock, so a slow listener does not block enqueue; an
			// exception is logged and the loop goes on with the next item.
			try {
				if (LOCATION.beLogged(Severity.PATH)) {
					LOCATION.pathT("process()",  "before processing notification notification {0}", new Object[] { item.toString() });
				}
				item.process();
				if (LOCATION.beLogged(Severity.PATH)) {
					LOCATION.pathT("process()",  "notification successfully processed {0}", new Object[] { item.toString() });
				}
			} catch (Exception e) {
				LOCATION.traceThrowableT(Severity.ERROR, "process()", "exception during processing of notification " + item.toString(), e);
			}
		}
	}	
	
	/**
	 * The blocking enqueue waits up to enqueTimeout. A failure is logged only after the thread and
	 * size bookkeeping below, which runs anyway.
	 */
	public synchronized void enqueue(NotificationQueueItem queueItem) {
		boolean successful = false;
		try {
			successful = notificationQueue.enqueue(queueItem, enqueTimeout);
		} catch (InterruptedException e) {
			LOCATION.traceThrowableT(Severity.ERROR, "enqueue(NotificationQueueItem)", "unable to enqueue of notification " + queueItem, e);
		}
		int currentSize = notificationQueue.size();
		// && binds tighter than ||: start a thread if none runs and items wait, or if fewer than
		// maxThreads run and the size exceeds newThreadThreshold times the running count. Example:
		// threshold 10, 2 running, max 5 gives a third thread at size 21 but not at size 20. The
		// first case ignores maxThreads.
		if ((runningThreads == 0 && currentSize > 0) || runningThreads < maxThreads && currentSize > newThreadThreshold * runningThreads) {
			runningThreads++;
			threadSystem.startThread(new NotificationDispatcher(this), true);
		}
		monitorCurrentSize(currentSize);	
		monitorCurrentThreads(runningThreads);
		if (!successful) {
			LOCATION.errorT("enqueue(NotificationQueueItem)",  "enqueue of notification failed " + queueItem);
		} 
	}

	private void monitorCurrentThreads(int currentThreads) {
		sendNotification(CURRENT_THREADS_PROP, lastCurrentThreads, currentThreads);
		lastCurrentThreads = currentThreads;
	}
	
	private void monitorCurrentSize(int currentSize) {
		sendNotification(CURRENT_SIZE_PROP, lastCurrentSize, currentSize);
		lastCurrentSize = currentSize;
	}
	
	/**
	 * Sends only on an actual change, so a repeated equal value produces no notification and uses
	 * no sequence number.
	 */
	private void sendNotification(String attrName, int prevValue, int value) {
		if (prevValue != value) {
			AttributeChangeNotification acn = new SynchronousAttributeChangeNotification(this, getSequence(), System.currentTimeMillis(), MSG, attrName, INTERGER_CLASS_NAME, new Integer(prevValue), new Integer(value));
			broadcaster.sendNotification(acn);
		} 
	}
	
	private long getSequence() {
		return sequence++;
	}
	
	/**
	 * @see com.sap.engine.services.jmx.server.NotificationQueueMBean#getNotificationQueueCurrentSize()
	 */
	public int getNotificationQueueCurrentSize() {
		return lastCurrentSize;
	}
	
	/**
	 * @see com.sap.engine.services.jmx.server.NotificationQueueMBean#getNotificationQueueThreadUsage()
	 */
	public int getNotificationQueueThreadUsage() {
		// -1 signals that maxThreads is 0 and avoids a division by zero.
		int result = -1;
		if (maxThreads != 0){
		    // Truncated integer percentage: 3 threads of a maximum of 4 gives 75. It can exceed
		    // 100 when maxThreads is reloaded below the running count; for example, 6 of 4 gives
		    // 150, which is clamped to 100.
		    result = (lastCurrentThreads * 100)/maxThreads;
			if (result > 100) {
				if (LOCATION.beLogged(Severity.PATH)) {
					LOCATION.pathT("result = " + result + "%; lastCurrentThreads = " + lastCurrentThreads + "; maxThreads = " + maxThreads + "; runningThreads = " + runningThreads);
				}
				result = 100;
			}
		}
		return result;
	}

	/**
	 * @see com.sap.engine.services.jmx.server.NotificationQueueMBean#getNotificationQueueCurrentThreads()
	 */
	public int getNotificationQueueCurrentThreads() {
		return lastCurrentThreads;
	}
	
	/**
	 * Registers the singleton under QUEUE_OBJECT_NAME, so its getters and notifications become
	 * reachable through the MBean server.
	 */
	public static void registerMBean(MBeanServer mbs)
			throws JMException {
		mbs.registerMBean(queue, new ObjectName(QUEUE_OBJECT_NAME));
	}

	/* NotificationEmitter */
	public void removeNotificationListener(NotificationListener listener,
			NotificationFilter filter, Object handback)
			throws ListenerNotFoundException {
		broadcaster.removeNotificationListener(listener, filter, handback);		
	}

	public void addNotificationListener(NotificationListener listener,
			NotificationFilter filter, Object handback)
			throws IllegalArgumentException {
		broadcaster.addNotificationListener(listener, filter, handback);		
	}

	public MBeanNotificationInfo[] getNotificationInfo() {
		return broadcaster.getNotificationInfo();
	}

	/* NotificationBroadcaster */
	public void removeNotificationListener(NotificationListener listener)
			throws ListenerNotFoundException {
		broadcaster.removeNotificationListener(listener);		
	}
	
	/* PropertyChangeListener */
	public boolean setServiceProperties(Properties serviceProperties) {
		// Values come from the property manager, not from the argument, so any property change
		// reloads all three limits.
		maxThreads = propMgr.getNotificationQueueMaxThreads();
		enqueTimeout = propMgr.getNotificationQueueEnqTimeout();
		newThreadThreshold = propMgr.getNotificationQueueNewThreadThreshold();		
		return true;
	}

	/* PropertyChangeListener */
	public boolean setServiceProperty(String key, String value) {	
		// Builds a one-entry Properties only to reuse setServiceProperties, which ignores it and
		// rereads the manager.
		Properties props = new Properties();
		props.setProperty(key, value);
		return setServiceProperties(props);
	}

}
