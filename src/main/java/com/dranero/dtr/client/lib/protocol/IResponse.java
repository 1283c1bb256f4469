package com.dranero.dtr.client.lib.protocol;

/**
 * A response of the repository client's HTTP protocol, received over an {@link IConnection}.
 */
public interface IResponse {

	/**
	 * Returns the length of the response's content in bytes.
	 */
	public long getContentLength();
}
