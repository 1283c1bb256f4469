package org.omg.cwm.analysis.olap;

/**
 * An OLAP dimension: an ordered set of members, organized by its hierarchies and member
 * selections, and used by cubes through cube dimension associations.
 */
public interface Dimension
    extends org.omg.cwm.objectmodel.core.MOFClass
{
    public boolean isTime()
        throws javax.jmi.reflect.JmiException;

    public void setTime(boolean newValue)
        throws javax.jmi.reflect.JmiException;

    public boolean isMeasure()
        throws javax.jmi.reflect.JmiException;

    public void setMeasure(boolean newValue)
        throws javax.jmi.reflect.JmiException;

    public java.util.Collection getHierarchy()
        throws javax.jmi.reflect.JmiException;

    public java.util.Collection getMemberSelection()
        throws javax.jmi.reflect.JmiException;

    public java.util.Collection getCubeDimensionAssociation()
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.analysis.olap.Hierarchy getDisplayDefault()
        throws javax.jmi.reflect.JmiException;

    public void setDisplayDefault(org.omg.cwm.analysis.olap.Hierarchy newValue)
        throws javax.jmi.reflect.JmiException;

    public org.omg.cwm.analysis.olap.Schema getSchema()
        throws javax.jmi.reflect.JmiException;

    public void setSchema(org.omg.cwm.analysis.olap.Schema newValue)
        throws javax.jmi.reflect.JmiException;

}
