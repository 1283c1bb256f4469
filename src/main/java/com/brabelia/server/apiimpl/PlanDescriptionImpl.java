package com.brabelia.server.apiimpl;

import com.brabelia.api.server.PlanDescription;

/**
 * Internal implementation of the query PlanDescription API.
 * Encapsulates a structured object representing the multi-path plan description.
 */

final class PlanDescriptionImpl implements PlanDescription {
    
    /** An instance of the internal data structure representing a multi-path plan description */
    private Object plan;

    /**
     * The plan may be null, in which case toString returns null.
     */
    PlanDescriptionImpl(Object object) {
        this.plan = object;
    }

    /**
     * The toString operation is the mechanism for displaying the contents of the 
     * PlanDescriptionImpl as a formatted String.
     * 
     * @return the String form of the underlying plan, or null if there is no plan.
     */
    public String toString() {
        // A missing plan yields null here instead of a string.
        if(plan != null)
            return plan.toString();
        
        return null;
    }
}
