package com.sap.i18n.timezone;

import java.util.ArrayList;

/**
 * One TTZDF row: DST start and end fixed by date for one year.
 */
class SAPTimeZoneTTZDFRow implements SAPTimeZoneInfoRow{

	//DST rule
	private String m_sDstRule;
	//Calendar Year
	private String m_sYearAct;
	//Start Date of Summer Time
	private String m_sDateFrom;
	//Start Time of Summer Time
	private String m_sTimeFrom;
	//End Date of Summer Time
	private String m_sDateTo;
	//End Time of Summer Time
	private String m_sTimeTo;
	
	public SAPTimeZoneTTZDFRow(String sDstRule, String sYearAct, String sDateFrom, String sTimeFrom, String sDateTo, String sTimeTo) {
		m_sDstRule = sDstRule;
		m_sYearAct = sYearAct;
		m_sDateFrom = sDateFrom;
		m_sTimeFrom = sTimeFrom;
		m_sDateTo = sDateTo;
		m_sTimeTo = sTimeTo;		
	}	
	 /**
	  * Column order is rule, year, from date, from time, to date, to time; readers rely on these
	  * positions.
	  */
	 public ArrayList getRow(){
	   ArrayList rec = new ArrayList();
	   rec.add(m_sDstRule);
	   rec.add(m_sYearAct);
	   rec.add(m_sDateFrom);
	   rec.add(m_sTimeFrom);
	   rec.add(m_sDateTo);
	   rec.add(m_sTimeTo);	  		
   	return rec;
	 }
}
