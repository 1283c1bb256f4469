/*
 * Collects the replies to one request sent to several cluster nodes, and makes the caller wait
 * until every expected reply, error or remote exception has arrived or the timeout runs out. The
 * socket layer passes each reply to process, which records it in the shared MSMultipleAnswerImpl
 * and wakes the waiting thread once the sent and received counts match. WaitForReply then
 * unregisters the reply and error keys, and throws PartialResponseException if anything is missing
 * or failed. After a reconnect, wakeup tells the waiter to extend its deadline by the reconnect
 * timeout, and resendPreferred sends the body stored by putBodyInfo again under the same listener
 * key. Instances are pooled: init attaches an answer, the register methods bind the keys, clear
 * resets everything before reuse, and next links free instances.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.core.cluster.MessageObject;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.PartialResponseException;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.util.base.NextItem;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

/**
 * The MS listener for multi receiver requests.
 */
class MSMultipleReplyListener implements InternalMessageListener, MSRegistrable, NextItem {

    private final static Location LOCATION = Location.getLocation(MSMultipleReplyListener.class.getName(), "kernel.sda", "BC-JAS-COR-CLS");
    private final static Category CATEGORY = LoggingHelper.SYS_SERVER;
    public MSMessageObjectImpl receiveMessage;
    /**
     * Connection whose socketListener holds this listener's registrations; it also supplies
     * ReconnectTimeout and resendRequest.
     */
    private transient MSRawConnection msConnection;
    private int listenerKey;
    private MSMultipleAnswerImpl multipleAnswer;
    private int errorKey;
    /**
     * Becomes true only through registerAsListener, so the reply key is unregistered only when one
     * was actually registered; the error key is always unregistered.
     */
    private boolean hasListenerKey = false;
    /**
     * Set by wakeup and read by WaitForReply, which extends its deadline once for each wakeup and
     * then clears the flag.
     */
    private boolean resetTimeout = false;
    /**
     * Set by wakeup and reset only by clear. While it is true, WaitForReply keeps waiting even
     * when the sent list is still empty and so matches zero received messages.
     */
    private boolean inResendphase = false;
    private byte[] messageBody;
    private int messageOffset, messageLength;
    
    /**
     * The read timestamp and groupId value of the reply with the largest groupId seen so far;
     * process updates them and clear zeroes them.
     */
    protected long statReplyTS = 0;
    protected long timeToProcessUSec = 0;
    
    /**
     * Constructor.
     * 
     * @param msConnection The connection to the cluster.
     */
    MSMultipleReplyListener(MSRawConnection msConnection) {
        this.msConnection = msConnection;
    }

    /**
     * Clear the listener for the next usage (poolBuffer).
     */
    public synchronized void clear() {
        // With multipleAnswer null, process drops late replies and both WaitForReply and
        // resendPreferred refuse to run; listenerKey -1 also stops resendPreferred.
        multipleAnswer = null;
        hasListenerKey = false;
        timeToProcessUSec = 0;
        statReplyTS = 0;
        listenerKey = -1;
        resetTimeout = false;
        inResendphase = false;
        messageBody = null;
        messageOffset = -1;
        messageLength = -1;
    }
    
    /**
     * Initialize the listener for the new usage (poolBuffer).
     */
    public synchronized void init(MSMultipleAnswerImpl multipleAnswer) throws ListenerAlreadyRegisteredException {
        this.multipleAnswer = multipleAnswer;
    }
    
    /**
     * Removes the expired listener.
     */
    public synchronized void remove() {
        if (hasListenerKey) {
            msConnection.socketListener.unregisterReplyListener(listenerKey);
        }
    	msConnection.socketListener.unregisterErrorListener(errorKey);
    }
    
