/*
 * Frames HTTP traffic exchanged with the ICM: it validates and strips a 40-byte binary header in
 * front of each incoming request and wraps each outgoing reply or error in a 32-byte header.
 * unpackExtraLayer runs the header checks in a fixed order and records the results in the
 * connection's ConnectionInfo: offset, length, GUID, client address, SSL flag, trace level,
 * waiting flag and error message. It also tags that ConnectionInfo with layer code 1.
 * packExtraLayer, packError and retrieveClientCert act only on connections carrying that code and
 * reuse the stored GUID, offset and length. trace writes to the Location given by setLocation.
 */
package com.sap.engine.services.httpserver.dispatcher.icm;

import com.sap.engine.frame.cluster.session.Connection;
import com.sap.engine.services.httpserver.dispatcher.ConnectionInfo;
import com.sap.engine.services.httpserver.dispatcher.Utils;
import com.sap.engine.services.httpserver.lib.protocol.HeaderValues;
import com.sap.engine.services.httpserver.lib.util.ByteArrayUtils;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;


public class ICMExtraLayerV1 implements ExtraLayer{


  private static final Location icm_location = Location.getLocation("com.sap.engine.services.httpserver.dispatcher.icm");

  /**
   * Incoming layout read by the checks: bytes 0-3 marker, 4-7 header version, 8-11 client IP,
   * 12-15 protocol, 16-23 GUID, 24-27 body length, 28 body type, 29 trace level, 30 status.
   */
  public static final int COM_REQ_BLOCK_HEADER_LENGTH = 40;

  /**
   * Outgoing layout with an 8-byte GUID: 0-3 marker, 4-7 version, 8-15 GUID, 16-19 body length, 20
   * body type, 21 status, 22-27 left zero, 28-31 marker repeated.
   */
  private static final int COM_RES_BLOCK_HEADER_LENGTH = 32;

  /**
   * Marker bytes that must open every incoming header; outgoing headers carry them at both ends.
   */
  private static final byte[] EYECATCHER = new byte[]{(byte)(0xDE),(byte)(0xAD),(byte)(0xBE),(byte)(0xEF)};

  /**
   * Filled in the static block with the big-endian value 1, i.e. bytes 00 00 00 01.
   */
  private static final byte[] HEADER_VERSION = new byte[4];

  /**
   * Accepted protocol values 1 and 2, filled in the static block; checkProtocol treats a match on
   * the second row as SSL.
   */
  private static final byte[][] PROTOCOL = new byte[2][4];

  private static final byte BODY_TYPE_HTTP = 0;

  private static final byte BODY_TYPE_SSL = 1;

  private static final byte TRACE_LEVEL_NO = 0;

  private static final byte TRACE_LEVEL_ERRORS = 1;

  private static final byte TRACE_LEVEL_200BYTES = 2;

  private static final byte TRACE_LEVEL_FULL = 3;

  private static final byte STATUS_OK = 0;

  private static final byte STATUS_ERROR = 1;

  private static final byte STATUS_EOD = 6;

  /**
   * ASCII reason texts that become the body of an error frame built by constructErrorMessage.
   */
  private static final byte[] ERROR_HEADER_VERSION;
  private static final byte[] ERROR_PROTOCOL;
  private static final byte[] ERROR_BODY_LENGTH;
  private static final byte[] ERROR_BODY_TYPE;
  private static final byte[] ERROR_TRACE_LEVEL;
  private static final byte[] ERROR_STATUS;

