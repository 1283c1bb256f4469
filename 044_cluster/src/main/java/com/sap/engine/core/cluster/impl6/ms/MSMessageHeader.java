/*
 * Frames messages for a message-server connection as a fixed-layout byte header held in one shared
 * buffer, buf. The constructor maps every Com* field onto its own range of buf, so setting a field
 * changes the bytes that write sends, and read fills buf so that Deserialize calls can expose the
 * received values. To send, a caller picks one of the init variants, then calls write with the
 * body and optional broadcast destinations. To receive, read is called first; it returns -1 for a
 * ping, and otherwise the number of bytes still to be read from the stream for the body. A plain
 * header is 4 + MS_HEADER_SIZ bytes, and the extended form, used for cluster-id and broadcast
 * traffic, adds MS_J2EE_HEADER_LN more.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.core.cluster.impl6.ms.MSConnectionUtil.ComByte;
import com.sap.engine.core.cluster.impl6.ms.MSConnectionUtil.ComInt;
import com.sap.engine.core.cluster.impl6.ms.MSConnectionUtil.ComShort;
import com.sap.engine.core.cluster.impl6.ms.MSConnectionUtil.ComString;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.time.SystemTime;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * This class reflects the message header. It is responsible to read out the
 * information from the header and to write send a message.
 */
public class MSMessageHeader implements Serializable {

	private static final Location LOCATION = Location.getLocation(MSMessageHeader.class.getName(), "kernel.sda",
			"BC-JAS-COR-CLS");
	private static final Category CATEGORY = LoggingHelper.SYS_SERVER;

	/**
	 * Separates the parts of the string built by monitorInfo.
	 */
	private static final String delimiter = "|";

	/**
	 * Used only to shut the node down when read meets an invalid eye catcher while eye catcher
	 * control is on.
	 */
	private transient MSRawConnection msConnection;

	private transient ComString eyeCatcher;

	/**
	 * Each Com* field is a view over a fixed range of buf. Because they are transient, only buf,
	 * the plain fields and the timestamps belong to the serialized form.
	 */
	public transient ComByte version;

	public transient ComByte msErrno;

	public transient ComString toName;

	public transient ComByte msgTypes;

	public transient ComByte msgTypes2;

	public transient ComByte msgDomain;

	public transient ComInt msKey;

	public transient ComByte msSubKey;

	public transient ComByte msFlag;

	public transient ComByte msiFlag;

	/**
	 * Holds the number of bytes that follow this 4-byte length field, so the whole frame on the
	 * wire is msgLen + 4 bytes.
	 */
	public transient ComInt msgLen;

	public transient ComString fromName;

	public transient ComShort fromServno;

	/**
	 * This field and the ones after it form the extended header, which sits at fixed offset 4 +
	 * MS_HEADER_SIZ = 114.
	 */
	public transient ComInt senderClusterId;

	public transient ComInt clusterId;

	public transient ComInt serviceId;

	public transient ComInt groupId;

	public transient ComByte nodeType;

	/**
	 * Holds the full payload length across all blocks. After reading a plain header, read sets it
	 * to the body length.
	 */
	public transient ComInt totalLength;

	public transient ComInt currentLength;

	public transient ComInt currentOffset;

	public transient ComByte totalBlocks;

	public transient ComByte currentBlock;

	public transient ComInt messageType;

	/**
	 * Holds the byte count of the broadcast destination list that write places between the header
	 * and the body. It is counted in msgLen.
	 */
	public transient ComInt broadcastHeaderLength;

	public int maxBodyLength;

	public int receivedLength = 0;

	/**
	 * When true, write sends all of buf and counts the extended header in msgLen. read sets it
	 * when it receives an extended header but never clears it.
	 */
	public boolean isExtendedHeader;

	/**
	 * Holds 4 + 110 + 40 = 154 bytes: the length field, the regular header and the extended
	 * header.
	 */
	protected byte[] buf;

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

	public static final byte MS_J2EE_LOGIN_2 = 15;

	public static final byte MS_J2EE_LOGIN_3 = 17;

	public static final byte MS_J2EE_LOGIN_4 = 18;

