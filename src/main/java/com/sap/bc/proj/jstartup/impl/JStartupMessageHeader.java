/*
 * Frames messages on a byte stream using one fixed 154-byte buffer, carved into typed field views
 * that all write into and read from it. A header is filled through the init methods or initReply,
 * then write sends the first 114 bytes of the buffer followed by an optional body. read refills
 * those same 114 bytes from a stream, treats a length of 8 as a ping, and pulls the body into
 * msgBody. Message keys come from one synchronized class-wide counter shared by all instances.
 */
package com.sap.bc.proj.jstartup.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Each instance holds one header at a time, because every view points into the same buf; a read
 * overwrites whatever init or initReply set earlier.
 */
class JStartupMessageHeader {
    private JStartupConnectionUtil.ComString eyeCatcher;
    JStartupConnectionUtil.ComByte version;
    JStartupConnectionUtil.ComByte msErrno;
    JStartupConnectionUtil.ComString toName;
    JStartupConnectionUtil.ComByte msgTypes;
    JStartupConnectionUtil.ComByte msgTypes2;
    JStartupConnectionUtil.ComByte msgDomain;
    JStartupConnectionUtil.ComInt msKey;
    JStartupConnectionUtil.ComByte msSubKey;
    JStartupConnectionUtil.ComByte msFlag;
    JStartupConnectionUtil.ComByte msiFlag;
    JStartupConnectionUtil.ComInt msgLen;
    JStartupConnectionUtil.ComString fromName;
    JStartupConnectionUtil.ComShort fromServno;
    JStartupConnectionUtil.ComInt senderClusterId;
    JStartupConnectionUtil.ComInt clusterId;
    JStartupConnectionUtil.ComInt serviceId;
    JStartupConnectionUtil.ComInt groupId;
    JStartupConnectionUtil.ComByte nodeType;
    JStartupConnectionUtil.ComInt totalLength;
    JStartupConnectionUtil.ComInt currentLength;
    JStartupConnectionUtil.ComInt currentOffset;
    JStartupConnectionUtil.ComByte totalBlocks;
    JStartupConnectionUtil.ComByte currentBlock;
    JStartupConnectionUtil.ComInt messageType;
    JStartupConnectionUtil.ComInt broadcastHeaderLength;
    int maxBodyLength;
    int receivedLength = 0;
    boolean isExtendedHeader;
    /**
     * Bytes 0 to 113 are what write sends and read fills; the extended cluster and block fields
     * sit from 114 on.
     */
    protected byte[] buf;
    /**
     * Filled by read with the body bytes; it is only replaced when the body length is above zero,
     * so a body-less read keeps the previous array.
     */
    byte[] msgBody;
    public static final byte MS_VERSION = 4;
    public static final byte MS_SEND_NAME = 1;
    public static final byte MS_SEND_TYPE = 2;
    public static final byte MS_LOGIN = 3;
    public static final byte MS_LOGOUT = 4;
    public static final byte MS_ADM_OPCODES = 5;
    public static final byte MS_MOD_MSGTYPES = 6;
    public static final byte MS_SEND_TYPE_ONCE = 7;
    public static final byte MS_LOGIN_2 = 8;
    public static final byte MS_MOD_STATE = 9;
    public static final byte MS_J2EE_LOGIN = 10;
    public static final byte MS_J2EE_LOGOUT = 11;
    public static final byte MS_J2EE_SEND_TO_CLUSTERID = 12;
    public static final byte MS_J2EE_SEND_BROADCAST = 13;
    private static final int MS_EYECLN = 12;
    public static final int MS_NAME_SIZ = 40;
    private static final int MS_RESERVE_SIZ = 1;
    private static final int MS_KEY_SIZ = 8;
    /**
     * Upper bound on body size: write rejects a larger total length and read clamps the body it
     * reads to this many bytes.
     */
    private static final int MS_TEXT_SIZ = 32000;
    public static final int MS_J2EE_SIZ = 31950;
    /**
     * Counts the header bytes after the 4-byte length field, so msgLen is this plus the body
     * length.
     */
    public static final int MS_HEADER_SIZ = 110;
    public static final int MS_J2EE_HEADER_LN = 40;
    /**
     * A length field equal to this value marks a ping in read rather than a header.
     */
    public static final int MS_PING_SIZ = 8;
    public static final String MS_NIPING = "NI_PING";
    public static final int MS_PONG_SIZ = 8;
    public static final String MS_NIPONG = "NI_PONG";
    public static final String MS_MSGNAME = "MSG_SERVER";
    public static final String MS_EYECATCHER = "**MESSAGE**";
    public static final String MS_J2EE_PREFIX = "J2EE";
    public static final byte MS_DOMAIN_WAS = 0;
    public static final byte MS_DOMAIN_J2EE = 1;
    public static final byte MS_DEFAULT = 0;
    public static final byte MS_ONE_WAY = 1;
    public static final byte MS_REQUEST = 2;
    public static final byte MS_REPLY = 3;
    public static final byte MS_ADMIN = 4;
    /**
     * Indexed by msFlag in out(), so it covers only flag values 0 (MS_DEFAULT) through 4
     * (MS_ADMIN).
     */
    public static final String[] MS_FLAG_TEXT = {"Default", "One-Way", "Request", "Reply", "Admin"};
    public static final int MS_NO_TYPES = 0;
    /**
     * Error codes carried in msErrno; getErrorString maps -1 to -26, -100 and -101 to their names.
     */
    public static final byte MSEINTERN = -1;
    public static final byte MSENOMSG = -2;
    public static final byte MSEINVAL = -3;
    public static final byte MSENOTFOUND = -4;
    public static final byte MSEWAKEUP = -5;
    public static final byte MSEWRONGNAME = -6;
    public static final byte MSEWRONGTYPE = -7;
    public static final byte MSEPARTNERDIED = -8;
    public static final byte MSEPARTNERUNKNOWN = -9;
    public static final byte MSENOTUNIQUE = -10;
    public static final byte MSEMSGDESTROYED = -11;
    public static final byte MSEWRONGVERSION = -12;
    public static final byte MSEREPLYTOOLARGE = -13;
    public static final byte MSESHUTDOWN = -14;
    public static final byte MSENOSLOTFREE = -15;
    public static final byte MSESOCKTOOLARGE = -16;
    public static final byte MSEADMIN = -17;
    public static final byte MSEREADINCOMPLETE = -18;
    public static final byte MSEWRITEINCOMPLETE = -19;
    public static final byte MSEACCESSDENIED = -20;
    public static final byte MSETYPESNOTALLOWED = -21;
    public static final byte MSEHEADERINCOMPLETE = -22;
    public static final byte MSENOMEM = -23;
    public static final byte MSEVARBUF = -24;
    public static final byte MSESOFTSHUTDOWN = -25;
    public static final byte MSEDUPKEY = -26;
    public static final byte MSENILAYER = -100;
    public static final byte MSENIQUEUE = -101;
    public static final byte MSSTOPLISTENERQUEUE = -125;
    public static final byte MSNOLISTENERREGISTERED = -126;
    public static final byte MSATTACHCONFIRMATION = -127;
    public static final byte MS_SERVER_LST = 5;
    public static final byte MS_SERVER_LST_OFFSET = 100;
    public static final byte MS_SERVER_LST_VERSION = 2;
    public static final byte MS_JCONTROL_TYPE = 1;
    public static final byte MS_JMONITOR_TYPE = 2;
    public static final byte SHUTDOWN_WITHOUT_RESTART = 0;
    public static final byte SHUTDOWN_AND_WAIT = 1;
    public static final byte RESTART = 2;
    public static final byte SYNCHRONIZE_PROPERTIES = 3;
    public static final byte ENABLE_PROCESS = 4;
    public static final byte DISABLE_PROCESS = 5;
    public static final byte GET_PROCESS_LIST = 6;
    public static final byte ENABLE_DEBUGGING = 7;
    public static final byte DISABLE_DEBUGGING = 8;
    public static final byte RESTART_PROCESS = 9;
    public static final byte DUMP_STACKTRACE = 10;
    public static final byte ENABLE_PROCESSES = 11;
    public static final byte DISABLE_PROCESSES = 12;
    public static final byte ENABLE_PROCESSES_EXCLUDE = 13;
    public static final byte DISABLE_PROCESSES_EXCLUDE = 14;
    public static final byte ENABLE_DEBUG_SESSION = 15;
    public static final byte DISABLE_DEBUG_SESSION = 16;
    public static final byte TERMINATE_PROCESS = 18;
    public static final byte TRACE_INCREMENT = 19;
    public static final byte TRACE_DECREMENT = 20;
    public static final byte SHUTDOWN_AND_WAIT_WS = 21;
    public static final byte BOOTSTRAP_PROCESSES = 30;
    public static final byte BOOTSTRAP_PROCESSES_EXCLUDE = 31;
    public static final byte STATE_SHUTDOWN = 100;
    public static final byte STATE_SHUTDOWN_RESTART = 101;
    public static final int JCONTROL_EYECATCHER_LEN = 24;
    public static final String JCONTROL_EYECATCHER;
    public static final int MS_HOST_CHARSET = 1;
    /**
     * Next key handed out by getKey; the static block starts it at 1.
     */
    private static int messageId;

