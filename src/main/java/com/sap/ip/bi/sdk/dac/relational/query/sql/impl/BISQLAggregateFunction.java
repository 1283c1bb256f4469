/*
 * Defines the fixed set of SQL aggregate functions as shared constants, each wrapping one keyword,
 * together with a lookup from keyword text to constant. The constructor registers each instance in
 * the static map as the constants are initialised, so get can find all five once the class is
 * loaded.
 */
package com.sap.ip.bi.sdk.dac.relational.query.sql.impl;

import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLAggregateFunction;
import com.sap.ip.bi.sdk.dac.relational.query.sql.IBISQLKeyword;

import java.util.HashMap;
import java.util.Map;

/**
 * This enumeration class holds all information on aggregation functions within
 * SQL select commands.
 */
public class BISQLAggregateFunction implements IBISQLAggregateFunction
{
	private final BISQLKeyword			keyword;

	/**
	 * Declared above the constants so it already exists when their constructors put into it;
	 * moving it below them would leave it null during registration. Keys are the keyword text, and
	 * unknown text makes get return null.
	 */
	private static Map	functions	= new HashMap ();

	private BISQLAggregateFunction (BISQLKeyword keyword)
	{
		this.keyword = keyword;
		functions.put (keyword.toString (), this);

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

	public static IBISQLAggregateFunction get (String function)
	{
		return (IBISQLAggregateFunction) functions.get (function);
	}
	
	/**
	 * These five constants are the only instances the private constructor allows, so they can be
	 * compared by reference, as the parser does for COUNT.
	 */
	public static final BISQLAggregateFunction	SUM			= new BISQLAggregateFunction (BISQLKeyword.SUM);
	public static final BISQLAggregateFunction	MIN			= new BISQLAggregateFunction (BISQLKeyword.MIN);
	public static final BISQLAggregateFunction	MAX			= new BISQLAggregateFunction (BISQLKeyword.MAX);
	public static final BISQLAggregateFunction	AVG			= new BISQLAggregateFunction (BISQLKeyword.AVG);
	public static final BISQLAggregateFunction	COUNT		= new BISQLAggregateFunction (BISQLKeyword.COUNT);
}
