/*
 * Holds int size limits for named fields, grouped by the prefixes CCT, FVT and SCR. As interface
 * fields they are implicitly public static final compile-time constants, so Java inlines their
 * values into the classes that use them, and changing a value means recompiling those classes as
 * well.
 */
package com.sap.sup.admin.upload.database;

public interface DBConstants
{
	/**
	 * File import limits: the URL allows 200 against 60 for the name and 20 for the CRC.
	 */
	public static final int          CCT_FILE_IMPORT_NAME_SIZE            = 60;
	public static final int          CCT_FILE_IMPORT_URL_SIZE             = 200;
	public static final int          CCT_FILE_IMPORT_CRC_SIZE             = 20;

	public static final int          CCT_SOLUTION_S_NAME_SIZE             = 50;

	/**
	 * The product SID and instance-number limits (24 and 8) are much smaller than the landscape
	 * and product name limits of 50.
	 */
	public static final int          CCT_LANDSCAPE_L_NAME_SIZE            = 50;
	public static final int          CCT_LANDSCAPE_PRODUCT_NAME_SIZE      = 50;
	public static final int          CCT_LANDSCAPE_PRODUCT_SID_SIZE       = 24;
	public static final int          CCT_LANDSCAPE_PRODUCT_INST_NBR_SIZE  = 8;

	public static final int          CCT_LANDSCAPE_INSTANCE_NAME_SIZE     = 50;
	public static final int          CCT_LANDSCAPE_INSTANCE_HOST_SIZE     = 50;
	public static final int          CCT_LANDSCAPE_INSTANCE_PATH_SIZE     = 100;

	public static final int          CCT_COMPONENT_NAME_SIZE              = 50;
	public static final int          CCT_COMPONENT_VERSION_SIZE           = 50;

	/**
	 * ID2 allows 25, half the 50 of the instance type.
	 */
	public static final int          CCT_INSTANCE_ID2_SIZE                = 25;
	public static final int          CCT_INSTANCE_TYPE_SIZE               = 50;

	/**
	 * Config store name and path share a limit of 100, while type and alias allow 50.
	 */
	public static final int          CCT_CONFIGSTORES_PATH_SIZE           = 100;
	public static final int          CCT_CONFIGSTORE_NAME_SIZE            = 100;
	public static final int          CCT_CONFIGSTORE_TYPE_SIZE            = 50;
	public static final int          CCT_CONFIGSTORE_ALIAS_SIZE           = 50;
	public static final int          CCT_ELEMENT_NAME_SIZE                = 50;
	public static final int          CCT_ELEMENT_VALUE_SIZE               = 100;
	/**
	 * The attribute chain limit of 200 is twice the element value limit.
	 */
	public static final int          CCT_ATTRIBUTE_CHAIN_SIZE             = 200;

	public static final int          CCT_LOGSTORES_PATH_SIZE              = 100;
	public static final int          CCT_LOGSTORE_NAME_SIZE               = 100;

	/**
	 * The FVT group mirrors the CCT config store limits, except that its alias allows 25 instead
	 * of 50, so the two groups cannot share one alias constant.
	 */
	public static final int          FVT_CONFIGSTORE_NAME_SIZE            = 100;
	public static final int          FVT_CONFIGSTORE_TYPE_SIZE            = 50;
	public static final int          FVT_CONFIGSTORE_ALIAS_SIZE           = 25;
	public static final int          FVT_ELEMENT_NAME_SIZE                = 50;
	public static final int          FVT_ELEMENT_VALUE_SIZE               = 100;
	public static final int          FVT_ATTRIBUTE_CHAIN_SIZE             = 200;

	/**
	 * SCTYPE allows just one unit, so it holds a single character or code.
	 */
	public static final int          SCR_SOFTWARECHANGE_SCID_SIZE         = 39;
	public static final int          SCR_SOFTWARECHANGE_SCTYPE_SIZE       = 1;
	public static final int          SCR_SOFTWARECHANGE_SC_NAME_SIZE      = 50;
	public static final int          SCR_SOFTWARECHANGE_FILENAME_SIZE     = 50;
	public static final int          SCR_SOFTWARECHANGE_FILE_PATH_SIZE    = 1000;
	public static final int          SCR_LINE_DESCRIPTION_SIZE            = 1000;
	/**
	 * The short message limit (2048) is larger than the description limit (1000), despite its
	 * name.
	 */
	public static final int          SCR_LINE_SHORT_MSG_SIZE			 	  = 2048;
}
