package com.sap.i18n.cp;

/**
 * ConvertSystemCpToC7bOnly does cp::ConvertXToX and a ConvertXToC 
 * conversion in one step whereby the internally used intermediate code page 
 * is always a c7b only code page i.e. the code page 1101 ASCII.
 * A member of this class is always:
 * - initialized with a ConvertXToX object for the conversion from the system
 *   code page -> to the code page 1101
 * - with a ConvertXToC object for the conversion from the internally used code 
 *   page 1101 -> to unicode
 */
 

public class ConvertSystemCpToC7bOnly extends ConvertBase  
    {
    private boolean m_bIgnoreErr;
	private char[] m_systemCp;
    private ConvertXToX m_oCnvObjXToX;
    private ConvertXToC m_oCnvObjXToC;
    /**
     * Code page 1101 is the ASCII intermediate shared by both steps.
     */
    static private char[] m_ac7bOnly={'1', '1', '0', '1'}; 
    /**
     * Converter for the current system code page to c7b only subclasses  
     * @param bIgnoreErr error handling mode passed on to both internal converters.
     */
    public ConvertSystemCpToC7bOnly(boolean bIgnoreErr) {
        m_bIgnoreErr = bIgnoreErr;
        m_systemCp = getSystemCP();
        // true is passed as bFailOnErr, so an init failure of either step throws from this
        // constructor.
        m_oCnvObjXToX = new ConvertXToX(m_systemCp, m_ac7bOnly,m_bIgnoreErr , true);
        m_oCnvObjXToC = new ConvertXToC(m_ac7bOnly, m_bIgnoreErr,true);
    }
    
    /**
     * Byte array to string conversion
     *
     * @param abIn <code>byte[]</code> source string / byte array to be converted
     * @return <code>String</code> target string after conversion, null on error
     */

    public String Convert(byte[] abIn) {

        String sOut=null;
        // On failure, the last error of whichever step failed is copied, and null is returned.
        byte[] abOut = m_oCnvObjXToX.Convert(abIn);
        if (abOut!=null) {
            sOut = m_oCnvObjXToC.Convert(abOut);
            if (sOut==null) {
                m_oCnvLastErr = m_oCnvObjXToC.GetLastError();
            }
        } else  if (sOut==null) {
            m_oCnvLastErr = m_oCnvObjXToX.GetLastError();
        }
        return sOut;
        
    }

}
