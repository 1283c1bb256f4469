package com.sap.engine.monitor.infoapp.flight_recorder.gcgraph;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes codes of a given number of bits into a GIF image's data: packed from the lowest bit of
 * each byte up, in sub-blocks of at most 255 bytes, each led by its length.
 */
public class BitFile {

  private final OutputStream out;
  private final byte[] block = new byte[255];
  private int blockLength = 0;
  private int current = 0;
  private int bitsInCurrent = 0;

  public BitFile(OutputStream out) {
    this.out = out;
  }

  /** Appends the lowest numbits bits of bits. */
  public void writeBits(int bits, int numbits) throws IOException {
    for (int i = 0; i < numbits; i++) {
      current |= ((bits >> i) & 1) << bitsInCurrent;
      if (++bitsInCurrent == 8) {
        putByte();
      }
    }
  }

  /** Writes the bits left and the last sub-block. */
  public void flush() throws IOException {
    if (bitsInCurrent > 0) {
      putByte();
    }
    writeBlock();
  }

  private void putByte() throws IOException {
    block[blockLength++] = (byte) current;
    current = 0;
    bitsInCurrent = 0;
    if (blockLength == block.length) {
      writeBlock();
    }
  }

  private void writeBlock() throws IOException {
    if (blockLength > 0) {
      out.write(blockLength);
      out.write(block, 0, blockLength);
      blockLength = 0;
    }
  }
}
