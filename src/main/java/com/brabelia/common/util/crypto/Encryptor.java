package com.brabelia.common.util.crypto;

import java.io.Serializable;

/**
 * Encrypts what the client sends the server (a password at logon) with the server's key; the
 * server hands it to the client.
 */
public interface Encryptor extends Serializable {

    char[] encrypt(char[] cleartext) throws CryptoException;
}
