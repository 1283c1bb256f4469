/*
 * Lock kind, write or read, that a finder method reports.
 */
package com.sap.engine.services.ejb3.model.entity;

public enum LockingType {
	write, read;
}
