/*
 * Stand-in for the SCA assembly model (data object interfaces generated from the SCA schemas, not
 * in the tree): a deployable composite of a contribution. Only the members the SCA interfaces and
 * runtime call.
 */
package org.osoa.sca.sdo;

import javax.xml.namespace.QName;

/** A deployable composite of a contribution. */
public interface DeployableType {

	QName getComposite();
}
