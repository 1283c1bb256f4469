package com.sap.ip.mmr.foundation;

/**
 * Holder of a byte array, so that raw data (e.g. an XML export of an
 * instance, or the bytes of a class with its name) can be kept in
 * collections and maps.
 */
public class Bytes {

    private byte[] data;
    private String name;

    public Bytes(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
