// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.passport;

import com.sap.jdsr.writer.DsrIPassport;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Turns a passport into bytes and back. Own format: the marker bytes 'D','S','R','P', a format
 * byte, the total length as two bytes (high first) at offset 5, then the fields in a fixed order;
 * ints as 4 bytes, text as a presence byte plus modified UTF-8, the root context and connection
 * ids as a length byte (-1 for none) plus a fixed slot of 32 bytes, so a passport's length does
 * not change when only its connection data does.
 */
public final class EncodeDecode {
    private static final byte[] MARKER = {'D', 'S', 'R', 'P', 1};
    private static final int HEADER = MARKER.length + 2;
    private static final int ID_SLOT = 32;

    private EncodeDecode() {
    }

    public static byte[] encodeBytePassport(DsrIPassport passport) {
        if (passport == null) {
            return null;
        }
        return encode(asImpl(passport), null, 0, false);
    }

    /** Encodes the passport with the given connection id and counter in place of its own. */
    public static byte[] encodeBytePassport(DsrIPassport passport, byte[] connectionId, int connectionCounter) {
        if (passport == null) {
            return null;
        }
        return encode(asImpl(passport), connectionId, connectionCounter, true);
    }

    private static byte[] encode(DSRPassport p, byte[] connId, int connCounter, boolean replaceConnection) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.write(MARKER);
            out.writeShort(0);
            out.writeInt(p.version);
            out.writeInt(p.traceFlag);
            writeText(out, p.compName);
            out.writeInt(p.service);
            writeText(out, p.userId);
            writeText(out, p.action);
            out.writeInt(p.actionType);
            writeText(out, p.prevCompName);
            writeText(out, p.transId);
            writeText(out, p.client);
            out.writeInt(p.compType);
            writeBytes(out, p.rootContextId);
            writeBytes(out, replaceConnection ? connId : p.connectionId);
            out.writeInt(replaceConnection ? connCounter : p.connectionCounter);
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        byte[] result = bytes.toByteArray();
        if (result.length > 0xFFFF) {
            throw new IllegalArgumentException("passport longer than 65535 bytes");
        }
        result[MARKER.length] = (byte) (result.length >> 8);
        result[MARKER.length + 1] = (byte) result.length;
        return result;
    }

    /** Null for null; IllegalArgumentException when the bytes are not a passport in this format. */
    public static DSRPassport decodeBytePassport(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        DSRPassport p = new DSRPassport();
        decodeInto(bytes, p);
        return p;
    }

    static void decodeInto(byte[] bytes, DSRPassport p) {
        if (bytes == null || bytes.length < HEADER) {
            throw new IllegalArgumentException("not an encoded passport");
        }
        for (int i = 0; i < MARKER.length; i++) {
            if (bytes[i] != MARKER[i]) {
                throw new IllegalArgumentException("not an encoded passport");
            }
        }
        int length = ((bytes[MARKER.length] & 0xFF) << 8) | (bytes[MARKER.length + 1] & 0xFF);
        if (length < HEADER || length > bytes.length) {
            throw new IllegalArgumentException("bad passport length " + length);
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes, HEADER, length - HEADER));
        try {
            p.version = in.readInt();
            p.traceFlag = in.readInt();
            p.compName = readText(in);
            p.service = in.readInt();
            p.userId = readText(in);
            p.action = readText(in);
            p.actionType = in.readInt();
            p.prevCompName = readText(in);
            p.transId = readText(in);
            p.client = readText(in);
            p.compType = in.readInt();
            p.rootContextId = readBytes(in);
            p.connectionId = readBytes(in);
            p.connectionCounter = in.readInt();
        } catch (IOException e) {
            throw new IllegalArgumentException("truncated passport", e);
        }
    }

    private static DSRPassport asImpl(DsrIPassport passport) {
        if (passport instanceof DSRPassport) {
            return (DSRPassport) passport;
        }
        DSRPassport p = new DSRPassport();
        p.traceFlag = passport.getTraceFlag();
        p.compName = passport.getCompName();
        p.service = passport.getService();
        p.userId = passport.getUserId();
        p.action = passport.getAction();
        p.actionType = passport.getActionType();
        p.prevCompName = passport.getPrevCompName();
        p.transId = passport.getTransId();
        p.rootContextId = passport.getRootContextIdBytes();
        p.connectionId = com.sap.jdsr.util.ConvertHelper.hexToByteArray(passport.getConnectionIdHex());
        p.connectionCounter = passport.getConnectionCounter();
        return p;
    }

    private static void writeText(DataOutputStream out, String s) throws IOException {
        out.writeBoolean(s != null);
        if (s != null) {
            out.writeUTF(s);
        }
    }

    private static String readText(DataInputStream in) throws IOException {
        return in.readBoolean() ? in.readUTF() : null;
    }

    private static void writeBytes(DataOutputStream out, byte[] b) throws IOException {
        if (b != null && b.length > ID_SLOT) {
            throw new IllegalArgumentException("id longer than " + ID_SLOT + " bytes");
        }
        out.writeByte(b == null ? -1 : b.length);
        byte[] slot = new byte[ID_SLOT];
        if (b != null) {
            System.arraycopy(b, 0, slot, 0, b.length);
        }
        out.write(slot);
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        int n = in.readByte();
        byte[] slot = new byte[ID_SLOT];
        in.readFully(slot);
        if (n < 0) {
            return null;
        }
        if (n > ID_SLOT) {
            throw new IOException("bad id length " + n);
        }
        byte[] b = new byte[n];
        System.arraycopy(slot, 0, b, 0, n);
        return b;
    }
}
