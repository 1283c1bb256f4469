/*
 * Shared fixed values for the upload code: integer application codes, log category paths,
 * lower-case file-type keywords and one-letter type codes.
 */
package com.sap.sup.admin.upload.util;

public interface Constants {

	/**
	 * Distinct codes 0, 1 and 2; a new application needs an unused value, such as 3.
	 */
	public static final int CCR_APPLICATION = 0;
	public static final int FVR_APPLICATION = 1;
	public static final int SCR_APPLICATION = 2;

	public static final String CCR_LOG_CATEGORY = "AdminConsole/ConfigurationChangeReportingUpload";
	public static final String FVR_LOG_CATEGORY = "AdminConsole/FileVersionReportingUpload";
	public static final String SCR_LOG_CATEGORY = "AdminConsole/SoftwareChangeReportingUpload";

	public static final String CS_TYPE_XML = "xml";
	public static final String CS_TYPE_PROPERTIES = "properties";
	public static final String CS_TYPE_TXT = "txt";
	public static final String CS_TYPE_LOG = "log";
	public static final String CS_TYPE_JARDLL = "jardll";
	public static final String CS_TYPE_SCL_XML = "scl_xml";
	public static final String CS_TYPE_SCL_TXT = "scl_txt";

	/**
	 * One-letter codes compared as strings are case-sensitive, so "i" would not equal
	 * IMPORT_SCTYPE.
	 */
	public static final String IMPORT_SCTYPE = "I";
	public static final String EXPORT_SCTYPE = "E";
	public static final String MIGRATION_SCTYPE = "M";
}
