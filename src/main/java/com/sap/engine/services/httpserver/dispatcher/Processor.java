/*
 * Dispatches HTTP traffic between client sockets and cluster server nodes, one pooled
 * ConnectionInfo per connection kept as the connection's private data. initialize prepares that
 * state and starts the asynchronous reader. parseRequest unwraps any extra-layer framing (ICM) and
 * either hands a body continuation to checkOldRequest or parses a new request. For a new request,
 * parseBodyCommand chooses a server through setServerId, splits off pipelined bytes, appends the
 * dispatcher trailer via addBytesToRequest and forwards the bytes. parseReply sends server replies
 * back to the client and acts on each piece's flag byte, while fail releases everything when a
 * client goes away. The application field is set by parseRequest and read later by nextRequest and
 * fail, so those depend on at least one parseRequest call.
 */
package com.sap.engine.services.httpserver.dispatcher;

import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.session.ApplicationConnection;
import com.sap.engine.frame.cluster.session.ClientConnection;
import com.sap.engine.frame.cluster.session.CommunicationSessionProcessor;
import com.sap.engine.frame.cluster.session.Connection;
import com.sap.engine.frame.cluster.session.ConnectionMonitor;
import com.sap.engine.frame.cluster.session.Data;
import com.sap.engine.frame.cluster.session.HttpClientConnection;
import com.sap.engine.lib.lang.ObjectPool;
import com.sap.engine.services.httpserver.ClusterMessageConnectionClosed;
import com.sap.engine.services.httpserver.CommunicationConstants;
import com.sap.engine.services.httpserver.dispatcher.icm.ExtraLayer;
import com.sap.engine.services.httpserver.dispatcher.loadbalance.HttpLoadbalance;
import com.sap.engine.services.httpserver.exceptions.HttpIOException;
import com.sap.engine.services.httpserver.exceptions.ParseException;
import com.sap.engine.services.httpserver.interfaces.client.RequestLine;
import com.sap.engine.services.httpserver.lib.Responses;
import com.sap.engine.services.httpserver.lib.protocol.HeaderValues;
import com.sap.engine.services.httpserver.lib.util.ByteArrayUtils;
import com.sap.engine.services.httpserver.lib.util.CharArrayUtils;
import com.sap.engine.services.httpserver.lib.util.HexPrinter;
import com.sap.engine.services.ssl.factory.SSLSocket;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.net.SocketException;
import java.security.cert.X509Certificate;
import java.util.Locale;
import java.util.Properties;

import javax.net.ssl.SSLSession;

public class Processor implements CommunicationSessionProcessor, Constants {

  private HttpProperties httpProperties = null;
  private HttpDispatcherFrame frame = null;
  private HttpLoadbalance loadbalance = null;
  /**
   * Pool of reusable ConnectionInfo objects: initialize takes one and resets it, and fail resets
   * it again before returning it, so no state from an earlier client leaks into the next
   * connection.
   */
  private ObjectPool connectionInfoPool = null;
  public HttpMonitoring httpMonitoring = null;
  /**
   * Ordered extra-layer handlers; packing, unpacking and error packing stop at the first layer
   * that claims the data, and an empty array means responses and errors go out unchanged.
   */
  private ExtraLayer[] layers = new ExtraLayer[0];
  /**
   * Last ApplicationConnection seen by parseRequest; nextRequest re-enters parseRequest with it,
   * and fail sends no cluster close message while it is still null.
   */
  private ApplicationConnection application = null;
  /**
   * When true, a client certificate delivered through the ICM is forwarded even though the client
   * socket is not an SSLSocket (see addBytesToRequest).
   */
  private boolean acceptClientCertNoSSL = false;

  private static final Location req_resp_location = Location.getLocation("com.sap.engine.services.httpserver.dispatcher.Processor");
  private static final Location icm_location = Location.getLocation("com.sap.engine.services.httpserver.dispatcher.icm");

  // distributed LB session
  private SessionLBTable sessionLBTable = new SessionLBTable();

  // Constants for the OS we are running on
  private static boolean isAIXOS = false;

  // -------- Static block for OS detection --------------------------------------------------------------
  static {
    // Reads the OS name and JVM vendor once per class load; the vendor is used only in the debug
    // trace.
    Properties propSys;

    String os_name = null;
    String vendor_str = null;

    propSys = System.getProperties();

    if (propSys != null) {
      os_name = propSys.getProperty("os.name");

      vendor_str = propSys.getProperty("java.vm.vendor");

      if (os_name != null) {
        // Upper-casing with Locale.US keeps the comparison independent of the default locale, so a
        // name like "aix 7" still matches the "AIX" prefix.
        isAIXOS = os_name.toUpperCase(Locale.US).startsWith("AIX");
      }

      if (req_resp_location.beDebug()) {
        req_resp_location.debugT("OS name is " + os_name + " and JVM vendor is " + vendor_str);
      }
    }
  }

  /**
   * The ConnectionInfo pool is created here, so initialize can draw from it as soon as the
   * processor is registered; loadbalance is not set here and must come from setLoadBalance before
   * any request is parsed.
   */
  public Processor(HttpProperties httpProperties, HttpDispatcherFrame frame, HttpMonitoring httpMonitoring, ExtraLayer[] layers) {
    this.httpProperties = httpProperties;
    this.frame = frame;
    connectionInfoPool = new ObjectPool(100, 5000, 200, ConnectionInfo.class);
    this.httpMonitoring = httpMonitoring;
    this.layers = layers;

    // Sets the session table timeout to -1 before the table is used by setServerId.
    sessionLBTable.setTimeout(-1L);
  }

  public SessionLBTable getSessionLBTable() {
    return sessionLBTable;
  }

  /**
   * A null argument leaves the current layers in place, so a caller can't wipe the layer list by
   * passing null.
   */
  public void setLayers(ExtraLayer[] layers) {
    if (layers != null) {
      this.layers = layers;
    }
  }

  public void setAcceptClientCertNoSSL(boolean acceptClientCertNoSSL) {
    this.acceptClientCertNoSSL = acceptClientCertNoSSL;
  }

  /**
   * Must be called before the first request: parseRequest, setServerId and answerDebugRequest call
   * loadbalance directly.
   */
  public void setLoadBalance(HttpLoadbalance loadbalance) {
    this.loadbalance = loadbalance;
  }

  /**
   * Prepares a freshly accepted socket: takes and resets a pooled ConnectionInfo, records the
   * client address bytes and the local port (both later copied into the request trailer), links
   * ConnectionInfo and connection both ways, registers the connection and starts reading. A
   * TcpNoDelay failure is only logged, so the connection still serves requests.
   */
  public void initialize(Connection cc, ConnectionMonitor monitor) {
    ConnectionInfo ci = (ConnectionInfo) connectionInfoPool.getObject();
    ci.reset();
    ci.setInetaddress(monitor.getSocket().getInetAddress().getAddress());
    ci.setPort(monitor.getSocket().getLocalPort());
    cc.setPrivateData(ci);
    ci.setConnection(cc);
    // Destination -1 marks "no server chosen yet": setServerId assigns the single server only
    // while it is -1, and fail sends no cluster message while it is -1.
    cc.setDestinationId(-1);

    /* a connection is a new client connection */
    frame.registerConnection(cc);
    httpMonitoring.onConnectionOpen(ci);
    // Keep-alive starts true, but parseRequest clears it at the start of every call and only the
    // waiting paths set it back.
    ci.setKeepAlive(true);

    // Starts asynchronous request reader
    cc.startClientRequestReader();

    try {

      // setting socket properties for the TcpNoDelay
      monitor.getSocket().setTcpNoDelay(httpProperties.getTcpNoDelay());
    } catch (SocketException e) {
      // On AIX the failure is logged as a warning, elsewhere as an error; in both cases
      // initialization carries on.
      if (isAIXOS) {
        logWarning("Setting socket properties on AIX OS failed.", e);
      } else {
        logError("Setting socket properties failed.", e);
      }
    }

    if (isDebugRequestResponseLocation()) {
      logDebug(cc.getConnectionId(), "New socket accepted from client ip and port " + monitor.getSocket().getInetAddress() + ":" + monitor.getSocket().getPort());
    }
  }

