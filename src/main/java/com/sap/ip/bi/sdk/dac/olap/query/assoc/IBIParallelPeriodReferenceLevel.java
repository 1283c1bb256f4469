package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import javax.jmi.reflect.RefAssociation;

/**
 * Association between IBIParallelPeriod and a CWM OLAP Level. getLevel returns a single object, so
 * each parallel period is linked to at most one level, while one level can have many parallel
 * periods.
 */
public interface IBIParallelPeriodReferenceLevel extends RefAssociation
{
    /**
     * Determines whether the specified link exists in the association.
     * It can thus be determined whether an object instance participates in the specified role(s) of the association.
     * @param ParallelPeriod ParallelPeriod role participates
     * @param Level Level role participates
     * @return indicator, whether the specified link exists.
     * @exception javax.jmi.reflect.JmiException
     */    
	boolean exists (
	    com.sap.ip.bi.sdk.dac.olap.query.member.IBIParallelPeriod ParallelPeriod,
	    org.omg.cwm.analysis.olap.Level Level
	)
	throws javax.jmi.reflect.JmiException;

    /**
     * Get all ParallelPeriod role objects participating in the specified link.
     * @param Level Level role participates
     * @return all objects participating in the role.
     * @exception javax.jmi.reflect.JmiException
     */    
    java.util.Collection getParallelPeriod (org.omg.cwm.analysis.olap.Level Level) throws javax.jmi.reflect.JmiException;

    /**
     * Get the Level role object participating in the specified link.
     * @param ParallelPeriod ParallelPeriod role participates
     * @return participating object.   
     * @exception javax.jmi.reflect.JmiException
     */    
    org.omg.cwm.analysis.olap.Level getLevel (com.sap.ip.bi.sdk.dac.olap.query.member.IBIParallelPeriod ParallelPeriod) throws javax.jmi.reflect.JmiException;

    /**
     * Add the specified link.
     * @param ParallelPeriod ParallelPeriod role participates
     * @param Level Level role participates
     * @return indicator whether the link was added.
     * @exception javax.jmi.reflect.JmiException
     */    
    boolean add (
	    com.sap.ip.bi.sdk.dac.olap.query.member.IBIParallelPeriod ParallelPeriod,
	    org.omg.cwm.analysis.olap.Level Level
    )
    throws javax.jmi.reflect.JmiException;

	/**
	 * Removes the specified link.
	 * Returns whether the link was removed.
	 * @param ParallelPeriod ParallelPeriod role participates
	 * @param Level Level role participates
	 * @return indicator whether a link was deleted
	 * @exception javax.jmi.reflect.JmiException
	 */	
	boolean remove (
	    com.sap.ip.bi.sdk.dac.olap.query.member.IBIParallelPeriod ParallelPeriod,
	    org.omg.cwm.analysis.olap.Level Level)
	throws javax.jmi.reflect.JmiException;
	
	
}
