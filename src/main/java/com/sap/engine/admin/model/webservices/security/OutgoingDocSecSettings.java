package com.sap.engine.admin.model.webservices.security;

/**
 * Merges the two outgoing settings types. Getters with the same signature in both parents, such as
 * getSignature, need only one implementation.
 */
public interface OutgoingDocSecSettings extends WSLPOutgoingDocSecSettings, WSConfOutgoingDocSecSettings {

}
