/*
 * Holds one stored message version: its version info, protocol name, optional transport headers
 * and transport body. An instance is built either from the current row of a JDBC result set or
 * from values passed in directly. The fields are set only in the constructors, and each getter
 * traces its call and returns the field as held.
 */
package com.sap.engine.messaging.impl.core.version;

import com.sap.engine.interfaces.messaging.api.version.MessageVersionInfo;
import com.sap.engine.interfaces.messaging.api.version.RawVersion;
import com.sap.engine.interfaces.messaging.spi.transport.Transport;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.interfaces.messaging.spi.transport.TransportHeaders;
import com.sap.engine.messaging.impl.core.store.SQLHelper;
import com.sap.engine.messaging.impl.core.store.access.StoreAccess;
import com.sap.engine.messaging.impl.util.Trace;

import java.sql.ResultSet;

/**
 * This class represents a stored version with its protocol, transport
 * headers and transport body.
 */
public class RawVersionImpl implements RawVersion {

  private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/version/RawVersionImpl.java#1 $";

  private static final Trace TRACE = new Trace(VERSION_ID);

  private MessageVersionInfo messageVersionInfo;

  private String messageProtocol;

  /**
   * Stays null when the TRAN_HEADER column yields no string, so callers of getTransportHeaders
   * must handle null.
   */
  private TransportHeaders transportHeaders;

  private TransportBody transportBody;

  /**
   * Creates an instance of this class from the current row of the result set.
   */
  public RawVersionImpl(MessageVersionInfo msgVersInfo, ResultSet rs)
    throws Exception {

    // Reads only the row the cursor is already on and never advances it, so the caller must
    // position the result set first.
    String SIGNATURE = "RawVersionImpl(MessageVersionInfo, ResultSet)";

    TRACE.entering(SIGNATURE, msgVersInfo, rs);

    messageVersionInfo = msgVersInfo;

    messageProtocol = rs.getString("MSG_PROTOCOL");

    String transHeadersStr = SQLHelper.getResultString(rs, "TRAN_HEADER");

    // Parsing is skipped for a null column value rather than passing null to the header factory.
    if (transHeadersStr != null) {
      // The header string is parsed as headers of the Transport.Internal transport.
      transportHeaders = TransportHeaders.createTransportHeadersFromString(
                              Transport.Internal, transHeadersStr);
    }

    transportBody = StoreAccess.readTransportBody(rs, false);

    TRACE.exiting(SIGNATURE);
  }

  public RawVersionImpl(MessageVersionInfo msgVersInfo, String protocol, TransportHeaders headers,
                        TransportBody body) {
    String SIGNATURE = "RawVersionImpl(MessageVersionInfo, String, TransportHeaders, TransportBody)";

    // Tracing here runs only when the level-200 check passes, whereas the result-set constructor
    // traces unconditionally.
    if(TRACE.beLogged(200)) {
      TRACE.entering(SIGNATURE, msgVersInfo, protocol, headers, body);
    }

    messageVersionInfo = msgVersInfo;

    messageProtocol = protocol;

    // The headers and body are stored by reference, so later changes the caller makes to those
    // objects show through this instance.
    transportHeaders = headers;

    transportBody = body;

    if(TRACE.beLogged(200)) {
      TRACE.exiting(SIGNATURE);
    }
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
   * Get the name of the protocol under which this version was delivered.
   */
  public String getMessageProtocol() {

    String SIGNATURE = "getMessageProtocol()";

    TRACE.entering(SIGNATURE);

    TRACE.exiting(SIGNATURE, messageProtocol);

    return messageProtocol;
  }

  /**
   * Get the transport body of this version
   *  
   */
  public TransportBody getTransportBody() {

    String SIGNATURE = "getTransportBody()";

    TRACE.entering(SIGNATURE);

    TRACE.exiting(SIGNATURE, transportBody);

    return transportBody;
  }

  /**
   * Get the transport headers, if any, of this version
   */
  public TransportHeaders getTransportHeaders() {

    String SIGNATURE = "getTransportHeaders()";

    TRACE.entering(SIGNATURE);

    // May be null for a version read from a row that had no transport headers.
    TRACE.exiting(SIGNATURE, transportHeaders);

    return transportHeaders;
  }
}
