package com.sap.engine.messaging.impl.core.store.container;

import java.io.InputStream;

/**
 * Holds the data stream of a compression together with some additional information.
 *
 */
public class CompressionResult {

    /** Stream with the data. */
    private InputStream dataStream;
    /** Bytes length of the data. */
    private int bytesLength = 0;
    /**
     * Size before compression. It stays 0 unless the constructor is given a value, so 0 may mean
     * an unset size as well as empty data.
     */
    private int uncompressedSize = 0;
    private boolean bytesCompressed = false;
    

    /**
     * Constructor for <code>CompressionResult</code>.
     * 
     * @param dataStream      Data stream.
     * @param bytesLength     Bytes length of the data.
     * @param bytesCompressed Compressed information..
     * @param uncompressedSize Size of the message before the compression.
     */
    public CompressionResult(InputStream dataStream, int bytesLength, boolean bytesCompressed, int uncompressedSize) {
        // The stream is stored, not copied or read. Whoever consumes it also owns closing it, and
        // it can be read only as far as the underlying stream allows.
        this.dataStream = dataStream;
        this.bytesLength = bytesLength;
        this.uncompressedSize = uncompressedSize;
        this.bytesCompressed = bytesCompressed;
    }
     
    /**
     * Return the data stream.
     * 
     * @return Data stream.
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
     * Return if the data is compressed.
     * 
     * @return <code>true</code> if data is compressed. 
     *         <code>false</code> if data is <em>not</em> compressed.
     */
    public boolean getBytesCompressed() {
        return this.bytesCompressed;
    }

    /**
     * Return size of the message before the compression.
     * 
     * @return size of the message before the compression.
     */
    public int getUncompressedSize(){
        return this.uncompressedSize;
    }
 

}
