/*
 * Groups the invocation chains of one interface and access type, looked up by interface method.
 * The chain stored under a null method is kept in its own field, and
 * DefaultEnterpriseBeanContainer.getBusinessInterface runs that chain.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.InvocationChain;
import com.sap.engine.services.ejb3.runtime.InvocationChains;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DefaultInvocationChains implements InvocationChains {

    private Map chains = new HashMap();

    private AccessType type;

    private Class ci;

    private InvocationChain nullChain;

    protected DefaultInvocationChains(Class ci, AccessType type)
    {
        this.type = type;
        this.ci = ci;
    }

    public InvocationChain getChain(Method intfMethod)
    {
    	if (intfMethod == null) {
    		return nullChain;
    	}
    	
        return (InvocationChain)chains.get(intfMethod);
    }

    public AccessType getAccess()
    {
        return type;
    }

    public Class getInterface()
    {
        return ci;
    }

    /**
     * Adding a chain for a method already present replaces the earlier one; a second null-method
     * chain also overwrites the first.
     */
    protected void addChain(Method intfMethod, DefaultInvocationChain chain)
    {
    	if (intfMethod == null) {
    		this.nullChain = chain;
    	} else {
    		chains.put(intfMethod, chain);
    	}
    }

}
