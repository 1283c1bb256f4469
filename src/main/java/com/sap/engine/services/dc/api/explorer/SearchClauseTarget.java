package com.sap.engine.services.dc.api.explorer;

/**
 * The kind of archives a search clause is directed to.
 */
public enum SearchClauseTarget {

	SDU,
	SDA,
	SCA
}
