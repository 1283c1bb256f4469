package com.sap.engine.interfaces.sca.wire;

import javax.xml.namespace.QName;

import org.eclipse.persistence.sdo.SDODataObject;
import org.osoa.sca.sdo.QNameValues;

/**
 * The data object of a parameter or result of an operation (type Parameter of
 * sca-interface-metadata.xsd). Its type URI is kept as the SDO implementation keeps an xsd:QName;
 * the property URI (the element of a bare document parameter) is no property of the type and is
 * kept with the object.
 */
public class ParameterImpl extends SDODataObject implements Parameter {

	private QName propertyUri;

	public String getName() {
		return getString("name");
	}

	public void setName(String name) {
		setString("name", name);
	}

	public String getClassName() {
		return getString("className");
	}

	public void setClassName(String className) {
		setString("className", className);
	}

	public QName getTypeUri() {
		return QNameValues.toQName(getString("typeUri"));
	}

	public void setTypeUri(QName typeUri) {
		setString("typeUri", QNameValues.toUri(typeUri));
	}

	public void setPropertyUri(QName propertyUri) {
		this.propertyUri = propertyUri;
	}

	public int getArray() {
		return getInt("array");
	}

	public void setArray(int dimensions) {
		setInt("array", dimensions);
	}

	public boolean isMultivalued() {
		return getBoolean("multivalued");
	}

	public void setMultivalued(boolean multivalued) {
		setBoolean("multivalued", multivalued);
	}

	public boolean isUnknownGeneric() {
		return getBoolean("unknownGeneric");
	}

	public void setUnknownGeneric(boolean unknownGeneric) {
		setBoolean("unknownGeneric", unknownGeneric);
	}
}
