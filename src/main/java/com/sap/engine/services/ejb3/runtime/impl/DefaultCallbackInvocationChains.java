/*
 * Stores one invocation chain per callback type, in an array indexed by the CallbackType value.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.CallbackInvocationChains;
import com.sap.engine.services.ejb3.runtime.CallbackType;
import com.sap.engine.services.ejb3.runtime.InvocationChain;

public class DefaultCallbackInvocationChains implements CallbackInvocationChains {
    /**
     * The length is MAX plus one so that index MAX fits. Slots stay null until setChain fills
     * them, so getChain returns null for a callback that was never set.
     */
    private InvocationChain[] chains = new InvocationChain[CallbackType.MAX.getValue() + 1];

    protected DefaultCallbackInvocationChains() {
    	
    }
    
    public InvocationChain getChain(CallbackType callback) {
        return chains[callback.getValue()];
    }

    protected void setChain(CallbackType callback, InvocationChain chain) {
        chains[callback.getValue()] = chain;
    }
}
