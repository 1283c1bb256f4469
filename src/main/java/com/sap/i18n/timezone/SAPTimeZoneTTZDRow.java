package com.sap.i18n.timezone;

import java.util.ArrayList;

/**
 * One TTZD row: a DST rule and the shift it applies.
 */
class SAPTimeZoneTTZDRow implements SAPTimeZoneInfoRow{

	//DST rule
	private String m_sDstRule;
	//Time Difference When Summer Time Applies to Zone
	private String m_sDstDiff;

	public SAPTimeZoneTTZDRow(String sDstRule, String sDstDiff) {
		m_sDstRule = sDstRule;
		m_sDstDiff = sDstDiff;
	}	
	 /**
	  * Column order is rule, then difference.
	  */
	 public ArrayList getRow(){
	   ArrayList rec = new ArrayList();
	   rec.add(m_sDstRule);
	   rec.add(m_sDstDiff);		  		
   	return rec;
	 }
}
