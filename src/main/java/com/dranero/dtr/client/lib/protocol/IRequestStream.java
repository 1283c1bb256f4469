package com.dranero.dtr.client.lib.protocol;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Interface for processing output of a request.
 * 
 *
 */

public interface IRequestStream {

	/** write byte to stream */
	public void write(int b) throws IOException;

	/** write data to stream */
	public void write(byte[] data) throws IOException;

	/** write data to stream */
	public void write(byte[] data, int offset, int len) throws IOException;

	/** write string to stream */
	public void write(String body, String charset) throws IOException, UnsupportedEncodingException;

	/** write the content of an input stream */
	public void write(InputStream input) throws IOException;

	/** flush operation on stream */
	public void flush() throws IOException;

	/** close operation of stream */
	public void close() throws IOException;

	/** 
	 * return this request as output stream. The request must not commit the byte array
	 * since this is needed by the stream. It should return the OutputStream of this 
	 * IRequestStream for any content processing.
	 * 
	 * @return OutputStream underlying stream of this IRequestStream.
	 */
	public OutputStream asStream();
}