    /**
     * Waits for message.
     * 
     * @param timeout A timeout in milliseconds, 0 means block for ever.
     */
    public synchronized void WaitForReply(long timeout) throws ClusterException {
        long timeToWait = timeout;
        // When timeout is 0, endTime is simply "now"; the loop keeps running only through its
        // timeout == 0 term.
        long endTime = System.currentTimeMillis() + timeout;
        
        int iexp = 0;

        if (multipleAnswer == null) {
            throw new ClusterException("Cannot return reply, since multipleAnswer object is null. " +
            						   "There seems to be a reconnect session to the message server " +
            						   "that causes this exception.");
        }

        // The loop keeps waiting while counts differ, or while a resend is in progress and no
        // recipients are known yet, or while an extension is pending. For example, 3 recipients
        // with 2 replies keeps waiting, and 0 recipients without a resend exits at once.
        while ( ((System.currentTimeMillis() <= endTime) || (timeout == 0)) && 
        		((multipleAnswer.compareMessageCount() == false) ||
                        ((multipleAnswer.compareMessageCount() == true) &&  
        				 (multipleAnswer.getNumberOfReceipients() == 0) &&
                         ( multipleAnswer.getNumberOfReceipients() == multipleAnswer.getNumberOfReceivedMessages()) && 
        				 (inResendphase == true)) || resetTimeout)) {

            // Request the timeout when a reconnection happened and another
            // request resend is in progress:
        	if (resetTimeout == true) {
        		// Example: a timeout of 5000 with a ReconnectTimeout of 3000 becomes 8000, counted
        		// from now rather than from the original start. A timeout of 0 stays unbounded.
        		if (timeout > 0) timeout = timeout + msConnection.ReconnectTimeout.intValue();
                if (LOCATION.beInfo()) {
                    LOCATION.infoT("waitForReply(timeout)", "MSLib: Set timeout of multiple reply listener to {0} ( {1} + {2} ) ms during reconnect session (I).", 
                        new Object[] {Long.toString(timeout), Long.toString(timeout - msConnection.ReconnectTimeout.intValue()), Integer.toString(msConnection.ReconnectTimeout.intValue())});
                }
        		// corrected endTime too.
        		endTime = System.currentTimeMillis() + timeout;
        		resetTimeout = false;
        	}

            // Avoid endless waiting:
            if (timeout > 0) {
                // The remaining time is clamped to at least 1 ms, because wait(0) would block with
                // no limit once the deadline has passed.
                timeToWait = endTime - System.currentTimeMillis();
                if (timeToWait < 1) {
                    timeToWait = 1;
                }
            }

            try {
            // No wait happens once every participant has answered; the loop condition is tested
            // again, which also clears a pending resetTimeout.
            if ((multipleAnswer.participants().length == 0) || (multipleAnswer.compareMessageCount() == false)) {
                wait(timeToWait);
 			}

        	// Request the timeout when a reconnection happened and another
        	// request resend is in progress:
        	if (resetTimeout == true) {
        		// Handles a wakeup that arrived during wait straight away, so the next deadline
        		// test already uses the extended time.
        		if (timeout > 0) timeout += msConnection.ReconnectTimeout.intValue();
                if (LOCATION.beInfo()) {
                    LOCATION.infoT("waitForReply(timeout)", "MSLib: Set timeout of multiple reply listener to {0} ( {1} + {2} ) ms during reconnect session (II).", 
                        new Object[] {Long.toString(timeout), Long.toString(timeout - msConnection.ReconnectTimeout.intValue()), Integer.toString(msConnection.ReconnectTimeout.intValue())});
                }
        		endTime = System.currentTimeMillis() + timeout;
        		resetTimeout = false;
        	}
            } catch (InterruptedException interruptedException) {
                // This might be the case during reconnectSession, so don`t throw it

                LoggingHelper.traceThrowable(300, LOCATION, "WaitForReply(timeout)", interruptedException);
                // The interrupt is only logged and not rethrown; the loop goes on and tests the
                // deadline again.
                if (SimpleLogger.isWritable(300, CATEGORY))
                {
                    SimpleLogger.log(300, CATEGORY, LOCATION,
                                           "ASJ.krn_clu.000036",
                                           "MSLib: Multiple reply listener interrupted by system (possible reconnect). ListenerKey: [{0}], ErrorKey: [{1}]",
                                           new Object[] {Integer.toString(listenerKey),Integer.toString(errorKey)});
                }
            }
        }
        
        // unregister this object
        if (hasListenerKey) {
            // Unregistering happens after both completion and timeout, so the socket layer stops
            // routing replies for these keys to this listener.
            msConnection.socketListener.unregisterReplyListener(listenerKey);
        }
        msConnection.socketListener.unregisterErrorListener(errorKey);
        
        // Check if different from sent request count.
        if (multipleAnswer.isPartialResponse()) {
            SimpleLogger.log(300, CATEGORY, LOCATION,
                                   "ASJ.krn_clu.000037",
                                   "MSLib: Partial response detected for ListenerKey: [{0}], errorKey: [{1}]",
                                   new Object[] {Integer.toString(listenerKey), Integer.toString(errorKey)});
            // Each participant is looked up only for logging; for a missing one, getAnswer throws
            // its specific exception, which is traced and not passed on.
            int[] participants = multipleAnswer.participants();
            for (int i=0; i < participants.length; i++) {
                try {
                    MessageAnswer answer = multipleAnswer.getAnswer(participants[i]);
                    if (SimpleLogger.isWritable(300, CATEGORY))
                    {
                        SimpleLogger.log(300, CATEGORY, LOCATION,
                                               "ASJ.krn_clu.000038",
                                               "MSLib: Partial response detected: Participant [{0}], answer: [{1}]",
                                               new Object[] {Integer.toString(participants[i]), answer});
                    }
                } catch (ClusterException clusterException) {
                    LoggingHelper.traceThrowable(300, LOCATION, "WaitForReply(timeout)", clusterException);
                    LOCATION.infoT("WaitForReply(timeout)", "MSLib: This exception was caught for clusterid: {0}", new Object[] {Integer.toString(participants[i])});
                }
            }
            // The exception carries the whole answer object, so the caller can still read the
            // replies that did arrive.
            throw new PartialResponseException(multipleAnswer);
        }
        else
        {
            if(LOCATION.beInfo()) {
                LOCATION.infoT("MSLib: MSMultipleReplyListener: sucessfully processed with listenerKey: {0} , errorKey: {1}", new Object[] {Integer.toString(listenerKey), Integer.toString(errorKey)});
            }
        }
    }
    
