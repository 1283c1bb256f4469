/*
 * Wraps a string and returns it from toString; that result is null if null was passed in.
 */
package com.sap.ip.bi.sdk.dac.relational.query.impl;

public class BISchemaLiteral implements IBISchemaLiteral {
	private String literal = null;
	private BISchemaLiteral() {
		literal = null;
	} 
	public BISchemaLiteral(String literal) {
		this.literal = literal;
	}
	public String toString() {
		return this.literal;
	}
}
