/*
 * Declares the typed operations of the association that links an IBISapHierarchyVariable to a
 * Dimension, for testing, reading, adding and removing links, on top of the reflective
 * RefAssociation operations it extends.
 */
package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapHierarchyVariable;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.analysis.olap.Dimension;

public interface IBISapHierarchyVariableReferenceDimension extends RefAssociation
{

    boolean exists(final IBISapHierarchyVariable SapHierarchyVariable, final Dimension dimension)
        throws JmiException;

    /**
     * Each getter takes an object on one side and returns its partner on the other.
     */
    IBISapHierarchyVariable getSapHierarchyVariable(final Dimension dimension)
            throws JmiException;

    Dimension getDimension(final IBISapHierarchyVariable SapHierarchyVariable)
            throws JmiException;

    boolean add(final IBISapHierarchyVariable SapHierarchyVariable, final Dimension dimension)
        throws JmiException;

    boolean remove(final IBISapHierarchyVariable SapHierarchyVariable, final Dimension dimension)
        throws JmiException;

}
