/*
 * Static helpers for the monitor service: converting object and serializable tables to string
 * tables, sorting string rows, turning a unit and count into a period in milliseconds, and
 * formatting or rounding doubles. The methods share no state except the static DecimalFormat used
 * by formatDouble, which writes two digits after the point.
 */
package com.sap.engine.services.monitor;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.TreeSet;

public class Util {
	private static final int MILLIS_IN_SECOND = 1000;
	private static final int MILLIS_IN_MINUTE = 1000 * 60;
	private static final int MILLIS_IN_HOUR = 1000 * 60 * 60;
	private static final int MILLIS_IN_DAY = 1000 * 60 * 60 * 24;
	public static DecimalFormat s_decimalFormat = new DecimalFormat("##0.00");

	public static String[] objectArray2StringArray(Object[] objArray) {
		String strArray[] = new String[objArray.length];
		for (int i = 0; i < objArray.length; i++) {
			// Each element must be a String or the cast throws ClassCastException; null elements
			// stay null.
			strArray[i] = (String) objArray[i];
		}
		return strArray;
	}

	public static String getStackTraceAsString(Exception e) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		StringBuffer error = sw.getBuffer();
		return error.toString();
	}

	public static String[][] sortTwoDimArray(String[][] array) {
		// TreeSet keeps only one of any rows that the comparator ranks equal, so later slots of
		// resultArray then stay null.
		TreeSet s1 = new TreeSet(new ArrayComparator());

		int rows = array.length;
		// The column count comes from the first row, and empty input gives a 0x0 array.
		int columns = (rows >0 ? array[0].length : 0);
		String[][] resultArray = new String[rows][columns];

		for (int i = 0; i < rows; i++) {
			s1.add(array[i]);

		}

		Iterator iter = s1.iterator();
		int p = 0;

		while (iter.hasNext()) {

			String[] temp = (String[]) iter.next();

			resultArray[p] = temp;
			p++;
		}
		return resultArray;

	}

	/**
	 * Get granularity period.
	 * 
	 * @param unit
	 *            0 for minutes, 1 for hours or 2 for days.
	 * @param value
	 *            Integer specifying value. For example when unit is minutes and value is 5 - every five minutes.
	 * @return The period in milliseconds or 0 if invalid granularity unit.
	 */
	public static long getGranularityPeriod(int unit, int value) {
		long granularityPeriod = 0;
		switch (unit) {
		case 0:
			// The cast to long comes before the multiplication so large counts do not overflow
			// int, e.g. 30 days is 2,592,000,000 ms, above the int maximum.
			granularityPeriod = (long) value * MILLIS_IN_MINUTE;
			break;

		case 1:
			granularityPeriod = (long) value * MILLIS_IN_HOUR;
			break;

		case 2:
			granularityPeriod = (long) value * MILLIS_IN_DAY;
			break;
		}

		return granularityPeriod;
	}

	public static String[][] arrayToString(Serializable[][] serArray) {
		int rows = serArray.length;
		int columns = (rows > 0 ? serArray[0].length : 0);

		String[][] strArray = new String[rows][columns];

		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {

				if (serArray[i][j] != null) {
					strArray[i][j] = serArray[i][j].toString();
				} else {
					strArray[i][j] = "";
				}
			}
		}
		return strArray;
	}

	/**
	 * @param value
	 *            Double to format as string with two digits after decimal point.
	 */
	public static final String formatDouble(double value) {
		return s_decimalFormat.format(value);
	}

	public static double round(double h) {
		double coef = 1;
		int sign = 1;
		// Rounding works on the magnitude and the sign is restored at the end.
		if (h < 0) {
			sign = -1;
			h = h * (-1);
		}
		if (h > 1) {
			h = h * 100;
			h = java.lang.Math.round(h);
			h = h / 100;
		} else {
			// Zero is skipped because scaling it would never reach 1.
			if (h != 0) {
				// Small values are scaled by 100 until at least 1, keeping significant digits,
				// e.g. 0.0012345 becomes 12.345 with coef 10000, then 1234.5 rounds to 1235,
				// giving 0.001235.
				while (h < 1) {
					h = h * 100;
					coef = coef * 100;
				}
				;

				h = h * 100;
				h = java.lang.Math.round(h);
				h = h / (coef * 100);
			}
		}
		if (sign == -1) {
			h =  h * sign;
		}

		return h;
	}

}
