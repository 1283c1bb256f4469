/*
 * Collects delta records in a growable byte array and writes them out in one go. Ints and longs
 * are written high byte first, the order in which DeltaInputBuffer reads them. A string is written
 * as an int length followed by one byte per character. The count n marks the end of valid data,
 * and reset rewinds it so the same array is reused.
 */
package com.sap.engine.services.leakdetector.common.deltas;

import com.sap.engine.services.leakdetector.common.LDLogger;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A (not thread-safe) helper class for writing the binary file format of Leak Detector deltas.
 */
final public class DeltaOutputBuffer {
	private byte[] buffer;
	private int n;
	private char[] temp = new char[1024];

	public DeltaOutputBuffer() {
		this(1024);
	}

	public DeltaOutputBuffer(int initialBufferSize) {
		buffer = new byte[initialBufferSize];
	}

	public void writeByte(int b) {
		ensureCapacity(n + 1);
		buffer[n++] = (byte) b;
	}

	public void writeInt(int x) {
		ensureCapacity(n + 4);
		buffer[n++] = (byte) (x >> 24);
		buffer[n++] = (byte) (x >> 16);
		buffer[n++] = (byte) (x >> 8);
		buffer[n++] = (byte) (x);
	}

	public void writeLong(long x) {
		ensureCapacity(n + 8);
		buffer[n++] = (byte) (x >> 56);
		buffer[n++] = (byte) (x >> 48);
		buffer[n++] = (byte) (x >> 40);
		buffer[n++] = (byte) (x >> 32);
		buffer[n++] = (byte) (x >> 24);
		buffer[n++] = (byte) (x >> 16);
		buffer[n++] = (byte) (x >> 8);
		buffer[n++] = (byte) (x);
	}

	public void writeBytes(byte[] b) {
		writeBytes(b, 0, b.length);
	}

	public void writeBytes(byte[] b, int start, int length) {
		ensureCapacity(n + length);
		System.arraycopy(b, start, buffer, n, length);
		n += length;
	}

	/**
	 * Capacity is ensured once for all ls bytes, then the chars are copied through temp in chunks
	 * of up to 1024, and the cast keeps only each char's low eight bits. n moves only after the
	 * loop, so a 1500-char string fills n..n+1023 and then n+1024..n+1499.
	 */
	public void writeString(String s) {
		// write string data
		final int ls = s.length();

		writeInt(ls);

		ensureCapacity(n + ls);
		for (int sIndex = 0; sIndex < ls; sIndex += temp.length) {
			final int sEnd = Math.min(ls, sIndex + temp.length);
			s.getChars(sIndex, sEnd, temp, 0);
			for (int bufferIndex = n + sEnd - 1, tempIndex = sEnd - sIndex - 1; tempIndex >= 0; bufferIndex--, tempIndex--) {
				buffer[bufferIndex] = (byte) temp[tempIndex];
			}
		}

		n += ls;
	}

	/**
	 * Grows to twice the needed size and copies only the n used bytes: with 1024 bytes and n at
	 * 1022, a writeInt needs 1026 and gets 2052.
	 */
	private void ensureCapacity(int capacity) {
		if (capacity > buffer.length) {
			byte[] oldBuffer = buffer;
			// resize to twice as many bytes as we need
			buffer = new byte[2 * capacity];
			LDLogger.log("DeltaOutputBuffer resized to " + buffer.length + " bytes.");
			System.arraycopy(oldBuffer, 0, buffer, 0, n);
		}
	}

	public void writeTo(OutputStream out)
			throws IOException {
		out.write(buffer, 0, n);
	}

	public void reset() {
		n = 0;
	}

	public byte[] toByteArray() {
		byte[] r = new byte[n];
		System.arraycopy(buffer, 0, r, 0, n);
		return r;
	}

	public int size() {
		return n;
	}
}