  /**
   * Runs for every batch of bytes read from the client. Order matters: continuation bodies are
   * checked before layer unpacking when there is no layer and after it when there is one, so
   * framing bytes are never taken as body data; then layer errors and client certificate messages
   * are handled, the header end is located, size limits and debug redirects are checked, and only
   * then does parseBodyCommand forward the request.
   */
  public void parseRequest(Connection cc, ApplicationConnection application, ClientConnection client) {
    this.application = application;

    ConnectionInfo ci = (ConnectionInfo) cc.getPrivateData();
    try {
      // The timer started here is stopped and logged in parseReply when the reply completes or
      // fails.
      if (httpProperties.getHttpTraceTime()) {
        ci.startResponseTimer();
      }

      // reset of keep-alive to write errors - will be set in real processing
      ci.setKeepAlive(false);
      ci.setConnection(cc);
      httpMonitoring.onRequestBeginCheck(ci);

      // With no servers and none suspended the client gets the no-server error (customized page or
      // 503); keep-alive is set first so a layered connection stays usable.
      if (frame.noServersInCluster() && !loadbalance.hasSuspendedServer()) {
        ci.setKeepAlive(true);
        sendErrorNoServer(cc, client);
        return;
      }

      Data clientData = cc.getRequestData();
      // Trace levels 1 and 3 log the raw buffered bytes (text or hex); levels 2 and 4 log only the
      // headers further down, once the header length is known.
      if (1 == httpProperties.getHttpTraceInt()) {
        req_resp_location.infoT("CLIENT: " + cc.getConnectionId() + (ci.isInternalRequest() ? ", NEXT PIPELINED REQUEST: \r\n{" : ", REQUEST: \r\n{") + (clientData != null ? getString(clientData.getBytes(), clientData.getOffset(), clientData.getLength(), false) : "") + "}");
      } else if (3 == httpProperties.getHttpTraceInt()) {
        req_resp_location.infoT("CLIENT: " + cc.getConnectionId() + (ci.isInternalRequest() ? ", NEXT PIPELINED REQUEST: \r\n{" : ", REQUEST: \r\n{") + (clientData != null ? getString(clientData.getBytes(), clientData.getOffset(), clientData.getLength(), true) : "") + "}");
      }

      // Without a layer, bytes of a body still in progress go straight to checkOldRequest; if it
      // consumed them, any pipelined remainder it saved is processed by nextRequest.
      if (ci.getExtraLayerCode() == -1 && checkOldRequest(cc, ci)) {

        req_resp_location.debugT("checkOldRequest [" + cc.getConnectionId() + "].");
        nextRequest(cc, client);

        return;
      }

      // true means the layer message is not complete yet and more data is awaited
      if (unpackExtraLayer(cc)) {
        trace(ci.getExtraLayerCode(), ci, "Waiting for more data.\r\nThe length of the block of data is longer than the received bytes.", false);
        ci.setKeepAlive(true);
        return;
      }

      // For layered connections the same continuation check runs only after unpackExtraLayer has
      // located the frame payload through the ConnectionInfo offset and length.
      if (ci.getExtraLayerCode() != -1 && checkOldRequest(cc, ci)) {

        req_resp_location.debugT("checkOldRequest for ICM request [" + cc.getConnectionId() + "].");
        nextRequest(cc, client);

        return;
      }

      // A layer that found bad framing leaves an error message in ConnectionInfo; it is written
      // back as is and the connection is closed.
      if (ci.getErrorMessage() != null) {
        trace(ci.getExtraLayerCode(), ci, "Sending error in the layer message.\r\nIncorrect headers of the request layer.", true);
        client.send(cc, ci.getErrorMessage(), 0, ci.getErrorMessage().length);

        closeConnection(cc);

        req_resp_location.debugT("ICM error returned [" + new String(ci.getErrorMessage()) + "] [" + cc.getConnectionId() + "].");

        return;
      }

      // An offset other than -1 means a layer unpacked a frame whose payload sits at [offset,
      // offset + length) of the request buffer. A layer may consume the frame as a client
      // certificate message; bytes after the frame are kept and parsed again as an internal
      // request. Example: 150 buffered bytes with a frame at offset 10 and length 90 gives len
      // 100, so 50 bytes are re-queued.
      if (ci.getOffset() != -1) {
        for (int i = 0; i < layers.length; i++) {
          if (layers[i].retrieveClientCert(cc, ci)) {
            // Here, as throughout this class, Data offset plus length is used as the count of
            // valid bytes from the start of the backing array.
            int reqLen = cc.getRequestData().getOffset() + cc.getRequestData().getLength();
            int len = (ci.getOffset() + ci.getLength());

            if (reqLen > len) {
              byte[] nextData = new byte[reqLen - len];
              System.arraycopy(cc.getRequestData().getBytes(), len, nextData, 0, nextData.length);
              cc.dataProcessed();
              cc.getRequestData().addBytes(nextData);
            } else {
              cc.dataProcessed();
            }

            // ci.clear() runs before the recursive call so the leftover bytes are parsed with
            // fresh per-request state.
            ci.clear();

            if (reqLen > len) {
              ci.setInternalRequest(true);
              parseRequest(cc, application, client);
            }
            req_resp_location.debugT("retrieveClientCert for ICM request [" + cc.getConnectionId() + "].");

            return;
          }
        }
      }

      // Leading CR/LF bytes are dropped first, otherwise a blank line before the request line
      // could be taken for the end of the headers.
      skipLeadingRNs(cc);
      int headLength = Utils.defineHeadLength(cc);
      byte[] tempBytes = cc.getRequestData().getBytes();

      // For a layered request the header and body are parsed from a copy of the frame payload
      // only, so indexes in tempBytes start at the HTTP data rather than at the framing.
      if (ci.getOffset() != -1) {
        byte[] tmp = new byte[ci.getLength()];
        System.arraycopy(cc.getRequestData().getBytes(), ci.getOffset(), tmp, 0, tmp.length);

        tempBytes = tmp;
      }

      // No header terminator yet. If the buffer already reaches the configured maximum header
      // length (a negative maximum disables the check) a 413 is sent; otherwise the method just
      // waits for more bytes.
      if (headLength == -1) {
        trace(ci.getExtraLayerCode(), ci, "Waiting for end of HTTP headers.\r\nTwo new lines not found.", false);

        //check if maximum allowed header length is specified and exceeded
        if ((httpProperties.getMaxHeadersLength() >= 0) && (cc.getRequestData().getOffset() + cc.getRequestData().getLength() >= httpProperties.getMaxHeadersLength())) {
          if (HttpDispatcherFrame.getHttpProperties().getUseServerHeader()) {
            sendError(cc, client, 413, Constants.errorHeaders413, ("The request entity must be less than " + httpProperties.getMaxHeadersLength() + " bytes.").getBytes());
          } else {
            sendError(cc, client, 413, Constants.errorHeaders413NoServerHeader, ("The request entity must be less than " + httpProperties.getMaxHeadersLength() + " bytes.").getBytes());
          }
        }

        ci.setKeepAlive(true);

        req_resp_location.debugT("RNRN not found [" + cc.getConnectionId() + "].");

        return;
      }

      // A buffer of exactly four bytes that still yields a header length is treated as a bare
      // empty line pair; it is discarded and the connection waits for a real request.
      if (cc.getRequestData().getOffset() + cc.getRequestData().getLength() == 4) {
        cc.dataProcessed();
        ci.setKeepAlive(true);

        req_resp_location.debugT("Empty request (RNRN only) [" + cc.getConnectionId() + "]. Skip it.");

        return;
      }

      //check if maximum allowed header length is specified and exceeded
      if (httpProperties.getMaxHeadersLength() >= 0 && headLength >= httpProperties.getMaxHeadersLength()) {
        if (HttpDispatcherFrame.getHttpProperties().getUseServerHeader()) {
          sendError(cc, client, 413, Constants.errorHeaders413, ("The request entity must be less than " + httpProperties.getMaxHeadersLength() + " bytes.").getBytes());
        } else {
          sendError(cc, client, 413, Constants.errorHeaders413NoServerHeader, ("The request entity must be less than " + httpProperties.getMaxHeadersLength() + " bytes.").getBytes());
        }

        logError("Request Header too large. It is " + headLength + " instead of " + httpProperties.getMaxHeadersLength());
        return;
      }

      if (2 == httpProperties.getHttpTraceInt()) {
        req_resp_location.infoT("CLIENT: " + cc.getConnectionId() + (ci.isInternalRequest() ? ", NEXT PIPELINED REQUEST: \r\n{" : ", REQUEST: \r\n{") + getString(tempBytes, 0, headLength, false) + "}");
      } else if (4 == httpProperties.getHttpTraceInt()) {
        req_resp_location.infoT("CLIENT: " + cc.getConnectionId() + (ci.isInternalRequest() ? ", NEXT PIPELINED REQUEST: \r\n{" : ", REQUEST: \r\n{") + getString(tempBytes, 0, headLength, true) + "}");
      }

      // answerDebugRequest scans tempBytes, which is the whole buffer or the frame copy; when it
      // returns true the redirect has already been sent, so nothing more is done.
      if (ci.getOffset() == -1) {

        if (answerDebugRequest(tempBytes, 0, tempBytes.length, cc, client)) {

          return;
        }

        req_resp_location.debugT("answerDebugRequest [" + cc.getConnectionId() + "].");
      } else {

        if (answerDebugRequest(tempBytes, 0, tempBytes.length, cc, client)) {

          return;
        }

        req_resp_location.debugT("answerDebugRequest for ICM request [" + cc.getConnectionId() + "].");
      }

      // The offset is reset to -1 after forwarding so the next read is treated as unframed until a
      // layer sets it again.
      ci.startRequest();
      parseBodyCommand(cc, application, client, tempBytes, headLength);
      ci.setOffset(-1);
    } catch (OutOfMemoryError e) {
      throw e;
    } catch (ThreadDeath e) {
      throw e;
    } catch (Throwable e) {
      try {
        // The log text itself is built inside its own try, because building it from a damaged
        // buffer could throw; the fallback logs the original error without the bytes.
        logError("Error in parsing client request. The part of request is:\r\n" + (cc.getRequestData() != null ? getString(cc.getRequestData().getBytes(), cc.getRequestData().getOffset(), cc.getRequestData().getLength(), false) : ""), e);
      } catch (OutOfMemoryError ex) {
        throw ex;
      } catch (ThreadDeath ex) {
        throw ex;
      } catch (Throwable ex) {
        logError("Reading client request failed.", e);
      }

      closeConnection(cc);
    }
  }

  /**
   * Drains every reply piece queued on the connection and acts on its flag byte: 16 is a long data
   * request reply, 1 a complete reply, 2 a failed reply, and anything else a partial reply to pass
   * through. The client must be an HttpClientConnection because of the cast below.
   */
  public void parseReply(Connection cc, ApplicationConnection appConnection, ClientConnection client) {
    try {
      // data to send to client - this could be reply for request or data for
      // long data transfer request
      Data serverData = null;
      byte flag = 0;
      HttpClientConnection httpClient = (HttpClientConnection) client;
      httpClient.setApplicationConnection(appConnection);
      // The callback size for long data transfer is taken from the servlet properties on every
      // call, so a property change applies to the next reply.
      httpClient.setCallbackSize(httpProperties.getServletsLongDataTransferCallbackSize());

      while ((serverData = cc.getReplyData()) != null) {
        ConnectionInfo ci = (ConnectionInfo) cc.getPrivateData();

        if (1 == httpProperties.getHttpTraceInt()) {
          req_resp_location.infoT("CLIENT: " + cc.getConnectionId() + ", REPLY: \r\n{" + (serverData != null ? getString(serverData.getBytes(), serverData.getOffset(), serverData.getLength(), false) : "") + "}");
        } else if (2 == httpProperties.getHttpTraceInt()) {
          if (!ci.isHeaderPassed()) {
            int headerLength = Utils.getHeadLength(serverData.getBytes(), serverData.getOffset(), serverData.getLength());
            if (headerLength >= 0) {
              ci.setHeaderPassed(true);
            }

            req_resp_location.infoT("CLIENT: " + cc.getConnectionId() + ", REPLY: \r\n{" + (serverData != null ? getString(serverData.getBytes(), serverData.getOffset(), headerLength, false) : "") + "}");
          }
        } else if (3 == httpProperties.getHttpTraceInt()) {
          req_resp_location.infoT("CLIENT: " + cc.getConnectionId() + ", REPLY: \r\n{" + (serverData != null ? getString(serverData.getBytes(), serverData.getOffset(), serverData.getLength(), true) : "") + "}");
        } else if (4 == httpProperties.getHttpTraceInt()) {
          if (!ci.isHeaderPassed()) {
            int headerLength = Utils.getHeadLength(serverData.getBytes(), serverData.getOffset(), serverData.getLength());
            if (headerLength >= 0) {
              ci.setHeaderPassed(true);
            }

            req_resp_location.infoT("CLIENT: " + cc.getConnectionId() + ", REPLY: \r\n{" + (serverData != null ? getString(serverData.getBytes(), serverData.getOffset(), headerLength, true) : "") + "}");
          }
        }

        int RNRNIndex = -1;

        // When any trace level is on, the body size is tracked: the first piece with CRLFCRLF
        // marks headers as sent and counts the bytes after it. Example: a 200-character piece with
        // the terminator at index 96 records 200 - 100 = 100 body bytes; later pieces add their
        // full length.
        if (!isHttpTraceDisabled()) {
          if (!ci.isResponseHeadersSent()) {
            if ((serverData != null) && (serverData.getBytes() != null) && (serverData.getOffset() > -1) && (serverData.getLength() > -1)) {
              String firstResponsePart = new String(serverData.getBytes(), serverData.getOffset(), serverData.getLength());
              RNRNIndex = firstResponsePart.indexOf("\r\n\r\n");

              if (RNRNIndex > -1) {
                ci.setResponseHeadersSent(true);
                ci.setResponseBodyLength(firstResponsePart.length() - (RNRNIndex + 4));
              }
            }
          } else {
            if (serverData != null && serverData.getLength() > 0) {
              ci.setResponseBodyLength(ci.getResponseBodyLength() + serverData.getLength());
            }
          }
        } // if( !isHttpTraceDisabled() )

        flag = serverData.getFlag();

        if (!isHttpTraceDisabled()) {
          int currentDataLength = -1;
          if (serverData != null) {
            currentDataLength = serverData.getLength();
          }

          if (req_resp_location.beDebug()) {
            if (RNRNIndex > -1) {
              // Adding 4 turns the terminator index into the header length including CRLFCRLF, as
              // shown in the debug line.
              RNRNIndex += 4;

              req_resp_location.debugT("parseReply flag: [" + flag + "]. [" + cc.getConnectionId() + "]. Total response body length transferred (including this piece): [" + ci.getResponseBodyLength() + "], current piece is [" + currentDataLength + "].This include header with length [" + RNRNIndex + "].");
            } else {
              req_resp_location.debugT("parseReply flag: [" + flag + "]. [" + cc.getConnectionId() + "]. Total response body length transferred (including this piece): [" + ci.getResponseBodyLength() + "], current piece is [" + currentDataLength + "]");
            }
          }
        } else {
          if (req_resp_location.beDebug()) {
            req_resp_location.debugT("parseReply flag: [" + flag + "]. [" + cc.getConnectionId() + "].");
          }
        }

        // A long data request reply only restarts client reading while a request body is still
        // being received and its chunked body is not finished.
        if ((flag & (byte) 16) == 16) {
          // long data request reply
          if (!ci.isChunkedFinished() && ci.isDoingRequest()) {

            // Layered connections first process any pipelined request saved in ConnectionInfo
            // before reading resumes.
            if (ci.getExtraLayerCode() != -1) {

              nextRequest(cc, client);
            }

            // all data is sent - reading of client can continue
            synchronized (ci.ldtRequestSynchObject) {
              if (req_resp_location.beDebug()) {
                req_resp_location.debugT("Processor.parseReply startClientRequestReader. [" + cc.getConnectionId() + "].");
              }

              cc.startClientRequestReader();
            }
          }
        } else if ((flag & 1) == 1) {
          // reply complete
          httpMonitoring.onResponseBeginCheck(ci);

          byte[] packedResponse = null;
          packedResponse = packExtraLayer(ci, serverData.getBytes(), serverData.getOffset(), serverData.getLength(), true);

          if (ci.getExtraLayerCode() == -1) {
            if (serverData.getLength() > 0) {
              client.send(cc, serverData.getBytes(), serverData.getOffset(), serverData.getLength());
            }

            if (httpProperties.getHttpTraceTime()) {
              req_resp_location.debugT("CLIENT: " + cc.getConnectionId() + ", RESPONSE TIME: " + ci.stopResponseTimer());
            }

            ci.endResponse(false);
            ci.setClosed();

            // Input the client already sent is skipped before closing; closeConnection is in
            // finally so the socket is closed even when skipping fails.
            try {
              int available = ((ConnectionMonitor) cc).getInputStream().available();
              if (available > 0) {
                ((ConnectionMonitor) cc).getInputStream().skip(available);
              }
            } catch (IOException e) {
              req_resp_location.debugT("Error in skipping client input stream when closing the socket. " + e);
            } finally {
              closeConnection(cc);
            }

            httpMonitoring.onResponseEndCheck(ci);

            return;
          }

          httpMonitoring.onResponseEndCheck(ci);

          if (httpProperties.getHttpTraceTime()) {
            req_resp_location.infoT("CLIENT: " + cc.getConnectionId() + ", RESPONSE TIME: " + ci.stopResponseTimer());
          }

          ci.endResponse(true);

          if (packedResponse != null) {
            client.send(cc, packedResponse, 0, packedResponse.length);
          }
        } else if ((flag & 2) == 2) {
          // reply failed
          httpMonitoring.onResponseBeginCheck(ci);
          byte[] packedResponse = packExtraLayer(ci, serverData.getBytes(), serverData.getOffset(), serverData.getLength(), true);

          if (packedResponse == null) {
            client.send(cc, serverData.getBytes(), serverData.getOffset(), serverData.getLength());
          } else {
            client.send(cc, packedResponse, 0, packedResponse.length);
          }

          httpMonitoring.onResponseEndCheck(ci);

          if (httpProperties.getHttpTraceTime()) {
            req_resp_location.infoT("CLIENT: " + cc.getConnectionId() + ", RESPONSE TIME: " + ci.stopResponseTimer());
          }

          ci.endResponse(true);

          if (ci.getExtraLayerCode() == -1) {
            ci.setKeepAlive(true);
          }

          nextRequest(cc, client);
        } else {
          // not all data is sent to client
          httpMonitoring.onResponseBeginCheck(ci);

          if (serverData.getLength() > 0) {
            byte[] packedResponse = packExtraLayer(ci, serverData.getBytes(), serverData.getOffset(), serverData.getLength(), false);
            if (packedResponse == null) {
              client.send(cc, serverData.getBytes(), serverData.getOffset(), serverData.getLength());
            } else {
              client.send(cc, packedResponse, 0, packedResponse.length);
            }
          }
        }

        // A partial or long data piece that is neither complete nor failed asks the server for the
        // next piece; a failed request is only logged and the loop goes on with whatever is still
        // queued.
        if (serverData.isLongData() && (flag & 1) != 1 && (flag & 2) != 2) {
          try {
            appConnection.longDataRequest(cc);
          } catch (ClusterException ce) {
            logError("Connection [" + cc.getConnectionId() + "] could not send long data request to the server [" + cc.getDestinationId() + "]", ce);
          }
        }
      }
    } catch (OutOfMemoryError e) {
      throw e;
    } catch (ThreadDeath e) {
      throw e;
    } catch (Throwable e) {
      logError("Cannot process the reply. Client cannot receive error notification.", e);
    }
  }

