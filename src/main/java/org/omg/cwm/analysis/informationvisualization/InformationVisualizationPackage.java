package org.omg.cwm.analysis.informationvisualization;

/**
 * Package proxy of the InformationVisualization package: the class proxies of rendered objects and
 * renderings, their associations and the packages it depends on.
 */
public interface InformationVisualizationPackage
    extends javax.jmi.reflect.RefPackage
{
    public org.omg.cwm.foundation.expressions.ExpressionsPackage getExpressions()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.objectmodel.core.CorePackage getCore()
        throws javax.jmi.reflect.JmiException;

    public RenderedObjectClass getRenderedObject()
        throws javax.jmi.reflect.JmiException;

    public RenderedObjectSetClass getRenderedObjectSet()
        throws javax.jmi.reflect.JmiException;

    public RenderingClass getRendering()
        throws javax.jmi.reflect.JmiException;

    public XslrenderingClass getXslrendering()
        throws javax.jmi.reflect.JmiException;

    public CompositesReferenceComponents getCompositesReferenceComponents()
        throws javax.jmi.reflect.JmiException;

    public RenderedObjectsReferenceRenderings getRenderedObjectsReferenceRenderings()
        throws javax.jmi.reflect.JmiException;

    public RenderedObjectsReferenceDefaultRendering getRenderedObjectsReferenceDefaultRendering()
        throws javax.jmi.reflect.JmiException;

    public RenderedObjectsReferenceModelElement getRenderedObjectsReferenceModelElement()
        throws javax.jmi.reflect.JmiException;

    public NeighborsReferenceNeighbors getNeighborsReferenceNeighbors()
        throws javax.jmi.reflect.JmiException;

    public RenderedObjectSetOwnsRenderedObjects getRenderedObjectSetOwnsRenderedObjects()
        throws javax.jmi.reflect.JmiException;

    public RenderedObjectSetOwnsRenderings getRenderedObjectSetOwnsRenderings()
        throws javax.jmi.reflect.JmiException;

}
