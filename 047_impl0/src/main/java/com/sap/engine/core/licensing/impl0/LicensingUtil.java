/*
 * Keeps licensing values in shared static fields and looks up localized messages for the default
 * locale. setSapStorageVendorId maps a storage vendor ID to a short code that
 * getSapStorageVendorId returns. setSWProduct builds the product name from its argument as given,
 * with no mapping.
 */
package com.sap.engine.core.licensing.impl0;

import com.sap.engine.frame.core.licensing.LicensingResourceAccessor;

import java.util.Locale;

final class LicensingUtil {
	static final String SW_PRODUCT_PREFIX = "J2EE-Engine";
	/**
	 * Stays empty until setSWProduct runs.
	 */
	static String SW_PRODUCT = "";
	static String SAP_STORAGE_VENDOR_ID = "";
	static final int ERROR_CODE = -11111;
	public static String getLocalizedMessage(String resourceId) { 
		return LicensingResourceAccessor.getInstance().getMessageText(Locale.getDefault(), resourceId); 
	}
	static String getSapStorageVendorId() {
		return SAP_STORAGE_VENDOR_ID;		
	}

	public static void setSWProduct(String sapStorageVendorID)
	{
		// For example, "ORA" yields "J2EE-Engine_ORA".
		SW_PRODUCT = SW_PRODUCT_PREFIX + "_" + sapStorageVendorID;
	}

	public static void setSapStorageVendorId(String storageVendorId)
	{
		// An unmapped ID overwrites any earlier code with an empty string.
		SAP_STORAGE_VENDOR_ID = processSapStorageVendorId(storageVendorId);
	}
	
	// Maps a storage vendor ID to its short database code; unknown IDs give an empty string.
	static String processSapStorageVendorId(String storageVendorID)
	{
		String result = "";
		// Matching is exact and case-sensitive, so "oracle" yields an empty string. A null
		// argument throws NullPointerException.
		if (storageVendorID.equals("DB2_UDB"))
			result = "DB6";
		else if (storageVendorID.equals("DB2_UDB_AS400"))
			result = "AS4";
		else if (storageVendorID.equals("DB2_UDB_OS390"))
			result = "DB2";
		else if (storageVendorID.equals("INFORMIX"))
			result = "INF";
		else if (storageVendorID.equals("MS_SQL_SERVER"))
			result = "MSS";
		else if (storageVendorID.equals("ORACLE"))
			result = "ORA";
		else if (storageVendorID.equals("SAPDB"))
			result = "ADA";
		else if (storageVendorID.equals("SYBASE"))
			result = "SYB";
        else if (storageVendorID.equals("SAP_HDB"))
            result = "HDB";
		return result;
	} 
}
