package org.omg.cwm.analysis.transformation;

/**
 * Transformation: turns a set of source objects into a set of target objects by its function;
 * transformations are used by transformation tasks.
 */
public interface Transformation
    extends org.omg.cwm.objectmodel.core.Namespace
{
    public org.omg.cwm.objectmodel.core.ProcedureExpression getFunction()
        throws javax.jmi.reflect.JmiException;

    public void setFunction(org.omg.cwm.objectmodel.core.ProcedureExpression newValue)
        throws javax.jmi.reflect.JmiException;

    public String getFunctionDescription()
        throws javax.jmi.reflect.JmiException;

    public void setFunctionDescription(String newValue)
        throws javax.jmi.reflect.JmiException;

    public boolean isPrimary()
        throws javax.jmi.reflect.JmiException;

    public void setPrimary(boolean newValue)
        throws javax.jmi.reflect.JmiException;

    public java.util.Collection getSource()
        throws javax.jmi.reflect.JmiException;

    public java.util.Collection getTarget()
        throws javax.jmi.reflect.JmiException;

    public java.util.Collection getUse()
        throws javax.jmi.reflect.JmiException;

}
