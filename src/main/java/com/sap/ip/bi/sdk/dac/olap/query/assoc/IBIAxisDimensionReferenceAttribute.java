/*
 * Declares typed operations on a link between an axis dimension and CWM attributes. Unlike the
 * member-set link, lookups in either direction return collections, while exists, add and remove
 * each take a single dimension–attribute pair.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.objectmodel.core.Attribute;

public interface IBIAxisDimensionReferenceAttribute extends RefAssociation {

	boolean exists(IBIAxisDimension AxisDimension,Attribute Attribute) throws JmiException;

	Collection getAxisDimension(Attribute Attribute) throws JmiException;

	Collection getSelectedAttribute(IBIAxisDimension AxisDimension) throws JmiException;

	boolean add(IBIAxisDimension AxisDimension,Attribute Attribute) throws JmiException;

	boolean remove(IBIAxisDimension AxisDimension,Attribute Attribute) throws JmiException;
}
