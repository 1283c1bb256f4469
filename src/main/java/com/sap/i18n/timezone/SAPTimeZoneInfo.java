package com.sap.i18n.timezone;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.TimeZone;

import com.sap.i18n.cache.BackendDO;

/**
 * The rules of one ABAP time zone, from the R/3 time zone tables a bridge delivers:
 * TTZZ (zone: zone rule, DST rule), TTZR (zone rule: UTC difference, sign), TTZD (DST rule: DST
 * difference), TTZDV (DST rule from a year on: start and end by month, weekday (1 is Sunday), its
 * occurrence in the month (5 is the last) and local time), TTZDF (DST rule in one year: start and
 * end by date and local time), TTZZT (zone texts by language key) and T002 (ISO language: language
 * key). Start times are local standard time, end times local daylight time.
 * The tables come from the bridge without a back-end, which has none: the ABAP information is
 * then not available and only the mapping of ABAP to Java IDs below answers.
 */
class SAPTimeZoneInfo {

	/**
	 * ABAP zone ID, then its Java zone IDs: an ABAP ID maps to the first, each maps back to the
	 * ABAP ID.
	 */
	private static final String[][] JAVA_IDS = {
		{"UTC", "UTC", "GMT", "Etc/UTC"},
		{"CET", "CET", "Europe/Berlin"},
		{"UK", "Europe/London", "GB"},
		{"CST", "CST", "America/Chicago"},
		{"BRAZIL", "Brazil/East", "America/Sao_Paulo"},
		{"IRAN", "Asia/Tehran", "Iran"},
		{"NST", "America/St_Johns"},
		{"GSTW", "America/Thule"},
	};

	private static SAPTimeZoneDO m_oData = null;
	private static boolean m_bLoaded = false;

	// null when the ID has no valid ABAP data
	private String m_sZoneId = null;
	private String m_sDstRule;
	private int m_nRawOffset;
	private int m_nDstSavings;

	SAPTimeZoneInfo(String sZoneId) {
		SAPTimeZoneDO oData = getData();
		if (oData == null)
			return;
		ArrayList oZone = findRow(oData.getTable("TTZZ"), sZoneId);
		if (oZone == null)
			return;
		// a zone whose zone rule or DST rule has no entry, or an illegal one, has no ABAP data
		ArrayList oZoneRule = findRow(oData.getTable("TTZR"), (String) oZone.get(1));
		ArrayList oDstRule = findRow(oData.getTable("TTZD"), (String) oZone.get(2));
		if ((oZoneRule == null) || (oDstRule == null))
			return;
		try {
			m_nRawOffset = toMillis((String) oZoneRule.get(1));
			m_nDstSavings = toMillis((String) oDstRule.get(1));
		} catch (NumberFormatException e) {
			return;
		}
		if ("-".equals(oZoneRule.get(2)))
			m_nRawOffset = -m_nRawOffset;
		m_sDstRule = (String) oZone.get(2);
		m_sZoneId = sZoneId;
	}

	private static synchronized SAPTimeZoneDO getData() {
		if (!m_bLoaded) {
			BackendDO oData = SAPTimeZoneR3BridgeAsDummy.getInstance().executeGetData();
			m_oData = (SAPTimeZoneDO) oData;
			m_bLoaded = true;
		}
		return m_oData;
	}

	static boolean isAvailable() {
		return getData() != null;
	}

	static boolean isValid(String sZoneId) {
		return new SAPTimeZoneInfo(sZoneId).getZoneId() != null;
	}

	/**
	 * @return the ABAP zone IDs; null when no ABAP information is available
	 */
	static String[] getAvailableIDs() {
		SAPTimeZoneDO oData = getData();
		if (oData == null)
			return null;
		ArrayList oIds = new ArrayList();
		for (Iterator it = oData.getTable("TTZZ").iterator(); it.hasNext();)
			oIds.add(((ArrayList) it.next()).get(0));
		return (String[]) oIds.toArray(new String[oIds.size()]);
	}

	/**
	 * @return the valid ABAP zone IDs of the raw offset (milliseconds)
	 */
	static String[] getAvailableIDs(int rawOffset) {
		ArrayList oIds = new ArrayList();
		String[] aIds = getAvailableIDs();
		for (int i = 0; (aIds != null) && (i < aIds.length); i++) {
			SAPTimeZoneInfo oInfo = new SAPTimeZoneInfo(aIds[i]);
			if ((oInfo.getZoneId() != null) && (oInfo.getRawOffset() == rawOffset))
				oIds.add(aIds[i]);
		}
		return (String[]) oIds.toArray(new String[oIds.size()]);
	}

	/**
	 * @return the ABAP zone IDs that map to a Java zone ID
	 */
	static String[] getMappableABAPIds() {
		String[] aIds = new String[JAVA_IDS.length];
		for (int i = 0; i < JAVA_IDS.length; i++)
			aIds[i] = JAVA_IDS[i][0];
		return aIds;
	}

	static String getJAVAID(String sAbapId) {
		for (int i = 0; i < JAVA_IDS.length; i++)
			if (JAVA_IDS[i][0].equals(sAbapId))
				return JAVA_IDS[i][1];
		return null;
	}

	static String getABAPID(String sJavaId) {
		for (int i = 0; i < JAVA_IDS.length; i++)
			for (int j = 1; j < JAVA_IDS[i].length; j++)
				if (JAVA_IDS[i][j].equals(sJavaId))
					return JAVA_IDS[i][0];
		return null;
	}

	String getZoneId() {
		return m_sZoneId;
	}

	int getRawOffset() {
		return m_nRawOffset;
	}

	int getDSTSavings() {
		return m_nDstSavings;
	}

