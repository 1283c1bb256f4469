package com.sap.i18n.cp;

import com.sap.tc.logging.Location;

/**
 * Pure JNI-based base for Java to Native code page converter classes
 *
 * The class also contains the return code and shortcut type constants used by the converters.
 */
public class ConvertSimpleBase extends ConvertBase {
    /**
     *  error handling and warning messages ....
     */
    public static final boolean CNV_ERR_IGNORE = true;
    /**
     * CNV_ERR_IGNORE and CNV_ERR_ABORT are the two values for bIgnoreErr. INIT_ERR_* have the
     * opposite truth values, so the two sets must not be mixed.
     */
    public static final boolean CNV_ERR_ABORT = false; // exception will be thrown

    public static final boolean INIT_ERR_IGNORE = false; // log error and step forward
    public static final boolean INIT_ERR_ABORT = true; // exception will be thrown
    

// sap specific return codes
    public static final int SAP_O_K =               0;
    /**
     * Return codes are distinct powers of two.
     */
    public static final int RSCPEINTERN =           1;
    public static final int RSCPEIO =              8;
    public static final int RSCPEINVAL =           16;
    public static final int RSCPETOOLONG =         32;
    public static final int RSCPECALL =            64;
    public static final int RSCPENOOBJ =           128;
    public static final int RSCPEBUSY =            256;
    public static final int RSCPEUNIQ =            512;
    public static final int RSCPENOCONV =       2048;  // cannot convert
    public static final int RSCPEBADO =         4096;
    public static final int RSCPEODATA =       8192;
    public static final int RSCPEROLLBACK =   16384;

    /**
     * This byte is written for unmappable characters; a genuine '#' in the input is told apart
     * from such a replacement only by comparing with the input char.
     */
    public static final int REPL_CHAR            =    0x23; //Ascii number sign


    private static final Location m_oLoc = Location.getLocation("com.sap.i18n.cp.ConvertSimpleBase");

 // shortcut types as returned by GetShortcutType
    public static final int RSCP_NO_SHORT_CNV        = 0;
    public static final int RSCP_SB2UC                = 1;
    public static final int RSCP_DB2UC                = 2;
    /**
     * RSCP_UC2SB and RSCP_UC2DB are kept so the numbering stays in line with GetShortcutType.
     */
    public static final int RSCP_UC2SB                = 3; // only container. Currently no such direction
    public static final int RSCP_UC2DB                = 4; // only container. Currently no such direction

    
    
    // members ...

    protected boolean m_bCnvObjInit;
    protected byte[] m_aCnvObj;
    protected char[] m_sInCp;
    protected char[] m_sOutCp;

    protected boolean m_bIgnoreErr;
    
    /**
     *  Constructor: Initializes a converter object, dealing with a full
     *  conversion and doing all necessary checks.
     */
    public ConvertSimpleBase(char[] sInCp, char[] sOutCp, final boolean bIgnoreErr,final boolean bFailOnErr) {
        m_sInCp = sInCp;
        m_sOutCp = sOutCp;
        m_bIgnoreErr = bIgnoreErr;

        // The native library must be present before ConvertInit is called; aRet[0] receives its
        // return code.
        CheckConverterJNIAvailable();
        int[] aRet = new int[] {0,0};
        m_aCnvObj= ConverterJNI.ConvertInit(sInCp, sOutCp, bIgnoreErr,aRet);
        if (aRet[0]!=0)  {
            m_bCnvObjInit=false;
            m_oCnvLastErr = new ConvertCCCErrInfo ("Init converter object", sInCp, sOutCp, aRet[0]);
            // With bFailOnErr the exception is thrown here, so the log line below runs only in the
            // non-failing case.
            if (bFailOnErr)  {
                throwConverterRuntimeException(m_oLoc,m_oCnvLastErr.GetText());
            }
            m_oLog.error(m_oLoc,"ConvertInit failed", "ConvertInit failed. RscpInfo: {0}",
                new Object[]{m_oCnvLastErr.GetText()});
        } else {
            m_bCnvObjInit=true;
        }
    }

