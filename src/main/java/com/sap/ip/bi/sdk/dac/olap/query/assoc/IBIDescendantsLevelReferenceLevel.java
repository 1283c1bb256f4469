/*
 * Declares the typed operations of the association linking IBIDescendantsLevel objects (first end)
 * to a Level (second end): testing a link, looking up from either end, and adding or removing a
 * link. A lookup by Level returns a collection, and a lookup by descendants level returns one
 * Level.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.msx.IBIDescendantsLevel;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.analysis.olap.Level;

public interface IBIDescendantsLevelReferenceLevel extends RefAssociation {
	public boolean exists(IBIDescendantsLevel firstEnd, Level secondEnd) throws JmiException;
	public java.util.Collection getDescendantsLevel(Level secondEnd) throws JmiException;
	public Level getLevel(IBIDescendantsLevel firstEnd) throws JmiException;
	public boolean add(IBIDescendantsLevel firstEnd, Level secondEnd) throws JmiException;
	public boolean remove(IBIDescendantsLevel firstEnd, Level secondEnd) throws JmiException;

}
