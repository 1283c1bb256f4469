package com.sap.engine.messaging.impl.core.queue.provider.receiver;

import com.sap.engine.messaging.impl.core.queue.ReceiverData;
import com.sap.engine.messaging.impl.util.Trace;

import java.util.concurrent.Semaphore;

/**
 * Limits concurrent receivers with a fair semaphore whose capacity can be changed while permits
 * are held.
 */
public class ReceiverSemaphore {

    private static final long serialVersionUID = 7177887082971216736L;
    private static final Trace TRACE = new Trace(ReceiverSemaphore.class.getName());
	
	private Semaphore semaphore;
	/**
	 * totalPermits is the capacity currently in effect; toBePermits is the target. When shrinking
	 * cannot take back held permits, total stays above target until release() makes up the
	 * difference.
	 */
	private int totalPermits, toBePermits;

    public ReceiverSemaphore(int permits, ReceiverData receiverData) {
        final String SIGNATURE = "ReceiverSemaphore(int, ReceiverData)";
        TRACE.entering(SIGNATURE, permits, receiverData);
        this.semaphore = new Semaphore(permits, true);
        this.totalPermits = permits;
        this.toBePermits = permits;
        TRACE.exiting(SIGNATURE);
    }
	
	public int totalPermits() {
		final String SIGNATURE = "totalPermits()";
		TRACE.entering(SIGNATURE);
		return TRACE.exiting(SIGNATURE, totalPermits);
	}
	
	/**
	 * Change the semaphores capacity to a new permits number
	 * @param count - the new number of permits
	 */
	public synchronized void updatePermits(int count) {
		final String SIGNATURE = "updatePermits(int)";
		TRACE.entering(SIGNATURE, count);
		
		toBePermits = count;
		if (toBePermits > totalPermits) {
			//release permits and exit
			semaphore.release(toBePermits - totalPermits);
            totalPermits = toBePermits;
		} else if (toBePermits < totalPermits) {
            int attempts = totalPermits -toBePermits;
            // Shrinking removes only idle permits; e.g. 5 to 2 with 4 held takes back 1 now,
            // leaving total at 4 and the other 2 to be dropped on release.
            for (int i = 0; i < attempts; i++) {
                if (semaphore.tryAcquire()) {
                    totalPermits--;
                }
            }
		}
		
		TRACE.exiting(SIGNATURE);
	}

    /**
     * Release a ticket, which was issued by this semaphore
     */
    synchronized void release() {
        final String SIGNATURE = "release()";
        TRACE.entering(SIGNATURE);
        //check if we have to release the ticket
        if (toBePermits >= totalPermits) {
            semaphore.release();
        } else {
            totalPermits--;
        }
        TRACE.debugT(SIGNATURE, "ReceiverSemaphore permit successfully released, available {0}.", semaphore.availablePermits());
        TRACE.exiting(SIGNATURE);
    }
    
    /**
     * Try to acquire a ticket from the receiver semaphores.
     * @return a receivcer ticket if one was acquired, null otherwise
     */
    public synchronized ReceiverTicket tryAcquire() {
        final String SIGNATURE = "release()";
        TRACE.entering(SIGNATURE);
        
        // Non-blocking; a caller that gets null must not release anything.
        if (semaphore.tryAcquire()) {
            return TRACE.exiting(SIGNATURE, new ReceiverTicket(this));
        } 
        return TRACE.exiting(SIGNATURE, null); 
    }
    
    /**
     * Returns the current number of available permits of the semaphore
     * @return the current number of available permits of the semaphore
     */
    public int availablePermits() {
        final String SIGNATURE = "release()";
        TRACE.entering(SIGNATURE);
        return TRACE.exiting(SIGNATURE, semaphore.availablePermits());
    }
}
