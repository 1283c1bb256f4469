/*
 * Holds three public counters, for choice, all and sequence, each starting at zero.
 */
package com.sap.engine.services.webservices.jaxrpc.schema2java;

public class MGCounter {
	public int choiceCount = 0;
	public int allCount = 0;
	public int sequenceCount = 0;
}
