package com.sap.i18n.timezone;

import java.util.ArrayList;

/**
 * A row of one of the R/3 time zone tables; the bridges put its column list into the data object.
 */
interface SAPTimeZoneInfoRow {

	/**
	 * @return the row's columns in the table's order
	 */
	ArrayList getRow();
}