  static{

    // HEADER_VERSION and PROTOCOL must be filled here, before any check compares against them,
    // since they start as all-zero arrays.
    writeIntToByteArr(HEADER_VERSION, 0, 1);
    writeIntToByteArr(PROTOCOL[0], 0, 1);
    writeIntToByteArr(PROTOCOL[1], 0, 2);

    ERROR_HEADER_VERSION = "ERROR_HEADER_VERSION".getBytes();
    ERROR_PROTOCOL       = "ERROR_PROTOCOL".getBytes();
    ERROR_BODY_LENGTH    = "ERROR_BODY_LENGTH".getBytes();
    ERROR_BODY_TYPE      = "ERROR_BODY_TYPE".getBytes();
    ERROR_TRACE_LEVEL    = "ERROR_TRACE_LEVEL".getBytes();
    ERROR_STATUS         = "ERROR_STATUS".getBytes();

  }

  /**
   * Stored in ConnectionInfo on a successful unpack; the pack methods and retrieveClientCert
   * refuse connections without this code.
   */
  private static final int EXTRA_LAYER_CODE = 1;


  static final int INTFLAG = 127;

  private Location location = null;
  
  /**
   * Status byte of the last header seen by this instance, set just before checkBodyLength reads
   * it, so each unpack overwrites it.
   */
  private byte icmHeaderStatus = 0;
  
  private static String ICMMessage = "[SAP J2EE Engine (Dispatcher) with ICM 1.0]  ";
  private static String Error = "  Error  ";

  /**
   * Must be called before trace, because location starts as null and trace logs through it.
   */
  public void setLocation(Location location){

    this.location = location;

  }

  public int getLayerCode(){

    return EXTRA_LAYER_CODE;

  }


