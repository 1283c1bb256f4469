package com.sap.engine.webadmin.util;

import java.util.ArrayList;

/**
 * String array helpers of the administration pages: membership, the entries
 * of one list that are not in another, and the union of two lists.
 */
public class Utils {

	/**
	 * True when the array holds an entry equal to the value.
	 */
	public static boolean contains(String value, String[] values) {
		if (values == null) {
			return false;
		}
		for (int i = 0; i < values.length; i++) {
			if (value == null ? values[i] == null : value.equals(values[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The entries of <code>values</code>, in their order, that are not in
	 * <code>excluded</code>. A null exclusion list leaves the values as they are.
	 */
	public static String[] filter(String[] values, String[] excluded) {
		if (values == null || excluded == null) {
			return values;
		}
		ArrayList result = new ArrayList(values.length);
		for (int i = 0; i < values.length; i++) {
			if (!contains(values[i], excluded)) {
				result.add(values[i]);
			}
		}
		return (String[]) result.toArray(new String[result.size()]);
	}

	/**
	 * The entries of <code>first</code> followed by those of <code>second</code>
	 * that are not among them yet.
	 */
	public static String[] merge(String[] first, String[] second) {
		if (first == null) {
			return second;
		}
		if (second == null) {
			return first;
		}
		ArrayList result = new ArrayList(first.length + second.length);
		for (int i = 0; i < first.length; i++) {
			result.add(first[i]);
		}
		for (int i = 0; i < second.length; i++) {
			if (!result.contains(second[i])) {
				result.add(second[i]);
			}
		}
		return (String[]) result.toArray(new String[result.size()]);
	}
}
