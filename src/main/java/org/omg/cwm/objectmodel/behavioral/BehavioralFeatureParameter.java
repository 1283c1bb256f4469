/*
 * Declares the reflective association that links each behavioral feature to its parameters,
 * offering a link test, navigation from either end, and link addition and removal, all of which
 * can throw JmiException.
 */
package org.omg.cwm.objectmodel.behavioral;

/**
*
* M1 association between behavioral features and their parameters.
*
**/
public interface BehavioralFeatureParameter
extends javax.jmi.reflect.RefAssociation {

    public boolean exists(org.omg.cwm.objectmodel.behavioral.BehavioralFeature behavioralFeature, org.omg.cwm.objectmodel.behavioral.Parameter parameter)
throws javax.jmi.reflect.JmiException;

    /**
     * Navigating from a parameter yields a single behavioral feature.
     */
    public org.omg.cwm.objectmodel.behavioral.BehavioralFeature getBehavioralFeature(org.omg.cwm.objectmodel.behavioral.Parameter parameter)
throws javax.jmi.reflect.JmiException;

    /**
     * Navigating from a feature yields a List of its parameters.
     */
    public java.util.List getParameter(org.omg.cwm.objectmodel.behavioral.BehavioralFeature behavioralFeature)
throws javax.jmi.reflect.JmiException;

    public boolean add(org.omg.cwm.objectmodel.behavioral.BehavioralFeature behavioralFeature, org.omg.cwm.objectmodel.behavioral.Parameter parameter)
throws javax.jmi.reflect.JmiException;

    public boolean remove(org.omg.cwm.objectmodel.behavioral.BehavioralFeature behavioralFeature, org.omg.cwm.objectmodel.behavioral.Parameter parameter)
throws javax.jmi.reflect.JmiException;

}