  /**
   * Cleans up a disconnected client: deregisters the connection, updates monitoring, notifies the
   * assigned server when a request may still be in progress there, closes the socket and returns
   * ConnectionInfo to the pool. closeConnection must run before the private data is cleared, since
   * it reads ConnectionInfo to decide whether to linger.
   */
  public void fail(Connection cc, ConnectionMonitor cm) {
    try {
      ConnectionInfo ci = (ConnectionInfo) cc.getPrivateData();
      frame.connectionClosed(cc); // removes from servers connections vectors
      httpMonitoring.onConnectionClose(ci);

      if (req_resp_location.beDebug()) {
        req_resp_location.debugT("[" + cc.getConnectionId() + "] Closing connection in method fail.");
      }

      if (ci != null) {

        // send close message to cluster
        if (application != null && cc.getDestinationId() != -1 && !ci.getClosed() && !ci.isClear() && frame.serversVector.contains(cc.getDestinationId())) {
          if (cc.getRequestData() != null && cc.getRequestData().getBytes() != null) {
            // Buffered request bytes are discarded before the server is told the connection is
            // gone.
            cc.dataProcessed();

            try {
              MessageContext msgContext = frame.getMessageContext();
              ClusterMessageConnectionClosed cmcc = new ClusterMessageConnectionClosed(cc.getConnectionId());
              // Message type 333 is sent with the payload built by ClusterMessageConnectionClosed
              // for this connection id; a send failure is logged and cleanup continues.
              msgContext.send(cc.getDestinationId(), 333, cmcc.getMessage(), cmcc.getOffset(), cmcc.getLength());

              if (req_resp_location.beDebug()) {
                req_resp_location.debugT("[" + cmcc.getConnectionID() + "] Cluster message \"CONNECTION CLOSED\" sent to sever id " + cc.getDestinationId() + " .");
              }
            } catch (ClusterException e) {
              logError("[" + cc.getConnectionId() + "]Failure in session communication between current dispatcher and server with ID " + cc.getDestinationId() + " and connection id [" + cc.getConnectionId() + "]. Sending notification message for disconnected client failed.", e);
            }
          }
        }
      }

      closeConnection(cc);

      cc.setPrivateData(null);

      // Keep-alive is cleared and the object reset before returning it, so the pool only holds
      // clean objects.
      if (ci != null) {
        ci.setKeepAlive(false);
        ci.reset();

        connectionInfoPool.returnInPool(ci);
      }
    } catch (OutOfMemoryError e) {
      throw e;
    } catch (ThreadDeath e) {
      throw e;
    } catch (Throwable e) {
      logError("Error in resource clean up for a disconnected client", e);
    }
  }

  /**
   * Memory warnings are ignored.
   *
   * @param cc
   * @param application
   * @param client
   * @param forced - if the clean up is forced
   * @return always false
   */
  public boolean memoryWarning(Connection cc, ApplicationConnection application, ClientConnection client, boolean forced) {
    return false;
  }

  /**
   * Handles pipelined requests. Tries to get next request from ConnectionInfo.
   *
   * @param cc
   * @param client
   * @throws java.io.IOException
   */
  private void nextRequest(Connection cc, ClientConnection client) throws IOException {
    // The pending bytes are read and cleared under the ConnectionInfo lock, so a saved pipelined
    // request is taken exactly once even if two paths reach here.
    ConnectionInfo ci = (ConnectionInfo) cc.getPrivateData();
    byte[] nextRequest = null;

    // look for next request
    synchronized (ci) {
      nextRequest = ci.getNextRequest();
      ci.setNextRequest(null);
    }

    if (nextRequest == null) {
      return;
    }

    // process pipelined request
    try {
      // The saved bytes become the new request buffer content; a failure to append is reported as
      // HttpIOException "http_0005".
      cc.getRequestData().addBytes(nextRequest);
    } catch (Exception e) {
      // Data corruption
      throw new HttpIOException("http_0005", e);
    }

    // The internal flag only changes trace wording ("NEXT PIPELINED REQUEST") and marks the
    // recursive parse.
    ci.setInternalRequest(true);
    parseRequest(cc, application, client);
  }

