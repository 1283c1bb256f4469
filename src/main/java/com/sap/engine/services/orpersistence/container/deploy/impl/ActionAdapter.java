package com.sap.engine.services.orpersistence.container.deploy.impl;

import com.sap.engine.services.orpersistence.container.deploy.Action;
import com.sap.engine.services.orpersistence.container.deploy.ActionException;

import java.util.List;

/*
 * This class represents an Adapter to the Action interface. It is used
 * to hold empty implementation of its methods so that its realizations
 * wouldn't need to implement all of them but only those, that should
 * execute at least nothing.
 */
public class ActionAdapter implements Action {

	protected String description;
	
	public ActionAdapter(String _description) {
		description = _description;
	}
	
	public String getDescription() {
		return description;
	}

	/**
	 * Every phase is accepted and nothing is done; the shared EMPTY_LIST is returned, so callers
	 * must not add warnings to it.
	 */
	public List<String> execute(int phase) throws ActionException {
		return ActionAdapter.EMPTY_LIST;
	}

	public boolean isPhaseCoupled(int phase) {
		return false;
	}
	
	public List<String> submit(int phase) {
		return ActionAdapter.EMPTY_LIST;
	}
	
	public List<String> submitPhaseCoupled(int phase) throws ActionException {
		return ActionAdapter.EMPTY_LIST;
	}

	public List<String> revert(int phase) {
		return ActionAdapter.EMPTY_LIST;
	}

	/**
	 * Returning true by default lets the action be dropped from the actions list after any phase
	 * unless a subclass keeps it.
	 */
	public boolean removeFromActionsList(int phase) {
		return true;
	}
}
