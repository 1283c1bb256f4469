/*
 * Factory for column values: one method creates an empty value, the other sets name, visibility
 * and value text.
 */
package org.omg.cwm.resource.relational;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface ColumnValueClass extends RefClass{
	public ColumnValue createColumnValue();
	public ColumnValue createColumnValue(
		String name,
		VisibilityKind visibility,
		String value
	) throws JmiException;
}
