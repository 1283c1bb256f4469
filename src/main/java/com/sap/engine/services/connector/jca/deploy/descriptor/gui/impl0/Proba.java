/*
 * Prints 1, then 0, then 0: the results of 0|1, 0&1 and 1&0.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0;

public class Proba {
	
	public static void main(String[] args) {
		int c = 0;
		int d = 1;
		
		System.out.println(c | d);
		System.out.println(c & d);
		
		c =c | 1;
		System.out.println(c & 0);
		
	}

}
