package org.omg.cwm.analysis.olap;

/**
 * Cube is a composite collection of cube region, dimension, and dimension associations.
 * 
 */
public interface CubeClass
    extends javax.jmi.reflect.RefClass
{
    /**
     * Creates an instance of the refClass Cube.
     * 
     */
    Cube createCube();

    /**
     * Creates an instance of Cube.
     * 
     */
    public Cube createCube(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isRoot, boolean isLeaf)
        throws javax.jmi.reflect.JmiException
    ;

}
