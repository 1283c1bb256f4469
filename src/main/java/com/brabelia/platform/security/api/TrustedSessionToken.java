package com.brabelia.platform.security.api;

import java.io.Serializable;

/**
 * A session token that carries the trusted token (an outside identity, such as an EIS credential
 * map) the session's work runs under.
 */
public class TrustedSessionToken extends SessionToken {

    private Serializable trustedToken;

    public TrustedSessionToken(SessionToken token, Serializable trustedToken) {
        super(token.getSessionID(), token.getUsername(), token.productInfo);
        this.trustedToken = trustedToken;
    }

    public Serializable getTrustedToken() {
        return trustedToken;
    }
}
