// Stand-in for the i18n library's cache of the back-end system's allowed languages (in no part).
// No back-end system is connected here: the check of the allowed languages is not available, no
// language is allowed, and no locale or language code is converted through it.
package com.sap.i18n.cache;

import java.util.Locale;

public final class CacheLanguage {

	/** Status code of an availability check that could not reach a back-end system. */
	public static final int STATUS_NO_BACKEND = 1;

	CacheLanguage() {
	}

	/** @return the allowed language of the locale; null, as no language is allowed */
	public String convertLocale2AllowedSAPLanguage(Locale locale) {
		return null;
	}

	/** @return the locale of an allowed language; null, as no language is allowed */
	public Locale convertAllowedSAPLang2Locale(String sapLanguage) {
		return null;
	}

	/** @return the allowed languages: none */
	public String[] getAllowedSAPLanguageIds() {
		return new String[0];
	}

	/** @return false: the allowed languages could not be read */
	public boolean isAvailable() {
		return false;
	}

	public String getAvailabilityStatus() {
		return "No back-end system connected: allowed languages not available";
	}

	public int getAvailabilityStatusCode() {
		return STATUS_NO_BACKEND;
	}

	/** @return whether the language is a default language of the back-end: none is */
	public boolean isDefaultLanguage(String sapLanguage) {
		return false;
	}
}