    /**
     * Checks if all answers are received and wakes the listener who is waiting for it.
     */
    private synchronized void CheckAndNotify() {
        // notify wakes WaitForReply only when sent and received counts are equal, not for every
        // reply.
        if (multipleAnswer.compareMessageCount() == true) {
            this.notify();
        }
    }
    
    /**
     * Sets the message.
     * 
     * @param clusterId The cluster id of the receiver.
     * @param message The message that has been sent.
     */
    public synchronized void process(int clusterId, MessageObject message) {
        // The cast assumes the socket layer always delivers MSMessageObjectImpl; any other type
        // throws ClassCastException.
        MSMessageObjectImpl msg = (MSMessageObjectImpl) message;

        // multipleAnswer is null after clear, so the reply belongs to a request whose listener was
        // already released.
        if (multipleAnswer == null) {
            SimpleLogger.log(300, CATEGORY, LOCATION, "ASJ.krn_clu.000039", "MSLib: Seems that a response arrived after the timeout period. Does not have a negative effect");
            return;
        }
       
        multipleAnswer.addReceivedMessage(msConnection, msg);
        
        // Do some buffer pool statistics (use the slowest response):
        if (msg.groupId.getInt() > timeToProcessUSec) {
            statReplyTS = msg.statReadTS;
            timeToProcessUSec = msg.groupId.getInt();
        }
        
        CheckAndNotify();
    }

