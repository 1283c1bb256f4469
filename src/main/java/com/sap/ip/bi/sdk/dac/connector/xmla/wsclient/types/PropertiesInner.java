package com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.types;

/**
 * The properties of an XMLA Execute request.
 */
public class PropertiesInner {

	private PropertyListInner propertyList;

	public PropertyListInner getPropertyList() {
		return propertyList;
	}

	public void setPropertyList(PropertyListInner propertyList) {
		this.propertyList = propertyList;
	}
}
