package com.sap.engine.services.monitor.gui;

import com.sap.engine.library.monitor.IMonitorNode;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * This class keeps util methods for the monitoring GUI.
 * 
 */
public class MonitorUtils {
	/* Constants for LayoutManagers */
	public static final String EMPTY_STRING = "";
	public static final String SPACE = " ";

	public static final String SLASH_LEFT = "/";
	public static final String DASH = "-";
	public static final String PLUS_MINUS = "±";

	public static final Border BORDER = BorderFactory.createLineBorder(Color.black);
	public static final Border ETCHED_BORDER = BorderFactory.createEtchedBorder();

	public static final Insets INSETS = new Insets(5, 5, 5, 5);
	public static final Insets INSETS_LARGE = new Insets(5, 20, 20, 20);
	public static final Insets INSETS_LARGE_TITLE = new Insets(20, 20, 5, 20);

	/** Buttons */
	public static final String LABEL_BUTTON_OK = "OK";
	public static final String LABEL_BUTTON_CANCEL = "Cancel";
	public static final String LABEL_BUTTON_NEW = "New";
	public static final String LABEL_BUTTON_EDIT = "Edit";
	public static final String LABEL_BUTTON_DELETE = "Del";
	public static final String LABEL_BUTTON_SAVE = "Save";
	public static final String LABEL_BUTTON_RESTORE = "Restore";

	/*
	 * Constants used for time calculation and formatting
	 */
	public static int MINUTE_IN_MILLIS = 60 * 1000;
	public static int MINUTES_IN_QUARTER = 15;
	public static int QUARTERS_IN_HOUR = 4;
	public static int MINUTES_IN_HOUR = 60;

	public static String UNIT_PERCENTAGE = "%";
	public static String UNIT_FREQUENCY = "1/s";

	/**
	 * The pattern keeps exactly two decimals and at least one integer digit, so 3.14159 formats as
	 * "3.14" and 0.5 as "0.50". This is a shared static instance.
	 */
	public static DecimalFormat s_decimalFormat = new DecimalFormat("##0.00");

	/**
	 * Font family names that the system doesn't know fall back to the default family. The style is
	 * italic, not bold.
	 */
	public static Font TITLE_FONT = new Font("boldFont", Font.ITALIC, 14);
	public static Font LABEL_FONT = new Font("lableFont", Font.ITALIC, 12);

	/**
	 * 0xCBCBCB is a light grey used for non-editable table cells.
	 */
	public static Color TABLE_COLOR_NOT_EDITABLE = new Color(0xCBCBCB);

	/**
	 * Translates the value of integer type to String type.
	 * 
	 * @param intType
	 *            The type of the monitor.
	 * @return The appropriated name of the type.
	 */
	public static final String getStringType(int intType, IMonitorNode node) {
		// Codes 3 and 4 are not mapped here. Any unmapped code yields "not monitor!" and never
		// null. The node argument is unused.
		String type = null;
		switch (intType) {
			case 1:
				type = "IntegerMonitor";
				break;
			case 2:
				type = "LongMonitor";
				break;
			case 6:
				type = "StringMonitor";
				break;
			case 9:
				type = "StateMonitor";
				break;
			case 10:
				type = "VariableStateMonitor";
				break;
			case 11:
				type = "CacheMonitor";
				break;
			case 12:
				type = "CounterMonitor";
				break;
			case 13:
				type = "FrequencyMonitor";
				break;
			case 14:
				type = "QualityRateMonitor";
				break;
			case 15:
				type = "AvailabilityMonitor";
				break;
			case 16:
				type = "PropertyListMonitor";
				break;
			case 17:
				type = "DurationMonitor";
				break;
			case 7:
				type = "TableMonitor";
				break;
			case 8:
				type = "PoolMonitor";
				break;
			case 5:
				type = "BooleanMonitor";
				break;
			case 18:
				type = "ConfigurationMonitor";
				break;
			case 19:
				type = "VersionMonitor";
				break;
			default:
			type = "not monitor!"; // on this place will
									// come only monitors,
									// groups must not
									// appear here
		}
		return type;
	}

	/**
	 * Translates the value of String type to integer type.
	 * 
	 * @param typeStr
	 *            The name of the monitor type.
	 * @return The appropriated integer type, or -1 if unknown.
	 */
	public static int getIntType(String typeStr) {
		int typeInt = -1;
		// This is the reverse of getStringType. A null name throws
		// NullPointerException.
		if (typeStr.equals("IntegerMonitor")) {
			typeInt = 1;
		} else if (typeStr.equals("LongMonitor")) {
			typeInt = 2;
		} else if (typeStr.equals("StringMonitor")) {
			typeInt = 6;
		} else if (typeStr.equals("StateMonitor")) {
			typeInt = 9;
		} else if (typeStr.equals("CacheMonitor")) {
			typeInt = 11;
		} else if (typeStr.equals("CounterMonitor")) {
			typeInt = 12;
		} else if (typeStr.equals("FrequencyMonitor")) {
			typeInt = 13;
		} else if (typeStr.equals("QualityRateMonitor")) {
			typeInt = 14;
		} else if (typeStr.equals("AvailabilityMonitor")) {
			typeInt = 15;
		} else if (typeStr.equals("DurationMonitor")) {
			typeInt = 17;
		} else if (typeStr.equals("TableMonitor")) {
			typeInt = 7;
		} else if (typeStr.equals("PoolMonitor")) {
			typeInt = 8;
		} else if (typeStr.equals("BooleanMonitor")) {
			typeInt = 5;
		} else if (typeStr.equals("VariableStateMonitor")) {
			typeInt = 10;
		} else if (typeStr.equals("PropertyListMonitor")) {
			typeInt = 16;
		} else if (typeStr.equals("ConfigurationMonitor")) {
			typeInt = 18;
		} else if (typeStr.equals("VersionMonitor")) {
			typeInt = 19;
		} else {
			System.out.println("Unknown type :" + typeStr);
		}

		return typeInt;
	}