  /**
   * Returns false only when the marker or the header version does not match; otherwise it returns
   * true and either marks the connection as waiting for more bytes, stores an error frame, or
   * records the parsed header.
   */
  public boolean unpackExtraLayer(Connection cc){

    // With no offset stored yet, the header is taken to start at index 0 and tmplength covers the
    // buffer up to the end of the request data.
    int tmplength = cc.getRequestData().getOffset() + cc.getRequestData().getLength();
    int tmpoffset = 0;

    // A stored offset moves the header start there; for example, request offset 0, length 100 and
    // stored offset 60 give tmpoffset 60 and tmplength 40.
    if (((ConnectionInfo)cc.getPrivateData()).getOffset() != -1){

      tmpoffset = ((ConnectionInfo)cc.getPrivateData()).getOffset();
      tmplength = cc.getRequestData().getLength() + cc.getRequestData().getOffset() - tmpoffset;

    }

    // Fewer than 4 bytes cannot hold the marker, so the call defers by setting waiting rather than
    // rejecting.
    if (tmplength < 4){
      
      ((ConnectionInfo)cc.getPrivateData()).setWaiting(true);

      return true;

    }

    // A missing marker means the data is not in this framing at all; the protocol flag is cleared
    // and false is returned.
    if (!checkEyeCatcher(cc.getRequestData().getBytes(), tmpoffset)){

      ((ConnectionInfo)cc.getPrivateData()).setProtocol(false);

      return false;

    }

    // The marker is present but the full 40-byte header is not yet, so it waits for more data.
    if (tmplength < 40){

      ((ConnectionInfo)cc.getPrivateData()).setWaiting(true);

      return true;

    }

    // From here each failed check stores an error frame carrying the request GUID; the first check
    // that fails decides the reason text.
    if (!checkTraceLevel(cc.getRequestData().getBytes(), tmpoffset, (ConnectionInfo)cc.getPrivateData())){

      ((ConnectionInfo)cc.getPrivateData()).setErrorMessage(constructErrorMessage(ERROR_TRACE_LEVEL,
        getConnectionGuid(cc.getRequestData().getBytes(), tmpoffset)));

      return true;

    }

    // The trace level is already stored by the previous check even when the version check fails
    // here.
    if (!checkHeaderVersion(cc.getRequestData().getBytes(), tmpoffset)){

      ((ConnectionInfo)cc.getPrivateData()).setErrorMessage(constructErrorMessage(ERROR_HEADER_VERSION,
        getConnectionGuid(cc.getRequestData().getBytes(), tmpoffset)));

      return false;

    }

    if (!checkProtocol(cc, tmpoffset)){

      ((ConnectionInfo)cc.getPrivateData()).setErrorMessage(constructErrorMessage(ERROR_PROTOCOL,
        getConnectionGuid(cc.getRequestData().getBytes(), tmpoffset)));

      return true;

    }

    if (!checkBodyType(cc.getRequestData().getBytes(), tmpoffset)){

      ((ConnectionInfo)cc.getPrivateData()).setErrorMessage(constructErrorMessage(ERROR_BODY_TYPE,
        getConnectionGuid(cc.getRequestData().getBytes(), tmpoffset)));

      return true;

    }

    if (!checkStatus(cc.getRequestData().getBytes(), tmpoffset)){

      ((ConnectionInfo)cc.getPrivateData()).setErrorMessage(constructErrorMessage(ERROR_STATUS,
        getConnectionGuid(cc.getRequestData().getBytes(), tmpoffset)));

      return true;

    }
    
    // Must run before checkBodyLength, which uses icmHeaderStatus to tell a last chunked frame
    // from one that more follow.
    setICMHeaderStatus(cc.getRequestData().getBytes() , tmpoffset);
    
    // A false result means the announced body has not fully arrived, so the connection is left
    // waiting.
    if (!checkBodyLength(cc.getRequestData().getBytes(), tmpoffset, tmplength, (ConnectionInfo)cc.getPrivateData())){
    
      ((ConnectionInfo)cc.getPrivateData()).setWaiting(true);
    
      return true;
    
    }

    // The stored offset is moved 40 bytes past the header so later reads start at the body; with
    // no earlier offset the body starts at index 40.
    if (((ConnectionInfo)cc.getPrivateData()).getOffset() != -1){

      System.arraycopy(cc.getRequestData().getBytes(), ((ConnectionInfo)cc.getPrivateData()).getOffset(),
                       cc.getRequestData().getBytes(), ((ConnectionInfo)cc.getPrivateData()).getOffset() + COM_REQ_BLOCK_HEADER_LENGTH,
                       tmpoffset - ((ConnectionInfo)cc.getPrivateData()).getOffset());

      ((ConnectionInfo)cc.getPrivateData()).setOffset(((ConnectionInfo)cc.getPrivateData()).getOffset() + COM_REQ_BLOCK_HEADER_LENGTH);

    }
    else{

      ((ConnectionInfo)cc.getPrivateData()).setOffset(COM_REQ_BLOCK_HEADER_LENGTH);

    }

    ((ConnectionInfo)cc.getPrivateData()).setConnectionGuid(getConnectionGuid(cc.getRequestData().getBytes(), tmpoffset));

    ((ConnectionInfo)cc.getPrivateData()).setInetaddress(getClientIP(cc.getRequestData().getBytes(), tmpoffset));

    ((ConnectionInfo)cc.getPrivateData()).setExtraLayerCode(EXTRA_LAYER_CODE);

    ((ConnectionInfo)cc.getPrivateData()).setWaiting(false);

    return true;

  }


