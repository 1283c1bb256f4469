package com.sap.i18n.cp;

/**
 * Unicode -> X tables of a code page of 1- and 2-byte characters: the value of each UTF-16
 * unit (below 0x100 one byte, else lead and trail byte) and of the surrogate pairs; creates
 * ConvertUc2Db.
 */
class ShortcutUc2Db extends ShortcutBase {
  private char[] m_acUc2ValueTab;
  private char[] m_acUc2DbTab;

  ShortcutUc2Db(char[] sCp) {
    super(sCp);
  }

  protected boolean loadTabImpl() {
    ConvertCToX oCnv = new ConvertCToX(m_sCp, ConvertSimpleBase.CNV_ERR_IGNORE);
    if (!oCnv.InitOk()) return false;
    int[] aRet = { 0,0 };
    char[] acUc2ValueTab = new char[0x10000];
    char[] acUc2DbTab = oCnv.GetUc2DbTab(acUc2ValueTab, aRet);
    if (aRet[0] != 0) return false;
    m_acUc2ValueTab = acUc2ValueTab;
    m_acUc2DbTab = acUc2DbTab;
    return true;
  }

  ConvertCToX createConvertCToX(boolean bIgnoreErr) {
    return new ConvertUc2Db(m_sCp, bIgnoreErr, m_acUc2ValueTab, m_acUc2DbTab);
  }
}
