package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.lib.time.SystemTime;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 *
 * MS_VERSION     : The MS-Library version
 * MS_SEND_NAME   : Message sent by this instance
 * MS_SEND_TYPE   : Message tagget as request
 * MS_LOGIN       : Client login message
 * MS_LOGOUT      : Client logout message
 * MS_ADM_OPCODES : Administrative command
 * MS_MOD_MSGTYPES    : allows a client to change his allows (you better know what you're doing ...)
 * MS_SEND_TYPE_ONCE  : Like MS_SEND_TYPE - but the arrived messages will be deleted
 * MS_LOGIN_2     : Extended client login message. Provides additional informations about the client login
 * MS_MOD_STATE   : Dummy opcode
 *
 *
 * MS_EYECATCHER        : Defines the MS-eyecatcher
 * MS_HEADER_SIZ        : Defines the short header-length
 * MS_EYECLN        : Defines the length of the eyecatcher
 *
 * MS_ONE_WAY       : Message gets MS_ONE_WAY flag
 * MS_REQUEST       : Message gets MS_REQUEST flag
 * MS_REPLY         : Message gets MS_REPLY flag
 * MS_ADMIN         : Message gets MS_ADMIN flag
 * *
 *
 */

public class MSMessageHeader {

    /**
     * Logger location and category shared by every header instance, used for the length,
     * consistency and eyecatcher messages.
     */
    private static final Location      location = Location.getLocation(MSMessageHeader.class);
    private static final Category      category = LoggingHelper.SYS_SERVER;

  /**
   * Connection that owns this header; read() uses it to shut the node down when eyecatcher control
   * is enabled.
   */
  private MSRawConnection msConnection = null;

  private MSConnectionUtil.ComString eyeCatcher = null;

  /* MS-HEADER-ENTRYS
   * 12 Bytes Eyecatcher        // 1
   * 1 - Byte MS-Version        // 2
   * 1 - Byte MS-Errno          // 3
   * aR - bytes ReceiverName (40 bytes when admin-client)      // 4
   * 1 - Byte MS-Types          // 5
   * 1 - Byte MS_CLIENTTYPES    // 6
   * 1 - Byte MS-Domain         // 7
   * 1 - Byte MS-RESERVE        // 8
   * 4 - bytes MS-Key           // 9
   * 1 - byte MS-SubKey         //10
   * 1 - byte MS-Flag (Request, Reply, Admin or One-Way)        //11
   * 1 - byte MS-intern-Flag (intern send / receive informations)    //12
   *
   * 40 Bytes (mS_NAME_SIZ) bSenderName // 13
   * 2 Bytes ServNumS                   // 14
   *
   * // new [were padded user data in old header]
   * 4 Bytes senderClusterID        // 15
   * 4 Bytes receiverClusterID      // 16
   * 4 Bytes serviceID              // 17
   * 4 Bytes groupID                // 18
   * 1 Bytes nodeType               // 19
   * 4 Bytes totalLength            // 20
   * 4 Bytes currentLength          // 21
   * 4 Bytes currentOffset          // 22
   * 1 Bytes totalBlocks            // 23
   * 1 Bytes currentBlock           // 24
   * 4 Bytes messageType            // 25
   * 4 Bytes broadcastHeaderLength  // 26
   */

  public MSConnectionUtil.ComByte  version             = null;
  public MSConnectionUtil.ComByte  msErrno             = null;
  public MSConnectionUtil.ComString toName              = null;
  public MSConnectionUtil.ComByte  msgTypes             = null;
  public MSConnectionUtil.ComByte  msgTypes2            = null;
  public MSConnectionUtil.ComByte  msgDomain            = null;
  public MSConnectionUtil.ComInt   msKey                = null;
  public MSConnectionUtil.ComByte  msSubKey             = null;
  public MSConnectionUtil.ComByte  msFlag               = null;
  public MSConnectionUtil.ComByte  msiFlag              = null;
  public MSConnectionUtil.ComInt   msgLen               = null;

  public MSConnectionUtil.ComString fromName             = null;
  public MSConnectionUtil.ComShort fromServno           = null;

    /**
   * Cluster ID des Senders
   */
    public MSConnectionUtil.ComInt    senderClusterId  = null;
    /**
     * Cluster ID des Empfaengers
     */
    public MSConnectionUtil.ComInt    clusterId        = null;
    /**
     * specifies receiver service ID
     */
    public MSConnectionUtil.ComInt    serviceId        = null;
    /**
     * specifies receiver group ID
     */
    public MSConnectionUtil.ComInt    groupId          = null;
    public MSConnectionUtil.ComByte   nodeType         = null;
    /**
     * Laenge der gesamten Nachricht
     */
    public MSConnectionUtil.ComInt    totalLength      = null;
    /**
     * Laenge des aktuellen Pakets
     */
    public MSConnectionUtil.ComInt    currentLength    = null;
    /**
     * Offset im aktuellen Paket
     */
    public MSConnectionUtil.ComInt    currentOffset    = null;
    /**
     * Anzahl der Bloecke in der Nachricht
     */
    public MSConnectionUtil.ComByte   totalBlocks      = null;
    /**
     * Nummer des aktuellen Blocks
     */
    public MSConnectionUtil.ComByte   currentBlock     = null;
    /**
     * message type later used for request dispatching
     */
    public MSConnectionUtil.ComInt    messageType      = null;
    /**
     * Laenge des Broadcasting-Headers
     */
    public MSConnectionUtil.ComInt    broadcastHeaderLength = null;

    // NOT TRANSFERRED WITH EACH MESSAGE
    public int        maxBodyLength        = 0;
    public int        receivedLength       = 0;
    public boolean    isExtendedHeader;

  // Buffer holding all serialized header values
  protected byte[] buf = null;

    // Version
    public final static byte MS_VERSION                   = 4;

    // OPCODES (used to identify a received message)
    public final static byte MS_SEND_NAME                 = 1;     // Message sent by this instance
    public final static byte MS_SEND_TYPE                 = 2;     // Message tagget as request
    public final static byte MS_LOGIN                     = 3;     // Client login message
    public final static byte MS_LOGOUT                    = 4;     // Client logout message
    public final static byte MS_ADM_OPCODES               = 5;     // Administrative command
    public final static byte MS_MOD_MSGTYPES              = 6;     // allows a client to change his allows (you better know what you're doing ...)
    public final static byte MS_SEND_TYPE_ONCE            = 7;     // Like MS_SEND_TYPE - but the arrived messages will be deleted
    public final static byte MS_LOGIN_2                   = 8;     // Extended client login message. Provides additional informations about the client login
    public final static byte MS_MOD_STATE                 = 9;     // Dummy opcode
    public final static byte MS_J2EE_LOGIN                = 10;
    public final static byte MS_J2EE_LOGOUT               = 11;
    public final static byte MS_J2EE_SEND_TO_CLUSTERID    = 12;
    public final static byte MS_J2EE_SEND_BROADCAST       = 13;
    public final static byte MS_J2EE_LOGIN_2              = 15;

  // Sizes
  private static final int MS_EYECLN       = 12;
  private static final int MS_NAME_SIZ       = 40;
  private static final int MS_RESERVE_SIZ    = 1;
  private static final int MS_KEY_SIZ        = 8;
  private static final int MS_TEXT_SIZ       = 32000;

  public final static int  MS_J2EE_SIZ       = 31950;
  public final static int  MS_HEADER_SIZ     = 110;
  public final static int  MS_J2EE_HEADER_LN = 40;
    /* 8 Sizeof MSG + 4bytes LEN + 4bytes 0x2C */
  public final static int  MS_PING_SIZ       = 8;
    public final static String MS_NIPING          = "NI_PING";
  /* 8 Sizeof Incoming MSG + 4bytes LEN + 4bytes 0x2C */
  public final static int  MS_PONG_SIZ       = 8;
    public final static String MS_NIPONG          = "NI_PONG";


  // Msgnames
    public final static String MS_MSGNAME         = "MSG_SERVER";

  // EYECATCHER
    public final static String MS_EYECATCHER      = "**MESSAGE**";
    public final static String MS_J2EE_PREFIX     = "J2EE";

    public final static byte   MS_DOMAIN_WAS        = 0x00;
    public final static byte   MS_DOMAIN_J2EE       = 0x01;

    // Flags : Internal Flags
    public static final byte   MS_DEFAULT         = 0;      // Message without flag
    public static final byte   MS_ONE_WAY         = 1;      // Message gets MS_ONE_WAY flag
    public static final byte   MS_REQUEST         = 2;      // Message gets MS_REQUEST flag
    public static final byte   MS_REPLY           = 3;      // Message gets MS_REPLY flag
    public static final byte   MS_ADMIN           = 4;      // Message gets MS_ADMIN flag


    // Flags : External HumanReadable Information for Client
    public static final String [] MS_FLAG_TEXT    = {"Default",
                                "One-Way",
                                "Request",
                                "Reply",
                                "Admin"};

    // No special MSG-TYPES are allowed
    public static final int   MS_NO_TYPES         = 0;


    // Messageserverexceptionnumbers
    public final static byte   MSEINTERN          = (byte)(-1); // internal MS error. Call Support if you have this problem
    public final static byte   MSENOMSG           = (byte)(-2); // No message in queue
    public final static byte   MSEINVAL           = (byte)(-3); // an MS function got an invalid parameter
    public final static byte   MSENOTFOUND        = (byte)(-4); // the wanted receiver could not be found
    public final static byte   MSEWAKEUP          = (byte)(-5); // Wake up method
    public final static byte   MSEWRONGNAME       = (byte)(-6); // Wrong name
    public final static byte   MSEWRONGTYPE       = (byte)(-7); // Message type not supported by sender
    public final static byte   MSEPARTNERDIED      = (byte)(-8); // Partner died during processing
    public final static byte   MSEPARTNERUNKNOWN  = (byte)(-9); // Partner is unknown
    public final static byte   MSENOTUNIQUE       = (byte)(-10);// client is not unique and the message connection
    public final static byte   MSEMSGDESTROYED    = (byte)(-11);// the received message is no longer used, it's possible that a wakeup or a sdm has been sent
    public final static byte   MSEWRONGVERSION    = (byte)(-12);// Message type is wrong.
    public final static byte   MSEREPLYTOOLARGE   = (byte)(-13);// Reply could not be send
    public final static byte   MSESHUTDOWN        = (byte)(-14);// MS of receiver is shutdown
    public final static byte   MSENOSLOTFREE      = (byte)(-15);// WWS-Server / Netulayer does not have more free Slots - Server to slow
    public final static byte   MSESOCKTOOLARGE    = (byte)(-16);// Message was to large for the socket-buffer. Use a reliable connection
    public final static byte   MSEADMIN           = (byte)(-17);// Administrative message - used by i.e. MSG-SERVER
    public final static byte   MSEREADINCOMPLETE  = (byte)(-18);// read from socket incomplete
    public final static byte   MSEWRITEINCOMPLETE = (byte)(-19);// write to socket incomplete
    public final static byte   MSEACCESSDENIED    = (byte)(-20);// you won't have permission to do something
    public final static byte   MSETYPESNOTALLOWED = (byte)(-21);// the registered types are wrong - like NMAX or 0x0
    public final static byte   MSEHEADERINCOMPLETE= (byte)(-22);// the header of a message is incomplete
    public final static byte   MSENOMEM           = (byte)(-23);// no memory
    public final static byte   MSEVARBUF          = (byte)(-24);// no SAPaddClientBuf within callback
    public final static byte   MSESOFTSHUTDOWN    = (byte)(-25);// remote MS is shutting down.
    public final static byte   MSEDUPKEY          = (byte)(-26);// key is already used otherwise unused
    public final static byte   MSENILAYER         = (byte)(-100);// food for a TCP error (there is no MS-layer)
    public final static byte   MSENIQUEUE         = (byte)(-101);// internal format of the queue did not match

    // Intern administrative opcodes
    public static final byte   MSISREMOTEEXCEPTION     = (byte) (-124);
    public static final byte   MSSTOPLISTENERQUEUE     = (byte) (-125);
    public static final byte   MSNOLISTENERREGISTERED  = (byte) (-126);
    public static final byte   MSATTACHCONFIRMATION    = (byte) (-127);



     /**
     * Service ID for boot protocol
     */
    public static final int    MS_ATTACH_KEY       = 0 - 1;
    /**
     * Service ID for boot protocol
     */
    public static final int    MS_DETACH_KEY       = 0 - 2;
    /**
     * Client ID for boot protocol
     */
    public static final int    MSSERVER_SERVICEID     = -1;

    // Stats
    protected long    statInitTS        = 0; // Nachricht initialisiert
    protected long    statReadTS        = 0; // Nachricht vollstaendig gelesen
    protected long    statSentTS        = 0; // Nachricht versendet


    /**
     * Lays every field over one shared byte buffer, so setting a field writes the buffer and
     * Deserialize reads it back. The offsets below must match the wire layout byte for byte.
     */
    public MSMessageHeader(MSRawConnection civ) {
    msConnection = civ;

    int pos = 0;

    if (buf == null) {
      // 110 bytes of fixed header, 40 bytes of extended header and the 4-byte length prefix,
      // giving 154 bytes.
      buf = new byte[ MS_HEADER_SIZ + MS_J2EE_HEADER_LN + 4];

    }

    // The length prefix sits at offset 0 and is not counted in its own value, so a short header
    // goes out as MS_HEADER_SIZ + 4 bytes.
    msgLen = new MSConnectionUtil.ComInt(buf, pos);
    pos += msgLen.getMaxLength();

    eyeCatcher = new MSConnectionUtil.ComString(MS_EYECLN, buf, pos);
    pos += eyeCatcher.getMaxLength();

    version = new MSConnectionUtil.ComByte(buf, pos);
    pos += version.getMaxLength();
    msErrno = new MSConnectionUtil.ComByte(buf, pos);
    pos += msErrno.getMaxLength();
    toName = new MSConnectionUtil.ComString(MS_NAME_SIZ, buf, pos);
    pos += toName.getMaxLength();

    msgTypes = new MSConnectionUtil.ComByte(buf, pos);
    pos += msgTypes.getMaxLength();

        msgTypes2 = new MSConnectionUtil.ComByte(buf, pos);
        pos += msgTypes2.getMaxLength();

    msgDomain = new MSConnectionUtil.ComByte(buf, pos);
    pos += msgDomain.getMaxLength();

    // Skips the reserve byte, which has no field object and stays zero.
    pos += MS_RESERVE_SIZ;

    msKey = new MSConnectionUtil.ComInt(buf, pos);
    // The key slot is MS_KEY_SIZ wide, but the reserve byte above already used one byte of it. The
    // 4-byte key is followed by padding, so pos moves from 62 to 69 and not by the int size.
    pos += MS_KEY_SIZ - 1;

    msSubKey = new MSConnectionUtil.ComByte(buf, pos);
    pos += msSubKey.getMaxLength();
    msFlag = new MSConnectionUtil.ComByte(buf, pos);
    pos += msFlag.getMaxLength();
    msiFlag = new MSConnectionUtil.ComByte(buf, pos);
    pos += msiFlag.getMaxLength();
    fromName = new MSConnectionUtil.ComString(MS_NAME_SIZ, buf, pos);
    pos += fromName.getMaxLength();
    fromServno = new MSConnectionUtil.ComShort(buf, pos);
    // With 4-byte ints, the fields above end at offset 114, which equals MS_HEADER_SIZ + 4. This
    // matches the fixed restart position below and the offset 114 used in read().
    pos += fromServno.getMaxLength();

        // Extended header starts right after the length field and the fixed header
        pos=MS_HEADER_SIZ + 4;

        senderClusterId = new MSConnectionUtil.ComInt(buf, pos);
        pos += senderClusterId.getMaxLength();
        clusterId = new MSConnectionUtil.ComInt(buf, pos);
        pos += clusterId.getMaxLength();
        serviceId = new MSConnectionUtil.ComInt(buf, pos);
        pos += serviceId.getMaxLength();
        groupId = new MSConnectionUtil.ComInt(buf, pos);
        pos += groupId.getMaxLength();

        nodeType = new MSConnectionUtil.ComByte(buf, pos);
        pos += nodeType.getMaxLength();
        totalLength = new MSConnectionUtil.ComInt(buf, pos);
        pos += totalLength.getMaxLength();
        currentLength = new MSConnectionUtil.ComInt(buf, pos);
        pos += currentLength.getMaxLength();
        currentOffset = new MSConnectionUtil.ComInt(buf, pos);
        pos += currentOffset.getMaxLength();

        totalBlocks = new MSConnectionUtil.ComByte(buf, pos);
        pos += totalBlocks.getMaxLength();
        currentBlock = new MSConnectionUtil.ComByte(buf, pos);
        pos += currentBlock.getMaxLength();

        messageType = new MSConnectionUtil.ComInt(buf, pos);
        pos += messageType.getMaxLength();

        broadcastHeaderLength =
            new MSConnectionUtil.ComInt(buf, pos);
        // With 4-byte ints, the extended fields end at 153, one byte inside the 154-byte buffer.
        pos += broadcastHeaderLength.getMaxLength();


    // Set defaults
    version.setByte(MS_VERSION);
    eyeCatcher.setString(MS_EYECATCHER);
        msgDomain.setByte(MS_DOMAIN_J2EE);
        isExtendedHeader = false;


    }


  /**
   * Refreshes the multi-byte and string fields from the buffer after it has been filled
   * externally.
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



/*===========================================================================*/
/*==MSMessageHeader=(write)===================================================*/
/*===========================================================================*/
  /**
   * Writes the serialized header (short or extended), followed by the
   * optional broadcasting header (in case of a message to a group) and
   * finally the message body to the stream.
   *
   * @param dos Output stream of the connection
   * @throws IOException Pass through if I/O error happened. */
  protected void write(OutputStream dos, String senderName,
                        int senderClusterID, MessageAnswer messageTo,
                        byte[] messageBuffer, int offset, int length)
                                                throws IOException {
        // Name of this method, passed to the error log calls.
        String method = "write(OutputStream, String, int, MessageAnswer, byte[], int, int) throws IOException";

        int toWrite = 0;
        // The sender name is set on every write, so a name copied in by initReply is overwritten
        // here.
        fromName.setString(senderName);
        if (isExtendedHeader) {

            // For a reply, groupId carries the processing time in microseconds, measured from when
            // the request was read (statReadTS). It is cast to int, so very long spans are
            // truncated.
            if ((msFlag.getByte() == MSMessageHeader.MS_REPLY)) {
                // calculate RPT micros
                long procTime = SystemTime.calculateTimeStampDeltaInMicros(this.
                    statReadTS, SystemTime.currentTimeStamp());
                groupId.setInt( (int) procTime);
            }

            // A null messageTo means no broadcast header, so its length is written as 0.
            if (messageTo != null)
                broadcastHeaderLength.setInt(messageTo.getLength());
            else
                broadcastHeaderLength.setInt(0);

            // update message length, may have changed
            msgLen.setInt( (MS_HEADER_SIZ + MS_J2EE_HEADER_LN + broadcastHeaderLength.getInt()) +
                          length);

            // update sender cluster ID
            senderClusterId.setInt( senderClusterID);

            // extended header
            toWrite = buf.length;
        }
        else {
            // The short form ignores any extended fields set on this header.
            msgLen.setInt(MS_HEADER_SIZ + length);

            // simple header
            toWrite = MS_HEADER_SIZ + 4;
        }

        // The cap is MS_TEXT_SIZ + MS_HEADER_SIZ = 32110 bytes. It is checked before anything is
        // written, so an oversized message leaves the stream untouched.
        if (msgLen.getInt() > (MS_TEXT_SIZ + MS_HEADER_SIZ)) {
            category.errorT(location, method,
                              MSUtil.getLocalizedMessage("kernel_2207"),
                              new Object[] {new Integer(msgLen.getInt())});
            throw new IllegalArgumentException("Invalid message length of " +
                                               msgLen.getInt() + " bytes");
        }


        // Order on the wire is header, then optional broadcast header, then body. The receiver
        // takes the broadcast header length from the header itself.
        dos.write(buf, 0, toWrite);

        // written counts the length prefix too, hence the + 4 in the check below.
        int written = toWrite;

        if (messageTo != null) {
            dos.write(messageTo.getMessage(),
                      messageTo.getOffset(), messageTo.getLength());
            written += messageTo.getLength();
        }

        if (length > 0) {
            dos.write(messageBuffer, offset, length);
            written += length;
        }

        dos.flush();

        // The send timestamp is taken after the flush, so it includes the time spent writing.
        statSentTS = SystemTime.currentTimeStamp();

        // the length field itself (4 bytes) is not part of msgLen
        if ( (msgLen.getInt() + 4) != written) {
            // This check runs after the data has been flushed, so a mismatch is reported but the
            // bytes are already sent.
            category.errorT(location, method,
                              MSUtil.getLocalizedMessage("kernel_2208"),
                              new Object[] {new Integer(msgLen.getInt()),
                              new Integer(written - 4)});
            throw new IllegalArgumentException("Message inconsistency (" +
                                               msgLen.getInt() + " != " +
                                               (written - 4) + ")");
        }

        if (location.beDebug()) {
            location.debugT( MSUtil.getLocalizedMessage("kernel_2220"), new Object[] {this});
        }
    }



/*===========================================================================*/
/*==MSMessageHeader=(read)====================================================*/
/*===========================================================================*/
  /**
   *
   *
   * @param dis input stream of the connection
   * @return The number of body bytes to read, or -1 for a ping message.
   * @throws IOException Pass thru, if an I/O error happens.  */
  protected int read(InputStream dis) throws IOException {

    // Stays 0 when the eyecatcher is invalid, so the caller reads no body for that message.
    int msgBodyLen = 0;
        int length = 4;
        int offset = 0;
        int ret    = 0;

        // Read the fix 4 bytes (lenght of the message)
        do {
            // A stream may return fewer bytes than asked for, so the loop repeats until all 4
            // length bytes are in. EOF at any point is an error.
            ret = dis.read(buf, offset, length); // message (internal length and ping check)
            if (ret == -1) {
                throw new IOException("Error reading length field of message. EOF has been reached.");
            }
            length -= ret;
            offset += ret;
        } while (length > 0);

        msgLen.Deserialize();
        // statReadTS is the read time a later reply measures its processing time from.
        statReadTS = SystemTime.currentTimeStamp();

        // Check for Ping Message
        if (msgLen.getInt() == MS_PING_SIZ) {
            // A length of exactly MS_PING_SIZ marks a ping. Its payload is consumed and discarded,
            // and the header is not read.
            byte[] niping = new byte[MS_PING_SIZ];
            length = MS_PING_SIZ;
            offset = 0;
            do {
                ret = dis.read(niping, offset, length);
                if (ret == -1) {
                    throw new IOException("Error reading niping. EOF has been reached.");
                }
                length -= ret;
                offset += ret;
            } while (length > 0);
            return -1; // Ping has no body
        }


    // Read header of MS-message
    length = MS_HEADER_SIZ;
    // The header goes right after the 4-byte length prefix, at offset 4.
    offset = 4;
        do {
            ret = dis.read(buf, offset, length);
            if (ret == -1) {
                throw new IOException("Error reading header of message. EOF has been reached.");
            }
            length -= ret;
            offset += ret;
        } while (length > 0);


    // Trailing blanks are stripped before comparing with the 11-character eyecatcher constant.
    eyeCatcher.DeserializeDelBlanks();

    if (eyeCatcher.getString().compareTo(MS_EYECATCHER) != 0) {
            category.warningT(location, "read(InputStream)",
                "MSLib: The received message has no valid eyecatcher. Received Eyecatcher: ", new Object [] {eyeCatcher.getString()});
            category.infoT(location, MSUtil.getLocalizedMessage("kernel_2221"), new Object [] {this});
            // With eyecatcher control on, a bad eyecatcher shuts the node down. Otherwise the
            // message is only logged and treated as bodyless.
            if (MSRawConnection.EyecatcherControl) {
                    msConnection.shutdownNode(-338,
                    "The received message has no valid eyecatcher. Since eyecatcher control is actived, the node will be rebooted.");
            }
            return msgBodyLen;
        }

    // Read name of receiver
    toName.DeserializeDelBlanks();

    msKey.Deserialize();
    fromName.DeserializeDelBlanks();
    fromServno.Deserialize();

    // The body length before any extended header is taken out. Example: msgLen 270 gives 160.
    msgBodyLen = msgLen.getInt() - MS_HEADER_SIZ;

    // Check if the extended header has to be read
    if ( (msiFlag.getByte() == MS_J2EE_SEND_TO_CLUSTERID) ||
        (msiFlag.getByte() ==
         MS_J2EE_SEND_BROADCAST)) {

              length = MS_J2EE_HEADER_LN;
                // 114 = MS_HEADER_SIZ + 4, the extended-header offset the constructor sets up.
                offset = 114;
                do {
                    ret = dis.read(buf, offset, length);
                    if (ret == -1) {
                        throw new IOException("Error reading extended header of message. EOF has been reached.");
                    }
                    length -= ret;
                    offset += ret;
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
                  // Set only here and never cleared in read(), so a reused header keeps the flag
                  // from an earlier extended message.
                  this.isExtendedHeader = true;
                  // Continues the example: 160 - 40 = 120 bytes left for broadcast header plus
                  // body.
                  msgBodyLen -= (MS_J2EE_HEADER_LN);
    }

    // A msgLen smaller than the headers gives a body length of 0 instead of a negative count.
    if (msgBodyLen < 0) {
      msgBodyLen = 0;
    }
    // Limit the body length to MS_TEXT_SIZ
    if (msgBodyLen > MS_TEXT_SIZ) {
      msgBodyLen = MS_TEXT_SIZ;
    }
    if (!isExtendedHeader) {
      // A short header has no length field on the wire, so totalLength is filled from the body
      // length for callers.
      totalLength.setInt(msgBodyLen);
    }
    if (location.beDebug()) {
        location.debugT(MSUtil.getLocalizedMessage("kernel_2221"), new Object[] {this});
    }
    return msgBodyLen;
  }

   /**
    * This method serves as a common initialization code for most but not
    * all types of MS messages. Special cases are all sorts of administrative
    * messages that do not have a client registered to the MS or have internal
    * interest regarding transport or admin tasks.
    *
    * @param name address to be set as receiver of the message
    * @param msflag Type of the message
    * @param msiflag Additional flag for administrative tasks
    * @param msgtypes MS types of the client
    * @param bodylen Length of the message body. */
   protected void init(String name, int msflag, int msiflag, int msgtypes,
                      int bodylen) {
    // For e statistic
    statInitTS = SystemTime.currentTimeStamp();

    // Parametrs
    msiFlag.setByte( (byte)msiflag);
    msFlag.setByte( (byte)msflag);
    msgTypes.setByte( (byte)msgtypes);

    /* key - will be set again if this message has been added to the report list */
    msKey.setInt(0);

    // receiver name ("fully qualified destination")
    toName.setString(name);

    // overall message length
    msgLen.setInt(MS_HEADER_SIZ + bodylen);

  }

  /**
   *
   * @param name MS-destination
   * @param msflag MS-Flag (Request, Reply...)
   * @param bodylen length of the text-block to be send
   * @see #init(String, int, int, int, int)  */
  protected void initToName(String name, int msflag, int bodylen) {
    // Plain send by name, with no client message types.
    this.init(name, msflag, MS_SEND_NAME, MS_NO_TYPES, bodylen);
  }

  /**
   * Same as initToName, with the flag fixed to request.
   */
  protected void initRequest(String name, int bodylen) {
    this.init(name, MS_REQUEST, MS_SEND_NAME, MS_NO_TYPES, bodylen);
  }


  /**
   * Use this method to initialize an MS message(short header) as reply
   * You cannot be sure, which type of message (either long or short)
   * you have as received message you should use.
   *
   * @param ms message you want to reply  */
  protected void initReply(MSMessageObjectImpl ms) {
    // For e statistic
    statInitTS = SystemTime.currentTimeStamp();

    // For the reply, the reversed Name is needed
    toName.setString( ( (MSMessageHeader) ms).fromName.getString());
    fromName.setString( ( (MSMessageHeader) ms).toName.getString());

    // The key, subkey and internal flag are copied so the requester can match this reply to its
    // request.
    msKey.setInt( ( (MSMessageHeader) ms).msKey.getInt());
    msSubKey.setByte( ( (MSMessageHeader) ms).msSubKey.getByte());
    msiFlag.setByte( ( (MSMessageHeader) ms).msiFlag.getByte());
        msFlag.setByte(MS_REPLY);
        msgTypes.setByte( ( (MSMessageHeader) ms).msgTypes.getByte());
        // The reply uses the same header form (short or extended) as the request.
        isExtendedHeader = ( (MSMessageHeader) ms).isExtendedHeader;

  }

    /**
     * Maps the message to a logical cluster ID. The WebService tries to promote
     * the message to a node of the appropriate type.
     *
     * @param clusterID Cluster ID of the receiver. May either be a unique node ID or
     * a service description.
     * @param serviceID Service this message belongs to.
     * @param messageID Any type of message ID in order to allow a receiver dispatching.
     * @param length Length of the message in bytes.
     */
    protected void initMessageToClusterId ( int clusterID, int serviceID, int messageID,
                                    int length ) {

        // The receiver name is the prefix followed by the decimal cluster ID. Example: 1234 gives
        // "J2EE1234".
        String name = new String (MS_J2EE_PREFIX + clusterID);
        this.init(name, MS_ONE_WAY, MS_J2EE_SEND_TO_CLUSTERID, 0, 0);
        this.isExtendedHeader = true;
        this.serviceId.setInt(serviceID);
        this.messageType.setInt(messageID);
        this.clusterId.setInt(clusterID);
        this.totalLength.setInt(length);
        // Number of blocks at MS_J2EE_SIZ (31950) bytes each, always adding one. 0 bytes gives 1
        // block, and 31950 bytes gives 2 blocks. The result is cast to a byte.
        this.totalBlocks.setByte( (byte) ( (length / MS_J2EE_SIZ) + 1));
    }

    /**
     * Maps the message to a logical cluster ID. The WebService tries to promote
     * the message to a node of the appropriate type.
     *
     * @param clusterID Cluster ID of the receiver. May either be a unique node ID or
     * a service description.
     * @param serviceID Service this message belongs to.
     * @param messageID Any type of message ID in order to allow a receiver dispatching.
     * @param length Length of the message in bytes.
     */
    protected void initRequestToClusterId ( int clusterID, int serviceID, int messageID,
                                    int length ) {
        initMessageToClusterId(clusterID, serviceID, messageID, length);
        // Overrides the one-way flag set by initMessageToClusterId. It must come after that call.
        this.msFlag.setByte(MS_REQUEST);
    }
    /**
     * Maps the message to a group ID. This is either the disp_framework or all other nodes
     * of a special nodetype.
     *
     * @param serviceID Service this message belongs to.
     * @param groupID Group ID of the receivers.
     * @param nodeType Node type to send the message to.
     * @param messageID Message ID of the message.
     * @param length Length of the message in bytes.
     */
    protected void initMessageToGroup ( int serviceID, int groupID, byte nodeType,
                                int messageID, int length ) {
        // Broadcasts use a fixed receiver name. Routing uses groupId, nodeType and serviceId.
        String name = new String ("J2EE_BROADCAST");
        this.init(name, MS_ONE_WAY, MS_J2EE_SEND_BROADCAST, 0, 0);
        this.isExtendedHeader = true;
        this.groupId.setInt(groupID);
        this.nodeType.setByte(nodeType);
        this.serviceId.setInt(serviceID);
        this.messageType.setInt(messageID);
        this.totalLength.setInt(length);
        this.totalBlocks.setByte( (byte) ( (length / MS_J2EE_SIZ) + 1));
    }
    /**
     * Maps the message to a group ID. This is either the disp_framework or all other nodes
     * of a special nodetype.
     *
     * @param serviceID Service this message belongs to.
     * @param groupID Group ID of the receivers.
     * @param nodeType Node type to send the message to.
     * @param messageID Message ID of the message.
     * @param length Length of the message in bytes.
     */
    protected void initRequestToGroup ( int serviceID, int groupID, byte nodeType,
                        int messageID, int length ) {
        initMessageToGroup(serviceID, groupID, nodeType, messageID, length);
        // Must follow initMessageToGroup, which sets the one-way flag.
        this.msFlag.setByte(MS_REQUEST);        
    }

    /**
     * This method is used to initialize a message which has the source of another
     * message as destination (reply).
     *
     * @param ms Received message that was marked as request.
     * @param length Length of the reply message
     */
    protected void initReplyToClusterId ( MSMessageHeader ms, int length ) {
        // Unlike the other inits, this does not call init(). Names, key, flag and length fields
        // keep whatever values they already had.
        this.isExtendedHeader = true;
        this.msiFlag.setByte(MS_J2EE_SEND_TO_CLUSTERID);
        // The request's sender becomes this reply's receiver cluster.
        this.clusterId.setInt(ms.senderClusterId.getInt());
        this.serviceId.setInt(ms.serviceId.getInt());
        this.messageType.setInt(ms.messageType.getInt());
        // set receiver cluster ID from sender of request
        this.clusterId.setInt(ms.senderClusterId.getInt());
        this.totalLength.setInt(length);
        this.totalBlocks.setByte( (byte) ( (length / MS_J2EE_SIZ) + 1));

                // keep the advanced timestamp for the replies
                this.statReadTS = ms.statReadTS;
    }

    /**
     * Returns the error-code
     *
     */
    protected byte getErrorCode() {
        return msErrno.getByte();
    }

    /**
    * @return The calling error
    */
    protected String getErrorString() {
        return getErrorString(msErrno.getByte());
    }


    /**
     * Maps a protocol error byte to its constant name. Any value not listed, including 0, gives
     * "Unknown Error".
     */
    protected static String getErrorString( byte errno ) {
        String retStr = null;
        switch (errno) {
            case MSEINTERN:
                retStr = "MSEINTERN";
                break;
            case MSENOMSG:
                retStr = "MSENOMSG";
                break;
            case MSEINVAL:
                retStr = "MSEINVAL";
                break;
            case MSENOTFOUND:
                retStr = "MSENOTFOUND";
                break;
            case MSEWAKEUP:
                retStr = "MSEWAKEUP";
                break;
            case MSEWRONGNAME:
                retStr = "MSEWRONGNAME";
                break;
            case MSEWRONGTYPE:
                retStr = "MSEWRONGTYPE";
                break;
            case MSEPARTNERDIED:
                retStr = "MSEPARTNERDIED";
                break;
            case MSEPARTNERUNKNOWN:
                retStr = "MSEPARTNERUNKNOWN";
                break;
            case MSENOTUNIQUE:
                retStr = "MSENOTUNIQUE";
                break;
            case MSEMSGDESTROYED:
                retStr = "MSEMSGDESTROYED";
                break;
            case MSEWRONGVERSION:
                retStr = "MSEWRONGVERSION";
                break;
            case MSEREPLYTOOLARGE:
                retStr = "MSEREPLYTOOLARGE";
                break;
            case MSESHUTDOWN:
                retStr = "MSESHUTDOWN";
                break;
            case MSENOSLOTFREE:
                retStr = "MSENOSLOTFREE";
                break;
            case MSESOCKTOOLARGE:
                retStr = "MSESOCKTOOLARGE";
                break;
            case MSEADMIN:
                retStr = "MSEADMIN";
                break;
            case MSEREADINCOMPLETE:
                retStr = "MSEREADINCOMPLETE";
                break;
            case MSEWRITEINCOMPLETE:
                retStr = "MSEWRITEINCOMPLETE";
                break;
            case MSEACCESSDENIED:
                retStr = "MSEACCESSDENIED";
                break;
            case MSETYPESNOTALLOWED:
                retStr = "MSETYPESNOTALLOWED";
                break;
            case MSEHEADERINCOMPLETE:
                retStr = "MSEHEADERINCOMPLETE";
                break;
            case MSENOMEM:
                retStr = "MSENOMEM";
                break;
            case MSEVARBUF:
                retStr = "MSEVARBUF";
                break;
            case MSESOFTSHUTDOWN:
                retStr = "MSESOFTSHUTDOWN";
                break;
           case MSEDUPKEY:
                retStr = "MSEDUPKEY";
                break;
            case MSENILAYER:
                retStr = "MSENILAYER";
                break;
            case MSENIQUEUE:
                retStr = "MSENIQUEUE";
                break;
            default:
                retStr = new String("Unknown Error");
        }
        return retStr;
    }

    /*===========================================================*/
    /*  method to get a message id */
    /*===========================================================*/

    // Message ID counter of this server
    private static int messageId = 1;

    /**
     * Synchronized because the counter is static and shared by all connections. It wraps back to
     * 1, so keys range from 1 to Integer.MAX_VALUE - 1 and are never 0 or negative.
     */
    protected static synchronized int getKey() {
        int msId = ( messageId++);
        if (messageId >= Integer.MAX_VALUE) {
            messageId = 1;
        }
        return msId;
    }

  /*===========================================================================*/
  /*==MSMessageHeader=(toString)===============================================*/
  /*===========================================================================*/
  /**
   * Returns a readable description of the header fields.  */
  public String toString() {
    String mType = "?";
    try {
       // A flag outside 0..4 (for example a negative byte) throws on the array index and leaves
       // "?" in place.
       mType = MSMessageHeader.MS_FLAG_TEXT[msFlag.getByte()];
    }
    catch (Exception e) {
        // dont care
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

  /**
   * Only for DebugPurposes*/
  protected void out() {
    // Prints to standard output, not to the logger.
    System.out.println("##################################################");
    System.out.println("Message Type : " +
                       MSMessageHeader.MS_FLAG_TEXT[msFlag.getByte()]);
    System.out.println("Internal Type: " +
                       msiFlag.getByte());
    System.out.println("Client Type  : " +
                       msgTypes.getByte());
    System.out.println("Key          : " +
                       msKey.getInt());
    System.out.println("SubKey       : " +
                       msSubKey.getByte());
    System.out.println("From         : " +
                       fromName.getString());
    System.out.println("To           : " +
                       toName.getString());
    System.out.println("error code   : " +
                       msErrno.getByte());
    System.out.println("##################################################");
  }

}
