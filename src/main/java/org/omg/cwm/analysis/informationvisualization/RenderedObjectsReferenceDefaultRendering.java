package org.omg.cwm.analysis.informationvisualization;

/**
 * Association between rendered objects and their default rendering.
 */
public interface RenderedObjectsReferenceDefaultRendering extends javax.jmi.reflect.RefAssociation {
    //********************
    /**
     * Checks whether the rendering is the default one for the renderedObject.
     *
     * @param fromEnd_defaultRendering org.omg.cwm.analysis.informationvisualization.Rendering
     * @param toEnd_defaultedRenderedObject org.omg.cwm.analysis.informationvisualization.RenderedObject
     *
     * @return boolean
     *
     * @throws javax.jmi.reflect.JmiException 
     */
    public boolean exists(
        org.omg.cwm.analysis.informationvisualization.Rendering fromEnd_defaultRendering,
        org.omg.cwm.analysis.informationvisualization.RenderedObject toEnd_defaultedRenderedObject)
        throws javax.jmi.reflect.JmiException;

    //********************
    /**
     * Returns the defaultRendering of the rendered object.
     *
     * @param fromEnd_defaultedRenderedObject org.omg.cwm.analysis.informationvisualization.RenderedObject
     *
     * @return org.omg.cwm.analysis.informationvisualization.Rendering
     *
     * @throws javax.jmi.reflect.JmiException 
     */
    public org.omg.cwm.analysis.informationvisualization.Rendering getDefaultRendering(
        org.omg.cwm.analysis.informationvisualization.RenderedObject fromEnd_defaultedRenderedObject)
        throws javax.jmi.reflect.JmiException;

    //********************
    /**
     * Returns all renderedObjects that use the specified rendering as default.
     *
     * @param fromEnd_defaultRendering org.omg.cwm.analysis.informationvisualization.Rendering
     *
     * @return java.util.Collection
     *
     * @throws javax.jmi.reflect.JmiException 
     */
    public java.util.Collection getDefaultedRenderedObject(
        org.omg.cwm.analysis.informationvisualization.Rendering fromEnd_defaultRendering)
        throws javax.jmi.reflect.JmiException;

    //********************
    /**
     * Links the rendering to the renderedObject using it as default.
     *
     * @param fromEnd_defaultRendering org.omg.cwm.analysis.informationvisualization.Rendering
     * @param toEnd_defaultedRenderedObject org.omg.cwm.analysis.informationvisualization.RenderedObject
     *
     * @return boolean
     *
     * @throws javax.jmi.reflect.JmiException 
     */
    public boolean add(
        org.omg.cwm.analysis.informationvisualization.Rendering fromEnd_defaultRendering,
        org.omg.cwm.analysis.informationvisualization.RenderedObject toEnd_defaultedRenderedObject)
        throws javax.jmi.reflect.JmiException;

    //********************
    /**
     * Unlinks the rendering and renderedObject.
     *
     * @param fromEnd_defaultRendering org.omg.cwm.analysis.informationvisualization.Rendering
     * @param toEnd_defaultedRenderedObject org.omg.cwm.analysis.informationvisualization.RenderedObject
     *
     * @return boolean
     *
     * @throws javax.jmi.reflect.JmiException 
     */
    public boolean remove(
        org.omg.cwm.analysis.informationvisualization.Rendering fromEnd_defaultRendering,
        org.omg.cwm.analysis.informationvisualization.RenderedObject toEnd_defaultedRenderedObject)
        throws javax.jmi.reflect.JmiException;
} // RenderedObjectsReferenceDefaultRendering
