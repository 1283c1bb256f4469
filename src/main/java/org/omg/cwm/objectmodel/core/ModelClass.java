package org.omg.cwm.objectmodel.core;

import javax.jmi.reflect.JmiException;

/**
Class proxy for elements of type <code>Model</code>.
*/
public interface ModelClass
  extends javax.jmi.reflect.RefClass
{

/**
 @param name
 @param visibility
 @throws JmiException
*/
  public org.omg.cwm.objectmodel.core.Model createModel(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility)
     throws JmiException;

  /**
   * Creates a Model with no name or visibility set. Callers fill in the attributes afterwards.
   */
  public org.omg.cwm.objectmodel.core.Model createModel()
     ;

}
