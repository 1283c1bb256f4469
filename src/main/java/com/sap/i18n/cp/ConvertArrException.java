package com.sap.i18n.cp;

/**
 * Thrown by the array conversions (ConvertArrImpl) and caught by their wrappers, which record
 * the error information it carries.
 */
public class ConvertArrException extends Exception {
  private ConvertCCCDataErrInfo m_oInfo;

  public ConvertArrException(ConvertCCCDataErrInfo oInfo) {
    super(oInfo.GetText());
    m_oInfo = oInfo;
  }

  public ConvertCCCDataErrInfo getInfo() {
    return m_oInfo;
  }
}
