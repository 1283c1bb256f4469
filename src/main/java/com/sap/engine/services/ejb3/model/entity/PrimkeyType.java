/*
 * Kind of a primary key, as returned by Primkey.getKeyType.
 */
package com.sap.engine.services.ejb3.model.entity;

public enum PrimkeyType {
	simple, compound, unknown;
}
