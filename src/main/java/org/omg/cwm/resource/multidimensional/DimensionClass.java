package org.omg.cwm.resource.multidimensional;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Factory for Dimension instances within its package.
 */
public interface DimensionClass extends javax.jmi.reflect.RefClass {

  /**Create a 'Dimension' with no initial values.*/
  org.omg.cwm.resource.multidimensional.Dimension createDimension();

  /**Create a 'Dimension' with the given initial values.*/
  org.omg.cwm.resource.multidimensional.Dimension createDimension(String name, VisibilityKind visibility, boolean isAbstract ) throws JmiException;

}
