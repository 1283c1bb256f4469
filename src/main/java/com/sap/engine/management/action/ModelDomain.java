package com.sap.engine.management.action;

/**
 * A model domain which receives model actions.
 * 
 */
public interface ModelDomain {
    /**
     * Processes a model action.
     * 
     * @param action a model action
     * @return true if the action has been accepted
     * @throws ModelActionException if a problem occurs
     */
    public boolean processModelAction(ModelAction action) throws ModelActionException;
}
