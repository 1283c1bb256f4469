/*
 * Response type that adds nothing beyond the inherited exception message.
 */
package com.sap.engine.services.keystore.jmx.data;

public interface SignedEntry extends GeneralResponse
{
}
