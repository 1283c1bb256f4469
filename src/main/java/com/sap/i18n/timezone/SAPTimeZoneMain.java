package com.sap.i18n.timezone;

import java.util.Date;
import java.util.TimeZone;

/**
 * Console harness for the time zone mapping: prints the available IDs and their offsets, then runs
 * check(), which prints a line only for each failed case.
 */
public class SAPTimeZoneMain {
  public static void main(String[] args) {
    System.out.println("Java");
    String[] IdS = SAPTimeZone.getAvailableIDs();

    // Prints the ABAP ID mapped from a Java ID next to the Java ID mapped from an ABAP ID, so both
    // directions of the mapping are exercised.
    System.out.println(SAPTimeZone.getIdAbapFromJava("America/Thule") + " " + SAPTimeZone.getIdJavaFromAbap("GSTW"));
    System.out.println(SAPTimeZone.getIdAbapFromJava("America/St_Johns") + " " + SAPTimeZone.getIdJavaFromAbap("NST"));
    for (int i = 0; i < IdS.length; i++) {
      TimeZone tz = SAPTimeZone.getTimeZone(IdS[i]);
      // Raw offset is in milliseconds, so integer division by 3,600,000 gives whole hours and
      // drops any fraction: a zone at +03:30 prints 3.
      System.out.println(IdS[i] + " " + tz.getRawOffset() / (60 * 60 * 1000) + " " +  tz.useDaylightTime());
    }
    System.out.println("NoConn");
    IdS = SAPTimeZone.getAvailableAbapIDs();
    for (int i = 0; i < IdS.length; i++) {
      System.out.println(IdS[i]);
    }

    SAPTimeZoneMain oTestNoConn = new SAPTimeZoneMain();
    oTestNoConn.check();
  }

  /**
   * Reports a failure by printing only; nothing is thrown, so every case runs and main completes
   * even when some cases fail.
   */
  private void verify(boolean bCond, String sErrText, String sTest) {
    if (!bCond) {
      System.out.println("Test " + sTest + " failed: " + sErrText);
    }
  }