	/**
	 * Take a Serializable object and converts it in a more friendly format.
	 * 
	 * @param value
	 *            The value to convert.
	 * @return the value in a more friendly format or " - " if is null.
	 */
	public static final String formatSerializable(Serializable value) {
		// A null value yields " - ". Only Double gets two-decimal formatting; Float and other
		// types use toString.
		if (value == null) {
			return " - ";
		}
		if (value instanceof Double) {
			return formatDouble((Double) value);
		} else {
			return value.toString();
		}
	}

	/**
	 * Take a Double object and converts it in a more friendly format.
	 * 
	 * @param value
	 *            The value to convert.
	 * @return the value in a more friendly format.
	 */
	public static final String formatDouble(Double value) {
		return s_decimalFormat.format(value.doubleValue());
	}

	/**
	 * Take a Float object and converts it in a more friendly format.
	 * 
	 * @param value
	 *            The value to convert.
	 * @return the value in a more friendly format.
	 */
	public static final String formatFloat(Float value) {
		return s_decimalFormat.format(value.doubleValue());
	}

	/**
	 * Take a Integer object and converts it in a more friendly format.
	 * 
	 * @param value
	 *            The value to convert.
	 * @return the value in a more friendly format.
	 */
	public static final String formatInteger(Integer value) {
		return value.toString();
	}

	/**
	 * Take a Long object and converts it in a more friendly format.
	 * 
	 * @param value
	 *            The value to convert.
	 * @return the value in a more friendly format.
	 */
	public static final String formatLong(Long value) {
		return value.toString();
	}

	/**
	 * Take a Date object and converts it in a more friendly format.
	 * 
	 * @param value
	 *            The value to convert.
	 * @return the value in a more friendly format.
	 */
	public static final String formatDate(Date value) {
		return value.toString();
	}

	/**
	 * Converts the double value into double value with only two digits afther
	 * the dot.
	 * 
	 * @param value
	 *            the numeric value to be coverted
	 * @return converted numeric value
	 */
	public static final String formatDouble(double value) {
		return s_decimalFormat.format(value);
	}

	/**
	 * Sort a mxn table.
	 * 
	 * @param array
	 *            the table which is used for sorting .
	 * @return sorted table .
	 */
	public static String[][] sortTwoDimArray(String[][] array) {
		// Rows are ordered by ArrayComparator. Rows that compare equal are kept only once.
		TreeSet set = new TreeSet(new ArrayComparator());
		String temp[];
		int p = 0;
		int rows = array.length;
		int columns = 0;
		if (rows > 0) {
			columns = array[0].length;
		}
		// The result has the input's row count, so if duplicate rows collapse, the trailing rows
		// stay null. The column count is taken from the first row only.
		String[][] resultArray = new String[rows][columns];
		for (int i = 0; i < rows; i++) {
			set.add(array[i]);
		}
		Iterator setIter = set.iterator();
		while (setIter.hasNext()) {
			temp = (String[]) setIter.next();
			resultArray[p] = temp;
			p++;
		}
		return resultArray;
	}

	/**
	 * Rounds values above one to two decimal places; smaller values are
	 * rounded relative to their magnitude so that significant digits remain.
	 */
	public static double round(double h) {
		// The sign is split off so that rounding works on the magnitude. The sign is restored at
		// the end.
		double coef = 1.0;
		int sign = 1;
		if (h < 0) {
			sign = -1;
			h = h * -1;
		}
		// Magnitudes above 1 keep two decimals, for example 3.14159 becomes 3.14. Exactly 1.0 goes
		// through the loop branch.
		if (h > 1.0) {
			h *= 100.000;
			h = Math.round(h);
			h /= 100.000;
		} else if (h == 0.0) {
		} else {
			// The value is scaled up by powers of 100 until it reaches 1, then two more digits are
			// kept. For example, 0.001234 scales to 12.34 with coef 10000, rounds as 1234, and
			// becomes 0.001234. Zero is skipped because it would loop forever.
			while (h < 1.0) {
				h *= 100;
				coef *= 100;
			}
			h *= 100;
			h = Math.round(h);
			h /= 100 * coef;
		}
		if (sign == -1) {
			h = h * sign;
		}
		return h;
	}

}
