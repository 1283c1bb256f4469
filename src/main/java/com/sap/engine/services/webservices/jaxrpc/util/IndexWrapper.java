package com.sap.engine.services.webservices.jaxrpc.util;

/**
 * Responsible for wrapping an int and incrementing this int, 
 * so that the access to the index is reference rather than value  
 *
 */
public class IndexWrapper {

	/**
	 * Starts at 0; the first increment makes it 1, the first suffix handed out.
	 */
	private int index = 0;
	
	protected IndexWrapper() {
	
	}
	
	protected int getindex() {
		return index;
	}
	
	protected void incrementIndex() {
		index++;
	}

}
