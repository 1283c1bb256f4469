/*
 * Holds a JNDI Reference and returns it unchanged from getReference, including null if the
 * constructor received null.
 */
package com.sap.engine.services.jndi;

import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.Referenceable;

public class ReferenceableImpl implements Referenceable {

	Reference reference = null;

	public ReferenceableImpl(Reference ref) {
		reference = ref;
	}

	public Reference getReference() throws NamingException {
		return reference;
	}
}
