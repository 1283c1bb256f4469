package com.sap.engine.services.ejb3.model.builders.annotation.bcaextension;

import java.lang.reflect.Modifier;

import com.sap.lib.javalang.element.FieldInfo;

/**
 * It helps to identify all fields of the class. If the bean class declares a field with the 
 * same name as a private field of a superclass, in order to force this 
 * kind of entities (public/protected/package fields and the private ones) to have unique ID,
 * the class which declares the field is added as a prefix of the private fields.
 */
public class FieldIdentifier extends MemberIdentifier {

	public FieldIdentifier(FieldInfo field) {
		super(getFieldID(field));
	}

	/**
	 * Returns the bare name for non-private fields and "OwnerClassName:name" for private ones, so
	 * a subclass field named "x" and a superclass private "x" get different IDs.
	 */
	public static final String getFieldID(FieldInfo field) {
		String id = "";
		boolean isPrivate = (field.getModifiers() & Modifier.PRIVATE) != 0;
		if (isPrivate) {
			// In order to force this kind of entities (public/protected and the private ones) to have unique ID, 
			// if the bean class declares a field with the same name as a private field of a superclass, 
			// the class which declares the field is added as a prefix of the private fields.  
			id += field.getOwner().getName() + ":";
		}
		// Non-private fields with the same name share an ID, so only the first one met (the most
		// derived class) is recorded.
		id += field.getName();		
		return id;
	}
	
}
