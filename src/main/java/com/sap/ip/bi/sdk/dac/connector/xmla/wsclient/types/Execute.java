package com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.types;

/**
 * The body of an XMLA Execute request: its command and properties.
 */
public class Execute {

	private Command command;
	private PropertiesInner properties;

	public Command getCommand() {
		return command;
	}

	public void setCommand(Command command) {
		this.command = command;
	}

	public PropertiesInner getProperties() {
		return properties;
	}

	public void setProperties(PropertiesInner properties) {
		this.properties = properties;
	}
}
