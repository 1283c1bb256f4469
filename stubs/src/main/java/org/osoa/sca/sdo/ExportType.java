/*
 * Stand-in for the SCA assembly model (data object interfaces generated from the SCA schemas, not
 * in the tree): an export of a contribution. Only the members the SCA interfaces and runtime call.
 */
package org.osoa.sca.sdo;

/** An export of a contribution. */
public interface ExportType {

	String getNamespace();
}
