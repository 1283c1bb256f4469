package com.sap.ip.mmr.generate.javamodel;

/**
 * A Java element can be any of a compilation unit, a type, a field, a method,
 * a package, a constant, an import ...
 * Elements have unique qualified names.
 */
public interface IJavaElement {
	/**
	 * @return unique name of element including all parent elements
	 * Example: 	
	 *          com.sap.model
	 * 		    com.sap.model.Element
	 * 			com.sap.model.Element.name
	 */
	public String getQualifiedName();
	
	/**
	 * @return	string representation of the element
	 */
	public String toString();
	
}
