package com.sap.i18n.text;

import com.ibm.icu.text.Replaceable;
import com.ibm.icu.text.Transliterator;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * The <I>I18nTransformationImpl</I> class performs a source to target transform
 * operation. After an instance of <I>I18nTransformationImpl</I> has been constructed
 * , it can be used repeatedly to transform source strings to target strings
 * according to the configured rules.
 */
public class I18nTransformationImpl implements I18nTransformation {

	private Transliterator m_transliterator;

	/**
	 * Log location for the factory errors reported through throwI18nTransfRuntimeException.
	 */
	private static final Location m_oLoc = Location.getLocation("com.sap.i18n.text.I18nTransformationImpl");

	// Category for java tools logging
	protected static final Category m_oLog = Category.SYS_SERVER;

	/**
	 * Private constructor. Instances are created through the static factory
	 * methods of this class.
	 * 
	 * @param transliterator
	 *            An ICU transliterator
	 */
	private I18nTransformationImpl(final Transliterator transliterator) {
		m_transliterator = transliterator;
	}

	/**
	 * Returns a transformation that decomposes text, drops diacritic marks and recomposes it, so
	 * "é" becomes "e". Fails with I18nTransfRuntimeException instead of an ICU error.
	 */
	public static I18nTransformation createRemoveDiacriticsInstance() {
		Transliterator transliterator = null;

		try {
			// Order matters: NFD splits accented letters into base plus mark so the marks can be
			// removed; NFC then recomposes what is left.
			transliterator = Transliterator.getInstance("NFD; [\\p{Diacritic}] Remove; NFC");
		}
		catch (final ExceptionInInitializerError InitExcp) {
			throwI18nTransfRuntimeException("An error ExceptionInInitializerError occured "
					+ "when trying to create a Transliterator instance. "
					+ "Possible reason: Missing ICU data library in CLASSPATH. ");
		}
		catch (final java.lang.IllegalArgumentException IllArgExcp) {
			throwI18nTransfRuntimeException(IllArgExcp.getMessage());
		}

		// Reached only after a successful lookup, because the helper always throws.
		final I18nTransformation trafo = new I18nTransformationImpl(transliterator);

		return trafo;
	}

	public String transform(final String str) {
		return m_transliterator.transliterate(str);
	}

	public void transform(final I18nReplaceable rep) {
		Replaceable replFinal;

		try {
			// ICU-backed implementations are passed straight through; all others fail the cast and
			// are wrapped in an adapter.
			replFinal = (Replaceable) rep;
		}
		catch (final ClassCastException castExcp) {
			final I18nReplaceableAdapter i18n2ICUAdapter = new I18nReplaceableAdapter(rep);
			replFinal = i18n2ICUAdapter;
		}
		m_transliterator.transliterate(replFinal);
	}

	public void transform(final I18nReplaceable rep, final int beginIndex, final int endIndex) {
		Replaceable replFinal;

		try {
			replFinal = (Replaceable) rep;
		}
		catch (final ClassCastException castExcp) {
			final I18nReplaceableAdapter i18n2ICUAdapter = new I18nReplaceableAdapter(rep);
			replFinal = i18n2ICUAdapter;
		}
		// Offsets are 16-bit unit indexes into rep with the usual ICU limit rules; endIndex is
		// exclusive.
		m_transliterator.transliterate(replFinal, beginIndex, endIndex);
	}

	// Assistances
	private static void throwI18nTransfRuntimeException(final String sMessage) {
		// Logged before throwing so the failure is recorded even if a caller swallows the
		// exception.
		m_oLog.errorT(m_oLoc, "I18nTransfException", "{0}", new Object[] { sMessage });
		final I18nTransfRuntimeException trafoExcp = new I18nTransfRuntimeException(sMessage);

		throw trafoExcp;
	} // end throwI18nTransfRuntimeException

} // end class I18nTransformationImpl
