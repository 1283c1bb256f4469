package com.brabelia.platform.security.api;

import java.io.Serializable;

/**
 * What getResourceResolverPool hands out: the authorization service's resolvers of resource
 * names. Its callers only pass it on.
 */
public class AuthorizationResourceResolverPool implements Serializable {
}
