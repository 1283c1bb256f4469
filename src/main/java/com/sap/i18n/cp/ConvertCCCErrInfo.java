package com.sap.i18n.cp;

/**
 * Describes a failed converter call: the action, the code pages and the native return code.
 */
public class ConvertCCCErrInfo {
  public String m_sAction;
  public char[] m_sInCp;
  public char[] m_sOutCp;
  public int m_nRet;

  public ConvertCCCErrInfo(String sAction, char[] sInCp, char[] sOutCp, int nRet) {
    m_sAction = sAction;
    m_sInCp = sInCp;
    m_sOutCp = sOutCp;
    m_nRet = nRet;
  }

  /**
   * @return a text naming the action, the conversion and the return code
   */
  public String GetText() {
    return m_sAction + " failed for " + ConvertSimpleBase.getCpDisplayText(m_sInCp) + "->"
      + ConvertSimpleBase.getCpDisplayText(m_sOutCp) + ", return code " + m_nRet;
  }
}
