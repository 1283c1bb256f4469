/*
 * Carries the result of one token request: the token itself as an untyped Object, its validity
 * start and end, the key used and its length, and the token kind. Each field is a plain get/set
 * pair without checks, and each stays null (or 0 for the length) until its setter is called.
 */
package com.sap.security.core.server.destinations.api.sts;

import java.security.Key;
import java.util.Date;

public class RequestSecurityTokenResponse {

	private Date lifeTimeStart;
	private Date lifetimeEnd;
	private Object securityToken;
	private Key usedKey;
	private RequestSecurityToken.TOKEN_TYPE tokenType;
	/**
	 * Unlike the private fields, keyLength has package access, so classes in this package can read
	 * or set it directly.
	 */
	long keyLength;

	public long getKeyLength() {
		return keyLength;
	}

	public void setKeyLength(long keyLength) {
		this.keyLength = keyLength;
	}

	public Date getLifetimeEnd() {
		return lifetimeEnd;
	}

	public void setLifetimeEnd(Date lifetimeEnd) {
		this.lifetimeEnd = lifetimeEnd;
	}

	public Date getLifeTimeStart() {
		return lifeTimeStart;
	}

	public void setLifeTimeStart(Date lifeTimeStart) {
		this.lifeTimeStart = lifeTimeStart;
	}

	public Object getSecurityToken() {
		return securityToken;
	}

	public void setSecurityToken(Object securityToken) {
		this.securityToken = securityToken;
	}

	public RequestSecurityToken.TOKEN_TYPE getTokenType() {
		return tokenType;
	}

	public void setTokenType(RequestSecurityToken.TOKEN_TYPE tokenType) {
		this.tokenType = tokenType;
	}

	public Key getUsedKey() {
		return usedKey;
	}

	public void setUsedKey(Key usedKey) {
		this.usedKey = usedKey;
	}

}
