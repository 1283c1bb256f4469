/*
 * Wraps the ASC and DESC keywords as sort-order singletons registered by keyword text, so
 * get("DESC") returns DESC and any other string, including lowercase "desc", returns null.
 */
package com.sap.ip.bi.sdk.dac.relational.query.sql.impl;

import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLKeyword;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLSortingOperator;

import java.util.HashMap;
import java.util.Map;

public class BISQLSortingOperator implements IBISQLSortingOperator {

	private final BISQLKeyword keyword;
	
	private BISQLSortingOperator(BISQLKeyword keyword) {
		this.keyword = keyword;
		soperators.put(keyword.toString(), this);
	}

	public String toString() { return keyword.toString(); }
		
	public IBISQLKeyword getKeyword() { return keyword; }

	/**
	 * Delegates to the keyword's exact text comparison.
	 */
	public boolean equals(String value) {
		return  ((this.keyword != null) && this.keyword.equals(value)); }  
	
	public static IBISQLSortingOperator get(String function) {
		return (IBISQLSortingOperator)soperators.get(function);
	}

	/**
	 * Declared ahead of the constants so their constructors find it initialised.
	 */
	private static Map soperators = new HashMap();

	public static final BISQLSortingOperator 
		ASC = new BISQLSortingOperator(BISQLKeyword.ASC),
		DESC = new BISQLSortingOperator(BISQLKeyword.DESC);
}
