package com.sap.i18n.cp;

/**
 * Error information of a failed data conversion: besides the return code it keeps the input,
 * the output converted before the failure and the input position where conversion stopped.
 */
public class ConvertCCCDataErrInfo extends ConvertCCCErrInfo {
  /** input of a Unicode -> X conversion */
  public String m_sIn;
  /** bytes converted before the failure (Unicode -> X) */
  public byte[] m_abOutDone;
  /** input of a X -> Unicode conversion */
  public byte[] m_abIn;
  /** characters converted before the failure (X -> Unicode) */
  public String m_sOutDone;
  /** input position (relative to the converted input) where conversion stopped */
  public int m_nInDone;

  public ConvertCCCDataErrInfo(String sAction, char[] sInCp, char[] sOutCp, int nRet,
                               String sIn, byte[] abOutDone, int nInDone) {
    super(sAction, sInCp, sOutCp, nRet);
    m_sIn = sIn;
    m_abOutDone = (abOutDone == null) ? new byte[0] : abOutDone;
    m_nInDone = nInDone;
  }

  public ConvertCCCDataErrInfo(String sAction, char[] sInCp, char[] sOutCp, int nRet,
                               byte[] abIn, String sOutDone, int nInDone) {
    super(sAction, sInCp, sOutCp, nRet);
    m_abIn = abIn;
    m_sOutDone = (sOutDone == null) ? "" : sOutDone;
    m_nInDone = nInDone;
  }

  public String GetText() {
    return super.GetText() + " at input position " + m_nInDone;
  }
}
