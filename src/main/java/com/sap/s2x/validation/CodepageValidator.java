package com.sap.s2x.validation;

import com.sap.i18n.cp.CheckCharsetOfString;
import com.sap.i18n.cp.ConverterException;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * 
 * The java code page validator.
 * 
 */
public class CodepageValidator 
{
    
    /**
     * The class instance.
     * Implemented as a singleton.
     */
    private static CodepageValidator instance = null;
    
    
    /**
     * The private class constructor.
     */
    private CodepageValidator() throws ExceptionInInitializerError {
       
    }

    
    /**
     * Get a single instance from the CodepageValidator.
     * @return CodepageValidator Returns an instance of the CodePageValidator.
     * @throws IOException
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws ValidationException 
     * @throws ExceptionInInitializerError 
     */
    public static synchronized CodepageValidator getInstance() throws IOException, ParserConfigurationException, SAXException, ValidationException, ExceptionInInitializerError {
        // Lazy singleton guarded by the synchronized method.
        if (instance == null) {
            instance = new CodepageValidator();
    }
        return instance;
    }

   
    /**
     * This method checks if a string contains only
	 * characters valid in the code page of the given language.
	 * 
     * @param str the string to be checked
     * @param language the language; "zhTW" or a string starting with a two-letter language key
     * @return boolean true if all characters of the string are valid
     * @throws ConverterException
     */

    	public boolean isValid(String str, String language) throws ConverterException
    	{
    		boolean valid = true;
    		
    		// "zhTW" maps to "zf"; every other value is cut to its first two characters, so input
    		// shorter than two characters throws StringIndexOutOfBoundsException.
    		if ( language.equals("zhTW") )
    			language = "zf";
    		else {
    			StringBuffer sb_language = new StringBuffer(language);
    			language = sb_language.substring(0,2);
    		}
    		
    		CheckCharsetOfString cs = new CheckCharsetOfString(language);
    		CheckCharsetOfString.CheckInfo csinfo;
    		
    		csinfo = cs.check(str);
    		valid = csinfo.getSuccess();
    		return valid;
    	}

    /**
     * This method checks if a string contains only
	 * characters valid in the code page of the given language.
	 * 
     * @param str the string to be checked
     * @param language the language; "zhTW" or a string starting with a two-letter language key
     * @return String a string containing all invalid characters met in the input string
     * @throws ConverterException
     */

    	public String isValidC(String str, String language) throws ConverterException
    	{
    		boolean valid = true;
    		String invalidChars = new String();
    		int n;
    		char c;
    		
    	    if ( language.equals("zhTW") )
    	      language = "zf";
    	    else {
    	      StringBuffer sb_language = new StringBuffer(language);
    	      language = sb_language.substring(0,2);
    	    }
    	    
    		CheckCharsetOfString cs = new CheckCharsetOfString(language);
    		CheckCharsetOfString.CheckInfo csinfo;
    		
    		// replace each invalid character by a blank and check again until the string is valid
    		do {
    			csinfo = cs.check(str);
    			valid = csinfo.getSuccess();
    			if ( !valid )
    			{
    			    // The position refers to the string checked in this pass, which may already be
    			    // shorter after an earlier trim.
    			    n = csinfo.getWrongPos();
    			    c = str.charAt(n);
    			    str = str.replace(c,  ' ').trim();
    			    // Each distinct invalid character is added once, in the order the checks find
    			    // it.
    			    invalidChars = invalidChars + c;
    			}
    		} while (!valid);
    			
    		return invalidChars;
    	}
    
   
}
