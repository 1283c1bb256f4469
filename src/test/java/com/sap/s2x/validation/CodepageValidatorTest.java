package com.sap.s2x.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.i18n.cp.CheckCharsetOfString;
import com.sap.i18n.cp.ConverterException;

import org.junit.Test;

/**
 * The code page check of translated texts (S2X validation over the code page library's
 * CheckCharsetOfString): a text is valid when all its characters are in the code page of its
 * language; the invalid ones are listed once each, in the order they are found.
 */
public class CodepageValidatorTest {

	@Test
	public void textsAreCheckedAgainstTheirLanguagesCodePage() throws Exception {
		CodepageValidator v = CodepageValidator.getInstance();
		assertTrue(v.isValid("Jalousie à café", "frFR"));
		assertFalse(v.isValid("Œuvre", "fr"));
		assertEquals("€Łź", v.isValidC("Ça coûte 5 € ou Łódź €", "fr"));
		assertTrue(v.isValid("Жук и ёж", "ru"));
		assertEquals("üß", v.isValidC("Жук über ß", "ru"));
		assertEquals("한국어", v.isValidC("日本語 한국어", "ja"));
		assertTrue(v.isValid("繁體中文", "zhTW"));
		assertFalse(v.isValid("简体", "zhTW"));
		assertTrue(v.isValid("简体", "zh"));

		CheckCharsetOfString.CheckInfo info = new CheckCharsetOfString("FR").check("Prix: 5 €");
		assertFalse(info.getSuccess());
		assertEquals(8, info.getWrongPos());
		try {
			new CheckCharsetOfString("XX").check("a");
			fail("unknown language");
		} catch (ConverterException e) {
			assertEquals("Language: XX unknown", e.getMessage());
		}
	}
}
