/*
 * Declares the writeReplace hook that Java serialization calls to substitute another object.
 */
package com.sap.engine.services.ejb3.runtime;

import java.io.ObjectStreamException;

public interface ReplaceableProxy {
	public Object writeReplace() throws ObjectStreamException;
}
