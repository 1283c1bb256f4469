/*
 * Checks arguments for null and throws BIOlapQueryRuntimeException on failure. Each fixed overload
 * tests its own values and does nothing when none is null. On a null, it calls the inherited
 * notNullKernl with the method name and the values. That call supplies the category, severity,
 * location, message id, args and cause used to build the exception, whose locale the caller passes
 * separately. The array overload instead reads the locale from the array itself.
 */
package com.sap.ip.bi.sdk.exception.impl;

import com.sap.ip.bi.sdk.exception.BIOlapQueryRuntimeException;
import com.sap.ip.bi.sdk.util.impl.BIAssure;
import com.sap.tc.logging.Category;

import java.util.Locale;

public class BIOlapQueryExceptionAssure extends BIAssure {
	public BIOlapQueryExceptionAssure(Class type, Category category) {
		super(type, category);
	}

	public BIOlapQueryExceptionAssure(Class type, Category category, int severity) {
		super(type, category, severity);
	}

	/**
	 * The values array is built only after a null is found, so the passing path allocates nothing;
	 * the locale is not part of that array.
	 */
	public void notNull(String method, Locale locale, Object value0) {
		if (value0 == null) {
			Return ret = notNullKernl(method, new Object[] { value0 });
			throw new BIOlapQueryRuntimeException(locale, ret.category, ret.severity, ret.location, ret.messageId, ret.args, ret.cause);
		}
	}

	public void notNull(String method, Locale locale, Object value0, Object value1) {
		// || stops at the first null, but notNullKernl still receives every value in order, e.g.
		// (a, null) gives [a, null].
		if (value0 == null || value1 == null) {
			Return ret = notNullKernl(method, new Object[] { value0, value1 });
			throw new BIOlapQueryRuntimeException(locale, ret.category, ret.severity, ret.location, ret.messageId, ret.args, ret.cause);
		}
	}

	public void notNull(String method, Locale locale, Object value0, Object value1, Object value2) {
		if (value0 == null || value1 == null || value2 == null) {
			Return ret = notNullKernl(method, new Object[] { value0, value1, value2 });
			throw new BIOlapQueryRuntimeException(locale, ret.category, ret.severity, ret.location, ret.messageId, ret.args, ret.cause);
		}
	}

	public void notNull(String method, Locale locale, Object value0, Object value1, Object value2, Object value3) {
		if (value0 == null || value1 == null || value2 == null || value3 == null) {
			Return ret = notNullKernl(method, new Object[] { value0, value1, value2, value3 });
			throw new BIOlapQueryRuntimeException(locale, ret.category, ret.severity, ret.location, ret.messageId, ret.args, ret.cause);
		}
	}

	public void notNull(String method, Locale locale, Object value0, Object value1, Object value2, Object value3, Object value4) {
		if (value0 == null || value1 == null || value2 == null || value3 == null || value4 == null) {
			Return ret = notNullKernl(method, new Object[] { value0, value1, value2, value3, value4 });
			throw new BIOlapQueryRuntimeException(locale, ret.category, ret.severity, ret.location, ret.messageId, ret.args, ret.cause);
		}
	}

	public void notNull(String method, Locale locale, Object value0, Object value1, Object value2, Object value3, Object value4, Object value5) {
		if (value0 == null || value1 == null || value2 == null || value3 == null || value4 == null || value5 == null) {
			Return ret = notNullKernl(method, new Object[] { value0, value1, value2, value3, value4, value5 });
			throw new BIOlapQueryRuntimeException(locale, ret.category, ret.severity, ret.location, ret.messageId, ret.args, ret.cause);
		}
	}

	/**
	 * Checks an array of values whose first element is the locale of the message, followed by the
	 * arguments, so that more than six arguments can be checked in one call.
	 */
	public void notNull(String method, Object[] values) {
		// Any null element throws, including a null locale in position 0; an empty array never
		// throws. The whole array, locale included, goes to notNullKernl, unlike the fixed
		// overloads.
		for (int i = 0; i < values.length; i++) {
			if (values[i] == null) {
				Return ret = notNullKernl(method, values);
				// Example: [Locale.GERMAN, "x", null] fails at i = 2 and the exception gets
				// Locale.GERMAN; if the first element is not a Locale, the exception gets a null
				// locale.
				Locale locale = (values.length > 0 && values[0] instanceof Locale) ? (Locale) values[0] : null;
				throw new BIOlapQueryRuntimeException(locale, ret.category, ret.severity, ret.location, ret.messageId, ret.args, ret.cause);
			}
		}
	}
}
