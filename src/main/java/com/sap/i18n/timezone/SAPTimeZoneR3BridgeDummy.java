/*
 * Serves a fixed in-memory set of time zone tables from the static row arrays below. getInstance
 * hands out one shared object. executeGetData turns each array into a list of rows and registers
 * it under a table name in a new SAPTimeZoneDO. The arrays refer to each other by key: each TTZZ
 * row names a zone, a key found in TTZR and a key used by TTZD, TTZDF and TTZDV. TTZZT holds texts
 * keyed by zone and by the one-letter codes from T002.
 */
package com.sap.i18n.timezone;

import java.util.ArrayList;

public class SAPTimeZoneR3BridgeDummy {

  private SAPTimeZoneR3BridgeDummy() {
  }
  
  private static SAPTimeZoneR3BridgeDummy r3bridgeDummy = null;
  
  /**
   * Creates the instance on the first call and returns that same object on every later call.
   */
  public static SAPTimeZoneR3BridgeDummy getInstance() {
    if (r3bridgeDummy == null)
      return (r3bridgeDummy = new SAPTimeZoneR3BridgeDummy());
    return r3bridgeDummy;
  }

  // Builds the time zone tables from the static test data below
  public synchronized SAPTimeZoneDO executeGetData() {

    // Each call builds a new SAPTimeZoneDO from the same static arrays.
    SAPTimeZoneDO oInfo = new SAPTimeZoneDO();

    // The table named T002 is filled from the array named aSAPTimeZoneT002T.
    putInfo("T002", oInfo, aSAPTimeZoneT002T);
    putInfo("TTZZ", oInfo, aSAPTimeZoneTTZZ);
    putInfo("TTZZT", oInfo, aSAPTimeZoneTTZZT);
    putInfo("TTZR", oInfo, aSAPTimeZoneTTZR);
    putInfo("TTZD", oInfo, aSAPTimeZoneTTZD);
    putInfo("TTZDF", oInfo, aSAPTimeZoneTTZDF);
    putInfo("TTZDV", oInfo, aSAPTimeZoneTTZDV);
    
    return oInfo;
  }
  
  private static void putInfo(String sTableName, SAPTimeZoneDO oInfo, SAPTimeZoneInfoRow[] aInfoT) {
    ArrayList recList = new ArrayList();
    for (int i = 0; i < aInfoT.length; i++) {
      // Only each row's getRow() value goes into the list, in array order, and an empty array
      // still registers an empty list.
      recList.add(aInfoT[i].getRow());
    }
    oInfo.addTable(sTableName, recList);
  }

  static SAPTimeZoneT002TRow[] aSAPTimeZoneT002T = {
    new SAPTimeZoneT002TRow("EN", "E"),
    new SAPTimeZoneT002TRow("DE", "D"),
  };
  
  /**
   * The keys "NORULE" and "ILLTZRULE" match no row in TTZR or TTZD, and the test checks expect an
   * offset of 0 for these zones.
   */
  static SAPTimeZoneTTZZRow[] aSAPTimeZoneTTZZ = {
    new SAPTimeZoneTTZZRow("CET", "P0100", "EUROP1"),
    new SAPTimeZoneTTZZRow("UK",  "P0000", "UK"),
    new SAPTimeZoneTTZZRow("CST", "M0600", "USA"),
    new SAPTimeZoneTTZZRow("BRAZIL", "M0300", "BRAZIL"),
    new SAPTimeZoneTTZZRow("IRAN", "P0330", "IRAN"),
    new SAPTimeZoneTTZZRow("NODSTRULE", "P0100", "NORULE"), // no DST rule
    new SAPTimeZoneTTZZRow("NOTZRULE", "NORULE", "EUROP1"), // no Time Zone rule 
    new SAPTimeZoneTTZZRow("ILLTZRULE", "ILLTZRULE", "EUROP1"), // illegal Time Zone rule 
  };
 
