/*
 * Declares the class proxy that creates Generalization instances, either with defaults or with a
 * given name and visibility.
 */
package org.omg.cwm.objectmodel.relationships;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface GeneralizationClass extends RefClass {
  public Generalization createGeneralization();

  public Generalization createGeneralization(String name, VisibilityKind visibility)
      throws JmiException;
}
