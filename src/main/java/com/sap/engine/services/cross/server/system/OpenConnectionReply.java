/*
 * Parses the peer's reply to an open connection request. The constructor reads a 4-byte status
 * from the start of the reply. Zero means success, and the connection id is then read as a long
 * from offset 4. A nonzero status is mapped to a readable message instead. Callers get the outcome
 * from getResult, which returns the id or throws IOException carrying that message.
 */
package com.sap.engine.services.cross.server.system;

import com.sap.engine.interfaces.cross.io.Connection;
import com.sap.engine.interfaces.cross.io.IncomingMessage;
import com.sap.engine.lib.lang.Convert;

import java.io.IOException;

/*
 * Error codes:
 *  -1 - internal error
 *  -2 - host unknown
 *  -3 - service unknown
 *  -4 - connection refused
 *  -5 - connection timeout
 *  -6 - no more memory
 *  -7 - exceeded max connections
 *  -8 - the ICM is not running
 */

public class OpenConnectionReply extends IncomingMessage {
  /**
   * Status codes the peer may return; any other nonzero value is reported by its bare number.
   */
  public final static int INTERNAL_ERROR = -1;
  public final static int HOSTNAME_UNKNOWN = -2;
  public final static int SERVICENAME_UNKNOWN = -3;
  public final static int CONNECTION_REFUSED = -4;
  public final static int CONNECTION_TIMEOUT = -5;
  public final static int NO_MORE_MEMORY = -6;
  public final static int MAX_CONN_REACHED = -7;
  public final static int ICM_IS_DOWN = -8;
  /**
   * The id follows the 4-byte status, so it starts at byte 4.
   */
  private final static int CONNECTION_ID_OFFSET = 4;
  private int errorCode;
  private long connectionId;
  private String message;

  public OpenConnectionReply(Connection connection, byte[] reply){
    super(connection);
    // MESSAGE_TYPE_OFFSET is 0, so the status int covers bytes 0 to 3 of the reply.
    errorCode = Convert.byteArrToInt(reply, MessageConstants.MESSAGE_TYPE_OFFSET);
    if(errorCode != 0){
      switch(errorCode){
        case ICM_IS_DOWN:
          message = "the connection to the ICM is broken";
          break;
        case MAX_CONN_REACHED:
          message = "maximum number of open connections reached";
          break;
        case NO_MORE_MEMORY:
          message = "out of memory";
          break;
        case CONNECTION_TIMEOUT:
          message = "connection timeout";
          break;
        case CONNECTION_REFUSED:
          message = "connection refused";
          break;
        case SERVICENAME_UNKNOWN:
          message = "service name unknown";
          break;
        case HOSTNAME_UNKNOWN:
          message = "hostname cannot be resolved";
          break;
        case INTERNAL_ERROR:
          message = "internal error";
          break;
        // An unlisted code such as -9 gives the message "error code -9".
        default:
          message = "error code "+errorCode;
      }
    } else {
      // On error connectionId stays 0, so the id alone cannot tell success from failure.
      connectionId = Convert.byteArrToLong(reply, CONNECTION_ID_OFFSET);
    }
  }

  /**
   * Returns the id on success; otherwise throws IOException with the text chosen in the
   * constructor.
   */
  public long getResult() throws IOException {
    if(errorCode != 0){
      throw new IOException(message);
    }
    return connectionId;
  }

  /**
   * Processing and failure do nothing here; the reply's data is read through getResult and
   * getMessageString.
   */
  public void fail(Throwable t) {
  }
  public void processInternal() {
  }
  public String getProtocolString() {
    return "system";
  }
  public String getMessageString() {
    if(errorCode != 0){
      return "OPEN CONNECTION REPLY error code: " + message;
    }
    return "OPEN CONNECTION REPLY connection id: " + connectionId;
  }
}
