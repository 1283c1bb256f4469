package com.sap.tc.jtools.jlinee.lib.util;

import java.util.regex.Pattern;

import org.xml.sax.SAXParseException;

public class SAXMessageUtil {

	/**
	 * Matches a brace-wrapped namespace plus the following colon, e.g. "{urn:x}:item" becomes
	 * "item"; a brace with no closing brace is left untouched.
	 */
	private static final Pattern XML_NS_PATTERN = Pattern.compile("\\{[^\\}]*\\}:");
	
	private SAXMessageUtil() {
		super();
	}
	
	/**
	 * Removes the namespace from XML validation errors in order to provide a more readable output to the user
	 */
	public static String getShortenedErrorMessage(SAXParseException saxExc) {
		return XML_NS_PATTERN.matcher(saxExc.getLocalizedMessage()).replaceAll("");
	}
	
}
