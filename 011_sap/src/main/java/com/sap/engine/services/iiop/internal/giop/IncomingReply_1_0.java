/*
 * Parses a GIOP 1.0 reply: the fixed header gives the version, byte order and fragment flag, then
 * the reply header yields service contexts, request id and status.
 */
package com.sap.engine.services.iiop.internal.giop;

public class IncomingReply_1_0 extends IncomingReply {

    public IncomingReply_1_0(byte[] data) {
        super(data);
    }

    public IncomingReply_1_0(byte[] data, int length) {
        super(data, length);
    }

    protected void readGIOPHeader() {
        versionMajor = data[4];
        versionMinor = data[5];
        // Bit 0 of flags byte 6 selects byte order; e.g. flags 0x03 mean little-endian and
        // fragmented.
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
        // Moves past the 12-byte GIOP fixed header so that reads start at the reply header.
        reset(12);
    }

    protected void readMessageHeader() {
        /* client receives reply */
        replyContexts = readServiceContexts();
        request_id = read_long();
        status = unaligned_read_long();
    }
}
