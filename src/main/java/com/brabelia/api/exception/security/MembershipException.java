package com.brabelia.api.exception.security;

/**
 * The membership service failed to serve a call.
 */
public class MembershipException extends BrabeLiaSecurityException {

    public MembershipException(String code, String message) {
        super(code, message);
    }

    public MembershipException(Throwable e) {
        super(e);
    }

    public MembershipException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
