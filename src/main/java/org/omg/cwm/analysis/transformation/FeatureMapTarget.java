/*
 * Declares typed operations for a JMI association whose ends are a Feature and a FeatureMap:
 * checking for a link, looking up either end, and adding or removing links, each able to throw
 * JmiException.
 */
package org.omg.cwm.analysis.transformation;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.objectmodel.core.Feature;

public interface FeatureMapTarget extends RefAssociation {

    public boolean exists (Feature Source, FeatureMap FeatureMap) throws JmiException;

    public Collection getTarget (FeatureMap FeatureMap) throws JmiException;

    public Collection getFeatureMap (Feature Source) throws JmiException;

    public boolean add (Feature Source, FeatureMap FeatureMap) throws JmiException;

    public boolean remove (Feature Source, FeatureMap FeatureMap) throws JmiException;

}
