package com.sap.i18n.timezone;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class represents a SAP Time zone. SAPTimeZone always used information
 * stored in the SAP system to define DST and Offset.
 */
class SAPTimeZoneOld extends TimeZone {
	private static final long serialVersionUID = 1;

	private SAPTimeZoneInfo info = null;

	private static int lastupdate = 0;
	private static final int REFRESHINTERVAL = 60;

	SAPTimeZoneOld(String id) {
		super();
		setID(id);
		// A zone id the info object cannot resolve leaves info null, so callers must check
		// isZoneInfoSet before using the offset and DST getters, which dereference info.
		info = new SAPTimeZoneInfo(getID());
		if(info.getZoneId() == null){
			info = null;
		}
	}

	/**
	 * Used by getTimeZoneFromAbapId to fall back to UTC for unknown ABAP ids.
	 */
	boolean isZoneInfoSet(){
		return !(info == null);
	}

	public int getOffset(int era, int year, int month, int day, int dayOfWeek,
			int milliseconds) {
		// The calendar fields are set one by one and converted to an instant, so the SAP rules
		// decide the offset rather than the calendar's own zone.
		java.util.Calendar cal = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		cal.clear();
		//let the calendar set correct values for us
		cal.set(Calendar.ERA,era);
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DATE, day);
		cal.set(Calendar.DAY_OF_WEEK, dayOfWeek);
		cal.set(Calendar.MILLISECOND, milliseconds);
		return getOffset(cal.getTimeInMillis() - getRawOffset());
	}

	/**
	 * Ignored on purpose: the raw offset always comes from the SAP zone info.
	 */
	public void setRawOffset(int offsetMillis) {
		return;
	}

	public int getRawOffset() {
		return info.getRawOffset();
	}

	public int getDSTSavings() {
		return info.getDSTSavings();
	}

	public boolean useDaylightTime() {
		return info.useDaylightTime();
	}

	public boolean inDaylightTime(Date date) {
		return info.inDaylightTime(date);
	}

	public String getDisplayName(boolean daylightSavingsTime, int style,
			Locale locale) {
		// Style 0 returns the ABAP zone id, and any other style returns the localized SAP
		// description.
		if (0 == style)
			return info.getZoneId();
		else
			return info.getDisplayName(locale);
	}

	/**
	 * Advises on which timezone should be used.
	 * 
	 * If SAPTimeZoneInfo is available, the ABAP id mapped from the platform timezone
	 * is used and an object of this class is returned. If no valid ABAP id is found,
	 * time zone "UTC" is returned.
	 * 
	 * In case that SAPTimeZoneInfo is not available, we return the platform timezone.
	 * 
	 */
	static public TimeZone getDefault() {
		TimeZone tz = TimeZone.getDefault();
		String javatimezoneID = tz.getID();

		if (SAPTimeZoneInfo.isAvailable()) {
			String saptimezoneid = getIdAbapFromJava(javatimezoneID);
			// A platform zone with no valid ABAP mapping yields UTC, not the platform zone.
			if (saptimezoneid != null && isValid(saptimezoneid))
				return new SAPTimeZoneOld(saptimezoneid);
			else
				return TimeZone.getTimeZone("UTC");
		} else
			return tz;
	}

	static boolean isValid(String saptimezoneid) {
		return SAPTimeZoneInfo.isValid(saptimezoneid);		
	}

	/**
	 * Returns the SAP timezone ids, or the platform ones if none are available.
	 * 
	 */
	public static synchronized String[] getAvailableIDs() {
		// A null list from the SAP side means no SAP data, so the platform ids are used instead.
		String[] IDs = SAPTimeZoneInfo.getAvailableIDs();
		if (IDs == null)
			IDs = TimeZone.getAvailableIDs();
		return IDs;

	}

	/**
	 * Returns the list of all ABAP timezone ids.
	 */
	public static synchronized String[] getAvailableAbapIDs() {
		String[] IDs = null;

		if (SAPTimeZoneInfo.isAvailable()) {
			IDs = SAPTimeZoneInfo.getAvailableIDs();
		} else {
			// Without SAP data, only the ABAP ids that have a Java mapping can be offered.
			IDs = SAPTimeZoneInfo.getMappableABAPIds();
		}

		return IDs;
	}

	/**
	 * Returns the timezone ids with the given raw offset, from SAP if available.
	 * @see java.util.TimeZone#getAvailableIDs(int)
	 */
	public static synchronized String[] getAvailableIDs(int rawOffset) {

		if (SAPTimeZoneInfo.isAvailable()) {

			return SAPTimeZoneInfo.getAvailableIDs(rawOffset);

		} else
			return TimeZone.getAvailableIDs(rawOffset);

	}

	/**
	 * Returns TimeZone by ID provided by ABAP
	 * @param abapId ABAP timezone id
	 */
	public static synchronized TimeZone getTimeZoneFromAbapId(String abapId) {
		TimeZone tz = null;

		if (SAPTimeZoneInfo.isAvailable()) {
			tz = new SAPTimeZoneOld(abapId);
			if (!((SAPTimeZoneOld) tz).isZoneInfoSet()){
				tz = TimeZone.getTimeZone("UTC");
			}
		} else {
			// Without SAP data, the ABAP id is mapped to a platform zone, and an unmapped id gives
			// UTC.
			String javaId = getIdJavaFromAbap(abapId);
			javaId = (javaId != null) ? javaId : "UTC";
			tz = TimeZone.getTimeZone(javaId);
		}

		return tz;
	}

	/**
	 * Advises on which Java timezone ID should be used instead of <code>abapId</code>.
	 * @param abapId
	 * @return Java ID of the timezone 
	 */
	public static synchronized String getIdJavaFromAbap(String abapId) {
		return SAPTimeZoneInfo.getJAVAID(abapId);
	}

	/**
	 * Advises on which ABAP timezone ID should be used instead of <code>javaId</code>.
	 * @param javaId
	 * @return SAP unique ID of the timezone 
	 */
	public static synchronized String getIdAbapFromJava(String javaId) {
		return SAPTimeZoneInfo.getABAPID(javaId);
	}

	/**
	 * @return Is ABAP informaton available.
	 */

	public static synchronized boolean isABAPInfoAvaliable() {
		return SAPTimeZoneInfo.isAvailable();
	}

	@Override
	public String toString() {
		return getClass().getName() + "[Id=\"" + getID() + "\"" + ",offset="
				+ getRawOffset() + ",dstSaving=" + getDSTSavings()
				+ ",useDalight=" + useDaylightTime() + "]";
	}

	/**
	 * Two zones share rules only if both are of this class and have equal ids, even when their
	 * offsets match.
	 */
	@Override
	public boolean hasSameRules(TimeZone timezone) {
		if (timezone == null) {
			return false;
		}
		// check timezone type
		if (!(timezone instanceof SAPTimeZoneOld)) {
			return false;
		}
		return getID().equals(timezone.getID());
	}
}
