/*
 * Declares a serializable type whose writeReplace hook picks the object actually written.
 */
package com.sap.engine.services.ejb.session.stateless_sp5;

import java.io.ObjectStreamException;
import java.io.Serializable;

public interface ProxySerializationIntf extends Serializable {
  abstract Object writeReplace() throws ObjectStreamException; 
}
