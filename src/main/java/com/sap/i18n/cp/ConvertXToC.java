package com.sap.i18n.cp;

import com.sap.tc.logging.Location;

/**
* Converter class converting from any SAP or ISO codepage or MS codepage into
* the internal UTF-16 Unicode representation.
*/
public class ConvertXToC extends ConvertSimpleBase {
  private static final Location m_oLoc = Location.getLocation( "com.sap.i18n.cp.ConvertXToC" );

  // ==========================================================================
  /**
  * Constructor, creating an X -> Unicode converter object
  *
  * @param sInCp        codepage name in char[] format
  * @param bIgnoreErr   if this is <b>false</b> the convert functions report conversion
  *                     errors (null result or ConverterException)
  */
  public ConvertXToC(char[] sInCp, boolean bIgnoreErr) {
    super(sInCp, ConvertBase.m_acUcCp, bIgnoreErr, false);
  }

  public ConvertXToC(char[] sInCp, boolean bIgnoreErr, boolean bFailOnErr) {
    super(sInCp, ConvertBase.m_acUcCp, bIgnoreErr, bFailOnErr);
  }

  // ==========================================================================
  /**
  * Converts a byte array; returns null in case of an error unless errors are ignored.
  */
  public final String Convert(byte[] abIn) {
    if ( isShortcut() ) {
      char[] acOut = ConvertArr(abIn, 0, abIn.length);
      if ( (m_oCnvLastErr != null)  &&  !m_bIgnoreErr )
        return null;
      return new String(acOut);
    }
    return ConvertViaJNI(abIn);
  }

  // ==========================================================================
  /**
  * Convert part of a byte array into a (part of a) char array.
  *
  * @return Number of chars converted. In case of errors the partial result
  * is returned and getLastError() describes the error.
  */
  public final int ConvertArr(byte[] abIn, int nInBeginIndex, int nInEndIndex,
                              char[] acOut, int nOutBeginIndex, int nOutEndIndex) {
    try {
      return ConvertArrImpl(abIn, nInBeginIndex, nInEndIndex, acOut, nOutBeginIndex, nOutEndIndex);
    } catch (ConvertArrException eCnvErr) {
      ConvertCCCDataErrInfo oErrInfo = eCnvErr.getInfo();
      m_oCnvLastErr = oErrInfo;
      return oErrInfo.m_sOutDone.length();
    }
  }

  // ==========================================================================
  /**
  * As ConvertArr, but throws a ConverterException on a conversion error unless
  * errors are ignored.
  */
  public final int ConvertArrExc(byte[] abIn, int nInBeginIndex, int nInEndIndex,
                                 char[] acOut, int nOutBeginIndex, int nOutEndIndex)
    throws ConverterException {
    try {
      return ConvertArrImpl(abIn, nInBeginIndex, nInEndIndex, acOut, nOutBeginIndex, nOutEndIndex);
    } catch (ConvertArrException eCnvErr) {
      ConvertCCCDataErrInfo oErrInfo = eCnvErr.getInfo();
      m_oCnvLastErr = oErrInfo;
      if ( m_bIgnoreErr )
        return oErrInfo.m_sOutDone.length();
      throw new ConverterException( oErrInfo.GetText() );
    }
  }

  // ==========================================================================
  /**
  * wrapper returning the converted chars
  */
  public final char[] ConvertArr(byte[] abIn, int nInBeginIndex, int nInEndIndex) {
    int nOutLength = outLength(abIn, nInBeginIndex, nInEndIndex);
    char[] acOut = new char[nOutLength];
    int nDone = ConvertArr(abIn, nInBeginIndex, nInEndIndex, acOut, 0, nOutLength);
    if (nDone == nOutLength) return acOut;
    char[] acDone = new char[nDone];
    System.arraycopy(acOut, 0, acDone, 0, nDone);
    return acDone;
  }

