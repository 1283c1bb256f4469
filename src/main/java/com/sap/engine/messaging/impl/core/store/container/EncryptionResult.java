package com.sap.engine.messaging.impl.core.store.container;

import java.io.InputStream;

/**
 * Holds the data stream of an encryption together with some additional information.
 *
 */
public class EncryptionResult {

    /** Stream with the data. */
    private InputStream dataStream;
    /** Bytes length of the data. */
    private int bytesLength = 0;
    /** Bytes length of the data before compression and encryption. */
    private int clearTextSize = 0;
    /** Encrypted information. */
    private boolean bytesEncrypted = false;
    /** Alias of the encryption key. */
    private String keyAlias = null;
    
    /**
     * Constructor for <code>EncryptionResult</code>.
     * 
     * @param dataStream      Data stream.
     * @param dataLength      Bytes length of the data.
     * @param clearTextSize   Bytes length of the data before encryption (and compression).
     * @param bytesEncrypted  Encrypted information.
     * @param keyAlias        Alias of the encryption key.
     */
    public EncryptionResult(InputStream dataStream, int dataLength, int clearTextSize, boolean bytesEncrypted, String keyAlias) {
        // The stream is kept as given. The lengths are stored without checking them against the
        // stream's real content, so they are only as correct as the caller's values.
        this.dataStream = dataStream;
        // Length of the data held in the stream. clearTextSize is the size before both compression
        // and encryption, so the two differ even when only compression was applied.
        this.bytesLength = dataLength;
        this.clearTextSize = clearTextSize;
        this.bytesEncrypted = bytesEncrypted;
        this.keyAlias = keyAlias;
    }
     
    /**
     * Return the data stream.
     * 
     * @return Data stream.
     * 
     */
     public InputStream getDataStream() {
        return dataStream;
     }
        
     /**
      * Return the bytes length of the data.
      * 
      * @return Bytes length.
      */
    public int getBytesLength() {
        return this.bytesLength;
    }
    
    /**
     * Return the length of the data before compression and encryption.
     * 
     * @return Length of the data before compression and encryption.
     */
    public int getClearTextSize() {
        return this.clearTextSize;
    }

    /**
     * Return if the data is encrypted.
     * 
     * @return <code>true</code> if data is encrypted. 
     *         <code>false</code> if data is <em>not</em> encrypted.
     */
     public boolean isBytesEncrypted() {
        return this.bytesEncrypted;
     }

     /**
     * Return the alias of the encryption key..
     * 
     * @return Alias of the encryption key.
     */
     public String getKeyAlias() {
        return this.keyAlias;
     }

}
