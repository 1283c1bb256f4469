/*
 * Stand-in for the SCA assembly model (data object interfaces generated from the SCA schemas, not
 * in the tree): a property value set on a component. Only the members the SCA interfaces and
 * runtime call.
 */
package org.osoa.sca.sdo;

import javax.xml.namespace.QName;

/** A property value set on a component. */
public interface PropertyValue {

	String getName();

	QName getPropertyValueType();

	QName getElement();

	boolean getMany();

	/** The file the value is read from; null when not given. */
	String getFile();

	/** The composite property the value comes from, as "$name" with an optional XPath; null when not given. */
	String getSource();
}
