package com.sap.mw.jco.util;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

/**
 * Utility class, holds a simple mapping between the formats of a codepage
 * that are needed when talking to a SAP backend system, the Java-based SAP
 * middleware (JCo) and the Java runtime.<br>
 * Example for the Latin1 codepage in the various notations:
 * <table>
 *  <tr><td>SAP codepage:</td><td>1100</td></tr>
 *  <tr><td>JCo encoding:</td><td>ISO8859_1</td></tr>
 *  <tr><td>MIME charset:</td><td>iso-8859-1</td></tr>
 * </table>
 */
public class Codepage {

  /**
   * Data structure holding a map entry for a codepage.
   */
  public static class CPMap {
  	/** SAP codepage */
    public String codepage;
    /** JCo encoding (sun encoding notation) */
    public String encoding;
    /** MIME charset */
    public String mimeCharset;
    /** codepage description */
    public String desc;
    /** is a double-byte codepage */
    public boolean is2byte;

    CPMap(String codepage, String encoding, String mimeCharset, String desc, boolean is2byte) {
      this.codepage = codepage;
      this.encoding = encoding;
      this.mimeCharset = mimeCharset;
      this.desc = desc;
      this.is2byte = is2byte;
    }
  }

  /** table holding all codepages known to JCo
   */
  private static Hashtable cptable;
	
