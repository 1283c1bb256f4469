package org.osoa.sca.sdo;

import javax.xml.namespace.QName;

import org.eclipse.persistence.sdo.SDODataObject;

/**
 * The data object of a property value of a component (type PropertyValue of sca-core.xsd).
 */
public class PropertyValueImpl extends SDODataObject implements PropertyValue {

	public String getName() {
		return getString("name");
	}

	public QName getPropertyValueType() {
		return QNameValues.toQName(getString("propertyValueType"));
	}

	public QName getElement() {
		return QNameValues.toQName(getString("element"));
	}

	public boolean getMany() {
		return getBoolean("many");
	}

	public String getFile() {
		return getString("file");
	}

	public String getSource() {
		return getString("source");
	}
}
