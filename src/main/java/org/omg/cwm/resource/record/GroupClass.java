/*
 * Factory contract for groups, creating them either empty or with a name, visibility and abstract
 * flag.
 */
package org.omg.cwm.resource.record;

public interface GroupClass
	extends javax.jmi.reflect.RefClass {
	/** Constructors */
    public Group createGroup ();
	public Group createGroup (String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isAbstract)  throws javax.jmi.reflect.JmiException;
}