  static SAPTimeZoneTTZZTRow[] aSAPTimeZoneTTZZT = {
    new SAPTimeZoneTTZZTRow("CET", "D", "Mitteleuropa"),
    new SAPTimeZoneTTZZTRow("CET", "E", "Central Europe"),
    new SAPTimeZoneTTZZTRow("UK",  "D", "England, Irland, Schottland"),
    new SAPTimeZoneTTZZTRow("UK",  "E", "England, Ireland, Scottland"),
    new SAPTimeZoneTTZZTRow("CST", "D", "Central Time (Dallas)"),
    new SAPTimeZoneTTZZTRow("CST", "E", "Central Time (Dallas)"),
    new SAPTimeZoneTTZZTRow("BRAZIL", "D", "Brasilien"),
    new SAPTimeZoneTTZZTRow("BRAZIL", "E", "Brazil"),
    new SAPTimeZoneTTZZTRow("IRAN", "D", "Iran"),
    new SAPTimeZoneTTZZTRow("IRAN", "E", "Iran"),
    new SAPTimeZoneTTZZTRow("NODSTRULE", "D", "NODSTRULE"), // no DST rule
    new SAPTimeZoneTTZZTRow("NODSTRULE", "E", "NODSTRULE"),
    new SAPTimeZoneTTZZTRow("NOTZRULE", "D", "NOTZRULE"), // no Time Zone rule 
    new SAPTimeZoneTTZZTRow("NODSTRULE", "E", "NODSTRULE"),
    new SAPTimeZoneTTZZTRow("ILLTZRULE", "D", "ILLTZRULE"), // illegal Time Zone rule 
    new SAPTimeZoneTTZZTRow("NODSTRULE", "E", "NODSTRULE"),
  };
  
  /**
   * Each row pairs a key with an hh:mm:ss amount and a sign; "M0600" gives 06:00:00 with "-", so
   * CST is expected at -6*60 = -360 minutes on 2000-01-01.
   */
  static SAPTimeZoneTTZRRow[] aSAPTimeZoneTTZR = {
    new SAPTimeZoneTTZRRow("P0330", "03:30:00", "+"),
    new SAPTimeZoneTTZRRow("P0100", "01:00:00", "+"),
    new SAPTimeZoneTTZRRow("P0000", "00:00:00", "+"),
    new SAPTimeZoneTTZRRow("M0300", "03:00:00", "-"),
    new SAPTimeZoneTTZRRow("M0600", "06:00:00", "-"),
    new SAPTimeZoneTTZRRow("ILTZRULE", "ILL", "-"),
  };
  
  /**
   * Each key gets a one-hour shift, so CST moves from -360 to -300 minutes while this shift
   * applies.
   */
  static SAPTimeZoneTTZDRow[] aSAPTimeZoneTTZD = {
    new SAPTimeZoneTTZDRow("EUROP1", "01:00:00"),
    new SAPTimeZoneTTZDRow("UK",     "01:00:00"),
    new SAPTimeZoneTTZDRow("USA",    "01:00:00"),
    new SAPTimeZoneTTZDRow("BRAZIL", "01:00:00"),
    new SAPTimeZoneTTZDRow("IRAN",   "01:00:00"),
  };
  
  static SAPTimeZoneTTZDFRow[] aSAPTimeZoneTTZDF = {
    new SAPTimeZoneTTZDFRow("IRAN", "1999", "1999-03-21", "02:00:00", "1999-09-23", "03:00:00"),
  };

  /**
   * Rows are keyed by rule and a year; USA has rows for 1990 and 2007, and the tests expect CST
   * switches on 2006-04-02 and 2007-03-11 UTC.
   */
  static SAPTimeZoneTTZDVRow[] aSAPTimeZoneTTZDV = {
    new SAPTimeZoneTTZDVRow("EUROP1", "1990", "3", "1", "5", "02:00:00", "10", "1", "5", "03:00:00"),
    new SAPTimeZoneTTZDVRow("UK", "1990", "4", "1", "1", "02:00:00", "10", "1", "1", "03:00:00"),
    new SAPTimeZoneTTZDVRow("USA", "1990", "4", "1", "1", "02:00:00", "10", "1", "5", "02:00:00"),
    new SAPTimeZoneTTZDVRow("USA", "2007", "3", "1", "2", "02:00:00", "11", "1", "1", "02:00:00"),
    new SAPTimeZoneTTZDVRow("BRAZIL", "1998", "10", "1", "1", "02:00:00", "3", "1", "2", "02:00:00"),
  };
}
