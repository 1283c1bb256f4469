/*
 * Lays out one message-server packet header over a single byte buffer. The constructor places
 * typed views (ComInt, ComByte, ComString, ComShort) at fixed offsets in buf, so setting a field
 * writes straight into the bytes that write sends and that read fills. A sender calls one of the
 * init methods to set addressing, flags and a key from getKey, then calls write, which fixes
 * msgLen and streams buf followed by the body. A receiver calls read, which loads the length, the
 * base header and, for the cluster or broadcast internal flags, the 40-byte extended header, then
 * returns how many body bytes follow. All fields of one instance share buf, so each read or init
 * overwrites the previous message's values.
 */
package com.sap.engine.tools.offlinedeploy.rdb;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.sap.engine.tools.offlinedeploy.rdb.MSConnectionUtil.ComByte;
import com.sap.engine.tools.offlinedeploy.rdb.MSConnectionUtil.ComInt;
import com.sap.engine.tools.offlinedeploy.rdb.MSConnectionUtil.ComShort;
import com.sap.engine.tools.offlinedeploy.rdb.MSConnectionUtil.ComString;

class MSMessageHeader {

	/**
	 * Holds MS_EYECATCHER once constructed; read rejects a header whose text here differs and
	 * returns a body length of 0.
	 */
	private ComString eyeCatcher;

	public ComByte version;
	public ComByte msErrno;
	public ComString toName;
	public ComByte msgTypes;
	public ComByte msgTypes2;
	public ComByte msgDomain;

	public ComInt msKey;
	public ComByte msSubKey;   
	public ComByte msFlag;
	public ComByte msiFlag;

	public ComInt msgLen;
	public ComString fromName;
	public ComShort fromServno;

	// extended header fields
	public ComInt senderClusterId;
	public ComInt clusterId;
	public ComInt serviceId;
	public ComInt groupId;

	public ComByte nodeType;

	public ComInt totalLength;
	public ComInt currentLength;
	public ComInt currentOffset;
	public ComByte totalBlocks;
	public ComByte currentBlock;

	public ComInt messageType;
	public ComInt broadcastHeaderLength;


	public int maxBodyLength;
	public int receivedLength = 0;
	public boolean isExtendedHeader;  // if set to true , this header is 40 bytes longer.
	
	/**
	 * Single backing array of 4 + 110 + 40 = 154 bytes holding the length field, the base header
	 * and the extended header; every Com field is a view at its own offset, which is why write can
	 * send the whole header with one call.
	 */
	protected byte []buf;

	// message versions
	public static final byte MS_VERSION = 4;

	// message types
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
	public static final byte MS_J2EE_LOGOUT  = 11;
	public static final byte MS_J2EE_SEND_TO_CLUSTERID = 12;
	public static final byte MS_J2EE_SEND_BROADCAST = 13;


	// size and position definitions
	private static final int MS_EYECLN   = 12;
	private static final int MS_NAME_SIZ = 40;
	private static final int MS_RESERVE_SIZ = 1;
	private static final int MS_KEY_SIZ = 8;
	/**
	 * Body cap: write rejects msgLen above 32000 + 110, and read clamps the body length it returns
	 * to 32000.
	 */
	private static final int MS_TEXT_SIZ = 32000;
	
	/**
	 * Block size for split J2EE messages: totalBlocks is computed as totalLength / 31950 + 1.
	 */
	public static final int MS_J2EE_SIZ = 31950;


	// header size without the leading 4-byte length field
	public static final int MS_HEADER_SIZ = 110;

	public static final int MS_J2EE_HEADER_LN = 40;

	public static final int MS_PING_SIZ = 8;
	public static final String MS_NIPING = "NI_PING";
	public static final int MS_PONG_SIZ = 8;
	public static final String MS_NIPONG = "NI_PONG";
	public static final String MS_MSGNAME = "MSG_SERVER";
	public static final String MS_EYECATCHER = "**MESSAGE**";
	public static final String MS_J2EE_PREFIX = "J2EE";

	public static final byte MS_DOMAIN_WAS = 0;
	public static final byte MS_DOMAIN_J2EE = 1;
	
	// message flags
	public static final byte MS_DEFAULT 	= 0;
	public static final byte MS_ONE_WAY 	= 1;
	public static final byte MS_REQUEST 	= 2;
	public static final byte MS_REPLY		= 3;
	public static final byte MS_ADMIN		= 4;

