/*
 * Stand-in for the SCA assembly model (data object interfaces generated from the SCA schemas, not
 * in the tree): an include of another composite in a composite. Only the members the SCA interfaces
 * and runtime call.
 */
package org.osoa.sca.sdo;

import javax.xml.namespace.QName;

/** An include of another composite in a composite. */
public interface Include {

	/** The name of the included composite. */
	QName getName();
}
