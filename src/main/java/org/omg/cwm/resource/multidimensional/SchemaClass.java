/*
 * Declares the class proxy that creates Schema instances, either empty or with a name and
 * visibility.
 */
package org.omg.cwm.resource.multidimensional;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface SchemaClass extends RefClass {
	Schema createSchema();

	Schema createSchema(String name, VisibilityKind visibility)
			throws JmiException;
}
