package com.sap.engine.interfaces.security.auth;

/**
 * A login context that logs a remote client in on a server of the cluster. Its users are not in
 * this tree yet, so it has no members.
 */
public interface RemoteLoginContextInterface {
}
