package com.sap.i18n.cp;

/**
 * Tables of a single byte code page. A single byte code page is the case of ConvertDb2Uc where
 * every lead byte has length 1, and of ConvertUc2Db where every value is below 0x100.
 */
class ShortcutSb2Uc extends ShortcutBase {
  private static final byte[] m_abAllLength1 = new byte[256];
  static {
    java.util.Arrays.fill(m_abAllLength1, (byte)1);
  }
  private char[] m_acSb2UcTab;
  private char[] m_acBrokenTab;
  private char[] m_acUc2ValueTab;
  private char[] m_acUc2DbTab;

  ShortcutSb2Uc(char[] sCp) {
    super(sCp);
  }

  protected boolean loadTabImpl() {
    ConvertXToC oCnv = new ConvertXToC(m_sCp, ConvertSimpleBase.CNV_ERR_IGNORE);
    if (!oCnv.InitOk()) return false;
    int[] aRet = { 0,0 };
    char[] acSb2UcTab = oCnv.GetSb2UcTab(aRet);
    if (aRet[0] != 0) return false;
    char[][] aUc2Db = loadUc2DbTabs();
    if (aUc2Db == null) return false;
    m_acSb2UcTab = acSb2UcTab;
    m_acBrokenTab = new char[256];
    java.util.Arrays.fill(m_acBrokenTab, (char)ConvertSimpleBase.REPL_CHAR);
    m_acUc2ValueTab = aUc2Db[0];
    m_acUc2DbTab = aUc2Db[1];
    return true;
  }

  ConvertXToC createConvertXToC(boolean bIgnoreErr) {
    return new ConvertDb2Uc(m_sCp, bIgnoreErr, m_abAllLength1, m_acSb2UcTab, new int[0], m_acBrokenTab);
  }

  ConvertCToX createConvertCToX(boolean bIgnoreErr) {
    return new ConvertUc2Db(m_sCp, bIgnoreErr, m_acUc2ValueTab, m_acUc2DbTab);
  }
}
