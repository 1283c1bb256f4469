package com.sap.engine.services.leakdetector.common.deltas;

import com.sap.engine.services.leakdetector.gui.model.LazyString;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A (not thread-safe) helper class for reading the binary file format of Leak Detector deltas.
 */
final public class DeltaInputBuffer {
	private final byte[] buffer = new byte[8];
	private final RandomAccessFile in;
	private final File file;

	public DeltaInputBuffer(File file)
			throws FileNotFoundException {
		this.in = new RandomAccessFile(file, "r");
		this.file = file;
	}

	/**
	 * Returns the byte as an unsigned value from 0 to 255.
	 */
	public int readUnsignedByte() throws IOException {
		in.read(buffer, 0, 1);
		return buffer[0] & 0xff;
	}

	/**
	 * Reads big-endian, matching DeltaOutputBuffer.writeInt; the first byte is left signed to
	 * carry the sign of the result.
	 */
	public int readInt() throws IOException {
		in.read(buffer, 0, 4);
		return
			(buffer[0] << 24)
			+ ((buffer[1] & 0xff) << 16)
			+ ((buffer[2] & 0xff) << 8)
			+ (buffer[3] & 0xff);
	}

	public long readLong() throws IOException {
		in.read(buffer, 0, 8);
		return
			((buffer[0] & 0xffL) << 56)
			+ ((buffer[1] & 0xffL) << 48)
			+ ((buffer[2] & 0xffL) << 40)
			+ ((buffer[3] & 0xffL) << 32)
			+ ((buffer[4] & 0xffL) << 24)
			+ ((buffer[5] & 0xffL) << 16)
			+ ((buffer[6] & 0xffL) << 8)
			+ (buffer[7] & 0xffL);
	}

	/**
	 * Each character is read from one unsigned byte, so characters 0 to 255 come back as written.
	 */
	public String readString() throws IOException {
		int i;

		// read string length (one byte per character)
		final int length = readInt();

		char[] chars = new char[length];
		byte[] bytes = new byte[length];
		in.read(bytes, 0, length);
		i = length - 1;
		// each byte holds one character
		while (i >= 0) {
			chars[i] = (char) (bytes[i] & 0xff);
			i--;
		}

		return new String(chars);
	}

	/**
	 * Records the file position and length of the string and skips its bytes, leaving the text to
	 * be read later from the file.
	 */
	public LazyString readLazyString()
			throws IOException {
		// read lazy string descriptor
		int length = readInt();
		LazyString r = new LazyString(file, getReadPosition(), length);
		in.skipBytes(length);
		return r;
	}

	public void reset()
			throws IOException {
		in.seek(0);
	}

	public boolean eof()
			throws IOException {
		return in.getFilePointer() >= in.length();
	}

	public int getReadPosition()
			throws IOException {
		// Positions past 2 GB do not fit in an int and are truncated.
		return (int) in.getFilePointer();
	}

	public void skip(int x)
			throws IOException {
		in.seek(in.getFilePointer() + x);
	}

	public long length()
			throws IOException {
		return in.length();
	}

	public void close()
			throws IOException {
		in.close();
	}
}
