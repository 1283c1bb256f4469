package com.sap.engine.messaging.impl.core.queue.provider.receiver;

import com.sap.engine.messaging.impl.util.Trace;

import java.util.List;

/**
 * This class represents an exception which is throw if there is a conflict between defined receiver count rules.
 */
public class ConflictingRuleException extends Exception {
	
	private final static Trace TRACE = new Trace(ConflictingRuleException.class.getName());
	
	private static final long serialVersionUID = -7047069812271132824L;
	
	/**
	 * Rules that clashed with the submitted one; persist() only throws this when the list is
	 * non-empty.
	 */
	private List<ReceiverCountRule> conflicts;
    
    /**
     * Constructor.
     * 
     * @param message the exception message
     * @param conflicts the conflicting rules
     */
    public ConflictingRuleException(String message,
                                    List<ReceiverCountRule> conflicts) {
        super(message);
    	final String SIGNATURE = "ConflictingRuleException(String , List<ReceiverCountRule>)";
        TRACE.entering(SIGNATURE, message, conflicts);
        // The list is kept as passed, without copying, so later changes by the caller are visible
        // through getConflicts().
        this.conflicts = conflicts;
        TRACE.exiting(SIGNATURE);
    }
    
    /**
     * Return all the message rules which are in conflict with a new rule;
     * 
     * @return a list of the conflicting rules
     */
    public List<ReceiverCountRule> getConflicts() {
        // Returns the same list reference the constructor received.
        final String SIGNATURE = "getConflicts()";
        TRACE.entering(SIGNATURE);
        return TRACE.exiting(SIGNATURE, conflicts);
    }
}
