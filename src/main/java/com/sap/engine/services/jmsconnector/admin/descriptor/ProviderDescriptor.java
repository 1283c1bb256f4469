package com.sap.engine.services.jmsconnector.admin.descriptor;

import java.io.Serializable;

/**
 * This is the common class for all descriptors for all kinds of destinations DestinationProviders.
 */
public abstract class ProviderDescriptor implements Serializable {
    static final long serialVersionUID = -6844569587519454545L;

    public ProviderDescriptor() {

    }
}
