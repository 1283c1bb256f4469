/*
 * Stand-in for the launcher's fast channel (FCA), through which the web front end hands the
 * connections of its clients to a server process. Here the channel is kept in this JVM: a server
 * process opens a named queue, and whatever hands it a connection (FCAServer.connect) must run in
 * the same JVM; no web front end runs here.
 */
package com.sap.bc.proj.jstartup.fca;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One end of a connection of the channel: what the other end writes is read here, and the other
 * way round. Each direction holds FCAProperties.getBufferSize() bytes.
 */
public class FCAConnection {

	private final Pipe in;
	private final Pipe out;
	private final InputStream input;
	private final OutputStream output;

	FCAConnection(Pipe in, Pipe out) {
		this.in = in;
		this.out = out;
		input = new InputStream() {
			public int read() throws IOException {
				byte[] b = new byte[1];
				return read(b, 0, 1) == -1 ? -1 : b[0] & 0xFF;
			}

			public int read(byte[] b, int off, int len) throws IOException {
				return FCAConnection.this.in.read(b, off, len);
			}

			public int available() {
				return FCAConnection.this.in.available();
			}

			public void close() {
				end();
			}
		};
		output = new OutputStream() {
			public void write(int b) throws IOException {
				write(new byte[] {(byte) b}, 0, 1);
			}

			public void write(byte[] b, int off, int len) throws IOException {
				FCAConnection.this.out.write(b, off, len);
			}

			public void close() {
				end();
			}
		};
	}

	public InputStream getInputStream() {
		return input;
	}

	public OutputStream getOutputStream() {
		return output;
	}

	/** Closes both directions: the other end reads what is left, then the end of the stream. */
	public void close() throws IOException {
		end();
	}

	void end() {
		in.close();
		out.close();
	}

	/** One direction of a connection: a ring of bytes that the writer waits on while it is full. */
	static class Pipe {

		private final byte[] ring = new byte[FCAProperties.BUFFER_SIZE];
		private int start;
		private int count;
		private boolean closed;

		synchronized int read(byte[] b, int off, int len) throws IOException {
			if (len == 0) {
				return 0;
			}
			while (count == 0 && !closed) {
				try {
					wait();
				} catch (InterruptedException e) {
					throw new IOException("Interrupted while reading");
				}
			}
			if (count == 0) {
				return -1;
			}
			int n = Math.min(len, count);
			for (int i = 0; i < n; i++) {
				b[off + i] = ring[(start + i) % ring.length];
			}
			start = (start + n) % ring.length;
			count -= n;
			notifyAll();
			return n;
		}

		synchronized void write(byte[] b, int off, int len) throws IOException {
			while (len > 0) {
				while (count == ring.length && !closed) {
					try {
						wait();
					} catch (InterruptedException e) {
						throw new IOException("Interrupted while writing");
					}
				}
				if (closed) {
					throw new IOException("The connection is closed");
				}
				int n = Math.min(len, ring.length - count);
				for (int i = 0; i < n; i++) {
					ring[(start + count + i) % ring.length] = b[off + i];
				}
				count += n;
				off += n;
				len -= n;
				notifyAll();
			}
		}

		synchronized int available() {
			return count;
		}

		synchronized void close() {
			closed = true;
			notifyAll();
		}
	}
}
