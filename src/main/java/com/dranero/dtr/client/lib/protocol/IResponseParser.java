package com.dranero.dtr.client.lib.protocol;

import java.io.IOException;

/**
 * Parser of HTTP response bodies.
 *
 */
public interface IResponseParser {

	/**
	 * called for parsing a HTTP response body to an IResponseEntity
	 * @param contentType content type of the response
	 * @param response IResponse to parse
	 * @return IResponseEntity from parsing
	 * @throws HTTPException
	 * @throws IOException on parsing errors
	 */
	public abstract IResponseEntity parse(String contentType, IResponse response) throws HTTPException, IOException;
}
