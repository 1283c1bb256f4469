package com.sap.engine.library.monitor;

import java.io.PrintStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class Util {

	/**
	 * characters used to design the table
	 */
	private static final char	COLUMN_SIGN	= '|';
	private static final char	LINE_SIGN	= '-';

	private static Util	util;

	static {
		// Single shared instance, since the constructor is private. This means the synchronized
		// printTable always locks this one object.
		util = new Util();
	}

	private Util() {
		super();
	}

	public static Util getUtil() {
		return util;
	}

	public String[] convertObjectArray2StringArray(Object[] objArray) {
		String[] strArray = new String[objArray.length];
		for (int i = 0; i < objArray.length; i++) {
			// Every element must be a String or null, or the cast throws ClassCastException. A
			// null array throws NullPointerException.
			strArray[i] = (String) objArray[i];
		}
		return strArray;
	}

	/**
	 * tokenizes the parameter aString to a number of substrings which are returned in a Vector aString - the
	 * string
	 */
	public Vector<String> tokenizer(String aString, String aTokenizer) {
		// Each character of aTokenizer is a separate delimiter, and empty tokens are skipped. For
		// example, "a,,b" split on "," gives [a, b].
		StringTokenizer str = new StringTokenizer(aString, aTokenizer);
		Vector<String> keys = new Vector<String>();
		String poss_key;
		// countTokens is read once before the loop, so the loop calls nextToken exactly as many
		// times as there are tokens.
		for (int i = 0, n = str.countTokens(); i < n; i++) {
			poss_key = str.nextToken();
			keys.add(poss_key);
		}
		return keys;
	}

	/**
	 * prints a table assembled dynamically by intializing tableHeader and a two-dimensional field tabEntries;
	 */
	public synchronized void printTable(Serializable[] tableHeader, Serializable[][] tabEntries, PrintStream out) {

		int lineLen = 0;
		Serializable[][] entries = null;
		List<Integer> columnLenStatistic = null;

		// The header becomes row 0, so the column widths also cover the header text.
		entries = concatonateHeaderWithEntries(tableHeader, tabEntries);
		columnLenStatistic = getColumnLengthStatistics(entries);
		lineLen = getLineLen(columnLenStatistic);

		// Holding the stream lock keeps other writers that also lock it from interleaving with the
		// table's lines.
		synchronized (out) {
			printLineToFile(out, lineLen, LINE_SIGN);
			printTableCoreToFile(out, entries, columnLenStatistic, lineLen);
			printLineToFile(out, lineLen, LINE_SIGN);
			out.flush();
		}
	}

	/**
	 * This method fills the parameter Start with fillChar from the right, until the length Length is reached;
	 * if the length of the parameter Start is >= Length the first Length number of chars is returned. Start - the
	 * initial String Length - the desired Length AFillChar - fill char;
	 */
	private String adjustStringLengthRight(String start, int length, char fillChar) {
		// A null cell text is padded like an empty string.
		if (start == null) {
			start = "";
		}
		int sl = start.length();
		if (sl == length) {
			return start;
		}
		// Text longer than the column is cut, not wrapped. For example, ("abcdef", 4, ' ') gives
		// "abcd", and ("ab", 4, '.') gives "ab..".
		if (sl > length) {
			return start.substring(0, length);
		}
		StringBuffer result = new StringBuffer(length);
		result.append(start);
		for (int i = sl; i < length; i++) {
			result.append(fillChar);
		}
		return result.toString();
	}

	/**
	 * sets up all table entries to a table taking the column length and the line length into account
	 */
	private void printTableCoreToFile(PrintStream out, Serializable[][] entries, List<Integer> columnLenList, int lineLen) {
		String tableElement = null;
		int maxElementLen = 0;
		for (int i = 0; i < entries.length; i++) { // row loop
			out.print(COLUMN_SIGN);
			for (int j = 0; j < entries[i].length; j++) { // column loop
				// Each cell must be non-null, or toString throws NullPointerException. Rows may
				// have different lengths, because widths were collected over every row.
				tableElement = entries[i][j].toString();
				maxElementLen = columnLenList.get(j).intValue();
				tableElement = adjustStringLengthRight(tableElement, maxElementLen, ' ');
				out.print(tableElement + COLUMN_SIGN);
			}
			out.println();
			// Separator lines go between rows only. printTable draws the top and bottom lines.
			if (i < entries.length - 1) {
				printLineToFile(out, lineLen, LINE_SIGN);
			}
		}
	}

	private Serializable[][] concatonateHeaderWithEntries(Serializable[] tableHeader, Serializable[][] tabEntries) {
		// tabEntries must not be null. An empty array still yields a table holding only the header
		// row.
		Serializable[][] table = new Serializable[tabEntries.length + 1][]; // plus one for the header
		// Set the table header at the 0 row
		table[0] = tableHeader;
		// Set all entries
		for (int k = 1; k <= tabEntries.length; k++) {
			// Rows are shared with the caller's arrays, not copied.
			table[k] = tabEntries[k - 1];
		}
		return table;
	}

	/**
	 * adds a number of lineSymbols in order to draw a line using lineSymbol
	 */
	private void printLineToFile(PrintStream out, int lineLen, char lineSymbol) {
		for (int i = 0; i < lineLen; i++) {
			out.print(lineSymbol);
		}
		out.println("");
	}

	/**
	 * creates a Statistics about the length of the columns of the parameter tabEntries and returns the result
	 * as a list
	 */
	private List<Integer> getColumnLengthStatistics(Serializable[][] tabEntries) {
		// Create a list to store column length statistics
		ArrayList<Integer> columnLenList = new ArrayList<Integer>();
		// Fill the statistics array
		int actElementLen = 0;
		Integer maxElementLenInListInt = null;
		int maxElementLenInList = 0;
		for (int i = 0; i < tabEntries.length; i++) { // loop over the tabEntries rows
			for (int j = 0; j < tabEntries[i].length; j++) { // loop over the columns
				// A null header, row or cell throws NullPointerException here, before anything is
				// printed.
				actElementLen = tabEntries[i][j].toString().length(); // the length of the current elem.
				try {
					// New columns are found in order. When a row is wider than every earlier row,
					// get(j) throws, and the width is appended at index j. This works because j
					// counts up from 0, so j always equals the list size at that point.
					maxElementLenInListInt = columnLenList.get(j);
					maxElementLenInList = maxElementLenInListInt;
					// Get the hithest element number
					if (actElementLen > maxElementLenInList) {
						columnLenList.set(j, new Integer(actElementLen));
					}
				} catch (IndexOutOfBoundsException ex) {
					// A new column should be created
					columnLenList.add(j, new Integer(actElementLen));
				}
			}
		}
		return columnLenList;
	}

	/**
	 * gets the line length, that is the sum of the column lengths plus the column separator symbol for each
	 * column
	 */
	private int getLineLen(List<Integer> columnLenList) {
		int lineLen = 0;
		Iterator<Integer> it = null;
		it = columnLenList.iterator();
		while (it.hasNext()) {
			// Each column adds its width plus one separator. The return then adds the leading
			// separator. For example, widths 3 and 5 give 3+1+5+1+1 = 11.
			lineLen += it.next().intValue() + 1;
		}
		// Increase by one more for the leading column separator
		return ++lineLen;
	}

	/**
	 * Rounds double values to the percentage level
	 */
	public static double round(double h) {
		// Values above 1 keep two decimals, so 12.3456 becomes 12.35. Smaller values are scaled by
		// 100 until they reach 1, then keep two more digits. So 0.123456 becomes 0.1235 and
		// 0.012345 becomes 0.0123. Exactly 1.0 and 0.0 come back unchanged. NaN comes out as 0.0,
		// because Math.round(NaN) is 0. The sign is removed first and restored at the end.
		double coef = 1.0;
		int sign = 1;
		if (h < 0) {
			sign = -1;
			h = h * -1.0;
		}

		if (h > 1.0) {
			h = h * 100.0;
			h = Math.round(h);
			h = h / 100.0;
		} else if (h != 0.0) {
			while (h < 1.0) {
				h = h * 100.0;
				coef *= 100;
			}
			h = h * 100.0;
			h = Math.round(h);
			h = h / (100.0 * coef);
		}
		if (sign == -1) {
			h *= sign;
		}
		return h;
	}

}
