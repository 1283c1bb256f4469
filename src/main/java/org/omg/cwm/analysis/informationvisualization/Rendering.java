package org.omg.cwm.analysis.informationvisualization;

/**
 * Rendering: a way to present a rendered object (file, URL, action, formula), owned by a
 * classifier and used by rendered objects, some of which take it as their default.
 */
public interface Rendering
    extends org.omg.cwm.objectmodel.core.Feature
{
    public org.omg.cwm.foundation.expressions.ExpressionNode getFormula()
        throws javax.jmi.reflect.JmiException;

    public void setFormula(org.omg.cwm.foundation.expressions.ExpressionNode newValue)
        throws javax.jmi.reflect.JmiException;

    public java.lang.String getAction()
        throws javax.jmi.reflect.JmiException;

    public void setAction(java.lang.String newValue)
        throws javax.jmi.reflect.JmiException;

    public java.lang.String getFileName()
        throws javax.jmi.reflect.JmiException;

    public void setFileName(java.lang.String newValue)
        throws javax.jmi.reflect.JmiException;

    public java.lang.String getType()
        throws javax.jmi.reflect.JmiException;

    public void setType(java.lang.String newValue)
        throws javax.jmi.reflect.JmiException;

    public java.lang.String getUrl()
        throws javax.jmi.reflect.JmiException;

    public void setUrl(java.lang.String newValue)
        throws javax.jmi.reflect.JmiException;

    public java.util.Collection getRenderedObject()
        throws javax.jmi.reflect.JmiException;

    public java.util.Collection getDefaultedRenderedObject()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.analysis.informationvisualization.RenderedObjectSet getRenderedObjectSet()
        throws javax.jmi.reflect.JmiException;

    public void setRenderedObjectSet(org.omg.cwm.analysis.informationvisualization.RenderedObjectSet newValue)
        throws javax.jmi.reflect.JmiException;

}
