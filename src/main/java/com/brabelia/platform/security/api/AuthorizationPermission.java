package com.brabelia.platform.security.api;

import java.io.Serializable;

/**
 * A permission of a policy. checkAccess asks whether the caller holds it.
 */
public class AuthorizationPermission implements Serializable {
}
