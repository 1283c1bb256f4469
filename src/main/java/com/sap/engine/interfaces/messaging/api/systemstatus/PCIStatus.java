package com.sap.engine.interfaces.messaging.api.systemstatus;

/**
 * PCI status representation.
 *
 *
 */
public interface PCIStatus{



    /**
     * PCI status.
     *
     * @return true when ecrypt is enabled.
     */
    boolean isEnabled();


    /**
     * Primary key store name.
     *
     * @return key store name.
     */
    String getCurrentKeystoreViewName();

    /**
     * Primary key alias.
     *
     * @return primary key alias called also file name.
     */
    String getCurrentKeyAlias();
}