  //Returns null if the connection was not unpacked by this layer.
  public byte[] packError(Connection cc, byte[] theError){

    if (((ConnectionInfo)cc.getPrivateData()).getExtraLayerCode() != EXTRA_LAYER_CODE){

      return null;

    }

    // Builds a 32-byte outgoing header followed by the error bytes; field positions shift with the
    // stored GUID length.
    byte[] msg = new byte[COM_RES_BLOCK_HEADER_LENGTH + theError.length];

    System.arraycopy(EYECATCHER, 0, msg, 0, EYECATCHER.length);

    System.arraycopy(HEADER_VERSION, 0, msg, EYECATCHER.length, HEADER_VERSION.length);

    // Reuses the GUID saved by unpackExtraLayer, so the reply is matched to the request it
    // answers.
    System.arraycopy(((ConnectionInfo)cc.getPrivateData()).getConnectionGuid(), 0, msg, EYECATCHER.length + HEADER_VERSION.length,
                     ((ConnectionInfo)cc.getPrivateData()).getConnectionGuid().length);

    byte[] bodyLength = new byte[4];

    writeIntToByteArr(bodyLength, 0, theError.length);

    System.arraycopy(bodyLength, 0, msg, EYECATCHER.length + HEADER_VERSION.length + ((ConnectionInfo)cc.getPrivateData()).getConnectionGuid().length,
                     bodyLength.length);

    // Error replies always carry the HTTP body type and the end-of-data status, so this frame
    // closes the exchange.
    msg[EYECATCHER.length + HEADER_VERSION.length + ((ConnectionInfo)cc.getPrivateData()).getConnectionGuid().length + bodyLength.length] = BODY_TYPE_HTTP;

    msg[EYECATCHER.length + HEADER_VERSION.length + ((ConnectionInfo)cc.getPrivateData()).getConnectionGuid().length + bodyLength.length + 1] = STATUS_EOD;

    // The marker is written again into the last 4 header bytes, 28 to 31.
    System.arraycopy(EYECATCHER, 0, msg, COM_RES_BLOCK_HEADER_LENGTH - 4, EYECATCHER.length);

    System.arraycopy(theError, 0, msg, COM_RES_BLOCK_HEADER_LENGTH, theError.length);

    return msg;

  }


  /**
   * Wraps reply[offset .. offset+length) in the same 32-byte header; returns null for connections
   * not unpacked by this layer.
   */
  public byte[] packExtraLayer(ConnectionInfo ci, byte[] reply, int offset, int length, boolean eod){

    if (ci.getExtraLayerCode() != EXTRA_LAYER_CODE){

      return null;

    }

    byte[] msg = new byte[COM_RES_BLOCK_HEADER_LENGTH + length];

    System.arraycopy(EYECATCHER, 0, msg, 0, EYECATCHER.length);

    System.arraycopy(HEADER_VERSION, 0, msg, EYECATCHER.length, HEADER_VERSION.length);

    byte[] connectionGuid = ci.getConnectionGuid();

    System.arraycopy(connectionGuid, 0, msg, EYECATCHER.length + HEADER_VERSION.length,
                     connectionGuid.length);

    byte[] bodyLength = new byte[4];

    writeIntToByteArr(bodyLength, 0, length);

    System.arraycopy(bodyLength, 0, msg, EYECATCHER.length + HEADER_VERSION.length + connectionGuid.length,
                     bodyLength.length);

    msg[EYECATCHER.length + HEADER_VERSION.length + connectionGuid.length + bodyLength.length] = BODY_TYPE_HTTP;

    // With eod false the status byte says more frames follow; true marks this frame as the last.
    if (eod){

      msg[EYECATCHER.length + HEADER_VERSION.length + connectionGuid.length + bodyLength.length + 1] = STATUS_EOD;

    }
    else{

      msg[EYECATCHER.length + HEADER_VERSION.length + connectionGuid.length + bodyLength.length + 1] = STATUS_OK;

    }

    System.arraycopy(EYECATCHER, 0, msg, COM_RES_BLOCK_HEADER_LENGTH - 4, EYECATCHER.length);

    System.arraycopy(reply, offset, msg, COM_RES_BLOCK_HEADER_LENGTH, length);

    return msg;

  }


