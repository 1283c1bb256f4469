/*
 * Encodes bytes as Base64 text and writes the characters to a Writer, or to a byte stream through
 * a US-ASCII writer. Bytes are encoded only in whole groups of three, and a leftover of one or two
 * bytes is kept in buffer between writes. close encodes that leftover, so it must be called before
 * the last characters appear. Bulk writes encode up to 3000 bytes per call into charBuffer.
 */
package com.sap.engine.messaging.impl.util.base64;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

/** An OutputStream for Base64 encoding. Writes the characters into the output
  * Writer object.
  */
public class Base64OutputStream extends OutputStream {

	// Constructors
	// ============

    public Base64OutputStream (Writer out) {
		this.out = out;
    }

	public Base64OutputStream (OutputStream out) {
		try {
			this.out = new OutputStreamWriter(out, "US-ASCII");
		} catch (UnsupportedEncodingException e) {
			// should not happen
			throw new RuntimeException(e);
		}
	}

	// OutputStream interface
	// ======================

	@Override
	public void write (byte[] b) throws IOException {
		write(b, 0, b.length);			
	}

	@Override
	public void write (byte[] b, int off, int len) throws IOException {

		int rest;
		// complete a pending 3-byte group first
		while (bufferCount > 0 && len > 0) {
			writeByte(b[off++]);
			len--;
		}
		while (len >= BLOCK_LENGTH) {
			int l = Base64.encode(b, off, BLOCK_LENGTH, charBuffer, 0);
			out.write(charBuffer, 0, l);
			off += BLOCK_LENGTH;
			len -= BLOCK_LENGTH;
		}
		// For example, len 5 gives rest 2: three bytes are encoded now and two are buffered.
		rest = len%3;
		len -= rest;
		int l = Base64.encode(b, off, len, charBuffer, 0);
		out.write(charBuffer, 0, l);
		off += len;
		// keep the incomplete group for the next write
		for (int i=0; i<rest; i++) {
			writeByte(b[off++]);
		}
	}

	@Override
	public void write (int c) throws IOException {
		writeByte((byte)c);
	}

	private void writeByte (byte c) throws IOException {
		buffer[bufferCount++] = c;
		if (bufferCount == 3) {
			int l = Base64.encode(buffer, 0, 3, charBuffer, 0);
			out.write(charBuffer, 0, l);
			bufferCount = 0;
		}
	}

	@Override
	public void flush () throws IOException {
		out.flush();
	}

	@Override
	public void close () throws IOException {
		// Writes the 0 to 2 buffered bytes but leaves the underlying writer open.
		int l = Base64.encode(buffer, 0, bufferCount, charBuffer, 0);
		out.write(charBuffer, 0, l);
		bufferCount = 0;
		flush();
	}

private Writer out;

int bufferCount = 0;  // from 0 to 2
byte[] buffer = new byte[3];
private static final int BLOCKS = 1000;
private static final int BLOCK_LENGTH = 3*BLOCKS;
/**
 * Four characters per three bytes, so one full block fits.
 */
char[] charBuffer = new char[4*BLOCKS];

}
