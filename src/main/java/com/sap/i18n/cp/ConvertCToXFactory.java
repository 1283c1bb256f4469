package com.sap.i18n.cp;

/**
 * Utility class for creating ConvertCToX instances.
 * This class uses a simple additional way to speed up converter initialization,
 * by storing the converter tables in interal objects. Further initialization is 
 * controlled by calling loadTab on the stored instances.
 * The error handling policies for converter use become more confusing when used 
 * in this way: In case of an error, the converter may use specified error handling 
 * or failOnError once it has been obtained or create one with default error
 * handling if it has not yet been obtained.
 */
public class ConvertCToXFactory
{

    // All shortcuts are held by this object.
    // The shortcuts array contains all created shortcuts, indexed by codepage number.
    // An entry stays null until getShortcut creates a shortcut for that codepage.
    private static ShortcutBase[] ms_aShortcuts = new ShortcutBase[10000];

    /**
     * Create a new ConvertCToX instance from the specified output codepage, and the ignoreErrors flag.
     * @param    sOutCp     Output codepage.
     * @param    bIgnoreErr Flag indicating that conversion errors should be ignored.
     * @return      A new ConvertCToX instance initialized for the specified output Codepage.
     */
    public static ConvertCToX createConvertCToX(char[] sOutCp, boolean bIgnoreErr)
    {
        return createConvertCToX(sOutCp, bIgnoreErr, false);
    }

    /**
     * Create a new ConvertCToX instance from the specified output codepage,
     * the ignoreErrors flag, and the failOnError flag.
     * @param    sOutCp     Output codepage.
     * @param    bIgnoreErr Flag indicating that conversion errors should be ignored.
     * @param    bFailOnErr Flag indicating that errors should be fatal.
     * @return      A new ConvertCToX instance initialized for the specified output Codepage.
     */
    public static ConvertCToX createConvertCToX(char[] sOutCp, boolean bIgnoreErr, boolean bFailOnErr)
    {
        String sOutCpStr = new String(sOutCp);
        // Codepages 4102, 4103 and 4110 get dedicated converters and bypass the shortcut table.
        // bFailOnErr does not apply to them.
        if (sOutCpStr.equals("4102"))
        {
            return new ConvertUc2BE(bIgnoreErr);
        }
        else if (sOutCpStr.equals("4103"))
        {
            return new ConvertUc2LE(bIgnoreErr);
        }
        else if (sOutCpStr.equals("4110"))
        {
            return new ConvertUc2Utf8(bIgnoreErr);
        }

        ShortcutBase oShortcut = getShortcut(sOutCp);
        if (oShortcut != null)
        {
            // A loaded shortcut converter receives only bIgnoreErr, so bFailOnErr is dropped on
            // this path.
            if (oShortcut.m_bTabLoaded)
            {
                return oShortcut.createConvertCToX(bIgnoreErr);
            }
            else if (!oShortcut.m_bTabLoadTried)
            {
                boolean bLoaded= oShortcut.loadTab();
                if (bLoaded)
                {
                    return oShortcut.createConvertCToX(bIgnoreErr);
                }
            }
        }
        // Fallback for codepages without a usable shortcut. It is the only path here that honours
        // bFailOnErr.
        return new ConvertCToX(sOutCp, bIgnoreErr, bFailOnErr);
    }

    /**
     * Create a new ConvertCToX instance for ASCII codepage output.
     * @param    bIgnoreErr Flag indicating that conversion Errors should be ignored.
     * @return      A new ConvertCToX instance initialized for the ASCII Codepage.
     */
    public static ConvertCToX createConvertCToAscii(boolean bIgnoreErr)
    {
        // The ASCII converter always requests failOnError.
        return createConvertCToX("1101".toCharArray(), bIgnoreErr, true);
    }

    /**
     * Determine if a shortcut exists for the specified codepage.
     * Return it if it is already defined, if it does not yet exist, create it
     * as needed.
     * @param    sCp        The codepage for which a shortcut is desired.
     * @return      The shortcut for the specified Codepage, or null if none exists.
     */
    private static ShortcutBase getShortcut(char[] sCp)
    {
        // Shortcuts are used only when the native converter layer reports them available.
        // Otherwise callers always get plain converters.
        ConvertBase.CheckConverterJNIAvailable();
        if (!ConvertBase.m_bCnvShortcutsAvailable)
        {
            return null;
        }

        int nIndex = getShortcutIndex(sCp);
        if (nIndex == -1)
        {
            return null;
        }

        // The lock ensures each codepage slot is created once and shared by concurrent callers.
        synchronized(ms_aShortcuts)
        {
            if (ms_aShortcuts[nIndex] != null)
            {
                return ms_aShortcuts[nIndex];
            }

            // A converter that ignores errors is built only to query the shortcut type.
            ConvertCToX aCnvForCheck = new ConvertCToX(sCp, true);
            int nType = aCnvForCheck.GetShortcutType();

            // Only types 3 and 4 are cached. Any other type leaves the slot null, so this check
            // repeats on every call for that codepage.
            if (nType == 3)
            {
                ms_aShortcuts[nIndex] = new ShortcutUc2Sb(sCp);
                return ms_aShortcuts[nIndex];
            }
            if (nType == 4)
            {
                ms_aShortcuts[nIndex] = new ShortcutUc2Db(sCp);
                return ms_aShortcuts[nIndex];
            }
        }
        return null;
    }

    /**
     * Find the index into the shortcut array of the specified codepage.
     * @param sCp Codepage for which the shortcut index is desired.
     * @return  the shortcut array index for the specified codepage, -1 if this codepage cannot be a shortcut codepage.
     */
    private static int getShortcutIndex(char[] sCp)
    {
        // Only four-character codepage names can index the table.
        if (sCp.length != 4)
        {
            return -1;
        }
        // For the digits "1100" the index is 1100. Non-digit characters can push the sum outside
        // 0..9999, for example a leading space gives a negative value.
        int nIndex = 1000 * (sCp[0]-'0') + 100 * (sCp[1]-'0') +
        10 * (sCp[2]-'0') + (sCp[3]-'0');

        // This keeps the result a valid index into the 10000-entry array.
        if (0<=nIndex && nIndex< 10000)
        {
            return nIndex;
        }
        return -1;
    }
}
