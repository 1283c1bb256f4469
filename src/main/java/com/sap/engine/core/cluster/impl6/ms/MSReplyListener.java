package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.ClassloaderNameInputStream;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.RemoteClusterException;
import com.sap.engine.frame.core.pool.PoolContext;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.util.base.NextItem;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;

/**
 * Stores information about expected reply and its delivering status.
 * 
 */
class MSReplyListener implements InternalMessageListener, MSRegistrable, NextItem {

	private static final Location location = Location.getLocation(MSReplyListener.class);
	private static final Category category = LoggingHelper.SYS_SERVER;

	//set when processed
	private MessageAnswer receiveMessage;
	private MSRawConnection msConnection;
	private byte errorCode;
	private int listenerKey;
	private int errorKey;
	private boolean hasErrorKey;
	private boolean resetTimeout;

	//set for resending
	private int clusterId;
	private int serviceId;
	private int messageType;
	private byte[] messageBody;
	private int messageOffset;
	private int messageLength;
	private MSMessageObjectImpl message;
	private long timeout;

	/* Statistics */
	protected long statReplyTS = 0;
	
	/* measured time to process message */
	protected long timeToProcessUSec = 0;

	/* Remote exception distinguisher */
	private boolean isRemoteException = false;

	/* Next item */
	protected NextItem next = null;

	MSReplyListener(MSRawConnection connection) {
		receiveMessage = null;
		this.msConnection = connection;
		this.errorCode = 0;
		this.hasErrorKey = false;
		this.resetTimeout = false;
	}
	
	/**
	 * Binds the message to this listener.
	 *
	 */
	synchronized void init(MSMessageObjectImpl message) {
		this.message = message;
	}
	
	/**
	 * Prepares listener for a new cylce.
	 *
	 */
	public synchronized void clear() {		
		this.receiveMessage = null;
		this.errorCode = 0;
		this.hasErrorKey = false;
		this.statReplyTS = 0;
		this.timeToProcessUSec = 0;
		this.listenerKey = -1;
		this.resetTimeout = false;
		this.isRemoteException = false;
		if (messageBody != null) {
			((PoolContext) msConnection.getPoolManager()).release(messageBody);
		}
		this.messageBody = null;
		this.messageOffset = -1;
		this.messageLength = -1;
		this.clusterId = -1;
		this.serviceId = -1;
		this.messageType = -1;
	}
	
	/**
	 * Unregisters this listener as reply and error listener.
	 *
	 */
	synchronized void remove() {		
		this.msConnection.socketListener.unregisterReplyListener(this.listenerKey);
		if (this.hasErrorKey) {
			this.msConnection.socketListener.unregisterErrorListener(this.errorKey);
		}
	}
	
	/**
	 * Sets the thread to wait mode until the reply answer arrives or timeout arises.
	 * 
	 * @param timeout the max time to wait
	 * @throws InterruptedException if no answer arrived in time
	 * @throws ClusterException
	 */
	public synchronized MessageAnswer WaitForReply(long timeout) throws InterruptedException, ClusterException {

		long timeToWait = timeout;
		long endTime = System.currentTimeMillis() + timeout;

		while ((System.currentTimeMillis() <= endTime || timeout == 0) && this.receiveMessage == null) {

			if (this.resetTimeout) {
				long newTimeout = timeout > 0 ? timeout + MSRawConnection.ReconnectTimeout.intValue() : timeout;
				location.infoT("waitForReply(timeout)", "MSLib: Set timeout of reply listener to {0} ( {1} + {2} ) ms during reconnect session (I).",
				new Object[] {Long.toString(newTimeout),Long.toString(timeout),Integer.toString(MSRawConnection.ReconnectTimeout.intValue())});
				timeout = newTimeout;
				endTime = System.currentTimeMillis() + timeout;
				resetTimeout = false;
			}

			//sets the max time to wait for an answer
			if (timeout > 0) {
				timeToWait = endTime - System.currentTimeMillis();
				if (timeToWait < 1) {
					timeToWait = 1;
				}
			}
			/* This handles the case where the current object is
			 already waiting, when the time is decreased.
			*/
			try {
				//protect from empty waiting
				if (this.receiveMessage == null) {
					this.wait(timeToWait);
				}
				if (this.resetTimeout) {
					long newTimeout = timeout > 0 ? timeout + MSRawConnection.ReconnectTimeout.intValue() : timeout;
					location.infoT("waitForReply(timeout)", "MSLib: Set timeout of reply listener to {0} ( {1} + {2} ) ms during reconnect session (II).",
					new Object[] {Long.toString(newTimeout),Long.toString(timeout),Integer.toString(MSRawConnection.ReconnectTimeout.intValue())});
					timeout = newTimeout;
					endTime = System.currentTimeMillis() + timeout;
					resetTimeout = false;
				}

			} catch (InterruptedException interruptedException) {
				category.infoT(
					location,
					"WaitForReply(timeout)",
					"MSLib: Reply listener interrupted by system (possible reconnect). ListenerKey: {0}, ErrorKey: {1}",
					new Object[] { Integer.toString(this.listenerKey), Integer.toString(this.errorKey)});
			}
		}
		
		// the listener must be unregistered from the listener map here
		msConnection.socketListener.unregisterReplyListener(listenerKey);
		
		if (hasErrorKey) {
			msConnection.socketListener.unregisterErrorListener(errorKey);
		}
		
		if (this.receiveMessage == null) {

			category.infoT(
				location,
				"WaitForReply(timeout)",
				"MSLib: reply listener timed out or was interrupted , Listenerkey: {0}, errorKey: {1}",
				new Object[] { Integer.toString(this.listenerKey), Integer.toString(this.errorKey)});

			throw new InterruptedException();

		} else {
			if (this.isRemoteException) {
				Object o = null;
				try {
					ByteArrayInputStream bin = new ByteArrayInputStream(receiveMessage.getMessage(), receiveMessage.getOffset(), receiveMessage.getLength());
					
					ClassloaderNameInputStream cnin = new ClassloaderNameInputStream(bin, msConnection.getLoadContext());
					
					o = cnin.readObject();
				} catch (Throwable e) {
					int iexp = 1;
					throw new RemoteClusterException(e);
				}
				throw (RemoteClusterException) o;

			} else if (location.beInfo()) {
				location.infoT(
					"MSLib: MSReplyListener:  processed with listenerKey: {0} , errorKey: {1}",
					new Object[] { Integer.toString(this.listenerKey), Integer.toString(this.errorKey)});
			}
			return receiveMessage;
		}
	}

