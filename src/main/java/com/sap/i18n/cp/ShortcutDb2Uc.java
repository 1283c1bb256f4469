package com.sap.i18n.cp;

/**
 * Tables of a code page of 1- and 2-byte characters; creates ConvertDb2Uc and ConvertUc2Db.
 */
class ShortcutDb2Uc extends ShortcutBase {
  private byte[] m_abLeadByte2LengthTab;
  private char[] m_acLeadByte2ValueTab;
  private int[] m_anDb2UcTab;
  private char[] m_acBrokenDb2UcTab;
  private char[] m_acUc2ValueTab;
  private char[] m_acUc2DbTab;

  ShortcutDb2Uc(char[] sCp) {
    super(sCp);
  }

  protected boolean loadTabImpl() {
    ConvertXToC oCnv = new ConvertXToC(m_sCp, ConvertSimpleBase.CNV_ERR_IGNORE);
    if (!oCnv.InitOk()) return false;
    int[] aRet = { 0,0 };
    byte[] abLeadByte2LengthTab = new byte[256];
    char[] acLeadByte2ValueTab = new char[256];
    char[] acBrokenDb2UcTab = new char[256];
    int[] anDb2UcTab = oCnv.GetDb2UcTab(abLeadByte2LengthTab, acLeadByte2ValueTab, acBrokenDb2UcTab, aRet);
    if (aRet[0] != 0) return false;
    char[][] aUc2Db = loadUc2DbTabs();
    if (aUc2Db == null) return false;
    m_abLeadByte2LengthTab = abLeadByte2LengthTab;
    m_acLeadByte2ValueTab = acLeadByte2ValueTab;
    m_anDb2UcTab = anDb2UcTab;
    m_acBrokenDb2UcTab = acBrokenDb2UcTab;
    m_acUc2ValueTab = aUc2Db[0];
    m_acUc2DbTab = aUc2Db[1];
    return true;
  }

  ConvertXToC createConvertXToC(boolean bIgnoreErr) {
    return new ConvertDb2Uc(m_sCp, bIgnoreErr, m_abLeadByte2LengthTab, m_acLeadByte2ValueTab,
                            m_anDb2UcTab, m_acBrokenDb2UcTab);
  }

  ConvertCToX createConvertCToX(boolean bIgnoreErr) {
    return new ConvertUc2Db(m_sCp, bIgnoreErr, m_acUc2ValueTab, m_acUc2DbTab);
  }
}
