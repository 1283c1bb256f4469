package org.omg.cwm.foundation.typemapping;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * TypeMapping maps all source Classifiers to all
 * corresponding target Classifiers.
 */
public interface TypeMappingClass extends RefClass {

  /**
   * Create a new instance of TypeMapping
   * with all mandatory attributes and
   * default values set.
   *  
   */
  TypeMapping createTypeMapping();

  /**
   * Create a new instance of TypeMapping
   * with all mandatory attributes and
   * default values set.
   *  
   */
  TypeMapping createTypeMapping(String name, VisibilityKind visibility, boolean isAbstract, boolean isLeaf) throws JmiException;
            
}
