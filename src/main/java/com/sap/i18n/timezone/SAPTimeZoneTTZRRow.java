package com.sap.i18n.timezone;

import java.util.ArrayList;

/**
 * One TTZR row: a zone rule, its UTC difference and the sign.
 */
class SAPTimeZoneTTZRRow implements SAPTimeZoneInfoRow{

	//Time zone rule
	private String m_sZoneRule;
	//Differential Between Local Time in Zone and Coordinated Universal Time (UTC Difference)
	private String m_sUTCDiff;
	//UTC Difference Sign (+/-)
	private String m_sUTCSign;
	
	public SAPTimeZoneTTZRRow(String sZoneRule, String sUTCDiff, String sUTCSign) {
		m_sZoneRule = sZoneRule;
		m_sUTCDiff = sUTCDiff;
		m_sUTCSign = sUTCSign;
	}	
	 /**
	  * Column order is rule, difference, sign; the difference is unsigned and the sign is held
	  * separately.
	  */
	 public ArrayList getRow(){
	   ArrayList rec = new ArrayList();
	   rec.add(m_sZoneRule);
	   rec.add(m_sUTCDiff);
	   rec.add(m_sUTCSign);		  		
   	return rec;
	 }	
}
