/*
 * Composite-data result returned by model operations such as setModelAsCompositeData and the
 * client start and stop calls. It carries a code string, with five code constants declared here,
 * plus a message id, parameters and a stack trace.
 */
package com.sap.engine.admin.model.jsr77;

import javax.management.openmbean.CompositeData;

public interface Status extends CompositeData
{
	public static String ERROR_CODE = "Error";
	public static String DIRTY_CODE = "Dirty";
	public static String OK_CODE = "Ok";
	public static String WARNNING_CODE = "Warnning";
	public static String REFRESH_REQUIRED_CODE = "RefreshRequired";

	String getCode();
	String getMessageId();
	CommonStringValue[] getMessageParams();
	String getStackTrace();
}