  /**
   * Reads and writes data from/to request.
   *
   * @param cc
   * @param ci
   * @return true if old request exists
   * @throws java.io.IOException
   * @throws com.sap.engine.services.httpserver.exceptions.ParseException
   */
  private boolean checkOldRequest(Connection cc, ConnectionInfo ci) throws IOException, ParseException {
    // Returns true when the bytes belong to a body already in progress, which is either chunked
    // (total put length <= 0) or counted by Content-Length. It forwards those bytes to the server
    // with a body-part trailer, splits off any following pipelined request and stops client
    // reading when the server queue asks for it. Returns false so parseRequest treats the bytes as
    // a new request.
    if (ci.joinRequest()) {
      // chunk encoding or continue put request
      if (ci.getTotalPutLength() <= 0) {
        // chunked encoding, which means totalput <= 0
        // check if chunk of 0 size exists
        boolean chunkEndFound = true;
        // Framed data searches only inside the frame payload; data past the frame end is kept as
        // the next request.
        boolean skipExtraLayer = (ci.getOffset() != -1);

        try {
          if (skipExtraLayer) {
            chunkEndFound = Utils.searchEndOfChunk(cc.getRequestData().getBytes(), ci.getOffset(), ci.getOffset() + ci.getLength(), ci);

            // The chunk end was not found in this frame but more bytes follow it, so the frame end
            // becomes the start of the next request.
            if (!chunkEndFound && cc.getRequestData().getLength() > ci.getOffset() + ci.getLength()) {
              ci.setNextRequestOffset(ci.getOffset() + ci.getLength());
            }
          } else {
            // Unframed bytes that would run past the known ICM frame size switch to the framed
            // sending path below.
            if (ci.getICMFrameSize() > 0 && ci.getBytesReadFromICMFrame() + cc.getRequestData().getLength() > ci.getICMFrameSize()) {
              if (icm_location.beDebug()) {
                icm_location.debugT("This request will be split in two requests. The byte read from the ICM frame plus bytes contained in this request" +
                                    "are more than the ICMFrameSize. " +
                                    "BytesReadFromICMFrame[" + ci.getBytesReadFromICMFrame() + "] current request data length[" + cc.getRequestData().getLength() + "ICMFrameSize[" + ci.getICMFrameSize() + "].");
              }
              skipExtraLayer = true;
            }

            chunkEndFound = Utils.searchEndOfChunk(cc.getRequestData().getBytes(), 0, cc.getRequestData().getOffset() + cc.getRequestData().getLength(), ci);
          }
        } catch (ParseException e) {
          logError("Cannot parse chunked request body.", e);
        }

        // Chunks are forwarded while the body is not being skipped and the limit is off (negative)
        // or not yet reached. Example: maximum 1000 with 800 chunk bytes read forwards; at 1000
        // the next branch drops the bytes instead.
        if (!ci.skipRequestBody() && (httpProperties.getMaxContentLength() < 0 || ci.getChunkedRequestBodyRead() < httpProperties.getMaxContentLength())) {
          try {
            byte[] req = null;
            byte[] nextRequest = null;

            // With a next request offset, the buffer is cut in two: the part for this request
            // stays in the connection buffer and the rest is held in nextRequest.
            if (ci.getNextRequestOffset() > -1) {
              int nextRequestLength = cc.getRequestData().getOffset() + cc.getRequestData().getLength() - ci.getNextRequestOffset();

              nextRequest = new byte[nextRequestLength];
              if (skipExtraLayer) {
                req = new byte[ci.getNextRequestOffset() - ci.getOffset()];
                System.arraycopy(cc.getRequestData().getBytes(), ci.getOffset(), req, 0, req.length);

                System.arraycopy(cc.getRequestData().getBytes(), ci.getOffset() + req.length, nextRequest, 0, nextRequestLength);
              } else {
                req = new byte[ci.getNextRequestOffset()];
                System.arraycopy(cc.getRequestData().getBytes(), 0, req, 0, req.length);

                System.arraycopy(cc.getRequestData().getBytes(), req.length, nextRequest, 0, nextRequestLength);
              }

              cc.dataProcessed();
              try {
                cc.getRequestData().addBytes(req);
              } catch (Exception e) {
                throw new IOException(e.toString());
              }
            } else if (skipExtraLayer) {
              req = new byte[cc.getRequestData().getOffset() + cc.getRequestData().getLength() - ci.getOffset()];
              System.arraycopy(cc.getRequestData().getBytes(), ci.getOffset(), req, 0, req.length);

              cc.dataProcessed();

              try {
                cc.getRequestData().addBytes(req);
              } catch (Exception e) {
                throw new IOException(e.toString());
              }
            }

            // The trailer goes after the split so it follows only this request's bytes.
            addBytesToRequest(cc, CommunicationConstants.REQUEST_TYPE_BODY_PART_, Constants.bnull, true);

            // A stream status of 2 from sendInQueue stops the client reader; parseReply restarts
            // it when the server sends a long data request reply.
            synchronized (ci.ldtRequestSynchObject) {
              int streamStatus = -1;

              // On the framed path the whole rebuilt buffer is sent explicitly and the frame
              // offsets are cleared, because the buffer no longer matches the earlier frame.
              if (skipExtraLayer) {
                streamStatus = application.sendInQueue(cc, cc.getRequestData().getBytes(), 0, cc.getRequestData().getLength() + cc.getRequestData().getOffset(), httpProperties.getServerReadRequestBodyChunkTimeoutMillis());

                cc.dataProcessed();

                ci.setOffset(-1);
                ci.setLength(-1);

                ci.setNextRequestOffset(-1);
              } else {
                streamStatus = application.sendInQueue(cc, httpProperties.getServerReadRequestBodyChunkTimeoutMillis());
              }

              if (streamStatus == 2) {

                req_resp_location.debugT("Processor.checkOldRequest stopClientRequestReader " + cc.getConnectionId());

                cc.stopClientRequestReader();
              }
            }

            // check for pipelined next request
            ci.setNextRequest(nextRequest);
          } catch (ClusterException e) {
            logError("Failure in session communication between current dispatcher and server with ID " + cc.getDestinationId() + ". Cannot send request body to the server. The body part is: " + (cc.getRequestData() != null ? getString(cc.getRequestData().getBytes(), 0, cc.getRequestData().getOffset() + cc.getRequestData().getLength(), false) : ""), e);
          }
        } else if (!ci.skipRequestBody() && httpProperties.getMaxContentLength() >= 0) {
          cc.dataProcessed();
          logError("Chunked body is longer than the maximum allowed value " + httpProperties.getMaxContentLength() + ". The rest of the body is ignored.");
        } else if (!chunkEndFound && ci.skipRequestBody()) {
          ci.setKeepAlive(true);
          cc.dataProcessed();
        }

        // Zero chunk found: anything after the next request offset replaces the saved next
        // request, the request is closed for monitoring and the buffer emptied.
        if (chunkEndFound) {
          // if chunk zero was found
          byte[] req = null;

          if (ci.getNextRequestOffset() > -1 && (cc.getRequestData().getOffset() + cc.getRequestData().getLength() - ci.getNextRequestOffset()) > 0) {
            req = new byte[cc.getRequestData().getOffset() + cc.getRequestData().getLength() - ci.getNextRequestOffset()];

            System.arraycopy(cc.getRequestData().getBytes(), ci.getNextRequestOffset(), req, 0, req.length);
          }

          // flag that zero chunk was found
          ci.setChunkedFinished(true);

          httpMonitoring.onRequestEndCheck(ci);
          ci.endRequest();

          cc.dataProcessed();
          // check for pipelined next request
          ci.setNextRequest(req);
        }

        req_resp_location.debugT("checkOldRequest chunked request. chunkEndFound: [" + chunkEndFound + "]. [" + cc.getConnectionId() + "].");

        return true;
      } // end chunked request

      // regular put request
      boolean skippingRequestBody = ci.skipRequestBody();
      long currentPutLength = ci.getCurrentPutLength();

      if (ci.getExtraLayerCode() == -1) {
        ci.setCurrentPutLength(currentPutLength + cc.getRequestData().getOffset() + cc.getRequestData().getLength());
      } else {
        // This is because during the parsing of the request we keep the length of the data
        ci.setCurrentPutLength(currentPutLength + ci.getLength());
      }

      // Setting the pack size to 0 stops the reader asking for more body bytes once the declared
      // length is reached.
      if (ci.getTotalPutLength() <= ci.getCurrentPutLength()) {
        // the end of the put request
        // so the connection reader thread does not read for data anymore
        cc.setPackSize(0);
        httpMonitoring.onRequestEndCheck(ci);
        ci.endRequest();
      } else {
        // Unframed reads are sized to what remains. Example: total 10000, current 9000 and a
        // 4096-byte read buffer give a pack size of 1000; with 8000 remaining the pack size is
        // 4096.
        if (ci.getTotalPutLength() - ci.getCurrentPutLength() < httpProperties.getReadBufferSize()) {
          if (ci.getExtraLayerCode() == -1) {
            // in this block ci.getTotalPutLength()-ci.getCurrentPutLength()
            // is less than the read buffer size
            cc.setPackSize((int) (ci.getTotalPutLength() - ci.getCurrentPutLength()));
          }
        } else {
          if (ci.getExtraLayerCode() < 0) {
            cc.setPackSize(httpProperties.getReadBufferSize());
          }
        }
      }

      req_resp_location.debugT("checkOldRequest remain: [" + (ci.getTotalPutLength() - ci.getCurrentPutLength()) + "]. [" + cc.getConnectionId() + "].");

      byte[] nextRequest = null;

      // For a frame, anything past the frame end is the next request and the buffer keeps only
      // bytes up to the frame end.
      if (ci.getOffset() != -1) {
        if (ci.getOffset() + ci.getLength() < cc.getRequestData().getOffset() + cc.getRequestData().getLength()) {
          byte[] req = new byte[ci.getOffset() + ci.getLength()];

          System.arraycopy(cc.getRequestData().getBytes(), 0, req, 0, req.length);

          nextRequest = new byte[cc.getRequestData().getOffset() + cc.getRequestData().getLength() - req.length];
          System.arraycopy(cc.getRequestData().getBytes(), req.length, nextRequest, 0, nextRequest.length);
          cc.dataProcessed();

          try {
            cc.getRequestData().addBytes(req);
          } catch (Exception e) {
            throw new IOException(e.toString());
          }
        }
      } else if (ci.getTotalPutLength() < ci.getCurrentPutLength()) {
        long nextRequestLength = ci.getCurrentPutLength() - ci.getTotalPutLength();
        ci.setCurrentPutLength(ci.getTotalPutLength());

        byte[] req = new byte[cc.getRequestData().getOffset() + cc.getRequestData().getLength() - (int) nextRequestLength];
        System.arraycopy(cc.getRequestData().getBytes(), 0, req, 0, req.length);
        nextRequest = new byte[(int) nextRequestLength];
        System.arraycopy(cc.getRequestData().getBytes(), req.length, nextRequest, 0, (int) nextRequestLength);
        cc.dataProcessed();

        try {
          cc.getRequestData().addBytes(req);
        } catch (Exception e) {
          throw new IOException(e.toString());
        }
      }

      ci.setNextRequest(nextRequest); // check for pipelined next request

      addBytesToRequest(cc, CommunicationConstants.REQUEST_TYPE_BODY_PART_, Constants.bnull, true);

      trace(ci.getExtraLayerCode(), ci, "Next part of the PUT data received.\r\nSending data to servers.", false);

      // When the body is skipped nothing is sent and only keep-alive is set; otherwise a framed
      // body sends a copy of the frame payload and an unframed one sends the buffer.
      if (!skippingRequestBody) {
        if (ci.getOffset() != -1) {
          byte[] putBytes = new byte[ci.getLength()];

          System.arraycopy(cc.getRequestData().getBytes(), ci.getOffset(), putBytes, 0, putBytes.length);

          try {

            synchronized (ci.ldtRequestSynchObject) {
              int streamStatus = application.sendInQueue(cc, putBytes, 0, putBytes.length, httpProperties.getServerReadRequestBodyChunkTimeoutMillis());

              if (streamStatus == 2) {

                req_resp_location.debugT("Processor.checkOldRequest stopClientRequestReader " + cc.getConnectionId());

                cc.stopClientRequestReader();
              }
            }
          } catch (ClusterException e) {
            logError("Failure in session communication between current dispatcher and server with ID " + cc.getDestinationId() + ". Cannot send request body to the server. The body part is: " + new String(putBytes), e);
          }
        } else {
          try {

            synchronized (ci.ldtRequestSynchObject) {
              int streamStatus = application.sendInQueue(cc, httpProperties.getServerReadRequestBodyChunkTimeoutMillis());
              if (streamStatus == 2) {

                req_resp_location.debugT("Processor.checkOldRequest stopClientRequestReader " + cc.getConnectionId());

                cc.stopClientRequestReader();
              }
            }
          } catch (ClusterException e) {
            logError("Failure in session communication between current dispatcher and server with ID " + cc.getDestinationId() + ". Cannot send request body to the server. The body part is: " + (cc.getRequestData() != null ? getString(cc.getRequestData().getBytes(), 0, cc.getRequestData().getOffset() + cc.getRequestData().getLength(), false) : ""), e);
          }
        }
      } else {
        ci.setKeepAlive(true);
      }

      // The buffer is cleared and the frame offset reset, since everything in it has been
      // forwarded or saved as the next request.
      cc.dataProcessed();
      ci.setOffset(-1);

      return true;
    } // join request

    return false;
  }

  /**
   * Forwards a new request whose headers are complete. It picks a server first, enforces the
   * content-length limit, decides whether the body is complete, counted or chunked, splits off
   * trailing pipelined bytes, appends the new-request trailer and sends the bytes in the form that
   * matches framed, pipelined or plain data.
   */
  private void parseBodyCommand(Connection cc, ApplicationConnection application, ClientConnection client, byte[] tempBytes, int headLength) throws IOException, ParseException {
    if (req_resp_location.beDebug()) {
      if (tempBytes == null) {
        req_resp_location.debugT("parseBodyCommand [" + cc.getConnectionId() + "], tempBytes=" + tempBytes);
      } else {
        req_resp_location.debugT("parseBodyCommand [" + cc.getConnectionId() + "], tempBytes=" + new String(tempBytes));
      }
    }

    ConnectionInfo ci = (ConnectionInfo) cc.getPrivateData();

    // When no server can be chosen setServerId has already sent the no-server error, so nothing is
    // forwarded.
    if (!setServerId(cc, client, ci, tempBytes)) {

      return;
    }

    int tempBytesLength = tempBytes.length;

    // For unframed data tempBytes may be the backing array, so the byte count comes from the Data
    // offset and length instead of the array size.
    if (ci.getOffset() == -1) {
      // length must be from whole request
      tempBytesLength = cc.getRequestData().getOffset() + cc.getRequestData().getLength();
    }

    long length = Utils.getContentLengthLong(tempBytes, headLength);

    // A declared length above a non-negative maximum gets a 413 and the request is not forwarded.
    if (length > 0 && httpProperties.getMaxContentLength() >= 0 && length > httpProperties.getMaxContentLength()) {
      if (length > 0 && HttpDispatcherFrame.getHttpProperties().getUseServerHeader()) {
        sendError(cc, client, 413, Constants.errorHeaders413, ("Content length must be less than " + httpProperties.getMaxContentLength() + " bytes.").getBytes());
      } else {
        sendError(cc, client, 413, Constants.errorHeaders413NoServerHeader, ("Content length must be less than " + httpProperties.getMaxContentLength() + " bytes.").getBytes());
      }

      return;
    }

    boolean isChunked = false;

    // new PUT request - data length is in HTTP headers
    if (tempBytesLength < headLength + length) {
      trace(ci.getExtraLayerCode(), ci, "Waiting for the end of HTTP POST Data.\r\nRecieved POST data is shorter then the length found in the HTTP headers.", false);
      ci.setTotalPutLength(length);
      ci.setCurrentPutLength(tempBytesLength - headLength);
      ci.setDoingBody(true);

      if (ci.getTotalPutLength() - ci.getCurrentPutLength() > httpProperties.getReadBufferSize()) {
        if (ci.getExtraLayerCode() < 0) {
          cc.setPackSize(httpProperties.getReadBufferSize());
        }
      } else {
        if (ci.getExtraLayerCode() == -1) {
          // in this block ci.getTotalPutLength()-ci.getCurrentPutLength()
          // is not greater than the read buffer size
          cc.setPackSize((int) (ci.getTotalPutLength() - ci.getCurrentPutLength()));
        }
      }

      req_resp_location.debugT("Processor.parseBodyCommand stopClientRequestReader " + cc.getConnectionId());

      cc.stopClientRequestReader();

      req_resp_location.debugT("parseBodyCommand body is not full. Remain [" + (ci.getTotalPutLength() - ci.getCurrentPutLength()) + "] bytes. [" + cc.getConnectionId() + "].");
    } else {
      // Chunked only when Transfer-Encoding equals the chunked value byte for byte; the zero chunk
      // is searched for starting right after the headers.
      byte[] transferEncoding = Utils.getTransferEncoding(tempBytes, headLength);

      if (transferEncoding != null && ByteArrayUtils.equalsBytes(transferEncoding, HeaderValues.chunked_)) {
        isChunked = true;

        // checks for terminating chunk
        boolean isAll = true;

        try {
          if (icm_location.beDebug()) {
            icm_location.debugT("Add headLenngth to bytes read from ICM frame. [" + headLength + "].");
          }

          // The header length is counted as read from the ICM frame, which checkOldRequest
          // compares with the frame size.
          ci.addBytesReadFromICMFrame(headLength);

          // the search starts after the headers
          isAll = Utils.searchEndOfChunk(tempBytes, headLength, tempBytesLength, ci);
        } catch (ParseException e) {
          logError("Cannot parse a chunked request body.", e);
        }

        // A parse error leaves isAll true, so the request is closed as complete.
        if (isAll) {// whole chunked encoding
          httpMonitoring.onRequestEndCheck(ci);
          ci.endRequest();

          // flag that zero chunk was found
          ci.setChunkedFinished(true);

          req_resp_location.debugT("parseBodyCommand entire chunked request is read [" + cc.getConnectionId() + "].");
        } else {
          ci.setDoingBody(true);

          req_resp_location.debugT("Processor.parseBodyCommand stopClientRequestReader " + cc.getConnectionId());

          cc.stopClientRequestReader();
          // Wait for further calls

          req_resp_location.debugT("parseBodyCommand chunked request. Body is not full [" + cc.getConnectionId() + "].");
        }
      } else {
        req_resp_location.debugT("parseBodyCommand entire request is read [" + cc.getConnectionId() + "].");
        httpMonitoring.onRequestEndCheck(ci);
        ci.endRequest();
      }
    }

    byte[] nextRequest = null;

    // split requests for layers and keep alive
    if (ci.getOffset() != -1) {
      if (ci.getOffset() + ci.getLength() < cc.getRequestData().getOffset() + cc.getRequestData().getLength()) {
        byte[] req = new byte[ci.getOffset() + ci.getLength()];

        System.arraycopy(cc.getRequestData().getBytes(), 0, req, 0, req.length);

        nextRequest = new byte[cc.getRequestData().getOffset() + cc.getRequestData().getLength() - req.length];
        System.arraycopy(cc.getRequestData().getBytes(), req.length, nextRequest, 0, nextRequest.length);
        cc.dataProcessed();

        try {
          cc.getRequestData().addBytes(req);
        } catch (Exception e) {
          throw new IOException(e.toString());
        }
      }
    } else if (length <= 0) {
      // no content length
      if (!isChunked) {
        // Without Content-Length and without chunking, any bytes after the headers are kept as the
        // next request and the buffer keeps only the headers.
        if (tempBytesLength > headLength) {
          // Corrupted request?
          byte[] req = new byte[headLength];

          System.arraycopy(cc.getRequestData().getBytes(), 0, req, 0, req.length);

          nextRequest = new byte[tempBytesLength - headLength];
          System.arraycopy(cc.getRequestData().getBytes(), req.length, nextRequest, 0, nextRequest.length);
          cc.dataProcessed(); // remove corrupted or pipelined request

          try {
            cc.getRequestData().addBytes(req); // keep only processed request
          } catch (Exception e) {
            throw new IOException(e.toString());
          }
        } // Request body exists
      } // Not chunked
    } // Request body expected
    else if (tempBytesLength > headLength + length) {
      // If the pipelined feature is used, then a read operation can contain more request then one in the buffer
      // data after the end of the request, Pipeline requests
      byte[] req = new byte[headLength + (int) length];

      System.arraycopy(cc.getRequestData().getBytes(), 0, req, 0, req.length);

      nextRequest = new byte[tempBytesLength - headLength - (int) length];
      System.arraycopy(cc.getRequestData().getBytes(), req.length, nextRequest, 0, nextRequest.length);
      cc.dataProcessed();

      try {
        cc.getRequestData().addBytes(req);
      } catch (Exception e) {
        throw new IOException(e.toString());
      }
    }

    ci.setNextRequest(nextRequest); // check for pipelined next request

    // The trailer for a new request carries the client address bytes recorded in initialize.
    addBytesToRequest(cc, CommunicationConstants.REQUEST_TYPE_NEW_REQUEST_, ci.getInetaddress(), false);

    // A chunked body already at the limit gets a 413 after the trailer is added; the buffer is
    // discarded and nothing is forwarded.
    if (isChunked && httpProperties.getMaxContentLength() >= 0 && ci.getChunkedRequestBodyRead() >= httpProperties.getMaxContentLength()) {
      // chunked body is longer than the maximum allowed value
      if (isChunked && httpProperties.getMaxContentLength() >= 0) {
        if (HttpDispatcherFrame.getHttpProperties().getUseServerHeader()) {
          sendError(cc, client, 413, Constants.errorHeaders413, ("Content length must be less than " + httpProperties.getMaxContentLength() + " bytes.").getBytes());
        } else {
          sendError(cc, client, 413, Constants.errorHeaders413NoServerHeader, ("Content length must be less than " + httpProperties.getMaxContentLength() + " bytes.").getBytes());
        }

        cc.dataProcessed();
        ci.setOffset(-1);

        return;
      }
    } else if (ci.getOffset() != -1) {
      trace(ci.getExtraLayerCode(), ci, "Sending request to server.", false);

      byte[] newbyte = new byte[ci.getLength()];
      System.arraycopy(cc.getRequestData().getBytes(), ci.getOffset(), newbyte, 0, newbyte.length);
      cc.dataProcessed();
      ci.setOffset(-1);

      try {
        application.send(cc, newbyte, 0, newbyte.length);
      } catch (ClusterException e) {
        logError("Failure in session communication between current dispatcher and server with ID " + cc.getDestinationId() + ". Cannot send request to the server. The request is: " + new String(newbyte), e);
      }
    } else if (ci.getNextRequest() != null) {
      // HTTP pipelined request support
      byte[] toSend = new byte[cc.getRequestData().getOffset() + cc.getRequestData().getLength()];
      System.arraycopy(cc.getRequestData().getBytes(), 0, toSend, 0, toSend.length);
      cc.dataProcessed();
      ci.setOffset(-1);

      try {
        application.send(cc, toSend, 0, toSend.length);
      } catch (ClusterException e) {
        logError("Failure in session communication between current dispatcher and server with ID " + cc.getDestinationId() + ". Cannot send request to the server. The request is: " + new String(toSend), e);
      }
    } else {
      try {
        application.send(cc);
      } catch (ClusterException e) {
        logError("Failure in session communication between current dispatcher and server with ID " + cc.getDestinationId() + ". Cannot send request to the server. The request is: " + (cc.getRequestData() != null ? getString(cc.getRequestData().getBytes(), 0, cc.getRequestData().getOffset() + cc.getRequestData().getLength(), false) : ""), e);
      }

      cc.dataProcessed();
      ci.setOffset(-1);
    }
  }

