/*
 * Constants for the Leak Detector delta file format: a header magic number and version, record
 * type tags, and a helper that names bookmarks with letters.
 */
package com.sap.engine.services.leakdetector.common.deltas;

final public class DeltaConstants {
	public static final int MAGIC_NUMBER = 0x00C0FFEE;
	public static final int VERSION = 1;

	public static final int T_END = 1;
	public static final int T_ALLOCATION = 2;
	public static final int T_GC = 3;
	public static final int T_SIZE_CHANGE = 4;
	public static final int T_BOOKMARK = 5;
	public static final int T_STRING = 6;

	private static final int ALPHABET_SIZE = 'Z' - 'A' + 1;

	private DeltaConstants() {
		// prevent instantiation
	}

	/**
	 * Counts through every one-letter name, then every two-letter name, and so on: 0 gives A, 25
	 * gives Z, 26 gives AA, 701 gives ZZ, 702 gives AAA.
	 */
	public static String bookmarkCounterToString(int bookmarkCounter) {
		// decompose into n-digit number where each 'digit' is really a letter
		int n = 1;
		int b = ALPHABET_SIZE;
		while (bookmarkCounter >= b) {
			bookmarkCounter -= b;
			b *= ALPHABET_SIZE;
			n++;
		}
		char[] s = new char[n];
		for (int i = n - 1; i >= 0; i--) {
			s[i] = (char) (('A') + (bookmarkCounter % ALPHABET_SIZE));
			bookmarkCounter /= ALPHABET_SIZE;
		}
		return new String(s);
	}
}
