package com.sap.engine.interfaces.security.auth;

/**
 * A reference to the login context of a request, which may be created only when it is needed.
 * Its users are not in this tree yet, so it has no members.
 */
public interface LoginContextReference {
}
