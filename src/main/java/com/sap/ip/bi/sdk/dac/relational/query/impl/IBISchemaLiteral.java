package com.sap.ip.bi.sdk.dac.relational.query.impl;

/*
 * Representation of any literal. A literal can be anything
 */
public interface IBISchemaLiteral {
	/**
	 * Implementations return the literal text itself.
	 */
	String toString();
}
