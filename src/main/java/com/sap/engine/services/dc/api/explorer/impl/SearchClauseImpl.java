package com.sap.engine.services.dc.api.explorer.impl;

import com.sap.engine.services.dc.api.explorer.SearchClause;
import com.sap.engine.services.dc.api.explorer.SearchClauseTarget;

/**
 * A clause [key] = [value] of a search, directed to the archives of its target.
 */
final class SearchClauseImpl implements SearchClause {

	private final String key;
	private final String value;
	private final SearchClauseTarget target;

	SearchClauseImpl(String key, String value, SearchClauseTarget target) {
		this.key = key;
		this.value = value;
		this.target = target;
	}

	public String getKey() {
		return this.key;
	}

	public String getValue() {
		return this.value;
	}

	public SearchClauseTarget getTarget() {
		return this.target;
	}

	public String toString() {
		return "[" + this.key + "] = \"" + this.value + "\" (" + this.target + ")";
	}
}
