package com.brabelia.api.exception.security;

/**
 * The principal a call would add is there already.
 */
public class DuplicateBrabeLiaPrincipalException extends BrabeLiaSecurityException {

    public DuplicateBrabeLiaPrincipalException(String message) {
        super(message);
    }

    public DuplicateBrabeLiaPrincipalException(String code, String message) {
        super(code, message);
    }

    public DuplicateBrabeLiaPrincipalException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
