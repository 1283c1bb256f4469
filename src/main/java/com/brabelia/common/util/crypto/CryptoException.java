package com.brabelia.common.util.crypto;

import com.brabelia.api.exception.BrabeLiaComponentException;

/**
 * Encrypting or decrypting failed.
 */
public class CryptoException extends BrabeLiaComponentException {

    public CryptoException(String code, String message) {
        super(code, message);
    }

    public CryptoException(Throwable e, String code, String message) {
        super(e, code, message);
    }
}
