package org.osoa.sca.sdo;

import javax.xml.namespace.QName;

import org.eclipse.persistence.sdo.SDODataObject;

/**
 * The data object of a composite's include (type Include of sca-core.xsd).
 */
public class IncludeImpl extends SDODataObject implements Include {

	public QName getName() {
		return QNameValues.toQName(getString("name"));
	}
}
