/*
 * Carries the outcome of a management action back to its caller: a code, normally one of the three
 * constants, plus a message ID, its parameters and a stack trace, all settable after construction.
 * Caption, description and element name are fixed by the three-argument constructor and stay null
 * with the no-argument one.
 */
package com.sap.engine.admin.model.itsam.jsr77.jms;

/**
 * Represents the status of an action
 */
public class SAP_ITSAMJ2eeActionStatus {
	/** OK code */
	public static final String OK_CODE = "Ok";
	/** Error code */
	public static final String ERROR_CODE = "Error";
	/** OK code when an update operation was successful */
	public static final String OK_UPDATE_CODE = "Update";

	private String Code = null;
	private String MessageId = null;
	private String[] MessageParameters = null;
	private String StackTrace = null;

	private String Caption = null;
	private String Description = null;
	private String ElementName = null;

	public SAP_ITSAMJ2eeActionStatus() {
	}

	public SAP_ITSAMJ2eeActionStatus(String Caption, String Description,
			String ElementName) {
		this.Caption = Caption;
		this.Description = Description;
		this.ElementName = ElementName;
	}

	public String getCode() {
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

	public String[] getMessageParameters() {
		return MessageParameters;
	}

	/**
	 * Stores the caller's array reference as is, so later changes to that array show through the
	 * getter.
	 */
	public void setMessageParameters(String[] MessageParameters) {
		this.MessageParameters = MessageParameters;
	}

	public String getStackTrace() {
		return StackTrace;
	}

	public void setStackTrace(String StackTrace) {
		this.StackTrace = StackTrace;
	}

	public String getCaption() {
		return Caption;
	}

	public String getDescription() {
		return Description;
	}

	public String getElementName() {
		return ElementName;
	}
}
