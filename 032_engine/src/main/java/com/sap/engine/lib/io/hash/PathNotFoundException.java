package com.sap.engine.lib.io.hash;

/**
 * Exception thrown when a certain path does not exist in a MultipleHash
 * 
 * 
 */
public class PathNotFoundException extends Exception {

	

}
