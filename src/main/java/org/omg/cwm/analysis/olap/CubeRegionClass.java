package org.omg.cwm.analysis.olap;

import javax.jmi.reflect.JmiException;

/**
 * Factory for CubeRegion instances.
 */
public abstract interface CubeRegionClass extends javax.jmi.reflect.RefClass {
  /**
   * Creates an instance of CubeRegion.
   */
  public CubeRegion createCubeRegion();
  /**
   * Creates an instance of CubeRegion with the given attribute values.
   */
  public CubeRegion createCubeRegion(String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isAbstract, boolean isActive, boolean isLeaf) throws JmiException;
}
