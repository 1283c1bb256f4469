package com.sap.engine.tools.offlinelikeyinst;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.sap.engine.tools.offlinelikeyinst.ConnectionUtil.ComByte;
import com.sap.engine.tools.offlinelikeyinst.ConnectionUtil.ComInt;
import com.sap.engine.tools.offlinelikeyinst.ConnectionUtil.ComShort;
import com.sap.engine.tools.offlinelikeyinst.ConnectionUtil.ComString;

/**
 * Fixed wire layout of a message header. All fields are views onto the shared buf at fixed
 * offsets, so setting a field changes the bytes that write() sends, and read() fills buf before
 * the fields are deserialized.
 */
public class MessageHeader
{
	private ComString eyeCatcher;
	public ComByte version;
	public ComByte msErrno;
	public ComString toName;
	public ComByte msgTypes;
	public ComByte msgTypes2;	// for future use
	public ComByte msgDomain;
	public ComInt msKey;
	public ComByte msSubKey;
	public ComByte msFlag;
	public ComByte msiFlag;
	public ComInt msgLen;
	public ComString fromName;
	public ComShort fromServno;
	public ComInt 	senderClusterId;
	public ComInt 	clusterId;
	public ComInt 	serviceId;
	public ComInt   groupId;   // id of the group to send to
	public ComByte  nodeType;  // node types bitset
	public ComInt 	totalLength;
	public ComInt 	currentLength;
	public ComInt 	currentOffset;
	public ComByte  totalBlocks; // currently, not used
	public ComByte  currentBlock; // currently, not used
	public ComInt 	messageType;
	public ComInt	broadcastHeaderLength;
	public int maxBodyLength;
	public int receivedLength = 0;
	public boolean isExtendedHeader;;
	/**
	 * Holds the 4-byte length prefix, the 110-byte standard header and the 40-byte J2EE extended
	 * header: 4 + 110 + 40 = 154 bytes.
	 */
	protected byte[] buf;

	public static final byte MS_VERSION         = 0x04;
	public static final byte MS_SEND_NAME       = 0x01;
	public static final byte MS_SEND_TYPE       = 0x02;
	public static final byte MS_LOGIN           = 0x03;
	public static final byte MS_LOGOUT          = 0x04;
	public static final byte MS_ADM_OPCODES     = 0x05;
	public static final byte MS_MOD_MSGTYPES    = 0x06;
	public static final byte MS_SEND_TYPE_ONCE  = 0x07;
	public static final byte MS_LOGIN_2         = 0x08;
	public static final byte MS_MOD_STATE       = 0x09;
	// J2EE specific commands
	public static final byte MS_J2EE_LOGIN                     = 10;
	public static final byte MS_J2EE_LOGOUT                    = 11;
	public static final byte MS_J2EE_SEND_TO_CLUSTERID         = 12;
	public static final byte MS_J2EE_SEND_BROADCAST            = 13;

    // different sizes
    private static final int MS_EYECLN          = 12;
    private static final int MS_NAME_SIZ        = 40;
    private static final int MS_RESERVE_SIZ     = 1;
    private static final int MS_KEY_SIZ         = 8;
    private static final int MS_TEXT_SIZ        = 32000;
    
    public static final int MS_J2EE_SIZ      = 31950;

    // 4 byte length + 110 byte header 
    public static final int MS_HEADER_SIZ        = 110 - 0;
    public static final int MS_J2EE_HEADER_LN    = 40;

    // Ping message stuff
    public static final int    MS_PING_SIZ = 8;
    public static final String MS_NIPING   = "NI_PING";
    // Pong message stuff
    public static final int    MS_PONG_SIZ = 8;
    public static final String MS_NIPONG   = "NI_PONG";

    public static final String MS_MSGNAME       = "MSG_SERVER";
    public static final String MS_EYECATCHER    = "**MESSAGE**";
    public static final String MS_J2EE_PREFIX   = "J2EE";

