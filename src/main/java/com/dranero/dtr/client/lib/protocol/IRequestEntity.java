package com.dranero.dtr.client.lib.protocol;

import java.io.IOException;

/**
 * Request body objects are defined by this.
 *
 */
public interface IRequestEntity {

	/**
	 * @return entity type of this IRequestEntity
	 */
	public String getEntityType();

	/**
	 * calculates the content length.
	 * Be aware of usage of this. Otherwise sending big data will 
	 * be processed by the TCP socket with possible buffering.
	 * @return content length of this request
	 */
	public long getContentLength();

	/**
	 * @return type of content
	 */
	public String getContentType();

	/**
	 * @return MD5 digest of content 
	 */
	public String getContentMD5();

	/**
	 * writes the entity data to the given stream. 
	 * 
	 * @param out stream to write to
	 * @throws IOException in case of IO problems
	 */
	public void write(IRequestStream out) throws IOException;

	/**
	 * method may reset entity stream to first position.
	 * 
	 * @throws IOException in case of IO Exceptions
	 */
	public void reset() throws IOException;

	/**
	 * returns status, whether the body content has the ability to be reset
	 * @return if reset is allowed
	 */
	public boolean supportsReset();
}
