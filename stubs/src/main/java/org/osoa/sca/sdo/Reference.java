/*
 * Stand-in for the SCA assembly model (data object interfaces generated from the SCA schemas, not
 * in the tree): a reference of a composite. Only the members the SCA interfaces and runtime call.
 */
package org.osoa.sca.sdo;

import java.util.List;
import javax.xml.namespace.QName;

/** A reference of a composite. */
public interface Reference {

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

	/** The multiplicity, such as "0..1", "1..1", "0..n", "1..n"; null when not given. */
	String getMultiplicity();

	void setMultiplicity(String multiplicity);

	/** The targets, as component/service names. */
	List<String> getTarget();
}