    /**
     * Receives the reply message and notify that answer has been received
     * 
     * @param msg the reply message
     */
    private synchronized void CheckAndNotify(MSMessageObjectImpl msg) {

		receiveMessage = new MessageAnswer(msg.getBody(), msg.getOffset(), msg.getLength());
		
		if (msg.isRemoteException()) {
			this.isRemoteException = true;
		}
		this.errorCode = msg.getErrorCode();
		this.statReplyTS = msg.statReadTS;
		this.timeToProcessUSec = ((MSMessageHeader) msg).groupId.getInt();
		this.notify();
	}

	/**
	 * Process received message
	 * 
	 * @param clusterId
	 * @param message the received message
	 */
	public synchronized void process(int clusterId, MessageObject message) {

		MSMessageObjectImpl msg = (MSMessageObjectImpl) message;

		CheckAndNotify(msg);
	}

	/**
	 * Gets the error code
	 * @return the error code of the received reply
	 */
	public byte getErrorCode() {
		return this.errorCode;
	}

	/**
	 * Registers this reply as a listener.
	 * 
	 * @param listenerKey
	 * @throws ListenerAlreadyRegisteredException
	 */
	public void registerAsListener(int listenerKey) throws ListenerAlreadyRegisteredException {
		this.listenerKey = listenerKey;
		msConnection.socketListener.registerReplyListener(listenerKey, this);
	}

	/**
	 * Registers this reply as a error listener.
	 * 
	 * @param listenerKey
	 */
	public void registerAsErrorListener(int listenerKey) {
		try {
			msConnection.socketListener.registerErrorListener(listenerKey, this);
			this.hasErrorKey = true;
			this.errorKey = listenerKey;
		} catch (ListenerAlreadyRegisteredException e) {
		}
	}

	/**
	 * Gets listener key
	 * @return the listener key
	 */
	int getListenerKey() {
		return this.listenerKey;
	}

	/**
	 * Resets listener to wait again.
	 */
	synchronized void wakeup() {
		resetTimeout = true;
		this.notify();
	}

	void putBodyInfo(int serviceId, int clusterId, int messageType, byte[] body, int offset, int length, long timeout) {
		this.clusterId = clusterId;
		this.serviceId = serviceId;
		this.messageType = messageType;
		this.messageBody = body;
		this.messageOffset = offset;
		this.messageLength = length;
		this.timeout = timeout;
	}

	/**
	 * Resends original send PREFERRED message
	 */
	void resendPreferred() {
		int mskey = this.listenerKey;
		if (mskey == -1) {
	        location.infoT("resendPreferred()", "MSLib: Request will not be resent, cause mskey = -1");
			return;
		}

		try {
			this.msConnection.resendRequest(this.serviceId, this.clusterId, mskey, this.messageType, this.messageBody,
					this.messageOffset, this.messageLength, this.timeout);
		} catch (ClusterException ce) {
	        LoggingHelper.traceThrowable(300, location, "resendPreferred()", ce);
		}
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

	public int getErrorKey() {
		return this.errorKey;
	}
}
