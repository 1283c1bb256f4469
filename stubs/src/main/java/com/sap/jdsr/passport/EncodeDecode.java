// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.passport;

import com.sap.jdsr.writer.DsrIPassport;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Turns a passport into bytes and back. Own format: the marker bytes 'P','1', then the fields in a
 * fixed order; ints as 4 bytes, text as a presence byte plus modified UTF-8, byte arrays as a
 * length (-1 for null) plus the bytes.
 */
public final class EncodeDecode {
    private static final byte M0 = 'P';
    private static final byte M1 = '1';

    private EncodeDecode() {
    }

    public static byte[] encodeBytePassport(DsrIPassport passport) {
        if (passport == null) {
            return null;
        }
        DSRPassport p = asImpl(passport);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeByte(M0);
            out.writeByte(M1);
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
            writeBytes(out, p.connectionId);
            out.writeInt(p.connectionCounter);
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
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
        if (bytes == null || bytes.length < 2 || bytes[0] != M0 || bytes[1] != M1) {
            throw new IllegalArgumentException("not an encoded passport");
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes, 2, bytes.length - 2));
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
        out.writeInt(b == null ? -1 : b.length);
        if (b != null) {
            out.write(b);
        }
    }

    private static byte[] readBytes(DataInputStream in) throws IOException {
        int n = in.readInt();
        if (n < 0) {
            return null;
        }
        byte[] b = new byte[n];
        in.readFully(b);
        return b;
    }
}
