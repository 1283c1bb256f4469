/*
 * Declares the JMI association between FeatureMap and ClassifierMap, letting callers test, add and
 * remove links and navigate from either end.
 */
package org.omg.cwm.analysis.transformation;

import javax.jmi.reflect.RefAssociation;

  public interface ClassifierMapToFeatureMap extends RefAssociation {

    /**
     * Every two-argument method takes the feature map first and the classifier map second.
     */
    public  boolean exists(FeatureMap FeatureMap, ClassifierMap ClassifierMap)  throws javax.jmi.reflect.JmiException;



    public  java.util.Collection getFeatureMap(ClassifierMap ClassifierMap)  throws javax.jmi.reflect.JmiException;



    /**
     * Navigation toward the classifier map yields one ClassifierMap rather than a collection.
     */
    public  ClassifierMap getClassifierMap(FeatureMap FeatureMap)  throws javax.jmi.reflect.JmiException;



    public  boolean add(FeatureMap FeatureMap, ClassifierMap ClassifierMap)  throws javax.jmi.reflect.JmiException;



    public  boolean remove(FeatureMap FeatureMap, ClassifierMap ClassifierMap)  throws javax.jmi.reflect.JmiException;


  }
