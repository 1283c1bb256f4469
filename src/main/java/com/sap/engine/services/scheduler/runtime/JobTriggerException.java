/*
 * Checked exception whose four constructors pass an optional message and cause straight to the
 * matching Exception constructors.
 */
package com.sap.engine.services.scheduler.runtime;

public class JobTriggerException extends Exception {

	public JobTriggerException(){
		super();
	}
	
	
	public JobTriggerException(String message){
		super(message);
	}
	
	
	public JobTriggerException(String message, Throwable cause){
		super(message, cause);
	}
	
	
	public JobTriggerException(Throwable cause){
		super(cause);
	}	
	

}
