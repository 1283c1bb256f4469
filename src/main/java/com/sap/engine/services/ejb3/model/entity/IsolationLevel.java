/*
 * Isolation levels a CMP bean reports through getIsolationLevel, including Default.
 */
package com.sap.engine.services.ejb3.model.entity;

public enum IsolationLevel {
	Default, Committed, Uncommitted, Repeatable 
}
