package com.dranero.dtr.client.lib.protocol;

import java.net.URL;

/**
 * Connection authenticator.
 *   
 * An implementation of IAuthenticator has to take care on 
 * the scope of the authentication and to use the related 
 * ISessionContext for retrieving the required security info 
 * for this authentication.
 *
 */
public interface IAuthenticator {

	/** 
	 * returns authentication scheme
	 * 
	 * @return authentication scheme
	 */
	public abstract String getAuthenticationScheme();

	/** 
	 * return session context used.
	 * 
	 * @return ISessionContext shared session context of an authenticator
	 */
	public abstract ISessionContext getSessionContext();

	/** 
	 * applies credentials to request.
	 * 
	 * @param url request URL
	 * @param req request to authorize
	 */
	public abstract void applyCredentials(final URL url, IRequest req);

	/** 
	 * set up credentials for response. An implementation of this method
	 * is typical for user dialoges.
	 * 
	 * @param res Response that is conserned
	 */
	public abstract void setupCredentials(IResponse res);

	/** reset authentication */
	public abstract void reset();

	/**
	 * @return should return true if IAuthenticator is related to proxies.
	 */
	public abstract boolean forProxyAuthentication();
}
