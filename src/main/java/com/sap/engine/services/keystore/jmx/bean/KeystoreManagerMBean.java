package com.sap.engine.services.keystore.jmx.bean;

import com.sap.engine.services.keystore.jmx.data.CertificatesDNandIssuer;
import com.sap.engine.services.keystore.jmx.data.DefaultSubjectRDNs;
import com.sap.engine.services.keystore.jmx.data.GeneralResponse;
import com.sap.engine.services.keystore.jmx.data.RegisteredOIDs;
import com.sap.engine.services.keystore.jmx.data.RegisteredViewManagers;
import com.sap.engine.services.keystore.jmx.data.SupportedAlgorithmNames;
import com.sap.engine.services.keystore.jmx.data.SupportedFileFormats;

/**
 * Management interface of the keystore service; each operation reports failure inside its response
 * object rather than throwing.
 */
public interface KeystoreManagerMBean {

    /**
     * Returns the list of view managers ObjectNames
     */
    RegisteredViewManagers getViewManagers();

    /**
     * Creates a keystore view; returns status response object with
     * SUCCESS or ERROR message
     */
    GeneralResponse createView(String name, String[][] initialData);

    /**
     * Destroys a keystore view; returns status response object with
     * SUCCESS or ERROR message
     */
    GeneralResponse destroyView(String name);

    /**
     * Return object containing information about the registered object
     * identifiers (OIDs) within the keystore service
     */
    RegisteredOIDs getRegisteredOIDs();

    /**
     * Returns list of all supported keystore file formats
     */
    SupportedFileFormats getSupportedFileFormats();

    /**
     * Returns list of string IDs for the default subjectDN elements used for
     * generating keypairs
     */
    DefaultSubjectRDNs getDefaultSubjectRDNs();

    /**
     * Returns list of all algorithms names supported for keypair generation
     * and data signing operations
     */
    SupportedAlgorithmNames getSupportedAlgorithms();

    /**
     * Returns subject distinguished name and issuer distinguished name
     * information about the loaded entry (certificate or cert-chain)
     */
    CertificatesDNandIssuer getCertificatesDNandIssuer(String certificate);

    /**
     * Releases the global lock maintained by the keystore service
     */
    GeneralResponse releaseGlobalLock();

    /**
     * Aquires the global lock for the current session
     */
    GeneralResponse getGlobalLock();

    /**
     * ObjectName for the global keystore security subsystem instance
     */
    String getGlobalSecuritySupport();

    /**
     * Provides descriptive information about the JMX MBean
     */
    public String toString();

    /**
     * The version of the MBean interface
     */
    public int getVersion();
}