    // Message domains
    public static final byte MS_DOMAIN_WAS       = 0;
    public static final byte MS_DOMAIN_J2EE      = 1;
    // MS_FLAG values
    public static final byte MS_DEFAULT     = 0x0;
    public static final byte MS_ONE_WAY     = 0x1;
    public static final byte MS_REQUEST     = 0x2;
    public static final byte MS_REPLY       = 0x3;
    public static final byte MS_ADMIN       = 0x4;

    public static final String MS_FLAG_TEXT[] = { "Default",
                                                  "One-Way",
                                                  "Request",
                                                  "Reply",
                                                  "Admin"    };

    public final static int MS_NO_TYPES  = 0x00;

    // error codes
    public static final byte MSEINTERN         = -1;  // internal error
    public static final byte MSENOMSG          = -2;  // no message received
    public static final byte MSEINVAL          = -3;  // invalid message received
    public static final byte MSENOTFOUND       = -4;  // no application was found for this message type
    public static final byte MSEWAKEUP         = -5;  // listening aborted (don't propagate)
    public static final byte MSEWRONGNAME      = -6;  // originating channel reports another id
    public static final byte MSEWRONGTYPE      = -7;  // target node does not support this type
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
    public static final byte MSEHEADERINCOMPLETE= -22;
    public static final byte MSENOMEM          = -23;
    public static final byte MSEVARBUF         = -24;
    public static final byte MSESOFTSHUTDOWN   = -25;
    public static final byte MSEDUPKEY         = -26;

    // NI errors
    public static final byte MSENILAYER        = -100;
    public static final byte MSENIQUEUE        = -101;

    // Internal directives
    public static final byte MSSTOPLISTENERQUEUE       = -125;
    public static final byte MSNOLISTENERREGISTERED    = -126;
    public static final byte MSATTACHCONFIRMATION      = -127;

    // MS_KEY Values
    public static final int MS_ATTACH_KEY	= (-1);
    
    public static final int MS_DETACH_KEY	= (-2);
    
    /** 
     * Reserved services ID.
     */
    public static final int MSSERVER_SERVICEID = (-1);

    public MessageHeader()
    {
        int pos=0;
        if( buf==null ) {
        	// +4 bytes for the message length, + the J2EE header
        	buf = new byte[MS_HEADER_SIZ + Integer.SIZE / Byte.SIZE + MS_J2EE_HEADER_LN];
		}

		// Field order here is the wire order. Each field starts where the previous one ends, so
		// inserting, removing or resizing a field shifts every later offset.
		msgLen		= new ComInt(buf, pos); pos += msgLen.getMaxLength();
        eyeCatcher	= new ComString(MS_EYECLN, buf, pos); pos += eyeCatcher.getMaxLength();
        version     = new ComByte(buf, pos); pos += version.getMaxLength();
        msErrno     = new ComByte(buf, pos); pos += msErrno.getMaxLength();
        toName      = new ComString(MS_NAME_SIZ, buf, pos); pos += toName.getMaxLength();
        msgTypes    = new ComByte(buf, pos); pos += msgTypes.getMaxLength();
        msgTypes2   = new ComByte(buf, pos); pos += msgTypes2.getMaxLength();
        msgDomain   = new ComByte(buf, pos); pos += msgDomain.getMaxLength();
        // Reserve space for msgTypes3
        pos += MS_RESERVE_SIZ;
        msKey       = new ComInt(buf, pos);
        // the sub key occupies the last byte of the key
        pos += (MS_KEY_SIZ - 1);
        msSubKey    = new ComByte(buf, pos); pos += msSubKey.getMaxLength();
        msFlag      = new ComByte(buf, pos); pos += msFlag.getMaxLength();
        msiFlag     = new ComByte(buf, pos); pos += msiFlag.getMaxLength();
        fromName    = new ComString(MS_NAME_SIZ, buf, pos); pos += fromName.getMaxLength();
        fromServno  = new ComShort(buf, pos); pos += fromServno.getMaxLength();

        // start of the J2EE extended header
        pos = 114;
        senderClusterId = new ComInt(buf, pos); pos += senderClusterId.getMaxLength();        
		clusterId = new ComInt(buf, pos); pos += clusterId.getMaxLength();
		serviceId = new ComInt(buf, pos); pos += serviceId.getMaxLength();
		groupId = new ComInt(buf, pos); pos += groupId.getMaxLength();
		nodeType = new ComByte(buf, pos); pos += nodeType.getMaxLength();
		totalLength = new ComInt(buf, pos); pos += totalLength.getMaxLength();
		currentLength = new ComInt(buf, pos); pos += currentLength.getMaxLength();
		currentOffset = new ComInt(buf, pos); pos += currentOffset.getMaxLength();
		totalBlocks = new ComByte(buf, pos); pos += totalBlocks.getMaxLength();
		currentBlock = new ComByte(buf, pos); pos += currentBlock.getMaxLength();
		messageType = new ComInt(buf, pos); pos += messageType.getMaxLength();		
		broadcastHeaderLength = new ComInt(buf, pos); pos += broadcastHeaderLength.getMaxLength();
		        
        // Version, eye catcher and domain are preset so every outgoing header carries them without
        // further setup.
        version.setByte(MS_VERSION);
        eyeCatcher.setString(MS_EYECATCHER);
        msgDomain.setByte(MS_DOMAIN_J2EE);
		isExtendedHeader = false;
    }

