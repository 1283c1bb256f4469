/*
 * Declares typed access, on top of JMI's RefAssociation, to links between closing periods and
 * levels. It covers an existence check, the collection of closing periods for a level, the single
 * level for a closing period, and add and remove.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIClosingPeriod;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.analysis.olap.Level;

public interface IBIClosingPeriodReferenceLevel extends RefAssociation {
	public boolean exists(IBIClosingPeriod ClosingPeriod, Level Level) throws JmiException;
	public Collection getClosingPeriod(Level Level) throws JmiException;
	public Level getLevel(IBIClosingPeriod ClosingPeriod) throws JmiException;
	public boolean add(IBIClosingPeriod ClosingPeriod, Level Level) throws JmiException;
	public boolean remove(IBIClosingPeriod ClosingPeriod, Level Level) throws JmiException;
}
