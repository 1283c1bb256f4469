/*
 * Stand-in for the SCA assembly model (data object interfaces generated from the SCA schemas, not
 * in the tree): a service of a component or component type. Only the members the SCA interfaces and
 * runtime call.
 */
package org.osoa.sca.sdo;

/** A service of a component or component type. */
public interface ComponentService extends Service {
}
