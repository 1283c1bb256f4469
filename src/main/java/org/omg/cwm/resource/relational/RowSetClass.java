/*
 * Class proxy for row sets. It creates one with no arguments, or with a name and visibility, a
 * form that may throw JmiException.
 */
package org.omg.cwm.resource.relational;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface RowSetClass extends RefClass {
  public RowSet createRowSet();

  public RowSet createRowSet(String name, VisibilityKind visibility)
      throws JmiException;

}
