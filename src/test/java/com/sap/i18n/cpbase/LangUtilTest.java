package com.sap.i18n.cpbase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.i18n.text.I18nStringComparator;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

/**
 * Language codes of the back-end system and Java locales: with no back-end system connected no
 * language is allowed, so locales and codes are converted by the library's own mapping; a user's
 * SAP locale formats and sorts by it.
 */
public class LangUtilTest {

	@Test
	public void localesAndLanguageCodesConvertWithoutABackend() {
		assertFalse(LangUtil.isSAPLanguagesAvailable());
		assertEquals(0, LangUtil.getAllowedSAPLanguageIds().length);
		assertEquals("ZF", LangUtil.convertLocaleToSAPLang(Locale.TRADITIONAL_CHINESE));
		assertEquals("HE", LangUtil.convertLocaleToSAPLang(new Locale("iw", "IL")));
		assertEquals("DE", LangUtil.convertLocaleToSAPLang(Locale.GERMANY));
		assertEquals("EN", LangUtil.convertLocaleToAllowedSAPLangForced(Locale.FRENCH));
		assertEquals(new Locale("zh", "TW"), LangUtil.convertSAPLangToLocale("ZF"));
		assertEquals(new Locale("de", "AT"), LangUtil.convertSAPLangToLocale("DE", "AT"));
		assertEquals("D", LangUtil.convertSAPLangToSAPLang1("DE"));
		assertEquals("DE", LangUtil.convertSAPLang1ToSAPLang("D"));
		assertEquals("AB", LangUtil.convertSAPLang1ToSAPLang(LangUtil.convertSAPLangToSAPLang1("AB")));
		assertTrue(LangUtil.isRTLDisplay("AR"));
		assertFalse(LangUtil.isRTLDisplay("DE"));

		SAPLocale user = new SAPLocale(Locale.GERMANY);
		assertEquals("DE", user.getABAPLogonLanguage());
		assertEquals("dd.MM.yy", user.getDateFormatString());
		java.text.DateFormat date = user.getDateFormatter();
		date.setTimeZone(TimeZone.getTimeZone("UTC"));
		assertEquals("01.01.70", date.format(new Date(0)));
		String[] words = {"Zebra", "Äpfel", "apfel", "Bär"};
		Arrays.sort(words, new I18nStringComparator(Locale.GERMAN));
		assertArrayEquals(new String[] {"apfel", "Äpfel", "Bär", "Zebra"}, words);
	}

	@Test
	public void aLocaleWithoutLogonLanguageStillFormatsAndSorts() {
		SAPLocale user = new SAPLocale("", "", "6", "1", "");
		java.text.DateFormat date = user.getDateFormatter();
		date.setTimeZone(TimeZone.getTimeZone("UTC"));
		assertEquals("1970-01-01", date.format(new Date(0)));
		assertEquals("1.234.567,891", user.getNumberFormatter().format(1234567.891));
		assertTrue(user.getCollator().compare("apfel", "Bär") < 0);
	}
}