	/**
	 * Width of the eye-catcher slot. MS_EYECATCHER has 11 characters.
	 */
	private static final int MS_EYECLN = 12;

	private static final int MS_NAME_SIZ = 40;

	private static final int MS_RESERVE_SIZ = 1;

	private static final int MS_KEY_SIZ = 8;

	/**
	 * Upper bound on the body: read clamps to it, and write rejects any msgLen above MS_TEXT_SIZ +
	 * MS_HEADER_SIZ = 32110.
	 */
	private static final int MS_TEXT_SIZ = 30000 + 2000;

	/**
	 * Block size used to compute totalBlocks in the init methods.
	 */
	public static final int MS_J2EE_SIZ = 31950;

	public static final int MS_HEADER_SIZ = 110;

	public static final int MS_J2EE_HEADER_LN = 10 * 4;

	/**
	 * read treats a msgLen equal to this as an 8-byte ping and not as a header.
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
	 * Indexed by the msFlag value: 0 gives Default and 4 gives Admin. Any other value is outside
	 * the array.
	 */
	public static final String[] MS_FLAG_TEXT = { "Default", "One-Way", "Request", "Reply", "Admin" };

	public static final int MS_NO_TYPES = 0;

	/**
	 * Error codes carried in msErrno. getErrorString maps most of them to their names.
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

	public static final byte MSERECONNECTION = -104;

	public static final byte MSISREMOTEEXCEPTION = -124;

	public static final byte MSSTOPLISTENERQUEUE = -125;

	public static final byte MSNOLISTENERREGISTERED = -126;

	public static final byte MSATTACHCONFIRMATION = -127;

	public static final int MS_ATTACH_KEY = -1;

	public static final int MS_DETACH_KEY = -2;

	public static final int MSSERVER_SERVICEID = -1;

	/**
	 * statInitTS is set by init and initReply, statReadTS by read or copied by
	 * initReplyToClusterId, and statSentTS by write after the flush.
	 */
	protected long statInitTS;

	protected long statReadTS;

	protected long statSentTS;

	/**
	 * Shared counter behind getKey, guarded by the class lock.
	 */
	private static int messageId = 1;

	/**
	 * Builds the buf layout by placing each field at the running offset pos and advancing pos by
	 * the field's width. A field placed in a different order shifts every later offset and breaks
	 * compatibility on the wire.
	 */
	public MSMessageHeader(MSRawConnection msConnection) {
		this.msConnection = msConnection;

		int pos = 0;

		if (buf == null) {
			// 64 + 12 + 32 + 6 + 40 = 154 bytes, which equals 4 + MS_HEADER_SIZ +
			// MS_J2EE_HEADER_LN.
			buf = new byte[(4 * 16 + 12 + 4 * 8 + 1 * 6 + 40 * 1)];
		}

		msgLen = new ComInt(buf, pos);
		pos += msgLen.getMaxLength();

		eyeCatcher = new ComString(MS_EYECLN, buf, pos);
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

		// RESERVE part
		pos += MS_RESERVE_SIZ;

		msKey = new ComInt(buf, pos);
		// Advances 7 bytes, so msSubKey sits at the eighth byte of an 8-byte key area that starts
		// at msKey.
		pos += 8 - 1;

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

		// the extended header starts right after the regular header
		pos = (4 + MS_HEADER_SIZ);

		// pos is reset to a fixed offset, so the extended header starts at byte 114 whatever the
		// widths of the regular fields add up to.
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

		// Stamps the protocol version, the eye catcher and the domain into buf once. read later
		// overwrites them with the received bytes.
		version.setByte(MS_VERSION);
		eyeCatcher.setString(MS_EYECATCHER);
		msgDomain.setByte(MS_DOMAIN_J2EE);

		isExtendedHeader = false;
	}

