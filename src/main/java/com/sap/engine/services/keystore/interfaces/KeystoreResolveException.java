/*
 * ObjectStreamException carrying the view alias as message and the failure as cause.
 */
package com.sap.engine.services.keystore.interfaces;

import java.io.ObjectStreamException;

class KeystoreResolveException extends ObjectStreamException {

	private static final long serialVersionUID = -7074467294581239682L;

	KeystoreResolveException(String alias, Exception e) {
		super(alias);
		initCause(e);
	}

}
