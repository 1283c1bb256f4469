package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxis;
import com.sap.ip.bi.sdk.dac.olap.query.main.IBIQuery;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * The Interface offers the possibility to query, create and delete
 * links between the related classes.
 * 
 */
public interface IBIQueryOwnsAxisSlicer extends RefAssociation {
/**
   * Check if a link between two particular objects with this Interface
   the corresponding association exists.
   */
boolean exists(IBIQuery AxisOwner,
		IBIAxis Axis)
	throws JmiException;
/**
   * The link is bidirectional, so you can query for the SlicerOwner
	* of the slicer (both are 1-1). queries the slicer owner of the slicer.
   */
IBIQuery getSlicerOwner(IBIAxis Slicer)
	throws JmiException;
/**
   * The link is bidirectional, so you can query for the Slicer
	* of the slicer owner (both are 1-1). queries the Slicer of the slicer
	* owner.
   */
IBIAxis getSlicer(IBIQuery SlicerOwner)
	throws JmiException;
/**
   * This is a helper to support you in creating a
   consistent net of links. Both objects of the link must now exist.
   */
boolean add(IBIQuery AxisOwner,
		IBIAxis Axis)
	throws JmiException;
/**
   * Removes a link between two objects ignoring the side they are.
   */
boolean remove(IBIQuery AxisOwner,
		IBIAxis Axis)
	throws JmiException;
}
