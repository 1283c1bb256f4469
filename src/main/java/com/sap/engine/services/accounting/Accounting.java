/*
 * Static entry point for instrumented code: begin and end calls go straight to the AccountingImpl
 * singleton. Each endMeasure must name the tag of an earlier beginMeasure, and it returns null
 * while accounting is disabled or when the end cannot be matched.
 */
package com.sap.engine.services.accounting;

import com.sap.engine.services.accounting.measurement.AMeasurement;

public class Accounting {

	public static final String TAG_NAME_DELIMITER = ":";

	private static final AccountingImpl accountingImpl = AccountingImpl.getInstance();

	private Accounting() {
		// not allowed
	}

	public static void beginMeasure(String tagName, @SuppressWarnings("rawtypes")
					Class clazz) {
		accountingImpl.beginMeasure(tagName,clazz);
	}

	public static void beginMeasure(String tagName, APredefinedComponent predefinedComponent) {
		accountingImpl.beginMeasure(tagName,predefinedComponent);
	}

	public static AMeasurement endMeasure(String tagName) {
		return accountingImpl.endMeasure(tagName);
	}

	public static Boolean isEnabled() {
		return accountingImpl.isEnabled();
	}

}
