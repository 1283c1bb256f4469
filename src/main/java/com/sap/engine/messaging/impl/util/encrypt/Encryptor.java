package com.sap.engine.messaging.impl.util.encrypt;

import java.security.GeneralSecurityException;

/**
 * Turns phrases and byte arrays into their encrypted form and back.
 * Each implementation names its method in {@link #getEncryptionMethod()}.
 */
public abstract class Encryptor {

	public abstract String encryptString2String(String phrase) throws GeneralSecurityException;

	public abstract String decryptString2String(String phrase) throws GeneralSecurityException;

	public abstract byte[] encryptBytes2Bytes(byte[] aByteArray) throws GeneralSecurityException;

	public abstract byte[] decryptBytes2Bytes(byte[] aByteArray) throws GeneralSecurityException;

	public abstract byte[] encryptString2Bytes(String phrase) throws GeneralSecurityException;

	public abstract String decryptBytes2String(byte[] aByteArray) throws GeneralSecurityException;

	public abstract String getEncryptionMethod();
}