    /**
     * Maps an msErrno value to its constant name. Codes without a case, such as -125 to -127 or
     * any zero or positive value, yield "Unknown Error".
     */
    static String getErrorString(byte errno) {
        Object placeholder = null;
        String text;
        switch (errno) {
            case -101:
                text = "MSENIQUEUE";
                break;
            case -100:
                text = "MSENILAYER";
                break;
            case -26:
                text = "MSEDUPKEY";
                break;
            case -25:
                text = "MSESOFTSHUTDOWN";
                break;
            case -24:
                text = "MSEVARBUF";
                break;
            case -23:
                text = "MSENOMEM";
                break;
            case -22:
                text = "MSEHEADERINCOMPLETE";
                break;
            case -21:
                text = "MSETYPESNOTALLOWED";
                break;
            case -20:
                text = "MSEACCESSDENIED";
                break;
            case -19:
                text = "MSEWRITEINCOMPLETE";
                break;
            case -18:
                text = "MSEREADINCOMPLETE";
                break;
            case -17:
                text = "MSEADMIN";
                break;
            case -16:
                text = "MSESOCKTOOLARGE";
                break;
            case -15:
                text = "MSENOSLOTFREE";
                break;
            case -14:
                text = "MSESHUTDOWN";
                break;
            case -13:
                text = "MSEREPLYTOOLARGE";
                break;
            case -12:
                text = "MSEWRONGVERSION";
                break;
            case -11:
                text = "MSEMSGDESTROYED";
                break;
            case -10:
                text = "MSENOTUNIQUE";
                break;
            case -9:
                text = "MSEPARTNERUNKNOWN";
                break;
            case -8:
                text = "MSEPARTNERDIED";
                break;
            case -7:
                text = "MSEWRONGTYPE";
                break;
            case -6:
                text = "MSEWRONGNAME";
                break;
            case -5:
                text = "MSEWAKEUP";
                break;
            case -4:
                text = "MSENOTFOUND";
                break;
            case -3:
                text = "MSEINVAL";
                break;
            case -2:
                text = "MSENOMSG";
                break;
            case -1:
                text = "MSEINTERN";
                break;
            default:
                text = new String("Unknown Error");
                break;
        }
        return text;
    }

