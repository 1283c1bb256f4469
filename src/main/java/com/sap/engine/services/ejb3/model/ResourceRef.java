/*
 * Describes a resource reference with optional authentication, sharing scope and non-transactional
 * settings; each getter declares MissingOptionalDataException, so call its has-method first.
 */
package com.sap.engine.services.ejb3.model;

public interface ResourceRef extends JNDIEnvRef{
    public boolean hasResourceAuth();
    public AuthenticationType getResourceAuth() throws MissingOptionalDataException;
    public boolean hasResourceSharingScope();
    public ResourceSharingScopeType getResourceSharingScope() throws MissingOptionalDataException;
    public boolean hasIsNonTransactional();
    public boolean isNonTransactional() throws MissingOptionalDataException;
}
