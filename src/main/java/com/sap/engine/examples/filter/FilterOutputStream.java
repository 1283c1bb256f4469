package com.sap.engine.examples.filter;

import java.io.ByteArrayOutputStream;

import javax.servlet.ServletOutputStream;

/**
 * The output stream of FilterResponseWrapper: keeps what the filtered servlet writes, which
 * StyleFilter then writes into its page (getData).
 */
public class FilterOutputStream extends ServletOutputStream {

	private final ByteArrayOutputStream data = new ByteArrayOutputStream();

	public void write(int b) {
		data.write(b);
	}

	public byte[] getData() {
		return data.toByteArray();
	}
}
