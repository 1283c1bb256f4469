/*
 * Stand-in for the SCA assembly model (data object interfaces generated from the SCA schemas, not
 * in the tree): a property of a component type or composite. Only the members the SCA interfaces
 * and runtime call.
 */
package org.osoa.sca.sdo;

import javax.xml.namespace.QName;

/** A property of a component type or composite. */
public interface Property {

	String getName();

	void setName(String name);

	/** The type of the property; null when it is given by an element. */
	QName getPropertyType();

	void setPropertyType(QName propertyType);

	/** The element the value of the property is; null when it is given by a type. */
	QName getElement();

	boolean getMany();

	void setMany(boolean many);

	/** Whether the property takes no default, so its container must give it. */
	boolean getNoDefault();

	void setNoDefault(boolean noDefault);
}
