package com.dranero.dtr.client.lib.protocol;

/**
 * The security information that the authenticators of one client session share (see
 * IAuthenticator); its callers read none of it here.
 */
public interface ISessionContext {
}
