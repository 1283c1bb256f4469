package com.dranero.dtr.client.lib.protocol;

/**
 * A request of the repository client's HTTP protocol, sent over an {@link IConnection}.
 */
public interface IRequest {

	/**
	 * Returns the path of the requested resource.
	 */
	public String getPath();

	/**
	 * Sets a header of the request, replacing a value set before.
	 */
	public void setHeader(String name, String value);
}
