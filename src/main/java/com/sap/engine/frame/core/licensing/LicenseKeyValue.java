/*
 * Serializable view of one license key, backed by a Hashtable of attributes keyed by the string
 * constants below; each getter reads one key and casts it to the expected type. The table is
 * either handed in by the caller or filled with "N/A" placeholders by the no-argument constructor.
 */
package com.sap.engine.frame.core.licensing;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;

public class LicenseKeyValue implements Serializable {
	private static final long serialVersionUID = 2710688844972386374L;
	public static final String SYSTEM_ID = "sysID";
	public static final String HW_KEY = "hwKey";
	public static final String SW_PRODUCT = "swProduct";
	public static final String SW_PRODUCT_LIMIT = "swProductLimit";
	public static final String BEGIN_DATE = "beginDate";
	public static final String END_DATE = "endDate";
	public static final String END_DATE_DATE = "endDateDate";
	public static final String TYPE = "type";
	public static final String INST_NO = "instNo";
	public static final String SYST_NO = "systNo";
	public static final String VALIDITY = "validity";
	public static final String EXTENDABLE = "extendable";
	/**
	 * When passed to the constructor this is the caller's own table, so later changes to it show
	 * through the getters.
	 */
	private Hashtable likeyAttribs;

	public LicenseKeyValue(Hashtable likeyAttribs) {
		this.likeyAttribs = likeyAttribs;
	}

	/**
	 * Sets every string attribute except END_DATE_DATE to "N/A" and EXTENDABLE to false, so
	 * getEndDateDate returns null on such an instance.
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
		likeyAttribs.put(EXTENDABLE, false);
	}

	public String getBeginDate() {
		return (String) likeyAttribs.get(BEGIN_DATE);
	}

	public String getEndDate() {
		return (String) likeyAttribs.get(END_DATE);
	}

	public Date getEndDateDate() {
		return ((Date) likeyAttribs.get(END_DATE_DATE));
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

	/**
	 * Unboxes the stored Boolean; a table without EXTENDABLE makes this throw
	 * NullPointerException, and a non-Boolean value causes a ClassCastException.
	 */
	public boolean isExtendable() {
		return (Boolean) likeyAttribs.get(EXTENDABLE);
	}

}
