/*
 * Value holder for one method invocation: the method, its transaction attribute, its argument
 * array and a security attribute, all set in a constructor and read through final getters.
 */
package com.sap.engine.services.ejb.base;

import java.lang.reflect.Method;

/** 
 * Holds information about a single method invocation.
 */
public class MethodInvocation {

	//////////////////////////////////////////////////////////////////////////
	//	Variables
	//////////////////////////////////////////////////////////////////////////

	private Method method;
	private int txAttribute;
	private Object[] arguments;
	private int security;
	
	
	//////////////////////////////////////////////////////////////////////////
	//	Constructors
	//////////////////////////////////////////////////////////////////////////

	public MethodInvocation(Method m, int txAttribute) {
		// This short form leaves arguments null and security at 0, and does not reject a null
		// method.
		this.txAttribute = txAttribute;
		method = m;
	}

	public MethodInvocation(Method m, int txAttribute, Object[] arguments, int security) {
		this.method = m;
		// The full form rejects a null method with a NullPointerException whose message is "m".
		// The argument array is kept by reference, not copied.
		if (m == null)
			throw new NullPointerException("m");
		this.txAttribute = txAttribute;
		this.arguments = arguments;
		this.security = security;
	}
	
	//////////////////////////////////////////////////////////////////////////
	//	Public methods
	//////////////////////////////////////////////////////////////////////////

	/** 
	 * @return Returns the method.
	 */
	final public Method getMethod() {
		return method;
	}

	/** 
	 * @return Returns the txAttribute.
	 */
	final public int getTxAttribute() {
		return txAttribute;
	}

	/** 
	 * @return Returns the arguments.
	 */
	final public Object[] getArguments() {
		return arguments;
	}

	/** 
	 * @return Returns the security attribute.
	 */
	final public int getSecurityAttribute() {
		return security;
	}
}
