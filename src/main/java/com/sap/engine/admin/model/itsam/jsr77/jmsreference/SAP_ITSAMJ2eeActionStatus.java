/*
 * Carries the outcome of a management action: a code, a message id with parameters and an optional
 * stack trace, which callers set one by one after construction, plus caption, description and
 * element name, which are fixed when the object is built.
 */
package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

public class SAP_ITSAMJ2eeActionStatus {
	
	/**
	 * Code values meant for setCode; nothing in the class checks that Code is one of them, and a
	 * fresh status has a null code.
	 */
	final public static String ERROR_CODE = "Error";
	final public static String OK_CODE = "Ok";
	
	private String Code = null;
	private String MessageId = null;
	private String StackTrace = null;
	private String[] MessageParameters = null;
	
	private String Caption = null;
	private String Description = null;
	private String ElementName = null;

	public SAP_ITSAMJ2eeActionStatus() {
	}

	public SAP_ITSAMJ2eeActionStatus(
		String Caption,
		String Description,
		String ElementName) {
			this.Caption = Caption;	
			this.Description = Description;
			this.ElementName = ElementName;
	}

	public java.lang.String getCode() {
		return Code;
	}
	
	public void setCode(String Code) {
		this.Code = Code;
	}
	
	public String getMessageId() {
		return MessageId;
	}
	
	public void setMessageId(String MessageId) {
		this.MessageId = MessageId;
	}
	
	public String getStackTrace() {
		return StackTrace;
	}
	
	public void setStackTrace(String StackTrace) {
		this.StackTrace = StackTrace;
	}

	public String[] getMessageParameters() {
		return MessageParameters;
	}		

	public void setMessageParameters(String[] MessageParameters) {
		this.MessageParameters = MessageParameters;
	}
	
	public java.lang.String getCaption() {
		return Caption;
	}
	
	public java.lang.String getDescription() {
		return Description;
	}
	
	public java.lang.String getElementName() {
		return ElementName;
	}
			
}
