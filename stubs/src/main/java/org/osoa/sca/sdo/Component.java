/*
 * Stand-in for the SCA assembly model (data object interfaces generated from the SCA schemas, not
 * in the tree): a component of a composite: its implementation, services, references and property
 * values. Only the members the SCA interfaces and runtime call.
 */
package org.osoa.sca.sdo;

import java.util.List;

/** A component of a composite: its implementation, services, references and property values. */
public interface Component {

	String getName();

	Implementation getImplementation();

	void setImplementation(Implementation implementation);

	List<ComponentService> getService();

	List<ComponentReference> getReference();

	List<PropertyValue> getProperty();

	boolean getAutowire();
}