  /**
   * Level 1 logs only errors, level 2 logs the text up to its first newline, level 3 logs
   * everything at info. Level 0 and any other value fall to the default branch, which logs
   * non-errors at debug.
   */
  public void trace(ConnectionInfo ci, String message, boolean isError){
                     
    switch (ci.getTraceLevel()){
      
      case TRACE_LEVEL_ERRORS:

        if (isError)
          location.errorT(getHostLine(ci.getInetaddress()) + ICMMessage + Error + "\r\n" + message);
        break;
        
      case TRACE_LEVEL_200BYTES:
        
        // With no newline the whole message is kept; for example "GET /\nHost" logs just "GET /".
        int index = message.indexOf("\n");
        
        if (index == -1)
          index = message.length();
        
        if (isError)
          location.errorT(getHostLine(ci.getInetaddress()) + ICMMessage + Error + "\r\n" + message.substring(0, index));
        else 
          location.infoT(getHostLine(ci.getInetaddress()) + ICMMessage + "\r\n" + message.substring(0, index));
        break;
        
      case TRACE_LEVEL_FULL:

        if (isError)
          location.errorT(getHostLine(ci.getInetaddress()) + ICMMessage + Error + "\r\n" + message);
        else 
          location.infoT(getHostLine(ci.getInetaddress()) + ICMMessage + "\r\n" + message);
        break;
        
      default:
        
        if (isError)
          location.errorT(getHostLine(ci.getInetaddress()) + ICMMessage + Error + "\r\n" + message);
        else 
          location.debugT(getHostLine(ci.getInetaddress()) + ICMMessage + "\r\n" + message);
        break;
        
    }
  
  }


  /**
   * Compares the first four bytes at offset with the marker; the caller has already ensured at
   * least 4 bytes exist.
   */
  private boolean checkEyeCatcher(byte[] body, int offset){

    if (body[offset + 0] == EYECATCHER[0] && body[offset + 1] == EYECATCHER[1] &&
        body[offset + 2] == EYECATCHER[2] && body[offset + 3] == EYECATCHER[3]){

      return true;

    }

    return false;

  }


  private boolean checkHeaderVersion(byte[] body, int offset){

    if (body[offset + 4] == HEADER_VERSION[0] && body[offset + 5] == HEADER_VERSION[1] &&
        body[offset + 6] == HEADER_VERSION[2] && body[offset + 7] == HEADER_VERSION[3]){

      return true;

    }

    return false;

  }


  /**
   * Reads bytes 12-15 and sets the SSL flag on the connection as a side effect of a match; for
   * example, bytes 00 00 00 02 set SSL true.
   */
  private boolean checkProtocol(Connection cc, int offset){

    byte[] body = cc.getRequestData().getBytes();

    for (int i = 0;i < PROTOCOL.length;i++){

      if (body[offset + 12] == PROTOCOL[i][0] && body[offset + 13] == PROTOCOL[i][1] &&
          body[offset + 14] == PROTOCOL[i][2] && body[offset + 15] == PROTOCOL[i][3]){

        if (i == 1)
          ((ConnectionInfo)cc.getPrivateData()).setSSL(true);
        else 
          ((ConnectionInfo)cc.getPrivateData()).setSSL(false);
        

        return true;

      }

    }

    return false;

  }


