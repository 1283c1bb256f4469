package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Factory for CategoryHierarchy instances.
 */
public interface CategoryHierarchyClass extends RefClass{
   /*
    * This method returns a new created instance of CategoryHierarchy.
    */
   public CategoryHierarchy createCategoryHierarchy();
   /*
    * This method returns a new created instance of CategoryHierarchy.
    * @param      name
    * @param      visibility
    * @param      isAbstract
    */
   public CategoryHierarchy createCategoryHierarchy(
      String name,
      VisibilityKind visibility,
      boolean isAbstract)
      throws JmiException;
}
