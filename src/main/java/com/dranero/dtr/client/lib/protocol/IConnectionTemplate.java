package com.dranero.dtr.client.lib.protocol;

/**
 * The settings from which connections of the repository client's HTTP protocol are made.
 */
public interface IConnectionTemplate {

	/**
	 * Returns the host the connection goes to.
	 */
	public String getHost();

	/**
	 * Returns the protocol the connection speaks (http or https).
	 */
	public String getProtocol();
}