  static {
    
    CPMap m100_273 = new CPMap("0100", "Cp273", "IBM273", "EBCDIC 0697/0273", false);
    // One table serves every notation: SAP codepage numbers, lower-cased Java encoding names, MIME
    // charsets and two-letter language codes all map to the shared CPMap, so getCPMap can look up
    // any of them with one lower-cased key.
    cptable = new Hashtable(101);
    cptable.put("0100",   m100_273);
    cptable.put("cp273", m100_273);  
    cptable.put("ibm273", m100_273);
    
    CPMap m120 = new CPMap("0120", "Cp500", "IBM500", "EBCDIC 0697/0500", false);
    cptable.put("0120",   m120);
    cptable.put("cp500",   m120);
    cptable.put("ibm500", m120);
    
    CPMap m410_1025 = new CPMap("0410", "Cp1025", "IBM1025", "EBCDIC 0959/0870", false);
	cptable.put("0410",   m410_1025);
	cptable.put("cp1025",  m410_1025);
	cptable.put("ibm1025", m410_1025);
	
    CPMap m500_855 = new CPMap("0500", "Cp855", "IBM855", "EBCDIC 1150/1025", false);
	cptable.put("0500",   m500_855);
	cptable.put("cp855",  m500_855);
	cptable.put("ibm855", m500_855);
    
	CPMap m610 = new CPMap("0610", "Cp1026", "IBM1026", "EBCDIC 1152/1026", false);
	cptable.put("0610",   m610);
	cptable.put("cp1026",  m610);
	cptable.put("ibm1026", m610);
	
	CPMap m700 = new CPMap("0700", "Cp875", "IBM875", "EBCDIC 0925/0875 (Greek)", false);
	cptable.put("0700",   m700);
	cptable.put("cp875",   m700);
	cptable.put("ibm875",  m700);
	
	CPMap m800 = new CPMap("0800", "Cp424", "IBM424", "EBCDIC 0941/0424", false);
	cptable.put("0800",   m800);
	cptable.put("cp424",   m800);
	cptable.put("ibm424",  m800);
	
	CPMap m860 = new CPMap("0860", "Cp874", "IBM874", "EBCDIC Thai", false);
	cptable.put("0860",   m860);
	cptable.put("cp874",   m860);
	cptable.put("ibm874",  m860);
		
	CPMap m1100 = new CPMap("1100", "ISO8859_1", "iso-8859-1", "Latin 1", false);
	cptable.put("1100",     m1100);
    // 1150 has no entry of its own; it resolves to the 1100 map, so getCodepage never returns
    // "1150".
    cptable.put("1150",     m1100);
	cptable.put("iso8859_1",m1100);
	cptable.put("iso-8859-1",m1100);
	cptable.put("de",  m1100);  // German
	cptable.put("en",  m1100);  // English
	cptable.put("fr",  m1100);  // French
	cptable.put("es",  m1100);  // Spanish
	cptable.put("pt",  m1100);  // Portugese
	cptable.put("it",  m1100);  // Italian
	cptable.put("da",  m1100);  // Danish
	cptable.put("nl",  m1100);  // Dutch
	cptable.put("is",  m1100);  // Icelandic

	// Shares the ISO8859_1 encoding with 1100 but registers no "iso8859_1" alias, so a lookup by
	// that encoding name still yields codepage 1100, not 1180.
	CPMap m1180 = new CPMap("1180", "ISO8859_1", "iso-8859-1", "Latin 1 mixed with Latin2", false);
	cptable.put("1180",     m1180);
	cptable.put("iso8859_1_tl2",m1180);
	cptable.put("iso-8859-1-tl2",m1180);
	

	CPMap m1401 = new CPMap("1401", "ISO8859_2", "iso-8859-2", "Latin 2", false);
	cptable.put("1401",     m1401);
	cptable.put("iso8859_2",m1401);
	cptable.put("iso-8859-2",m1401);
	cptable.put("pl",  m1401);  // Polish
	cptable.put("cs",  m1401);  // Czech
	cptable.put("sk",  m1401);  // Slovakian
	cptable.put("hr",  m1401);  // Croatian
	cptable.put("hu",  m1401);  // Hungarian
	cptable.put("ro",  m1401);  // Rumanian
	// "sk" is put twice with the same value; the second put only replaces the entry with an
	// identical one.
	cptable.put("sk",  m1401);  // Slovak
	cptable.put("sh",  m1401);  // Serbo-Croatian
	cptable.put("sl",  m1401);  // Slovenian
	

	CPMap m1500 = new CPMap("1500", "ISO8859_5", "iso-8859-5", "Cyrillic", false);
	cptable.put("1500",     m1500);
	cptable.put("iso8859_5",m1500);
	cptable.put("iso-8859-5",m1500);
	cptable.put("sr",  m1500);  // Serbian
	cptable.put("bg",  m1500);  // Bulgarian
	cptable.put("ru",  m1500);  // Russian
	
	CPMap m1600 = new CPMap("1600", "ISO8859_3", "iso-8859-3", "Latin 3", false);
	cptable.put("1600",     m1600);
	cptable.put("iso8859_3",m1600);
	cptable.put("iso-8859-3",m1600);
	
	CPMap m1610 = new CPMap("1610", "ISO8859_9", "iso-8859-9", "Latin 5/Turkish", false);
	cptable.put("1610",     m1610);
	cptable.put("iso8859_9",m1610);
	cptable.put("iso-8859-9",m1610);
    cptable.put("tr",       m1610);  // Turkish
	
	CPMap m1700 = new CPMap("1700", "ISO8859_7", "iso-8859-7", "Greek", false);
	cptable.put("1700",     m1700);
	cptable.put("iso8859_7",m1700);
	cptable.put("iso-8859-7",m1700);
    cptable.put("el",       m1700);  // Greek
	
	CPMap m1800 = new CPMap("1800", "ISO8859_8", "iso-8859-8", "Hebrew", false);
	// 1800 registers no encoding alias; "iso8859_8" and "iso-8859-8" map to 1810, so
	// getCodepage("ISO8859_8") returns "1810".
	cptable.put("1800",     m1800);

	CPMap m1810 = new CPMap("1810", "ISO8859_8", "iso-8859-8", "Hebrew extended", false);
	cptable.put("1810",     m1810);
	cptable.put("iso8859_8",m1810);
	cptable.put("iso-8859-8",m1810);
    cptable.put("he",       m1810);  // Hebrew
	
	CPMap m1900 = new CPMap("1900", "ISO8859_4", "iso-8859-4", "Lithuanian/Latvian/Estonian", false);
	cptable.put("1900",     m1900);
	cptable.put("iso8859_4",m1900);
	cptable.put("iso-8859-4",m1900);
    cptable.put("lt",  m1900);  // Lithuanian
    cptable.put("lv",  m1900);  // Latvian
    cptable.put("et",  m1900);  // Estonian
    
	CPMap m8000 = new CPMap("8000", "SJIS", "Shift_JIS", "Kanji, Japanese", true);
	cptable.put("8000",     m8000);
	cptable.put("sjis",     m8000);
	cptable.put("shift-jis",m8000);
	cptable.put("shift_jis",m8000);
    cptable.put("ja",       m8000); // Japanese

    
	CPMap m8300 = new CPMap("8300", "Big5", "Big5", "Traditional Chinese", true);
	cptable.put("8300",  m8300);
	cptable.put("big5",  m8300);
	
	CPMap m8340 = new CPMap("8340", "Big5_HKSCS", "Big5-HKSCS", "Hongkong Chinese", true);
	cptable.put("8340",  m8340);
	cptable.put("big5_hkscs",  m8340);
	cptable.put("big5-hkscs",  m8340);
	cptable.put("zf",  m8340);
	
	// Same encoding and MIME charset as 8340, but the shared aliases "big5_hkscs" and "big5-hkscs"
	// point to 8340; 8341 is reachable only by its own keys.
	CPMap m8341 = new CPMap("8341", "Big5_HKSCS", "Big5-HKSCS", "Hongkong Chinese", true);
	cptable.put("8341",  m8341);
	cptable.put("big5_hkscs_v2",  m8341);
	cptable.put("big5-hkscs-v2",  m8341);
	
	CPMap m8400 = new CPMap("8400", "EUC_CN", "GB2312", "English Chinese", true);
	cptable.put("8400",  m8400);
	cptable.put("euc_cn",  m8400);
	cptable.put("gb_2312-80", m8400);
	cptable.put("gb2312_80", m8400);
	cptable.put("gb2312-80", m8400);
	cptable.put("gb2312", m8400);
	cptable.put("zh",  m8400);  // Chinese
 	
	// Reachable only by "8450"; the EUC_CN and GB2312 aliases belong to 8400.
	CPMap m8450 = new CPMap("8450", "EUC_CN", "GB2312", "Special English Chinese", true);
	cptable.put("8450",  m8450);
	
	CPMap m8500 = new CPMap("8500", "EUC_KR", "KSC_5601", "Korean", true);
	cptable.put("8500",  m8500);
	cptable.put("euc_kr",  m8500);
	cptable.put("ksc5601",  m8500);
	cptable.put("ksc_5601",  m8500);
    cptable.put("ko",  m8500);  // Korean
    
	CPMap m8600 = new CPMap("8600", "TIS620", "TIS-620", "Thai", false);
	cptable.put("8600",  m8600);
	cptable.put("tis620",  m8600);
	cptable.put("tis-620",  m8600);
    cptable.put("th",  m8600);  // Thai
    
	CPMap m8700 = new CPMap("8700", "ISO8859_6", "iso-8859-6", "Arabic", false);
	cptable.put("8700",  m8700);
	cptable.put("iso8859_6",  m8700);
	cptable.put("iso-8859-6",  m8700);
    cptable.put("ar",  m8700);  // Arabic
	
	CPMap m6230 = new CPMap("6230", "SAP6230", "SAP-6230", "SAP Asian Unification (trad. Chinese + SJIS1)", true);
	cptable.put("6230",  m6230);
	cptable.put("sap6230",  m6230);
	cptable.put("sap-6230",  m6230);
	
	CPMap m6240 = new CPMap("6240", "SAP6240", "SAP-6240", "SAP Asian Unification (simp. Chinese + SJIS1)", true);
	cptable.put("6240",  m6240);
	cptable.put("sap6240",  m6240);
	cptable.put("sap-6240",  m6240);
	
	CPMap m6250 = new CPMap("6250", "SAP6250", "SAP-6250", "SAP Asian Unification (Korean + SJIS1)", true);
	cptable.put("6250",  m6250);
	cptable.put("sap6250",  m6250);
	cptable.put("sap-6250",  m6250);
	
	CPMap m6300 = new CPMap("6300", "SAP6300", "SAP-6300", "SAP Euro Japan (ISO1 + SJIS1)", true);
	cptable.put("6300",  m6300);
	cptable.put("sap6300",  m6300);
	cptable.put("sap-6300",  m6300);
	
	CPMap m6400 = new CPMap("6400", "SAP6400", "SAP-6400", "SAP Silk Road (ISO7 + SJIS1)", true);
	cptable.put("6400",  m6400);
	cptable.put("sap6400",  m6400);
	cptable.put("sap-6400",  m6400);
	
	CPMap m6600 = new CPMap("6600", "SAP6600", "SAP-6600", "SAP Nagamasa (Thai + SJIS1)", true);
	cptable.put("6600",  m6600);
	cptable.put("sap6600",  m6600);
	cptable.put("sap-6600",  m6600);
	
	CPMap m6100 = new CPMap("6100", "SAP6100", "SAP-6100", "SAP Eastern and Western Europe (ISO1 + ISO2)", false);
	cptable.put("6100",  m6100);
	cptable.put("sap6100",  m6100);
	cptable.put("sap-6100",  m6100);
	
	CPMap m6200 = new CPMap("6200", "SAP6200", "SAP-6200", "SAP Asian Unification (ASCII + SJIS1 + Asian)", false);
	cptable.put("6200",  m6200);
	cptable.put("sap6200",  m6200);
	cptable.put("sap-6200",  m6200);
	
	CPMap m6500 = new CPMap("6500", "SAP6500", "SAP-6500", "SAP Diocletian (ISO1 with ISO7 D7 and F7)", false);
	cptable.put("6500",  m6500);
	cptable.put("sap6500",  m6500);
	cptable.put("sap-6500",  m6500);
	
  	// Flagged as double-byte, so is2Byte("4110") and is2Byte("utf-8") return true.
  	CPMap m4110 = new CPMap("4110", "UTF8", "utf-8", "UTF8", true);
  	cptable.put("4110", m4110);
  	cptable.put("utf8", m4110);
  	cptable.put("utf-8", m4110);

  	CPMap m4102 = new CPMap("4102", "UTF16", "utf-16", "UTF16", true);
	cptable.put("4102", m4102);
	cptable.put("utf16", m4102);
	cptable.put("utf-16", m4102);
	cptable.put("unicode", m4102);

	// Only the number "4103" reaches this entry; the UTF16 aliases map to 4102.
	CPMap m4103 = new CPMap("4103", "UTF16", "utf-16", "UTF16", true);
	cptable.put("4103",  m4103);

  }

