package com.sap.s2x.validation;

import com.sap.i18n.cp.CheckCharsetOfString;
import com.sap.i18n.cp.ConverterException;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Validates a source string against a corresponding language code.
 */
public class CodepageValidator {
	
	/**
	 * Created lazily by getInstance and then shared; the class keeps no per-call state.
	 */
	private static CodepageValidator instance = null;

	private CodepageValidator() 
			throws ExceptionInInitializerError {
		
	}

	/**
	 * Get a singleton instance of this class.
	 * 
	 * @return the instance.
	 */
	public static synchronized CodepageValidator getInstance()
			throws IOException, ParserConfigurationException, SAXException,
			ValidationException, ExceptionInInitializerError {
		if (instance == null) {
			instance = new CodepageValidator();
		}
		return instance;
	}

	/**
	 * Validates a string <code>str</code> against a language <code>language</code>. 
	 * 
	 * @param  str
	 *             The string to validate
	 * @param  language
	 *             The target language to validate against
	 * @return <code>true</code> if all characters of <code>str</code> are valid for <code>language</code>.
	 */
	public boolean isValid(String str, String language) throws ConverterException {
		
		boolean valid = true;

		// Only "zhTW" is mapped specially, to "zf". Every other code is cut to its first two
		// characters, so "deDE" becomes "de". A code shorter than two characters throws
		// StringIndexOutOfBoundsException.
		if(language.equals("zhTW")){
			language = "zf";
		} else {
			StringBuffer sb_language = new StringBuffer(language);
			language = sb_language.substring(0,2);			
		}
		
		// check by com.sap.i18n.cp
		CheckCharsetOfString cs = new CheckCharsetOfString(language);			 
		
		CheckCharsetOfString.CheckInfo csinfo = cs.check(str);
		valid = csinfo.getSuccess();
		
		return valid;

	}
	
	/**
	 * Validates a string <code>str</code> against a language <code>language</code>. 
	 * 
	 * @param  str
	 *             The string to validate
	 * @param  language
	 *             The target language to validate against
	 * @return The characters of <code>str</code> which are not valid for <code>language</code>, or an empty string if str is valid. 
	 */
	public String isValidC(String str, String language) throws ConverterException {
		
		boolean valid = true;
		String invalidChars = new String();

		if(language.equals("zhTW")){
			language = "zf";
		} else {
			StringBuffer sb_language = new StringBuffer(language);
			language = sb_language.substring(0,2);			
		}
		
		// check by com.sap.i18n.cp
		CheckCharsetOfString cs = new CheckCharsetOfString(language);		
		
		CheckCharsetOfString.CheckInfo csinfo;
		int n;
		char c;		
		
		// Each pass records the character at the failing position, blanks out all its occurrences
		// and trims. The check then runs again on the shortened string, so each bad character is
		// listed once and positions never go stale. The loop ends when the remainder passes.
		do {
			csinfo = cs.check(str);
			valid = csinfo.getSuccess();
			if(!valid) {
				n = csinfo.getWrongPos();
				c = str.charAt(n);
				str = str.replace(c,' ').trim();				
				invalidChars += c;
			}
		} while (valid == false);

		return invalidChars;
	}	
}
