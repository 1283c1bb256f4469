/*
 * Stand-in for the SCA assembly model (data object interfaces generated from the SCA schemas, not
 * in the tree): an import of a contribution. Only the members the SCA interfaces and runtime call.
 */
package org.osoa.sca.sdo;

/** An import of a contribution. */
public interface ImportType {

	String getNamespace();

	/** The location of the contribution that exports the namespace. */
	String getLocation();
}
