/*
 * Hands out the elements of a Vector in order. The Vector is either passed in directly or built
 * from the variables $1 to $n of an Environment, where n is read from $0. point indexes the next
 * element, and hasMore turns false once point reaches the vector's size.
 */
package com.sap.engine.services.shell.processor.node;

import com.sap.engine.interfaces.shell.Environment;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Generator for "for x in *;" and "for x in birds;" statement
 */

public class SimpleForGenerator implements Enumeration {

	protected Vector data;
	protected int point = 0;
	protected boolean hasMore = false;
	
	public SimpleForGenerator(Vector data) {
		this.data = data;
		if (data != null && data.size() > 0) {
			hasMore = true;
		}
	}
	
	/**
	 * If $0 cannot be parsed or is not positive, the exception is swallowed, data stays null and
	 * the enumeration is empty; for $0 of "2", the values of $1 and $2 are collected.
	 */
	public SimpleForGenerator(Environment env) {
		String count = env.getVariable("$0");
		try {
			int intCount = Integer.parseInt(count.trim()); 
			if (intCount > 0) {
				data = new Vector();
				for (int i = 0; i < intCount; i++) {
					data.addElement(env.getVariable("$" + (i + 1)));
				}
				hasMore = true;
			}
		} catch (Exception ex) {}
	}

	/**
	 * After the last element, further calls return null instead of throwing.
	 */
	public Object nextElement() {
		if (hasMore) {
			String result = (String) data.elementAt(point);
			point++;
			if (point == data.size()) {
				hasMore = false;
			}
			return result;
		}
		return null;
	}

	public boolean hasMoreElements() {
		return hasMore;
	}

}
