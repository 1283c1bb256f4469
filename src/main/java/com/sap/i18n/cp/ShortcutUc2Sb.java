package com.sap.i18n.cp;

/**
 * Unicode -> X table of a single byte code page (the byte of each UTF-16 unit). A single byte
 * code page is the case of ConvertUc2Db where every value is below 0x100.
 */
class ShortcutUc2Sb extends ShortcutBase {
  private static final char[] m_acNoPairs = new char[1024];
  static {
    java.util.Arrays.fill(m_acNoPairs, (char)ConvertSimpleBase.REPL_CHAR);
  }
  private char[] m_acUc2ValueTab;

  ShortcutUc2Sb(char[] sCp) {
    super(sCp);
  }

  protected boolean loadTabImpl() {
    ConvertCToX oCnv = new ConvertCToX(m_sCp, ConvertSimpleBase.CNV_ERR_IGNORE);
    if (!oCnv.InitOk()) return false;
    int[] aRet = { 0,0 };
    byte[] abUc2SbTab = oCnv.GetUc2SbTab(aRet);
    if (aRet[0] != 0) return false;
    char[] acUc2ValueTab = new char[abUc2SbTab.length];
    for (int i = 0; i < abUc2SbTab.length; i++) acUc2ValueTab[i] = (char)(abUc2SbTab[i] & 0xff);
    m_acUc2ValueTab = acUc2ValueTab;
    return true;
  }

  ConvertCToX createConvertCToX(boolean bIgnoreErr) {
    return new ConvertUc2Db(m_sCp, bIgnoreErr, m_acUc2ValueTab, m_acNoPairs);
  }
}
