/*
 * Factory for DataObjectSet instances: created either without arguments or initialized with a name
 * and a visibility kind.
 */
package org.omg.cwm.analysis.transformation;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface DataObjectSetClass extends RefClass{

	public DataObjectSet createDataObjectSet();

	public DataObjectSet createDataObjectSet(String name, VisibilityKind visibility) throws JmiException;

}