  /** This class is all static, no instances needed */
  private Codepage() {}



  /**
   * get the Java encoding for a codepage.
   * @param codepage SAP codepage to convert
   * @return java/sun i18n encoding (null if not found)
   */
  
  public static String getEncoding(String codepage) {
    // The key may be any alias, not only an SAP number; "iso-8859-1" and "de" both give
    // "ISO8859_1".
    CPMap m = getCPMap(codepage);
    if (m == null)
      return null;
    String enc = m.encoding;
    try {
      // check whether the VM accepts this encoding name
      byte [] b = {'Z'};
      // Decoding one byte is just a probe: if the VM rejects the mixed-case name, the lower-case
      // form is returned, and that name is not probed again.
      new String(b, enc);
    }
    catch (UnsupportedEncodingException e) {
      // not accepted, fall back to the lower-case name
      enc = enc.toLowerCase(java.util.Locale.ENGLISH);
    }
    
    return enc;
  }

  /**
   * get the mime encoding for a codepage
   * @param codepage SAP codepage to convert
   * @return mime/unicode charset (null if not found)
   */
  public static String getMimeCharset(String codepage) {
    CPMap m = getCPMap(codepage);
    if (m == null)
      return null;
    return m.mimeCharset;
  }

  /**
   * @param codepage SAP codepage to convert
   * @return <code>true</code> if a double byte codepage
   */
  public static boolean is2Byte(String codepage) {
    CPMap m = getCPMap(codepage);
    // Unknown or null codepages are reported as single-byte instead of failing.
    if (m == null)
      return false;
    return m.is2byte;
  }

  /**
   * returns the SAP codepage for an encoding.
   * @param encoding java/sun i18n encoding to convert
   * @return SAP codepage (null if not found)
   */
  public static String getCodepage(String encoding) {
    // Uses the same alias table, so an SAP number or a language code works here too; "ja" gives
    // "8000".
    CPMap m = getCPMap(encoding);
    if (m == null)
      return null;
    return m.codepage;  
  }

  /**
   * map entry for any of codepage/encoding/...
   * @param key 		some key, might be SAP codepage, Java encoding, MIME charset, or Internet language code
   * @return CPMap entry, might be null
   */
  
  public static CPMap getCPMap(String key) {
  	if (key == null)
      return null;
    // Keys are matched case-insensitively because every table key is stored in lower case; "Cp273"
    // and "CP273" both find 0100.
    return (CPMap)cptable.get(key.toLowerCase(java.util.Locale.ENGLISH));
  }

}