	public static final String MS_FLAG_TEXT[] = {"Default", "One-Way","Request", "Reply", "Admin"};

	public static final int MS_NO_TYPES = 0;

	public static final byte MSEINTERN         = -1;
	public static final byte MSENOMSG          = -2;
 	public static final byte MSEINVAL          = -3;
	public static final byte MSENOTFOUND       = -4;
	public static final byte MSEWAKEUP         = -5;
	public static final byte MSEWRONGNAME      = -6;
	public static final byte MSEWRONGTYPE      = -7;
	public static final byte MSEPARTNERDIED    = -8;
	public static final byte MSEPARTNERUNKNOWN = -9;
	public static final byte MSENOTUNIQUE      = -10;
	public static final byte MSEMSGDESTROYED   = -11;
	public static final byte MSEWRONGVERSION   = -12;
	public static final byte MSEREPLYTOOLARGE  = -13;
	public static final byte MSESHUTDOWN       = -14;
	public static final byte MSENOSLOTFREE     = -15;
	public static final byte MSESOCKTOOLARGE   = -16;
	public static final byte MSEADMIN          = -17;
	public static final byte MSEREADINCOMPLETE = -18;
	public static final byte MSEWRITEINCOMPLETE= -19;
	public static final byte MSEACCESSDENIED   = -20;
	public static final byte MSETYPESNOTALLOWED= -21;
	public static final byte MSEHEADERINCOMPLETE=-22;
	public static final byte MSENOMEM          = -23;
	public static final byte MSEVARBUF         = -24;
	public static final byte MSESOFTSHUTDOWN   = -25;
	public static final byte MSEDUPKEY         = -26;
	public static final byte MSENILAYER		   = -100;
	public static final byte MSENIQUEUE		   = -101;

	public static final byte MSSTOPLISTENERQUEUE = -125;
	public static final byte MSNOLISTENERREGISTERED = -126;
	public static final byte MSATTACHCONFIRMATION = -127;

	public static final int MS_ATTACH_KEY  = -1;
	public static final int MS_DETACH_KEY  = -2;

	public static final int MSSERVER_SERVICEID = -1;
	

	public MSMessageHeader () {

		// Offsets accumulate from each field's getMaxLength, so the wire layout follows the sizes
		// the Com types report; reordering these lines moves fields on the wire.
		int pos = 0;
		if (buf == null) {
			// length field + header + extended header
			buf = new byte[4 + MSMessageHeader.MS_HEADER_SIZ + MSMessageHeader.MS_J2EE_HEADER_LN];
		}

		msgLen = new ComInt(buf, pos);
		pos += msgLen.getMaxLength();
		eyeCatcher = new ComString (MS_EYECLN, buf, pos);
		pos += eyeCatcher.getMaxLength();
		version = new ComByte(buf, pos);
		pos += version.getMaxLength();
		msErrno = new ComByte(buf, pos);
		pos += msErrno.getMaxLength();
		toName = new ComString(MS_NAME_SIZ, buf, pos);
		pos += toName.getMaxLength();
		msgTypes = new ComByte(buf, pos);
		pos += msgTypes.getMaxLength();
		msgTypes2 = new ComByte(buf, pos);
		pos += msgTypes2.getMaxLength();
		msgDomain = new ComByte(buf, pos);
		pos += msgDomain.getMaxLength();
		// One reserved byte after the domain is skipped and never written.
		pos += MS_RESERVE_SIZ;

		msKey = new ComInt(buf, pos);
		// The key area is 8 bytes (MS_KEY_SIZ): this advance of 7 plus the one-byte subkey that
		// follows spans exactly those 8.
		pos += 7;
		msSubKey = new ComByte(buf, pos);
		pos += msSubKey.getMaxLength();

		msFlag = new ComByte(buf, pos);
		pos += msFlag.getMaxLength();
		msiFlag = new ComByte(buf, pos);
		pos += msiFlag.getMaxLength();

		fromName = new ComString(MS_NAME_SIZ, buf, pos);
		pos += fromName.getMaxLength();
		fromServno = new ComShort(buf, pos);
		pos += fromServno.getMaxLength();


		// The extended header starts at the fixed offset 4 + 110 = 114, whatever offset the base
		// fields ended at, so the base fields must fit within those 110 bytes.
		pos = 4 + MSMessageHeader.MS_HEADER_SIZ;

		senderClusterId = new ComInt(buf, pos);
		pos += senderClusterId.getMaxLength();
		clusterId = new ComInt(buf, pos);
		pos += clusterId.getMaxLength();
		serviceId = new ComInt(buf, pos);
		pos += serviceId.getMaxLength();
		groupId = new ComInt(buf, pos);
		pos += groupId.getMaxLength();
		nodeType = new ComByte(buf, pos);
		pos += nodeType.getMaxLength();
		totalLength = new ComInt(buf, pos);
		pos += totalLength.getMaxLength();
		currentLength = new ComInt(buf, pos);
		pos += currentLength.getMaxLength();
		currentOffset = new ComInt(buf, pos);
		pos += currentOffset.getMaxLength();
		totalBlocks = new ComByte(buf, pos);
		pos += totalBlocks.getMaxLength();
		currentBlock = new ComByte(buf, pos);
		pos += currentBlock.getMaxLength();

		messageType = new ComInt(buf, pos);
		pos += messageType.getMaxLength();
		broadcastHeaderLength = new ComInt(buf, pos);
		pos += broadcastHeaderLength.getMaxLength();
		
		
		// Every new header starts with version 4, the eye catcher and the J2EE domain; no init
		// method changes these.
		version.setByte(MS_VERSION);
		eyeCatcher.setString(MS_EYECATCHER);
		
		msgDomain.setByte(MS_DOMAIN_J2EE);

		isExtendedHeader = false;
	}

