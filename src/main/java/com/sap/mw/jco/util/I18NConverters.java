/*
 * Caches code-page converter objects in two static hashtables keyed by the Java encoding name, one
 * table for ConvertXToC and one for ConvertCToX. Each getter first reads its table without a lock.
 * Only on a miss does it lock that table, look again, resolve the code page and ask the matching
 * factory for a new converter.
 */
package com.sap.mw.jco.util;

import com.sap.i18n.cp.ConvertCToX;
import com.sap.i18n.cp.ConvertCToXFactory;
import com.sap.i18n.cp.ConvertXToC;
import com.sap.i18n.cp.ConvertXToCFactory;

import java.util.Hashtable;

/*
 *  Utility class that converts strings from internal representation to
 *  external representation and vice versa. Converters are created once per
 *  character encoding and cached.
 */

public abstract class I18NConverters {
	private static Hashtable m_ConvertersXToC = new Hashtable(11); 
	private static Hashtable m_ConvertersCToX = new Hashtable(11);

	public static ConvertXToC getConvertXToC (String charEncoding) {
		ConvertXToC result = (ConvertXToC)m_ConvertersXToC.get(charEncoding);
		if (result == null) {
			synchronized (m_ConvertersXToC) {
				// The second lookup under the lock keeps two threads that missed at the same
				// moment from both building and storing a converter.
				if ((result = (ConvertXToC)m_ConvertersXToC.get(charEncoding)) == null) {
					if (charEncoding != null) {
						// The code page comes from CharacterEncoding.mapJavaToSAPEncoding, with
						// Codepage.getCodepage as the fallback. If both give null, or the factory
						// gives null, null is returned and nothing is cached, so a later call
						// tries again.
						String codepage = CharacterEncoding.mapJavaToSAPEncoding(charEncoding);
						if (codepage == null)
							codepage = Codepage.getCodepage(charEncoding);

						if (codepage != null) {
							result = ConvertXToCFactory.createConvertXToC(codepage.toCharArray(), true);
							if (result != null)
								m_ConvertersXToC.put(charEncoding, result);
						}
					}
				}
			}
		}
		return result;
	}

	public static ConvertCToX getConvertCToX (String charEncoding) {
		ConvertCToX result = (ConvertCToX)m_ConvertersCToX.get(charEncoding);
		if (result == null) {
			synchronized (m_ConvertersCToX) {
				if ((result = (ConvertCToX)m_ConvertersCToX.get(charEncoding)) == null) {
					if (charEncoding != null) {
						String codepage = CharacterEncoding.mapJavaToSAPEncoding(charEncoding);
						if (codepage == null)
							codepage = Codepage.getCodepage(charEncoding);

						if (codepage != null) {
							result = ConvertCToXFactory.createConvertCToX(codepage.toCharArray(), true);
							if (result != null)
								m_ConvertersCToX.put(charEncoding, result);
						}
					}
				}
			}
		}
		return result;
	}
}