  /**
   * All dates and times are UTC and every expected value is in minutes east of UTC, so CET in
   * summer is 2 * 60 = 120 and CST in winter is -6 * 60 = -360.
   */
  public void check() {
    // 1.  CET New Year 2000-01-01 00:00:00 ->  1*60
    // 2.  CET Midd Year 2000-06-01 00:00:00 -> 2*60    Daylight saving time
    // 3.  CET End Year  2000-12-31 23:59:59 ->  1*60
    checkTZDateTimeABAP("CET new year", "CET", "20000101", "000000", 1 * 60);
    checkTZDateTimeABAP("CET mid year", "CET", "20000601", "000000", 2 * 60);
    checkTZDateTimeABAP("CET end year", "CET", "20001231", "235959", 1 * 60);

    // 4.  CET before switch to DST 2006    2006-03-26 00:00:00 ->  1 * 60
    // 5.  CET at     switch to DST 2006    2006-03-26 00:59:59 ->  1 * 60
    // 6.  CET at     switch to DST 2006    2006-03-26 01:00:00 ->  2 * 60
    // 7.  CET at     switch to DST 2006    2006-03-26 01:00:01 ->  2 * 60
    // 8.  CET after  switch to DST 2006    2006-03-26 02:00:00 ->  2 * 60
    checkTZDateTimeABAP("CET before switch to DST 2006", "CET", "20060326", "000000", 1 * 60);
    checkTZDateTimeABAP("CET at switch to DST 2006", "CET", "20060326", "005959", 1 * 60);
    // CET switches at 01:00 UTC, which is 02:00 local standard time, so one second before the
    // switch still gives 60 and the switch itself gives 120.
    checkTZDateTimeABAP("CET at switch to DST 2006", "CET", "20060326", "010000", 2 * 60);
    checkTZDateTimeABAP("CET at switch to DST 2006", "CET", "20060326", "010001", 2 * 60);
    checkTZDateTimeABAP("CET after switch to DST 2006", "CET", "20060326", "020000", 2 * 60);

    checkTZDateTimeJava("Java CET at switch to DST 2006", "CET", "20060326", "005959", 1 * 60);
    checkTZDateTimeJava("Java CET at switch to DST 2006", "CET", "20060326", "010000", 2 * 60);
    checkTZDateTimeJava("Java CET at switch to DST 2006", "CET", "20060326", "010001", 2 * 60);

    // 8.  CET before  switch from DST 2006 2006-10-29 00:00:00 -> 2 * 60
    // 9.  CET at      switch from DST 2006 2006-10-29 00:59:59 -> 2 * 60
    // 10. CET at      switch from DST 2006 2006-10-29 01:00:00 -> 1 * 60
    // 11. CET at      switch from DST 2006 2006-10-29 01:00:01 -> 1 * 60
    // 12. CET after   switch from DST 2006 2006-10-29 02:00:00 -> 1 * 60
    checkTZDateTimeABAP("CET before switch from DST 2006", "CET", "20061029", "000000", 2 * 60);
    checkTZDateTimeABAP("CET at switch from DST 2006", "CET", "20061029", "005959", 2 * 60);
    // The switch back from DST is also at 01:00 UTC, which is 03:00 local DST, so the offset drops
    // from 120 to 60 exactly at 010000.
    checkTZDateTimeABAP("CET at switch from DST 2006", "CET", "20061029", "010000", 1 * 60);
    checkTZDateTimeABAP("CET at switch from DST 2006", "CET", "20061029", "010001", 1 * 60);
    checkTZDateTimeABAP("CET after switch from DST 2006", "CET", "20061029", "020000", 1 * 60);

    checkTZDateTimeJava("Java CET at switch from DST 2006", "CET", "20061029", "005959", 2 * 60);
    checkTZDateTimeJava("Java CET at switch from DST 2006", "CET", "20061029", "010000", 1 * 60);
    checkTZDateTimeJava("Java CET at switch from DST 2006", "CET", "20061029", "010001", 1 * 60);
    checkTZDateTimeJava("Java CET after switch from DST 2006", "CET", "20061029", "020000", 1 * 60);
    checkTZDateTimeJava("Java CET after switch from DST 2006", "CET", "20061029", "020001", 1 * 60);

    // 13. CET at      switch to DST 1990 1990-03-25 00:59:59 -> 1 * 60
    // 14. CET at      switch to DST 1990 1990-03-25 01:00:00 -> 2 * 60
    // 15. CET at      switch to DST 1990 1990-03-25 01:00:01 -> 2 * 60
    // 16. CET after   switch to DST 1990 1990-03-25 02:00:00 -> 2 * 60
    checkTZDateTimeABAP("CET at switch to DST 1990", "CET", "19900325", "005959", 1*60);
    checkTZDateTimeABAP("CET at switch to DST 1990", "CET", "19900325", "010000", 2*60);
    checkTZDateTimeABAP("CET at switch to DST 1990", "CET", "19900325", "010001", 2*60);
    checkTZDateTimeABAP("CET after switch to DST 1990", "CET", "19900325", "020000", 2*60);

    // 17. CET 1970 before DST          ->            1 * 60
    // 18. CET 1970 before DST          ->            1 * 60
    // 19. CET 1970 before DST          ->            1 * 60
    checkTZDateTimeABAP("CET new year before DST", "CET", "19700101", "000000", 1*60);
    checkTZDateTimeABAP("CET mid year before DST", "CET", "19700601", "000000", 1*60);
    checkTZDateTimeABAP("CET end year before DST", "CET", "19701231", "235959", 1*60);


    // 19. CST New Year 2000-01-01 00:00:00 -> -6 * 60
    // 20. CST Midd Year 2000-06-01 00:00:00 -> -5 * 60
    checkTZDateTimeABAP("CST new year", "CST", "20000101", "000000", -6 * 60);
    checkTZDateTimeABAP("CST mid year", "CST", "20000601", "000000", -5 * 60);

    // 21. CST before      switch to DST 2006 2006-04-02 07:00:00 -> -6 * 60
    // 22. CST at          switch to DST 2006 2006-04-02 07:59:59 -> -6 * 60
    // 23. CST at          switch to DST 2006 2006-04-02 08:00:00 -> -5 * 60
    // 24. CST at          switch to DST 2006 2006-04-02 08:00:01 -> -5 * 60
    // 25. CST after       switch to DST 2006 2006-04-02 09:00:00 -> -5 * 60
    checkTZDateTimeABAP("CST before switch to DST 2006", "CST", "20060402", "070000", 3*-120);
    checkTZDateTimeABAP("CST at switch to DST 2006", "CST", "20060402", "075959", 3*-120);
    checkTZDateTimeABAP("CST at switch to DST 2006", "CST", "20060402", "080000", 3*-100);
    // "080001" is one second after the switch, as the case list above gives.
    checkTZDateTimeABAP("CST at switch to DST 2006", "CST", "20060402", "080001", 3*-100);
    checkTZDateTimeABAP("CST after switch to DST 2006", "CST", "20060402", "090000", 3*-100);

    checkTZDateTimeJava("Java CST at switch to DST 2006", "CST", "20060402", "075959", 3*-120);
    checkTZDateTimeJava("Java CST at switch to DST 2006", "CST", "20060402", "080000", 3*-100);
    checkTZDateTimeJava("Java CST at switch to DST 2006", "CST", "20060402", "080001", 3*-100);

    // 25. CST before  switch from DST 2006 2006-10-29 06:00:00 -> -5 * 60
    // 26. CST at      switch from DST 2006 2006-10-29 06:59:59 -> -5 * 60
    // 27. CST at      switch from DST 2006 2006-10-29 07:00:00 -> -6 * 60
    // 28. CST at      switch from DST 2006 2006-10-29 07:00:01 -> -6 * 60
    // 29. CST after   switch from DST 2006 2006-10-29 08:00:00 -> -6 * 60
    checkTZDateTimeABAP("CST before switch from DST 2006", "CST", "20061029", "060000", 3*-100);
    checkTZDateTimeABAP("CST at switch from DST 2006", "CST", "20061029", "065959", 3*-100);
    checkTZDateTimeABAP("CST at switch from DST 2006", "CST", "20061029", "070000", 3*-120);
    checkTZDateTimeABAP("CST at switch from DST 2006", "CST", "20061029", "070001", 3*-120);
    checkTZDateTimeABAP("CST after switch from DST 2006", "CST", "20061029", "080000", 3*-120);

    checkTZDateTimeJava("Java CST before switch from DST 2006", "CST", "20061029", "060000", 3*-100);
    checkTZDateTimeJava("Java CST at switch from DST 2006", "CST", "20061029", "065959", 3*-100);
    checkTZDateTimeJava("Java CST at switch from DST 2006", "CST", "20061029", "070000", 3*-120);
    checkTZDateTimeJava("Java CST at switch from DST 2006", "CST", "20061029", "070001", 3*-120);
    checkTZDateTimeJava("Java CST after switch from DST 2006", "CST", "20061029", "080000", 3*-120);

    // 30. BRAZIL New Year 2000-01-01 00:00:00 -> -2 * 60
    // 31. BRAZIL Midd Year 2000-06-01 00:00:00 -> -3 * 60
    // 32. BRAZIL End Year  2000-12-31 23:59:59 -> -2 * 60
    checkTZDateTimeABAP("BRAZIL new year", "BRAZIL", "20000101", "000000", -2 * 60);
    checkTZDateTimeABAP("BRAZIL mid year", "BRAZIL", "20000601", "000000", -3 * 60);
    checkTZDateTimeABAP("BRAZIL end year", "BRAZIL", "20001231", "235959", -2 * 60);
    checkTZDateTimeJava("Java BRAZIL new year", "Brazil/East", "20000101", "000000", -2 * 60);
    checkTZDateTimeJava("Java BRAZIL mid year", "Brazil/East", "20000601", "000000", -3 * 60);
    checkTZDateTimeJava("Java BRAZIL end year", "Brazil/East", "20001231", "235959", -2 * 60);

    // ToDo: ABAP is not correct?
    // 33. BRAZIL before  switch from DST 2006 2006-03-12 03:00:00 -> -2 * 60
    // 34. BRAZIL at      switch from DST 2006 2006-03-12 03:59:59 -> -2 * 60
    // 35. BRAZIL at      switch from DST 2006 2006-03-12 04:00:00 -> -3 * 60
    // 36. BRAZIL at      switch from DST 2006 2006-03-12 04:00:01 -> -3 * 60
    // 37. BRAZIL after   switch from DST 2006 2006-03-12 05:00:00 -> -3 * 60
    if (SAPTimeZone.isABAPInfoAvaliable()) {
      checkTZDateTimeABAP("BRAZIL before switch from DST 2006", "BRAZIL", "20060312", "030000", -2 * 60);
      checkTZDateTimeABAP("BRAZIL at switch from DST 2006", "BRAZIL", "20060312", "035959", -2 * 60);
      checkTZDateTimeABAP("BRAZIL at switch from DST 2006", "BRAZIL", "20060312", "040000", -3 * 60);
      checkTZDateTimeABAP("BRAZIL at switch from DST 2006", "BRAZIL", "20060312", "040001", -3 * 60);
      checkTZDateTimeABAP("BRAZIL after switch from DST 2006", "BRAZIL", "20060312", "050000", -3 * 60);
    }

    // The first case uses the date 20060211, while the other two use 20060312.
    checkTZDateTimeJava("Java BRAZIL at switch from DST 2006", "Brazil/East", "20060211", "035959", -2 * 60);
    checkTZDateTimeJava("Java BRAZIL at switch from DST 2006", "Brazil/East", "20060312", "040000", -3 * 60);
    checkTZDateTimeJava("Java BRAZIL at switch from DST 2006", "Brazil/East", "20060312", "040001", -3 * 60);

    // 37. BRAZIL New year before DST -> -3 * 60
    // 38. BRAZIL Mid year before DST -> -3 * 60
    // 39. BRAZIL End year before DST -> -3 * 60
    checkTZDateTimeABAP("BRAZIL new year before DST", "BRAZIL", "19700101", "000000", -3 * 60);
    checkTZDateTimeABAP("BRAZIL mid year before DST", "BRAZIL", "19700601", "000000", -3 * 60);
    checkTZDateTimeABAP("BRAZIL end year before DST", "BRAZIL", "19701231", "235959", -3 * 60);

    // Let's move forward to 2007
    // 40. CST before      switch to DST 2007 2007-03-11 07:00:00 -> -6 * 60
    // 41. CST at          switch to DST 2007 2007-03-11 07:59:59 -> -6 * 60
    // 42. CST at          switch to DST 2007 2007-03-11 08:00:00 -> -5 * 60
    // 43. CST at          switch to DST 2007 2007-03-11 08:00:01 -> -5 * 60
    // 44. CST after       switch to DST 2007 2007-03-11 09:00:00 -> -5 * 60
    checkTZDateTimeABAP("CST before switch to DST 2007", "CST", "20070311", "070000", 3*-120);
    // From 2007 the USA rule starts DST on the 2nd Sunday in March, so the switch moves to
    // 2007-03-11 08:00 UTC.
    checkTZDateTimeABAP("CST at switch to DST 2007", "CST", "20070311", "075959", 3*-120);
    checkTZDateTimeABAP("CST at switch to DST 2007", "CST", "20070311", "080000", 3*-100);
    checkTZDateTimeABAP("CST at switch to DST 2007", "CST", "20070311", "080001", 3*-100);
    checkTZDateTimeABAP("CST after switch to DST 2007", "CST", "20070311", "090000", 3*-100);

    checkTZDateTimeJava("Java CST at switch to DST 2007", "CST", "20070311", "075959", 3*-120);
    checkTZDateTimeJava("Java CST at switch to DST 2007", "CST", "20070311", "080000", 3*-100);
    checkTZDateTimeJava("Java CST at switch to DST 2007", "CST", "20070311", "080001", 3*-100);


    // 40. CST before  switch from DST 2007 2007-11-04 06:00:00 -> -5 * 60
    // 41. CST at      switch from DST 2007 2007-11-04 06:59:59 -> -5 * 60
    // 42. CST at      switch from DST 2007 2007-11-04 07:00:00 -> -6 * 60
    // 43. CST at      switch from DST 2007 2007-11-04 07:00:01 -> -6 * 60
    // 44. CST after   switch from DST 2007 2007-11-04 08:00:00 -> -6 * 60
    checkTZDateTimeABAP("CST before switch from DST 2007", "CST", "20071104", "060000", 3*-100);
    checkTZDateTimeABAP("CST at switch from DST 2007", "CST", "20071104", "065959", 3*-100);
    checkTZDateTimeABAP("CST at switch from DST 2007", "CST", "20071104", "070000", 3*-120);
    checkTZDateTimeABAP("CST at switch from DST 2007", "CST", "20071104", "070001", 3*-120);
    checkTZDateTimeABAP("CST after switch from DST 2007", "CST", "20071104", "080000", 3*-120);

    checkTZDateTimeJava("Java CST at switch from DST 2007", "CST", "20071104", "065959", 3*-100);
    checkTZDateTimeJava("Java CST at switch from DST 2007", "CST", "20071104", "070000", 3*-120);
    checkTZDateTimeJava("Java CST at switch from DST 2007", "CST", "20071104", "070001", 3*-120);

    // 45. IRAN New Year 1999-01-01 00:00:00 -> 3.5 * 60
    // 46. IRAN Midd Year 1999-06-01 00:00:00 -> 4.5 * 60
    // 47. IRAN End Year  1999-12-31 23:59:59 -> 3.5 * 60
    checkTZDateTimeABAP("IRAN new year 1999", "IRAN", "19990101", "000000", (int)(3.5 * 60d));
    checkTZDateTimeABAP("IRAN mid year 1999", "IRAN", "19990601", "000000", (int)(4.5 * 60d));
    checkTZDateTimeABAP("IRAN end year 1999", "IRAN", "19991231", "235959", (int)(3.5 * 60d));

    // ToDo: ABAP is not correct?
    // 48. IRAN before     switch to DST 1999 1999-03-20 22:00:00 -> (int)(3.5 * 60)
    // 49. IRAN at         switch to DST 1999 1999-03-20 22:29:59 -> (int)(3.5 * 60)
    // 50. IRAN at         switch to DST 1999 1999-03-20 22:30:00 -> (int)(4.5 * 60)
    // 51. IRAN at         switch to DST 1999 1999-03-20 22:30:01 -> (int)(4.5 * 60)
    // 52. IRAN after      switch to DST 1999 1999-03-20 23:00:00 -> (int)(4.5 * 60)
    //
    // 53. IRAN before     switch from DST 1999 1999-09-22 22:00:00 -> (int)(4.5 * 60)
    // 54. IRAN at         switch from DST 1999 1999-09-22 22:29:59 -> (int)(4.5 * 60)
    // 55. IRAN at         switch from DST 1999 1999-09-22 22:30:00 -> (int)(3.5 * 60)
    // 56. IRAN at         switch from DST 1999 1999-09-22 22:30:01 -> (int)(3.5 * 60)
    // 57. IRAN after      switch from DST 1999 1999-09-22 23:00:00 -> (int)(3.5 * 60)
    //
    // 58. IRAN new year 2000-01-01 00:00:00 -> 3.5 * 60
    // 59. IRAN mid  year 2000-06-01 00:00:00 -> 3.5 * 60
    // 60. IRAN end  year 2000-12-31 23:59:59 -> 3.5 * 60
    if (SAPTimeZone.isABAPInfoAvaliable()) {
      checkTZDateTimeABAP("IRAN before switch to DST 1999", "IRAN", "19990320", "220000", (int) (3.5 * 60d));
      checkTZDateTimeABAP("IRAN at switch to DST 1999", "IRAN", "19990320", "222959", (int) (3.5 * 60d));
      checkTZDateTimeABAP("IRAN at switch to DST 1999", "IRAN", "19990320", "223000", (int) (4.5 * 60d));
      checkTZDateTimeABAP("IRAN at switch to DST 1999", "IRAN", "19990320", "223001", (int) (4.5 * 60d));
      checkTZDateTimeABAP("IRAN after switch to DST 1999", "IRAN", "19990320", "230000", (int) (4.5 * 60d));

      checkTZDateTimeABAP("IRAN before switch from DST 1999", "IRAN", "19990922", "220000", (int) (4.5 * 60d));
      checkTZDateTimeABAP("IRAN at switch from DST 1999", "IRAN", "19990922", "222959", (int) (4.5 * 60d));
      checkTZDateTimeABAP("IRAN at switch from DST 1999", "IRAN", "19990922", "223000", (int) (3.5 * 60d));
      checkTZDateTimeABAP("IRAN at switch from DST 1999", "IRAN", "19990922", "223001", (int) (3.5 * 60d));
      checkTZDateTimeABAP("IRAN after switch to DST 1999", "IRAN", "19990922", "230000", (int) (3.5 * 60d));

      checkTZDateTimeABAP("IRAN new year 2000", "IRAN", "20000101", "000000", (int) (3.5 * 60d));
      checkTZDateTimeABAP("IRAN mid year 2000", "IRAN", "20000601", "000000", (int) (3.5 * 60d));
      checkTZDateTimeABAP("IRAN end year 2000", "IRAN", "20001231", "235959", (int) (3.5 * 60d));
    }

    // NODSTRULE refers to a DST rule that has no entry, so these cases expect an offset of 0.
    checkTZDateTimeABAP("NODSTRULE new year", "NODSTRULE", "20000101", "000000", 0);
    checkTZDateTimeABAP("NODSTRULE mid year", "NODSTRULE", "20000601", "000000", 0);
    checkTZDateTimeABAP("NODSTRULE end year", "NODSTRULE", "20001231", "235959", 0);

    // NOTZRULE and ILLTZRULE refer to time zone rules that have no matching TTZR entry, so these
    // cases expect an offset of 0.
    checkTZDateTimeABAP("NOTZRULE new year", "NOTZRULE", "20000101", "000000", 0);
    checkTZDateTimeABAP("NOTZRULE mid year", "NOTZRULE", "20000601", "000000", 0);
    checkTZDateTimeABAP("NOTZRULE end year", "NOTZRULE", "20001231", "235959", 0);

    checkTZDateTimeABAP("ILLTZRULE new year", "ILLTZRULE", "20000101", "000000", 0);
    checkTZDateTimeABAP("ILLTZRULE mid year", "ILLTZRULE", "20000601", "000000", 0);
    checkTZDateTimeABAP("ILLTZRULE end year", "ILLTZRULE", "20001231", "235959", 0);
  }

