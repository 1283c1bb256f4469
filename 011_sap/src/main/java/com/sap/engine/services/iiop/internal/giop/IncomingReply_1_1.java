/*
 * Parses a GIOP 1.1 reply with the same steps as the 1.0 reader, reading service contexts, request
 * id and status after the fixed header.
 */
package com.sap.engine.services.iiop.internal.giop;

public class IncomingReply_1_1 extends IncomingReply {

    protected IncomingReply_1_1(byte[] data) {
        super(data);
    }

    protected void readGIOPHeader() {
        versionMajor = data[4];
        versionMinor = data[5];
        int bits = data[6] & 0x01;
        if (bits == 0) {
            littleEndian = false;
        } else {
            littleEndian = true;
        }
        // Bit 1 of the flags byte marks fragmentation; e.g. flags 0x02 mean big-endian and
        // fragmented.
        bits = data[6] & 0x02;
        if (bits == 0) {
            isFragmented = false;
        } else {
            isFragmented = true;
        }
        reset(12);
    }

    protected void readMessageHeader() {
        /* client receives reply */
        replyContexts = readServiceContexts();
        request_id = read_long();
        status = unaligned_read_long();
    }

}
