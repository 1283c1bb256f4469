/*
 * Carries secure-store settings: the store file's current and initial Properties, the store and
 * key file names, a system value, and the encryption state with its key. There is no logic; each
 * setter stores the given reference, strings and Properties are null and both flags are false
 * until set.
 */
package com.sap.engine.configtool;

import java.util.Properties;

public final class SecStoreData {
    private Properties secStoreFileProperties;
    /**
     * Kept in a field separate from secStoreFileProperties; setting one never changes the other,
     * though both may be given the same object.
     */
    private Properties initSecStoreFileProperties;
    private String secStoreFileName;
    private String secStoreSystem;
    private String secStoreKeyFileName;
    private boolean isEncrypted;
    /**
     * Set independently of isEncrypted; no method here keeps the two flags consistent.
     */
    private boolean isEncryptionPossible;
    /**
     * Held as a String exactly as passed in.
     */
    private String encryptionKey;

    public Properties getSecStoreFileProperties() {
        return secStoreFileProperties;
    }

    public void setSecStoreFileProperties(Properties secStoreFileProperties) {
        this.secStoreFileProperties = secStoreFileProperties;
    }

    public String getSecStoreFileName() {
        return secStoreFileName;
    }

    public void setSecStoreFileName(String secStoreFileName) {
        this.secStoreFileName = secStoreFileName;
    }

    public String getSecStoreKeyFileName() {
        return secStoreKeyFileName;
    }

    public void setSecStoreKeyFileName(String secStoreKeyFileName) {
        this.secStoreKeyFileName = secStoreKeyFileName;
    }

    public Properties getInitSecStoreFileProperties() {
        return initSecStoreFileProperties;
    }

    public void setInitSecStoreFileProperties(Properties initSecStoreFileProperties) {
        this.initSecStoreFileProperties = initSecStoreFileProperties;
    }

    public String getSecStoreSystem() {
        return secStoreSystem;
    }

    public void setSecStoreSystem(String secStoreSystem) {
        this.secStoreSystem = secStoreSystem;
    }

    public boolean isEncrypted() {
        return isEncrypted;
    }

    public void setEncrypted(boolean isEncrypted) {
        this.isEncrypted = isEncrypted;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public boolean isEncryptionPossible() {
        return isEncryptionPossible;
    }

    public void setEncryptionPossible(boolean isEncryptionPossible) {
        this.isEncryptionPossible = isEncryptionPossible;
    }
}
