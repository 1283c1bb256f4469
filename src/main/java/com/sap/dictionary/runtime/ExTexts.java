/*
 * Maps three-digit message numbers to fixed English exception texts, filled once when the class
 * loads. get returns the text or null for an unknown number. A '&' marks an insertion point of the
 * kind DtHelper.concat fills, one argument per '&' from left to right.
 */
package com.sap.dictionary.runtime;

import java.util.HashMap;

/**
 * <p>Title: ExTexts</p>
 * <p>Description: Manager of texts of exceptions.</p>
 */

public class ExTexts {

	/**
	 * Static and filled only in the initializer below, so every caller sees the same texts.
	 */
	private static HashMap errorTexts = new HashMap();
		
	static {
		errorTexts.put("001", "Xml-File does not contain a Dictionary type");
		errorTexts.put("002", "is not a valid entry");
		errorTexts.put("003", "Number is outside of range");
		errorTexts.put("004", "Type not found");
		errorTexts.put("005", "Parse method is not possible for this type");
		errorTexts.put("006", "The empty String or null can not be parsed");
		errorTexts.put("007", "Wrong unitKey type: Unit service cannot be instantiated");

		errorTexts.put("008", "Value is not numeric");
    	errorTexts.put("009", "Value is not normalized");
    	errorTexts.put("010", "Value does not belong to given currency unit (Allowed precision &)");
    	// With "12" and "number" the filled text would read "Value 12 is no valid number".
    	errorTexts.put("011", "Value & is no valid &");
    	errorTexts.put("012", "Value & has to be bigger or equal than MinInclusive &");
    	errorTexts.put("013", "Value & has to be smaller or equal than MaxInclusive &");
    	errorTexts.put("014", "Value & has to be bigger than MinExclusive &");
    	errorTexts.put("015", "Value & has to be smaller than MaxExclusive &");
    	errorTexts.put("016", "Value & does not match Pattern &");
    	errorTexts.put("017", "Value & does not match the enumeration");
 
    	errorTexts.put("018", "Length of String & has not expected fixed length &");
    	errorTexts.put("019", "Length of String & has to be bigger or equal than MinLength &");
    	errorTexts.put("020", "Length of String & has to be smaller or equal than MaxLength &");
    	errorTexts.put("021", "String & does not match Pattern &");
    	errorTexts.put("022", "String & does not match the enumeration");
    	errorTexts.put("023", "The empty string is no valid value for this type");
	}
	
	public static String get(String messageNumber) {
		return (String)errorTexts.get(messageNumber);
	}
}
