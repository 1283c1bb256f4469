package org.omg.cwm.analysis.transformation;

/**
 * Classifier-feature map: maps between classifiers and features inside a classifier map, in the
 * direction that classifierToFeature gives.
 */
public interface ClassifierFeatureMap
    extends org.omg.cwm.objectmodel.core.ModelElement
{
    public org.omg.cwm.objectmodel.core.ProcedureExpression getFunction()
        throws javax.jmi.reflect.JmiException;

    public void setFunction(org.omg.cwm.objectmodel.core.ProcedureExpression newValue)
        throws javax.jmi.reflect.JmiException;

    public String getFunctionDescription()
        throws javax.jmi.reflect.JmiException;

    public void setFunctionDescription(String newValue)
        throws javax.jmi.reflect.JmiException;

    public boolean isClassifierToFeature()
        throws javax.jmi.reflect.JmiException;

    public void setClassifierToFeature(boolean newValue)
        throws javax.jmi.reflect.JmiException;

    public java.util.Collection getClassifier()
        throws javax.jmi.reflect.JmiException;

    public java.util.Collection getFeature()
        throws javax.jmi.reflect.JmiException;

    public ClassifierMap getClassifierMap()
        throws javax.jmi.reflect.JmiException;

    public void setClassifierMap(ClassifierMap newValue)
        throws javax.jmi.reflect.JmiException;

}
