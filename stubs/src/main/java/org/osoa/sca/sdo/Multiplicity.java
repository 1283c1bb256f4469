/*
 * Stand-in for the SCA assembly model (data object interfaces generated from the SCA schemas, not
 * in the tree): the multiplicity of a reference (0..1, 1..1, 0..n, 1..n). Only the members the SCA
 * interfaces and runtime call.
 */
package org.osoa.sca.sdo;

/** The multiplicity of a reference (0..1, 1..1, 0..n, 1..n). */
public interface Multiplicity {
}
