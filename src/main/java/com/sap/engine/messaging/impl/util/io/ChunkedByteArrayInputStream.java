package com.sap.engine.messaging.impl.util.io;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the data written to a {@link ChunkedByteArrayOutputStreamImpl} chunk by chunk,
 * without copying it into one array. The stream covers the bytes written up to its
 * creation.
 */
public class ChunkedByteArrayInputStream extends InputStream {

	private final List<byte[]> chunks;
	private final int chunkSize;
	private final int count;
	private int pos = 0;
	private int mark = 0;

	public ChunkedByteArrayInputStream(ChunkedByteArrayOutputStreamImpl source) {
		synchronized (source) {
			this.chunks = new ArrayList<byte[]>(source.chunks);
			this.chunkSize = source.chunkSize;
			this.count = source.count;
		}
	}

	public synchronized int read() {
		if (pos >= count) {
			return -1;
		}
		byte b = chunks.get(pos / chunkSize)[pos % chunkSize];
		pos++;
		return b & 0xff;
	}

	public synchronized int read(byte[] b, int off, int len) {
		if (len == 0) {
			return 0;
		}
		if (pos >= count) {
			return -1;
		}
		int total = 0;
		while (len > 0 && pos < count) {
			int inChunk = pos % chunkSize;
			int n = Math.min(Math.min(len, chunkSize - inChunk), count - pos);
			System.arraycopy(chunks.get(pos / chunkSize), inChunk, b, off, n);
			pos += n;
			off += n;
			len -= n;
			total += n;
		}
		return total;
	}

	public synchronized long skip(long n) {
		long k = Math.max(0, Math.min(n, count - pos));
		pos += (int) k;
		return k;
	}

	public synchronized int available() {
		return count - pos;
	}

	public boolean markSupported() {
		return true;
	}

	public synchronized void mark(int readlimit) {
		mark = pos;
	}

	public synchronized void reset() {
		pos = mark;
	}
}
