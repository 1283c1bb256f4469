/*
 * Keeps SQL keywords, operators and internal markers as singleton objects, each registered under
 * its exact text in a static map as its field is initialised, and get maps a string back to the
 * shared instance. The constructor is private, so the map is filled only during class
 * initialisation.
 */
package com.sap.ip.bi.sdk.dac.relational.query.sql.impl;

import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLKeyword;

import java.util.HashMap;
import java.util.Map;

public class BISQLKeyword implements IBISQLKeyword {
	private final String name;
	
	private BISQLKeyword(String name) {
		this.name = name;
		keywords.put(this.name, this);
	}

	public String toString() { return this.name; }

	/**
	 * Overloads rather than overrides Object.equals, so it applies only when the argument's static
	 * type is String.
	 */
	public boolean equals(String value) {
		return  ((this.name != null) && this.name.equals(value)); }  
	
	/**
	 * Exact, case-sensitive lookup: get("ORDER BY") returns ORDER_BY, while "ORDER_BY" or "select"
	 * return null.
	 */
	public static IBISQLKeyword get(String keyword) {
		return (IBISQLKeyword)keywords.get(keyword);
	}

	/**
	 * Must stay above the constants because static initialisers run in textual order; placed
	 * below, it would still be null at the first put and class initialisation would fail.
	 */
	private static Map keywords = new HashMap();

	public static final BISQLKeyword 
		_ROOT = new BISQLKeyword("_ROOT"), 
		_ALIAS = new BISQLKeyword("_ALIAS"), 
		_REF = new BISQLKeyword("_REF"), 
		SELECT = new BISQLKeyword("SELECT"), 
		FROM = new BISQLKeyword("FROM"), 
		WHERE = new BISQLKeyword("WHERE"), 
		ORDER_BY = new BISQLKeyword("ORDER BY"), 
		GROUP_BY = new BISQLKeyword("GROUP BY"), 
		HAVING = new BISQLKeyword("HAVING"), 
		UNION = new BISQLKeyword("UNION"), 
		EXCEPT = new BISQLKeyword("EXCEPT"), 
		INTERSECT = new BISQLKeyword("INTERSECT"), 
		CORRESPONDING = new BISQLKeyword("CORRESPONDING"), 
		ALL = new BISQLKeyword("ALL"), 
		DISTINCT = new BISQLKeyword("DISTINCT"), 
		ESCAPE = new BISQLKeyword("ESCAPE"), 
		AS = new BISQLKeyword("AS"), 
		EXISTS = new BISQLKeyword("EXISTS"), 
		UNIQUE = new BISQLKeyword("UNIQUE"), 
		NOT = new BISQLKeyword("NOT"), 
		AND = new BISQLKeyword("AND"), 
		OR = new BISQLKeyword("OR"), 
		EQUALS = new BISQLKeyword("="), 
		NOT_EQUALS = new BISQLKeyword("<>"), 
		LESS_EQUALS = new BISQLKeyword("<="), 
		LESS_THAN = new BISQLKeyword("<"), 
		GREATER_EQUALS = new BISQLKeyword(">="), 
		GREATER_THAN = new BISQLKeyword(">"), 
		IN = new BISQLKeyword("IN"), 
		LIKE = new BISQLKeyword("LIKE"), 
		BETWEEN = new BISQLKeyword("BETWEEN"), 
		IS_NULL = new BISQLKeyword("IS NULL"), 
		ASC = new BISQLKeyword("ASC"), 
		DESC = new BISQLKeyword("DESC"), 
		SUM = new BISQLKeyword("SUM"), 
		MIN = new BISQLKeyword("MIN"), 
		MAX = new BISQLKeyword("MAX"), 
		AVG = new BISQLKeyword("AVG"), 
		COUNT = new BISQLKeyword("COUNT");
}
