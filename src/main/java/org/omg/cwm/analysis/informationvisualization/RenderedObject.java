package org.omg.cwm.analysis.informationvisualization;

/**
 * Rendered object: a model element as it is presented, with its renderings (one the default), its
 * component, composite and neighbor rendered objects, and the set that holds it.
 */
public interface RenderedObject
    extends org.omg.cwm.objectmodel.core.MOFClass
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

    public java.util.Collection getRendering()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.analysis.informationvisualization.Rendering getDefaultRendering()
        throws javax.jmi.reflect.JmiException;

    public void setDefaultRendering(org.omg.cwm.analysis.informationvisualization.Rendering newValue)
        throws javax.jmi.reflect.JmiException;

    public java.util.Collection getComponent()
        throws javax.jmi.reflect.JmiException;

    public java.util.Collection getComposite()
        throws javax.jmi.reflect.JmiException;

    public java.util.Collection getNeighbor()
        throws javax.jmi.reflect.JmiException;

    public java.util.Collection getReferencingNeighbor()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.objectmodel.core.ModelElement getModelElement()
        throws javax.jmi.reflect.JmiException;

    public void setModelElement(org.omg.cwm.objectmodel.core.ModelElement newValue)
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.analysis.informationvisualization.RenderedObjectSet getRenderedObjectSet()
        throws javax.jmi.reflect.JmiException;

    public void setRenderedObjectSet(org.omg.cwm.analysis.informationvisualization.RenderedObjectSet newValue)
        throws javax.jmi.reflect.JmiException;

}
