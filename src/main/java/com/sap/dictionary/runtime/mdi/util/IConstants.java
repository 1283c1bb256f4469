package com.sap.dictionary.runtime.mdi.util;

/**
 * Every constant here is implicitly public, static and final, so the modifiers on each field add
 * nothing.
 */
public interface IConstants {
	
	
	/* 
		This interface shall contain constants, no error strings
	*/


	// repository
	public static final String REPOSITORY = "Repository_";
	
}