    /**
     * Returns the current counter and then advances it, under the class lock so concurrent callers
     * never get the same key. Keys start at 1 and never reach Integer.MAX_VALUE or go negative.
     */
    static synchronized int getKey() {
        int tmp = messageId++;
        // Example: with messageId at MAX_VALUE - 1, the caller gets MAX_VALUE - 1, the counter
        // hits MAX_VALUE and is reset, so the next key is 1.
        if(messageId >= Integer.MAX_VALUE ) {
            messageId = 1;
        }
        return tmp;
    }

    /**
     * Lays the views out back to back over buf, advancing offset by each view's length, so
     * reordering or resizing one view shifts every later field.
     */
    JStartupMessageHeader() {
        int offset = 0;
        if(buf == null) {
            buf = new byte[154];
        }
        msgLen = new JStartupConnectionUtil.ComInt(buf, offset);
        offset += msgLen.getMaxLength();
        eyeCatcher = new JStartupConnectionUtil.ComString(MS_EYECLN, buf, offset);
        offset += eyeCatcher.getMaxLength();
        version = new JStartupConnectionUtil.ComByte(buf, offset);
        offset += version.getMaxLength();
        msErrno = new JStartupConnectionUtil.ComByte(buf, offset);
        offset += msErrno.getMaxLength();
        toName = new JStartupConnectionUtil.ComString(MS_NAME_SIZ, buf, offset);
        offset += toName.getMaxLength();
        msgTypes = new JStartupConnectionUtil.ComByte(buf, offset);
        offset += msgTypes.getMaxLength();
        msgTypes2 = new JStartupConnectionUtil.ComByte(buf, offset);
        offset += msgTypes2.getMaxLength();
        msgDomain = new JStartupConnectionUtil.ComByte(buf, offset);
        offset += msgDomain.getMaxLength();
        // Skips one reserved byte between the domain and the key.
        offset += MS_RESERVE_SIZ;
        msKey = new JStartupConnectionUtil.ComInt(buf, offset);
        // The key slot advances a fixed 7 bytes rather than the view's own length.
        offset += 7;
        msSubKey = new JStartupConnectionUtil.ComByte(buf, offset);
        offset += msSubKey.getMaxLength();
        msFlag = new JStartupConnectionUtil.ComByte(buf, offset);
        offset += msFlag.getMaxLength();
        msiFlag = new JStartupConnectionUtil.ComByte(buf, offset);
        offset += msiFlag.getMaxLength();
        fromName = new JStartupConnectionUtil.ComString(MS_NAME_SIZ, buf, offset);
        offset += fromName.getMaxLength();
        fromServno = new JStartupConnectionUtil.ComShort(buf, offset);
        offset += fromServno.getMaxLength();
        // Jumps past the 4-byte length field plus the 110-byte header, so the extended fields lie
        // outside what write sends and what read fills.
        offset = 114;
        senderClusterId = new JStartupConnectionUtil.ComInt(buf, offset);
        offset += senderClusterId.getMaxLength();
        clusterId = new JStartupConnectionUtil.ComInt(buf, offset);
        offset += clusterId.getMaxLength();
        serviceId = new JStartupConnectionUtil.ComInt(buf, offset);
        offset += serviceId.getMaxLength();
        groupId = new JStartupConnectionUtil.ComInt(buf, offset);
        offset += groupId.getMaxLength();
        nodeType = new JStartupConnectionUtil.ComByte(buf, offset);
        offset += nodeType.getMaxLength();
        totalLength = new JStartupConnectionUtil.ComInt(buf, offset);
        offset += totalLength.getMaxLength();
        currentLength = new JStartupConnectionUtil.ComInt(buf, offset);
        offset += currentLength.getMaxLength();
        currentOffset = new JStartupConnectionUtil.ComInt(buf, offset);
        offset += currentOffset.getMaxLength();
        totalBlocks = new JStartupConnectionUtil.ComByte(buf, offset);
        offset += totalBlocks.getMaxLength();
        currentBlock = new JStartupConnectionUtil.ComByte(buf, offset);
        offset += currentBlock.getMaxLength();
        messageType = new JStartupConnectionUtil.ComInt(buf, offset);
        offset += messageType.getMaxLength();
        broadcastHeaderLength = new JStartupConnectionUtil.ComInt(buf, offset);
        offset += broadcastHeaderLength.getMaxLength();
        // Defaults every new header carries until a read overwrites them: version 4, the eye
        // catcher text and the J2EE domain.
        version.setByte(MS_VERSION);
        eyeCatcher.setString(MS_EYECATCHER);
        msgDomain.setByte(MS_DOMAIN_J2EE);
        this.isExtendedHeader = false;
    }

