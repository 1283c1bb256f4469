package org.osoa.sca.sdo;

import javax.xml.namespace.QName;

import org.eclipse.persistence.sdo.SDODataObject;

/**
 * The data object of implementation.composite (type ScaImplementation of sca-implementation-composite.xsd).
 */
public class ScaImplementationImpl extends SDODataObject implements ScaImplementation {

	public QName getName() {
		return QNameValues.toQName(getString("name"));
	}

	public void setName(QName name) {
		setString("name", QNameValues.toUri(name));
	}
}
