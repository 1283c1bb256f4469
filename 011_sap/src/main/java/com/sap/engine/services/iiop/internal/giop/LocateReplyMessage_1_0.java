/*
 * Reads a GIOP 1.0 locate reply: the 12-byte fixed header sets the version, byte order and
 * fragment flag, then the locate reply header gives the request id and a locate status, after
 * which the read position is aligned to 4 bytes.
 */
package com.sap.engine.services.iiop.internal.giop;

public class LocateReplyMessage_1_0 extends LocateReplyMessage {

    protected byte[] object_key = null;
    protected byte[] principal = null;

    public LocateReplyMessage_1_0(byte[] data) {
        super(data);
    }

    public LocateReplyMessage_1_0(byte[] data, int length) {
        super(data, length);
    }

    /**
     * Returns the object_key field, which stays null unless something assigns it.
     */
    public byte[] object_id() {
        return object_key;
    }

    protected void readGIOPHeader() {
        versionMajor = data[4];
        versionMinor = data[5];
        // Bit 0 of flags byte 6 gives byte order and bit 1 the fragment flag; e.g. 0x01 means
        // little-endian and not fragmented.
        int bits = data[6] & 0x01;
        if (bits == 0) {
            littleEndian = false;
        } else {
            littleEndian = true;
        }
        bits = data[6] & 0x02;
        if (bits == 0) {
            isFragmented = false;
        } else {
            isFragmented = true;
        }
        reset(12);
    }

    protected void readMessageHeader() {
        request_id = read_long();
        // The status is held only in a local and compared with the GIOP 1.2 locate status
        // constants.
        int st = unaligned_read_long();
        switch (st) {
        case LocateStatusType_1_2._UNKNOWN_OBJECT:
            break;
        case LocateStatusType_1_2._OBJECT_HERE:
            break;
        case LocateStatusType_1_2._OBJECT_FORWARD:
            break;
        case LocateStatusType_1_2._LOC_SYSTEM_EXCEPTION:
            break;
        case LocateStatusType_1_2._LOC_NEEDS_ADDRESSING_MODE:
            break;
        }
        // In GIOP 1.0 the body follows the header directly; only 4-byte alignment applies.
        align(4);
    }

}
