/*
 * Factory interface for Component instances, which are created either empty or with a name,
 * visibility and abstract flag.
 */
package org.omg.cwm.foundation.softwaredeployment;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface ComponentClass extends RefClass {
	public Component createComponent(String name, VisibilityKind visibility, boolean isAbstract) throws JmiException;
	public Component createComponent();
}
