/*
 * Stand-in for the SCA assembly model (data object interfaces generated from the SCA schemas, not
 * in the tree): the SCA binding (binding.sca). Only the members the SCA interfaces and runtime
 * call.
 */
package org.osoa.sca.sdo;

/** The SCA binding (binding.sca). */
public interface ScaBinding extends Binding {
}
