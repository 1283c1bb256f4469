/*
 * Base of each response interface in this package. It is a CompositeData that also carries an
 * exception-message item under KEY_EXCEPTION, which the Impl classes set to null when they are
 * built from values.
 */
package com.sap.engine.services.keystore.jmx.data;

import javax.management.openmbean.CompositeData;

public interface GeneralResponse extends CompositeData
{
    //~STATIC_FIELDS==================================================================================================

    static final String KEY_EXCEPTION = "ExceptionMessage";

    //~PUBLIC_METHODS=================================================================================================

    public String getExceptionMessage();
}