  /**
   * Chooses the destination server and returns false after sending the no-server error when none
   * is found. Delayed registration with an empty load balancing table gives -1; a single server
   * with no suspended server is used directly; otherwise a session cookie, heterogeneous load
   * balancing or the least busy server decides. A connection that already has a destination in a
   * single-server cluster keeps it.
   */
  private boolean setServerId(Connection cc, ClientConnection client, ConnectionInfo ci, byte[] request) {
    // has suspended server in system
    boolean hasSuspended = loadbalance.hasSuspendedServer();

    if (httpProperties.isDelayedServerNodeRegistration() && frame.getWebDispLoadbalanceServersCount() == 0) {
      if (req_resp_location.beDebug()) {
        req_resp_location.debugT("setServerId: No servers in the LB table. [" + cc.getConnectionId() + "].");
      }

      cc.setDestinationId(-1);
    } else {
      if (cc.getDestinationId() == -1 && frame.serversVector.size() == 1 && !hasSuspended) {
        int[] servArray = frame.serversVector.toArray();
        // The snapshot of the server list may be empty, in which case the destination stays -1 and
        // the error path below runs.
        if (servArray.length == 0) {
          cc.setDestinationId(-1);
        } else {
          cc.setDestinationId(frame.serversVector.toArray()[0]);
        }

        if (req_resp_location.beDebug()) {
          req_resp_location.debugT("setServerId [" + cc.getDestinationId() + "]. [" + cc.getConnectionId() + "].");
        }

        frame.registerConnection(cc);
      } else if (frame.serversVector.size() != 1 || hasSuspended) {
        int newId = -1;
        int oldId = -1;

        // Heterogeneous load balancing reads the server from the request itself; a parse failure
        // falls back to the least busy server.
        if (httpProperties.isHeterogeneousLoadBalancing()) {
          try {
            newId = loadbalance.getServerIdFromRequest(request);
          } catch (ParseException e) {
            logError("Error in parsing the HTTP request for load balancing. The request is:\r\n<" + (cc.getRequestData() != null ? getString(cc.getRequestData().getBytes(), 0, cc.getRequestData().getLength(), false) : "") + ">.", e);
            newId = loadbalance.getLeastBusyServerId();
          }
        } else if (ci.getOffset() != -1) {
          newId = getServerIdFromSessionCookie(cc.getRequestData().getBytes(), ci.getOffset(), ci.getLength());
        } else {
          newId = getServerIdFromSessionCookie(cc.getRequestData().getBytes(), 0, cc.getRequestData().getOffset() + cc.getRequestData().getLength());
        }

        // A server id from the session cookie is mapped through the frame; if no mapping exists
        // the load balancer picks a server and the mapping is stored. Example: the cookie names
        // server 7, nothing is mapped, the balancer picks 12, so 7 maps to 12 for later requests.
        if (newId != -1) {
          // has a session id
          if (!httpProperties.isHeterogeneousLoadBalancing()) {
            oldId = newId;
            newId = frame.getMappedServer(newId);

            if (newId != -1) {
              trace(ci.getExtraLayerCode(), ci, "HTTP session cookies detected.\r\nWill proceed the request on the same server where the session is established.", false);
            } else {
              try {
                newId = loadbalance.getServerId(request);
              } catch (ParseException e) {
                logError("Error in parsing the HTTP request for load balancing. The request is:\r\n<" + (cc.getRequestData() != null ? getString(cc.getRequestData().getBytes(), 0, cc.getRequestData().getLength(), false) : "") + ">.", e);
                newId = loadbalance.getLeastBusyServerId();
              }

              frame.putMappedServer(oldId, newId);
            }
          }

          cc.setDestinationId(newId);
        } else if (httpProperties.isHeterogeneousLoadBalancing()) {
          // distributed LB
          try {
            // With a positive session table timeout the cookie hash picks a cached server; the
            // cache is used only for a positive id whose server is started, otherwise a new server
            // is chosen and registered under that hash.
            if (httpProperties.getSessionTableTimeout() > 0) {
              byte[] cookie = Utils.getSessionCookie(request, request.length);
              if (isDebugRequestResponseLocation()) {
                String cookieLog = null;
                if (cookie != null) {
                  cookieLog = new String(cookie);
                }
                logDebug("HTTP LB [" + cc.getConnectionId() + "]: Session cookie is [" + cookieLog + "]");
              }

              if (cookie == null) {
                cc.setDestinationId(loadbalance.getServerId(request));
              } else {
                int cookieHash = ByteArrayUtils.hashCode(cookie, 0, cookie.length);
                if (isDebugRequestResponseLocation()) {
                  logDebug("HTTP LB [" + cc.getConnectionId() + "]: Session cookie hash is [" + cookieHash + "]");
                }

                int serverId = sessionLBTable.getServerID(cookieHash);
                if (isDebugRequestResponseLocation()) {
                  logDebug("HTTP LB [" + cc.getConnectionId() + "]: Server id is [" + serverId + "]");
                }

                if (serverId > 0 && frame.isServerStarted(serverId)) {
                  if (isDebugRequestResponseLocation()) {
                    logDebug("HTTP LB [" + cc.getConnectionId() + "]: Found cached destinationId [" + serverId + "]");
                  }

                  cc.setDestinationId(serverId);
                } else {
                  serverId = loadbalance.getServerId(request);

                  if (isDebugRequestResponseLocation()) {
                    logDebug("HTTP LB [" + cc.getConnectionId() + "]: Not found cached destinationId. New one is [" + serverId + "]");
                  }

                  sessionLBTable.registerSession(cookieHash, serverId);
                  cc.setDestinationId(serverId);
                }
              }
            } else {
              // old behaviour
              cc.setDestinationId(loadbalance.getServerId(request));
            }
          } catch (ParseException e) {
            logError("Error in parsing the HTTP request for load balancing. The request is:\r\n<" + (cc.getRequestData() != null ? getString(cc.getRequestData().getBytes(), 0, cc.getRequestData().getLength(), false) : "") + ">.", e);
            newId = loadbalance.getLeastBusyServerId();
          }
        } else {
          // just in case HTTP client doesn't support cookies and HeterogeneousLoadBalancing is switched off
          logDebug("HTTP LB [" + cc.getConnectionId() + "]: HeterogeneousLoadBalancing is switched off");

          cc.setDestinationId(loadbalance.getLeastBusyServerId());
        }

        // The connection is registered after its destination is set, so the frame records it under
        // the chosen server.
        frame.registerConnection(cc);
      }
    }

    if (req_resp_location.beDebug()) {
      req_resp_location.debugT("setServerId [" + cc.getDestinationId() + "]. [" + cc.getConnectionId() + "].");
    }

    if (cc.getDestinationId() == -1) {
      sendErrorNoServer(cc, client);

      return false;
    }

    return true;
  }

  /**
   * Returns server id that processes previous requests from this HTTP client.
   * Returns -1 if no such server id.
   *
   * @param request
   * @param off
   * @param length
   * @return server id
   */
  private int getServerIdFromSessionCookie(byte[] request, int off, int length) {
    // Whether URL session tracking is present decides the flag passed to the cookie search, which
    // scans bytes up to off + length and also receives this dispatcher's id bytes.
    boolean isUrlSessionTracking = Utils.getUrlSessionTracking(request, off + length);
    return Utils.getCookieId(request, off + length, !isUrlSessionTracking, frame.getId().getBytes());
  }

