package com.sap.engine.interfaces.messaging.api.job;

/**
 * This represents a condition for a field of an action row.
 */
public interface SearchCondition {
    /**
     * This function returns the operation for the search condition.
     */
    public String getOperator();
    
    /**
     * Compared using the operator from getOperator.
     */
    public String getValue();       // defines the value for the respective condition
}
