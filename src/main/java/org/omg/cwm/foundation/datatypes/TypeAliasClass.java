package org.omg.cwm.foundation.datatypes;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * (From DataTypes) A TypeAlias is a DataType that is used to name a specific type. It is normally used within a Package over which different versions of a Classifier might exist. For each version of the Classifier, a new version of the TypeAlias would be created by moving the alias from old to new Classifier. It is thus a means for defining a coarse grained and global type safe name space in a model.
 */
public interface TypeAliasClass extends RefClass {

  /**
   * Factory for TypeAlias instances, created either with no attribute values set or with a name,
   * visibility and abstract flag.
   */
  public TypeAlias createTypeAlias();
  public TypeAlias createTypeAlias(String name, VisibilityKind visibility, boolean isAbstract) throws JmiException;

}
