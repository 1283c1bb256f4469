/*
 * Stand-in for the SCA assembly model (data object interfaces generated from the SCA schemas, not
 * in the tree): the override options of a promoted reference. Only the members the SCA interfaces
 * and runtime call.
 */
package org.osoa.sca.sdo;

/** The override options of a promoted reference. */
public interface OverrideOptions {
}
