package com.sap.ip.mmr.foundation;

/**
 * Holder of a byte array, so that raw data (e.g. an XML export of an
 * instance) can be kept in collections and maps.
 */
public class Bytes {

    private byte[] data;

    public Bytes(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
