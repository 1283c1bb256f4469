package com.sap.localization;

import java.util.Locale;

/**
 * Common root of the objects whose text can be localized. Holds the locale that is used
 * whenever a caller asks for a text without naming a locale.
 */
public interface Localizable {

  /** Locale used when no locale is given: the default locale of the virtual machine. */
  Locale defaultLocale = Locale.getDefault();

}
