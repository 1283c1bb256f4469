/*
 * Declares a data-mining category as a model element with a display string, an owning category
 * property and an untyped value, each readable and writable.
 */
package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.ModelElement;

public interface Category extends ModelElement {
   String getDisplayValue() throws JmiException;

   void setDisplayValue(String displayValue) throws JmiException;

   CategoryProperty getProperty() throws JmiException;

   void setProperty(CategoryProperty property) throws JmiException;

   Object getValue() throws JmiException;

   void setValue(Object value) throws JmiException;
}
