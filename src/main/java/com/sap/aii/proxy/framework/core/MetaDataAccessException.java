/*
 * Runtime exception for failed meta data lookups. The static createMsg_ helpers build fixed
 * English message texts with the given index or names embedded. The constructors pass a message,
 * cause or BabelMessage straight to BaseRuntimeException.
 */
package com.sap.aii.proxy.framework.core;

import com.sap.aii.util.misc.api.BabelMessage;
import com.sap.aii.util.misc.api.BaseRuntimeException;

public class MetaDataAccessException extends BaseRuntimeException
{
	private static final long serialVersionUID = 2009092002L;
	public static String createMsg_NO_INDEX()
	{
		return "No meta data index";
	}
	
	/**
	 * String.valueOf renders the index into the text, for example 3 gives "No descriptor available
	 * for element 3".
	 */
	public static String createMsg_NO_DESCRIPTOR(int idx)
	{
		return "No descriptor available for element " + String.valueOf(idx);
	}
	
	public static String createMsg_NO_JCO_META_DATA(int idx)
	{
		return "No JCo meta data available for element" + String.valueOf(idx);
	}
	
	public static String createMsg_NO_ATTRIBUTE_META_DATA(int idx)
	{
		return "No meta data available for attribute " + String.valueOf(idx);
	}
	
	public static String createMsg_NO_ELEMENT_META_DATA(int idx)
	{
		return "No meta data available for element " + String.valueOf(idx);
	}
	
	/**
	 * The metadata argument leads the text, so ("Unicode", "CITY") gives "Unicode meta data not
	 * available for attribute CITY"; the element variant below follows the same pattern.
	 */
	public static String createMsg_ATTRIBUTE_META_DATA_NOT_AVAILABLE(String metadata, String attribute)
	{
		return metadata + " meta data not available for attribute " + attribute;
	}
	
	public static String createMsg_ELEMENT_META_DATA_NOT_AVAILABLE(String metadata, String element)
	{
		return metadata + " meta data not available for element " + element;
	}
	
	public static String createMsg_ERROR_ITEM_META_DATA(int idx)
	{
		return "Error instantiating list to retrieve item meta data for element " + String.valueOf(idx);
	}
	
	/**
	 * The whole XML string is appended, so a long input produces an equally long message.
	 */
	public static String createMsg_ERROR_PARSING_META_DATA(String metadata)
	{
		return "Error parsing meta data from XML string " + metadata;
	}
	
	public static String createMsg_ERROR_PARSING_FOR_NODE(String xPath)
	{
		// The XPath is appended as given, so a null argument shows up as the text "null".
		return "Error parsing meta data for node " + xPath;
	}
	
	// Constructors
	public MetaDataAccessException()
	{
		super();
	}
	
	public MetaDataAccessException(Throwable originalError)
	{
		super(originalError);
	}
	
	public MetaDataAccessException(String message)
	{
		super(message);
	}
	
	public MetaDataAccessException(String message, Throwable originalError)
	{
		super(message, originalError);
	}
	
	public MetaDataAccessException(BabelMessage bmessage)
	{
		super(bmessage);
	}
	
	public MetaDataAccessException(BabelMessage bmessage, Throwable originalError)
	{
		super(bmessage, originalError);
	}
} // End of MetaDataAccessException
