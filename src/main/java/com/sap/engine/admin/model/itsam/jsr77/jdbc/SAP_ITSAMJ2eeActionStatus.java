package com.sap.engine.admin.model.itsam.jsr77.jdbc;

/**
 * This class is used to represent the information about the status of an operation it is used by those who need so represent detils about an action - what was the result from executing a given action.
 * @xml.name SAP_ITSAMJ2eeActionStatus     
 */
public class SAP_ITSAMJ2eeActionStatus {

	/**
	 * These are the only two values the Code comment names, but setCode accepts any string.
	 */
	public final static String OK_CODE = "Ok";
	public final static String ERROR_CODE = "Error";

	/**
	 * OK_CODE or ERROR_CODE
	 * @xml.name Code
	 */
	private java.lang.String Code = null;
	/**
	 * @xml.name MessageId
	 */
	private java.lang.String MessageId = null;
	/**
	 * @xml.name StackTrace
	 */
	private java.lang.String StackTrace = null;
	/**
	 * @xml.name MessageParameters
	 */
	private java.lang.String[] MessageParameters = null;
	/**
	 * @xml.name Caption
	 */
	private java.lang.String Caption = null;
	/**
	 * @xml.name Description
	 */
	private java.lang.String Description = null;
	/**
	 * @xml.name Name
	 */
	private java.lang.String ElementName = null;


	/**
	 * The code stays null until setCode is called, so readers must treat null as neither Ok nor
	 * Error.
	 */
	public SAP_ITSAMJ2eeActionStatus() {
	}

	public SAP_ITSAMJ2eeActionStatus(java.lang.String Caption,java.lang.String Description,java.lang.String ElementName) {
		this.Caption = Caption;
		this.Description = Description;
		this.ElementName = ElementName;
	}

	public java.lang.String getCode() {
		return Code;
	}
	public void setCode(java.lang.String Code) {
		this.Code = Code;
	}
	public java.lang.String getMessageId() {
		return MessageId;
	}
	public void setMessageId(java.lang.String MessageId) {
		this.MessageId = MessageId;
	}
	public java.lang.String getStackTrace() {
		return StackTrace;
	}
	public void setStackTrace(java.lang.String StackTrace) {
		this.StackTrace = StackTrace;
	}
	public java.lang.String[] getMessageParameters() {
		return MessageParameters;
	}
	/**
	 * The caller's array is stored by reference, so later changes to it show through
	 * getMessageParameters.
	 */
	public void setMessageParameters(java.lang.String[] MessageParameters) {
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
