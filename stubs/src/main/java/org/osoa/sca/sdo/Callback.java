/*
 * Stand-in for the SCA assembly model (data object interfaces generated from the SCA schemas, not
 * in the tree): the callback of a service or reference: its bindings. Only the members the SCA
 * interfaces and runtime call.
 */
package org.osoa.sca.sdo;

import java.util.List;

/** The callback of a service or reference: its bindings. */
public interface Callback {

	List<Binding> getBinding();
}
