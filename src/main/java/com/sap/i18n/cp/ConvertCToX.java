package com.sap.i18n.cp;

import com.sap.tc.logging.Location;

/**
* Converter class optimized for converting from internal UTF-16 Unicode
* representation to any SAP or ISO codepage or MS codepage.
*  
*/
public class ConvertCToX extends ConvertSimpleBase {
  private static final Location m_oLoc = Location.getLocation( "com.sap.i18n.cp.ConvertCToX" );

  // ==========================================================================
  /**
  * Constructor, creating an Unicode -> X converter object
  * 
  * @param sOutCp       codepage name in char[] format
  * 
  * @param bIgnoreErr   If this is set to <b>false</b> all convert functions throw
  *                     a ConverterException in case of an conversion error.
  *                     Otherwise the convert functions do <b>not</b> throw an exception.
  */
  public ConvertCToX(char[] sOutCp, boolean bIgnoreErr) {
    super(ConvertBase.m_acUcCp, sOutCp, bIgnoreErr, false);
  }
  /**
  * Constructor, creating an Unicode -> X converter object
  * 
  * @param  sOutCp                       codepage name in char[] format
  * @param  bIgnoreErr                   if this is <b>false</b> all convert functions throw
  *                                      a ConverterException in case of conversion error.
  *                                      Otherwise the convert functions do <b>not</b> throw an exception.
  * @param  bFailOnErr                   passed on to the base converter
  */
  public ConvertCToX(char[] sOutCp, boolean bIgnoreErr, boolean bFailOnErr) {
    super(ConvertBase.m_acUcCp, sOutCp, bIgnoreErr, bFailOnErr);
  }
  
  // ==========================================================================
  /**
  * Converts a string; returns null in case of an error unless errors are ignored.
  */
  public final byte[] Convert(String sIn) {
    // The shortcut path converts through the array API and returns partial output when errors are
    // ignored. Otherwise the error is recorded and null is returned.
    if ( isShortcut() ) {
      byte[] abOut = ConvertArr(sIn.toCharArray(), 0, sIn.length());
      if ( (m_oCnvLastErr != null)  &&  !m_bIgnoreErr )
        return null;
      else return abOut;
    }
    else return ConvertViaJNI(sIn);
  }
  
  // ==========================================================================
  /**
  * Convert part of a char array into a (part of a) byte array 
  * in the target codepage.<BR>
  * 
  * @param acIn char[] array to be converted
  * @param nInBeginIndex start index for conversion in acIn
  * @param nInEndIndex  end index
  * @param abOut byte[] array receiving conversion results
  * @param nOutBeginIndex start index where results will be written in abOut
  * @param nOutEndIndex  end index
  * 
  * @return Number of target bytes converted. 
  * In case of errors, function returns without exception and 
  * returns the partial conversion result.
  * In this case more information about the conversion is available through getLastError().
  */
  public final int ConvertArr(char[] acIn, int nInBeginIndex, int nInEndIndex,
                              byte[] abOut, int nOutBeginIndex, int nOutEndIndex) {
    try {
      return ConvertArrImpl(acIn, nInBeginIndex, nInEndIndex, 
                            abOut, nOutBeginIndex, nOutEndIndex);
    } catch (ConvertArrException eCnvErr) { 
      ConvertCCCDataErrInfo oErrInfo = eCnvErr.getInfo();
      m_oCnvLastErr = oErrInfo;
      // On an error, returns the count of bytes converted before the failure and keeps the details
      // for GetLastError.
      return oErrInfo.m_abOutDone.length;
    }
  }
  
  // ==========================================================================
  /**
  * Convert part of a char array into a (part of a) byte array 
  * in the target codepage.<BR>
  * 
  * Throws ConverterException; returns number of target bytes converted.
  * 
  * @param acIn char[] array to be converted
  * @param nInBeginIndex start index for conversion in acIn
  * @param nInEndIndex  end index
  * @param abOut byte[] array receiving conversion results
  * @param nOutBeginIndex start index where results will be written in abOut
  * @param nOutEndIndex  end index
  * 
  * @return Number of target bytes converted. 
  *  
  * @exception ConverterException in the case of an conversion error.
  * Set ignoreErr to control this behavior
  *              
  */
  public final int ConvertArrExc(char[] acIn, int nInBeginIndex, int nInEndIndex,
                                 byte[] abOut, int nOutBeginIndex, int nOutEndIndex) 
    throws ConverterException {
    try {
      return ConvertArrImpl(acIn, nInBeginIndex, nInEndIndex, 
                            abOut, nOutBeginIndex, nOutEndIndex);
    } catch (ConvertArrException eCnvErr) { 
      ConvertCCCDataErrInfo oErrInfo = eCnvErr.getInfo();
      m_oCnvLastErr = oErrInfo;
      // When errors are ignored, the partial byte count is returned; otherwise the recorded error
      // text becomes a ConverterException.
      if ( m_bIgnoreErr ) 
        return oErrInfo.m_abOutDone.length;
      else 
        throw new ConverterException( oErrInfo.GetText() );
    }
  }
  
