/*
 * Class proxy for OrdinalAttribute: a JMI RefClass that creates instances either with no arguments
 * or with every feature supplied at once.
 */
package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.ChangeableKind;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.Multiplicity;
import org.omg.cwm.objectmodel.core.OrderingKind;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface OrdinalAttributeClass extends RefClass {

  public OrdinalAttribute createOrdinalAttribute();

  /**
   * The inherited attribute settings from the core object model come first in the parameter list,
   * followed by the two ordinal ones, isCyclic and orderingType.
   */
  public OrdinalAttribute createOrdinalAttribute(String name, VisibilityKind visibility, ScopeKind targetScope, ChangeableKind changeability, Multiplicity multiplicity, OrderingKind ordering, ScopeKind ownerScope, Expression initialValue, boolean isCyclic, OrderType orderingType)
                                           throws JmiException;

}
