package com.sap.i18n.cp;

import com.sap.tc.logging.Location;

/**
* This class provides methods to check that a string is mappable into a certain 
* language or codepage.
* 
*/
public class CheckCharsetOfString {
  private static final Location m_oLoc = Location.getLocation
                                         ( "com.sap.i18n.cp.CheckCharsetOfString" );  
                              
  // ==========================================================================
  private static class LangFilter {
    public String m_lang;
    public char[] m_filterCp;
    public char[] m_translitCp;
    public LangFilter(String lang, String filterCp, String translitCp) {
      m_lang = lang; 
      m_filterCp = filterCp.toCharArray();
      m_translitCp = translitCp.toCharArray(); 
    }
  }
  /**
   * Lookup table that getLangFilter searches in order. A transliteration codepage of "0000" means
   * no transliteration is set up for that language.
   */
  private static LangFilter[] m_langFilters =
    { new LangFilter("EN","1101","1155"), new LangFilter("ID","1101","1155"), new LangFilter("MS","1101","1155"), 
      new LangFilter("DE","1106","1157"), new LangFilter("AF","1100","0000"), new LangFilter("CA","1100","0000"), 
      new LangFilter("DA","1100","0000"), new LangFilter("ES","1100","0000"), new LangFilter("FI","1100","0000"), 
      new LangFilter("FR","1100","0000"), new LangFilter("IS","1100","0000"), new LangFilter("IT","1100","0000"), 
      new LangFilter("NL","1100","0000"), new LangFilter("NO","1100","0000"), new LangFilter("PT","1100","0000"), 
      new LangFilter("SV","1100","0000"), new LangFilter("CS","1401","0000"), new LangFilter("HR","1401","0000"), 
      new LangFilter("HU","1401","0000"), new LangFilter("PL","1401","0000"), new LangFilter("RO","1401","0000"), 
      new LangFilter("SH","1401","0000"), new LangFilter("SK","1401","0000"), new LangFilter("SL","1401","0000"), 
      new LangFilter("BG","1500","0000"), new LangFilter("RU","1500","0000"), new LangFilter("SR","1500","0000"), 
      new LangFilter("UK","1500","0000"), new LangFilter("TR","1610","0000"), new LangFilter("EL","1700","0000"), 
      new LangFilter("HE","1800","0000"), new LangFilter("ET","1900","0000"), new LangFilter("LT","1900","0000"), 
      new LangFilter("LV","1900","0000"), new LangFilter("JA","8000","0000"), new LangFilter("ZF","8300","0000"), 
      new LangFilter("ZH","8400","0000"), new LangFilter("KO","8500","0000"), new LangFilter("TH","8600","0000"), 
      new LangFilter("AR","8700","0000") 
    };
              
  // ==========================================================================
  private String m_lang; 
  private LangFilter m_langFilter;
  private ConvertCToX m_filterCnv;
  private ConvertCToX m_translitCnv;
  private ConvertXToC m_translitbackCnv;
      
  // ==========================================================================
  /**
  * Constructor.
  * 
  * @param  lang the language to check, the following values are allowed: AF, AR, BG, 
  *              CA, CS, DA, DE, EL, EN, ES, ET, FI, FR, HE, HR, HU, ID, IS, IT, JA, KO, 
  *              LT, LV, MS, NL, NO, PL, PT, RO, RU, SH, SK, SL, SR, SV, TH, TR, UK, ZF, 
  *              ZH 
  *   
  * @exception ConverterRuntimeException thrown if some unrecoverable error conditions occur
  */  
  public CheckCharsetOfString(String lang) {
    m_lang = lang;
    // An unknown language leaves the filter null; construction still succeeds and the failure
    // comes only when check is called.
    m_langFilter = getLangFilter(lang);
    if (m_langFilter != null) initCnv(m_langFilter);
  }
  private void initCnv(LangFilter filter) {
    // The checking converter is created with bIgnoreErr false, so Convert returns null when the
    // text cannot be mapped.
    m_filterCnv = ConvertCToXFactory.createConvertCToX(filter.m_filterCp, false);
    // Builds the transliteration pair only when a real target codepage is given. For "DE", text
    // goes to codepage 1157 and back through 1106 to form the proposal.
    if (!(new String(filter.m_translitCp)).equals("0000")) {
      m_translitCnv = new ConvertCToX(filter.m_translitCp, true);
      m_translitbackCnv = new ConvertXToC(filter.m_filterCp, true);
    }
  }
  private LangFilter getLangFilter(String lang) {
    LangFilter filter = null;
    // The match ignores case, so "de" and "DE" select the same entry; if no entry matches, the
    // result is null.
    for (int i = 0; i < m_langFilters.length; i++)
      if (m_langFilters[i].m_lang.equalsIgnoreCase(lang)) { filter = m_langFilters[i]; break; }
    return filter; 
  }  
      
