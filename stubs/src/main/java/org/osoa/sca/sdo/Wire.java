/*
 * Stand-in for the SCA assembly model (data object interfaces generated from the SCA schemas, not
 * in the tree): a wire of a composite from a reference to a service. Only the members the SCA
 * interfaces and runtime call.
 */
package org.osoa.sca.sdo;

/** A wire of a composite from a reference to a service. */
public interface Wire {

	/** The source reference, as component/reference. */
	String getSource();

	/** The target service, as component/service. */
	String getTarget();
}