  /**
   * Error response message.
   *
   * @param cc
   * @param clientConnection
   * @param code
   * @param headers
   * @param error
   */
  private void sendError(Connection cc, ClientConnection clientConnection, int code, byte[] headers, byte[] error) {
    // Builds the HTML error body, prefixes the given status headers and lets the first claiming
    // layer wrap the result. Layered connections get the error and keep reading; other connections
    // are closed after the send. Header-only trace levels log just the headers.
    String errorString = (error == null) ? null : new String(error);
    byte[] errorBody = Responses.getErrorResponseHtmlAllowed(HttpDispatcherFrame.getVersion(), code, "", errorString, null, (String) null, null);
    error = new byte[errorBody.length + headers.length];
    System.arraycopy(headers, 0, error, 0, headers.length);
    System.arraycopy(errorBody, 0, error, headers.length, errorBody.length);

    byte[] newError = packExtraLayerError(cc, error);

    ConnectionInfo ci = (ConnectionInfo) cc.getPrivateData();
    if (1 == httpProperties.getHttpTraceInt()) {
      req_resp_location.infoT("CLIENT: " + cc.getConnectionId() + ", REPLY: \r\n{" + getString(newError, 0, newError.length, false) + "}");
    } else if (2 == httpProperties.getHttpTraceInt()) {
      req_resp_location.infoT("CLIENT: " + cc.getConnectionId() + ", REPLY: \r\n{" + getString(headers, 0, headers.length, false) + "}");
    } else if (3 == httpProperties.getHttpTraceInt()) {
      req_resp_location.infoT("CLIENT: " + cc.getConnectionId() + ", REPLY: \r\n{" + getString(newError, 0, newError.length, true) + "}");
    } else if (4 == httpProperties.getHttpTraceInt()) {
      req_resp_location.infoT("CLIENT: " + cc.getConnectionId() + ", REPLY: \r\n{" + getString(headers, 0, headers.length, true) + "}");
    }

    // request came through an extra layer
    if (ci.getExtraLayerCode() != -1) {
      // The layer trace receives the same startup notice text whatever the status code.
      trace(ci.getExtraLayerCode(), ci, "SAP NetWeaver AS Java is starting... <br><br>If this state does not change within a few minutes,<br>please contact your system administrator.<br>Check the recommendations in SAP Notes: 943498, 764417<br><br>Message: Dispatcher running but no server connected!<br><br>", true);
      clientConnection.send(cc, newError, 0, newError.length);

      req_resp_location.debugT("Processor.sendError startClientRequestReader. [" + cc.getConnectionId() + "].");
      cc.startClientRequestReader();

      return;
    }

    clientConnection.send(cc, newError, 0, newError.length);
    closeConnection(cc);
  }

  /**
   * Sends a configured file as the error body after the given headers; any failure, including a
   * missing file, is logged and replaced by the standard 503 built with the same headers.
   */
  private void sendCustomizedError(Connection cc, ClientConnection clientConnection, byte[] headers) {
    String filePath = HttpDispatcherFrame.getHttpProperties().getServiceUnavailableResponse();
    RandomAccessFile radomAccessFile = null;

    try {
      radomAccessFile = new RandomAccessFile(new File(filePath), "r");
      radomAccessFile.seek(0);

      int fileLength = (int) radomAccessFile.length();
      byte[] fileContent = new byte[fileLength + headers.length];

      System.arraycopy(headers, 0, fileContent, 0, headers.length);

      int offset = headers.length;
      int readed = 0;
      // Reads until the array is full or the file ends. Example: 60 header bytes and a 1000-byte
      // file give a 1060-byte array, filled from offset 60 onward, possibly over several reads.
      while ((readed != -1) && (offset < fileLength + headers.length)) {
        readed = radomAccessFile.read(fileContent, offset, fileLength - offset + headers.length);
        offset += readed;
      }

      byte[] newError = packExtraLayerError(cc, fileContent);

      ConnectionInfo ci = (ConnectionInfo) cc.getPrivateData();
      // request came through an extra layer
      if (ci.getExtraLayerCode() != -1) {
        trace(ci.getExtraLayerCode(), ci, "SAP NetWeaver AS Java is starting... <br><br>If this state does not change within a few minutes,<br>please contact your system administrator.<br>Check the recommendations in SAP Notes: 943498, 764417<br><br>Message: Dispatcher running but no server connected!<br><br>", true);
        clientConnection.send(cc, newError, 0, newError.length);

        if (req_resp_location.beDebug()) {
          req_resp_location.debugT("Processor.sendCustomizedError startClientRequestReader. [" + cc.getConnectionId() + "].");
        }
        cc.startClientRequestReader();
        return;
      }
      clientConnection.send(cc, newError, 0, newError.length);
      closeConnection(cc);

    } catch (Exception ioe) {
      logError("Cannot send customized error page " + filePath, ioe);
      sendError(cc, clientConnection, 503, headers, Constants.errorMessageNoServer);
    } finally {
      try {
        radomAccessFile.close();
      } catch (Exception e) {
        HttpDispatcherFrame.logWarning("Cannot close file " + filePath + ".", e);
      }
    }
  }

  /**
   * No servers.
   *
   * @param cc
   * @param client
   */
  private void sendErrorNoServer(Connection cc, ClientConnection client) {
    if (req_resp_location.beDebug()) {
      req_resp_location.debugT("sendErrorNoServer [" + cc.getConnectionId() + "].");
    }

    // A configured customized page takes priority over the built-in 503; in both cases the header
    // set with or without the Server header follows the property.
    if (HttpDispatcherFrame.getHttpProperties().getServiceUnavailableResponse() != null) {
      if (HttpDispatcherFrame.getHttpProperties().getUseServerHeader()) {
        sendCustomizedError(cc, client, Constants.errorHeaders503);
      } else {
        sendCustomizedError(cc, client, Constants.errorHeaders503NoServerHeader);
      }
    } else {
      if (HttpDispatcherFrame.getHttpProperties().getUseServerHeader()) {
        sendError(cc, client, 503, Constants.errorHeaders503, Constants.errorMessageNoServer);
      } else {
        sendError(cc, client, 503, Constants.errorHeaders503NoServerHeader, Constants.errorMessageNoServer);
      }
    }
  }

  /**
   * Adds type and flag of request.
   *
   * @param c
   * @param requestType
   * @param data
   * @param put
   * @throws IOException
   */
  public void addBytesToRequest(Connection c, byte[] requestType, byte[] data, boolean put) throws IOException {
    // Appends the dispatcher trailer after the request bytes in this order: request type, data,
    // local port, a security block, the ICM byte and the response time with its 2-byte length.
    // Each piece also extends the frame length when one is set, so framed sends include it. data
    // must hold at least four bytes because the original-request copies below read data[0] to
    // data[3].
    ConnectionInfo ci = (ConnectionInfo) c.getPrivateData();

    try {
      c.getRequestData().addBytes(requestType);
      c.getRequestData().addBytes(data);
      c.getRequestData().addBytes(ci.getPort());
    } catch (Exception e) {
      // Data corruption
      throw new HttpIOException("http_0006", e);
    }

    if (ci.getLength() > -1) {
      ci.setLength(ci.getLength() + requestType.length + data.length + ci.getPort().length);
    }

    // A certificate from the ICM is forwarded when client certificates without SSL are allowed or
    // the socket is an SSLSocket.
    if (ci.getCertFromICM() != null && (acceptClientCertNoSSL || ((ConnectionMonitor) c).getSocket() instanceof SSLSocket)) { //request via ICM over SSL
      // send original request without REQUEST_NO_SSL_
      byte[] origRequest = c.getRequestData().getBytes();
      int offset = ci.getOffset();
      int len = ci.getLength();

      if (offset == -1) {
        offset = 0;
        len = c.getRequestData().getOffset() + c.getRequestData().getLength();
      }

      // The saved original request is the frame (or the whole valid buffer) plus five bytes, whose
      // last five positions hold the first request type byte and the first four data bytes.
      byte[] newRequest = new byte[len + 5];
      System.arraycopy(origRequest, offset, newRequest, 0, newRequest.length);

      newRequest[newRequest.length - 5] = requestType[0];
      newRequest[newRequest.length - 4] = data[0];
      newRequest[newRequest.length - 3] = data[1];
      newRequest[newRequest.length - 2] = data[2];
      newRequest[newRequest.length - 1] = data[3];

      ci.setOriginalRequest(newRequest);

      try {
        byte[] cert = readClientCert(c, false);
        if (ci.getLength() > -1) {
          ci.setLength(ci.getLength() + cert.length);
        }
        c.getRequestData().addBytes(cert);
      } catch (Exception e) {
        throw new HttpIOException("http_0006", e);
      }
    } else if (ci.isSSL()) {
      try {
        c.getRequestData().addBytes(CommunicationConstants.REQUEST_SSL_);

        if (ci.getLength() > -1) {
          ci.setLength(ci.getLength() + CommunicationConstants.REQUEST_SSL_.length);
        }
      } catch (Exception e) {
        throw new HttpIOException("http_0006", e);
      }
    } else if (((ConnectionMonitor) c).getSocket() instanceof SSLSocket && ci.getOffset() == -1) {
      // not via ICM over SSL
      // send original request without REQUEST_NO_SSL_
      byte[] origRequest = c.getRequestData().getBytes();

      byte[] newRequest = new byte[origRequest.length + 5];
      System.arraycopy(origRequest, 0, newRequest, 0, origRequest.length);

      newRequest[newRequest.length - 5] = requestType[0];
      newRequest[newRequest.length - 4] = data[0];
      newRequest[newRequest.length - 3] = data[1];
      newRequest[newRequest.length - 2] = data[2];
      newRequest[newRequest.length - 1] = data[3];

      ci.setOriginalRequest(newRequest);

      byte[] cert = null;

      try {
        cert = readClientCert(c, false);
        c.getRequestData().addBytes(cert);
      } catch (OutOfMemoryError e) {
        throw e;
      } catch (ThreadDeath e) {
        throw e;
      } catch (Throwable e) {
        throw new HttpIOException("http_0006", e);
      }

      logDebug("addBytesToRequest no icm over ssl [" + c.getConnectionId() + "]: Certificate length is [" + cert.length + "]");
    } else {
      try {
        c.getRequestData().addBytes(CommunicationConstants.REQUEST_NO_SSL_);

        if (ci.getLength() > -1) {
          ci.setLength(ci.getLength() + CommunicationConstants.REQUEST_NO_SSL_.length);
        }
      } catch (Exception e) {
        throw new HttpIOException("http_0006", e);
      }
    }

    // Layered connections on an SSL socket also append certificates read from the socket and set
    // the ICM byte to 2; layered plain sockets set 1 and unlayered connections -1.
    if (ci.getExtraLayerCode() != -1) { // If the client request is via some of the layer (ICM)
      if (((ConnectionMonitor) c).getSocket() instanceof SSLSocket) {
        // send original request without REQUEST_ICM_

        byte[] origRequest = c.getRequestData().getBytes();

        byte[] newRequest = new byte[origRequest.length + 5];
        System.arraycopy(origRequest, 0, newRequest, 0, origRequest.length);

        newRequest[newRequest.length - 5] = requestType[0];
        newRequest[newRequest.length - 4] = data[0];
        newRequest[newRequest.length - 3] = data[1];
        newRequest[newRequest.length - 2] = data[2];
        newRequest[newRequest.length - 1] = data[3];

        ci.setOriginalRequest(newRequest);

        byte[] cert = null;
        try {
          // send client certificate of user
          cert = readClientCert(c, true);
          c.getRequestData().addBytes(cert);
        } catch (Exception e) {
          throw new HttpIOException("http_0006", e);
        }

        if (ci.getLength() > -1) {
          ci.setLength(ci.getLength() + cert.length);
        }

        ci.setICM((byte) 2); // accepting
      } else {
        ci.setICM((byte) 1); // accepting without cert
      }
    } else {
      ci.setICM((byte) -1);
    }

    try {
      c.getRequestData().addBytes(ci.getICM());

      if (ci.getLength() > -1) {
        ci.setLength(ci.getLength() + ci.getICM().length);
      }
    } catch (Exception e) {
      throw new HttpIOException("http_0006", e);
    }

    // The response time bytes are followed by their length as two bytes, low byte first. Example:
    // 300 bytes of response time data give length bytes 44 and 1.
    try {
      byte[] oldResponseTime = ci.getResponseTime();
      byte[] length = new byte[2];
      length[0] = (byte) (oldResponseTime.length & 255);
      length[1] = (byte) ((oldResponseTime.length >> 8) & 255);

      byte[] newResponseTime = new byte[oldResponseTime.length + 2];
      System.arraycopy(oldResponseTime, 0, newResponseTime, 0, oldResponseTime.length);
      System.arraycopy(length, 0, newResponseTime, oldResponseTime.length, 2);

      c.getRequestData().addBytes(newResponseTime);

      if (ci.getLength() > -1) {
        ci.setLength(ci.getLength() + newResponseTime.length);
      }
    } catch (Exception e) {
      throw new HttpIOException("http_0006", e);
    }
  }

