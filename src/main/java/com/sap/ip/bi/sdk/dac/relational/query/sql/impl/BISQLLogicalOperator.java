/*
 * Wraps the NOT, AND and OR keywords as logical operator singletons, marking AND and OR as binary
 * and NOT as unary. Each registers in a static map keyed by its keyword text, so get("AND")
 * returns AND and an unknown string returns null.
 */
package com.sap.ip.bi.sdk.dac.relational.query.sql.impl;

import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLKeyword;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLLogicalOperator;

import java.util.HashMap;
import java.util.Map;

public class BISQLLogicalOperator implements IBISQLLogicalOperator {

	public final int MANY = -1;
	private final BISQLKeyword keyword;
	private final boolean isBinary; 
	
	private BISQLLogicalOperator(BISQLKeyword keyword, boolean isBinary) {
		this.keyword = keyword;
		this.isBinary = isBinary;
		logicals.put(keyword.toString(), this);
	}

	public boolean isBinary() { return isBinary; }	
	
	public String toString() { return keyword.toString(); }
		
	public IBISQLKeyword getKeyword() { return keyword; }

	public boolean equals(String value) {
		return  ((this.keyword != null) && this.keyword.equals(value)); }  
	
	public static IBISQLLogicalOperator get(String function) {
		return (IBISQLLogicalOperator)logicals.get(function);
	}

	/**
	 * Declared before the constants so that it exists when their constructors call put.
	 */
	private static Map logicals = new HashMap();

	public static final BISQLLogicalOperator 
		NOT = new BISQLLogicalOperator(BISQLKeyword.NOT, false),
		AND = new BISQLLogicalOperator(BISQLKeyword.AND, true),
		OR = new BISQLLogicalOperator(BISQLKeyword.OR, true);
}