  // ==========================================================================
  /**
  * wrapper (returns null in case of error) 
  *            
  */    
  public final byte[] ConvertArr(char[] acIn, int nInBeginIndex, int nInEndIndex) {
    if ( isShortcut() ) {
      // conversion
      int nOutLength = outLength(acIn, nInBeginIndex, nInEndIndex);
      byte[] abOut = new byte[nOutLength];
      ConvertArr(acIn, nInBeginIndex, nInEndIndex, abOut, 0, nOutLength);
      return abOut;
    }
    else {
      int nInLen = nInEndIndex - nInBeginIndex;
      String sInTmp = new String(acIn, nInBeginIndex, nInLen);
      return ConvertViaJNI(sInTmp);
    }
  } 
  
  // ==========================================================================
  /**
  * Get the size of the array needed to hold the result after conversion 
  * 
  * @param acIn  Input char array
  * @param nInBeginIndex start index for conversion in acIn
  * @param nInEndIndex  end index
  * 
  * @return       The length of the array needed.
  */   
  public int outLength(char[] acIn, int nInBeginIndex, int nInEndIndex) {
    int nOutLen = 0;
    // non-shortcut conversion
    int nInLen = nInEndIndex - nInBeginIndex;
    String sInTmp = new String(acIn, nInBeginIndex, nInLen);
    byte[] abOut = ConvertViaJNI(sInTmp);
    // calculate result length
    nOutLen = (abOut != null) ? abOut.length : 0;
    
    return nOutLen;
   
  } 
  
  // ==========================================================================
  public final boolean isConvertIgnoreErrThreadSafe() {
    return isShortcut();
  }
  
  // ==========================================================================
  // ==========================================================================
  // wrapped by ConvertArr() and ConvertArrExc()
  protected int ConvertArrImpl(char[] acIn, int nInBeginIndex, int nInEndIndex,
                               byte[] abOut, int nOutBeginIndex, int nOutEndIndex) 
    throws ConvertArrException  {    
    int[] aRet = { 0,0 };
    
    // check
    if ( !m_bCnvObjInit )
      ConvertBase.throwConverterRuntimeException( m_oLoc, m_oCnvLastErr.GetText() );
    if ( !m_bCnvArrAvailable )
      return ConvertArrFallback(acIn, nInBeginIndex, nInEndIndex,
                                abOut, nOutBeginIndex, nOutEndIndex);

    // conversion
    int nDone = ConverterJNI.ConvertCToXArrR(
      m_aCnvObj, 
      acIn, nInBeginIndex, nInEndIndex, 
      abOut, nOutBeginIndex, nOutEndIndex, 
      aRet); 
    // aRet[0] holds the native return code and aRet[1] the input position where conversion
    // stopped.
    if ( aRet[0] != 0 ) {
      ConvertCCCDataErrInfo oCnvErrInfo = 
        createCnvErr("ConvertCToXArr", aRet[0], acIn, nInBeginIndex, nInEndIndex, aRet[1], abOut, nOutBeginIndex, nOutBeginIndex+nDone);
      // return code 32 is not checked for fatality
      if ( aRet[0] != 32)
        checkFatalReturn(m_oLoc, oCnvErrInfo, m_bIgnoreErr);
      throw new ConvertArrException( oCnvErrInfo );
    }
        
    return nDone;
  }

