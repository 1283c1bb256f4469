/*
 * Factory for unique constraints: one form creates an empty constraint, the other sets name,
 * visibility and deferrability and may throw JmiException.
 */
package org.omg.cwm.resource.relational;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;
import org.omg.cwm.resource.relational.enumerations.DeferrabilityType;

public interface UniqueConstraintClass extends RefClass {

  public UniqueConstraint createUniqueConstraint(String name, VisibilityKind visibility, DeferrabilityType deferrability) throws JmiException;

  public UniqueConstraint createUniqueConstraint();

}
