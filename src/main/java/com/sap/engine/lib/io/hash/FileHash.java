/*
 * Holds the hash record for a single file, built from a file, a stream, a known hash or encoded
 * bytes, and reports type code 1. Encoding writes the header and then a 16-byte checksum at the
 * record's end, while decoding checks that checksum before reading the header.
 */
package com.sap.engine.lib.io.hash;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Implementation for file.
 */
public class FileHash extends SingleHashAdapter {

  static final long serialVersionUID = 5084986786143761497L;

  protected FileHash() {
  }

  protected FileHash(File fileInstance) throws IOException {
    this(fileInstance.getName(), new FileInputStream(fileInstance));
  }

  protected FileHash(String name, byte[] hash) {
    super(name, hash);
  }

  protected FileHash(String name, InputStream stream) throws IOException {
    super(name, stream);
  }

  protected FileHash(byte[] data, int offset) throws CorruptedHashException {
    super(data, offset);
  }

  protected void decodeFromByteArray(byte[] data, int offset) throws CorruptedHashException {
    // The checksum is checked first, so corrupted bytes throw CorruptedHashException before any
    // header field is parsed.
    utils.verifyCRC(data, offset);
    decodeHeaderData(data, offset);
  }

  protected void encodeToByteArray(byte[] data, int offset, int recordSize) {
    // The header must be written first, because encodeCRC hashes every byte before the last 16.
    encodeHeaderData(data, offset, recordSize);
    utils.encodeCRC(data, offset, recordSize);
  }

  protected int calculateExpectedByteArraySize() {
    // The extra 16 bytes are the trailing slot that encodeCRC fills.
    return calculateAdditionalDataOffset() + 16;
  }

  public byte getType() {
    return 1;
  }
}
