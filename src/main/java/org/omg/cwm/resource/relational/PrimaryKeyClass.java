/*
 * Class-level factory for PrimaryKey objects, created either empty or with name, visibility and
 * deferrability set, the second form declaring JmiException.
 */
package org.omg.cwm.resource.relational;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;
import org.omg.cwm.resource.relational.enumerations.DeferrabilityType;

public  interface PrimaryKeyClass
 extends RefClass
{
	public  PrimaryKey createPrimaryKey();
	public PrimaryKey createPrimaryKey(String name, VisibilityKind visibility, DeferrabilityType deferrability)
		throws JmiException;
}
