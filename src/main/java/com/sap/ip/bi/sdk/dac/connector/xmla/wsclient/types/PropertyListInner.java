package com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.types;

/**
 * The property list of an XMLA Execute request; a property not set is not sent.
 */
public class PropertyListInner {

	private String dataSourceInfo;
	private String format;
	private String axisFormat;
	private String content;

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

	public String getAxisFormat() {
		return axisFormat;
	}

	public void setAxisFormat(String axisFormat) {
		this.axisFormat = axisFormat;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
