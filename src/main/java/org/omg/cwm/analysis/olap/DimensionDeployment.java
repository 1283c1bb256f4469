package org.omg.cwm.analysis.olap;

/**
 * Physical deployment of a hierarchy level association or value-based hierarchy: the structure
 * maps (list of values, immediate parent) that implement it, within a deployment group.
 */
public interface DimensionDeployment
    extends org.omg.cwm.objectmodel.core.MOFClass
{
    public HierarchyLevelAssociation getHierarchyLevelAssociation()
        throws javax.jmi.reflect.JmiException;

    public void setHierarchyLevelAssociation(HierarchyLevelAssociation newValue)
        throws javax.jmi.reflect.JmiException;

    public ValueBasedHierarchy getValueBasedHierarchy()
        throws javax.jmi.reflect.JmiException;

    public void setValueBasedHierarchy(ValueBasedHierarchy newValue)
        throws javax.jmi.reflect.JmiException;

    public java.util.Collection getStructureMap()
        throws javax.jmi.reflect.JmiException;

    public StructureMap getListOfValues()
        throws javax.jmi.reflect.JmiException;

    public void setListOfValues(StructureMap newValue)
        throws javax.jmi.reflect.JmiException;

    public StructureMap getImmediateParent()
        throws javax.jmi.reflect.JmiException;

    public void setImmediateParent(StructureMap newValue)
        throws javax.jmi.reflect.JmiException;

    public DeploymentGroup getDeploymentGroup()
        throws javax.jmi.reflect.JmiException;

    public void setDeploymentGroup(DeploymentGroup newValue)
        throws javax.jmi.reflect.JmiException;

}
