/*
 * Defines the fixed set of SQL comparison operators as shared constants, each pairing a keyword
 * with the number of values it takes, together with a lookup from keyword text to constant. Each
 * constant registers itself in the constructor as it is initialised, the same scheme used for
 * aggregate functions.
 */
package com.sap.ip.bi.sdk.dac.relational.query.sql.impl;

import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLComparisonOperator;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLKeyword;

import java.util.HashMap;
import java.util.Map;

/**
 * This enumeration class holds all information on comparison operators within
 * SQL select commands.
 */
public class BISQLComparisonOperator implements IBISQLComparisonOperator
{
	private final BISQLKeyword			keyword;
	/**
	 * Number of values the operator takes: 1 for the plain comparisons and LIKE, 2 for BETWEEN, 0
	 * for IS_NULL, and -1 for IN, whose list has no fixed length.
	 */
	private final int					argCount;

	/**
	 * Must stay above the constants so it is created before their constructors register in it. A
	 * second constant with the same keyword text would replace the first entry.
	 */
	private static Map	comparisons	= new HashMap ();

	private BISQLComparisonOperator (BISQLKeyword keyword, int argCount)
	{
		this.keyword = keyword;
		this.argCount = argCount;
		comparisons.put (keyword.toString (), this);
	}

	public int argCount ()
	{
		return argCount;
	}

	public String toString ()
	{
		return keyword.toString ();
	}

	public IBISQLKeyword getKeyword ()
	{
		return keyword;
	}

	/**
	 * False when there is no keyword; otherwise the keyword decides the match.
	 */
	public boolean equals (String value)
	{
		return keyword == null ? false : keyword.equals (value);
	}

	/**
	 * Returns null for text that matches no registered keyword.
	 */
	public static IBISQLComparisonOperator get (String function)
	{
		return (IBISQLComparisonOperator) comparisons.get (function);
	}

	public static final BISQLComparisonOperator	EQUALS			= new BISQLComparisonOperator (BISQLKeyword.EQUALS, 1);
	public static final BISQLComparisonOperator	NOT_EQUALS		= new BISQLComparisonOperator (BISQLKeyword.NOT_EQUALS, 1);
	public static final BISQLComparisonOperator	LESS_EQUALS		= new BISQLComparisonOperator (BISQLKeyword.LESS_EQUALS, 1);
	public static final BISQLComparisonOperator	LESS_THAN		= new BISQLComparisonOperator (BISQLKeyword.LESS_THAN, 1);
	public static final BISQLComparisonOperator	GREATER_EQUALS	= new BISQLComparisonOperator (BISQLKeyword.GREATER_EQUALS, 1);
	public static final BISQLComparisonOperator	GREATER_THAN	= new BISQLComparisonOperator (BISQLKeyword.GREATER_THAN, 1);
	public static final BISQLComparisonOperator	IN				= new BISQLComparisonOperator (BISQLKeyword.IN, -1);
	public static final BISQLComparisonOperator	LIKE			= new BISQLComparisonOperator (BISQLKeyword.LIKE, 1);
	public static final BISQLComparisonOperator	BETWEEN			= new BISQLComparisonOperator (BISQLKeyword.BETWEEN, 2);
	public static final BISQLComparisonOperator	IS_NULL			= new BISQLComparisonOperator (BISQLKeyword.IS_NULL, 0);
}
