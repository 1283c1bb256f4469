package org.osoa.sca.sdo;

import javax.xml.namespace.QName;

import org.eclipse.persistence.sdo.SDODataObject;

/**
 * The data object of a property of a composite or component type (type Property of sca-core.xsd).
 */
public class PropertyImpl extends SDODataObject implements Property {

	public String getName() {
		return getString("name");
	}

	public void setName(String name) {
		setString("name", name);
	}

	public QName getPropertyType() {
		return QNameValues.toQName(getString("propertyType"));
	}

	public void setPropertyType(QName propertyType) {
		setString("propertyType", QNameValues.toUri(propertyType));
	}

	public QName getElement() {
		return QNameValues.toQName(getString("element"));
	}

	public boolean getMany() {
		return getBoolean("many");
	}

	public void setMany(boolean many) {
		setBoolean("many", many);
	}

	public boolean getNoDefault() {
		return getBoolean("noDefault");
	}

	public void setNoDefault(boolean noDefault) {
		setBoolean("noDefault", noDefault);
	}
}
