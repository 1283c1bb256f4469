/*
 * Declares a parse method that takes an input stream and returns a CPTConfig, failing with
 * CPTConfigException.
 */
package com.sap.engine.lib.cpt.config;

import com.sap.engine.lib.cpt.CPTConfigException;

import java.io.InputStream;

public class CPTConfigParser {
	 public CPTConfigParser() {
	 	
	 }

	 public CPTConfig parse(InputStream in) throws CPTConfigException{
	   	return null;	 	
	 }
	
}