    /**
     * Refreshes the multi-byte and string fields from buf after buf has been filled from outside.
     */
    public void Deseralize()
    {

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
     * Sends the length prefix plus the 110-byte header, then the body. msgLen counts the header
     * and body but not its own 4 bytes. For example, a 100-byte body gives msgLen 210, and 114 +
     * 100 = 214 bytes are sent, which equals 210 + 4. For J2EE messages the 40-byte extended
     * header is sent after the 110-byte header and is counted in msgLen.
     */
    public void write(OutputStream outputStream, String myNodeName, byte []messageBody, int messageOffset, int messageLength) throws IOException
    {
		int sentLength = 0;
		
       	fromName.setString(myNodeName);
		int extLength = ((msiFlag.getByte() == MS_J2EE_SEND_TO_CLUSTERID) ||
		                 (msiFlag.getByte() == MS_J2EE_SEND_BROADCAST)) ? MS_J2EE_HEADER_LN : 0;
       	msgLen.setInt(MS_HEADER_SIZ + extLength + messageLength);
		int headerLength = MS_HEADER_SIZ + extLength + Integer.SIZE / Byte.SIZE;	// +4 bytes for the length

		// Bodies larger than MS_TEXT_SIZ (32000) are rejected before anything is written. The
		// limit on msgLen is therefore 32000 + 110 = 32110.
		if (msgLen.getInt() > MS_TEXT_SIZ + MS_HEADER_SIZ)
		{
			throw new java.lang.IllegalArgumentException("Invalid message length of " + msgLen.getInt() + " bytes");
		}
		outputStream.write(buf, 0, headerLength);
	    sentLength = sentLength + headerLength;

		// A zero or negative length sends the header only.
		if (messageLength > 0) // send the body
		{
			outputStream.write(messageBody, messageOffset, messageLength);
			sentLength += messageLength;
		}
		// Checks that what was written matches the declared length plus the 4-byte prefix.
		if (msgLen.getInt() + Integer.SIZE / Byte.SIZE != sentLength)
		{
		  	throw new java.lang.IllegalArgumentException("Message inconsistency (" + msgLen.getInt() + " != " + (sentLength - Integer.SIZE / Byte.SIZE) + ")");
		}
    }

    /**
      * This is used to read the next message into the MessageHeader object.
      *
      * @return int - positive for a message: size of the body in bytes,
      *                    max MS_TEXT_SIZ, min 0
      *               0 if the eye catcher does not match
      *               negative for other situation: 
      *          (-1) MS_PING_SIZ was received
      *          (-2) NOMSG: the length could not be read
      */
    public int read(InputStream inputStream) throws IOException
    {
	    // Reads one message into buf. The caller is expected to read the body bytes that follow,
	    // using the returned length.
	    int btr, offset, readBytes;
        int msgBodyLen = 0;

        // Message size
        offset = 0;
        do
        {
		    readBytes = inputStream.read(buf, offset, 4 - offset);
		    if( readBytes < 0 ) {
			    return MessageHeader.MSENOMSG;
		    }
		    offset += readBytes;
        } while( offset < 4 );
        msgLen.Deserialize();

        // Is it a ping ?
        if( msgLen.getInt() == MessageHeader.MS_PING_SIZ )
        {
		    byte []niPing = new byte[MessageHeader.MS_PING_SIZ];
            offset = 0;
            do
            {
                readBytes = inputStream.read(niPing, offset, MessageHeader.MS_PING_SIZ - offset);
                if( readBytes < 0 ) {
                    return MessageHeader.MSENOMSG;
                }
                offset += readBytes;
            } while( offset < MessageHeader.MS_PING_SIZ );
		    return MessageHeader.MSEINTERN;   // internal error for ping message ( no ni -> nothing to do)
        }

        // Normal message ?
        /* read the header from the socket */
        btr = MessageHeader.MS_HEADER_SIZ;
        offset = 4;       // the first four bytes of the length were already read

        // A single read may return fewer bytes than asked, so the loop continues until the whole
        // 110-byte header is in buf.
        do
        {
		    readBytes = inputStream.read(buf, offset, btr);
		    if( readBytes < 0 ) {
			    return MessageHeader.MSENOMSG;
		    }
		    btr -= readBytes;
		    offset += readBytes;
        } while( btr > 0 );

        // deseralize the length and body
        eyeCatcher.DeserializeDelBlanks();
        // On a mismatch, 0 is returned. A caller cannot tell this apart from a message with an
        // empty body.
        if( eyeCatcher.getString().compareTo(MS_EYECATCHER) != 0) {
		    return msgBodyLen;
	    }

        toName.DeserializeDelBlanks();
        msKey.Deserialize();
        fromName.DeserializeDelBlanks();
        fromServno.Deserialize();

        // length of body
        msgBodyLen = msgLen.getInt() - MS_HEADER_SIZ;
        isExtendedHeader = false;

	    // is this a J2EE message ?
	    if( (msiFlag.getByte() == MS_J2EE_SEND_TO_CLUSTERID)  ||
	        (msiFlag.getByte() == MS_J2EE_SEND_BROADCAST) ) {
            // read the J2EE specific header
            btr = MS_J2EE_HEADER_LN;
            offset = 4+MS_HEADER_SIZ;
            do
            {   
                readBytes = inputStream.read(buf, offset, btr);
                if( readBytes < 0 ) {
                    return MessageHeader.MSENOMSG;
                }
		        btr -= readBytes;
                offset += readBytes;
            } while( btr > 0 );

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
		
            // subtract the header length
            msgBodyLen -= MS_J2EE_HEADER_LN;
        }

        // this an internal bug, if the bodyLength stores a negative value
        if( msgBodyLen < 0 ) {
		    msgBodyLen = 0;
	    }

        // check the length
        if( msgBodyLen > MS_TEXT_SIZ ) {
		    msgBodyLen = MS_TEXT_SIZ;
	    }

		// Messages without the extended header still get totalLength set, so callers can read it
		// the same way for both kinds.
		if (!isExtendedHeader)
		{	//For legacy messages
			totalLength.setInt(msgBodyLen);
		}
	    return msgBodyLen;
    }



    public void out()
    {
        System.out.println("##################################################");
        // msFlag is used as an index into MS_FLAG_TEXT. Values outside 0 to 4 throw
        // ArrayIndexOutOfBoundsException.
        System.out.println("Message Type : " + MS_FLAG_TEXT[msFlag.getByte()]);
        System.out.println("Internal Type: " + msiFlag.getByte());
        System.out.println("Client Type  : " + msgTypes.getByte());
        System.out.println("Key          : " + msKey.getInt());
        System.out.println("SubKey       : " + msSubKey.getByte());
        System.out.println("From         : " + fromName.getString());
        System.out.println("To           : " + toName.getString());
        System.out.println("error code   : "+msErrno.getByte());
        System.out.println("##################################################");
    }

    /**
     * msgLen is set to the 110-byte header plus bodylen. The extended header is not included here.
     */
    public void init(String name, int msflag,int msiflag, int msgtypes, int key, int bodylen)
    {
        msiFlag.setByte((byte)msiflag);
        msFlag.setByte((byte)msflag);
        msgTypes.setByte((byte)msgtypes);
        msKey.setInt(key);
        toName.setString(name);
        msgLen.setInt(MS_HEADER_SIZ + bodylen);
    }

    /**
     * The internal flag is set to 1, with no client message types.
     */
    public void initToName(String name, int msflag, int key, int bodylen)
    {
        // J2EE stuff
        init(name, msflag, 1, MS_NO_TYPES, key, bodylen);
    }

    /**
     * Takes a fresh key from getKey(), so each request gets its own key.
     */
    public void initRequest(String name, int bodylen)
    {
        // J2EE stuff
        init(name, MS_REQUEST, 1, MS_NO_TYPES, getKey(), bodylen);
    }

    /**
     * Swaps the sender and receiver names. It copies the key and sub key so the reply can be
     * matched to its request, and keeps the extended-header setting of the received message.
     */
    public void initReply( MessageHeader msg )
    {
        toName.setString(msg.fromName.getString());
        fromName.setString(msg.toName.getString());
        msKey.setInt(msg.msKey.getInt());
        msSubKey.setByte(msg.msSubKey.getByte());
        msiFlag.setByte(msg.msiFlag.getByte());

        msFlag.setByte(MS_REPLY);
        msgTypes.setByte(msg.msgTypes.getByte());
		isExtendedHeader = msg.isExtendedHeader;
    }
    
    /**
     * The target name is the J2EE prefix followed by the cluster id, e.g. cluster 5 gives "J2EE5".
     * The body length in msgLen starts at 0.
     */
    public void initMessageToClusterId(int clusterId, int serviceId, int messageType, int totalLength)
    {
		String name = new String(MS_J2EE_PREFIX + clusterId);
		init(name, MS_ONE_WAY, MessageHeader.MS_J2EE_SEND_TO_CLUSTERID, MessageHeader.MS_NO_TYPES, getKey(), 0);
		isExtendedHeader = true;
		this.serviceId.setInt(serviceId);
        this.messageType.setInt(messageType);
        this.clusterId.setInt(clusterId);
        this.totalLength.setInt(totalLength);
        // The block count is totalLength / 31950 + 1, e.g. 0 gives 1, 31950 gives 2 and 63899
        // gives 2. It is stored as a byte, so counts above 127 wrap.
        totalBlocks.setByte((byte)(totalLength/MS_J2EE_SIZ + 1));
    }

    /**
     * Same as a one-way cluster message, except the flag is changed to a request afterwards.
     */
    public void initRequestToClusterId(int clusterId, int serviceId, int messageType, int totalLength)
    {
        initMessageToClusterId(clusterId, serviceId, messageType, totalLength);
        msFlag.setByte(MS_REQUEST);
    }

    /**
     * The broadcast uses a fixed target name. The receivers are chosen by the group id and the
     * node-type bitset.
     */
    public void initMessageToGroup(int serviceId, int groupId, byte nodeType, int messageType, int totalLength)
    {
		String name = new String("J2EE_BROADCAST");
        init(name, MS_ONE_WAY, MS_J2EE_SEND_BROADCAST, MS_NO_TYPES, getKey(), 0);
		isExtendedHeader = true;
        this.groupId.setInt(groupId);
        this.nodeType.setByte(nodeType);
        this.serviceId.setInt(serviceId);
        this.messageType.setInt(messageType);
        this.totalLength.setInt(totalLength);
        totalBlocks.setByte((byte)(totalLength/MS_J2EE_SIZ + 1));
    }

    public void initRequestToGroup(int serviceId, int groupId, byte nodeType, int messageType, int totalLength)
    {
        initMessageToGroup(serviceId, groupId, nodeType, messageType, totalLength);
        msFlag.setByte(MS_REQUEST);
    }

	/**
	 * The reply goes to the cluster that sent the received message, for the same service and
	 * message type. The name, key and flag fields are left unchanged here.
	 */
	public void initReplyToClusterId(MessageHeader receivedMessage, int totalLength)
	{
		isExtendedHeader = true;
		msiFlag.setByte(MS_J2EE_SEND_TO_CLUSTERID);
		clusterId.setInt(receivedMessage.senderClusterId.getInt());
		serviceId.setInt(receivedMessage.serviceId.getInt());
		messageType.setInt(receivedMessage.messageType.getInt());
		clusterId.setInt(receivedMessage.senderClusterId.getInt());
		this.totalLength.setInt(totalLength);
        totalBlocks.setByte((byte)(totalLength/MS_J2EE_SIZ + 1));
	}


    public byte getErrorCode()
    {
        return msErrno.getByte();
    }

    public String getErrorString()
    {
        return getErrorString( msErrno.getByte());
    }


    /**
     * Error codes without a case, including the internal directives, map to "Unknown Error".
     */
    public static String getErrorString( byte errorCode )
    {
        String retStr = null;

        switch( errorCode )
        {
        case MessageHeader.MSENOTFOUND: retStr="MSENOTFOUND"; break;
        case MessageHeader.MSEWRONGNAME: retStr="MSEWRONGNAME"; break;
        case MessageHeader.MSEWRONGVERSION: retStr="MSEWRONGVERSION"; break;
        case MessageHeader.MSEWAKEUP: retStr="MSEWAKEUP"; break;
        case MessageHeader.MSEREADINCOMPLETE: retStr="MSEREADINCOMPLETE"; break;
        case MessageHeader.MSEWRITEINCOMPLETE: retStr="MSEWRITEINCOMPLETE"; break;
        case MessageHeader.MSENOMSG: retStr="MSENOMSG"; break;
        case MessageHeader.MSEINVAL: retStr="MSEINVAL"; break;
        case MessageHeader.MSEHEADERINCOMPLETE: retStr="MSEHEADERINCOMPLETE"; break;
        case MessageHeader.MSESOCKTOOLARGE: retStr="MSESOCKTOOLARGE"; break;
        case MessageHeader.MSEVARBUF: retStr="MSEVARBUF"; break;
        case MessageHeader.MSENOSLOTFREE: retStr="MSENOSLOTFREE"; break;
        case MessageHeader.MSETYPESNOTALLOWED: retStr="MSETYPESNOTALLOWED"; break;
        case MessageHeader.MSEADMIN: retStr="MSEADMIN"; break;
        case MessageHeader.MSEACCESSDENIED: retStr="MSEACCESSDENIED"; break;
        case MessageHeader.MSEPARTNERDIED: retStr="MSEPARTNERDIED"; break;
        case MessageHeader.MSEPARTNERUNKNOWN: retStr="MSEPARTNERUNKNOWN"; break;
        case MessageHeader.MSEDUPKEY: retStr="MSEDUPKEY"; break;
        case MessageHeader.MSEWRONGTYPE: retStr="MSEWRONGTYPE"; break;
        case MessageHeader.MSEINTERN: retStr="MSEINTERN"; break;
        case MessageHeader.MSEMSGDESTROYED: retStr="MSEMSGDESTROYED"; break;
        case MessageHeader.MSENOTUNIQUE: retStr="MSENOTUNIQUE"; break;
        case MessageHeader.MSEREPLYTOOLARGE: retStr="MSEREPLYTOOLARGE"; break;
        case MessageHeader.MSESHUTDOWN: retStr="MSESHUTDOWN"; break;
        case MessageHeader.MSESOFTSHUTDOWN: retStr="MSESOFTSHUTDOWN"; break;
        case MessageHeader.MSENOMEM: retStr="MSENOMEM"; break;
        case MessageHeader.MSENILAYER: retStr="MSENILAYER"; break;
        case MessageHeader.MSENIQUEUE: retStr="MSENIQUEUE"; break;
        default:
            retStr=new String("Unknown Error");
            break;
        }

        return retStr;
    }

    private static int messageId=1;
    /**
     * Synchronized so that concurrent callers never get the same key. The counter restarts at 1
     * before reaching Integer.MAX_VALUE, so keys stay positive and never equal the negative attach
     * or detach keys.
     */
    public synchronized static int getKey() {
        final int msId = messageId++;
        if( messageId >= Integer.MAX_VALUE )
            messageId = 1;
        return msId;
    }
}
