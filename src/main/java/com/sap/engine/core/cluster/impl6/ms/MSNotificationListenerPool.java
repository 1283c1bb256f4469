package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.lib.util.base.ListPoolInstanceCreator;
import com.sap.engine.lib.util.base.ListPoolWithCreator;
import com.sap.engine.lib.util.base.NextItem;
import com.sap.tc.logging.Location;

/**
 * Implements a notification listener pool to reduce generation of listener objects int the multithreaded scenario.
 */
public class MSNotificationListenerPool {

	private static final Location location = Location.getLocation(MSNotificationListenerPool.class);
	
	private NotificationListenerPool notificationListenerPool;
    private MSRawConnection msConnection;
	
	private int createdCount = 0; 								//statistics - total created objects in the pool . Enlighten memory consumption
	private int occupiedCount = 0;								//statistics - current occupied objects.

	public MSNotificationListenerPool(MSRawConnection msConnection) {
		super();
		this.msConnection = msConnection;
		this.notificationListenerPool =  new NotificationListenerPool(this, new MSNotificationListenerPoolInstanceCreator(), 0, msConnection.getMsPoolSize());
	}

	/**
	 * Gets a listener object from the pool.
	 * 
	 * @return a listener object
	 */
	public synchronized MSNotificationListener getListener() {
		if (location.beDebug()) {
			location.debugT(
				"getListener()",
				"MSLib: MSNotoficationListenerPool, get(), occupied: {0}",
				new Object[] { Integer.toString(occupiedCount)});
		}
		MSNotificationListener notificationListener = (MSNotificationListener) notificationListenerPool.getObject();
		occupiedCount++;
		return notificationListener;
	}
	
	/**
	 * Gets a listener object from the pool.
	 * 
	 * @param message the message the listener is requested for
	 * @return a listener object
	 */
	public MSNotificationListener get(MSMessageObjectImpl message) throws ListenerAlreadyRegisteredException {
		MSNotificationListener notificationListener = getListener();
		
		return notificationListener;
	}

	/**
	 * Releases a listener object back to the pool.
	 * 
	 * @param notificationListener the listener object to be released
	 */
	public synchronized void release(MSNotificationListener notificationListener) {
		if (notificationListener != null) {
			notificationListener.clear();
			notificationListenerPool.releaseObject(notificationListener);
			occupiedCount--;
		}
		if (location.beDebug()) {
			location.debugT(
				"release(notificationListener)",
				"MSLib: MSNotoficationListenerPool, release(), occupied: {0}",
				new Object[] { Integer.toString(occupiedCount)});
		}
	}
	
	public int getCreatedCount() {
		return createdCount;
	}

	public int getOccupiedCount() {
		return occupiedCount;
	}
	
	/* ----------------------------------   ListPoolInstanceCreator implementaion ----------------------------------------- */
	
	private class MSNotificationListenerPoolInstanceCreator implements ListPoolInstanceCreator {
		/**
		 * Creates a new notification listener for the connection and counts it
		 * 
		 * @return the new listener
		 */
		public NextItem newInstance()  {
			MSNotificationListenerPool.this.createdCount++;
			return new MSNotificationListener(MSNotificationListenerPool.this.msConnection);
		}
	}
	
	/* ----------------------------------   NotificationPool implementaion ---------------------------------- */
	
	private static class NotificationListenerPool extends ListPoolWithCreator {
		@SuppressWarnings("unused")
		private final MSNotificationListenerPool owner;
		
		protected NotificationListenerPool(MSNotificationListenerPool owner, ListPoolInstanceCreator creator,  int initialSize, int limit  ){
			super(creator, initialSize, limit);
			this.owner = owner;
		}
		
		public NextItem newInstance(){
			return super.creator.newInstance();
		}
	}
}