  // ==========================================================================
  /**
  * Result of a check performed.
  * 
  */  
  public static class CheckInfo {
    /**
     * Shared instance that every successful check returns; it holds no state specific to one call.
     */
    public static final CheckInfo SUCCESS = new CheckInfo();
    
    private boolean m_success;
    private int m_wrongPos;
    private String m_proposal;
    private String m_errText;
    public CheckInfo() {
      m_success = true;
      m_wrongPos = 0;
      m_proposal = "";
      m_errText = "";
    }
    public CheckInfo(Exception e) {
      m_success = false;
      m_wrongPos = 0;
      m_proposal = "";
      m_errText = e.getMessage();
    }
    public CheckInfo(boolean success, ConvertCCCErrInfo oErrInfo, String proposal) {
      m_success = success;
      // The position is read only for an exact ConvertCCCDataErrInfo; any other class, including a
      // subclass, reports position 0.
      if (oErrInfo.getClass().equals(ConvertCCCDataErrInfo.class)) 
        m_wrongPos = ((ConvertCCCDataErrInfo)oErrInfo).m_nInDone;
      else m_wrongPos = 0;
      m_proposal = proposal;
      m_errText = oErrInfo.GetText();
    }
    /**
    * @return true if the input string passed the check. 
    */  
    public boolean getSuccess()   { return m_success;  }
    /** 
    * @return the first character that could not be mapped into the language; 
    *         can only be != 0 if m_success is false 
    */
    public int     getWrongPos()  { return m_wrongPos; }
    /** 
    * @return a proposal how the input string can be transliterated such that it passes
    *         the check, if one is available,
    *         otherwise an empty string; can only be != empty if m_success is false
    */ 
    public String  getProposal()  { return m_proposal; }
    /** 
    * @return an error text that should describe the reason why the check failed, if
    *         success is false;
    *         can only be != empty if m_success is false
    */  
    public String  getErrText()   { return m_errText;  }
  }
      
  // ==========================================================================
  /**
  * Check whether a string is ok for the language specified at constructor time.
  * If this is not the case, this method also tries to transliterate it.
  * 
  * @param  text text to check
  * 
  * @return the result of the check, i.e. either success or not; if not, a proposal how
  *         the text can be transliterated, if succesful, is also returned 
  *  
  * @exception ConverterException thrown if the language is unknown
  *                               
  */  
  public CheckInfo check(String text) throws ConverterException
  {
    // Throws a ConverterException when the language was not found at construction.
    if (m_langFilter == null)
      ConvertBase.throwConverterException(m_oLoc, "Language: " + m_lang + " unknown");
    String proposal;
    byte[] abTemp = m_filterCnv.Convert(text);
    // A non-null result means every character mapped to the filter codepage.
    if (abTemp != null) return CheckInfo.SUCCESS;
    proposal = "";
    if (m_translitCnv != null) {
      abTemp = m_translitCnv.Convert(text);
      // The proposal stays empty when there is no transliteration converter or when
      // transliteration also fails.
      if (abTemp != null) proposal = m_translitbackCnv.Convert(abTemp);
    }
    // The error position and text come from the filter converter, not from the transliteration
    // attempt.
    return new CheckInfo(false, m_filterCnv.GetLastError(), proposal);
  } 
  
  // ==========================================================================
}
