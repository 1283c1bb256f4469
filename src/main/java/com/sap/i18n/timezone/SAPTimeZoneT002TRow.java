/*
 * Holds one row pairing an ISO language code with a language key; getRow returns the two in that
 * order as a new list.
 */
package com.sap.i18n.timezone;

import java.util.ArrayList;

class SAPTimeZoneT002TRow implements SAPTimeZoneInfoRow{

	//ISO language code
	private String m_sLaiso;
	//Language Key
	private String m_sSpras;
	
	public SAPTimeZoneT002TRow(String sLaiso, String sSpras) {
		m_sLaiso = sLaiso;
		m_sSpras = sSpras;
	}	
	 public ArrayList getRow(){
	   ArrayList rec = new ArrayList();
	   rec.add(m_sLaiso);
	   rec.add(m_sSpras);
	  		
   	return rec;
	 }	
}
