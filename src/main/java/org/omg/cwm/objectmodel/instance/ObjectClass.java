/*
 * Factory for Object instances, created either blank or with a name and visibility.
 */
package org.omg.cwm.objectmodel.instance;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface ObjectClass extends RefClass {
  public Object createObject();
  public Object createObject(String name, VisibilityKind visibility) throws JmiException;
}
