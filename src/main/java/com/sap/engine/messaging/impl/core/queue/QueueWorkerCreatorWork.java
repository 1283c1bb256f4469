/*
 * Background work item that asks the messaging system's Resources to start a worker for one Queue.
 * Only run has an effect: it calls startWork with the queue and true. Any exception is caught,
 * traced as fatal and not rethrown, so whoever schedules this work sees no failure. release holds
 * nothing and only traces.
 */
package com.sap.engine.messaging.impl.core.queue;

import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.AbstractMSWork;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.engine.messaging.runtime.Resources;

public class QueueWorkerCreatorWork extends AbstractMSWork {
    
    public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/queue/QueueWorkerCreatorWork.java#1 $";
    
    private static final Trace TRACE = new Trace(VERSION_ID);

    /**
     * Set once in the constructor and handed to startWork.
     */
    private Queue queue;
    
    public QueueWorkerCreatorWork(Queue queue) {
        final String SIGNATURE = "QueueWorkerCreatorWork()";
        TRACE.entering(SIGNATURE);
     
        // workName is inherited from AbstractMSWork.
        workName = "QueueWorkerCreatorWork";
        this.queue = queue;
        
        TRACE.exiting(SIGNATURE);
    }
    
    public void release() {
        final String SIGNATURE = "release()";
        TRACE.entering(SIGNATURE);
        
        TRACE.exiting(SIGNATURE);
    }
    
    public void run() {
        final String SIGNATURE = "run()";
        TRACE.entering(SIGNATURE);
        
        try {
            TRACE.debugT(SIGNATURE, "Starting a new application level queue worker thread with Guest user context.");
            Resources resources = MessagingSystem.getResources();
            resources.startWork(queue, true);
        }
        catch (Exception ex) {
            TRACE.catchingFatal(SIGNATURE, ex);
            String fatal = "Failed to start application level thread. Reason: " + ex;

            TRACE.fatalT(SIGNATURE, fatal);
        }
        
        TRACE.exiting(SIGNATURE);
    }
}
