/*
 * Factory for categories: one method builds a bare one, the other sets name, visibility, display
 * value, property and value.
 */
package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface CategoryClass extends RefClass {
   Category createCategory();

   Category createCategory(String name, VisibilityKind visibility, String displayValue, CategoryProperty property, Object value) throws JmiException;
}
