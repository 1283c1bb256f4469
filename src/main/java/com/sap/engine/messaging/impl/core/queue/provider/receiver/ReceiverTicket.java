/*
 * Carries one permit taken from a ReceiverSemaphore, whose tryAcquire creates the ticket, and
 * gives it back through release at most once; a shared semaphore-less ticket starts released.
 */
package com.sap.engine.messaging.impl.core.queue.provider.receiver;

import com.sap.engine.messaging.impl.util.Trace;

/**
 * A semaphore ticket
 *
 */
public class ReceiverTicket {

    private static final Trace TRACE = new Trace(ReceiverTicket.class.getName());

    /**
     * Since this ticket has no semaphore and starts released, calling release on it never reaches
     * a semaphore.
     */
    public static final ReceiverTicket RECEIVER_LIMITATION_TICKET = new ReceiverTicket();
    
    private ReceiverSemaphore semaphore;
    private boolean released;

    private ReceiverTicket() {
        //ticket without a semaphore, already released
        this.released = true;
    }

    public ReceiverTicket(ReceiverSemaphore receiverSemaphore) {
        final String SIGNATURE = "ReceiverTicket(ReceiverSemaphore)";
        TRACE.entering(SIGNATURE, receiverSemaphore);
        this.semaphore = receiverSemaphore;
        this.released = false;
        TRACE.exiting(SIGNATURE);
    }
    
    /**
     * Release the ReceiverSemaphore once.
     * An internal flag prevents double release.
     */
    public void release() {
        final String SIGNATURE = "release()";
        TRACE.entering(SIGNATURE);
        
        // The flag turns repeat calls into no-ops, so each acquired permit is returned once.
        if (!released) {
            semaphore.release();
            released = true;
        }
        
        TRACE.exiting(SIGNATURE);
    }
}
