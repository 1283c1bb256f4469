/*
 * Declares an ordinal categorical attribute that adds a cyclic flag and an OrderType, each read
 * and written through accessors that may throw JmiException.
 */
package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.JmiException;

public interface OrdinalAttribute extends CategoricalAttribute {
  public boolean isCyclic() throws JmiException;
  public void setCyclic(boolean isCyclic) throws JmiException;

  public OrderType getOrderingType() throws JmiException;
  public void setOrderingType(OrderType orderingType) throws JmiException;

}
