package com.brabelia.api.exception.security;

/**
 * The principal a call names is not known.
 */
public class InvalidBrabeLiaPrincipalException extends BrabeLiaSecurityException {

    public InvalidBrabeLiaPrincipalException(String code, String message) {
        super(code, message);
    }

    public InvalidBrabeLiaPrincipalException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
