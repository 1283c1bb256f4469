package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.main.IBIAxisDimension;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.analysis.olap.Dimension;

/**
 * JMI association between an axis dimension and a dimension, with add, remove, exists and get
 * operations on each end.
 */
public interface IBIAxisDimensionReferenceDimension extends javax.jmi.reflect.RefAssociation{
	
	/** Is the link between a pair of objects part of the association? */
	public boolean exists(IBIAxisDimension AxisDimension, Dimension Dimension) throws javax.jmi.reflect.JmiException;
	
	/** Retrieve of the association's end values for the link. */
	public java.util.Collection getAxisDimension(Dimension Dimension) throws javax.jmi.reflect.JmiException;
	
	/**
	 * Returns a single Dimension rather than a collection, so each axis dimension links to at most
	 * one dimension.
	 */
	public Dimension getDimension(IBIAxisDimension AxisDimension) throws javax.jmi.reflect.JmiException;
	
	/** Add a pair of objects to an association. */
	public boolean add(IBIAxisDimension AxisDimension, Dimension Dimension) throws javax.jmi.reflect.JmiException;
	
	/** Remove a pair of objects from an association. */
	public boolean remove(IBIAxisDimension AxisDimension, Dimension Dimension) throws javax.jmi.reflect.JmiException;

}
