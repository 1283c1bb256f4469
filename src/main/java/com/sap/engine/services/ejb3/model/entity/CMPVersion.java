/*
 * The two container-managed persistence versions a CMP bean reports.
 */
package com.sap.engine.services.ejb3.model.entity;

public enum CMPVersion {
	CMP_1X, CMP_2X
}
