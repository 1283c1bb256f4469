package com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.types;

/**
 * The property list of an XMLA Discover request; a property not set is not sent.
 */
public class PropertyList {

	private String dataSourceInfo;
	private String format;

	public String getDataSourceInfo() {
		return dataSourceInfo;
	}

	public void setDataSourceInfo(String dataSourceInfo) {
		this.dataSourceInfo = dataSourceInfo;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}
}
