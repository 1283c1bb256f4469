/*
 * Declares the factory for cube-dimension association objects, with a no-argument creator and one
 * that takes a name, a visibility and a persistence flag.
 */
package org.omg.cwm.analysis.olap;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface CubeDimensionAssociationClass extends RefClass {
	public CubeDimensionAssociation createCubeDimensionAssociation();
	public CubeDimensionAssociation createCubeDimensionAssociation(
		String name,
		VisibilityKind visibility,
		boolean ispersistent) throws JmiException;
}
