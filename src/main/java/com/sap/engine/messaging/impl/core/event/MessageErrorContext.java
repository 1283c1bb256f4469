package com.sap.engine.messaging.impl.core.event;

import com.sap.engine.messaging.impl.util.Trace;

/**
 * Holds the error code, category, text, source and alert flag that become part of
 * MessageErrorData; values are stored as given, nulls included.
 */
public class MessageErrorContext
{
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/event/MessageErrorContext.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	private String errorCode; 
	private String errorCategory;
	private String errorText;
	private String errorSource;
	private boolean suppressAlert;
	
	/**
	 * 
	 * @param errorCode
	 * @param errorCategory
	 * @param errorText
	 * @param errorSource
	 * @param suppressAlert
	 */
	public MessageErrorContext(String errorCode, 
								String errorCategory, 
								String errorText, 
								String errorSource, 
								boolean suppressAlert)
	{
		// The trace signature names MessageErrorDataImpl and four strings. suppressAlert is
		// neither named nor traced.
		String SIGNATURE = "MessageErrorDataImpl(String, String, String, String)";
		TRACE.entering(SIGNATURE, errorCode, errorCategory, errorText,errorSource);
		
		this.errorCode = errorCode;
		this.errorCategory = errorCategory;
		this.errorText = errorText;
		this.errorSource = errorSource;
		this.suppressAlert = suppressAlert;
		
		TRACE.exiting(SIGNATURE);
	  
	}
	
	
	/**
	 * 
	 * @return the code of the Message Error
	 */
	public String getErrorCode() 
	{
		return errorCode;
	}
	
	/**
	 * 
	 * @return the category of the Message Error 
	 */
	public String getErrorCategory() 
	{
		return errorCategory;
	}
	
	/**
	 * 
	 * @return the text of the Message Error
	 */
	public String getErrorText() 
	{
		return errorText;
	}
	
	/**
	 * 
	 * @return the source of the Message Error
	 */
	public String getErrorSource()
	{
		return errorSource;
	}
	
	
	/**
	 * When true, the error should not raise an alert.
	 */
	public boolean suppressAlert()
	{
		return suppressAlert;
	}
}
