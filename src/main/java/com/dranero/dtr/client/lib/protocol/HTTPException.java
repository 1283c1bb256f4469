package com.dranero.dtr.client.lib.protocol;

/**
 * A request of the repository client's HTTP protocol that failed with an HTTP error.
 */
public class HTTPException extends Exception {

	private static final long serialVersionUID = 1L;
}
