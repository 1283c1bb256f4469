package com.sap.engine.services.dc.cm;

import java.util.HashMap;
import java.util.Map;

/**
 * How a batch goes on when one of its items fails: stop, or skip only the
 * items that depend on the failed one. Each value is known and stored by its
 * name.
 */
public enum ErrorStrategy {

	ON_ERROR_STOP("ON_ERROR_STOP"),
	ON_ERROR_SKIP_DEPENDING("ON_ERROR_SKIP_DEPENDING");

	private static final Map<String, ErrorStrategy> byName = new HashMap<String, ErrorStrategy>();

	static {
		for (ErrorStrategy value : values()) {
			byName.put(value.name, value);
		}
	}

	private final String name;

	private ErrorStrategy(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}

	/**
	 * The value of that name, or null when there is none.
	 */
	public static ErrorStrategy getErrorStrategyByName(String name) {
		return byName.get(name);
	}
}