  // ==========================================================================
  /**
  * Get the size of the char array needed to hold the result after conversion
  */
  public int outLength(byte[] abIn, int nInBeginIndex, int nInEndIndex) {
    byte[] abInTmp = new byte[nInEndIndex - nInBeginIndex];
    System.arraycopy(abIn, nInBeginIndex, abInTmp, 0, abInTmp.length);
    int[] aRet = { 0,0 };
    char[] acOut = ConverterJNI.ConvertXToC(m_aCnvObj, abInTmp, aRet);
    return (acOut != null) ? acOut.length : 0;
  }

  // ==========================================================================
  // wrapped by ConvertArr() and ConvertArrExc()
  protected int ConvertArrImpl(byte[] abIn, int nInBeginIndex, int nInEndIndex,
                               char[] acOut, int nOutBeginIndex, int nOutEndIndex)
    throws ConvertArrException {
    int[] aRet = { 0,0 };
    if ( !m_bCnvObjInit )
      ConvertBase.throwConverterRuntimeException( m_oLoc, m_oCnvLastErr.GetText() );
    m_oCnvLastErr = null;
    int nDone = ConverterJNI.ConvertXToCArrR(
      m_aCnvObj, abIn, nInBeginIndex, nInEndIndex, acOut, nOutBeginIndex, nOutEndIndex, aRet);
    if ( aRet[0] != 0 ) {
      ConvertCCCDataErrInfo oCnvErrInfo =
        createCnvErr("ConvertXToCArr", aRet[0], abIn, nInBeginIndex, nInEndIndex, aRet[1], acOut, nOutBeginIndex, nOutBeginIndex+nDone);
      if ( aRet[0] != RSCPETOOLONG )
        checkFatalReturn(m_oLoc, oCnvErrInfo, m_bIgnoreErr);
      throw new ConvertArrException( oCnvErrInfo );
    }
    return nDone;
  }

  // ==========================================================================
  protected final ConvertCCCDataErrInfo createCnvErr(String sAction, int nErr, byte[] abIn, int nInBeginIndex,
                                                     int nInEndIndex, int nInPos, char[] acOut, int nOutBeginIndex, int nOutPos) {
    byte[] abInTmp = new byte[nInEndIndex - nInBeginIndex];
    System.arraycopy(abIn, nInBeginIndex, abInTmp, 0, abInTmp.length);
    String sOutDone = new String(acOut, nOutBeginIndex, nOutPos - nOutBeginIndex);
    return new ConvertCCCDataErrInfo(sAction, m_sInCp, m_sOutCp, nErr, abInTmp, sOutDone, nInPos - nInBeginIndex);
  }

  // ==========================================================================
  // tables of the shortcut converters
  final char[] GetSb2UcTab(int[] aRet) {
    char[] acSb2UcTab = ConverterJNI.GetSb2UcTab(m_aCnvObj, aRet);
    checkShortcutLoaded(aRet[0]);
    return acSb2UcTab;
  }

  final int[] GetDb2UcTab(byte[] abLeadByte2LengthTab, char[] acLeadByte2ValueTab,
                          char[] acBrokenDb2UcTab, int[] aRet) {
    int[] anDb2UcTab = ConverterJNI.GetDb2UcTab(m_aCnvObj, abLeadByte2LengthTab,
                                                acLeadByte2ValueTab, acBrokenDb2UcTab, aRet);
    checkShortcutLoaded(aRet[0]);
    return anDb2UcTab;
  }

  // ==========================================================================
  private String ConvertViaJNI(byte[] abIn) {
    if ( !m_bCnvObjInit )
      ConvertBase.throwConverterRuntimeException( m_oLoc, m_oCnvLastErr.GetText() );
    m_oCnvLastErr = null;
    int[] aRet = { 0,0 };
    char[] acOut = ConverterJNI.ConvertXToC(m_aCnvObj, abIn, aRet);
    if ( aRet[0] != 0 ) {
      m_oCnvLastErr = new ConvertCCCDataErrInfo("ConvertXToC", m_sInCp, m_sOutCp, aRet[0],
                                                abIn, new String(acOut), aRet[1]);
      checkFatalReturn(m_oLoc, m_oCnvLastErr, m_bIgnoreErr);
      if ( !m_bIgnoreErr )
        return null;
    }
    return new String(acOut);
  }
}
