package com.sap.engine.interfaces.messaging.spi.transport;

/**
 * Holds the transport headers, the body and the timeout of a message.
 * The headers address and describe the message, the body contains its data.
 */
public class TransportPackage {

	private static final long serialVersionUID = 42L;

	private TransportHeaders headers;
	private TransportBody body;
	/**
	 * When the two-argument constructor is used, the timeout keeps the Java default of zero for a
	 * long field, so getTimeout returns 0.
	 */
	private long timeout;

	/**
   * Constructor of TransportPackage.
   * No timeout is set in the constructor for this package.
   * 
   * @param headers
   *                  transport headers of the message
   * @param body
   *                  body of the message
   */
	public TransportPackage(TransportHeaders headers, TransportBody body) {
		// Headers and body are stored as passed, with no null check or copy, so this package
		// shares the caller's objects.
		this.headers = headers;
		this.body = body;
	}

  /**
   * Constructor of TransportPackage.
   * 
   * @param headers
   *                  transport headers of the message
   * @param body
   *                  body of the message
   * @param timeout
   *                  timeout of the message
   */
	public TransportPackage(TransportHeaders headers, TransportBody body, long timeout) {
		this.headers = headers;
		this.body = body;
		this.timeout = timeout;
	}

  /**
   * Method getHeaders
   * 
   * @return   the transport headers
   */
	public TransportHeaders getHeaders() {
		return headers;
	}

  /**
   * Method getBody
   * 
   * @return   the body
   */
	public TransportBody getBody() {
		return body;
	}

  /**
   * Method getTimeout
   * 
   * @return    the timeout
   */
	public long getTimeout() {
		return this.timeout;
	}
}
