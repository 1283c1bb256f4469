package com.dranero.dtr.client.lib.protocol;

import java.io.IOException;

/**
 * IConnection represents a connection to one server, which may support
 * multiple requests and responses on the same connection.
 * 
 * <BR><BR>Method calls may throw these possibly wrapped Exceptions:
 * <ul>
 *  <li>protocol.HTTPException</li>
 *  <li>io.IOException</li>
 *  <li>lang.SecurityException</li>
 * </ul>
 * 
 *
 */
public interface IConnection extends IConnectionTemplate {

	/**
	 * set the request repetition count for the connection.
	 *  
	 * @param retries count of repetitions
	 * @param ambiguous true, if request are repeated when 
	 *    data may have been sent to host. Be careful with this.
	 */
	public void setRequestRepetitions(int retries, boolean ambiguous);

	/**
	 * set timeout of socket when stream is read.
	 * @param milliseconds to wait for socket data
	 */
	public void setSocketReadTimeout(int milliseconds);

	/**
	 * connection open method
	 * @throws IOException
	 */
	public void open() throws IOException;

	/**
	 * connection close method
	 */
	public void close();

	/**
	 * this method is typical to send a core request 
	 * without completing result data (body). 
	 * This might be used for authentication level requests.
	 *  
	 * @param req request to send
	 * @return IResponse from core response with ignored result response body
	 * @throws IOException
	 * @throws HTTPException
	 */
	public IResponse send(IRequest req) throws IOException, HTTPException;

	/** 
	 * Request may have stream Parameter body. 
	 *  
	 * @param req DefaultRequest
	 * @param ambiguous Don't execute this method on ambiguous requests. This parameter is ignored, if {@link #setRequestRepetitions(int, boolean)} is set.
	 * @return IResponse
	 * @throws IOException
	 * @throws HTTPException
	 */
	public IResponse send(IRequest req, boolean ambiguous) throws IOException, HTTPException;

	/** 
	 * redirect a response, if the location for redirection is part of this object.
	 * This request will not contain an stream body. The set body will be set or auto generated.
	 * 
	 * @param response HTTPException response
	 * @return IResponse response of the redirected request. Will not be null but
	 * containing a HTTPException in case of a failed redirection.
	 */
	public IResponse redirect(IResponse response) throws IOException, HTTPException;

	/** 
	 * redirect a response, if the location for redirection is part of this object.
	 * The actual request might contain a complex body. It will be lost on redirection.
	 * 
	 * If a request is redirected in different context, use the possible IConnection.redirect method.
	 * In this case the following verification might be done:
	 * <ul><li>test and redirect only, if response contained redirect location </li></ul> 
	 * 
	 * @param response initial response resulting from the initial request
	 * @param ambiguous true, if previous request was ambiguous
	 * @return result of redirection 
	 * @throws IOException on communication issues
	 * @throws HTTPException on Core problems
	 */
	public IResponse redirect(IResponse response, boolean ambiguous) throws IOException, HTTPException;
}
