package com.sap.engine.frame.core.configuration;

import java.io.Serializable;

/**
 * Information on the storage type and the vendor Id of a specific
 * ConfigurationHandler.
 */

public class StorageInformation implements Serializable {
    /**
     * Both values are stored exactly as given, with no null check. A getter can therefore return
     * null.
     */
    private String m_storageType;
    private String m_storageVendorId;

    /**
     * Is Serializable and holds only these two strings, so every field travels when an instance is
     * serialized.
     */
    public StorageInformation(String storageType, String storageVendorId) {
        m_storageType = storageType;
        m_storageVendorId = storageVendorId;
    }

    /**
     * Returns the Storage Type of the ConfigurationHandler which is responsible
     * for the Configuration the object of StorageInformation refers to.
     *
     * @see com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory
     *
     * @return  the storage type as offered by
     *          {@link com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory#getStorageType()}
     */
    public String getStorageType() {
        return m_storageType;
    }

    /**
     * Returns the Vendor Id of the storage solution used by the ConfigurationHandler which is responsible
     * for the Configuration the object of StorageInformation refers to.
     *
     * @see com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory
     *
     * @return  the storage vendor id as offered by
     *          {@link com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory#getStorageVendorId()}
     */
    public String getStorageVendorId() {
        return m_storageVendorId;
    }
}
