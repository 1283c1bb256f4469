package com.brabelia.api.exception.security;

/**
 * The principal a call would add is there already.
 */
public class DuplicateBrabeLiaPrincipalException extends BrabeLiaSecurityException {

    public DuplicateBrabeLiaPrincipalException(String message) {
        super(message);
    }
}
