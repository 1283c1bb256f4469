package org.omg.cwm.resource.relational;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Class proxy for creating NamedColumnSet instances, extending the reflective RefClass.
 */
public interface NamedColumnSetClass
   extends RefClass
{
   /**
    * Creates instance of org.omg.cwm.resource.relational.NamedColumnSet with default values.
    */
   public NamedColumnSet createNamedColumnSet();
   /**
    * Creates instance of org.omg.cwm.resource.relational.NamedColumnSet with the parameter values.
    */
   public NamedColumnSet createNamedColumnSet(final java.lang.String name, final VisibilityKind visibility, final boolean isAbstract)
      throws JmiException;
} // NamedColumnSetClass
