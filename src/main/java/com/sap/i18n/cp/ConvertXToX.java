package com.sap.i18n.cp;

import com.sap.tc.logging.Location;

/**
* Converter from one byte code page into another.
*/
public class ConvertXToX extends ConvertSimpleBase {
  private static final Location m_oLoc = Location.getLocation( "com.sap.i18n.cp.ConvertXToX" );

  public ConvertXToX(char[] sInCp, char[] sOutCp, boolean bIgnoreErr, boolean bFailOnErr) {
    super(sInCp, sOutCp, bIgnoreErr, bFailOnErr);
  }

  /**
  * Converts a byte array; returns null in case of an error unless errors are ignored.
  */
  public final byte[] Convert(byte[] abIn) {
    if ( !m_bCnvObjInit )
      ConvertBase.throwConverterRuntimeException( m_oLoc, m_oCnvLastErr.GetText() );
    m_oCnvLastErr = null;
    int[] aRet = { 0,0 };
    byte[] abOut = ConverterJNI.ConvertXToX(m_aCnvObj, abIn, aRet);
    if ( aRet[0] != 0 ) {
      m_oCnvLastErr = new ConvertCCCDataErrInfo("ConvertXToX", m_sInCp, m_sOutCp, aRet[0],
                                                abIn, "", aRet[1]);
      checkFatalReturn(m_oLoc, m_oCnvLastErr, m_bIgnoreErr);
      if ( !m_bIgnoreErr )
        return null;
    }
    return abOut;
  }
}
