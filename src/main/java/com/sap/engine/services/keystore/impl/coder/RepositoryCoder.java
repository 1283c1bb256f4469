package com.sap.engine.services.keystore.impl.coder;

import com.sap.engine.services.keystore.impl.KeyStoreEntry;
import com.sap.engine.services.keystore.interfaces.KeyStoreEntryCoder;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStoreException;

/**
 * This class provides real coding functionality for Repository entries. As the coder of the
 * formats EBSDKS and BER that the keystore provider registers, a keystore view loads and stores
 * whole entries through it (the Backup keystore writes each entry of a view so).
 *
 */

public class RepositoryCoder extends KeyStoreEntryCoder {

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
   * Loads from stream repository objects. Non decoding is applied
   * at this level.
   */
  public static KeyStoreSpiEntry loadEntry(InputStream in) throws KeyStoreException {
    try {
      byte[] length = new byte[4];
      // The format is a 4-byte big-endian length followed by the serialized entry bytes, the
      // counterpart of saveEntry.
      if (in.read(length) != 4) {
        throw new IOException("Source stream is corrupted - it has to contain at least 4 bytes");
      }
      int size = byteArrayToInt(length);
      // The upper limit of 100000 bytes stops a corrupted length prefix from causing a huge
      // allocation.
      if (size > 100000) {
        throw new IOException("Source stream is corrupted - the specified entry size is too big(" + size + ")");
      }
      byte[] data = null;
      data = new byte[size];
      in.read(data);

      return KeyStoreEntry.createEntry(data);
    } catch (IOException ioe) {
      // keystore API accepts KeyStoreException only, so ioe.toString() should go into exception message.
      throw new KeyStoreException("ID21108: I/O exception. " + ioe);
    } catch (OutOfMemoryError err) {
      // keystore API accepts KeyStoreException only, so err.toString() should go into exception message.
      throw new KeyStoreException(err.toString());
    }
  }

  /**
   * Saves to stream repository. No encryption is applied at this level.
   */
  public static void saveEntry(KeyStoreSpiEntry entry, OutputStream out) throws KeyStoreException {
    byte[] data = entry.toByteArray();

    try {
      // The length prefix is written before the data so that loadEntry knows how many bytes to
      // read.
      out.write(intToByteArray(data.length));
      out.write(data);
    } catch (IOException ioe) {
      // keystore API accepts KeyStoreException only, so ioe.toString() should go into exception message.
      throw new KeyStoreException("ID21108: I/O exception. " + ioe);
    }
  }

  /**
   * Converts integer to a big-endian 4-byte array.
   */
  private final static byte[] intToByteArray(int value) {
    byte[] b = new byte[4];
    // Most significant byte first. For example, 300 gives 00 00 01 2C.
    b[3] = (byte) value;
    b[2] = (byte) (value >>> 8);
    b[1] = (byte) (value >>> 16);
    b[0] = (byte) (value >>> 24);
    return b;
  }

  /**
   * Converts a big-endian 4-byte array to integer.
   */
  private final static int byteArrayToInt(byte[] array) {
    int value = 0;
    // Shifting left by 24 and then unsigned right drops sign extension from each byte. For
    // example, bytes 00 00 01 2C give 300.
    value |= array[3] << 24 >>> 24;
    value |= array[2] << 24 >>> 16;
    value |= array[1] << 24 >>> 8;
    value |= array[0] << 24;
    return value;
  }
}
