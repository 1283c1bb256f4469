package com.sap.engine.services.keystore.impl.coder;

import com.sap.engine.services.keystore.interfaces.KeyStoreEntryCoder;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStoreException;
import java.util.Base64;

/**
 * Encodes/decodes private keys in unencrypted PKCS#8 format as Base64 text between
 * "-----BEGIN PRIVATE KEY-----" and "-----END PRIVATE KEY-----" lines, the coder of the formats
 * BASE64_PKCS8 and BASE64_PKCS#8 that the keystore provider registers. The key itself is read and
 * written by PKCS8PrivateKeyCoder.
 */
public class Base64PKCS8PrivateKeyCoder extends KeyStoreEntryCoder {

  private static final String BEGIN = "-----BEGIN PRIVATE KEY-----";
  private static final String END = "-----END PRIVATE KEY-----";

  public KeyStoreSpiEntry decode(byte[] buffer, int offset, int length) throws KeyStoreException {
    return loadEntry(new ByteArrayInputStream(buffer, offset, length));
  }

  public KeyStoreSpiEntry decode(InputStream stream) throws KeyStoreException {
    return loadEntry(stream);
  }

  public void encode(KeyStoreSpiEntry entry, OutputStream stream) throws KeyStoreException {
    saveEntry(entry, stream);
  }

  public void encode(KeyStoreSpiEntry entry, byte[] outputBuffer, int outputOffset) throws KeyStoreException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    saveEntry(entry, out);
    System.arraycopy(out.toByteArray(), 0, outputBuffer, outputOffset, out.size());
  }

  /**
   * Lines outside the BEGIN/END pair are ignored; without them the whole text is taken as Base64.
   */
  public static KeyStoreSpiEntry loadEntry(InputStream in) throws KeyStoreException {
    String text = null;
    try {
      text = new String(PKCS8PrivateKeyCoder.readInputStream(in), "US-ASCII");
    } catch (IOException ioe) {
      throw new KeyStoreException("ID21108: " + ioe.getMessage());
    }
    int begin = text.indexOf(BEGIN);
    int end = text.indexOf(END);
    if (begin >= 0 && end > begin) {
      text = text.substring(begin + BEGIN.length(), end);
    }
    byte[] der = null;
    try {
      der = Base64.getMimeDecoder().decode(text.trim());
    } catch (IllegalArgumentException e) {
      throw new KeyStoreException("ID21112: Not a Base64 PKCS#8 formatted key. " + e.getMessage());
    }
    return PKCS8PrivateKeyCoder.loadEntry(new ByteArrayInputStream(der));
  }

  public static void saveEntry(KeyStoreSpiEntry entry, OutputStream out) throws KeyStoreException {
    ByteArrayOutputStream der = new ByteArrayOutputStream();
    PKCS8PrivateKeyCoder.saveEntry(entry, der);
    String text = BEGIN + "\r\n"
        + Base64.getMimeEncoder(64, new byte[] {'\r', '\n'}).encodeToString(der.toByteArray()) + "\r\n"
        + END + "\r\n";
    try {
      out.write(text.getBytes("US-ASCII"));
    } catch (IOException ioe) {
      throw new KeyStoreException("ID21108: " + ioe.getMessage());
    }
  }
}