    /**
     * Calls Deserialize on every ComInt, ComShort and ComString view, including the extended ones
     * that read leaves alone. No ComByte view is in the list, and the strings keep their padding
     * because DeserializeDelBlanks is not used here.
     */
    void Deseralize() {
        msgLen.Deserialize();
        eyeCatcher.Deserialize();
        toName.Deserialize();
        msKey.Deserialize();
        fromName.Deserialize();
        fromServno.Deserialize();
        senderClusterId.Deserialize();
        clusterId.Deserialize();
        serviceId.Deserialize();
        groupId.Deserialize();
        totalLength.Deserialize();
        currentLength.Deserialize();
        currentOffset.Deserialize();
        messageType.Deserialize();
        broadcastHeaderLength.Deserialize();
    }

    /**
     * Sends buf as it stands, so the fields must already hold their values through the views. Only
     * the first 114 bytes go out, so the extended fields from offset 114 on are not sent.
     */
    void write(OutputStream out, String fromName, byte msgBody[], int offset, int length) throws IOException {
        int i = 0;
        this.fromName.setString(fromName);
        // Replaces any msgLen set by init. Example: a 40-byte body gives 110 + 40 = 150.
        msgLen.setInt(MS_HEADER_SIZ + length);
        // length field plus the original header
        int headerLength = 114;
        // The limit is 110 + 32000 = 32110, so a body over 32000 bytes is rejected before anything
        // is written.
        if(msgLen.getInt() > MS_HEADER_SIZ + MS_TEXT_SIZ) {
            throw new IllegalArgumentException("Invalid message length of " + msgLen.getInt() + " bytes");
        }
        // Writes the 4-byte length field plus the 110-byte header.
        out.write(buf, 0, headerLength);
        i += headerLength;
        // A zero length sends the header alone, and msgBody is then not touched.
        if(length > 0) {
            out.write(msgBody, offset, length);
            i += length;
        }
        out.flush();
        // The length field excludes its own 4 bytes, so 150 + 4 must equal the 154 bytes sent. A
        // negative length fails this check after the header has already been written and flushed.
        if(msgLen.getInt() + 4 != i) {
            throw new IllegalArgumentException("Message inconsistency (" + msgLen.getInt() + " != " + (i - 4) + ")");
        }
    }

