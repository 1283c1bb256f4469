package org.omg.cwm.foundation.datatypes;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.DataType;

/**
 * (From DataTypes) A TypeAlias is a DataType that is used to name a specific type. It is normally used within a Package over which different versions of a Classifier might exist. For each version of the Classifier, a new version of the TypeAlias would be created by moving the alias from old to new Classifier. It is thus a means for defining a coarse grained and global type safe name space in a model.
 */
public interface TypeAlias extends DataType {

  /**
   * The Classifier for which this TypeAlias is named.
   */
  public Classifier getType() throws JmiException;
  /**
   * Replaces the Classifier this alias names; moving an alias to a new version of a Classifier is
   * done through this call.
   */
  public void setType(Classifier type) throws JmiException;

}
