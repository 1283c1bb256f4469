/*
 * Non-serializable holder of one int, which it prints to standard output or returns as its decimal
 * string, so 42 gives "42".
 */
package com.sap.engine.services.jndi.shellcmd.shellutils;

public class MyLRObject {
	int number;
	
	public MyLRObject(int num){		
		number = num;
	}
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
