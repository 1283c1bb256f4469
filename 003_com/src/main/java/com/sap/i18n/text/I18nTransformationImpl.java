package com.sap.i18n.text;

import com.ibm.icu.text.Replaceable;
import com.ibm.icu.text.Transliterator;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * Class for instances which performs I18N transformations.
 *
 * @see com.sap.i18n.text.I18nTransformation
 */

public class I18nTransformationImpl implements I18nTransformation
{
	private Transliterator m_transliterator;

	// Location for debug traces
	private static final Location m_oLoc =
		Location.getLocation(
			"com.sap.i18n.text.I18nTransformationImpl");
	// Category for alert (text ID based) messages
	protected static final Category m_oLog = Category.SYS_SERVER;

	/**
	 * Constructor is private, because instances
	 * for real transformations are created by
	 * methods only.
	 */
	private I18nTransformationImpl (Transliterator transliterator)
	{
		m_transliterator = transliterator;
	}

	/**
	 * Returns an I18nTransformation instance which can be used
	 * to remove all diacritics characters from text.
	 */
	public static I18nTransformation createRemoveDiacriticsInstance ()
	{
		Transliterator transliterator = null;
		try {
			// The rule decomposes to NFD so accents become separate marks, drops marks with the
			// Diacritic property, then recomposes to NFC.
			transliterator =
				     Transliterator.getInstance(
				"NFD; [\\p{Diacritic}] Remove; NFC");
		} catch (ExceptionInInitializerError InitExcp) {
			// Caught as an error because ICU fails in static initialization when its data is
			// absent; the helper always throws, so the constructor below never gets a null
			// transliterator.
			throwI18nTransfRuntimeException(
				"An error ExceptionInInitializerError occured " +
				"when trying to create a Transliterator instance. " +
			        "Possible reason: Missing ICU data library in CLASSPATH. "); 
		} catch (IllegalArgumentException IllArgExcp) { 
			throwI18nTransfRuntimeException(
				IllArgExcp.getMessage());
		} 
	
		I18nTransformation trafo =
			(I18nTransformation) new I18nTransformationImpl(transliterator);
		
		return trafo;
	}

	/**
	 * Transforms the specified text and returns
	 * the transformed text as result.
	 */
	public String transform (String text)
	{
		return m_transliterator.transliterate(text);
	}

	/**
	 * Transforms the specified I18nReplaceable and the transformed text
	 * as I18nReplaceable becomes the result.
	 */
	public void transform (I18nReplaceable text)
	{
		Replaceable rText = null;
		
		try {
			// Objects that already implement ICU Replaceable are passed through unwrapped; any
			// other I18nReplaceable is wrapped in an adapter.
			rText = (Replaceable) text;
		} catch (ClassCastException castExcp) {
			I18nReplaceableAdapter i18n2ICUAdapter = 
				new I18nReplaceableAdapter(text);
			
			rText = i18n2ICUAdapter;
		}
		
		m_transliterator.transliterate(rText);
	}

	/**
	 * Transforms the specified I18nReplaceable and the transformed text
	 * as I18nReplaceable becomes the result.
	 */
	public void transform (I18nReplaceable text, int start, int end)
	{
		Replaceable rText = null;
		
		try {
			rText = (Replaceable) text;
		} catch (ClassCastException castExcp) {
			I18nReplaceableAdapter i18n2ICUAdapter = 
				new I18nReplaceableAdapter(text);
			
			rText = i18n2ICUAdapter;			
		}
		
		// Start and end are passed to ICU unchecked, so their range rules are those of
		// Transliterator.
		m_transliterator.transliterate(rText, start, end);
	}
	
	private static void throwI18nTransfRuntimeException (String sMessage)
	{
		// The message is logged to the system category before throwing, so creation failures are
		// visible even when the caller swallows the exception.
		m_oLog.error(m_oLoc, "I18nTransfException", "{0}", new Object[] {sMessage});
		I18nTransfRuntimeException trafoExcp =
			new I18nTransfRuntimeException(sMessage);
		throw trafoExcp;
	}
}
