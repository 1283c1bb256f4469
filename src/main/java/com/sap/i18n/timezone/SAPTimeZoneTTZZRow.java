/*
 * Holds one row linking a time zone to its zone rule and DST rule.
 */
package com.sap.i18n.timezone;

import java.util.ArrayList;

class SAPTimeZoneTTZZRow implements SAPTimeZoneInfoRow {

	//Time Zone
	private String m_sTZone;
	//Time Zone Rule
	private String m_sZoneRule;
	//DST rule
	private String m_sDstRule;

	public SAPTimeZoneTTZZRow(String sTZone, String sZoneRule, String sDstRule) {
		m_sTZone = sTZone;
		m_sZoneRule = sZoneRule;
		m_sDstRule = sDstRule;
	}

	/**
	 * Returns a new list each call, with the columns in the order the constructor takes them.
	 */
	public ArrayList getRow() {
		ArrayList rec = new ArrayList();
		rec.add(m_sTZone);
		rec.add(m_sZoneRule);
		rec.add(m_sDstRule);
		return rec;
	}

}
