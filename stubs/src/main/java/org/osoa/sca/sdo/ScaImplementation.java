/*
 * Stand-in for the SCA assembly model (data object interfaces generated from the SCA schemas, not
 * in the tree): a composite used as a component's implementation (implementation.composite). Only
 * the members the SCA interfaces and runtime call.
 */
package org.osoa.sca.sdo;

import javax.xml.namespace.QName;

/** A composite used as a component's implementation (implementation.composite). */
public interface ScaImplementation extends Implementation {

	/** The name of the composite that implements the component. */
	QName getName();

	void setName(QName name);
}
