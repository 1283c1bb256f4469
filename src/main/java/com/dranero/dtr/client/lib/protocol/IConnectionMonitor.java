package com.dranero.dtr.client.lib.protocol;

/**
 * Interface for monitors of IConnection related events.
 *
 */
public interface IConnectionMonitor {

	/**
	 * method called immediately before connection sends an IRequest.
	 * Notice: Can be used to manipulate a request before sending (but not redirected requests).
	 * @param con Connection issuing this call
	 * @param req IRequest object to be send
	 */
	public abstract void beforeSend(IConnection con, IRequest req);

	/**
	 * method called immediately after connection receives an IResponse.
	 * Notice: IResponse may be redirect and other consecutive request may occur that are not informed by this method.
	 * @param con Connection issuing this call
	 * @param resp IResponse received
	 */
	public abstract void afterReceive(IConnection con, IResponse resp);

}