    /**
     * Returns the body length read, -1 for a ping, or 0 when the eye catcher does not match. Each
     * read loop repeats until the requested count arrives, since a stream may return fewer bytes
     * per call, and end of stream throws.
     */
    int read(InputStream in) throws IOException {
        int l = 0;
        int i = 4;
        int off = 0;
        int b = 0;
        do {
            b = in.read(buf, off, i);
            if(b == -1) {
                throw new IOException("Error reading length field of message. EOF has been reached.");
            }
            i -= b;
            off += b;
        }   while(i > 0);
        // Must come before the ping test, which depends on the decoded length.
        msgLen.Deserialize();
        // A length of MS_PING_SIZ (8) marks a ping. Its 8 bytes are consumed in full, and no
        // header is parsed.
        if(msgLen.getInt() == MS_PING_SIZ) {
            byte[] ping = new byte[MS_PING_SIZ];
            i = MS_PING_SIZ;
            off = 0;
            do {
                b = in.read(ping, off, i);
                if(b == -1) {
                    throw new IOException("Error reading niping. EOF has been reached.");
                }
                i -= b;
                off += b;
            }   while(i > 0);
            return -1;
        }
        // Fills buf from offset 4, after the length field, with the 110 header bytes.
        i = MS_HEADER_SIZ;
        off = 4;
        do {
            b = in.read(buf, off, i);
            if(b == -1) {
                throw new IOException("Error reading header data. EOF has been reached.");
            }
            i -= b;
            off += b;
        }   while(i > 0);
        // On a mismatch it returns 0 without reading any body, so those bytes stay unread in the
        // stream. Only the eye catcher, names, key and server number are decoded here.
        eyeCatcher.DeserializeDelBlanks();
        if(!eyeCatcher.getString().equals(MS_EYECATCHER)) {
            return l;
        }
        toName.DeserializeDelBlanks();
        msKey.Deserialize();
        fromName.DeserializeDelBlanks();
        fromServno.Deserialize();
        // Body size is the length minus the header, clamped to 0..32000. For example, 150 gives 40
        // and 90 gives 0. With 40000, only 32000 bytes are read and the other 7890 remain in the
        // stream.
        i = msgLen.getInt() - MS_HEADER_SIZ;
        if(i < 0) {
            i = 0;
        }
        if(i > MS_TEXT_SIZ) {
            i = MS_TEXT_SIZ;
        }
        l = i;
        if(l > 0) {
            int j = i;
            off = 0;
            // A fresh array is allocated for each non-empty body, so an earlier msgBody reference
            // is not overwritten.
            msgBody = new byte[j];
            do {
                b = in.read(msgBody, off, j);
                if(b == -1) {
                    throw new IOException("Error reading body data. EOF has been reached.");
                }
                j -= b;
                off += b;
            }       while(j > 0);
        }
        return l;
    }

