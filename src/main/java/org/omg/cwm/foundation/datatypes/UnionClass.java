package org.omg.cwm.foundation.datatypes;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 *
 * Generated class.
 */
public interface UnionClass extends RefClass {

  /**
   * Creates an instance of this class using the default constructor.
   */
  public Union createUnion();

  /**
   * Creates an instance of this class using a special constructor.
   */
  public Union createUnion(String name, VisibilityKind visibility, boolean isAbstract) throws JmiException;

}