  /**
   * Resolves the zone through the ABAP ID mapping, so ABAP-only names such as CET or BRAZIL are
   * valid here.
   */
  public void checkTZDateTimeABAP(String sTest, String sTimeZone, String sUTCDate, String sUTCTime,
      int nExpectedOffset) {
    TimeZone oTimeZone = SAPTimeZone.getTimeZoneFromAbapId(sTimeZone);
    checkTZDateTime(sTest, oTimeZone, sUTCDate, sUTCTime, nExpectedOffset);
  }

  /**
   * Uses the JDK's own zone data, so the results depend on the zone rules of the runtime in use.
   */
  public void checkTZDateTimeJava(String sTest, String sTimeZone, String sUTCDate, String sUTCTime,
      int nExpectedOffset) {
    TimeZone oTimeZone = TimeZone.getTimeZone(sTimeZone);
    checkTZDateTime(sTest, oTimeZone, sUTCDate, sUTCTime, nExpectedOffset);
  }

  /**
   * The date is parsed as UTC and getOffset returns milliseconds; dividing by 60,000 gives
   * minutes, such as 7,200,000 becoming 120.
   */
  public void checkTZDateTime(String sTest, TimeZone oTimeZone, String sUTCDate, String sUTCTime, int nExpectedOffset) {
    Date oDate = DateTimeParserUTC.parseDateTime(sUTCDate+sUTCTime);
    long nDate = oDate.getTime();
    int nOffset = oTimeZone.getOffset(nDate) / (1000*60);
    verify(nOffset == nExpectedOffset, "Timezone: " + oTimeZone.getDisplayName() + " at UTC " + sUTCDate + sUTCTime + " Offset: " + nOffset+ " Expected: " + nExpectedOffset, sTest);
  }
}
