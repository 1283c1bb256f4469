package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.util.base.NextItem;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * Stores information about expected notification and its delivering status.
 * 
 */
class MSNotificationListener implements InternalMessageListener, MSRegistrable, NextItem {

	private static final Location location = Location.getLocation(MSNotificationListener.class);
	private static final Category category = LoggingHelper.SYS_SERVER;

	public MessageAnswer receiveMessage;

	//set when processed
	private MSRawConnection msConnection;
	private byte errorCode;
	private long receivedTimestamp;
	private int listenerKey;
	private int errorKey;
	private boolean hasErrorKey;
	private boolean stopRunning;

	private int[] waitForExitOfWaitForReply = new int[0];

	/* Statistics */
	protected long statNotificationTS = 0;

	/* Next item */
	protected NextItem next = null;

	MSNotificationListener(MSRawConnection connection) {
		receiveMessage = null;
		this.msConnection = connection;
		this.errorCode = 0;
		this.receivedTimestamp = 0;
		this.listenerKey = -1;
		this.hasErrorKey = false;
		this.stopRunning = false;
	}

	/**
	 * Prepares listener for a new cycle.
	 *
	 */
	public void clear() {

		this.receiveMessage = null;
		this.errorCode = 0;
		this.hasErrorKey = false;
		this.statNotificationTS = 0;
		this.listenerKey = -1;
		this.stopRunning = false;
	}

	/**
	 * Sets the thread to wait mode until the reply answer arrives or timeout arises.
	 * 
	 * @param timeout the max time to wait
	 */
	public synchronized MessageAnswer WaitForReply(final long timeout) throws InterruptedException {
		/*If WaitForReply is expecting and a new reconnect session appears , the waiting thread will be stopped and
		an exception will be fired.
		*/
		long timeToWait = timeout;
		long endTime = System.currentTimeMillis() + timeout;

		int iexp = 0;

		boolean throwException = false;

		if (this.stopRunning) {
			this.msConnection.socketListener.unregisterNotificationListener(this.listenerKey);
			if (this.hasErrorKey) {
				this.msConnection.socketListener.unregisterErrorListener(this.errorKey);
			}
			throw new InterruptedException("Exiting WaitForReply (I), reconnect session active.");
		}

		while ((System.currentTimeMillis() <= endTime || timeout == 0) && this.receiveMessage == null && !this.stopRunning) {

			if (timeout > 0) {
				timeToWait = endTime - System.currentTimeMillis();
				if (timeToWait < 1) {
					timeToWait = 1;
				}
			}

			try {
				if (this.receiveMessage == null) {
					this.wait(timeToWait);
				}
				if (this.stopRunning) {
					throw new InterruptedException("Exiting WaitForReply (II), reconnect session active.");
				}
			} catch (InterruptedException interruptedException) {
				LoggingHelper.traceThrowable(
					300,
					location,
					"WaitForReply(timeout)",
					interruptedException);
					category.infoT(
						location,
						"WaitForReply(timeout)",
						"MSLib: Notification listener interrupted by system (possible reconnect). ListenerKey: {0}, ErrorKey: {1}",
						new Object[] { Integer.toString(this.listenerKey), Integer.toString(this.errorKey)});
			}
		}

		this.msConnection.socketListener.unregisterNotificationListener(this.listenerKey);

		if (this.hasErrorKey) {
			this.msConnection.socketListener.unregisterErrorListener(this.errorKey);
		}

		if (this.receiveMessage == null) {

			category.infoT(
				location,
				"WaitForReply(timeout)",
				"MSLib: notification listener timed out or was interrupted , Listenerkey: {0}, errorKey: {1}",
				new Object[] { Integer.toString(this.listenerKey), Integer.toString(this.errorKey)});

			throw new InterruptedException("No answer in " + timeout + " sec. Listenerkey: " + this.listenerKey + ", errorKey: " + this.errorKey);

		} else if (location.beDebug()) {
			location.debugT(
				"MSLib: MSNotificationListener: sucessfully processed with listenerKey: {0}, errorKey: {1}",
				new Object[] { Integer.toString(this.listenerKey), Integer.toString(this.errorKey)});
		}

		return this.receiveMessage;
	}

	/**
	 * Receives the reply message and notify waiting thread that answer has been received
	 * 
	 * @param msg the reply message
	 */
	private synchronized void CheckAndNotify(MSMessageObjectImpl msg) {
		
		this.receiveMessage = new MessageAnswer(msg.getBody(), msg.getOffset(), msg.getLength());

		this.errorCode = msg.getErrorCode();
		this.statNotificationTS = msg.statReadTS;

		/*Notify waiting thread*/
		this.notify();
	}

	/**
	 * Process received message
	 * 
	 * @param clusterId
	 * @param message the received message
	 */
	public void process(int clusterId, MessageObject message) {
		MSMessageObjectImpl msg = (MSMessageObjectImpl) message;
		
		
		CheckAndNotify(msg);
		
	}

	/**
	 * Gets the error code
	 * @return the error code of the received message
	 */
	byte getErrorCode() {
		return this.errorCode;
	}

	/**
	 * Gets listener key
	 * @return the listener key
	 */
	int getListenerKey() {
		return this.listenerKey;
	}

	/**
	 * Registers this notification as a listener.
	 * 
	 * @param listenerKey
	 * @throws ListenerAlreadyRegisteredException
	 */
	public void registerAsListener(int listenerKey) throws ListenerAlreadyRegisteredException {
		this.listenerKey = listenerKey;
		this.msConnection.socketListener.registerNotificationListener(listenerKey, this);
	}

	/**
	 * Registers this notification as a error listener.
	 * 
	 * @param listenerKey
	 */
	public void registerAsErrorListener(int listenerKey) {
		try {
			this.msConnection.socketListener.registerErrorListener(listenerKey, this);
			this.hasErrorKey = true;
			this.errorKey = listenerKey;
		} catch (ListenerAlreadyRegisteredException e) {
			this.hasErrorKey = false;
		}
	}

	/**
	 * Wakeup the waiting for reply thread. This actually stops the permanent checking if timeout has passed and
	 * throws exception for coping with reconnect session problems.
	 */
	public synchronized void wakeup() {
		this.stopRunning = true;
		this.notify();
	}

	/* --------------------------------------------------------- NextItem interface ---------------------------------------------------------------- */

    /**
     * Returns the next item. It is utility for List object.
     * This implementation is not synchronized. The object that want to
     * use this method should be synchronized.
     */
    public NextItem getNext() {
        return next;
    }

    /**
     * Sets the next item. It is utility for List object.
     * This implementation is not synchronized. The object that want to
     * use this method should be synchronized.
     */
    public void setNext(NextItem ni) {
        this.next = ni;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException exc) {
            return null;
        }
    }

    public void clearItem() {
        next = null;
    }
}
