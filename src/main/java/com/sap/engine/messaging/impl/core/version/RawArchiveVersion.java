package com.sap.engine.messaging.impl.core.version;

import com.sap.engine.interfaces.messaging.api.version.MessageVersionInfo;
import com.sap.engine.interfaces.messaging.spi.transport.Transport;
import com.sap.engine.interfaces.messaging.spi.transport.TransportHeaders;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.core.store.access.StoreAccess;
import com.sap.engine.messaging.impl.util.Trace;

import java.sql.ResultSet;

/**
 * This class represents a version in archive.
 * 
 */
public class RawArchiveVersion {

  private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/version/RawArchiveVersion.java#1 $";

  private static final Trace TRACE = new Trace(VERSION_ID);

  private MessageVersionInfo messageVersionInfo;

  private String messageProtocol;

  private TransportHeaders transportHeaders;

  private byte[] messageBytes;

  private boolean compressed;

  private int bytesLength;

  private int uncompressedSize;

  /**
   * Creates an instance of this class from the current row of the result set.
   */
  public RawArchiveVersion(MessageVersionInfo msgVersInfo, ResultSet rs) throws Exception {

    // The constructor reads the current row only and never advances the result set, so the caller
    // must position it first.
    String SIGNATURE = "RawArchiveVersion(MessageVersionInfo, ResultSet)";

    TRACE.entering(SIGNATURE, msgVersInfo, rs);

    messageVersionInfo = msgVersInfo;

    messageProtocol = rs.getString("MSG_PROTOCOL");

    String transHeadersStr = SQLHelper.getResultString(rs, "TRAN_HEADER");

    // A null TRAN_HEADER column leaves transportHeaders null, so callers of getTransportHeaders()
    // must accept null.
    if (transHeadersStr != null) {
      transportHeaders = TransportHeaders.createTransportHeadersFromString(
                              Transport.Internal, transHeadersStr);
    }

    // Only the unencrypted bytes are kept; they exclude the transport headers, which are read from
    // their own column above.
    messageBytes = StoreAccess.getUnencryptedMsgBytes(rs);

    // Any value other than "Y" or "y", including null, counts as not compressed, because
    // equalsIgnoreCase returns false for null.
    compressed = "Y".equalsIgnoreCase(rs.getString("BYTES_COMPRESSED")) ? true : false;

    // UNCOMPRESSED_SIZE is read only for compressed rows, so uncompressedSize stays 0 otherwise,
    // as getUncompressedSize() documents.
    if (compressed) {
      uncompressedSize = rs.getInt("UNCOMPRESSED_SIZE");
    }

    // BYTES_LENGTH is the stored length, which is the compressed length when compressed is true,
    // so for such a row it can be smaller than uncompressedSize.
    bytesLength = rs.getInt("BYTES_LENGTH");

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Get the version information of this version
   */
  public MessageVersionInfo getMessageVersionInfo() {

    String SIGNATURE = "getMessageVersionInfo()";

    TRACE.entering(SIGNATURE);

    TRACE.exiting(SIGNATURE, messageVersionInfo);

    return messageVersionInfo;
  }

  /**
   * Get the protocol under which this version was delivered
   */
  public String getMessageProtocol() {

    String SIGNATURE = "getMessageProtocol()";

    TRACE.entering(SIGNATURE);

    TRACE.exiting(SIGNATURE, messageProtocol);

    return messageProtocol;
  }

  /**
   * Get the unencrypted raw bytes of this version. The bytes do not include
   * the transport headers.
   */
  public byte[] getMessageBytes() {

    String SIGNATURE = "getMessageBytes()";

    TRACE.entering(SIGNATURE);

    // Only the length is traced, not the content, and this line throws a NullPointerException if
    // messageBytes is null.
    TRACE.exiting(SIGNATURE, messageBytes.length);

    return messageBytes;
  }

  /**
   * Get the transport headers, if any, of this version
   */
  public TransportHeaders getTransportHeaders() {

    String SIGNATURE = "getTransportHeaders()";

    TRACE.entering(SIGNATURE);

    TRACE.exiting(SIGNATURE, transportHeaders);

    return transportHeaders;
  }

  /**
   * Indicates whether the stored bytes are compressed
   */
  public boolean isCompressed() {

    String SIGNATURE = "isCompressed()";

    TRACE.entering(SIGNATURE);

    TRACE.exiting(SIGNATURE, compressed);

    return compressed;
  }

  /**
   * Returns the number of raw bytes as they are stored in the database. 
   * If the bytes are compressed this method would return the number of
   * the compressed bytes. To obtain the number of the decompressed bytes
   * call the method <code>getUncompressedSize()</code>
   */
  public int getBytesLength() {

    String SIGNATURE = "getBytesLength()";

    TRACE.entering(SIGNATURE);

    TRACE.exiting(SIGNATURE, bytesLength);

    return bytesLength;
  }

  /**
   * Returns the uncompressed size of the bytes. It is only set if the bytes
   * are compressed (<code>isCompressed()</code> returns true), otherwise 0.
   * To obtain the number of the stored bytes call the method
   * <code>getBytesLength()</code> 
   */
  public int getUncompressedSize() {

    String SIGNATURE = "getUncompressedSize()";

    TRACE.entering(SIGNATURE);

    TRACE.exiting(SIGNATURE, uncompressedSize);

    return uncompressedSize;
  }
}
