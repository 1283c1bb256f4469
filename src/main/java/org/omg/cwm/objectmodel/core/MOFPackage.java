/*
 * A namespace that additionally exposes its imported elements.
 */
package org.omg.cwm.objectmodel.core;

public interface MOFPackage extends org.omg.cwm.objectmodel.core.Namespace{
  
	public java.util.Collection getImportedElement()
		throws javax.jmi.reflect.JmiException;

}