  /**
   * Decides whether the framed body is complete and sets the body length in ConnectionInfo; for
   * chunked requests it also records the size of the current frame.
   */
  private boolean checkBodyLength(byte[] body, int offset, int length, ConnectionInfo ci){
    int frameSize = 0;
    
    // A value of -1 means chunked mode is not yet known; the HTTP head inside the buffer is parsed
    // once to settle it.
    if (ci.getChunkedRequestWithICM() == -1){

      int headLength = Utils.getHeadLength(body, offset, length);

      long contentlength = Utils.getContentLengthLong(body, headLength);

      if(((LogController)icm_location).beDebug()){

        icm_location.debugT("Check for contentLength header in CheckBodyLength method. ContentLength size read from request headers is: " + contentlength); 

      }

      byte[] transferEncoding = Utils.getTransferEncoding(body, headLength);

      boolean chunked = false;

      if (transferEncoding != null && ByteArrayUtils.equalsBytes(transferEncoding, HeaderValues.chunked_)){  

        chunked = true;

      }

      if(((LogController)icm_location).beDebug()){

        icm_location.debugT("Check for transfer-encoding:chunked header in CheckBodyLength method. Chunked request: " + chunked); 

      }


      // Any positive Content-Length, or no chunked Transfer-Encoding, selects mode 0; only a
      // chunked request without a positive Content-Length selects 1.
      if (contentlength > 0 || !chunked) {

        ci.setChunkedRequestWithICM(0);

      }
      else if (chunked) {

        ci.setChunkedRequestWithICM(1);
      
      }
  
    }

    // Frame size comes from bytes 24-27; byteArrToInt clears the top bit, so the value is never
    // negative.
    ci.setBytesReadFromICMFrame(0);

    frameSize = byteArrToInt(body, offset + 24);

    // A complete frame fits in the bytes after the header; for example, length 140 with frameSize
    // 100 passes and the length is set to 100.
    if (frameSize <= length - COM_REQ_BLOCK_HEADER_LENGTH){

      ci.setLength(byteArrToInt(body, offset + 24));
      
      if(((LogController)icm_location).beDebug()){
        
        icm_location.debugT("CheckBodyLength method returned true! Length in ConnectionInfo is set to: " + byteArrToInt(body, offset + 24) + "| frameSize: " + frameSize + "| length: " + length); 
        
      }
      
      return true;
      
    } 
    else if (frameSize > 0) {

      // In mode 0 a partial frame, say 80 of 100 bytes, returns false so the caller waits for the
      // rest.
      if (ci.getChunkedRequestWithICM() < 1){

        return false;

      }
      else {

        // Status OK means more frames follow, so the frame size is kept; any other status marks
        // the last frame with -1.
        if (icmHeaderStatus == STATUS_OK){
  
          if(((LogController)icm_location).beDebug()){
  
            icm_location.debugT("ICM frame size is read as: " + frameSize + ". It is not the last frame sent from ICM."); 
  
          }
  
          ci.setICMFrameSize(frameSize);
                      
        }
        else {
          
          if(((LogController)icm_location).beDebug())
            
            icm_location.debugT("This is last frame sent from ICM. Frame size is " + frameSize + ". ICMFrameSize is set to -1. Status is " + icmHeaderStatus);
          
          ci.setICMFrameSize(-1);
          
        }

        // In chunked mode the bytes present so far are accepted as the body: the total minus the
        // 40-byte header.
        ci.setLength(length - COM_REQ_BLOCK_HEADER_LENGTH);

        return true;

      }
    }else {
      

      if(((LogController)icm_location).beDebug()){

        icm_location.debugT("CheckBodyLength method returned false! frameSize is 0 or negative which is not expected! frameSize = " + frameSize); 

      }

      return false;
    
    }
    
  }


  /**
   * Byte 28 must be 0 (HTTP) or 1 (SSL).
   */
  private boolean checkBodyType(byte[] body, int offset){
    
    if (body[offset + 28] == BODY_TYPE_HTTP || body[offset + 28] == BODY_TYPE_SSL){
      
      return true; 
      
    }
    
    return false;
    
  }


  /**
   * Accepts trace levels 0 to 3 from byte 29 and stores the value in ConnectionInfo for trace to
   * use.
   */
  private boolean checkTraceLevel(byte[] body, int offset, ConnectionInfo ci){

    if (body[offset + 29] >= 0 && body[offset + 29] <= 3){

      ci.setTraceLevel(body[offset + 29]);

      return true;

    }

    return false;

  }


  /**
   * Byte 30 must be OK (0) or end-of-data (6); the error status 1 is rejected on input.
   */
  private boolean checkStatus(byte[] body, int offset){

    if (body[offset + 30] == STATUS_OK || body[offset + 30] == STATUS_EOD){

      return true;

    }

    return false;

  }
  
  
  private void setICMHeaderStatus(byte[] body , int offset){
    
    icmHeaderStatus = body[offset + 30];
    
  }


