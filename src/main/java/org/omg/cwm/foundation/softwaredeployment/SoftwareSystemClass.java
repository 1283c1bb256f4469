/*
 * Declares the class proxy that creates SoftwareSystem instances, either with no arguments or with
 * name, visibility, specification flag, type, subtype, supplier and version given at once.
 */
package org.omg.cwm.foundation.softwaredeployment;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Class proxy creating SoftwareSystem instances.
 */

public interface SoftwareSystemClass 
   extends RefClass
{
	public SoftwareSystem createSoftwareSystem();	
		
	/**
	 * The last four arguments line up with the type, subtype, supplier and version attributes that
	 * SoftwareSystem declares getters and setters for.
	 */
	public SoftwareSystem createSoftwareSystem(
		java.lang.String name,
		VisibilityKind visibility,
		boolean isSpecification,
		java.lang.String type,
		java.lang.String subtype,
		java.lang.String supplier,
		java.lang.String version
	)
	throws JmiException;
	
}
