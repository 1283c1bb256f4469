package com.sap.engine.services.orpersistence.container.deploy.impl;

import com.sap.engine.services.orpersistence.container.deploy.Action;
import com.sap.engine.services.orpersistence.container.deploy.ActionException;
import com.sap.engine.services.orpersistence.container.deploy.ComplexAction;

import java.util.ArrayList;
import java.util.List;

/*
 * An action made of the actions added to it: it executes and submits them in the order they were
 * added, and reverts them in the reverse order, collecting their warnings.
 */
public class ComplexActionAdapter extends ActionAdapter implements ComplexAction {

	private final List<Action> actions = new ArrayList<Action>();

	public ComplexActionAdapter(String _description) {
		super(_description);
	}

	public void addAction(Action action) {
		actions.add(action);
	}

	public List<String> execute(int phase) throws ActionException {
		List<String> warnings = new ArrayList<String>();
		for (Action action : actions) {
			warnings.addAll(action.execute(phase));
		}
		return warnings;
	}

	public boolean isPhaseCoupled(int phase) {
		for (Action action : actions) {
			if (action.isPhaseCoupled(phase)) {
				return true;
			}
		}
		return false;
	}

	public List<String> submit(int phase) {
		List<String> warnings = new ArrayList<String>();
		for (Action action : actions) {
			warnings.addAll(action.submit(phase));
		}
		return warnings;
	}

	public List<String> submitPhaseCoupled(int phase) throws ActionException {
		List<String> warnings = new ArrayList<String>();
		for (Action action : actions) {
			if (action.isPhaseCoupled(phase)) {
				warnings.addAll(action.submitPhaseCoupled(phase));
			}
		}
		return warnings;
	}

	public List<String> revert(int phase) {
		List<String> warnings = new ArrayList<String>();
		for (int i = actions.size() - 1; i >= 0; i--) {
			warnings.addAll(actions.get(i).revert(phase));
		}
		return warnings;
	}
}
