/*
 * Declares the same typed lookups and link edits for pairs of a Feature and a
 * ClassifierFeatureMap, in place of the Classifier pairs of CfmapClassifier.
 */
package org.omg.cwm.analysis.transformation;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.objectmodel.core.Feature;

public interface CfmapFeature extends RefAssociation {
   boolean exists(Feature Feature,
                  ClassifierFeatureMap CfMap) throws JmiException;

   /**
    * Returns the features linked to the given map as an untyped collection.
    */
   Collection getFeature(ClassifierFeatureMap CfMap) throws JmiException;

   Collection getCfMap(Feature Feature) throws JmiException;

   boolean add(Feature Feature,
               ClassifierFeatureMap CfMap) throws JmiException;

   boolean remove(Feature Feature,
                  ClassifierFeatureMap CfMap) throws JmiException;
}