    /**
     * Registers this listener to the sockets layer.
     */
    public void registerAsListener(int listenerKey) throws ListenerAlreadyRegisteredException {
        this.hasListenerKey = true;
        this.listenerKey = listenerKey;
        msConnection.socketListener.registerReplyListener(listenerKey, this);
    }

    /**
     * Registers this listener to the sockets layer.
     */
   public void registerAsErrorListener(int listenerKey) {
        String method = "registerAsErrorListener(int)";
      // A duplicate error registration is only traced at level 100. errorKey is still stored, so
      // remove and WaitForReply will unregister it.
      try {
          errorKey = listenerKey;
          msConnection.socketListener.registerErrorListener(errorKey, this);
      } catch (ListenerAlreadyRegisteredException e) {
          LoggingHelper.traceThrowable(100, LOCATION, "registerAsErrorListener(int)", e);
      }
    }
    
    /**
     * Gets the key under which this listener has beed registered at MS.
     */
    synchronized int getListenerKey() {
        return listenerKey;
    }
    
    /**
     * Gets the key under which this listener has beed registered at MS.
     */
    synchronized int getErrorKey() {
        return errorKey;
    }
    
    /**
     * Gets activated after a reconnect to readjust the timeout
     * during a reconnect. 
     */
    synchronized void wakeup() {
		// Both flags are set before notify, so the woken waiter extends its deadline and keeps
		// waiting through the resend.
		resetTimeout = true;
		inResendphase = true;
		this.notify();
    }
    
    /**
     * Passes the receiver list returned by the message server to the multiple answer.
     */
    synchronized void putSentMessageList(byte[] message, int offset, int length) {
        // The SetInt returned by putSentMessageList is discarded; the receivers are already added
        // to the answer's sent list.
        multipleAnswer.putSentMessageList(message,offset,length);
    }
    
    /**
     * Sets the request body to resend the message.
     */
    synchronized void putBodyInfo(byte[] body, int offset, int length) {
        this.messageBody = body;
        this.messageOffset = offset;
        this.messageLength = length;
    }

    /**
     * Resends request after a reconnect is being done.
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
        // The state is copied under the monitor and resendRequest is called outside it, so process
        // and wakeup are not blocked during the network call.
        synchronized(this)
        {
            mskey = this.listenerKey;
            // listenerKey is -1 after clear and before registration, so there is no key to resend
            // under.
            if (mskey == -1) {
                LOCATION.infoT("resendPreferred()", "MSLib: Request(multi) will not be resent, cause mskey = -1");
                return;
            }
            if (multipleAnswer == null) {
                LOCATION.infoT("resendPreferred()", "MSLib: Request(multi) will not be resent, cause multipleAnswer == null");
                return;
            }

            serviceId = multipleAnswer.getServiceId();
            groupId = multipleAnswer.getGroupId();
            nodeType = multipleAnswer.getNodeType();
            messageType = multipleAnswer.getMessageType();
            timeout = multipleAnswer.getTimeout();
            body = this.messageBody;
            bodyOffset = this.messageOffset;
            bodyLength = this.messageLength;
        }
        
        // A failed resend is only traced; any waiter keeps waiting until its deadline.
        try {
            msConnection.resendRequest(serviceId, groupId, nodeType, messageType, mskey, body, bodyOffset, bodyLength, timeout );
        } catch (ClusterException ce) {
            LoggingHelper.traceThrowable(300, LOCATION, "resendPreferred()" , ce); 
        }
    }
    
    
    /**
     * Link used by the list pool to chain free listeners; clearItem resets it.
     */
    protected NextItem next = null; // for ListPool.

    public NextItem getNext() {
        return next;
    }

    public void setNext(NextItem ni) {
        next = ni;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch(java.lang.CloneNotSupportedException exc) {
            // Returns null instead of throwing when cloning is not supported.
            return null;
        }
    }

    public void clearItem() { // for ListPool.
        this.next = null;
    }

}