	String getDisplayName() {
		return getDisplayName(Locale.getDefault());
	}

	/**
	 * @return the zone's text in the locale's language; the zone ID where there is none
	 */
	String getDisplayName(Locale oLocale) {
		SAPTimeZoneDO oData = getData();
		ArrayList oLangu = findRow(oData.getTable("T002"), oLocale.getLanguage().toUpperCase(Locale.ENGLISH));
		for (Iterator it = oData.getTable("TTZZT").iterator(); (oLangu != null) && it.hasNext();) {
			ArrayList rec = (ArrayList) it.next();
			if (m_sZoneId.equals(rec.get(0)) && oLangu.get(1).equals(rec.get(1)))
				return (String) rec.get(2);
		}
		return m_sZoneId;
	}

	/**
	 * @return whether daylight time applies this year or later: a TTZDV rule runs on, TTZDF dates
	 *         hold for their year
	 */
	boolean useDaylightTime() {
		if (m_nDstSavings == 0)
			return false;
		SAPTimeZoneDO oData = getData();
		if (findRow(oData.getTable("TTZDV"), m_sDstRule) != null)
			return true;
		int nYear = getLocalYear(System.currentTimeMillis());
		for (Iterator it = oData.getTable("TTZDF").iterator(); it.hasNext();) {
			ArrayList rec = (ArrayList) it.next();
			if (m_sDstRule.equals(rec.get(0)) && (Integer.parseInt((String) rec.get(1)) >= nYear))
				return true;
		}
		return false;
	}

	boolean inDaylightTime(Date date) {
		long nTime = date.getTime();
		long[] aPeriod = getDstPeriod(getLocalYear(nTime));
		if (aPeriod == null)
			return false;
		long nStart = aPeriod[0] - m_nRawOffset;
		long nEnd = aPeriod[1] - m_nRawOffset - m_nDstSavings;
		if (nStart <= nEnd)
			return (nStart <= nTime) && (nTime < nEnd);
		// daylight time over the turn of the year (southern hemisphere)
		return (nTime >= nStart) || (nTime < nEnd);
	}

	/**
	 * @return start and end of daylight time in the year as local wall clock time (milliseconds
	 *         from 1970 read as UTC): the year's TTZDF dates, else the TTZDV rule of the latest
	 *         start year up to the year; null where neither is
	 */
	private long[] getDstPeriod(int nYear) {
		SAPTimeZoneDO oData = getData();
		String sYear = String.valueOf(nYear);
		for (Iterator it = oData.getTable("TTZDF").iterator(); it.hasNext();) {
			ArrayList rec = (ArrayList) it.next();
			if (m_sDstRule.equals(rec.get(0)) && sYear.equals(rec.get(1)))
				return new long[] {
					DateTimeParserUTC.parseDate((String) rec.get(2)).getTime() + toMillis((String) rec.get(3)),
					DateTimeParserUTC.parseDate((String) rec.get(4)).getTime() + toMillis((String) rec.get(5)) };
		}
		ArrayList oRule = null;
		int nRuleYear = Integer.MIN_VALUE;
		for (Iterator it = oData.getTable("TTZDV").iterator(); it.hasNext();) {
			ArrayList rec = (ArrayList) it.next();
			int nYearFrom = Integer.parseInt((String) rec.get(1));
			if (m_sDstRule.equals(rec.get(0)) && (nYearFrom <= nYear) && (nYearFrom > nRuleYear)) {
				oRule = rec;
				nRuleYear = nYearFrom;
			}
		}
		if (oRule == null)
			return null;
		return new long[] {
			getDay(nYear, oRule, 2) + toMillis((String) oRule.get(5)),
			getDay(nYear, oRule, 6) + toMillis((String) oRule.get(9)) };
	}

	/**
	 * @return the day (UTC midnight) given by the month, weekday and occurrence in rec from column
	 *         nCol on; an occurrence past the month's end is the last one
	 */
	private static long getDay(int nYear, ArrayList rec, int nCol) {
		GregorianCalendar oCal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		oCal.clear();
		oCal.set(nYear, Integer.parseInt((String) rec.get(nCol)) - 1, 1);
		int nMonth = oCal.get(GregorianCalendar.MONTH);
		int nWeekDay = Integer.parseInt((String) rec.get(nCol + 1));
		int nFirst = 1 + (nWeekDay - oCal.get(GregorianCalendar.DAY_OF_WEEK) + 7) % 7;
		oCal.set(GregorianCalendar.DAY_OF_MONTH, nFirst + 7 * (Integer.parseInt((String) rec.get(nCol + 2)) - 1));
		if (oCal.get(GregorianCalendar.MONTH) != nMonth)
			oCal.add(GregorianCalendar.DAY_OF_MONTH, -7);
		return oCal.getTimeInMillis();
	}

	private int getLocalYear(long nTime) {
		GregorianCalendar oCal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		oCal.setTimeInMillis(nTime + m_nRawOffset);
		return oCal.get(GregorianCalendar.YEAR);
	}

	/**
	 * @return milliseconds of a time "hh:mm:ss"
	 * @throws NumberFormatException for any other text
	 */
	private static int toMillis(String sTime) {
		String[] aHMS = sTime.split(":");
		if (aHMS.length != 3)
			throw new NumberFormatException(sTime);
		return ((Integer.parseInt(aHMS[0]) * 60 + Integer.parseInt(aHMS[1])) * 60 + Integer.parseInt(aHMS[2])) * 1000;
	}

	private static ArrayList findRow(ArrayList oTable, String sKey) {
		for (Iterator it = oTable.iterator(); it.hasNext();) {
			ArrayList rec = (ArrayList) it.next();
			if (rec.get(0).equals(sKey))
				return rec;
		}
		return null;
	}
}
