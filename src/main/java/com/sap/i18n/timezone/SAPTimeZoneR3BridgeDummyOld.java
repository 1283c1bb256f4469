/*
 * Builds a SAPTimeZoneDO from constant rows held in static arrays: executeGetData turns each array
 * into a list of row lists through putInfo and adds it under its table name. Rows link by key:
 * TTZZ ties a zone to a zone rule and a DST rule, TTZR gives that zone rule's UTC difference and
 * sign, TTZD the DST rule's shift, and TTZDV or TTZDF its yearly or per-year switch dates. TTZZT
 * and T002T hold descriptions and language keys.
 */
package com.sap.i18n.timezone;

import java.util.ArrayList;

class SAPTimeZoneR3BridgeDummyOld {

	private SAPTimeZoneR3BridgeDummyOld() {
	}

	private static SAPTimeZoneR3BridgeDummyOld r3bridgeDummy = null; 
	
	/**
	 * @return this instance
	 */
	public static SAPTimeZoneR3BridgeDummyOld getInstance() {
		// Creates the shared instance on the first call and returns it in the same statement;
		// later calls return the stored one.
		if (r3bridgeDummy == null)
		    return r3bridgeDummy = new SAPTimeZoneR3BridgeDummyOld();
		else
			return r3bridgeDummy;
	}

	/**
	 * @return data object filled with the constant time zone tables below
	 */
	public synchronized  SAPTimeZoneDO executeGetData() {
		// Each call builds a new data object with fresh row lists.
		SAPTimeZoneDO oInfo = new SAPTimeZoneDO();

		putInfo("T002",oInfo,aSAPTimeZoneT002T);
		putInfo("TTZZ",oInfo,aSAPTimeZoneTTZZ);
		putInfo("TTZZT",oInfo,aSAPTimeZoneTTZZT);
		putInfo("TTZR",oInfo,aSAPTimeZoneTTZR);
		putInfo("TTZD",oInfo,aSAPTimeZoneTTZD);
		putInfo("TTZDF",oInfo,aSAPTimeZoneTTZDF);
		putInfo("TTZDV",oInfo,aSAPTimeZoneTTZDV);
		
		return oInfo;
	}
	
	/**
	 * Converts each row to its list of column strings in array order and hands the list of rows to
	 * oInfo under sTableName; an empty array gives an empty list.
	 */
	private static void putInfo(String sTableName, SAPTimeZoneDO oInfo, SAPTimeZoneInfoRow[] aInfoT){		
		ArrayList recList = new ArrayList();
		for(int i=0; i<aInfoT.length; i++){
			recList.add(aInfoT[i].getRow());
		}
		oInfo.addTable(sTableName, recList);
		
	}
	
	
	static SAPTimeZoneT002TRow[] aSAPTimeZoneT002T = { 
	new SAPTimeZoneT002TRow("EN", "E"),
	new SAPTimeZoneT002TRow("DE", "D")
	};
			
	/**
	 * Example: CET uses zone rule P0100, which TTZR maps to 01:00:00 with sign "+", and DST rule
	 * EUROP1, which TTZD gives a 01:00:00 shift.
	 */
	static SAPTimeZoneTTZZRow[] aSAPTimeZoneTTZZ = { 
	new SAPTimeZoneTTZZRow("CET", "P0100", "EUROP1"),
	new SAPTimeZoneTTZZRow("UK", "P0000", "EUROP0"),
	new SAPTimeZoneTTZZRow("CST", "M0600", "USA"),
	new SAPTimeZoneTTZZRow("BRAZIL", "M0300", "BRAZIL"),
	new SAPTimeZoneTTZZRow("IRAN", "P0330", "IRAN"),
	new SAPTimeZoneTTZZRow("NODSTRULE", "P0000", "NORULE"),
	new SAPTimeZoneTTZZRow("NOTZRULE", "NORULE", "EUROP1"),
	new SAPTimeZoneTTZZRow("ILLTZRULE", "ILLTZRULE", "EUROP1")
	};

