/*
 * Declares the JMI class proxy that makes DimensionedObject instances, either with no arguments or
 * with eight Attribute properties given at creation.
 */
package org.omg.cwm.resource.multidimensional;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.ChangeableKind;
import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.Multiplicity;
import org.omg.cwm.objectmodel.core.OrderingKind;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface DimensionedObjectClass extends
                                  RefClass
{
	public DimensionedObject createDimensionedObject();

	/**
	 * Arguments follow the fixed order from name through initialValue, and any failure is reported
	 * as JmiException.
	 */
	public DimensionedObject createDimensionedObject(
	         String name, VisibilityKind visibility,
	         ScopeKind ownerScope, ChangeableKind changeability,
	         Multiplicity multiplicity, OrderingKind ordering,
	         ScopeKind targetScope, Expression initialValue)
	         throws JmiException;

}
