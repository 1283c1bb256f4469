package com.sap.engine.services.wssec.srt.features.designtimetoruntime;

/**
 * This class includes the result of a "config valid check"
 * 
 */
public class RTimeConfigurationValidityCheckResult {
	
	/**      
	 * Config is valid
	 */
	public final static int CHECK_RES_CONF_VALID=0;
	/**      
	 * Config is invalid -> auth method is necessary 
	 */
	public final static int CHECK_RES_NEED_AUTH_METHOD=1;
	/**      
	 * Config is invalid -> strong auth is necessary on other trasport than https (java dt values) 
	 */
	public final static int CHECK_RES_NEED_STRONG_AUTH_METHOD=2;
	/**      
	 * Config is invalid -> strong auth is necessary on other trasport than https (runtime values) 
	 */
	public final static int CHECK_RES_NEED_SSO2_WITH_SSL=3;
	/**      
	 * Config is invalid -> ssl or signature is necessary 
	 */
	public final static int CHECK_RES_NEED_SSL_OR_SIG=4;
	/**      
	 * Config is invalid -> http x509 auth only with https
	 */
	public final static int CHECK_RES_HTTP_X509_ONLY_WITH_HTTPS=5;
	/**      
	 * Config is invalid -> ssl or at least signed and encrypted is necessary 
	 */
	public final static int CHECK_RES_NEED_SSL_OR_SIG_AND_ENC=6;
	
	/**      
	 * Config is invalid -> a problem in the config is found (the error msg is not provided)
	 */
	public final static int CHECK_RES_CONF_INVALID_VALUE=-1;
	
	/**
	 * Zero means valid and -1 means invalid with no detail; the positive codes name the specific
	 * missing requirement. No range check is made, so any int is accepted.
	 */
	int resultCode;
	String message;
	

	/**
	 * Constructs an object with a result code and a message
	 * @param resultCode the result of the check (see the static values above)
	 * @param message custom messasge of the check
	 */
	public RTimeConfigurationValidityCheckResult(int resultCode,String message){
		// The message is stored as given, so it can be null; only the one-argument constructor
		// guarantees a non-null message.
		this.resultCode=resultCode;
		this.message=message;
	}
	
	/**
	 * Constructs an object with a result code and empty message
	 * @param resultCode the result of the check (see the static values above)
	 */
	public RTimeConfigurationValidityCheckResult(int resultCode){
		// An empty string rather than null, so callers can use getMessage() without a null check.
		this.resultCode=resultCode;
		this.message="";
	}
	
	/**
	 * Gets the result code of the check (see the static values above)
	 * @return the result code
	 */
	public int getResultCode(){
		return resultCode;
	}
	
	/**
	 * Gets the result's message
	 * @return the message
	 */
	public String getMessage(){
		return message;
	}
	
}