	/**
	 * Calls Deserialize on each ComString, ComInt and ComShort field after buf has been filled.
	 * The ComByte fields get no call here.
	 */
	protected void Deseralize() {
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
	 * Sends header, broadcast destinations and body in that order, then flushes. msgLen is
	 * recomputed here, so the value init set is replaced.
	 */
	protected void write(OutputStream outputStream, String myNodeName, int myClusterId,
			MessageAnswer broadcastDestinations, byte[] messageBody, int messageOffset, int messageLength)
			throws IOException {
		String method;
		method = "write(OutputStream, String, int, MessageAnswer, byte[], int, int) throws IOException";
		int sentLength = 0;

		fromName.setString(myNodeName);

		int headerLength;

		if (this.isExtendedHeader) {
			// For an extended reply, groupId carries the processing time in microseconds since
			// statReadTS, truncated to int.
			if (msFlag.getByte() == MS_REPLY) {
				long procTime = SystemTime.calculateTimeStampDeltaInMicros(this.statReadTS, SystemTime
						.currentTimeStamp());
				groupId.setInt((int) procTime);
			}

			if (broadcastDestinations != null) {
				broadcastHeaderLength.setInt(broadcastDestinations.getLength());
			} else {
				broadcastHeaderLength.setInt(0);
			}

			// part of the extended message header is also part of the regular
			// message header
			msgLen.setInt(MS_HEADER_SIZ + MS_J2EE_HEADER_LN + broadcastHeaderLength.getInt() + messageLength);
			senderClusterId.setInt(myClusterId);

			// Sends all 154 bytes, including the extended header.
			headerLength = buf.length;
		} else {
			msgLen.setInt(MS_HEADER_SIZ + messageLength);
			// Sends only the length field and the regular header. broadcastDestinations bytes are
			// not counted in msgLen here.
			headerLength = (MS_HEADER_SIZ + 4);
		}

		// Checked before anything is written. For example, a plain message with a 32001-byte body
		// gives msgLen 32111 and throws.
		if (msgLen.getInt() > MS_TEXT_SIZ + MS_HEADER_SIZ) {
			SimpleLogger.log(500, CATEGORY, LOCATION, "ASJ.krn_clu.000030", "MSLib: Invalid message size "
					+ "[{0}, max. {1}]", new Object[] { new Integer(msgLen.getInt()),
					Integer.valueOf(MS_TEXT_SIZ + MS_HEADER_SIZ) });
			throw new IllegalArgumentException("Invalid message length of " + msgLen.getInt() + " bytes");
		}

		// write header
		outputStream.write(buf, 0, headerLength);
		sentLength += headerLength;

		// write broadcast destinations header
		if (broadcastDestinations != null) {
			outputStream.write(broadcastDestinations.getMessage(), broadcastDestinations.getOffset(),
					broadcastDestinations.getLength());
			sentLength += broadcastDestinations.getLength();
		}

		// write whole message body / message part
		if (messageLength > 0) {
			outputStream.write(messageBody, messageOffset, messageLength);
			sentLength += messageLength;
		}

		outputStream.flush();

		statSentTS = SystemTime.currentTimeStamp();

		// Runs after the flush, so a mismatch throws only after the bytes are sent. Example: a
		// plain header with a 100-byte body gives msgLen 210 and sentLength 214, which passes.
		if (msgLen.getInt() + 4 != sentLength) {
			SimpleLogger.log(500, CATEGORY, LOCATION, "ASJ.krn_clu.000031", "MSLib: Message "
					+ "inconsistency [{0} .= {1}]", new Object[] { new Integer(msgLen.getInt()),
					new Integer(sentLength - 4) });
			throw new IllegalArgumentException("Message inconsistency (" + msgLen.getInt() + " != "
					+ (sentLength - 4) + ")");
		}

		if (LOCATION.beDebug()) {
			LOCATION.debugT(MSUtil.getLocalizedMessage("kernel_2220"), new Object[] { this });
		}
	}

	/**
	 * Reads in stages: the 4-byte length, then either a ping or the 110-byte header, then
	 * optionally the 40-byte extended header. The value returned is the number of bytes still to
	 * read for the body.
	 */
	protected int read(InputStream inputStream) throws IOException {
		int msgBodyLen = 0, length = 4, offset = 0, rBytes; // received bytes
		do {
			if (LOCATION.beInfo()) {
				LOCATION.infoT("read()", "reading length " + "...");
			}

			// InputStream.read may return fewer bytes than asked, so each stage loops until its
			// byte count is reached. -1 (end of stream) becomes an IOException.
			rBytes = inputStream.read(buf, offset, length);

			if (rBytes == -1) {
				throw new IOException("Error reading length field " + "of message. EOF has been reached.");
			}

			offset += rBytes;
			length -= rBytes;
		} while (length > 0);

		msgLen.Deserialize();

		statReadTS = SystemTime.currentTimeStamp();

		// An 8-byte ping is read into a scratch array so buf stays untouched. The caller gets -1.
		if (msgLen.getInt() == MS_PING_SIZ) {
			byte[] niPing = new byte[MS_PING_SIZ];

			if (LOCATION.beInfo()) {
				LOCATION.infoT("read()", "reading NI_PING " + "...");
			}

			length = MS_PING_SIZ;
			offset = 0;
			do {
				rBytes = inputStream.read(niPing, offset, length);
				if (rBytes == -1) {
					throw new IOException("Error reading NIPING. " + "EOF has been reached.");
				}

				offset += rBytes;
				length -= rBytes;
			} while (length > 0);

			return -1;
		}

		length = MS_HEADER_SIZ;
		// Fills buf right after the length field, up to offset 114.
		offset = 4;

		do {
			if (LOCATION.beInfo()) {
				LOCATION.infoT("read()", "reading header " + "...");
			}

			rBytes = inputStream.read(buf, offset, length);

			if (rBytes == -1) {
				throw new IOException("Error reading header " + "of message. EOF has been reached.");
			}

			offset += rBytes;
			length -= rBytes;

		} while (length > 0);

		eyeCatcher.DeserializeDelBlanks();

		// Names, key and extended fields are decoded only when the eye catcher matches.
		if (eyeCatcher.getString().compareTo(MS_EYECATCHER) == 0) {
			// If the message has a valid eye catcher, the rest of the
			// message header can be read
			toName.DeserializeDelBlanks();
			msKey.Deserialize();
			fromName.DeserializeDelBlanks();
			fromServno.Deserialize();

			// Example: msgLen 1150 gives 1040 here. If the extended header is read, 40 more come
			// off, giving 1000.
			msgBodyLen = msgLen.getInt() - MS_HEADER_SIZ;

			// The extended header is read only for cluster-id or broadcast messages that have at
			// least 40 bytes after the regular header.
			if ((msiFlag.getByte() == MS_J2EE_SEND_TO_CLUSTERID || msiFlag.getByte() == MS_J2EE_SEND_BROADCAST)
					&& msgBodyLen >= MS_J2EE_HEADER_LN) {
				// Read J2EE Header
				length = MS_J2EE_HEADER_LN;
				offset = 4 + MS_HEADER_SIZ;

				do {
					if (LOCATION.beInfo()) {
						LOCATION.infoT("read()", "reading extended header ...");
					}

					rBytes = inputStream.read(buf, offset, length);

					if (rBytes == -1) {
						throw new IOException("Error reading extended " + "header of message. EOF has been reached.");
					}

					offset += rBytes;
					length -= rBytes;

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

				// The result still includes broadcastHeaderLength bytes, so the caller reads the
				// destination list and the body together.
				msgBodyLen -= MS_J2EE_HEADER_LN;
			}

			// Clamps the result to 0..MS_TEXT_SIZ. A msgLen below 110 gives 0, and one above 32110
			// is capped at 32000.
			if (msgBodyLen < 0) {
				msgBodyLen = 0;
			}

			if (msgBodyLen > MS_TEXT_SIZ) {
				msgBodyLen = MS_TEXT_SIZ;
			}

			if (!isExtendedHeader) {
				totalLength.setInt(msgBodyLen);
			}

			if (LOCATION.beInfo()) {
				LOCATION.infoT("read()", "return value (length of " + "message body): {0}",
						new Object[] { Integer.toString(msgBodyLen) });
			}
		} else {
			SimpleLogger.log(400, CATEGORY, LOCATION, "ASJ.krn_clu.000032", "MSLib: The received "
					+ "message has no valid eye catcher. Received eye " + "catcher [{0}]",
					new Object[] { eyeCatcher.getString() });
			SimpleLogger.log(300, CATEGORY, LOCATION, "ASJ.krn_clu.000033", "MSLib: read   : [{0}]",
					new Object[] { this });
			// Before the return, the node may be shut down. On this path the result is always 0,
			// because msgBodyLen is not computed.
			if (MSRawConnection.EyecatcherControl) {
				msConnection.shutdownNode(
						338,
						"The received message has no valid eye catcher. Since eye catcher control is activated, the node"
								+ " will be rebooted.");
			}

			if (LOCATION.beInfo()) {
				LOCATION.infoT("read()", "length of message when in "
						+ "invalid eye catcher: {0}", new Object[] { Integer.toString(msgBodyLen) });
			}

			return msgBodyLen;
		}

		if (LOCATION.beDebug()) {
			LOCATION.debugT(MSUtil.getLocalizedMessage("kernel_2221"), new Object[] { this });
		}

		return msgBodyLen;
	}

	/**
	 * Fills the routing fields for a new outgoing message and resets msKey to 0. bodylen feeds
	 * only the preliminary msgLen.
	 */
	protected void init(String name, int msflag, int msiflag, int msgtypes, int bodylen) {
		statInitTS = SystemTime.currentTimeStamp();
		msiFlag.setByte((byte) msiflag);
		msFlag.setByte((byte) msflag);
		msgTypes.setByte((byte) msgtypes);
		msKey.setInt(0);
		toName.setString(name);
		msgLen.setInt(MS_HEADER_SIZ + bodylen);
	}

	protected void initToName(String name, int msflag, int bodylen) {
		// Uses MS_SEND_NAME as the internal flag, so the message is routed by toName.
		init(name, msflag, MS_SEND_NAME, MS_NO_TYPES, bodylen);
	}

	protected void initRequest(String name, int bodylen) {
		init(name, MS_REQUEST, MS_SEND_NAME, MS_NO_TYPES, bodylen);
	}

	/**
	 * Builds a reply from a received message by swapping the from and to names. It copies the key,
	 * subkey, internal flag and client types, and inherits the extended flag.
	 */
	protected void initReply(MSMessageObjectImpl msg) {
		statInitTS = SystemTime.currentTimeStamp();

		toName.setString(msg.fromName.getString());
		fromName.setString(msg.toName.getString());

		msKey.setInt(msg.msKey.getInt());
		msSubKey.setByte(msg.msSubKey.getByte());
		msiFlag.setByte(msg.msiFlag.getByte());
		msFlag.setByte(MS_REPLY);
		msgTypes.setByte(msg.msgTypes.getByte());

		isExtendedHeader = msg.isExtendedHeader;
	}

	protected void initMessageToClusterId(int clusterId, int serviceId, int messageType, int totalLength) {
		// The destination name is the prefix plus the id: cluster 5 gives J2EE5.
		String name = new String(MS_J2EE_PREFIX + clusterId);

		init(name, MS_ONE_WAY, MS_J2EE_SEND_TO_CLUSTERID, MS_NO_TYPES, 0);

		isExtendedHeader = true;

		this.serviceId.setInt(serviceId);
		this.messageType.setInt(messageType);
		this.clusterId.setInt(clusterId);
		this.totalLength.setInt(totalLength);
		// Example: 0 gives 1 block, 31950 gives 2, and 100000 gives 4. The byte cast keeps the low
		// 8 bits, so from 127 * 31950 = 4,057,650 bytes the count no longer fits a positive byte.
		totalBlocks.setByte((byte) ((totalLength / MS_J2EE_SIZ) + 1));
	}

	protected void initRequestToClusterId(int clusterId, int serviceId, int messageType, int totalLength) {
		initMessageToClusterId(clusterId, serviceId, messageType, totalLength);
		// Must follow initMessageToClusterId, because that call sets msFlag to MS_ONE_WAY.
		msFlag.setByte(MS_REQUEST);
	}

	protected void initMessageToGroup(int serviceId, int groupId, byte nodeType, int messageType, int totalLength) {
		// Broadcasts use a fixed destination name and leave clusterId untouched. Selection is by
		// groupId and nodeType.
		String name = new String("J2EE_BROADCAST");

		init(name, MS_ONE_WAY, MS_J2EE_SEND_BROADCAST, MS_NO_TYPES, 0);

		isExtendedHeader = true;

		this.groupId.setInt(groupId);
		this.nodeType.setByte(nodeType);
		this.serviceId.setInt(serviceId);
		this.messageType.setInt(messageType);
		this.totalLength.setInt(totalLength);
		totalBlocks.setByte((byte) ((totalLength / MS_J2EE_SIZ) + 1));
	}

	protected void initRequestToGroup(int serviceId, int groupId, byte nodeType, int messageType, int totalLength) {
		initMessageToGroup(serviceId, groupId, nodeType, messageType, totalLength);
		// Must follow initMessageToGroup, which sets msFlag to MS_ONE_WAY.
		msFlag.setByte(MS_REQUEST);
	}

	/**
	 * Sets only the internal flag and the extended fields. Names, key and msFlag are left as they
	 * are; initReply is the method that sets them.
	 */
	protected void initReplyToClusterId(MSMessageHeader receivedMessage, int totalLength) {
		isExtendedHeader = true;
		msiFlag.setByte(MS_J2EE_SEND_TO_CLUSTERID);
		clusterId.setInt(receivedMessage.senderClusterId.getInt());
		serviceId.setInt(receivedMessage.serviceId.getInt());
		messageType.setInt(receivedMessage.messageType.getInt());
		clusterId.setInt(receivedMessage.senderClusterId.getInt());
		this.totalLength.setInt(totalLength);
		totalBlocks.setByte((byte) ((totalLength / MS_J2EE_SIZ) + 1));
		// Copying the received read time lets write put the time between receiving the request and
		// sending this reply into groupId.
		statReadTS = receivedMessage.statReadTS;
	}

	protected byte getErrorCode() {
		return msErrno.getByte();
	}

	protected String getErrorString() {
		return getErrorString(msErrno.getByte());
	}

	/**
	 * Codes with no case here, such as MSERECONNECTION or MSATTACHCONFIRMATION, fall to the
	 * default.
	 */
	protected static String getErrorString(byte errorCode) {
		String retStr = null;

		switch (errorCode) {
		case MSEACCESSDENIED:
			retStr = "MSEACCESSDENIED";
			break;
		case MSEADMIN:
			retStr = "MSEADMIN";
			break;
		case MSEDUPKEY:
			retStr = "MSEDUPKEY";
			break;
		case MSEHEADERINCOMPLETE:
			retStr = "MSEHEADERINCOMPLETE";
			break;
		case MSEINTERN:
			retStr = "MSEINTERN";
			break;
		case MSEINVAL:
			retStr = "MSEINVAL";
			break;
		case MSEMSGDESTROYED:
			retStr = "MSEMSGDESTROYED";
			break;
		case MSENILAYER:
			retStr = "MSENILAYER";
			break;
		case MSENIQUEUE:
			retStr = "MSENIQUEUE";
			break;
		case MSENOMEM:
			retStr = "MSENOMEM";
			break;
		case MSENOMSG:
			retStr = "MSENOMSG";
			break;
		case MSENOSLOTFREE:
			retStr = "MSENOSLOTFREE";
			break;
		case MSENOTFOUND:
			retStr = "MSENOTFOUND";
			break;
		case MSENOTUNIQUE:
			retStr = "MSENOTUNIQUE";
			break;
		case MSEPARTNERDIED:
			retStr = "MSEPARTNERDIED";
			break;
		case MSEPARTNERUNKNOWN:
			retStr = "MSEPARTNERUNKNOWN";
			break;
		case MSEREADINCOMPLETE:
			retStr = "MSEREADINCOMPLETE";
			break;
		case MSEREPLYTOOLARGE:
			retStr = "MSEREPLYTOOLARGE";
			break;
		case MSESHUTDOWN:
			retStr = "MSESHUTDOWN";
			break;
		case MSESOCKTOOLARGE:
			retStr = "MSESOCKTOOLARGE";
			break;
		case MSETYPESNOTALLOWED:
			retStr = "MSETYPESNOTALLOWED";
			break;
		case MSEVARBUF:
			retStr = "MSEVARBUF";
			break;
		case MSEWAKEUP:
			retStr = "MSEWAKEUP";
			break;
		case MSEWRITEINCOMPLETE:
			retStr = "MSEWRITEINCOMPLETE";
			break;
		case MSEWRONGNAME:
			retStr = "MSEWRONGNAME";
			break;
		case MSEWRONGTYPE:
			retStr = "MSEWRONGTYPE";
			break;
		case MSEWRONGVERSION:
			retStr = "MSEWRONGVERSION";
			break;
		case MSESOFTSHUTDOWN:
			retStr = "MSESOFTSHUTDOWN";
			break;
		default:
			retStr = new String("Unknown Error");
		}

		return retStr;
	}

	/**
	 * Returns ids from 1 to Integer.MAX_VALUE - 1. After MAX_VALUE - 1 is handed out, the counter
	 * reaches MAX_VALUE and restarts at 1, so 0 and negative values never occur.
	 */
	protected static synchronized int getKey() {
		int msId = messageId++;

		if (messageId >= Integer.MAX_VALUE) {
			messageId = 1;
		}

		return msId;
	}

	@Override
	public String toString() {
		String mType = "?";

		try {
			// A negative flag or one above 4 raises an index exception, which is swallowed and
			// leaves "?".
			mType = MS_FLAG_TEXT[msFlag.getByte()];
		} catch (Exception e) {
		}

		StringBuffer buffer = new StringBuffer();

		buffer.append("MSMObj [ ");
		buffer.append("Message Type : " + mType);
		buffer.append(", internal Type: " + msiFlag.getByte());
		buffer.append(", client Type: " + msgTypes.getByte());
		buffer.append(", mskey: " + msKey.getInt());
		buffer.append(", msSubKey: " + msSubKey.getByte());
		buffer.append(", from: " + fromName.getString());
		buffer.append(", to: " + toName.getString());
		buffer.append(", error code: " + msErrno.getByte());
		buffer.append(", clusterID(sender): " + senderClusterId.getInt());
		buffer.append(", clusterID: " + clusterId.getInt());
		buffer.append(", serviceID: " + serviceId.getInt());
		buffer.append(", groupID: " + groupId.getInt());
		buffer.append(", totallength: " + totalLength.getInt());
		buffer.append(", totalBlocks: " + totalBlocks.getByte());
		buffer.append(", currentLength: " + currentLength.getInt());
		buffer.append(", currentOffset: " + currentOffset.getInt());
		buffer.append(", fromServno: " + fromServno.getShort());
		buffer.append(", broadcastHeaderLength: " + broadcastHeaderLength.getInt());
		buffer.append(", message type 2: " + messageType.getInt());
		buffer.append(", nodetype: " + nodeType.getByte());
		buffer.append(" ]");

		return buffer.toString();
	}

	protected void out() {
		System.out.println("##################################################");
		// Unlike toString, this indexing is unguarded, so a flag outside 0..4 throws
		// ArrayIndexOutOfBoundsException.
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
	 * Gives a short form such as Reply|Service: 7|mtype: 3, falling back to "?" for an unknown
	 * flag as toString does.
	 */
	protected String monitorInfo() {
		StringBuilder stringBuilder = new StringBuilder(32);
		String mType = "?";

		try {
			mType = MS_FLAG_TEXT[msFlag.getByte()];
		} catch (Exception e) {
		}

		stringBuilder.append(mType);
		stringBuilder.append(delimiter);
		stringBuilder.append("Service: ");
		stringBuilder.append(serviceId.getInt());
		stringBuilder.append(delimiter);
		stringBuilder.append("mtype: ");
		stringBuilder.append(messageType.getInt());

		return stringBuilder.toString();
	}
}
