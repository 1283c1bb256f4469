/*
 * Stand-in for the SCA assembly model (data object interfaces generated from the SCA schemas, not
 * in the tree): a binding of a service or reference (the base of the binding kinds). Only the
 * members the SCA interfaces and runtime call.
 */
package org.osoa.sca.sdo;

/** A binding of a service or reference (the base of the binding kinds). */
public interface Binding {
}
