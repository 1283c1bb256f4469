package com.sap.engine.services.dc.repo.explorer;

/**
 * The kind of unit a search clause of the repository explorer applies to.
 * Each value is known by its name.
 */
public enum SearchClauseTarget {

	SDU("SDU"),
	SDA("SDA"),
	SCA("SCA");

	private final String name;

	private SearchClauseTarget(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}
}
