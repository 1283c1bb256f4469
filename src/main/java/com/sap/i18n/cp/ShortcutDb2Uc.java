package com.sap.i18n.cp;

/**
 * X -> Unicode tables of a code page of 1- and 2-byte characters; creates ConvertDb2Uc.
 */
class ShortcutDb2Uc extends ShortcutBase {
  private byte[] m_abLeadByte2LengthTab;
  private char[] m_acLeadByte2ValueTab;
  private int[] m_anDb2UcTab;
  private char[] m_acBrokenDb2UcTab;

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
    m_abLeadByte2LengthTab = abLeadByte2LengthTab;
    m_acLeadByte2ValueTab = acLeadByte2ValueTab;
    m_anDb2UcTab = anDb2UcTab;
    m_acBrokenDb2UcTab = acBrokenDb2UcTab;
    return true;
  }

  ConvertXToC createConvertXToC(boolean bIgnoreErr) {
    return new ConvertDb2Uc(m_sCp, bIgnoreErr, m_abLeadByte2LengthTab, m_acLeadByte2ValueTab,
                            m_anDb2UcTab, m_acBrokenDb2UcTab);
  }
}
