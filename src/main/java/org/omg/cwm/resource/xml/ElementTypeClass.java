/*
 * Declares the class proxy that creates element types, either with defaults or with name,
 * visibility and abstractness given; only the argument form declares JmiException.
 */
package org.omg.cwm.resource.xml;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface ElementTypeClass
	extends RefClass
{
	
	ElementType createElementType()
		;
	
	ElementType createElementType(String name, VisibilityKind visibility, boolean isAbstract)
		throws JmiException;
	
}
