package org.omg.cwm.analysis.transformation;

/**
 * Transformation activity: the top of a transformation's execution, made of transformation steps,
 * with its creation date.
 */
public interface TransformationActivity
    extends org.omg.cwm.objectmodel.core.Subsystem
{
    public String getCreationDate()
        throws javax.jmi.reflect.JmiException;

    public void setCreationDate(String newValue)
        throws javax.jmi.reflect.JmiException;

    public java.util.Collection getStep()
        throws javax.jmi.reflect.JmiException;

}
