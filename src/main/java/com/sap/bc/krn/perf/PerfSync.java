package com.sap.bc.krn.perf;

/**
 * Shared lock object on which all calling application threads synchronize.
 */
public class PerfSync
{
	/**
	 * Every caller must lock this same instance; a new or replaced object here would split callers
	 * across different locks.
	 */
	static public Object o = new Object(); 
}
