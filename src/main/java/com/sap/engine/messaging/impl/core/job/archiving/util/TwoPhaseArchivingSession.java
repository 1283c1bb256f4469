package com.sap.engine.messaging.impl.core.job.archiving.util;

/**
 * A TwoPhaseArchivingSession is used to archive a number of ArchivingObject instances
 * in a write phase followed by a delete phase.
 *
 */
public interface TwoPhaseArchivingSession 
{
    /**
     * The current state of this session. Closing one phase will trigger 
     * the next phase.
     */
    public enum State {
		/**
		 * The first phase, in which objects are written to the archive.
		 */
		WRITE,
		
        /**
         * The second phase, in which archived objects are verified and their data is deleted.
         */
		DELETE,
		
		/**
		 * The session has been completed without error.
		 */
		COMPLETED_WO_ERROR,
		
		/**
		 * The session has been terminated with error.
		 */
		TERMINATED_W_ERROR;
		
    };
    
    
    /**   
     * @return The state of this session.
     */
    public State getState();

    /**
     * This method will close the current phase when one of the phases is active.
     * 
     * @throws TwoPhaseArchivingException If the session fails to be closed correctly. 
     */
    public void closeCurrentPhase() throws TwoPhaseArchivingException;
    
    /**
     * Cancels the current phase, e.g. when one of the Archiving Objects could not be moved 
     * into the archive or its data could not be deleted.
     */
    public void cancelCurrentPhase();
}