  // ==========================================================================
  protected final ConvertCCCDataErrInfo createCnvErr(String sAction, int nErr, char[] acIn, int nInBeginIndex,
                                                     int nInEndIndex, int nInPos, byte[] abOut, int nOutBeginIndex, int nOutPos) {
    int nInLen = nInEndIndex - nInBeginIndex;
    String sIn = new String(acIn, nInBeginIndex, nInLen);
    // copy the part of the output that was converted
    int nOutLenDone = nOutPos - nOutBeginIndex;
    byte[] abOutTmp = new byte[nOutLenDone];
    System.arraycopy(abOut, nOutBeginIndex, abOutTmp, 0, nOutLenDone);
    // The input position is stored relative to the start of the slice, matching the substring kept
    // in sIn.
    return new ConvertCCCDataErrInfo(sAction, m_sInCp, m_sOutCp, nErr, sIn, abOutTmp, nInPos - nInBeginIndex);
  }
      
  // ==========================================================================
  // ==========================================================================
  final byte[] GetUc2SbTab(int[] aRet) {
    byte[] m_abUc2SbTab = ConverterJNI.GetUc2SbTab(m_aCnvObj, aRet);
    // Checks the native return code in aRet[0] after the table is fetched.
    checkShortcutLoaded(aRet[0]);
    return m_abUc2SbTab;
  }
  
  // ==========================================================================
  final char[] GetUc2DbTab(char[] m_anUc2ValueTab, int[] aRet) {
    char[] m_anUc2DbTab = ConverterJNI.GetUc2DbTab(m_aCnvObj, m_anUc2ValueTab, aRet);
    checkShortcutLoaded(aRet[0]);
    return m_anUc2DbTab;
  }
  
  // ==========================================================================
  // ==========================================================================
  private byte[] ConvertViaJNI(String sIn) {
    // check
    if ( !m_bCnvObjInit )
      ConvertBase.throwConverterRuntimeException( m_oLoc, m_oCnvLastErr.GetText() );

    // reset last error
    m_oCnvLastErr = null;
    int[] aRet = { 0,0 };

    byte[] abOut;
    
    // convert
    abOut = ConverterJNI.ConvertCToX(m_aCnvObj, sIn, aRet);
    if ( aRet[0] != 0 ) {
      m_oCnvLastErr = 
        new ConvertCCCDataErrInfo("ConvertCToX", m_sInCp, m_sOutCp, aRet[0], sIn, abOut, aRet[1]);
      // On an error the partial output is kept in the error info and null is returned unless
      // errors are ignored, or checkFatalReturn throws first.
      if ( !m_bIgnoreErr )
        abOut = null;
      checkFatalReturn(m_oLoc, m_oCnvLastErr, m_bIgnoreErr);
    }
    
    return abOut;
  }
  // ==========================================================================
  private final int ConvertArrFallback(char[] acIn, int nInBeginIndex, int nInEndIndex,
                                       byte[] abOut, int nOutBeginIndex, int nOutEndIndex)
    throws ConvertArrException {
    int[] aRet = { 0,0 };
    // convert to string and call JNI
    int nInLen = nInEndIndex - nInBeginIndex;
    String sIn = new String(acIn, nInBeginIndex, nInLen);
    byte[] abOutRet = ConverterJNI.ConvertCToX(m_aCnvObj, sIn, aRet);
    // A failed native conversion without output yields 0 bytes; a native error is reported below.
    if (abOutRet == null) abOutRet = new byte[0];
    
    // copy results
    int nOutLen = nOutEndIndex - nOutBeginIndex;
    // Output is cut to fit the target range. For example, a 10-byte result copied into a 6-byte
    // range writes 6 bytes.
    int nDone = (nOutLen >= abOutRet.length) ? abOutRet.length : nOutLen;
    System.arraycopy(abOutRet, 0, abOut, nOutBeginIndex, nDone);
    // A cut result is reported as RSCPETOOLONG at the first input char whose bytes were cut.
    if ( (aRet[0] == 0) && (nDone < abOutRet.length) ) {
      aRet[0] = RSCPETOOLONG;
      aRet[1] = nInLen - 1;
      while ( ConverterJNI.ConvertCToX(m_aCnvObj, sIn.substring(0, aRet[1]), new int[2]).length > nDone )
        aRet[1]--;
    }
    if ( aRet[0] != 0 ) {
      ConvertCCCDataErrInfo oCnvErrInfo = createCnvErr("ConvertCToX", aRet[0], acIn, nInBeginIndex, nInEndIndex,
                                   nInBeginIndex + aRet[1], abOut, nOutBeginIndex, nOutBeginIndex + nDone);
      checkFatalReturn(m_oLoc, oCnvErrInfo, m_bIgnoreErr);
      throw new ConvertArrException( oCnvErrInfo );
    }
    return nDone;
  }
  
  // ==========================================================================
}
