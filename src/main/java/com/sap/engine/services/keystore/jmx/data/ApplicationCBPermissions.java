/*
 * Response type that carries the granted CB permissions as an array of CBPermission records,
 * stored under key_GRANTED_CBPERMISSIONS, next to the exception message inherited from
 * GeneralResponse.
 */
package com.sap.engine.services.keystore.jmx.data;

public interface ApplicationCBPermissions extends GeneralResponse
{
    //~STATIC_FIELDS==================================================================================================

    static final String key_GRANTED_CBPERMISSIONS = "GrantedCBPermissions";

    //~PUBLIC_METHODS=================================================================================================

    public CBPermission[] getGrantedCBPermissions();
}