	static SAPTimeZoneTTZZTRow[] aSAPTimeZoneTTZZT = { 
	new SAPTimeZoneTTZZTRow("CET", "D", "Mitteleuropa"),
	new SAPTimeZoneTTZZTRow("CET", "E", "Central Europe"),
	new SAPTimeZoneTTZZTRow("UK", "D", "England, Irland, Schottland"),
	new SAPTimeZoneTTZZTRow("UK", "E", "England, Ireland, Scottland"),
	new SAPTimeZoneTTZZTRow("CST", "D", "Central Time (Dallas)"),
	new SAPTimeZoneTTZZTRow("CST", "E", "Central Time (Dallas)"),
	new SAPTimeZoneTTZZTRow("BRAZIL", "D", "Brasilien"),
	new SAPTimeZoneTTZZTRow("BRAZIL", "E", "Brazil"),
	new SAPTimeZoneTTZZTRow("IRAN", "D", "Iran"),
	new SAPTimeZoneTTZZTRow("IRAN", "E", "Iran"),
	new SAPTimeZoneTTZZTRow("NODSTRULE", "D", "NODSTRULE"),
	new SAPTimeZoneTTZZTRow("NODSTRULE", "E", "NODSTRULE"),
	new SAPTimeZoneTTZZTRow("NOTZRULE", "D", "NOTZRULE"),
	new SAPTimeZoneTTZZTRow("NODSTRULE", "E", "NODSTRULE"),
	new SAPTimeZoneTTZZTRow("ILLTZRULE", "D", "ILLTZRULE"),
	new SAPTimeZoneTTZZTRow("NODSTRULE", "E", "NODSTRULE")
	};
	
	/**
	 * The third column is the sign applied to the second; M0600 pairs 06:00:00 with "-".
	 */
	static SAPTimeZoneTTZRRow[] aSAPTimeZoneTTZR = { 
	new SAPTimeZoneTTZRRow("P0330", "03:30:00", "+"),
	new SAPTimeZoneTTZRRow("P0100", "01:00:00", "+"),
	new SAPTimeZoneTTZRRow("P0000", "00:00:00", "+"),
	new SAPTimeZoneTTZRRow("M0300", "03:00:00", "-"),
	new SAPTimeZoneTTZRRow("M0600", "06:00:00", "-"),
	new SAPTimeZoneTTZRRow("ILTZRULE", "ILL", "-")
	};
		
	static SAPTimeZoneTTZDRow[] aSAPTimeZoneTTZD = { 
	new SAPTimeZoneTTZDRow("EUROP0", "00:00:00"),
	new SAPTimeZoneTTZDRow("EUROP1", "01:00:00"),
	new SAPTimeZoneTTZDRow("UK", "01:00:00"),
	new SAPTimeZoneTTZDRow("USA", "01:00:00"),
	new SAPTimeZoneTTZDRow("BRAZIL", "01:00:00"),
	new SAPTimeZoneTTZDRow("IRAN", "01:00:00"),
	new SAPTimeZoneTTZDRow("NORULE", "00:00:00")
	};
		
	static SAPTimeZoneTTZDFRow[] aSAPTimeZoneTTZDF = { 
	new SAPTimeZoneTTZDFRow("IRAN", "1999", "1999-03-21", "02:00:00", "1999-09-23", "03:00:00"),
	new SAPTimeZoneTTZDFRow("NORULE", "1970", "1970-01-01", "00:00:00", "1970-12-31", "00:00:00")
	};
	
	/**
	 * After the rule and start year come the month, weekday, occurrence and time for the start,
	 * then the same for the end; USA has one row from 1990 and one from 2007.
	 */
	static SAPTimeZoneTTZDVRow[] aSAPTimeZoneTTZDV = { 
	new SAPTimeZoneTTZDVRow("EUROP1", "1990", "3", "1", "5", "02:00:00", "10", "1", "5", "03:00:00"),
	new SAPTimeZoneTTZDVRow("UK", "1990", "4", "1", "1", "02:00:00", "10", "1", "1", "03:00:00"),
	new SAPTimeZoneTTZDVRow("USA", "1990", "4", "1", "1", "02:00:00", "10", "1", "5", "02:00:00"),
	new SAPTimeZoneTTZDVRow("USA", "2007", "3", "1", "2", "02:00:00", "11", "1", "1", "02:00:00"),
	new SAPTimeZoneTTZDVRow("BRAZIL", "1998", "10", "1", "1", "02:00:00", "3", "1", "2", "02:00:00")	
	};	
	
}
