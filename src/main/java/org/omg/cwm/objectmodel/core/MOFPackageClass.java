/*
 * Class proxy that creates MOFPackage instances, either empty or with a name and visibility,
 * possibly throwing JmiException.
 */
package org.omg.cwm.objectmodel.core;

import javax.jmi.reflect.RefClass;

public interface MOFPackageClass extends RefClass {
  
	public org.omg.cwm.objectmodel.core.MOFPackage createMOFPackage();

	public org.omg.cwm.objectmodel.core.MOFPackage createMOFPackage(String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility) throws javax.jmi.reflect.JmiException;
   
}
