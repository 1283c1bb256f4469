/*
 * Stand-in for the SCA assembly model (data object interfaces generated from the SCA schemas, not
 * in the tree): a service of a composite or component type. Only the members the SCA interfaces and
 * runtime call.
 */
package org.osoa.sca.sdo;

import java.util.List;
import javax.xml.namespace.QName;

/** A service of a composite or component type. */
public interface Service {

	String getName();

	void setName(String name);

	Interface getInterface();

	void setInterface(Interface anInterface);

	List<Binding> getBinding();

	void setBinding(List<Binding> binding);

	Callback getCallback();

	void setCallback(Callback callback);

	List<QName> getRequires();

	void setRequires(List<QName> requires);
}