  /**
   * Copies the 8 GUID bytes at 16-23 into a new array, so later changes to the buffer do not alter
   * it.
   */
  private byte[] getConnectionGuid(byte[] body, int offset){

    byte[] guid = new byte[8];

    System.arraycopy(body, offset + 16, guid, 0, 8);

    return guid;

  }


  /**
   * Copies the 4 raw address bytes at 8-11 into a new array.
   */
  private byte[] getClientIP(byte[] body, int offset){

      byte[] ipBytes = new byte[4];

      System.arraycopy(body, offset + 8, ipBytes, 0, 4);

      return ipBytes;

  }


  /**
   * Copies ci.getLength() bytes starting at ci.getOffset() as the certificate, so it depends on
   * unpackExtraLayer having set both values.
   */
  public boolean retrieveClientCert(Connection cc, ConnectionInfo ci){
    
    if (ci.getExtraLayerCode() != EXTRA_LAYER_CODE){

      return false;

    }
    
    byte[] tempBytes = cc.getRequestData().getBytes();
    
    // Body type byte: only SSL frames carry the client certificate
    if (tempBytes[28] != 1)
      return false;
        
    byte[] tmp = new byte[ci.getLength()];
    System.arraycopy(cc.getRequestData().getBytes(), ci.getOffset(), tmp, 0, tmp.length);

    ci.setCertFromICM(tmp);

    return true;

  }


  /**
   * Same layout as packError but with status ERROR; the result is stored in ConnectionInfo rather
   * than returned to a caller for sending.
   */
  private byte[] constructErrorMessage(byte[] reason, byte[] guid){

    byte[] errmsg = new byte[COM_RES_BLOCK_HEADER_LENGTH + reason.length];

    System.arraycopy(EYECATCHER, 0, errmsg, 0, EYECATCHER.length);

    System.arraycopy(HEADER_VERSION, 0, errmsg, EYECATCHER.length, HEADER_VERSION.length);

    System.arraycopy(guid, 0, errmsg, EYECATCHER.length + HEADER_VERSION.length,
                     guid.length);

    byte[] bodyLength = new byte[4];

    writeIntToByteArr(bodyLength, 0, reason.length);

    System.arraycopy(bodyLength, 0, errmsg, EYECATCHER.length + HEADER_VERSION.length + guid.length,
                     bodyLength.length);

    errmsg[EYECATCHER.length + HEADER_VERSION.length + guid.length + bodyLength.length] = BODY_TYPE_HTTP;

    errmsg[EYECATCHER.length + HEADER_VERSION.length + guid.length + bodyLength.length + 1] = STATUS_ERROR; // Error status

    System.arraycopy(EYECATCHER, 0, errmsg, COM_RES_BLOCK_HEADER_LENGTH - 4, EYECATCHER.length);

    System.arraycopy(reason, 0, errmsg, COM_RES_BLOCK_HEADER_LENGTH, reason.length);

    return errmsg;

  }


  /**
   * Big-endian read with the top bit of the first byte cleared; for example, bytes 80 00 00 05
   * give 5.
   */
  private static final int byteArrToInt(byte[] b, int off) {
    return (0xff & b[off + 3]) | ((0xff & b[off + 2]) << 8)
    | ((0xff & b[off + 1]) << 16) | ((0x7f & b[off]) << 24);
  }


  /**
   * Big-endian write of all 32 bits; for example, 300 is written as 00 00 01 2C.
   */
  private static final void writeIntToByteArr(byte[] b, int off, int i) {
    b[off + 3] = (byte) i;
    b[off + 2] = (byte) (i >> 8);
    b[off + 1] = (byte) (i >> 16);
    b[off] = (byte) (i >> 24);
  }


  /**
   * Turns the stored address bytes into text with the platform default charset and ends the line
   * with CRLF.
   */
  private String getHostLine(byte[] hostName){

    return "IP address " + new String(hostName) + "\r\n";

  }

}
