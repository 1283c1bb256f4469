/*
 * Stand-in for the type services of the web UI framework host (not rebuilt): the value services
 * of a dictionary simple type kept as a resource, over the enumeration values the dictionary
 * runtime hands it (each value with its text form). Without values, every value is valid.
 */
package com.sap.typeservices;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The enumeration values of a simple type. */
public class STypeSVServices implements ISimpleValueServices {

	/** One value of the type and its text form. */
	public static class Entry {
		final Object value;
		final String text;

		public Entry(Object value, String text) {
			this.value = value;
			this.text = text;
		}
	}

	/** Value to text, in the order given; null if the type has no values. */
	private Map values;

	public STypeSVServices(String name, String packageName, List entries, Locale locale, ClassLoader loader) {
		if (entries != null) {
			values = new LinkedHashMap();
			for (Iterator it = entries.iterator(); it.hasNext();) {
				Entry entry = (Entry) it.next();
				values.put(entry.value, entry.text);
			}
		}
	}

	public synchronized boolean validate(Object value) {
		return values == null || values.containsKey(value);
	}

	public synchronized boolean validate(String value) {
		return values == null || values.containsKey(value) || values.containsValue(value);
	}

	public IModifiableSimpleValueSet getModifiableSimpleValueSet() {
		return new IModifiableSimpleValueSet() {
			public void clear() {
				synchronized (STypeSVServices.this) {
					values = new LinkedHashMap();
				}
			}

			public void put(Object value, String text) {
				synchronized (STypeSVServices.this) {
					if (values == null) {
						values = new LinkedHashMap();
					}
					values.put(value, text);
				}
			}
		};
	}
}
