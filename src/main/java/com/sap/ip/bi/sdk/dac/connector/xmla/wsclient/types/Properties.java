package com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.types;

/**
 * The properties of an XMLA Discover request.
 */
public class Properties {

	private PropertyList propertyList;

	public PropertyList getPropertyList() {
		return propertyList;
	}

	public void setPropertyList(PropertyList propertyList) {
		this.propertyList = propertyList;
	}
}
