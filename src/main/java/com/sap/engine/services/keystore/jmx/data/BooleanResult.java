/*
 * Response type for a single Boolean outcome, stored under the item that key_PERMISSION_RESULT
 * names, plus the inherited exception message.
 */
package com.sap.engine.services.keystore.jmx.data;

public interface BooleanResult extends GeneralResponse
{
    //~STATIC_FIELDS==================================================================================================

    static final String key_PERMISSION_RESULT = "Result";

    //~PUBLIC_METHODS=================================================================================================

    public Boolean getResult();
}
