package com.sap.engine.interfaces.security;

/**
 *  The cryptography part of the security service.
 */
public interface CryptographyContext {
}
