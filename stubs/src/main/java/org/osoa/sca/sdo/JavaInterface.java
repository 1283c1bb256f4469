/*
 * Stand-in for the SCA assembly model (data object interfaces generated from the SCA schemas, not
 * in the tree): a Java interface of a service or reference (interface.java). Only the members the
 * SCA interfaces and runtime call.
 */
package org.osoa.sca.sdo;

/** A Java interface of a service or reference (interface.java). */
public interface JavaInterface extends Interface {

	/** The name of the Java interface. */
	String getInterface();

	void setInterface(String anInterface);

	/** The name of the Java callback interface; null when there is none. */
	String getCallbackInterface();
}
