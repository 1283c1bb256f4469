/*
 * Holds one description of a time zone for one language key.
 */
package com.sap.i18n.timezone;

import java.util.ArrayList;

class SAPTimeZoneTTZZTRow implements SAPTimeZoneInfoRow {

	// Time Zone
	private String m_sTZone;
	// Language Key
	private String m_sLangu;
	// Description of Time Zone
	private String m_sDescript;
		
	public SAPTimeZoneTTZZTRow(String sTZone, String sLangu, String sDescript) {
		m_sTZone = sTZone;
		m_sLangu = sLangu;
		m_sDescript = sDescript;
	}

	/**
	 * Returns a new list of zone, language key and description, so changing it does not touch this
	 * row.
	 */
	public ArrayList getRow() {
		ArrayList rec = new ArrayList();
		rec.add(m_sTZone);
		rec.add(m_sLangu);
		rec.add(m_sDescript);
		return rec;
	}

}
