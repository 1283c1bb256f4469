// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.passport;

/** An application entry of a passport: id, key and a typed value. */
public class DSRPassportApplVarPart {
    private final String applId;
    private final String key;
    private final int type;
    private final byte[] bytes;
    private final int intValue;
    private final String strValue;

    DSRPassportApplVarPart(String applId, String key, int type, byte[] bytes, int intValue, String strValue) {
        this.applId = applId;
        this.key = key;
        this.type = type;
        this.bytes = bytes;
        this.intValue = intValue;
        this.strValue = strValue;
    }

    public String getApplId() { return applId; }
    public String getKey() { return key; }
    public int getType() { return type; }
    public byte[] getBytes() { return bytes == null ? null : bytes.clone(); }
    public int getIntValue() { return intValue; }
    public String getStrValue() { return strValue; }

    /** Length of the value in bytes. */
    public int getLength() {
        if (bytes != null) {
            return bytes.length;
        }
        if (strValue != null) {
            try {
                return strValue.getBytes("UTF-8").length;
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return 4;
    }
}
