package com.brabelia.platform.security.api;

import java.io.Serializable;

/**
 * The credentials a principal logs on with, as the bytes the membership domains check.
 */
public abstract class Credentials implements Serializable {

    private byte[] credentials;

    protected Credentials(byte[] credentials) {
        this.credentials = credentials;
    }

    public byte[] getCredentialsAsByteArray() {
        return credentials;
    }
}