    /**
     * Prints the main header fields to standard output for tracing.
     */
    void out() {
        System.out.println("##################################################");
        // An msFlag outside 0..4, including a negative byte, throws ArrayIndexOutOfBoundsException
        // here.
        System.out.println("Message Type : " + MS_FLAG_TEXT[msFlag.getByte()]);
        System.out.println("Internal Type: " + msiFlag.getByte());
        System.out.println("Client Type  : " + msgTypes.getByte());
        System.out.println("Key          : " + msKey.getInt());
        System.out.println("SubKey       : " + msSubKey.getByte());
        System.out.println("From         : " + fromName.getString());
        System.out.println("To           : " + toName.getString());
        System.out.println("error code   : " + msErrno.getByte());
        System.out.println("##################################################");
    }

    /**
     * The int arguments are cast to byte, so only their low 8 bits are kept. hdrOffset is added to
     * the header size as the body length, though write later recomputes msgLen from its own length
     * argument.
     */
    void init(String toName, int msFlag, int msiFlag, int msgTypes, int msKey, int hdrOffset) {
        this.msiFlag.setByte((byte) msiFlag);
        this.msFlag.setByte((byte) msFlag);
        this.msgTypes.setByte((byte) msgTypes);
        this.msKey.setInt(msKey);
        this.toName.setString(toName);
        msgLen.setInt(MS_HEADER_SIZ + hdrOffset);
    }

    void initToName(String name, int sequenceID, int msgKey, int bodyLength) {
        // Puts sequenceID into msFlag, with internal flag 1, type 0 and the caller's key, so the
        // caller decides the flag value.
        init(name, sequenceID, 1, 0, msgKey, bodyLength);
    }

    void initMessage(String name, int bodyLength) {
        // One-way message (flag 1) with internal flag 1 and a new key from getKey.
        init(name, 1, 1, 0, getKey(), bodyLength);
    }

    void initBroadcast(byte cluster, int bodyLength) {
        // Empty target name, internal flag 2, and the cluster byte stored as msgTypes; each
        // broadcast takes a new key.
        init("", 1, 2, cluster, getKey(), bodyLength);
    }

    void initRequest(String name, int bodyLength) {
        // Flag 2 (MS_REQUEST) with a new key, so the reply can be matched by that key.
        init(name, 2, 1, 0, getKey(), bodyLength);
    }

    /**
     * Builds a reply by swapping the request's names, copying its key, subkey, internal flag, type
     * and extended-header mark, and setting the reply flag. msgLen and msErrno are not copied, and
     * write sets msgLen.
     */
    void initReply(JStartupMessageHeader request) {
        toName.setString(request.fromName.getString());
        fromName.setString(request.toName.getString());
        msKey.setInt(request.msKey.getInt());
        msSubKey.setByte(request.msSubKey.getByte());
        msiFlag.setByte(request.msiFlag.getByte());
        msFlag.setByte(MS_REPLY);
        msgTypes.setByte(request.msgTypes.getByte());
        this.isExtendedHeader = request.isExtendedHeader;
    }

    byte getErrorCode() {
        // Returns the raw code from msErrno as it currently stands in this header.
        return msErrno.getByte();
    }

    String getErrorString() {
        // Returns the name of this header's own error code, with the same fallback text as the
        // static lookup.
        return  JStartupMessageHeader.getErrorString(msErrno.getByte());
    }

    static {
        // Initialised here with messageId, so the first getKey call returns 1.
        JCONTROL_EYECATCHER = new String("***JCONTRL_EYECATCHER***");
        messageId = 1;
    }
}