  /**
   * Builds the client certificate block: each certificate followed by its
   * length (2 bytes), the certificate count (2 bytes), the cipher suite
   * followed by its length (2 bytes) and a final connection info byte.
   *
   * @param cc
   * @param fromSocket true to read the certificates from the SSL socket even
   * if a certificate was supplied by the ICM
   * @return byte[] client certificate, cipher and connection info
   */
  private byte[] readClientCert(Connection cc, boolean fromSocket) {
    // Certificates supplied by the ICM take priority unless fromSocket is set. An SSLSocket path
    // forces client authentication and a handshake before reading the chain. A non-SSL socket
    // without an ICM certificate yields only the connection info byte 2. Any failure replaces the
    // block with ConnectionInfo.EMPTY_CERT followed by the connection info byte.
    Object sslSocket = ((ConnectionMonitor) cc).getSocket();
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    int connectionInfo = 3; // accepting with certs and cipher suite
    try {
      if (!fromSocket && ((ConnectionInfo) cc.getPrivateData()).getCertFromICM() != null) { // request via ICM over SSL
        connectionInfo = 3; // accepting with certs and cipher suite

        byte[] cert = ((ConnectionInfo) cc.getPrivateData()).getCertFromICM();

        if (req_resp_location.beDebug()) {
          if (cert != null) {
            logDebug("Certificate from ICM over ssl [" + cc.getConnectionId() + "]: ICM Certificate: " + new String(cert));
          } else {
            logDebug("Certificate from ICM over ssl [" + cc.getConnectionId() + "]: no ICM Certificate!");
          }
        }

        baos.write(cert, 0, cert.length);
        // The ICM path writes one certificate, its 2-byte length, a count of 1 and a zero cipher
        // suite length.
        baos.write(Utils.intToBytes(cert.length), 0, 2);
        // there is always one cert only
        baos.write(Utils.intToBytes(1), 0, 2);
        // zero length
        baos.write(Utils.intToBytes(0), 0, 2);
      } // via ICM over SSL
      else {
        if (sslSocket instanceof SSLSocket) {
          connectionInfo = 3; // accepting with certs and cipher suite
          SSLSocket socket = (SSLSocket) sslSocket;
          // Client authentication is required and the handshake started again, so the client
          // certificate chain can be read from this socket.
          socket.setNeedClientAuth(true);
          socket.startHandshake();

          X509Certificate[] certificates = (X509Certificate[]) socket.getClientCertificate();
          int certLength = 0;

          if (certificates != null) {
            certLength = certificates.length;

            if (req_resp_location.beDebug()) {
              logDebug("Certificates without ICM over ssl [" + cc.getConnectionId() + "]: Number of Certificates: " + certLength);
              logDebug("-------------------------------------------------------------------------------------");
            }

            for (int c = 0; c < certLength; c++) {
              if (req_resp_location.beDebug()) {
                logDebug("### Certificate" + (c + 1) + ": ###\r\n" + certificates[c]);
              }

              byte[] certBytes = certificates[c].getEncoded();

              // | certificate as bytes | certlength (2 bytes) |
              baos.write(certBytes, 0, certBytes.length);
              baos.write(Utils.intToBytes(certBytes.length), 0, 2);

              if (req_resp_location.beDebug()) {
                logDebug("-------------------------------------------------------------------------------------");
              }
            }
          } else {
            if (req_resp_location.beDebug()) {
              logDebug("Certificates without ICM over ssl [" + cc.getConnectionId() + "]: no Certificates found!");
            }
          }

          // write certificate count in 2 bytes
          baos.write(Utils.intToBytes(certLength), 0, 2);
          SSLSession session = socket.getSession();
          // A missing session or cipher suite is written as an empty name with length 0.
          String cipherSuite = (session == null) ? "" : session.getCipherSuite();

          if (cipherSuite == null) {
            cipherSuite = "";
          }

          // ciphersuite name
          int size = cipherSuite.length();
          baos.write(cipherSuite.getBytes(), 0, size);
          baos.write(Utils.intToBytes(size), 0, 2);
        } else {
          connectionInfo = 2; // accepting but no security params
        }
      }
    } catch (OutOfMemoryError e) {
      throw e;
    } catch (ThreadDeath e) {
      throw e;
    } catch (Throwable e) {
      logError("Error in reading client SSL certificate. Check SSL connection settings.", e);

      // Set the empty certificate
      baos.reset();
      baos.write(ConnectionInfo.EMPTY_CERT, 0, ConnectionInfo.EMPTY_CERT.length);
    }
    baos.write(connectionInfo);

    return baos.toByteArray();
  }

  /**
   * Answers a request for a debug session with a redirect, but only when the load balancer has a
   * debug server. It parses the request target (relative, or absolute http or https with a host),
   * requires the debug prefix after the leading slashes, takes the host from the Host header when
   * present, splits an optional suspend id from the rest of the path and sends a cookie-setting
   * 302. Returns false when the request is not a debug request.
   */
  private boolean answerDebugRequest(byte[] tempBytes, int off, int length, Connection cc, ClientConnection clientConnection) {
    if (!loadbalance.hasDebugServer()) {
      return false;
    }

    byte[] scheme = null;
    byte[] host = null;
    byte[] url = null;
    byte[] suspendId = null;
    int ind = off;
    int endInd = off + length;

    // The method token ends at the first space; a request line without any space is not a debug
    // request.
    for (; ind < endInd; ind++) {
      if (tempBytes[ind] == ' ') {
        break;
      }
    }

    if (ind == endInd) {
      return false;
    }

    ind++;

    if (tempBytes[ind] == '/') {
      ind++;
    } else if (ByteArrayUtils.startsWith(tempBytes, ind, endInd - ind, RequestLine.scheme_http_)) {
      ind += RequestLine.scheme_http_.length;
      scheme = RequestLine.scheme_http_;

      for (; ind < endInd; ind++) {
        if (tempBytes[ind] != '/') {
          break;
        }
      }

      int hostOffset = ind;

      for (; ind < endInd; ind++) {
        if (tempBytes[ind] == '/' || tempBytes[ind] == ' ') {
          break;
        }
      }

      host = new byte[ind - hostOffset];
      System.arraycopy(tempBytes, hostOffset, host, 0, host.length);
    } else if (ByteArrayUtils.startsWith(tempBytes, ind, endInd - ind, RequestLine.scheme_https_)) {
      ind += RequestLine.scheme_https_.length;
      scheme = RequestLine.scheme_https_;

      int hostOffset = ind;

      for (; ind < endInd; ind++) {
        if (tempBytes[ind] == '/' || tempBytes[ind] == ' ') {
          break;
        }
      }

      host = new byte[ind - hostOffset];
      System.arraycopy(tempBytes, hostOffset, host, 0, host.length);
    } else {
      return false;
    }

    for (; ind < endInd; ind++) {
      if (tempBytes[ind] != '/') {
        break;
      }
    }

    if (!ByteArrayUtils.startsWith(tempBytes, ind, endInd - ind, Constants.DEBUG_STR)) {
      return false;
    }

    ind += Constants.DEBUG_STR.length;

    // A relative target takes its scheme from the socket type.
    if (scheme == null) {
      if (((ConnectionMonitor) cc).getSocket() instanceof SSLSocket) {
        scheme = RequestLine.scheme_https_;
      } else {
        scheme = RequestLine.scheme_http_;
      }
    }

    // Two spellings of the Host header start are tried; a Host header found after the debug prefix
    // replaces a host taken from the target.
    int indexOfHost = ByteArrayUtils.indexOfIgnoreCase(tempBytes, ind, endInd - ind, Constants.host_header_beg);

    if (indexOfHost != -1) {
      indexOfHost += ind;
      indexOfHost += Constants.host_header_beg.length;
    } else {
      indexOfHost = ByteArrayUtils.indexOfIgnoreCase(tempBytes, ind, endInd - ind, Constants.host_header_beg_sp);

      if (indexOfHost != -1) {
        indexOfHost += ind;
        indexOfHost += Constants.host_header_beg_sp.length;
      }
    }

    if (indexOfHost > -1) {
      int hostHeaderEnd = ByteArrayUtils.indexOf(tempBytes, indexOfHost, endInd - indexOfHost, new byte[]{'\n'});
      hostHeaderEnd += indexOfHost;

      // A CR before the LF is dropped and the value trimmed, so the host holds only the header
      // value.
      if (tempBytes[hostHeaderEnd - 1] == '\r') {
        hostHeaderEnd--;
      }

      host = new byte[hostHeaderEnd - indexOfHost];
      System.arraycopy(tempBytes, indexOfHost, host, 0, host.length);
      host = ByteArrayUtils.trim(host);
    }

    // The target ends at the first space on the request line, which bounds the suspend id and the
    // url.
    int reqLineEndInd = ByteArrayUtils.indexOf(tempBytes, ind, endInd - ind, new byte[]{'\n'});
    reqLineEndInd += ind;
    int spInd = ByteArrayUtils.indexOf(tempBytes, ind, reqLineEndInd - ind, new byte[]{' '});

    if (spInd == -1) {
      return false;
    }

    spInd += ind;

    // No suspend id in the path: the id comes from the load balancer's debugged server and the
    // rest of the target is the url.
    if (tempBytes[ind] == '/' || tempBytes[ind] == ' ') {
      suspendId = (new StringBuffer().append("").append(loadbalance.getDebuged())).toString().getBytes();
      url = new byte[spInd - ind];
      System.arraycopy(tempBytes, ind, url, 0, url.length);
    } else {
      // Otherwise the id runs up to the next slash. Example: a target with the debug prefix
      // followed by abc/app/page gives suspend id "abc" and url "/app/page"; without a slash the
      // url is empty.
      int slashInd = ByteArrayUtils.indexOf(tempBytes, ind, spInd - ind, new byte[]{'/'});

      if (slashInd == -1) {
        slashInd = spInd;
      } else {
        slashInd += ind;
      }

      // alphanumeric suspend id
      suspendId = new byte[slashInd - ind];
      System.arraycopy(tempBytes, ind, suspendId, 0, suspendId.length);

      ind += slashInd - ind;

      if (slashInd == spInd) {
        url = new byte[0];
      } else {
        url = new byte[spInd - ind];
        System.arraycopy(tempBytes, ind, url, 0, url.length);
      }
    }

    // remove debugged session
    removeDebuggedSession(cc.getRequestData().getBytes(), cc.getRequestData().getOffset(), cc.getRequestData().getLength());

    int urlOffset;

    // Leading slashes and backslashes are skipped so the alias lookup sees the bare application
    // path.
    for (urlOffset = 0; url.length > urlOffset && (url[urlOffset] == '/' || url[urlOffset] == '\\'); urlOffset++) ;
    String requestedApplication = loadbalance.findAlias(url, urlOffset, url.length - urlOffset);

    returnSetCookieMessage(cc, clientConnection, scheme, host, url, requestedApplication, suspendId);

    return true;
  }

  private void removeDebuggedSession(byte[] requets, int off, int len) {
    // Nothing is sent when the request has no session cookie. Each server gets a synchronous
    // removal request bounded by the body chunk read timeout; a failure with one server is logged
    // and the loop continues with the rest.
    byte[] cookie = Utils.getSessionCookie(requets, off + len); // send only offset + len bytes

    if (cookie == null || cookie.length == 0) {
      return;
    }

    int[] allServers = frame.serversVector.toArray();

    for (int i = 0; i < allServers.length; i++) {
      try { // ask every server to remove the debugged session
        frame.getMessageContext().sendAndWaitForAnswer(allServers[i], 523, cookie, 0, cookie.length, httpProperties.getServerReadRequestBodyChunkTimeoutMillis());
      } catch (ClusterException e) {
        logError("Failure in session communication between current dispatcher and server with ID " + allServers[i] + ". Cannot send message to the server to remove debugged session [" + new String(cookie) + "].", e);
      }
    }
  }

