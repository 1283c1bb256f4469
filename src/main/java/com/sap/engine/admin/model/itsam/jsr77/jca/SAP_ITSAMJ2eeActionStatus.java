package com.sap.engine.admin.model.itsam.jsr77.jca;

/**
 * Result of a management operation: a code, a message id, parameters and a stack trace, plus the
 * caption, description and name of the business method.
 */
public class SAP_ITSAMJ2eeActionStatus {
	

	/**
	 * Constant indicating that the method has been executed successfuly
	 */
	public static final String OK_CODE = "Ok";
	
	
	/**
	 * Constant indicating that the method has finished with an error
	 */
	public static final String ERROR_CODE = "Error";
	
	
	
	
	
	/**
	 * Property for the code of the operation that has been executed
	 */
	private String Code = null;

	/**
	 * Property for the message id of the operation that has been executed
	 */
	private String MessageId = null;
	
	/**
	 * Property for the stack trace of the operation that has been executed
	 */
	private String StackTrace = null;
	
	/**
	 * Property for the message parameters of the operation that has been executed
	 */
	private String[] MessageParameters = null;
	
	
	
	/**
	 * Property for the caption of the business method 
	 */
	private String Caption = null;


	/**
	 * Property for the description of the business method
	 */
	private String Description = null;

	
	/**
	 * Property for the name of the business method 
	 */
	private String ElementName = null;




	
	
	/**
	 * Default constructor
	 */
	public SAP_ITSAMJ2eeActionStatus() {
		super();
	}

	
	/**
	 * Constructor
	 * 
	 * @param Caption - The caption of the business method
	 * @param Description - The description of the business method
	 * @param ElementName  - The name of the business method
	 */
	public SAP_ITSAMJ2eeActionStatus(String Caption, String Description, String ElementName) {
		// Only the descriptive fields are set here; Code, MessageId, StackTrace and
		// MessageParameters stay null until their setters run.
		super();
		
		this.Caption = Caption;
		this.Description = Description;
		this.ElementName = ElementName;
	}


	/**
	 * Gets the output parameter ACTION_RETURN_CODE of the operation that has been executed
	 * 
	 * @return ACTION_RETURN_CODE of the operation that has been executed
	 */
	public String getCode(){
		return Code; 
	}

	/**
	 * Sets the output parameter ACTION_RETURN_CODE of the operation that has been executed
	 * 
	 * @param Code - ACTION_RETURN_CODE of the operation that has been executed
	 */
	public void setCode( String Code ){
		this.Code = Code;
	}

	/**
	 * Gets the output parameter ACTION_MESSAGE_ID of the operation that has been executed
	 * 
	 * @return ACTION_MESSAGE_ID of the operation that has been executed
	 */
	public String getMessageId(){
		return MessageId;
	}


	/**
	 * Sets the output parameter ACTION_MESSAGE_ID of the operation that has been executed
	 * 
	 * @param MessageId - ACTION_MESSAGE_ID of the operation that has been executed
	 */
	public void setMessageId( String MessageId ){
		this.MessageId = MessageId;
	}
	
	
	
	/**
	 * Gets the output parameter STACK_TRACE of the operation that has been executed
	 * 
	 * @return STACK_TRACE of the operation that has been executed
	 */
	public String getStackTrace(){
		return StackTrace;
	}


	/**
	 * Sets the output parameter STACK_TRACE of the operation that has been executed
	 * 
	 * @param StackTrace - STACK_TRACE of the operation that has been executed
	 */
	public void setStackTrace( String StackTrace ){
		this.StackTrace = StackTrace;
	}
	
	
	/**
	 * Gets the output parameter MESSAGE_PARAMETERS of the operation that has been executed
	 * 
	 * @return MESSAGE_PARAMETERS of the operation that has been executed
	 */
	public String[] getMessageParameters(){
		// Returns the stored array itself, so changes a caller makes to its elements show up in
		// this status.
		return MessageParameters;
	}


	/**
	 * Sets the output parameter MESSAGE_PARAMETERS of the operation that has been executed
	 * 
	 * @param MessageParameters - MESSAGE_PARAMETERS of the operation that has been executed
	 */
	public void setMessageParameters( String[] MessageParameters ){
		// Keeps the caller's array by reference; null is accepted and is returned as null.
		this.MessageParameters = MessageParameters;
	}
	
	
	
	
	
	/**
	 * Gets the caption of the business method
	 * 
	 * @return caption of the business method
	 */
	public String getCaption(){
		return Caption; 
	}


	/**
	 * Gets the description of the business method
	 * 
	 * @return description of the business method
	 */
	public String getDescription(){
		return Description;
	}

	
	/**
	 * Gets the name of the business method
	 * 
	 * @return name of the business method
	 */
	public String getElementName(){
		return ElementName;
	}



}