    /**
     * False after a failed ConvertInit; GetShortcutType then returns RSCP_NO_SHORT_CNV without
     * calling into native code.
     */
    public boolean InitOk() {
        return m_bCnvObjInit;
    }
    
/**
 * Nothing serious at the moment.
 * This method is more used to show in which class you are in a debugging situation.
 *
 * @return brief Converter description text
 */    
    public String getCnvDisplayText() {
        String sInCp= getCpDisplayText(m_sInCp);
        String sOutCp= getCpDisplayText(m_sOutCp);
        String sShortcut= isShortcut() ?" (Shortcut)" :"";

        return sInCp + "->" + sOutCp + sShortcut;
    }

    /**
     *  Naming the codepage for the outside convert-text
     */
    public static String getCpDisplayText(char[] acCp) {
        String sCp= new String(acCp);
        // "0000" and "1101" get friendly names; any other code page is shown by its number.
        if (sCp.equals("0000")) {
            return "Unicode";

        } else if (sCp.equals("1101")) {
            return "ASCII";
        }
        return "code page "+sCp;

    }
    
    /**
     * Init will return various messages ...
     * It is not that obviously  what to check at runtime
     *
     * @param oErrInfo the return info to check; a runtime exception is thrown when it is fatal.
     */
    protected static void checkFatalReturn(Location oLoc, ConvertCCCErrInfo oErrInfo, boolean bIgnoreErr) {
        switch (oErrInfo.m_nRet) {
            case ConvertSimpleBase.SAP_O_K:
                return;

            // tbd: is "case ConvertSimpleBase.RSCPEINTERN" fatal -> traceRuntimeException for ever ?
            //      !! => check call behaviour
            case ConvertSimpleBase.RSCPEINVAL : // outstandingByteCount , incompatible reproduction configuration
            case ConvertSimpleBase.RSCPETOOLONG :
            case ConvertSimpleBase.RSCPEUNIQ : //not unique destination, UXML
            case ConvertSimpleBase.RSCPENOCONV:
                // These recoverable codes do not throw: the caller returns the partial result when
                // bIgnoreErr is set, else null or a ConverterException. Any code not listed,
                // RSCPEINTERN included, always throws.
                break;

            default: // all fatal program or configuration problems
                throwConverterRuntimeException(oLoc,oErrInfo.GetText());
        }
    }
    

    protected boolean isShortcut() {
        return false;
    }

    /**
     * Is converter acceptable for productive use
     *
     * @param nRet the return code to check
     * @return true if the return code can be ignored
     */
    static boolean isIgnorableReturn(int nRet) {
        // Only success and the two data-level codes count as acceptable; everything else is fatal.
        switch (nRet) {
            case  ConvertSimpleBase.SAP_O_K: // everything ok
            // The following two must only come after ConvertInit with CNV_ERR_IGNORE
            case ConvertSimpleBase.RSCPEUNIQ : // m:1 not unique (to reverse and UXML ...)
            case ConvertSimpleBase.RSCPENOCONV: // invalid source content
                return true;
            default: // all fatal program or configuration problems
                return false;
        }
    }
    
    int GetShortcutType(){
        if (!m_bCnvObjInit) {
            return 0;
        }
        return ConverterJNI.GetShortcutType(m_aCnvObj);
    }
    
    /**
     * A shortcut load failure is recorded and logged as a warning only, so the caller still has
     * the converter.
     */
    protected void checkShortcutLoaded(int nRet){
        if (nRet != 0){
            m_oCnvLastErr =  new ConvertCCCErrInfo ("Load shortcut", m_sInCp, m_sOutCp, nRet);
            
            m_oLog.warning(m_oLoc,"Load shortcut failed", "Load shortcut failed. RscpInfo: {0}",
                new Object[]{m_oCnvLastErr.GetText()});
        }
    }
}
