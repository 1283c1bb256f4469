/*
 * Declares the typed association linking a Dimension to CubeDimensionAssociations: a link test,
 * lookups in both directions (a single Dimension per association, a collection per Dimension), and
 * adding and removing links.
 */
package org.omg.cwm.analysis.olap;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface CubeDimensionAssociationsReferenceDimension extends RefAssociation {

    public boolean exists(Dimension Dimension, CubeDimensionAssociation CubeDimensionAssociation) throws JmiException;

    public Dimension getDimension(CubeDimensionAssociation CubeDimensionAssociation) throws JmiException;

    public java.util.Collection getCubeDimensionAssociation(Dimension Dimension) throws JmiException;

    public boolean add(Dimension Dimension, CubeDimensionAssociation CubeDimensionAssociation) throws JmiException;

    public boolean remove(Dimension Dimension, CubeDimensionAssociation CubeDimensionAssociation) throws JmiException;

}
