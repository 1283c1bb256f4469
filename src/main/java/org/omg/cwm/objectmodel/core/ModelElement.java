package org.omg.cwm.objectmodel.core;

/**
 * CWM core element: name, visibility, owning namespace and the related dependencies, constraints
 * and imports. Every accessor may throw JmiException.
 */
public interface ModelElement extends Element {
/**
	 A name associated with the ModelElement.
 
*/
	public java.lang.String getName()throws javax.jmi.reflect.JmiException;

	/**
	 * Sets the name returned by getName.
	 */
	public void setName(java.lang.String newName)
			throws javax.jmi.reflect.JmiException;


/**
	 A value that indicates the visibility of a ModelElement.
 
*/
	public org.omg.cwm.objectmodel.core.VisibilityKind getVisibility()throws javax.jmi.reflect.JmiException;

	/**
	 * Sets the value returned by getVisibility.
	 */
	public void setVisibility(org.omg.cwm.objectmodel.core.VisibilityKind newVisibility)
			throws javax.jmi.reflect.JmiException;


/**
	 The Dependency elements that depend on a ModelElement.
 
*/
	public java.util.Collection getClientDependency()throws javax.jmi.reflect.JmiException;


/**
	 The collection of Constraints attached to the ModelElement.
 
*/
	public java.util.Collection getConstraint()throws javax.jmi.reflect.JmiException;


/**
	 The set of all ElementImports in which the ModelElement is
imported.
 
*/
	public java.util.Collection getImporter()throws javax.jmi.reflect.JmiException;


/**
	 A namespace that owns the ModelElement
 
*/
	public org.omg.cwm.objectmodel.core.Namespace getNamespace()throws javax.jmi.reflect.JmiException;

	/**
	 * Sets the owning namespace.
	 */
	public void setNamespace(org.omg.cwm.objectmodel.core.Namespace newNamespace)
			throws javax.jmi.reflect.JmiException;

}
