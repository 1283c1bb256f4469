package com.sap.engine.services.security.login;

/**
 * The authorization entry made while the security service runs in emergency mode; its class tells
 * such entries apart from the normal ones.
 */
public class EmergencyAuthorizationEntry extends AuthorizationEntry {
}
