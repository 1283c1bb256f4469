/*
 * Declares the factory for View instances. It extends the reflective class interface with a
 * no-argument creator and one that takes name, visibility, both view flags, a synthetic flag and
 * the query expression.
 */
package org.omg.cwm.resource.relational;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.foundation.datatypes.QueryExpression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface ViewClass extends RefClass {
	// create instance of View
	public View createView();

	// create instance of View
	public View createView(String Name, VisibilityKind Visibility,
			boolean ReadOnly, boolean CheckOption, boolean IsSynthetic,
			QueryExpression QueryExpression) throws JmiException;

}
