package com.sap.engine.interfaces.messaging.spi.transport;

/**
 * A user and password credential (see {@link Credential#getName()} and
 * {@link Credential#getPassword()}).
 */
public interface PasswordCredential extends Credential {
}
