package com.sap.tc.jtools.jlinee.lib.javaelements;

import com.sap.tc.jtools.jlint.javaelements.ClassInterface;

/**
 *	Extension of ClassInterface that allows looking up
 *	inherited and overloaded fields or methods.
 */
public interface IType extends ClassInterface {
	/**
	 * Parameters are source-style type names; the array must be non-null, an empty array selects a
	 * no-argument method.
	 */
	public IMethod getMethod(String signature, String[] parameters);
	public IMethod getInheritedMethod(String signature, String[] parameters);
	public IMethod getConstructor(String[] parameters);
	public IField getField(String fieldname);
	public IField getInheritedField(String fieldname);
	public boolean implementsInterface(String superInterface);
	/**
	 * @return a comma separated list of all missing super types or
	 * 		   null if no super type is missing
	 */
	public String getMissingSuperTypes();
	
	/**
	 * @return If there are missing classes in this type's superclass hierarchy,
	 * 		 the first missing superclass is returned. Otherwise null is returned.
	 */
	public String getFirstMissingSuperClass();
	
	public boolean extendsClass(String superClass);
}
