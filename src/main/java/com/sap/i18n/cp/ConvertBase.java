package com.sap.i18n.cp;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
* Base superclass of classes providing convert functionality
*  
*/
public abstract class ConvertBase {
  private static final Location m_oLoc = Location.getLocation( "com.sap.i18n.cp.ConvertBase" );
  protected static final Category m_oLog = Category.SYS_SERVER;
  
  /**
   * These statics record a single load attempt. Once m_bConverterJNILoadTried is set, the stored
   * outcome is replayed on every later call instead of loading again.
   */
  private static boolean                 m_bConverterJNILoadTried = false;
  private static ExceptionInInitializerError m_eConverterJNILoadException = null;
  private static ConverterRuntimeException m_eConverterJNILoadExceptionCause = null;
  protected static boolean               m_bCnvArrAvailable = false;
  static boolean                         m_bCnvShortcutsAvailable = false;
  /**
   * The Java-side version string reported by GetJavaVersion, separate from the version of the
   * native library.
   */
  private static final String sCppCnvJavaVersion = "1.1.0";

  // ==========================================================================
  /**
  * Constant for the UTF-16 Unicode CP used inside Java      
  */
  public static char[] m_acUcCp = { 0x30,0x30,0x30,0x30 };
    
  // ==========================================================================
  /**
  * Error information from last conversion, if one occurred      
  */  
  protected ConvertCCCErrInfo m_oCnvLastErr;
  
  // ==========================================================================
  /**
  * Constructor, mainly to ensure that the native library is loaded
  */
  public ConvertBase() {
    // load library and check it's version compatibility - JNI
    CheckConverterJNIAvailable();
    
    // Cleared after the library check, so a new converter reports no error until its first
    // conversion.
    m_oCnvLastErr = null;
  }  

  // ==========================================================================
  /**
  * Returns version of the Java framework. <BR>
  * Please note: The format of the version number is not defined and will not
  * be kept constant.
  * 
  * @return a String containing the version number of the Java framework
  */
  public static String GetJavaVersion() {
    CheckConverterJNIAvailable();
    return new String(sCppCnvJavaVersion);
  }
  
  // ==========================================================================
  /**
  * Returns version of the native library. <BR>
  * Please note: The format of the version number is not defined and will not
  * be kept constant.
  * 
  * @return a String containing the version number of the native library
  */
  public static String GetNativeVersion() {
    CheckConverterJNIAvailable();
    return ConverterJNI.GetVersion();
  }
  
  // ==========================================================================
  /**
  * Checks if the converter native library has been loaded and version
  * compatible. If not the case an exception will be thrown
  */
  public static synchronized void CheckConverterJNIAvailable() {
    // library load tried?
    if ( m_bConverterJNILoadTried ) {
      // A recorded load failure is rethrown on each call; a stored ConverterRuntimeException cause
      // is preferred over the ExceptionInInitializerError.
      if (m_eConverterJNILoadException == null) return;  
      else if (m_eConverterJNILoadExceptionCause != null)
        throwJNILoadException(m_eConverterJNILoadExceptionCause);
      else throwJNILoadException(m_eConverterJNILoadException);
    }
    // Set before the load is attempted, so a failure is recorded only once. The method is
    // synchronized, so concurrent first calls wait for the recorded outcome.
    m_bConverterJNILoadTried = true;

    // trigger load
    try {
      // Touches the native class to force its static initializer to run; a load failure shows up
      // as ExceptionInInitializerError.
      ConverterJNI.DummyToTriggerLoad();
    }
    catch( ExceptionInInitializerError eErr ) {
      m_eConverterJNILoadException = eErr;
      throwJNILoadException(m_eConverterJNILoadException);
    }
    
    // version check
    // - check for version 3.1, since we need ConvertArr
    m_bCnvArrAvailable = ConverterJNI.CheckRequiredVersion(3, 1);
    // - check for version 2.2, needed for conversion shortcuts
    m_bCnvShortcutsAvailable = ConverterJNI.CheckRequiredVersion(2, 2);
  }  
  
  // ==========================================================================
  /**
  * Returns an object describing the last error reported by a converter method
  * 
  * @return ConvertCCCErrInfo object describing last error or null if last
  *         conversion was successful
  */ 
  public ConvertCCCErrInfo GetLastError() { return m_oCnvLastErr; }
  
  // ==========================================================================
  /**
  * Returns the last return value from the native converter functions
  * 
  * @return Return value from the last native converter call or zero if none
  *         is recorded
  */ 
  public int GetLastRet() { 
    return (m_oCnvLastErr == null) ? 0 : m_oCnvLastErr.m_nRet; 
  }
    
  // ==========================================================================
  public static void throwConverterRuntimeException(Location oLoc, String sMessage) {
    // Logs the message before throwing, so each failure appears in the server log as well as in
    // the exception.
    m_oLog.error(oLoc, "ConvertRuntimeException", "{0}", new Object[] {sMessage});
    ConverterRuntimeException eCnv = new ConverterRuntimeException(sMessage);
    throw eCnv; 
  }
  public static void throwConverterException(Location oLoc, String sMessage) throws ConverterException {
    m_oLog.error(oLoc, "ConvertException", "{0}", new Object[] {sMessage});
    ConverterException eCnv = new ConverterException(sMessage);
    throw eCnv;
  }
  
  private static void throwJNILoadException(RuntimeException e) {
    m_oLog.error(m_oLoc, "ConvertException", "{0}", new Object[] {e.getMessage()});
    throw e;
  }
  private static void throwJNILoadException(ExceptionInInitializerError e) {
    m_oLog.error(m_oLoc, "ConvertException", "{0}", new Object[] {e.getMessage()});
    throw e;
  }
  
  // ==========================================================================
  /**
  * Determine the operating system's default code page (in internal CP format)
  * 
  * @return codepage in internal char* format. If unsuccessful a <a 
  * href="ConverterRuntimeException.html">ConverterRuntimeException</a> is thrown.
  * 
  * @exception ConverterRuntimeException System codepage can not be determined
  */
  public static char[] getSystemCP() {
    char[] acCodepage = null;
    
    // get system CP from converter library via JNI
    ConverterJNI.checkVersion(1, 1);
    acCodepage = ConverterJNI.GetSystemCodePage();
    // Throws a ConverterRuntimeException if the native call returns null.
    if ( acCodepage == null ) 
      throwConverterRuntimeException(m_oLoc, "getSystemCP failed");

    return acCodepage;
  }

  // ==========================================================================
}
