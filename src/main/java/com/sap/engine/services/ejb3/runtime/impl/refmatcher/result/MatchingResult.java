/*
 * Contract for collecting matched client-view identities through add and reading back the gathered
 * result, its empty or full state and its interface type.
 */
package com.sap.engine.services.ejb3.runtime.impl.refmatcher.result;

import com.sap.engine.services.ejb3.runtime.impl.refmatcher.MatchedClientViewIdentity;

public interface MatchingResult<ResultType> {
    public abstract void add(MatchedClientViewIdentity bi);

    public abstract ResultType getResult();
    
    public abstract boolean isEmpty();

    abstract public boolean isFull();
    
    abstract public String getInterfaceType();
}
