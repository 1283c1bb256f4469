package com.sap.i18n.cp;

/**
 * Utility class for creating ConvertXToC instances.
 * This class uses a simple additional way to speed up converter initialization,
 * by storing the converter tables in interal objects. Further initialization is 
 * controlled by calling loadTab on the stored instances.
 * The error handling policies for converter use become more confusing when used 
 * in this way: In case of an error, the converter may use specified error handling 
 * or failOnError once it has been obtained or create one with default error
 * handling if it has not yet been obtained.
 */
public class ConvertXToCFactory
{
    // All shortcuts are held by this object.
    // The shortcuts array contains all created shortcuts, indexed by codepage number.
    // An entry stays null until getShortcut creates a shortcut for that codepage.
    private static ShortcutBase[] ms_aShortcuts = new ShortcutBase[10000];

    /**
     * Create a new ConvertXToC instance from the specified input codepage, and the ignoreErrors flag.
     * @param    sInCp      Input codepage.
     * @param    bIgnoreErr Flag indicating that conversion errors should be ignored.
     * @return      A new ConvertXToC instance initialized for the specified input Codepage.
     */
    public static ConvertXToC createConvertXToC(char[] sInCp, boolean bIgnoreErr)
    {
        return createConvertXToC(sInCp, bIgnoreErr, false);
    }

    /**
     * Create a new ConvertXToC instance from the specified input codepage,
     * the ignoreErrors flag, and the failOnError flag.
     * @param    sInCp      Input codepage.
     * @param    bIgnoreErr Flag indicating that conversion errors should be ignored.
     * @param    bFailOnErr Flag indicating that errors should be fatal.
     * @return      A new ConvertXToC instance initialized for the specified input Codepage.
     */
    public static ConvertXToC createConvertXToC(char[] sInCp, boolean bIgnoreErr, boolean bFailOnErr)
    {
        String sInCpStr = new String(sInCp);
        // 4102, 4103 and 4110 map directly to dedicated converters, skipping the shortcut table.
        // bFailOnErr is not passed to them.
        if (sInCpStr.equals("4102"))
        {
            return new ConvertBE2Uc(bIgnoreErr);
        }
        else if (sInCpStr.equals("4103"))
        {
            return new ConvertLE2Uc(bIgnoreErr);
        }
        else if (sInCpStr.equals("4110"))
        {
            return new ConvertUtf82Uc(bIgnoreErr);
        }
        ShortcutBase oShortcut = getShortcut(sInCp);
        if (oShortcut != null)
        {
            // A loaded shortcut creates the converter with bIgnoreErr only, so bFailOnErr has no
            // effect here.
            if (oShortcut.m_bTabLoaded)
            {
                return oShortcut.createConvertXToC(bIgnoreErr);
            }
            else if (!oShortcut.m_bTabLoadTried)
            {
                boolean bLoaded= oShortcut.loadTab();
                if (bLoaded)
                {
                    return oShortcut.createConvertXToC(bIgnoreErr);
                }
            }
        }
        // Used when shortcuts are unavailable, not applicable, or their table failed to load.
        // bFailOnErr is honoured only here.
        return new ConvertXToC(sInCp, bIgnoreErr, bFailOnErr);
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
        ShortcutBase returnValue = null;
        ConvertBase.CheckConverterJNIAvailable();
        // Without native shortcut support this returns null and every caller builds a plain
        // converter.
        if (ConvertBase.m_bCnvShortcutsAvailable)
        {
            int nIndex = getShortcutIndex(sCp);
            if (nIndex != -1)
            {
                // Holding the lock while checking and filling the slot stops two threads from
                // creating different shortcuts for one codepage.
                synchronized(ms_aShortcuts)
                {
                    if (ms_aShortcuts[nIndex] != null)
                    {
                        returnValue = ms_aShortcuts[nIndex];
                    }

                    else
                    {
                        // This converter ignores errors and exists only to read its shortcut type.
                        ConvertXToC aCnvForCheck = new ConvertXToC(sCp, true);
                        int nType = aCnvForCheck.GetShortcutType();

                        // Only types 1 and 2 get a cached shortcut. For other types the slot stays
                        // null and the type check is repeated on later calls.
                        if (nType == 1)
                        {
                            ms_aShortcuts[nIndex] = new ShortcutSb2Uc(sCp);
                            returnValue = ms_aShortcuts[nIndex];
                        }
                        else if (nType == 2)
                        {
                            ms_aShortcuts[nIndex] = new ShortcutDb2Uc(sCp);
                            returnValue = ms_aShortcuts[nIndex];
                        }
                    }
                }
            }
        }

        return returnValue;
    }

    /**
     * Find the index into the shortcut array of the specified codepage.
     * @param sCp Codepage for which the shortcut index is desired.
     * @return  the shortcut array index for the specified codepage, -1 if this codepage cannot be a shortcut codepage.
     */
    private static int getShortcutIndex(char[] sCp)
    {
        int returnValue = -1;
        if (sCp.length == 4)
        {
            // "0850" gives 850. Characters other than digits can make the sum negative or 10000
            // and above.
            int nIndex = 1000 * (sCp[0]-'0') + 100 * (sCp[1]-'0') +
            10 * (sCp[2]-'0') + (sCp[3]-'0');

            // The bounds test keeps the value usable as an index into ms_aShortcuts.
            if (0<=nIndex && nIndex< 10000)
            {
                returnValue = nIndex;
            }
        }
        return returnValue;
    }
}
