package com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.types;

/**
 * The body of an XMLA Discover request: its request type, restrictions and properties.
 */
public class Discover {

	private String requestType;
	private Restrictions restrictions;
	private Properties properties;

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public Restrictions getRestrictions() {
		return restrictions;
	}

	public void setRestrictions(Restrictions restrictions) {
		this.restrictions = restrictions;
	}

	public Properties getProperties() {
		return properties;
	}

	public void setProperties(Properties properties) {
		this.properties = properties;
	}
}
