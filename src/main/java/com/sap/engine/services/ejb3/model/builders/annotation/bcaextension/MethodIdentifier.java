package com.sap.engine.services.ejb3.model.builders.annotation.bcaextension;

import java.lang.reflect.Modifier;

import com.sap.lib.javalang.element.MethodInfo;

/**
 * It helps to identify all methods of the class. If the bean class declares a method with the 
 * same name/parameters as a private/static method of a superclass, in order to force this 
 * kind of entities (public/protected/package methods and the private/static ones) to have unique ID,
 * the class which declares the method is added as a prefix of the private/static methods.
 */
public class MethodIdentifier extends MemberIdentifier {

	public MethodIdentifier(MethodInfo method) {
		super(getMethodID(method));
	}

	/**
	 * Example: public foo(int, String) gives "foo(int, String)", while a private or static one
	 * declared in a.B gives "a.B:foo(int, String)". Non-private, non-static methods with equal
	 * name and parameters share an ID, which is how overriding is detected.
	 */
	public static final String getMethodID(MethodInfo method) {
		String id;
		boolean isPrivate = (method.getModifiers() & Modifier.PRIVATE) != 0;
		boolean isStatic = (method.getModifiers() & Modifier.STATIC) != 0;

		if (isPrivate || isStatic) {
			// The method is private or static. If the bean class declares a method with the same name 
			// as a private/static method of a superclass, in order to force this kind of entities 
			// (public/protected/package methods and the private/static ones) to have unique ID, 
			// the class which declares the method is added as a prefix of the private/static method.  
			id = method.getOwner().getName() + ":";  
		} else {
			id = "";
		}
		id += method.getName();		
		id += "(";
		// Parameters are joined with ", " and the return type is not part of the ID, so methods
		// differing only in return type collide.
		String[] params = method.getParameters();
		for (int i = 0; i < params.length; i++) {
			id += params[i];
			if (i != params.length - 1) {
				id += ", ";
			}
		}
		id += ")";
		return id;
	}	
}
