/*
 * Wraps a Hashtable of license key attributes, keyed by the string constants, and exposes each
 * attribute through its own getter. One constructor adopts a given table; the other fills every
 * key except END_DATE_DATE with "N/A". Each getter is a lookup plus a cast, so a missing key
 * returns null and a value of the wrong type under a key throws ClassCastException.
 */
package com.sap.engine.frame.core.licensing;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;

public class LicenseKeyValue implements java.io.Serializable {
	private static final long serialVersionUID = 2710688844972386374L;

	/**
	 * SystemID
	 */
	public static final String SYSTEM_ID = "systemid";

	/**
	 * Hardware Key
	 */
	public static final String HW_KEY = "hardwarekey";

	/**
	 * Software Product
	 */
	public static final String SW_PRODUCT = "swproduct";

	/**
	 * Software Product Limit
	 */
	public static final String SW_PRODUCT_LIMIT = "swproductlimit";

	/**
	 * Begin Date
	 */
	public static final String BEGIN_DATE = "begindate";

	/**
	 * End Date
	 */
	public static final String END_DATE = "enddate";

	/**
	 * End Date as a <code>Date</code>
	 */
	public static final String END_DATE_DATE = "enddatedate";

	/**
	 * Type
	 */
	public static final String TYPE = "type";

	/**
	 * Installation Number
	 */
	public static final String INST_NO = "instno";

	/**
	 * System Number
	 */
	public static final String SYST_NO = "systno";

	/**
	 * Validity
	 */
	public static final String VALIDITY = "validity";

	/**
	 * The table passed to the constructor is stored directly rather than copied, so later changes
	 * the caller makes to it show through the getters.
	 */
	private java.util.Hashtable likeyAttribs;

	/**
	 * A null table is accepted here, but every getter will then throw NullPointerException.
	 */
	public LicenseKeyValue(Hashtable likeyAttribs) {
		this.likeyAttribs = likeyAttribs;
	}

	/**
	 * END_DATE_DATE is not filled, so on an instance built this way getEndDateDate returns null
	 * while getEndDate returns "N/A".
	 */
	public LicenseKeyValue() {
		likeyAttribs = new Hashtable();
		likeyAttribs.put(SYSTEM_ID, "N/A");
		likeyAttribs.put(HW_KEY, "N/A");
		likeyAttribs.put(SW_PRODUCT, "N/A");
		likeyAttribs.put(SW_PRODUCT_LIMIT, "N/A");
		likeyAttribs.put(BEGIN_DATE, "N/A");
		likeyAttribs.put(END_DATE, "N/A");
		likeyAttribs.put(TYPE, "N/A");
		likeyAttribs.put(INST_NO, "N/A");
		likeyAttribs.put(SYST_NO, "N/A");
		likeyAttribs.put(VALIDITY, "N/A");
	}

	public String getBeginDate() {
		return (String) likeyAttribs.get(BEGIN_DATE);
	}

	public String getEndDate() {
		return (String) likeyAttribs.get(END_DATE);
	}

	/**
	 * The Date lives under its own key, separate from the END_DATE string, and the stored value
	 * must be a Date for the cast to succeed.
	 */
	public Date getEndDateDate() {
		return (Date) likeyAttribs.get(END_DATE_DATE);
	}

	public String getHwKey() {
		return (String) likeyAttribs.get(HW_KEY);
	}

	public String getInstNo() {
		return (String) likeyAttribs.get(INST_NO);
	}

	public String getSwProduct() {
		return (String) likeyAttribs.get(SW_PRODUCT);
	}

	public String getSwProductLimit() {
		return (String) likeyAttribs.get(SW_PRODUCT_LIMIT);
	}

	public String getSystNo() {
		return (String) likeyAttribs.get(SYST_NO);
	}

	public String getSystemID() {
		return (String) likeyAttribs.get(SYSTEM_ID);
	}

	public String getType() {
		return (String) likeyAttribs.get(TYPE);
	}

	public String getValidity() {
		return (String) likeyAttribs.get(VALIDITY);
	}
}
