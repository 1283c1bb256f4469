package com.sap.i18n.timezone;

import java.util.ArrayList;

/**
 * One TTZDV row: a weekday-based DST rule valid from a given year.
 */
class SAPTimeZoneTTZDVRow implements SAPTimeZoneInfoRow{

	//DST rule
	private String m_sDstRule;
	//Calendar Year from
	private String m_sYearFrom;
	//Calendar Month from
	private String m_sMonthFrom;
	//Day of week from
	private String m_sWeekDFrom;
	//Occurrence of the day of week from
	private String m_sWeekDCFrom;
	//Time at which summertime starts
	private String m_sTimeFrom;
	//Calendar Month to
	private String m_sMonthTo;
	//Day of week to
	private String m_sWeekDTo;
	//Occurrence of the date
	private String m_sWeekDCTo;
	//Time at which summertime ends
	private String m_sTimeTo;
	
	
	public SAPTimeZoneTTZDVRow(String sDstRule, String sYearFrom, String sMonthFrom, String sWeekDFrom, String sWeekDCFrom,
			String sTimeFrom, String sMonthTo, String sWeekDTo, String sWeekDCTo, String sTimeTo) {
		m_sDstRule = sDstRule;
		m_sYearFrom = sYearFrom;
		m_sMonthFrom = sMonthFrom;
		m_sWeekDFrom = sWeekDFrom;
		m_sWeekDCFrom = sWeekDCFrom;
		m_sTimeFrom = sTimeFrom;
		m_sMonthTo = sMonthTo;
		m_sWeekDTo = sWeekDTo;
		m_sWeekDCTo = sWeekDCTo;
		m_sTimeTo = sTimeTo;
	}	
	 /**
	  * Ten columns in constructor order; readers access them by position, so do not reorder them.
	  */
	 public ArrayList getRow(){
	   ArrayList rec = new ArrayList();
	   rec.add(m_sDstRule);
	   rec.add(m_sYearFrom);
	   rec.add(m_sMonthFrom);
	   rec.add(m_sWeekDFrom);
	   rec.add(m_sWeekDCFrom);
	   rec.add(m_sTimeFrom);
	   rec.add(m_sMonthTo);
	   rec.add(m_sWeekDTo);
	   rec.add(m_sWeekDCTo);
	   rec.add(m_sTimeTo);	  		
   	return rec;
	 }	
}
