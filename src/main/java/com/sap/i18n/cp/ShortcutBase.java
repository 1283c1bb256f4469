package com.sap.i18n.cp;

/**
 * Holds the conversion tables of one code page for one direction, loaded once from the native
 * converter library, and creates the table driven (shortcut) converters from them: the
 * X -> Unicode shortcuts for ConvertXToCFactory, the Unicode -> X ones for ConvertCToXFactory.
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

  /** @return the X -> Unicode converter, null for a Unicode -> X shortcut */
  ConvertXToC createConvertXToC(boolean bIgnoreErr) {
    return null;
  }

  /** @return the Unicode -> X converter, null for a X -> Unicode shortcut */
  ConvertCToX createConvertCToX(boolean bIgnoreErr) {
    return null;
  }
}
