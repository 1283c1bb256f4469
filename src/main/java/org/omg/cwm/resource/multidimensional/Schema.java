/*
 * Declares a MOF package for multidimensional schemas, exposing their dimensioned-object and
 * dimension collections.
 */
package org.omg.cwm.resource.multidimensional;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.MOFPackage;

public interface Schema extends MOFPackage {
	Collection getDimensionedObject() throws JmiException;

	Collection getDimension() throws JmiException;
}
