/*
 * Lock modes: table, local or administrative.
 */
package com.sap.engine.services.ejb3.model.entity;

public enum LockingMode {
	Table, Local, Administrative;
}
