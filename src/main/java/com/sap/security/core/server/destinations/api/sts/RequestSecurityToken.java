/*
 * Holds the parameters of one security token request: the request kind, the wanted token kind and
 * claim values keyed by claim kind, with STS_ISSUE and SAML_11_SV as defaults.
 */
package com.sap.security.core.server.destinations.api.sts;

import java.util.HashMap;

public class RequestSecurityToken {

	public enum REQUEST_TYPE {
		STS_ISSUE;
	};
	
	public enum TOKEN_TYPE {
		SAP_LOGON_TICKET,
		SAP_ASSERTION_TICKET,
		SAML_11_SV,
		SAML_11_HOK;
	};
	
	public enum CLAIMS_TYPES {
		TARGET_SID,
		TARGET_CLIENT;
	}
	
	private REQUEST_TYPE requestType = REQUEST_TYPE.STS_ISSUE;
	private TOKEN_TYPE tokenType = TOKEN_TYPE.SAML_11_SV;
	
	private HashMap<CLAIMS_TYPES, Object> claimsMap = new HashMap<CLAIMS_TYPES, Object>();
	
	
	public REQUEST_TYPE getRequestType() {
		return requestType;
	}
	public void setRequestType(REQUEST_TYPE requestType) {
		this.requestType = requestType;
	}
	public TOKEN_TYPE getTokenType() {
		return tokenType;
	}
	public void setTokenType(TOKEN_TYPE tokenType) {
		this.tokenType = tokenType;
	}
	
	public void addClaims(CLAIMS_TYPES name, Object value) {
		// Adding the same claim kind twice replaces the earlier value.
		this.claimsMap.put(name, value);
	}
	
	public Object getClasim(CLAIMS_TYPES name) {
		// Returns null for a claim kind never added.
		return this.claimsMap.get(name);
	}
	
}
