package com.sap.ip.bi.sdk.dac.connector.xmla.wsclient.types;

/**
 * The command of an XMLA Execute request: its statement (MDX).
 */
public class Command {

	private String statement;

	public String getStatement() {
		return statement;
	}

	public void setStatement(String statement) {
		this.statement = statement;
	}
}
