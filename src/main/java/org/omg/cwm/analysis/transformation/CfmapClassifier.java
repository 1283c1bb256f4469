/*
 * Declares typed lookups and link edits between a Classifier and a ClassifierFeatureMap on top of
 * the reflective association. CfmapClassifierImpl checks both end types and then delegates to a
 * shared associations container.
 */
package org.omg.cwm.analysis.transformation;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.objectmodel.core.Classifier;

public interface CfmapClassifier extends RefAssociation {
   boolean exists(Classifier Classifier,
                  ClassifierFeatureMap CfMap) throws JmiException;

   Collection getClassifier(ClassifierFeatureMap CfMap) throws JmiException;

   /**
    * Queries the other direction: the maps linked to one classifier.
    */
   Collection getCfMap(Classifier Classifier) throws JmiException;

   boolean add(Classifier Classifier,
               ClassifierFeatureMap CfMap) throws JmiException;

   boolean remove(Classifier Classifier,
                  ClassifierFeatureMap CfMap) throws JmiException;
}
