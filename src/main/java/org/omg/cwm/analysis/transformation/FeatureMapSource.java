package org.omg.cwm.analysis.transformation;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.objectmodel.core.Feature;

/** The FeatureMapSource association between a Feature and a FeatureMap. */
public interface FeatureMapSource extends RefAssociation {
    /**
    * Tests whether a link exists in the association.
    * @return true if the link exists
    * @param source the 'source' end of the link
    * @param other the 'featureMap' end of the link
    */
    public boolean exists(Feature source, FeatureMap other) throws JmiException;

    /**
    * Returns the 'source' ends of the links in the association .
    * This operation allows queries on the FeatureMapSource::'featureMap' end.
    * @param other the object which end to invoke query on
    */
    public Collection getSource(FeatureMap other) throws JmiException;

    /**
    * Returns the 'featureMap' ends of the links in the association .
    * This operation allows queries on the FeatureMapSource::'source' end.
    * @param source the object which end to invoke query on
    */
    public Collection getFeatureMap(Feature source) throws JmiException;

    /**
    * Creates a link in the association .
    * This operation allows linking to both ends.
    * First end: 'source'
    * Second end: 'featureMap'
    * @param source the instance which end to add
    * @param other the instance with which to add link
    */
    public boolean add(Feature source, FeatureMap other) throws JmiException;

    /**
    * Removes a link in the association .
    * First end: 'source'
    * Second end: 'featureMap'
    * @param source the instance which end to remove
    * @param other the instance with which to remove link
    */
    public boolean remove(Feature source, FeatureMap other) throws JmiException;
}
