// The JMX library's notification broadcaster: it
// keeps its listeners in an array that is copied on each change, so that a sender reads the
// current one without locking (getCurrentListeners) and calls the listeners itself.
package com.sap.pj.jmx;

import javax.management.ListenerNotFoundException;
import javax.management.MBeanNotificationInfo;
import javax.management.Notification;
import javax.management.NotificationBroadcaster;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;

public class NotificationBroadcasterSupport implements NotificationBroadcaster {

	/** One added listener with the filter and handback it was added with. */
	public static final class ListenerInfo {
		public final NotificationListener listener;
		public final NotificationFilter filter;
		public final Object handback;

		ListenerInfo(NotificationListener listener, NotificationFilter filter, Object handback) {
			this.listener = listener;
			this.filter = filter;
			this.handback = handback;
		}
	}

	/** The listeners at one moment: the slots below nextFreePos are used. */
	public static final class ListenersArray {
		public final ListenerInfo[] listsners;
		public final int nextFreePos;

		ListenersArray(ListenerInfo[] listeners, int nextFreePos) {
			this.listsners = listeners;
			this.nextFreePos = nextFreePos;
		}
	}

	private volatile ListenersArray current = new ListenersArray(new ListenerInfo[0], 0);

	public ListenersArray getCurrentListeners() {
		return current;
	}

	public synchronized void addNotificationListener(NotificationListener listener, NotificationFilter filter, Object handback) {
		if (listener == null) {
			throw new IllegalArgumentException("Listener must not be null");
		}
		ListenersArray old = current;
		ListenerInfo[] listeners = new ListenerInfo[old.nextFreePos + 1];
		System.arraycopy(old.listsners, 0, listeners, 0, old.nextFreePos);
		listeners[old.nextFreePos] = new ListenerInfo(listener, filter, handback);
		current = new ListenersArray(listeners, listeners.length);
	}

	/** Removes every registration of the listener. */
	public synchronized void removeNotificationListener(NotificationListener listener) throws ListenerNotFoundException {
		remove(listener, null, null, false);
	}

	/** Removes the registration of the listener with exactly this filter and handback. */
	public synchronized void removeNotificationListener(NotificationListener listener, NotificationFilter filter, Object handback) throws ListenerNotFoundException {
		remove(listener, filter, handback, true);
	}

	private void remove(NotificationListener listener, NotificationFilter filter, Object handback, boolean exact) throws ListenerNotFoundException {
		ListenersArray old = current;
		ListenerInfo[] listeners = new ListenerInfo[old.nextFreePos];
		int n = 0;
		for (int i = 0; i < old.nextFreePos; i++) {
			ListenerInfo info = old.listsners[i];
			boolean match = info.listener == listener && (!exact || (info.filter == filter && info.handback == handback));
			if (!match) {
				listeners[n++] = info;
			}
		}
		if (n == old.nextFreePos) {
			throw new ListenerNotFoundException("Listener not registered");
		}
		current = new ListenersArray(listeners, n);
	}

	/** Hands the notification to each listener whose filter, if any, lets it through. */
	public void sendNotification(Notification notification) {
		ListenersArray listeners = current;
		for (int i = 0; i < listeners.nextFreePos; i++) {
			ListenerInfo info = listeners.listsners[i];
			if (info.filter == null || info.filter.isNotificationEnabled(notification)) {
				info.listener.handleNotification(notification, info.handback);
			}
		}
	}

	public MBeanNotificationInfo[] getNotificationInfo() {
		return new MBeanNotificationInfo[0];
	}
}
