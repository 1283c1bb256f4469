package com.sap.engine.services.security.login;

/**
 * The authorization state of one security session for one policy configuration, created on the
 * first lookup by ContextAuthorizationExtension and kept for the session's life. No caller reads
 * anything from an entry yet, so it carries no state of its own.
 */
public class AuthorizationEntry {
}
