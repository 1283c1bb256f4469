package com.sap.engine.interfaces.messaging.api.event;

import com.sap.engine.interfaces.messaging.api.DeliverySemantics;

/**
 * The callback informs about new status change for a message. If status moves to a final state like success or error. 
 * This allows to do plug in custom logic when the message gets to a specific status, 
 * e.g. like end-point acknowledge.
 * The implementation should be as fast as possible.
 */
public interface FinalMessageStatusEvent extends EventCallback {

    /**
     * This method is executed if the message with status Success or Restartable Error is archived 
     * or deleted.
     * 
     * @param data FinalMessageStatusData
     */
    void onMessageInFinalState(FinalMessageStatusData data);
    
    /**
     * For the Call-Response support, the callback 
     * needs to register a particular connection
     * to receive events for.
     *
     * @return String<br/>
     *      If <code>null</code> is returned, no specific 
     *      connection is registered and the callback 
     *      will receive events for all messages.<br/><br/>
     */
    String registerForConnection();
    
    /**
     * Defines that according to the invoking 
     * call messages for asynchronous or synchronous calls are received.
     *
     * @return The delivery semantics for which this callback 
     * is registered.
     */
    DeliverySemantics registerForDeliverySemantics();
}
