package com.brabelia.platform.security.api;

import java.io.Serializable;

/**
 * An authorization policy as getPolicy and getPolicies hand it out.
 */
public class AuthorizationPolicy implements Serializable {
}
