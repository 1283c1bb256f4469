/*
 * Static helpers that turn plain names into bracketed unique names like "[Sales]" or
 * "[Sales].[Year]" and back, and that check schema names, which may hold no dot.
 */
package com.sap.ip.bi.sdk.dac.connector.olap;

import com.sap.ip.bi.sdk.exception.BIResourceException;

import java.util.Locale;

public class MetadataNameConverter {

	public static String DOT = ".";

	public MetadataNameConverter() {
		super();
	}

	/**
	 * Returns null for null, so "Sales" becomes "[Sales]".
	 */
	public static String dimensionNameToDimensionUniqueName(String dimensionName) {
		if (dimensionName == null) {
			return null;
		}
		return new StringBuffer().append("[").append(dimensionName).append("]").toString();
	}

	/**
	 * Returns the catalog name unchanged and ignores the schema argument.
	 */
	public static String schemaNameFromSchemaAndCatalogName (String catalog, String schema) {
		return catalog;
	}
	
	public static String schemaNameToCatalogName(Locale locale, String schemaName) throws BIResourceException {
		if (schemaName == null) {
			return null;
		}

		// we have only catalog names without child objects
		if (schemaName.indexOf(".") > 0) {
			throw new BIResourceException(locale, "sdk.dac.connector.olap_1004");
		}
		return schemaName;
	}
	
	public static String schemaNameToSchemaName (Locale locale, String schemaName) throws BIResourceException {
		if (schemaName == null) {
			return null;
		}
		//no child objects
		if (schemaName.indexOf(".") != -1) {
			throw new BIResourceException(locale, "sdk.dac.connector.olap_1004");
		}
        return null;
	}
	

	public static String dimensionUniqueNametoDimensionName(String dimensionUniqueName) {
		if (dimensionUniqueName == null) {
			return null;
		}

		// Keeps the text after the last "[" and drops the last character, so "[Time].[Year]" gives
		// "Year"; the input must end with "]".
		return dimensionUniqueName.substring(dimensionUniqueName.lastIndexOf("[") + 1, dimensionUniqueName.length() - 1);

	}

	public static String dimensionNametoHierarchyUniqueName(String dimensionName) {
		return dimensionName == null ? null : dimensionNameToDimensionUniqueName (dimensionName);
	}
	
	public static String dimensionLevelNametoLevelUniqueName(String dimensionName, String levelName) {
		if (dimensionName == null | levelName == null){
			return null;
		}
		// With "Time" and "Year" this builds "[Time].[Year]".
		return new StringBuffer().append("[").append(dimensionName).append("].[").append(levelName).append("]").toString();
						
	}
	
	public static String hierarchyUniqueNametoHierarchyName(String hierarchyUniqueName ) {

		return dimensionUniqueNametoDimensionName(hierarchyUniqueName);
	}
	   
    public static String memberUniqueNametoMemberName(String memberUName)
    {
       if (memberUName != null) {
   			// Keeps the text between the last '[' and the last ']', so "[Time].[2001]" gives
   			// "2001"; that ']' must come after the '['.
   			return memberUName.substring(memberUName.lastIndexOf('[') + 1, memberUName.lastIndexOf(']'));
       }
       return null;
    }
	
    

}
