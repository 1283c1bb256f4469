package com.sap.i18n.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The i18n text transformation: removing diacritics from a string, and in place from a
 * replaceable text, whole or in a range of it (a letter with a stroke has no mark to remove).
 */
public class I18nTransformationTest {

	@Test
	public void diacriticsAreRemovedFromStringsAndReplaceableTexts() {
		I18nTransformation t = I18nTransformationImpl.createRemoveDiacriticsInstance();
		assertEquals("Creme brulee a Sao Paulo, Łodz", t.transform("Crème brûlée à São Paulo, Łodź"));
		I18nReplaceableString text = new I18nReplaceableString("Ångström und Müller");
		t.transform(text);
		assertEquals("Angstrom und Muller", text.toString());
		I18nReplaceableString part = new I18nReplaceableString("résumé, résumé");
		t.transform(part, 8, part.length());
		assertEquals("résumé, resume", part.toString());
	}
}
