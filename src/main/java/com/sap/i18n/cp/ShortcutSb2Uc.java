package com.sap.i18n.cp;

/**
 * X -> Unicode table of a single byte code page. A single byte code page is the case of
 * ConvertDb2Uc where every lead byte has length 1.
 */
class ShortcutSb2Uc extends ShortcutBase {
  private static final byte[] m_abAllLength1 = new byte[256];
  private static final char[] m_acBrokenTab = new char[256];
  static {
    java.util.Arrays.fill(m_abAllLength1, (byte)1);
    java.util.Arrays.fill(m_acBrokenTab, (char)ConvertSimpleBase.REPL_CHAR);
  }
  private char[] m_acSb2UcTab;

  ShortcutSb2Uc(char[] sCp) {
    super(sCp);
  }

  protected boolean loadTabImpl() {
    ConvertXToC oCnv = new ConvertXToC(m_sCp, ConvertSimpleBase.CNV_ERR_IGNORE);
    if (!oCnv.InitOk()) return false;
    int[] aRet = { 0,0 };
    char[] acSb2UcTab = oCnv.GetSb2UcTab(aRet);
    if (aRet[0] != 0) return false;
    m_acSb2UcTab = acSb2UcTab;
    return true;
  }

  ConvertXToC createConvertXToC(boolean bIgnoreErr) {
    return new ConvertDb2Uc(m_sCp, bIgnoreErr, m_abAllLength1, m_acSb2UcTab, new int[0], m_acBrokenTab);
  }
}
