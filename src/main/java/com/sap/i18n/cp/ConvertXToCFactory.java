package com.sap.i18n.cp;

/**
 * The factory serves as an interface to the single / X byte to Unicode 
 * conversion. 
 * It creates specific Converter objects treating some basic cases themselves 
 * and delegating to the {@link ConvertXToC} for the general conversion case.
 */
public class ConvertXToCFactory {
    /**
     * The slots are indexed by the four-digit code page number from 0 to 9999; they are filled
     * lazily and guarded by the array's monitor.
     */
    private static ShortcutBase[] ms_aShortcuts = new ShortcutBase[10000];

    /**
     * This is intended as the single element used to create an ConvertXToC conversion object.
     * It forwards to the general method with "fail upon errors" = false.
     *
     * @param sInCp the input code page
     * @param bIgnoreErr error handling mode of the created converter
     * 
     * @return the created converter
     */
    public static ConvertXToC createConvertXToC(char[] sInCp, boolean bIgnoreErr) {
        return createConvertXToC(sInCp, bIgnoreErr, false);
    }

    /**
     * This is the more general method creating of ConvertXToC
     *
     * @param bFailOnErr throw an exception on fatal creation problems.
     */
    public static ConvertXToC createConvertXToC(char[] sInCp, boolean bIgnoreErr, boolean bFailOnErr) {

      // the Unicode encodings are handled before looking up a shortcut
      String sInCpStr =new String(sInCp);
      // The Unicode encodings 4102, 4103 and 4110 have dedicated converters and never use a
      // shortcut.
      if (sInCpStr.equals("4102")) {
                return new ConvertBE2Uc(bIgnoreErr);
            } else if (sInCpStr.equals("4103")) {
                return new ConvertLE2Uc(bIgnoreErr);
            } else if (sInCpStr.equals("4110")) {
                return new ConvertUtf82Uc(bIgnoreErr);
            }
            ShortcutBase oShortcut = getShortcut(sInCp);
            if (oShortcut != null) {
                if (oShortcut.m_bTabLoaded) {
                    return oShortcut.createConvertXToC(bIgnoreErr);
                }
                // A table is loaded at most once; after a failed load, requests fall back to the
                // general converter.
                if (!oShortcut.m_bTabLoadTried) {
                    boolean bLoaded = oShortcut.loadTab();
                    if (bLoaded) {
                        return oShortcut.createConvertXToC(bIgnoreErr);
                    }
                }
            }
            return new ConvertXToC(sInCp, bIgnoreErr,bFailOnErr);
        }


    private static ShortcutBase getShortcut(char[] sCp) {
        ConvertBase.CheckConverterJNIAvailable();
        // Without native shortcut support, no slot is created, and every code page uses the
        // general converter.
        if (!ConvertBase.m_bCnvShortcutsAvailable) {
            return null;
        }
        int nIndex = getShortcutIndex(sCp);
        if (nIndex == -1) {
            return null;
        }
        synchronized (ms_aShortcuts) {
            if (ms_aShortcuts[nIndex] != null) {
                return ms_aShortcuts[nIndex];
            }
            //create the converter, we need the GetShortcutType method
            ConvertXToC aCnvForCheck = new ConvertXToC(sCp, ConvertSimpleBase.CNV_ERR_IGNORE);
            
            int nType = aCnvForCheck.GetShortcutType();
            if (nType == ConvertSimpleBase.RSCP_SB2UC) {
                ms_aShortcuts[nIndex] = new ShortcutSb2Uc(sCp);
                return ms_aShortcuts[nIndex];
            } else if (nType == ConvertSimpleBase.RSCP_DB2UC) {
                ms_aShortcuts[nIndex] = new ShortcutDb2Uc(sCp);
                return ms_aShortcuts[nIndex];
            }
        }
        return null;
    }

    /**
     * Returns index into ms_aShortcuts, -1 if not found or an incorrect cp format
     *
     * @param sCp the four digit code page name
     * @return the index, or -1
     */
    private static int getShortcutIndex(char[] sCp) {
        if (sCp.length != 4) {
            return -1;
        }
        // Non-digit characters can push the value out of 0..9999, which the range check rejects;
        // e.g. "1100" gives 1100.
        int nIndex = (sCp[0] - '0') * 1000 + (sCp[1] - '0') * 100 + (sCp[2] - '0') * 10 + (sCp[3] - '0') * 1;
        if (0 <= nIndex && nIndex < 10000) {
            return nIndex;
        }
        return -1;
    }
}
