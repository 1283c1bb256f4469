/*
 * Serializable holder of one int, which it prints to standard output or returns as its decimal
 * string.
 */
package com.sap.engine.services.jndi.shellcmd.shellutils;

import java.io.Serializable;

public class MyCPObject implements Serializable {
	int number;
	
	public MyCPObject(int num){		
		number = num;
	}
	/**
	 * A fixed value keeps serialized instances readable after the class is recompiled.
	 */
	static final long serialVersionUID = 3194619332515981375L;
	public void print() {
		System.out.println(number);
	}
	public String toString() {
		return (new Integer(number)).toString();
	}
	
	protected void finalize() throws Throwable {
		super.finalize();
	}
	
}
