package com.sap.engine.services.orpersistence.sqlmapper.common.data;

/**
 * A literal of a query as its text, with the kind of literal it is.
 */
public class LiteralValue {
	private final String value;
	private final boolean isNumeric;
	private final boolean isFloaty;
	private final boolean isDecimal;
	private final boolean isBoolean;
	private final boolean isEnum;

	public LiteralValue(String value, boolean isNumeric, boolean isFloaty, boolean isDecimal, boolean isBoolean,
			boolean isEnum) {
		this.value = value;
		this.isNumeric = isNumeric;
		this.isFloaty = isFloaty;
		this.isDecimal = isDecimal;
		this.isBoolean = isBoolean;
		this.isEnum = isEnum;
	}

	public String getValue() {
		return value;
	}

	/** Numbers of any kind; false for string, boolean and enum literals. */
	public boolean isNumeric() {
		return isNumeric;
	}

	/** Approximate numbers (float or double). */
	public boolean isFloaty() {
		return isFloaty;
	}

	/** Exact numbers with a fraction (BigDecimal). */
	public boolean isDecimal() {
		return isDecimal;
	}

	public boolean isBoolean() {
		return isBoolean;
	}

	public boolean isEnum() {
		return isEnum;
	}

	public String toString() {
		return value;
	}
}
