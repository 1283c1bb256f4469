/*
 * Describes one invocation chain: the method it serves, its transaction attribute, an interface
 * identification string and the ordered positions of its interceptors, kept as an int array that
 * no method changes after construction.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.model.TransactionAttribute;
import com.sap.engine.services.ejb3.runtime.InvocationChain;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;

public class DefaultInvocationChain implements InvocationChain {

    private int [] interceptors;

    private Method method;

    private TransactionAttribute attrib;

    private String identification;

    protected DefaultInvocationChain(Collection indexes, Method method, TransactionAttribute attrib, String identification)
    {
        this.method = method;
        this.attrib = attrib;
        this.identification = identification;
        interceptors = getIndexes(indexes);
    }

    /**
     * Copies the Integer elements in iteration order. A non-Integer element throws
     * ClassCastException, a null element throws NullPointerException on unboxing, and an empty
     * collection gives a zero-length chain.
     */
    private int[] getIndexes(Collection c)
    {
        int size = c.size();
        int[] result = new int[size];
        Iterator iter = c.iterator();
        for(int i = 0; i < size; i++)
        {
           result[i] = ((Integer)iter.next()).intValue();
        }
        return result;
    }

    public int getLength()
    {
        return interceptors.length;
    }

    public int getInterceptorAt(int i)
    {
        return interceptors[i];
    }

    public Method getMethod()
    {
        return method;
    }

    public TransactionAttribute getTransactionAttribute() {
        return attrib;
    }

    public String getInterfaceIdentification() {
        return identification;
    }

}
