/*
 * Waits for all replies to one request sent to several cluster nodes, feeding each reply into an
 * MSMultipleAnswerImpl. After registering under a reply key and an error key on the connection's
 * socket listener, the object receives messages through process(). Each call to process() files
 * the reply, tracks the highest reply timing, and notifies the waiter once the counts match.
 * WaitForReply blocks on this object's monitor until the answer is complete or the deadline
 * passes, then unregisters both keys and throws PartialResponseException if anything is missing.
 * During a reconnect, wakeup extends the deadline and resendPreferred sends the saved request body
 * again. Instances are chained through NextItem and reset with clear() for reuse.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.PartialResponseException;
import com.sap.engine.frame.core.pool.PoolContext;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.util.base.NextItem;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

class MSMultipleReplyListener implements InternalMessageListener, MSRegistrable, NextItem {

	private static final Location location = Location.getLocation(MSMultipleReplyListener.class);
	private static final Category category = LoggingHelper.SYS_SERVER;

	public MSMessageObjectImpl receiveMessage;
	private MSRawConnection msConnection;
	private int listenerKey;
	private MSMultipleAnswerImpl multipleAnswer;

	/**
	 * This key is only valid while hasErrorKey is true.
	 */
	private int errorKey;

	private boolean hasListenerKey = false;

	private boolean hasErrorKey = false;
	
	/**
	 * Set by wakeup; WaitForReply then pushes its deadline out by the reconnect timeout and clears
	 * the flag again.
	 */
	private boolean resetTimeout = false;
	
	/**
	 * Stays true once wakeup has run, so an empty sent set no longer ends the wait; see the loop
	 * condition in WaitForReply.
	 */
	private boolean inResendphase = false;
	
	/**
	 * Saved original message body of request. We need this for resending the
	 * request.
	 */
	private byte[] messageBody;
	private int messageOffset;
	private int messageLength;

	/**
	 * Contains the hightest pt stamp read from one of the received messages
	 */
	protected long statReplyTS = 0;
	/**
	 * Contains the highest reply time read from the received messages
	 */
	protected long timeToProcessUSec = 0;
		
	/**
	 * Next link of the linked list structure.
	 */
	protected NextItem next = null;
	
	MSMultipleReplyListener(MSRawConnection msConnection) {
		super();
		this.msConnection = msConnection;
	}
	
	/**
	 * Clears this listener and releases the saved message body.
	 */
	public synchronized void clear() {
		multipleAnswer = null;
		hasListenerKey = false;
		hasErrorKey = false;
		timeToProcessUSec = 0;
		statReplyTS = 0;
		// A listenerKey of -1 makes resendPreferred skip a listener that has been cleared.
		listenerKey = -1;
		resetTimeout = false;
		inResendphase = false;
		if (messageBody != null) {
		    ((PoolContext)msConnection.getPoolManager()).release(messageBody);
		}
		messageBody = null;
		// The saved body belongs to this listener once putBodyInfo has run, which is why clear
		// hands it back to the connection's pool.
		messageLength = messageOffset = -1;
	}

	public synchronized void init(MSMultipleAnswerImpl multipleAnswer) throws ListenerAlreadyRegisteredException {
		// Registration is separate from this call; registerAsListener and registerAsErrorListener
		// must be called for replies to arrive.
		this.multipleAnswer = multipleAnswer;		
	}

	public synchronized void remove() {
		if (hasListenerKey)
			msConnection.socketListener.unregisterReplyListener(listenerKey);		
		if (hasErrorKey)
			msConnection.socketListener.unregisterErrorListener(errorKey);
	}

	public synchronized void WaitForReply(long timeout) throws ClusterException {

		long timeToWait = timeout;
		long endTime = System.currentTimeMillis() + timeToWait;
        int iexp = 0;
		// A null answer object means clear() has already run on this listener.
		if (null == multipleAnswer) {
			throw new ClusterException("kernel_2300", new Object[] { "Cannot return reply, since multipleAnswer object is " +
					"null. There seems to be a reconnect session to the message server that causes this exception."});
		}
		
		// Because && binds tighter than ||, the loop goes on while the deadline holds (or timeout
		// is 0, meaning no deadline) and any of three things is true: replies are still missing,
		// the sent set is empty but a resend is under way, or a deadline reset is pending.
		while ( (System.currentTimeMillis() <= endTime || timeout == 0) &&
		   (!multipleAnswer.compareMessageCount() ||
		      multipleAnswer.compareMessageCount() &&
		      multipleAnswer.getNumberOfReceipients() == 0
		      && multipleAnswer.getNumberOfReceipients() == 
		             multipleAnswer.getNumberOfReceivedMessages()
		      && inResendphase
		      || resetTimeout)) {
			if (resetTimeout) {
				// The extension is added to the current timeout and the deadline is restarted from
				// now. For example, with a 5000 ms timeout and a 3000 ms reconnect timeout, the
				// deadline becomes now + 8000 ms, and a second wakeup adds another 3000 ms on top
				// of that.
				long newTimeout = timeout > 0 ? timeout + MSRawConnection.ReconnectTimeout.intValue() : timeout;
				location.infoT("waitForReply(timeout)", "MSLib: Set timeout of multiple reply listener to" +
						" {0} ( {1} + {2} ) ms during reconnect session (I).", 
						new Object[]{Long.toString(newTimeout), Long.toString(timeout), Integer.toString(MSRawConnection.ReconnectTimeout.intValue())});
				timeout = newTimeout;
				endTime = System.currentTimeMillis() + timeout;
				resetTimeout = false;				
			}
			if (timeout > 0) {
			    // The wait is clamped to at least 1 ms because wait(0) would block until a notify
			    // with no time limit; when timeout is 0, timeToWait stays 0 and that unbounded
			    // wait is what happens.
			    timeToWait = endTime - System.currentTimeMillis();
			    if(timeToWait < 1)
				    timeToWait = 1;
			}			
			try {
				// The loop does not wait once every sent node is accounted for; it only goes round
				// again so that a pending reset can be applied.
				if (multipleAnswer.participants().length == 0 || !multipleAnswer.compareMessageCount()) {
					wait(timeToWait);
				}
				if (resetTimeout) {
					long newTimeout = timeout > 0 ? timeout + MSRawConnection.ReconnectTimeout.intValue() : timeout;
					location.infoT("waitForReply(timeout)", "MSLib: Set timeout of multiple reply listener to" +
							" {0} ( {1} + {2} ) ms during reconnect session (II).", 
							new Object[]{Long.toString(newTimeout), Long.toString(timeout), Integer.toString(MSRawConnection.ReconnectTimeout.intValue())});
					timeout = newTimeout;
					endTime = System.currentTimeMillis() + timeout;
					resetTimeout = false;				
				}

			} catch (InterruptedException e) {
			    // An interrupt is only logged, and the loop then rechecks its condition and the
			    // deadline.
			    LoggingHelper.traceThrowable(300, location, "WaitForReply(timeout)", e);
				category.infoT(location, "WaitForReply(timeout)", "MSLib: Multiple reply listener interrupted by system (possible reconnect). " +
						"ListenerKey: {0}, ErrorKey: {1}", new Object[]{Integer.toString(listenerKey), Integer.toString(errorKey)});
			}
		}		

		// Both keys are unregistered before the result is judged, so no more replies reach this
		// listener after the wait ends.
		if (hasListenerKey)
			msConnection.socketListener.unregisterReplyListener(listenerKey);		
		if (hasErrorKey)
			msConnection.socketListener.unregisterErrorListener(errorKey);
		
		// An incomplete set, an error code or a remote exception all count as partial.
		if (multipleAnswer.isPartialResponse()) {
			category.infoT(location, "WaitForReply(timeout)", "MSLib: Partial response detected for ListenerKey:" +
					" {0}, errorKey: {1}", new Object[]{Integer.toString(listenerKey), Integer.toString(errorKey)});
        
			int[] participants = multipleAnswer.participants();
			for (int i = 0; i<participants.length; i++) {
				MessageAnswer answer;
                try {
                	// getAnswer is called here only so that each participant's outcome is logged;
                	// its exceptions are caught and traced.
                	answer = multipleAnswer.getAnswer(participants[i]);
                
					category.infoT(location, "WaitForReply(timeout)", "MSLib: Partial response detected: Participant" +
							" {0}, answer: {1}", new Object[]{Integer.toString(participants[i]), answer});
                
                } catch (ClusterException e) {
                	LoggingHelper.traceThrowable(300, location, "WaitForReply(timeout)", e);
                	location.infoT("WaitForReply(timeout)", "MSLib: This exception was caught for clusterid: {0}", new Object[]{Integer.toString(participants[i])});
                }
			}
			// The exception carries the whole answer object, so the caller can still read the
			// replies that did arrive.
			throw new PartialResponseException(multipleAnswer);
        }
        else if(location.beInfo()) {
			location.infoT("MSLib: MSMultipleReplyListener: sucessfully processed with listenerKey: {0} , errorKey: {1}",
				new Object[]{listenerKey+"",errorKey+""});
        }
	}

	private synchronized void CheckAndNotify() {
		// Only a single waiter is woken, and only when the counts match; earlier replies do not
		// wake it.
		if (multipleAnswer.compareMessageCount()) {
			this.notify();
		}
	}

	public synchronized void process(int clusterId, MessageObject message) {
		MSMessageObjectImpl msg = (MSMessageObjectImpl) message;
		
		// A null answer object means the listener was cleared, so the reply is logged and dropped.
		if (null == multipleAnswer) {
			category.infoT(location, "process()", "MSLib: Seems that a response arrived after the timeout " +
					"period. Does not have a negative effect.");
			return;			
		}
		
		multipleAnswer.addReceivedMessage(msg);

		//we need to take the highest possible groupid = timestamp from all sent responses
		if (msg.groupId.getInt() > timeToProcessUSec) {
			statReplyTS = msg.statReadTS;
			timeToProcessUSec = msg.groupId.getInt();	
		}
		CheckAndNotify();
	}

	public void registerAsListener(int listenerKey) throws ListenerAlreadyRegisteredException {
		// The flag is set before registering, so remove and WaitForReply will try to unregister
		// this key afterwards.
		hasListenerKey = true;
		this.listenerKey = listenerKey;
		msConnection.socketListener.registerReplyListener(listenerKey, this);	
	}

	public void registerAsErrorListener(int listenerKey) {	
		try {
			msConnection.socketListener.registerErrorListener(listenerKey, this);
			hasErrorKey = true;
			errorKey = listenerKey;
		} catch (ListenerAlreadyRegisteredException e) {
			// When the key is already taken, no error key is kept, and nothing is unregistered for
			// it later.
			hasErrorKey = false;
		}
	}

	synchronized int getListenerKey() {
		return listenerKey;
	}

	synchronized int getErrorKey() {
		return errorKey;
	}
	
	synchronized void wakeup() {
	  // Both flags are set before notify, so the woken waiter extends its deadline and keeps
	  // waiting even if the sent set is empty.
	  resetTimeout = true;
	  inResendphase = true;
	  notify();
	}
	
	synchronized void putSentMessageList(byte[] message,int offset,int length) {
	  // The set of ids returned by the answer object is not used here.
	  multipleAnswer.putSentMessageList(message,offset,length);
	}
	
	/**
	 * Saves the original message body of request. 
	 * These data are needed for resending the request.
	 * @param body message body of request
	 * @param offset message offset 
	 * @param length message length
	 */
	synchronized void putBodyInfo(byte[] body, int offset, int length) {
		// Only the reference is kept, so the caller must not reuse the array; clear() releases it
		// to the pool.
		messageBody = body;
		messageOffset = offset;
		messageLength = length;
	}

	/**
	 * Tries to send the request again.
	 * This method does not throw exception; a failure is only traced.
	 */
	void resendPreferred() {
	    int mskey = -1;
        int serviceId = -1;
        int groupId = -1; 
        byte nodeType = -1; 
        int messageType = -1;
        long timeout = -1;
        byte[] body = null;
        int bodyOffset = -1, bodyLength = -1;
        // State is copied under the lock and the send happens outside it, so a slow resend does
        // not block process or WaitForReply.
        synchronized(this) {
            mskey = listenerKey;
            if (mskey == -1) {
                location.infoT("resendPreferred()", "MSLib: Request(multi) will not be resent, " +
                        		"cause mskey = -1");
                return;
            }
            if (multipleAnswer == null) {
                location.infoT("resendPreferred()", "MSLib: Request(multi) will not be resent, " +
						"cause multipleAnswer == null");
                return;
            }
            serviceId = multipleAnswer.getServiceId();
            groupId = multipleAnswer.getGroupId();
            nodeType = multipleAnswer.getNodeType();
            messageType = multipleAnswer.getMessageType();
            timeout = multipleAnswer.getTimeout();            
            // The body is cloned so that a clear() running concurrently, which releases the
            // original to the pool, cannot change the bytes being resent.
            body = messageBody == null ? null : messageBody.clone();
            bodyOffset = messageOffset;
            bodyLength = messageLength;
            }  
            try {
                // A failed resend is only traced, and the waiter keeps waiting until its own
                // deadline.
                msConnection.resendRequest(serviceId, groupId, nodeType, messageType, mskey, body, 
			        bodyOffset, bodyLength, timeout);
            }
            catch (ClusterException ce) {
                LoggingHelper.traceThrowable(300, location, "resendPreferred()", ce);
            }		            
	}
	
	/**
	 * @see NextItem#getNext()
	 */
	public NextItem getNext() {
		return next;
	}

	/**
	 * @see NextItem#setNext(NextItem)
	 */
	public void setNext(NextItem ni) {
		next = ni;
	}

	/**
	 * @see NextItem#clone()
	 */
	public Object clone() {
		try {
			// This is a shallow copy: the connection, the answer object and the saved body are
			// shared with the original.
			return super.clone();
		} catch (CloneNotSupportedException exc) {
			return null;
		}
	}

	/**
	 * @see NextItem#clearItem()
	 */
	public void clearItem() {
		// Only the list link is reset here; the reply state is reset by clear().
		next = null;
	}

}