  /**
   * Builds a 302 with Connection: close that sets the load balancing cookie (prefix, "*=",
   * instance id in parentheses, suspend id) for path "/" and, when an application alias was found,
   * again for that application's path. The Location repeats the same value as URL rewriting, so
   * clients without cookies still reach the debug session.
   */
  private void returnSetCookieMessage(Connection cc, ClientConnection clientConnection, byte[] scheme, byte[] host, byte[] url, String requestedApplication, byte[] suspendId) {
    // Line breaks are removed from values taken from the request, so each value stays on its own
    // header line.
    String suspendIdName = stripLineBreaks(new String(suspendId));
    String hostName = host == null ? null : stripLineBreaks(new String(host));
    String cookieDomain = hostName == null ? null : getCookieDomain(hostName);
    String cookieHeaderEnd = "; Version=1" + (cookieDomain == null ? "" : ("; Domain=" + cookieDomain)) + "; Discard; Path=/\r\n";
    String rewriting = ";" + httpProperties.getLoadBalancingCookiePrefix() + "*=(" + frame.getInstanceId() + ")" + suspendIdName;

    String statusLine = "HTTP/1.1 302 Found\r\n";
    String server = "Server: SAP J2EE Engine/" + new String(HttpDispatcherFrame.getVersion()) + "\r\n";
    String applicationCookieHeader = "Set-Cookie: " + httpProperties.getLoadBalancingCookiePrefix() + "*=(" + frame.getInstanceId() + ")" + suspendIdName + cookieHeaderEnd;
    String connection = "Connection: close\r\n";
    String location = "Location: ";
    String end = "\r\n";

    if (requestedApplication != null && requestedApplication.length() != 0) {
      applicationCookieHeader = applicationCookieHeader + "Set-Cookie: " + httpProperties.getLoadBalancingCookiePrefix() + "*" + "=(" + frame.getInstanceId() + ")" + suspendIdName + "; Version=1; Discard; Path=/" + requestedApplication + "/" + end;
    }

    // With no host the Location is relative, starting with the path.
    if (host != null) {
      location = location + new String(scheme);
      location = location + hostName;
    }

    String urlString = stripLineBreaks(new String(url));
    // An empty url or one not starting with '/' redirects to "/".
    if (url.length == 0 || url[0] != '/') {
      urlString = "/";
    }

    String query = "";

    int qInd = urlString.indexOf('?');

    if (qInd > -1) {
      query = urlString.substring(qInd);
      urlString = urlString.substring(0, qInd);
    }

    qInd = urlString.indexOf(';');

    // Path parameters: the rewriting is placed right after a jsessionid value, or in front of any
    // other parameters. Example: "/app;jsessionid=X;v=1?q=2" becomes "/app;jsessionid=X" +
    // rewriting + ";v=1" followed by "?q=2".
    if (qInd != -1) {
      String urlRewriting = urlString.substring(qInd);
      urlString = urlString.substring(0, qInd);

      if (urlRewriting.startsWith(";jsessionid=")) {
        qInd = urlRewriting.indexOf(';', ";jsessionid=".length());

        if (qInd == -1) {
          urlRewriting = urlRewriting + rewriting;
        } else {
          urlRewriting = urlRewriting.substring(0, qInd) + rewriting + urlRewriting.substring(qInd);
        }
      } else {
        urlRewriting = rewriting + urlRewriting;
      }

      urlString = urlString + urlRewriting;
    } else {
      urlString = urlString + rewriting;
    }

    location = location + urlString + query;
    location = location + end;

    byte[] message = null;
    if (HttpDispatcherFrame.getHttpProperties().getUseServerHeader()) {
      message = packExtraLayerError(cc, (statusLine + server + connection + applicationCookieHeader + location + end).getBytes());
    } else {
      message = packExtraLayerError(cc, (statusLine + connection + applicationCookieHeader + location + end).getBytes());
    }

    // Layered connections stay open and resume reading after the redirect; others are closed once
    // it is sent.
    if (((ConnectionInfo) cc.getPrivateData()).getExtraLayerCode() != -1) {
      trace(((ConnectionInfo) cc.getPrivateData()).getExtraLayerCode(), (ConnectionInfo) cc.getPrivateData(), "SAP NetWeaver AS Java is starting... <br><br>If this state does not change within a few minutes,<br>please contact your system administrator.<br>Check the recommendations in SAP Notes: 943498, 764417<br><br>Message: Dispatcher running but no server connected!<br><br>", true);
      clientConnection.send(cc, message, 0, message.length);

      if (req_resp_location.beDebug()) {
        req_resp_location.debugT("Processor.returnSetCookieMessage startClientRequestReader [" + cc.getConnectionId() + "].");
      }

      cc.startClientRequestReader();

      return;
    }

    clientConnection.send(cc, message, 0, message.length);
    closeConnection(cc);
  }

  /**
   * Removes every CR and LF and keeps all other characters in order.
   */
  private static String stripLineBreaks(String value) {
    StringBuffer result = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char ch = value.charAt(i);
      if (ch != '\r' && ch != '\n') {
        result.append(ch);
      }
    }
    return result.toString();
  }

  private String getCookieDomain(String hostName) {
    boolean isIP = true;
    int points = 0;
    boolean domainHasPort = false;
    char[] domain = hostName.toCharArray();
    int ind = CharArrayUtils.indexOf(domain, ':');

    if (ind > 0) {
      domainHasPort = true;
      char[] tmpDomain = new char[ind];
      System.arraycopy(domain, 0, tmpDomain, 0, ind);

      domain = tmpDomain;
    }

    for (int i = 0; i < domain.length; i++) {
      if (domain[i] == '.') {
        points++;
      } else {
        if (!Character.isDigit(domain[i])) {
          isIP = false;
          break;
        }
      }
    }

    if (isIP && points == 3) {
      if (domainHasPort) {
        return new String(domain);
      }

      return hostName;
    }

    // domain part starting at the first dot
    int dotInd = CharArrayUtils.indexOf(domain, '.');

    if (dotInd >= 0) // domain has dots
    {
      // This search starts after the first dot, so a host with a single dot gets no cookie
      // domain.
      if (-1 != CharArrayUtils.indexOf(domain, '.', dotInd + 1)) {

        return new String(domain, dotInd, domain.length - dotInd);
      }
    }

    return null;
  }

  /**
   * Calls registered ExtraLayer objects for packaging of response (add layer
   * headers).
   *
   * @param ci
   * @param serverData
   * @param offset
   * @param length
   * @param eod
   * @return the serverData (passed) wrapped by layers
   */
  private byte[] packExtraLayer(ConnectionInfo ci, byte[] serverData, int offset, int length, boolean eod) {
    // Returns the first non-null packing from the layers; null means no layer claimed the data and
    // the caller sends the raw bytes.
    byte[] result = null;

    for (int i = 0; i < layers.length; i++) {
      if ((result = layers[i].packExtraLayer(ci, serverData, offset, length, eod)) != null) {
        break;
      }
    }

    return result;
  }

  /**
   * Calls registered ExtraLayer objects for unpackaging of request (remove
   * layer headers).
   *
   * @param cc
   * @return true if the layer message is not complete yet and more data is awaited, false otherwise
   */
  private boolean unpackExtraLayer(Connection cc) {
    // Layers are asked only when an ICM frame size is known or the protocol flag is set; the first
    // layer that handles the data decides, and its waiting flag tells parseRequest to wait for the
    // rest of the frame.
    if (((ConnectionInfo) cc.getPrivateData()).getICMFrameSize() > 0 || ((ConnectionInfo) cc.getPrivateData()).getProtocol()) {
      for (int i = 0; i < layers.length; i++) {
        if (layers[i].unpackExtraLayer(cc)) {
          return ((ConnectionInfo) cc.getPrivateData()).getWaiting();
        }
      }
    } else {
      return false;
    }

    return false;
  }

  /**
   * Calls registered ExtraLayer objects for packaging of error response (add
   * layer headers).
   *
   * @param cc
   * @param error
   * @return the error (passed) wrapped by layers
   */
  private byte[] packExtraLayerError(Connection cc, byte[] error) {
    // Falls back to the unwrapped error, so the result is never null for a non-null error.
    byte[] result = null;

    for (int i = 0; i < layers.length; i++) {
      if ((result = layers[i].packError(cc, error)) != null) {
        break;
      }
    }

    if (result == null) {
      result = error;
    }

    return result;
  }

  /**
   * Calls trace of opened ExtraLayer objects.
   *
   * @param layerCode
   * @param ci
   * @param message
   * @param isError
   */
  private void trace(int layerCode, ConnectionInfo ci, String message, boolean isError) {
    // Only the first layer whose code matches gets the message; a code of -1 matching no layer
    // traces nothing.
    for (int i = 0; i < layers.length; i++) {
      if (layers[i].getLayerCode() == layerCode) {
        layers[i].trace(ci, message, isError);
        break;
      }
    }
  }

  /**
   * Skip leading "RNRN" that prevent parser to work because RNRN indicating
   * separation between http headers and body.
   *
   * @param c
   * @throws Exception
   */
  private void skipLeadingRNs(Connection c) throws Exception {
    // Example: a buffer starting with "\r\n\r\nGET" loses its first four bytes; the remainder is
    // re-added after dataProcessed, so the buffer starts at the request line.
    Data requestData = c.getRequestData();

    if (requestData == null || requestData.getBytes() == null || requestData.getOffset() < 0) {
      return;
    }

    int length = requestData.getOffset() + requestData.getLength();

    if (length > 0) {
      byte[] bytes = requestData.getBytes();
      int pos = 0;

      for (; pos < length; pos++) {
        if (bytes[pos] != '\n' && bytes[pos] != '\r') {
          break;
        }
      }

      if (pos > 0) {
        byte[] data = new byte[length - pos];
        System.arraycopy(bytes, pos, data, 0, data.length);

        c.dataProcessed();
        requestData.addBytes(data);
      }
    }
  }

  /******************************************************************
   * Logging and tracing methods *
   ******************************************************************
   */
  private void logError(String msg, Throwable ex) {
    // Errors always go to the frame log; the trace location also gets them when an HTTP trace
    // level is active.
    HttpDispatcherFrame.logError(msg, ex);
    if (!isHttpTraceDisabled()) {
      req_resp_location.traceThrowableT(500, msg, ex);
    }
  }

  private void logWarning(String msg, Throwable ex) {
    HttpDispatcherFrame.logWarning(msg, ex);
    if (!isHttpTraceDisabled()) {
      req_resp_location.traceThrowableT(400, msg, ex);
    }
  }

  private void logError(String msg) {
    HttpDispatcherFrame.logError(msg);
    if (!isHttpTraceDisabled()) {
      req_resp_location.warningT(msg);
    }
  }

  static void logDebug(String msg) {
    req_resp_location.debugT(msg);
  }

  private void logDebug(int connection_id, String msg) {
    req_resp_location.debugT("Client id [" + connection_id + "] " + msg);
  }

  private boolean isDebugRequestResponseLocation() {
    return req_resp_location.beDebug();
  }

  /**
   * Trace level 0 turns off HTTP tracing, including the reply body length tracking in parseReply.
   */
  private boolean isHttpTraceDisabled() {
    return httpProperties.getHttpTraceInt() == 0;
  }

  private String getString(byte[] value, int offset, int count, boolean isHex) {
    String message;

    // A negative or out-of-range offset or count yields an empty string, so a bad range in a trace
    // call does not throw from the array copy.
    if (offset < 0 || count < 0 || value.length < offset + count) {
      message = "";
    } else {
      if (isHex) {
        message = HexPrinter.toString(value, offset, count);
      } else {
        message = new String(value, offset, count);
      }
    }

    return message;
  }

  /**
   * Closes at once when nothing of the client's request is still expected: a finished chunked
   * body, a fully received counted body, or no body and no pending pipelined request. Otherwise it
   * lingers: flushes, shuts down output, sets a 2000 ms read timeout and drains the client input
   * for about two seconds before closing, so the client can finish sending before the socket goes
   * away.
   */
  private void closeConnection(Connection connection) {
    ConnectionInfo info = (ConnectionInfo) connection.getPrivateData();
    if (info != null) {
      if (info.getDoingBody()) {
        if (info.getChunkedRequestBodyRead() > 0) {
          if (info.isChunkedFinished()) {
            connection.closeConnection();
            return;
          }
        } else {
          if (info.getTotalPutLength() <= info.getCurrentPutLength()) {
            connection.closeConnection();
            return;
          }
        }
      } else {
        if (info.getNextRequest() == null) {
          connection.closeConnection();
          return;
        }
      }

      if (req_resp_location.beDebug()) {
        req_resp_location.debugT("connectionClose()", "Entering linger on close: " + "total=" + info.getTotalPutLength() + "; current=" + info.getCurrentPutLength() + "; zero chunk=" + info.isChunkedFinished() + "; next=" + info.getNextRequest());
      }
    } else {
      // A null ConnectionInfo is only logged; the linger below still runs on the socket.
      req_resp_location.warningT("Connection with id: " + connection.getConnectionId() + " has been closed already. ConnectionInfo is null.");
    }

    Socket socket = ((ConnectionMonitor) connection).getSocket();
    try {
      ((ConnectionMonitor) connection).getOutputStream().flush();
      socket.shutdownOutput();
      socket.setSoTimeout(2000);
    } catch (IOException e) {
      if (req_resp_location.beDebug()) {
        req_resp_location.debugT("connectionClose()", "Exiting linger on close: " + e.getMessage());
      }

      connection.closeConnection();
      return;
    }

    // drain the remaining client input for a limited time
    IOException ioexception = null;
    int length = -1;
    int skipped = 0;
    int number = 0;
    long linger = System.currentTimeMillis() + 2000;
    InputStream in = ((ConnectionMonitor) connection).getInputStream();
    try {
      // Each pass skips what is available, then blocks on a single read for up to the socket
      // timeout; the loop ends at end of stream, an I/O error or when the two seconds are over.
      do {
        number++;
        length = in.available();

        if (length > 0) {
          in.skip(length);
          skipped += length;
        }
      } while (System.currentTimeMillis() < linger && in.read() != -1); // at most about 2 seconds
    } catch (IOException e) {
      ioexception = e;
    }

    if (req_resp_location.beDebug()) {
      linger = System.currentTimeMillis() - linger;
      // The skipped count adds the passes, since each pass also consumed one byte through read.
      req_resp_location.debugT("connectionClose()", "Exiting linger on close: " + "skipped=" + (skipped + number) + "; linger=" + linger + "; number=" + number + "; error=" + ioexception);
    }

    connection.closeConnection();
  }
}
