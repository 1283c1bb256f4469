package org.omg.cwm.foundation.datatypes;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.DataType;

/**
 * An enumeration is a complete list of names, called "literals," that represent
 * logical values. Enumerations may be ordered. An attribute of type
 * Enumeration represents an association to any element of the complete list of
 * the enumeration.
 */

public interface Enumeration extends DataType {
  /**
   * Reports whether the order of the literals is significant.
   */
  public boolean isOrdered() throws JmiException;

  public void setOrdered(boolean isOrdered) throws JmiException;

  /**
   * Returns the literals of this enumeration.
   */
  public Collection getLiteral() throws JmiException;
}
