/*
 * Base holder for a matching result: it keeps the interface type given at construction and one
 * result value that subclasses set through setResult when add is called. Emptiness and fullness
 * both simply test that value for null.
 */
package com.sap.engine.services.ejb3.runtime.impl.refmatcher.result;

import com.sap.engine.services.ejb3.runtime.impl.refmatcher.MatchedClientViewIdentity;

public abstract class BaseResultImpl<ResultType> implements MatchingResult<ResultType> {
	private String interfaceType;
	private ResultType matchedClientViews;

	public BaseResultImpl(String _interfaceType) {
		interfaceType = _interfaceType;
	}

	public String getInterfaceType() {
		return interfaceType;
	}

	protected void setResult(ResultType _matchedClientViews) {
		matchedClientViews = _matchedClientViews;
	}

	public boolean isEmpty() {
		return (getResult() == null);
	}

	public boolean isFull() {
		return (getResult() != null);
	}

	public ResultType getResult() {
		return matchedClientViews;
	}
	
	abstract public void add(MatchedClientViewIdentity bi);
}
