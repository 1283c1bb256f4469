/*
 * Declares a model element that links a child classifier to a parent classifier, with a getter and
 * setter for each end.
 */
package org.omg.cwm.objectmodel.relationships;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.ModelElement;

public interface Generalization extends ModelElement {
  public Classifier getChild() throws JmiException;

  public void setChild(Classifier child) throws JmiException;

  public Classifier getParent() throws JmiException;

  public void setParent(Classifier parent) throws JmiException;
}