	/**
	 * Refreshes the multi-byte and string fields from buf; no ComByte field is deserialized here.
	 */
	public void Deseralize() {
		msgLen.Deserialize();
		eyeCatcher.Deserialize();
		
		toName.Deserialize();
		msKey.Deserialize();
		
		fromName.Deserialize();
		fromServno.Deserialize();
		
		// ext headers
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
	 * Sends the 4-byte length, the base header and, when isExtendedHeader is set, the extended
	 * header. msgLen counts the headers plus the body but not its own 4 bytes.
	 */
	public void write(OutputStream outputStream, String myNodeName, 
		byte[] messageBody, int messageOffset, int messageLength)
		throws IOException {

		int sentLength = 0;
		
		// fromName is overwritten on every send, so a name set by initReply is replaced by
		// myNodeName.
		fromName.setString(myNodeName);
		int extLength = isExtendedHeader ? MS_J2EE_HEADER_LN : 0;
		// Example: with the extended header and a 1000-byte body, msgLen is 110 + 40 + 1000 = 1150
		// and headerLength is 154.
		msgLen.setInt(MS_HEADER_SIZ + extLength + messageLength);
		
		int headerLength = 4 + MS_HEADER_SIZ + extLength;
		// Checked before anything is written, so an oversized message (msgLen above 32110) leaves
		// the stream untouched.
		if (msgLen.getInt() > MS_TEXT_SIZ + MS_HEADER_SIZ) {

			throw new IllegalArgumentException("Invalid message length of " + msgLen.getInt() + " bytes");
		}

		outputStream.write(buf, 0, headerLength);
		sentLength += headerLength;

		if (messageLength > 0) {

			outputStream.write(messageBody, messageOffset, messageLength);
			sentLength += messageLength;
		}
		
		// With a non-negative messageLength the totals match (1150 + 4 = 154 + 1000); a negative
		// messageLength shrinks msgLen while no body is sent, so this throws after the header has
		// already gone out.
		if (msgLen.getInt() + 4 != sentLength) {

			throw new IllegalArgumentException("Message inconsistency " + 
				"(" + msgLen.getInt() + " != " + (sentLength - 4) + ")");
		}
	}

	/**
	 * Returns the body length still to be read from the stream. It returns MSENOMSG if no byte of
	 * the 4-byte length can be read, MSEINTERN after a ping, and 0 if the eye catcher does not
	 * match.
	 */
	public int read(InputStream inputStream) throws IOException {

		int rBytes, length, offset;
		int msgBodyLen = 0;

		// A single read may return fewer than 4 bytes; the rest of the length field is then read
		// before going on. Nothing read at all is reported as no message.
		rBytes = inputStream.read(buf, 0, 4);
		if (rBytes <= 0) {

			return MSENOMSG;
		}
		readFully(inputStream, buf, rBytes, 4 - rBytes);
		
		msgLen.Deserialize();
		// A length of exactly 8 marks a ping: its 8 bytes are consumed and discarded so the stream
		// stays aligned on the next message.
		if (msgLen.getInt() == MS_PING_SIZ) {  

			byte[] niPing = new byte[MS_PING_SIZ];
			readFully(inputStream, niPing, 0, MS_PING_SIZ);
			
			return MSEINTERN;
		}

		// Fills buf[4..114) with the base header, looping because a single read may deliver fewer
		// bytes than asked.
		length = MS_HEADER_SIZ;
		offset = 4;
		do {
			rBytes = inputStream.read(buf, offset, length);
			if (rBytes < 0) {
				throw new EOFException("Connection closed while reading message header");
			}
			length -= rBytes;
			offset += rBytes;

		} while (length > 0);

		// read eyecatcher
		eyeCatcher.DeserializeDelBlanks();
		// On a mismatch the names, key and extended fields keep their old values, and the body
		// bytes stay unread in the stream.
		if (eyeCatcher.getString().compareTo(MS_EYECATCHER) != 0) {
			return msgBodyLen;
		}

		toName.DeserializeDelBlanks();
		msKey.Deserialize();

		fromName.DeserializeDelBlanks();		
		fromServno.Deserialize();
		
		// Example: msgLen 1150 with internal flag 12 gives 1150 - 110 - 40 = 1000 body bytes.
		msgBodyLen = msgLen.getInt() - MS_HEADER_SIZ;
		isExtendedHeader = false;
	
		// Only the cluster-send (12) and broadcast (13) internal flags carry the 40-byte extended
		// header; any other flag is handled as a base-only message.
		if (msiFlag.getByte() == MS_J2EE_SEND_TO_CLUSTERID || msiFlag.getByte() == MS_J2EE_SEND_BROADCAST) {
			
			length = MS_J2EE_HEADER_LN;
			offset = 4 + MS_HEADER_SIZ;
			do {
				rBytes = inputStream.read(buf, offset, length);
				if (rBytes < 0) {
					throw new EOFException("Connection closed while reading extended message header");
				}
				length -= rBytes;
				offset += rBytes;

			} while (length > 0);
			
			clusterId.Deserialize(); 
			senderClusterId.Deserialize(); 
			serviceId.Deserialize(); 
			groupId.Deserialize(); 
			totalLength.Deserialize(); 
			currentLength.Deserialize(); 
			currentOffset.Deserialize(); 
			messageType.Deserialize(); 
			broadcastHeaderLength.Deserialize(); 
			
			isExtendedHeader = true;
			
			msgBodyLen -= MS_J2EE_HEADER_LN;
		}
		
		// A msgLen below the header size, such as 100 without extension, would give -10 and is
		// reported as 0.
		if (msgBodyLen < 0) {
			msgBodyLen = 0;
		}

		// Above 32000 the returned length is capped; for msgLen 40000, only 32000 of the 39890
		// body bytes are reported.
		if (msgBodyLen > MS_TEXT_SIZ) {
			msgBodyLen = MS_TEXT_SIZ;
		}

		// For plain messages totalLength is set to the body length, so callers can take the size
		// from totalLength in both cases.
		if (!isExtendedHeader) {
			totalLength.setInt(msgBodyLen);
		}
		
		return msgBodyLen;
	}


	/**
	 * Loops until len bytes have landed at off, throwing EOFException at end of stream; len 0
	 * returns at once.
	 */
	private static void readFully(InputStream in, byte[] b, int off, int len) throws IOException {
		while (len > 0) {
			int n = in.read(b, off, len);
			if (n < 0) {
				throw new EOFException("Connection closed while reading message");
			}
			off += n;
			len -= n;
		}
	}

	/**
	 * Prints to standard output; msFlag indexes MS_FLAG_TEXT, so a flag outside 0..4 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void out () {

		System.out.println("##################################################");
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
	 * Sets the routing fields shared by all send paths. The msgLen set here holds only until
	 * write, which recomputes it from the actual header and body sizes. The narrowing casts keep
	 * only the low 8 bits of the flag and type arguments.
	 */
	public void init(String name, int msflag, int msiflag, int msgtypes, 
		int key, int bodylen) {
		
		msiFlag.setByte((byte)msiflag);
		msFlag.setByte((byte)msflag);

		msgTypes.setByte((byte)msgtypes);

		msKey.setInt(key);

		toName.setString(name);

		msgLen.setInt(MS_HEADER_SIZ + bodylen);
	}

	/**
	 * Addresses a message by destination name with the caller's key, using MS_SEND_NAME as the
	 * internal flag.
	 */
	public void initToName(String name, int msflag, int key, int bodylen) {

		init(name, msflag, MS_SEND_NAME, MS_NO_TYPES, key, bodylen);
	}

	/**
	 * Draws a fresh key from getKey; a reply built with initReply carries this same key back in
	 * msKey.
	 */
	public void initRequest(String name, int bodylen) {
		
		init(name, MS_REQUEST, MS_SEND_NAME, MS_NO_TYPES, 
			getKey(), bodylen); 
	}

	/**
	 * Swaps the names and copies key, subkey, internal flag and client types so the reply goes
	 * back to the sender. Extended fields such as clusterId are not copied here;
	 * initReplyToClusterId fills them.
	 */
	public void initReply(MSMessageHeader msg) {

		toName.setString(msg.fromName.getString());
		fromName.setString(msg.toName.getString());
		msKey.setInt(msg.msKey.getInt());
		msSubKey.setByte(msg.msSubKey.getByte());
		msiFlag.setByte(msg.msiFlag.getByte());
		msFlag.setByte(MS_REPLY);
		msgTypes.setByte(msg.msgTypes.getByte());
		isExtendedHeader = msg.isExtendedHeader;
	}

	public void initMessageToClusterId(int clusterId, int serviceId, int messageType, int totalLength) {
		// destination name 
		String name = new String(MS_J2EE_PREFIX + clusterId);

		init(name, MS_ONE_WAY, MS_J2EE_SEND_TO_CLUSTERID, MS_NO_TYPES,
			getKey(), 0);
		// Set after init, which leaves this flag alone, so write sends the 40 extended bytes.
		isExtendedHeader = true;
		this.serviceId.setInt(serviceId);
		this.messageType.setInt(messageType);
		this.clusterId.setInt(clusterId);
		this.totalLength.setInt(totalLength);
		// Example: totalLength 70000 gives 70000 / 31950 + 1 = 3 blocks, while an exact multiple
		// such as 31950 gives 2. The cast keeps the low 8 bits, so counts above 127 turn negative.
		this.totalBlocks.setByte(  (byte)(totalLength / MS_J2EE_SIZ + 1));	
	}
	
	public void initRequestToClusterId(int clusterId, int serviceId, int messageType, int totalLength) {
	
		initMessageToClusterId(clusterId, serviceId, messageType, totalLength);
		// Overrides the MS_ONE_WAY flag that init set.
		msFlag.setByte(MS_REQUEST);
	}
	
	public void initMessageToGroup(int serviceId, int groupId, byte nodeType, int messageType, int totalLength) {
		

		// All group messages go to this fixed name; the target group travels in groupId and
		// nodeType.
		String name = new String("J2EE_BROADCAST");
		
		init(name, MS_ONE_WAY, MS_J2EE_SEND_BROADCAST, MS_NO_TYPES,
			getKey(), 0);
		isExtendedHeader = true;
		this.groupId.setInt(groupId);
		this.nodeType.setByte(nodeType);
		this.serviceId.setInt(serviceId);
		this.messageType.setInt(messageType);
		this.totalLength.setInt(totalLength);
		this.totalBlocks.setByte(  (byte)(totalLength / MS_J2EE_SIZ + 1));	
	}
	
	public void initRequestToGroup(int serviceId, int groupId, byte nodeType, int messageType, int totalLength) {
	
		initMessageToGroup(serviceId, groupId, nodeType, messageType, totalLength);
		msFlag.setByte(MS_REQUEST);
	}
	
	/**
	 * Fills only the extended header and the internal flag; toName, the key and msFlag stay as
	 * previously set, for example by initReply on the same received message. The reply is
	 * addressed to the received senderClusterId.
	 */
	public void initReplyToClusterId(MSMessageHeader receivedMessage, int totalLength) {
		isExtendedHeader = true;
		this.msiFlag.setByte(MSMessageHeader.MS_J2EE_SEND_TO_CLUSTERID);
		this.clusterId.setInt(receivedMessage.senderClusterId.getInt());
		this.serviceId.setInt(receivedMessage.serviceId.getInt());
		this.messageType.setInt(receivedMessage.messageType.getInt());
		this.clusterId.setInt(receivedMessage.senderClusterId.getInt());
		this.totalLength.setInt(totalLength);	
		this.totalBlocks.setByte(  (byte)(totalLength / MS_J2EE_SIZ + 1));	
	}
	
	public byte getErrorCode() {
		return msErrno.getByte(); 
	} 

	public String getErrorString() {
		return getErrorString(msErrno.getByte());
	} 

	/**
	 * Maps each MSE error constant to its name; any other code, including the -125 to -127
	 * constants above, yields "Unknown Error".
	 */
	public static String getErrorString(byte errorCode) {
		String retStr = null;
		
		switch (errorCode) {
			case MSEINTERN: retStr = "MSEINTERN";
							break;
			case MSENOMSG: retStr = "MSENOMSG";
							break;
			case MSEINVAL: retStr = "MSEINVAL";
							break;
			case MSENOTFOUND: retStr = "MSENOTFOUND";
							break;
			case MSEWAKEUP: retStr = "MSEWAKEUP";
							break;
			case MSEWRONGNAME: retStr = "MSEWRONGNAME";
							break;
			case MSEWRONGTYPE: retStr = "MSEWRONGTYPE";
							break;
			case MSEPARTNERDIED: retStr = "MSEPARTNERDIED";
							break;
			case MSEPARTNERUNKNOWN: retStr = "MSEPARTNERUNKNOWN";
							break;
			case MSENOTUNIQUE: retStr = "MSENOTUNIQUE";
							break;
			case MSEMSGDESTROYED: retStr = "MSEMSGDESTROYED";
							break;
			case MSEWRONGVERSION: retStr = "MSEWRONGVERSION";
							break;
			case MSEREPLYTOOLARGE: retStr = "MSEREPLYTOOLARGE";
							break;
			case MSESHUTDOWN: retStr = "MSESHUTDOWN";
							break;
			case MSENOSLOTFREE: retStr = "MSENOSLOTFREE";
							break;
			case MSESOCKTOOLARGE: retStr = "MSESOCKTOOLARGE";
							break;
			case MSEADMIN: retStr = "MSEADMIN";
							break;
			case MSEREADINCOMPLETE: retStr = "MSEREADINCOMPLETE";
							break;
			case MSEWRITEINCOMPLETE: retStr = "MSEWRITEINCOMPLETE";
							break;
			case MSEACCESSDENIED: retStr = "MSEACCESSDENIED";
							break;
			case MSETYPESNOTALLOWED: retStr = "MSETYPESNOTALLOWED";
							break;
			case MSEHEADERINCOMPLETE: retStr = "MSEHEADERINCOMPLETE";
							break;
			case MSENOMEM: retStr = "MSENOMEM";
							break;
			case MSEVARBUF: retStr = "MSEVARBUF";
							break;
			case MSESOFTSHUTDOWN: retStr = "MSESOFTSHUTDOWN";
							break;
			case MSEDUPKEY: retStr = "MSEDUPKEY";
							break;
			case MSENILAYER: retStr = "MSENILAYER";
							break;
			case MSENIQUEUE: retStr = "MSENIQUEUE";
							break;
			default : retStr = new String("Unknown Error");
			
		}
		
		return retStr;	
	}
	
	/**
	 * Shared counter behind getKey, guarded by the class lock that getKey holds.
	 */
	private static int messageId = 1;
	
	/**
	 * Returns 1, 2, ... up to Integer.MAX_VALUE - 1; when the counter reaches MAX_VALUE it
	 * restarts at 1, so keys repeat after about 2^31 calls and MAX_VALUE itself is never returned.
	 */
	public static synchronized int getKey () {
		int msId = messageId++;
		if (messageId >= Integer.MAX_VALUE) {
			messageId = 1;
		}
		return (msId);
	}	
}
