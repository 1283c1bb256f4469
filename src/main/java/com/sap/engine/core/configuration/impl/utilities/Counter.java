package com.sap.engine.core.configuration.impl.utilities;

/**
 * value is not synchronized. One counter should be used in one thread.
 */
public class Counter {
	
	int val = 0;
	
	public void inc(){
		val++;
	}
	
	public void dec(){
		// Stops at zero and never goes negative.
		if(val != 0)
			val--;
	}
	
	public int value(){
		return val;
	}

}
