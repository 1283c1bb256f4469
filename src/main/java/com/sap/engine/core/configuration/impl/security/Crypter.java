/*
 * Contract for the configuration manager's cryptography: encrypting and decrypting strings, byte
 * arrays and streams, migrating and re-encrypting stored secure content, and checking the caller's
 * protection domain.
 */
package com.sap.engine.core.configuration.impl.security;

import com.sap.engine.frame.core.configuration.ConfigurationException;

import java.io.InputStream;

/**
 * This is the interface for the crypter.
 */

public interface Crypter {
  public String encrypt(String str) throws ConfigurationException;
  public String decrypt(String str) throws ConfigurationException;
  public byte[] encryptBytes(byte[] bytes) throws ConfigurationException;
  public byte[] decryptBytes(byte[] bytes) throws ConfigurationException;
  public InputStream encryptStream(InputStream stream) throws ConfigurationException;
  public InputStream decryptStream(InputStream stream) throws ConfigurationException;
  /**
   * Takes the input length as a long but reports the encrypted length as an int.
   */
  public int getStreamLengthForEncryptedStream(long oldStreamLength) throws ConfigurationException;

  public byte[] migrateBytes(byte[] bytes) throws ConfigurationException;
  public InputStream migrateStreams(InputStream stream) throws ConfigurationException;

  /**
   * Unlike decryptBytes and decryptStream, these two take the key phrase from the caller.
   */
  public byte[] decryptBytesWithKeyPhrase(byte[] bytes, String keyPhrase) throws ConfigurationException;
  public InputStream decryptStreamWithKeyPhrase(InputStream stream, String keyPhrase) throws ConfigurationException;

  public byte[] reencryptBytes(byte[] bytes) throws ConfigurationException;
  public InputStream reencryptStream(InputStream stream) throws ConfigurationException;

  /**
   * CrypterImpl allows this only offline and refuses key-based operations once it has finished.
   */
  public void reencryptSecureContent() throws ConfigurationException;

  public String getProtectionDomainName() throws ConfigurationException;
  public boolean checkProtectionDomainName(String domainName) throws ConfigurationException;

  public void deinitializeCryptoUtility();

}
