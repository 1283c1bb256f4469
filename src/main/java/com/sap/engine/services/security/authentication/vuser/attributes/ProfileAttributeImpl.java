/*
 * Holds one profile attribute, made of a namespace, a name and a list of string values. A null or
 * empty namespace is replaced by a fixed default. The name and values are stored as given, the
 * list by reference.
 */
package com.sap.engine.services.security.authentication.vuser.attributes;

import com.sap.engine.interfaces.security.auth.vuser.ProfileAttribute;

import java.util.List;

public class ProfileAttributeImpl implements ProfileAttribute {

	private static final long serialVersionUID = 1L;
	private String namespace;
	private String name;
	private List<String> values;
	
	public ProfileAttributeImpl(String namespace, String name, List<String> values) {
		// A null or zero-length namespace falls back to "com.sap.security.core.usermanagement", so
		// getNamespace never returns null or an empty string. A name or values of null is kept as
		// null.
		if (namespace == null || namespace.length() == 0)
			this.namespace = "com.sap.security.core.usermanagement";
		else
			this.namespace = namespace;
		this.name = name;
		this.values = values;
	}

	public String getNamespace() {		
		return namespace;
	}

	public String getName() {
		return name;
	}

	public List<String> getValues() {
		return values;
	}

	public String toString(){
		return "Name="+name+", Namespace="+namespace+", Values: "+values;
	}
}
