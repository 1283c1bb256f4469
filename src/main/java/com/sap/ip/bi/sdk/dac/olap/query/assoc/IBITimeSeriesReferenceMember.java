package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Association between an IBITimeSeries (parent end) and an IBIMember (child end). Each time series
 * has at most one member, while one member may belong to many time series.
 */
public interface IBITimeSeriesReferenceMember extends RefAssociation {

	/**
	 *
	 * Tests whether a link exists between the given objects.
	 *
	 * @param msx Parent object (<em>null</em> is allowed and matches every
	 * parent).
	 * @param member Child object.
	 * @return A boolean indicating if the link exists.
	 */
	public boolean exists(com.sap.ip.bi.sdk.dac.olap.query.msx.IBITimeSeries msx, com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember member) throws JmiException;

	/**
	 *
	 * Returns all parent objects of the given child object.
	 *
	 * @param member Child object for which all parents are requested.
	 * @return A collection of parent objects.
	 */
	public Collection getTimeSeries(com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember member) throws JmiException;

	/**
	 *
	 * Returns the child object of the given parent object.
	 *
	 * @param msx Parent object for which the child is requested.
	 * @return Child object (<em>null</em> if there is no child).
	 */
	public com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember getMember(com.sap.ip.bi.sdk.dac.olap.query.msx.IBITimeSeries msx) throws JmiException;

	/**
	 *
	 * Establishes a new link between the objects.
	 *
	 * @param msx Parent object.
	 * @param member Child.
	 * @return A boolean indicating if the link was established.
	 */
	public boolean add(com.sap.ip.bi.sdk.dac.olap.query.msx.IBITimeSeries msx, com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember member) throws JmiException;

	/**
	 *
	 * Removes the link between the given objects.
	 *
	 * @param msx Parent object.
	 * @param member Child object.
	 * @return A boolean indicating if the link was removed.
	 */
	public boolean remove(com.sap.ip.bi.sdk.dac.olap.query.msx.IBITimeSeries msx, com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember member) throws JmiException;
}
