/*
 * Abstract object stream that hands its input to ObjectInputStream and leaves subclasses to accept
 * session and component execution context references.
 */
package com.sap.engine.interfaces.ejb.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public abstract class StatefulInstanceInputStream extends ObjectInputStream {

	public StatefulInstanceInputStream(InputStream in) throws IOException {
    super(in);
  }

	public abstract void setSessionContext(Object ref);
	public abstract void setComponentExecutionContext(Object ref);

}
