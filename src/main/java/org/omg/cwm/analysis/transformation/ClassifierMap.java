package org.omg.cwm.analysis.transformation;

/**
 * Classifier map: maps source classifiers to target classifiers within a transformation map, and
 * owns the feature maps and classifier-feature maps that refine it.
 */
public interface ClassifierMap
    extends org.omg.cwm.objectmodel.core.Namespace
{
    public org.omg.cwm.objectmodel.core.ProcedureExpression getFunction()
        throws javax.jmi.reflect.JmiException;

    public void setFunction(org.omg.cwm.objectmodel.core.ProcedureExpression value)
        throws javax.jmi.reflect.JmiException;

    public String getFunctionDescription()
        throws javax.jmi.reflect.JmiException;

    public void setFunctionDescription(String value)
        throws javax.jmi.reflect.JmiException;

    public java.util.Collection getSource()
        throws javax.jmi.reflect.JmiException;

    public java.util.Collection getTarget()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.objectmodel.core.Namespace getTransformationMap()
        throws javax.jmi.reflect.JmiException;

    public void setTransformationMap(org.omg.cwm.objectmodel.core.Namespace elem)
        throws javax.jmi.reflect.JmiException;

    public java.util.Collection getFeatureMap()
        throws javax.jmi.reflect.JmiException;

    public java.util.Collection getCfMap()
        throws javax.jmi.reflect.JmiException;

}
