package com.sap.i18n.cp;

/**
 * Holds the conversion tables of one code page, loaded once from the native converter library,
 * and creates the table driven (shortcut) converters of both directions from them.
 */
abstract class ShortcutBase {
  protected char[] m_sCp;
  /** tables are loaded, converters can be created */
  boolean m_bTabLoaded = false;
  /** a load was tried (successful or not); it is not tried again */
  boolean m_bTabLoadTried = false;

  ShortcutBase(char[] sCp) {
    m_sCp = sCp;
  }

  /**
   * Loads the tables of the code page.
   *
   * @return true if the tables are loaded
   */
  final synchronized boolean loadTab() {
    if (!m_bTabLoadTried) {
      m_bTabLoadTried = true;
      m_bTabLoaded = loadTabImpl();
    }
    return m_bTabLoaded;
  }

  protected abstract boolean loadTabImpl();

  abstract ConvertXToC createConvertXToC(boolean bIgnoreErr);

  abstract ConvertCToX createConvertCToX(boolean bIgnoreErr);

  /**
   * Fetches the Unicode -> code page tables: the value of each UTF-16 unit, and the values of
   * the surrogate pairs.
   *
   * @return { Uc2ValueTab, Uc2DbTab } or null if the tables could not be loaded
   */
  protected char[][] loadUc2DbTabs() {
    ConvertCToX oCnv = new ConvertCToX(m_sCp, ConvertSimpleBase.CNV_ERR_IGNORE);
    if (!oCnv.InitOk()) return null;
    int[] aRet = { 0,0 };
    char[] acUc2ValueTab = new char[0x10000];
    char[] acUc2DbTab = oCnv.GetUc2DbTab(acUc2ValueTab, aRet);
    if (aRet[0] != 0) return null;
    return new char[][] { acUc2ValueTab, acUc2DbTab };
  }
}
