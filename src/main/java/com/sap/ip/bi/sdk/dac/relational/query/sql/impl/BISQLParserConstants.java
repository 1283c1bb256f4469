/*
 * Defines named marker strings such as LHS, RHS, TABLE and COLUMN as singletons, each registering
 * itself under its own text in a static map during class initialisation. get returns the matching
 * instance or null, and equals(String) compares that text exactly.
 */
package com.sap.ip.bi.sdk.dac.relational.query.sql.impl;

import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLParserConstants;

import java.util.HashMap;
import java.util.Map;

public class BISQLParserConstants implements IBISQLParserConstants {

	private final String constant;
	
	private BISQLParserConstants(String function) {
		constant = function;
		constants.put(function, this);
	}

	public String toString() { return this.constant; }

	public boolean equals(String value) {
		return  ((this.constant != null) && constant.equals(value)); }  
	
	public static IBISQLParserConstants get(String function) {
		return (IBISQLParserConstants)constants.get(function);
	}

	/**
	 * Has to precede the constant declarations; otherwise it is still null when the first
	 * constructor runs.
	 */
	private static Map constants = new HashMap();

	public static final BISQLParserConstants 
		LHS = new BISQLParserConstants("LHS"), 
		RHS = new BISQLParserConstants("RHS"), 
		TABLE = new BISQLParserConstants("TABLE"), 
		REFERENCE = new BISQLParserConstants("REFERENCE"), 
		COLUMN = new BISQLParserConstants("COLUMN"), 
		SORTORDER = new BISQLParserConstants("SORTORDER"), 
		LOGEXPR = new BISQLParserConstants("LOGEXPR"), 
		CONSTANT = new BISQLParserConstants("CONSTANT"), 
		SUBSELECT = new BISQLParserConstants("SUBSELECT");
}
