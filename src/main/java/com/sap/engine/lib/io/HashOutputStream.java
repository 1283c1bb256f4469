/*
 * Writes each byte through to the wrapped stream and feeds the same bytes to an MD5Hash, so hash()
 * gives the digest of everything written so far.
 */
package com.sap.engine.lib.io;

import com.sap.engine.lib.io.hash.MD5Hash;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class HashOutputStream extends FilterOutputStream{

	private MD5Hash hash = new MD5Hash();

	public HashOutputStream(OutputStream os){
		super(os);
	}

	public void write(int b) throws IOException {
		out.write(b);
		hash.updateHash(b);
	}

	public void write(byte[] bytes) throws IOException {
		int index = 0;
		for (; index < bytes.length; index++) {
			out.write(bytes[index]);
		}
		hash.updateHash(bytes, 0, index);
	}

	public void write(byte[] bytes, int off, int len) throws IOException {
		// ORing the values goes negative if any one is, which also catches off+len overflow; e.g.
		// off 2, len 5 on a 6-byte array gives 6-7 = -1 and throws.
		if ((off | len | (bytes.length - (len + off)) | (off + len)) < 0)
			throw new IndexOutOfBoundsException();

		for (int i = 0; i < len; i++) {
			out.write(bytes[off + i]);
		}
		hash.updateHash(bytes, off, len);
	}

	public byte[] hash(){
		return hash.getHash();
	}

}
