/*
 * Runs a list of sub-actions as one action. perform runs them in order and records the index of
 * the last one attempted. commit visits every sub-action, and rollback walks back from the
 * recorded index to the first. Warnings from the sub-actions are collected into one list.
 * Exceptions thrown during commit or rollback become warning strings, so every sub-action is still
 * visited.
 */
package com.sap.engine.services.ejb3.container;

import com.sap.engine.services.ejb3.util.RuntimeUtils;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.List;

public class CompositeAction implements Action{

    final static Location location = Location.getLocation(CompositeAction.class.getPackage().getName());
    
    /**
     * Any negative value means nothing has been attempted yet. Only the sign matters, because
     * rollback loops while lastAttempted >= 0.
     */
    private static final int noone = -26;

    /**
     * contains the sub-actions (Action instances)
     */
    protected final ArrayList actions = new ArrayList();

    /**
     * name of the action
     */
    private final String name;

    /**
     * index of the action last performed. if this is negative
     * then no actions are performed
     */
    private int lastAttempted = noone;

    public CompositeAction(String name) {
        this.name = name;
    }

    public String getName() {
        return name;        
    }

    public final void addAction(Action action){
        actions.add(action);
    }
    
    public final void addActions(List all){
        actions.addAll(all);
    }

    public final void addActions(int i, List all){
        actions.addAll(i, all);
    }

	/**
	 * The index is recorded before each sub-action runs, so a sub-action that throws is itself
	 * rolled back. The exception propagates, and the warnings gathered so far are lost. Example:
	 * with four sub-actions where the third throws, lastAttempted is 2 and rollback calls
	 * sub-actions 2, 1 and 0.
	 */
	public List perform() throws ActionException {
        location.logT(100, "CompositeActon.perform()", "prepare composite action " + getName());
		ArrayList warnings = new ArrayList();
        for (int i = 0; i < actions.size(); i++) {
			Action action = (Action)actions.get(i);
            lastAttempted = i;  //mark this an action which we may have to rollaback
            location.logT(100, "CompositeActon.perform()", "preparing sub-action " + action.getName());
			List actionWarnings = action.perform();
			warnings.addAll(actionWarnings);
        }
		return warnings;
    }

    /**
     * Commits every sub-action, whether or not perform reached it, and does not change
     * lastAttempted.
     */
    public List commit() {
        location.logT(100, "CompositeActon.commit()", "commit composite action " + getName());
		ArrayList warnings = new ArrayList();
		for (int i = 0; i < actions.size(); i++) {
			Action action = (Action)actions.get(i);
            try{
                location.logT(100,"CompositeActon.commit()", "committing sub-action " + action.getName());
                List actionWarnings = action.commit();
				warnings.addAll(actionWarnings);
            }catch(Exception me){
				warnings.add("Action " + action.getName() +
                   " threw an exception while committed. Exceptions was: " +
                   RuntimeUtils.exc2string(me));
            }
        }
		return warnings;
    }

    public List rollback() {
        location.logT(100, "CompositeActon.rollback()", "rollback composite action " + getName());
		ArrayList warnings = new ArrayList();
        // After the loop lastAttempted is -1, so calling rollback a second time does nothing.
        // Before any perform it stays at the negative start value, and no sub-action is rolled
        // back.
        while(lastAttempted >= 0){
			Action action = (Action)actions.get(lastAttempted);
            try{
                location.logT(100,"CompositeActon.rollback()", "rollback sub-action " + action.getName());
                List actionWarnings = action.rollback();
				warnings.addAll(actionWarnings);
            }catch(Exception me){
				warnings.add("Action " + action.getName() +
                   " threw an exception while rolled back. Exception was: " +
                   RuntimeUtils.exc2string(me));
            }
            lastAttempted--;
        }
		return warnings;
    }

}
