package com.sap.engine.services.ejb.base;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/** 
 * Holds a collection of MethodInvocation instances.
 */
public class MethodInvocations {

	//////////////////////////////////////////////////////////////////////////
	//	Variables
	//////////////////////////////////////////////////////////////////////////

	private final HashMap mis = new HashMap();
	
	//////////////////////////////////////////////////////////////////////////
	//	Constructors
	//////////////////////////////////////////////////////////////////////////

	public MethodInvocations() {
		super();
	}

	//////////////////////////////////////////////////////////////////////////
	//	Public methods 
	//////////////////////////////////////////////////////////////////////////

	/**
	 * Retrieves the stored information for a method invocation.
	 * 
	 * @param m Component interface's method.
	 * @return The stored information.
	 */
	public MethodInvocation getInvocation(Method m) {
		return (MethodInvocation)mis.get(m);
	}

	/**
	 * Retrieves the stored information for a method invocation
	 * @param methodName The name of the method whose info is to be returned
	 * @param argumentsClasses The parameter types of the requested method,
	 * in declaration order
	 * @return The stored information or null if no info was found
	 */
	
	public MethodInvocation getInvocation(String methodName, Class[] argumentsClasses) {
		
		MethodInvocation resultValue = null;
		
		if (argumentsClasses == null)
			argumentsClasses = new Class[0];
		
		//search through the stored methods for one with the same name and parameter count. 
		//If one is found then compare its parameter types against the given ones.
		//If all of them match for the stored method then return it or else continue searching
		Set keySet = mis.keySet();
		Iterator keysIterator = keySet.iterator();
		while (keysIterator.hasNext()) {
			Method currentMethod = (Method) keysIterator.next();
			if (!currentMethod.getName().equals(methodName))
				continue;
			Class[] currentArgumentsClasses = currentMethod.getParameterTypes();
			if (currentArgumentsClasses.length != argumentsClasses.length)
				continue;
			int size = currentArgumentsClasses.length;
			boolean breakFlag = false;
			// A method with no parameters matches on its name alone.
			if (size == 0) {
				resultValue = (MethodInvocation) mis.get(currentMethod);
				breakFlag = true;
			} else {
				for (int i = 0; i < size; i++) {
					if (currentArgumentsClasses[i].equals(argumentsClasses[i])){
						if (i == size - 1) {
							resultValue = (MethodInvocation) mis.get(currentMethod);
							breakFlag = true;
						}	
					} else
						break;
				}
			}
			if (breakFlag)
				break;				
		}
		return resultValue;
	}

	public String toString() {
		return mis.toString();
	}

	/**
	 * A method may be registered only once. On a duplicate, the earlier value is put back and
	 * IllegalArgumentException is thrown.
	 */
	public void registerMethodInvocation(Method im, MethodInvocation mi)
	throws IllegalArgumentException {
		Object oldValue = mis.put(im, mi);
		if (oldValue != null) {
			mis.put(im, oldValue);
			throw new IllegalArgumentException();
		}
	}
}
