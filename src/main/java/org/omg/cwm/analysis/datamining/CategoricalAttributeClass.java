/*
 * Declares the class proxy that creates categorical attributes, either with no values or with
 * name, visibility, owner scope, changeability, multiplicity, ordering, target scope and initial
 * value given at once; the second creator may throw JmiException.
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

public interface CategoricalAttributeClass extends RefClass {

  public CategoricalAttribute createCategoricalAttribute();

  public CategoricalAttribute createCategoricalAttribute(String name, VisibilityKind visibility, ScopeKind ownerScope, ChangeableKind changeability, Multiplicity multiplicity, OrderingKind ordering, ScopeKind targetScope, Expression initialValue) throws JmiException;
}
