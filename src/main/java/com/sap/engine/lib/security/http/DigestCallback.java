/*
 * JAAS callback carrying a prompt and the digest credentials a handler supplies. Credentials of
 * any other type are ignored, leaving the previous value.
 */
package com.sap.engine.lib.security.http;

import javax.security.auth.callback.Callback;

/**
 * The callback used to obtain digest credentials.
 */
public class DigestCallback implements Callback {

  private DigestCredentials digestCred = null;
  
  private String prompt;
  
	public DigestCallback(String prompt){
		this.prompt = prompt;
	}	
  
	public void setDigestCredentials(Credentials cred){
		if (cred instanceof DigestCredentials) {
		  digestCred = (DigestCredentials) cred;
		}
	}
	
	public DigestCredentials getDigestCredentials(){
		return this.digestCred;
	}
  
}
