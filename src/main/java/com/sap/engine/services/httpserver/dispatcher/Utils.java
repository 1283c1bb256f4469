package com.sap.engine.services.httpserver.dispatcher;

import com.sap.engine.frame.cluster.session.Connection;
import com.sap.engine.frame.cluster.session.Data;
import com.sap.engine.services.httpserver.exceptions.ParseException;
import com.sap.engine.services.httpserver.lib.CookieParser;
import com.sap.engine.services.httpserver.lib.ParseUtils;
import com.sap.engine.services.httpserver.lib.protocol.Methods;
import com.sap.engine.services.httpserver.lib.util.Ascii;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;

import java.io.ByteArrayOutputStream;

public class Utils implements Constants {
  private static final Location icm_location = Location.getLocation("com.sap.engine.services.httpserver.dispatcher.icm");

  public static boolean isNonBodyCommand(byte[] tempBytes) {
    return startsWith(tempBytes, Methods._HEAD) && tempBytes[Methods._HEAD.length] == ' ';
  }

  /**
   * Used by defineHeadLength.
   * The end of the headers is assumed when the bytes 10, 13, 10 or 10, 10 are found.
   * @param buffer
   * @param start
   * @param end
   * @return the length of header or -1 if the end of the headers is not found
   */
  private static int difineHeadersLength(byte[] buffer, int start, int end) {
    if (start > 0) start--;
    int last = end - 2;
    if (start > last) {
      return -1;
    }
    if (start > 0) start--;
    for (int k = start; k < last; k++) {
      if (buffer[k] == 10) {
        if (buffer[k + 1] == 13 && buffer[k + 2] == 10) {
          return k + 3;
        }
        if (buffer[k + 1] == 10) {
          return k + 2;
        }
        k++;
      }
    }
    if (buffer[last] == 10 && buffer[end - 1] == 10) {
      return end;
    }
    return -1;
  }

  public static int defineHeadLength(Connection connection) throws Exception {
    Data clientData = connection.getRequestData();
    if (clientData == null || clientData.getBytes() == null || clientData.getOffset() < 0) {
      return -1;
    }
    ConnectionInfo ci = (ConnectionInfo)connection.getPrivateData();
    boolean hasICMHeader = ci.getOffset() > -1;
    int   totalLength  = clientData.getOffset() + clientData.getLength();

    int length = -1;
    if (hasICMHeader) {
      length = difineHeadersLength(
          clientData.getBytes(), ci.getOffset(), totalLength);
      if (length != -1) {
        length -= ci.getOffset();
      }
    } else {
      length =
          difineHeadersLength(
          clientData.getBytes(), clientData.getOffset(), totalLength);
    }
    if (length == -1) {
      return -1;
    }
    int bpos = 0;
    ByteArrayOutputStream out = null;
    byte [] bytes = clientData.getBytes();
    int offset = hasICMHeader ? ci.getOffset() : 0;

    for (int i = offset + 1; i < length; i++)
      if (bytes[i] == '\n' && bytes[i - 1] != '\r') {
        if (out == null) out = new ByteArrayOutputStream(totalLength + 32);

        out.write(bytes, bpos, i - bpos);
        out.write('\r');
        length++;
        bpos = i;
      }

    if (out != null) {
      out.write(bytes, bpos, totalLength - bpos);

      connection.dataProcessed();
      connection.getRequestData().addBytes(out.toByteArray());
    }

    return length;
  }

  public static int getContentLength(byte[] arr, int length) {
    for (int k = 0; k < length; k++) {
      if (contentLength[0] == arr[k]) {
        int j = 0;
        for (j = 1;j < contentLength.length &&
          j + k < length &&
          contentLength[j] == Ascii.toLower(arr[k + j]);
          j++) {}
        if (j == contentLength.length) { // content-length row found
          j += k;
          while (arr[j++] == 32) {}
          if (arr[j - 1] == ':') {
            for (; arr[j] == 32; j++) {}
            for (int n = j; n < length - 3; n++) {
              if (arr[n] == 13 && arr[n + 1] == 10) { // end of row
                for (; arr[n - 1] == 32; n--) {}
                return Ascii.asciiArrToIntNoException(arr, j, n - j);
              }
            }
          }
        }
      }
    }
    return -1;
  }

  public static long getContentLengthLong(byte[] arr, int length) {
    for (int k = 0; k < length; k++) {
      if (contentLength[0] == arr[k]) {
        int j = 0;
        for (j = 1;j < contentLength.length &&
          j + k < length &&
          contentLength[j] == Ascii.toLower(arr[k + j]);
          j++) {}
        if (j == contentLength.length) { // content-length row found
          j += k;
          while (arr[j++] == 32) {}
          if (arr[j - 1] == ':') {
            for (; arr[j] == 32; j++) {}
            for (int n = j; n < length - 3; n++) {
              if (arr[n] == 13 && arr[n + 1] == 10) { // end of row
                for (; arr[n - 1] == 32; n--) {}
                return Ascii.asciiArrToLongNoException(arr, j, n - j);
              }
            }
          }
        }
      }
    }
    return -1L;
  }


  public static byte[] getTransferEncoding(byte[] arr, int length) {
    for (int k = 0; k < length; k++) {
      if (transferEncoding[0] == arr[k]) {
        int j = 0;
        for (j = 1;j < transferEncoding.length &&
          j + k < length &&
          transferEncoding[j] == Ascii.toLower(arr[k + j]);
          j++) {}
        if (j == transferEncoding.length) { // transfer-encoding row found
          if (arr[k + j] == 32) j++;
          for (int n = k + j; n < length - 3; n++) {
            if (arr[n] == 13 && arr[n + 1] == 10) { // end of row
              byte[] res = new byte[n - k - j - 2];
              System.arraycopy(arr, k + j + 2, res, 0, res.length);
              return res;
            }
          }
        }
      }
    }
    return null;
  }

  public static boolean searchEndOfChunk(byte[] arr, int off, int allLen, ConnectionInfo ci) throws ParseException {
    if (off == allLen) return false;

    if (ci.getChunkBytesWaiting() > 0) { //remaining bytes of the current chunk are still expected
      if (ci.getChunkBytesWaiting() <= allLen - off) {
        if (ci.getICMFrameSize() != -1 && (ci.getBytesReadFromICMFrame() + ci.getChunkBytesWaiting()) > ci.getICMFrameSize()) {
          int remainFromFrame = ci.getICMFrameSize() - ci.getBytesReadFromICMFrame();
          ci.setChunkBytesWaiting(ci.getBytesReadFromICMFrame() + ci.getChunkBytesWaiting() - ci.getICMFrameSize());
          ci.setBytesReadFromICMFrame(0);
          ci.setOffset(0);
          ci.setNextRequestOffset(off + remainFromFrame);
          ci.setLength(remainFromFrame);
          
          if (((LogController)icm_location).beDebug()) {
            icm_location.debugT("Next ICM header is expected during the current request. Bytes read within ICMFrame: " + ci.getBytesReadFromICMFrame());
            icm_location.debugT("ICMFrameSize is: " + ci.getICMFrameSize() + ". Bytes waiting to be read: " + ci.getChunkBytesWaiting());
          }
          return false;
        }
        int bytesRead = ci.getChunkBytesWaiting();
        ci.setChunkBytesWaiting(-1); //mark this chunk as read
        ci.chenkedBodyRead(bytesRead);
        ci.addBytesReadFromICMFrame(bytesRead);
        
        if (((LogController)icm_location).beDebug()) {
          icm_location.debugT("End of chunk found. Bytes read from chunk within the request: " + bytesRead);
        }
        return searchEndOfChunk(arr, off + bytesRead, allLen, ci);
      } else {
        ci.addBytesReadFromICMFrame(allLen - off);
        
        if (((LogController)icm_location).beDebug()) {
          icm_location.debugT("Not end of Chunk found " + (ci.getChunkBytesWaiting() - (allLen - off)) + " bytes left!");
        }
        ci.setChunkBytesWaiting(ci.getChunkBytesWaiting() - (allLen - off)); //the rest of this chunk comes with the next data
        return false;
      }
    }

    if (ci.getBuffer() == null) {
      //no partially read chunk header is buffered
      if (allLen - off < 3) { //must have at least 3 bytes
        ci.setBuffer(arr, off, allLen - off);
        return false;
      }

      int headerLen = 0;
      while (off + headerLen < allLen - 1) {
        if (arr[off + headerLen] == '\r' && arr[off + headerLen + 1] == '\n') {
          break;
        }
        headerLen++;
      }
      if (off + headerLen == allLen - 1) {
        //the chunk size line is incomplete; keep it for the next call
        ci.setBuffer(arr, off, allLen - off);
        return false;
      }
      ci.addBytesReadFromICMFrame(headerLen + 2);

      int nextPartLen = Ascii.asciiArrHexToInt(arr, off, headerLen);
      if (nextPartLen == 0) {
        //end of chunks
        ci.setChunkBytesWaiting(-1); //mark this chunk as read
        if (allLen > off + headerLen + 4) {
          ci.setNextRequestOffset(off + headerLen + 4);
        }
        return true;
      } else {
        ci.setChunkBytesWaiting(nextPartLen + 2); // chunk data plus trailing CRLF
        return searchEndOfChunk(arr, off + headerLen + 2, allLen, ci);
      }
    } else { //we have some bytes of this chunk in the buffer
      //we must check the buffer first
      byte[] newArr = new byte[ci.getBuffer().length + allLen - off];
      System.arraycopy(ci.getBuffer(), 0, newArr, 0, ci.getBuffer().length);
      System.arraycopy(arr, off, newArr, ci.getBuffer().length, allLen - off);
      ci.clearBuffer();
      return searchEndOfChunk(newArr, 0, newArr.length, ci);
    }
  }

  public static int getHeadLength(byte[] bytes, int offset, int length) {
    int maxValidIndex = offset + length - 1;
    maxValidIndex -= 3;
    for (int i = offset; i <= maxValidIndex; i++) {
      if (   bytes[i + 3] == '\n'
          && bytes[i + 2] == '\r'
          && bytes[i + 1] == '\n'
          && bytes[i    ] == '\r') {
        return i + 4 - offset;
      }
    }

    return -1;
  }

  public static boolean getUrlSessionTracking(byte[] request, int len) {
    int ptr = 0;
    int beg;

    for (; ptr < len; ptr++) {
      if (request[ptr] == 32) {
        ptr++;
        break;
      }
    }
    beg = ptr;
    for (; ptr < len - 1; ptr++) {
      if (request[ptr] == ' ' ||
          request[ptr] == '\r' &&
          request[ptr + 1] == '\n') {
        break;
      }
    }
    len = ptr;
    ptr = beg;
    boolean sll = false;
    if (request[ptr] == 'h' &&
      request[ptr + 1] == 't' &&
      request[ptr + 2] == 't' &&
      request[ptr + 3] == 'p') {
      if (request[ptr + 4] == ':' &&
        request[ptr + 5] == '/' &&
        request[ptr + 6] == '/') {
        ptr += 7;
        sll = true;
      } else if (request[ptr + 4] == 's' &&
        request[ptr + 5] == ':' &&
        request[ptr + 6] == '/' &&
        request[ptr + 7] == '/') {
        ptr += 8;
        sll = true;
      }
    }
    for (; ptr < len; ptr++) {
      if (request[ptr] == '/' || request[ptr] == '\\') {
      } else {
        break;
      }
    }
    if (sll) {
      // skip the host part of an absolute URI
      for (; ptr < len; ptr++) {
        if (request[ptr] == '/' || request[ptr] == '\\' || request[ptr] == ' ') {
          break;
        }
      }
    }
    for (; ptr < len; ptr++) {
      if (request[ptr] == '/' || request[ptr] == '\\') {
      } else {
        break;
      }
    }
    if (ptr == len) {
      return false;
    }
    if (request[ptr] == 32) {
      return HttpDispatcherFrame.isUrlSessionTracking("/", -1) == 1;
    }
    beg = ptr;
    String url = new String(ParseUtils.separatorsToSlash(
      new String(request, beg, len - beg)));
    if (url.endsWith("/")) {
      url = url.substring(0, url.length() - 1);
    }
    int sepInd = url.indexOf("/");

    int res = HttpDispatcherFrame.isUrlSessionTracking(url, sepInd);
    if (res != -1)
      return res == 1;
    return HttpDispatcherFrame.isUrlSessionTracking("/", -1) == 1;
  }

  /**
   * Returns DISP_ID from the session cookie in the Cookie header of the request or, if it is not found there,
   * from the URL. Returns -1 if no DISP_ID is found.
   *
   * @param arr
   * @return
   */
  public static int getCookieId(byte[] arr, int length,
    boolean parseSessionCookieHeader, byte[] dispID) {
    int cookieBeg;
    if (parseSessionCookieHeader) {
    cookieBeg = getCookieHeaderBegin(arr, 0, length);
      int cookieEnd;
      while (cookieBeg != -1) {
        cookieEnd = getCookieHeaderEnd(arr, cookieBeg);
        int id = getCookieIDFromHeader(arr, cookieBeg, cookieEnd, dispID);
        if (id != -1) {
          return id;
        }
        cookieBeg = getCookieHeaderBegin(arr, cookieEnd, length);
    }
    }
    return getCookieIDFromURL(arr, length, dispID);
  }

  public static byte[] getSessionCookie(byte[] arr, int length) {
    int cookieBeg = getCookieHeaderBegin(arr, 0, length);
    int cookieEnd;
    while (cookieBeg != -1) {
      cookieEnd = getCookieHeaderEnd(arr, cookieBeg);
      byte[] sessionCookie = getSessionCookieFromHeader(arr, cookieBeg, cookieEnd);
      if (sessionCookie != null) {
        return sessionCookie;
      }
      cookieBeg = getCookieHeaderBegin(arr, cookieEnd, length);
    }
    return null;
  }

  /**
   * Returns the session cookie from request (it has format jsession[i]id=...;)
   *
   * @param arr - the request
   * @return the session cookie value or null if it is not found
   */
  private static byte[] getSessionCookieFromHeader(byte[] arr, int beg, int len) {
    boolean quotes = false;
    beg = skipSpaces(arr, beg, len);
    while (arr[beg] == 13 && arr[beg + 1] == 10 && arr[beg + 2] == 32) { //checking for folded header lines
      beg = beg + 3;
      beg = skipSpaces(arr, beg, len);
    }
    while (beg < len - CookieParser.jsessionid_cookie_.length) {
      if (arr[beg] == CookieParser.jsessionid_cookie_[0]) {
        int ji;
        for (ji = 1; ji < CookieParser.jsessionid_cookie_.length &&
          arr[beg + ji] == CookieParser.jsessionid_cookie_[ji]; ji++) {}
        if (ji == CookieParser.jsessionid_cookie_.length) {
          beg += ji;
          if (arr[beg] == 32)
            beg++;
          if (arr[beg] == 61) { //equals found
            int cookieOffset;
            boolean endOfCookie;
            beg++;
            if (arr[beg] == 32)
              beg++;
            if (arr[beg] == 34) { //double quote
              beg++;
              quotes = true;
            }
            cookieOffset = beg;
            if (arr[beg] == 40) {
              endOfCookie = false;
              for (; beg < len; beg++) {
                if (arr[beg] == 41) {
                  break;
                } if (arr[beg] == 59) {
                  endOfCookie = true;
                  break;
                }
              }
              if (endOfCookie || beg >= len - 9) {
                beg = skipCurrentCookie(arr, beg, len);
                continue;
              }
            }
            if (beg < len)
              if (arr[beg] == 41)
                beg++;
            if (arr[beg] == 73 && arr[beg + 1] == 68) { // found DI
              beg += 2;
              boolean wrongValue = false;
              for (; arr[beg] != 68 && beg < len - 1; beg++) {
                if (arr[beg] == 59) {
                  wrongValue = true;
                  break;
                }
              }
              if (wrongValue) {
                beg = skipCurrentCookie(arr, beg, len);
                continue;
              }
              beg++;
              if (beg >= len - 5 || arr[beg] != 66) {
                return null;
              }
              // found DIBE
              wrongValue = false;
              for (; arr[beg] != 69 && beg < len; beg++) {
                if (arr[beg] == 59) {
                  wrongValue = true;
                  break;
                }
              }
              if (wrongValue) {
                beg = skipCurrentCookie(arr, beg, len);
                continue;
              }
              beg++;
              if (arr[beg] == 110 && arr[beg + 1] == 100 && (!quotes || arr[beg + 2] == 34)) { // found DIBEND
                beg += 2;
                byte[] res = new byte[beg - cookieOffset];
                System.arraycopy(arr, cookieOffset, res, 0, res.length);
                return res;
              }
              return null;
            }
          }
        }
      }
      beg = skipCurrentCookie(arr, beg, len);
    }
    return null;
  }

  /**
   * Returns cookie ID from request (it has format jsession[i]id=...;)
   *
   * @param arr - the request
   * @return the cookie ID or -1 if it is not found
   */
  private static int getCookieIDFromHeader(byte[] arr, int beg, int len, byte[] dispID) {
    boolean quotes = false;
    beg = skipSpaces(arr, beg, len);
    while (arr[beg] == 13 && arr[beg + 1] == 10 && arr[beg + 2] == 32) { //checking for folded header lines
      beg = beg + 3;
      beg = skipSpaces(arr, beg, len);
    }
    while (beg < len - CookieParser.jsessionid_cookie_.length) {
      if (arr[beg] == CookieParser.jsessionid_cookie_[0]) {
        int ji;
        for (ji = 1; ji < CookieParser.jsessionid_cookie_.length &&
          arr[beg + ji] == CookieParser.jsessionid_cookie_[ji]; ji++) {}
        if (ji == CookieParser.jsessionid_cookie_.length) {
          beg += ji;
          if (arr[beg] == 32)
            beg++;
          if (arr[beg] == 61) { //equals found
            int cookieBeg;
            int end;
            boolean endOfCookie;
            beg++;
            if (arr[beg] == 32)
              beg++;
            if (arr[beg] == 34) { //double quote
              beg++;
              quotes = true;
            }
            if (arr[beg] == 40) {
              endOfCookie = false;
              for (; beg < len; beg++) {
                if (arr[beg] == 41) {
                  break;
                }
                if (arr[beg] == 59) {
                  endOfCookie = true;
                  break;
                }
              }
              if (endOfCookie || beg >= len - 9) {
                beg = skipCurrentCookie(arr, beg, len);
                continue;
              }
            }
            beg++;
            if (arr[beg] == 73 && arr[beg + 1] == 68) { // found DI
              beg += 2;
              cookieBeg = beg;
              boolean wrongValue = false;
              for (; arr[beg] != 68 && beg < len - 1; beg++) {
                if (arr[beg] == 59) {
                  wrongValue = true;
                  break;
                }
              }
              if (wrongValue) {
                beg = skipCurrentCookie(arr, beg, len);
                continue;
              }
              end = beg;
              beg++;
              if (beg >= len - 5 || arr[beg] != 66) {
                return -1;
              }
              // found DIBE
              wrongValue = false;
              for (; arr[beg] != 69 && beg < len; beg++) {
                if (arr[beg] == 59) {
                  wrongValue = true;
                  break;
                }
              }
              if (wrongValue) {
                beg = skipCurrentCookie(arr, beg, len);
                continue;
              }
              beg++;
              if (arr[beg] == 110 && arr[beg + 1] == 100 && (!quotes || arr[beg + 2] == 34)) { // found DIBEND
                System.arraycopy(
                  arr,
                  end - 2,
                  dispID,
                  dispID.length - 2,
                  2);
                return Ascii.asciiArrToIntNoException(dispID, 0, dispID.length);
              }
              return -1;
            }
          }
        }
      }
      beg = skipCurrentCookie(arr, beg, len);
    }
    return -1;
  }


  /**
   * Returns DISP_ID from the URL. If the request does not contain cookie ID returns -1
   * otherwise returns the cookie id.
   *
   * @param arr - the request. It has jsessionid=... format
   * @param length - the legth of the request.
   * @param dispID - DISP_ID as byte array.
   * @return the cookie ID.
   */
  private static int getCookieIDFromURL(byte[] arr, int length, byte[] dispID) {
    boolean quotes = false;
    for (int k = 0; k < length - 1; k++) {
      if (arr[k] == 13 && arr[k + 1] == 10) {
        return -1;
      } else if (arr[k] == '?') {
        return -1;
      }
      if (CookieParser.jsessionid_url_sep_[0] == arr[k]) {
        for (int j = 1; j < CookieParser.jsessionid_url_sep_.length &&
          j + k < length; j++) {
          if (CookieParser.jsessionid_url_sep_[j] != arr[k + j]) {
            return -1;
          }
        }
        k += CookieParser.jsessionid_url_sep_.length;
        int n = k;
        if (n < length - 9) { // must have at least ([i]ID[DB]END)
          if (arr[n] == 34) { // double quote
            n++;
            quotes = true;
          }
          if (arr[n] == 40) {
            while (arr[n] != 41) {
              n++;
              if (n >= length - 5) { // must have at least ([i]ID[DB]END)
                return -1;
              }
              if (arr[n - 1] == 13 && arr[n] == 10) {
                return -1;
              }
            }
          }
          n++;
          if (arr[n] != 73 && arr[n + 1] != 68) { //not found DI
            return -1;
          }
          n += 2;
          int beg = n;
          while (true) {
            if (arr[n] == 68) { // found D
              int end = n;
              n++;
              if (arr[n] != 66) { //not valid param
                return -1;
              }
              while (true) {
                if (arr[n] == 69) { // found E
                  n++;
                  if (arr[n] != 110 || arr[n + 1] != 100 ||
                    (quotes && arr[n + 2] != 34)) { // not found END
                    return -1;
                  }
                  System.arraycopy(
                    arr,
                    end - 2,
                    dispID,
                    dispID.length - 2,
                    2);
                  return Ascii.asciiArrToIntNoException(dispID, 0, dispID.length);
                }
                n++;
                if (n >= length - 3) { // must have 2 chars after to be valid
                  return -1;
                }
                if (arr[n - 1] == 13 && arr[n] == 10) {
                  return -1;
                }
              }
            }
            n++;
            if (n >= length - 5) {
              return -1;
            }
            if (arr[n - 1] == 13 && arr[n] == 10) {
              return -1;
            }
          }
        }
      }
    }
    return -1;
  }

  /**
   * Skips the spaces and tabs from the byte array starting from k position inouding the k element. Returns the
   * index of first non-space and non-tab byte.
   *
   * @param arr the byte array to proccess
   * @param k the initial position. It is considered as suspect
   * @param length the border of the array.
   * @return The index of the first non-space and non-tab byte.
   */
  private static int skipSpaces(byte[] arr, int k, int length) {
    while (k < length && (arr[k] == 32 || arr[k] == 9)) {
      k++;
    }
    return k;
  }

  /**
   * Skips the current cookie param. Returns the index of the \r\n that ends the header
   * if the header ends before the next cookie.
   *
   * @param arr - the haeder as byte array
   * @param k - the initial position from where the header should be searched. It is consider a cookie param
   * @param length - the lenght of the arr. It is needed in order to know when to finish the search.
   * @return the index after the current cookie
   */
  private static int skipCurrentCookie(byte[] arr, int k, int length) {
    for (; k < length - CookieParser.jsessionid_cookie_.length && arr[k] != 59; k++) {
      if (arr[k] == 13 && arr[k + 1] == 10) {
        if (arr[k + 2] != 32) {
          return k;
        }
        k += 3;
      }
    }
    k++;
    k = skipSpaces(arr, k, length);
    while (arr[k] == 13 && arr[k + 1] == 10 && arr[k + 2] == 32) { //checking for folded header lines
      k = k + 3;
      k = skipSpaces(arr, k, length);
    }
    return k;
  }

  /**
   * Returns index of the begining of the cookie header. It can return -1 if no such thing is found
   *
   * @param arr      - The http request header
   * @param offset   - The offset
   * @param requestLength - The length of the request
   * @return the beggining of the first cookie header or -1 if no cookie header is found in this
   * headers
   */
  private static int getCookieHeaderBegin(byte[] arr, int offset,
    int requestLength) {
    for (int k = offset; k < requestLength - Constants.cookie.length -
           CookieParser.jsessionid_cookie_.length - 9; k++) {
      if (Constants.cookie[0] == arr[k]) {
        int j;
        for (j = 1; j < Constants.cookie.length &&
             j + k < requestLength &&
             Constants.cookie[j] == Ascii.toLower(arr[k + j]); j++) {
        }
        if (j >= Constants.cookie.length) {
          k += j;
          if (k > requestLength - CookieParser.jsessionid_cookie_.length - 9) {
            return -1;
          }
          if (arr[k] == 32) {
            k++;
          }
          if (arr[k] == 58) {
            return k + 1;
          }
        }
      }
    }
    return -1;
  }

  /**
   * Returns index of the end of the cookie header.
   *
   * @param arr   - The request
   * @param cookieBeg - The beginning of the cookie header.
   * @return the index of the end of the cookie header.
   */
  private static int getCookieHeaderEnd(byte[] arr, int cookieBeg) {
    while (arr[cookieBeg] != 13 || arr[cookieBeg + 1] != 10 ||
           arr[cookieBeg + 2] == 32) {
      cookieBeg++;
    }
    return cookieBeg;
  }

  public static boolean startsWith(byte[] arr1, byte[] arr2) {
    if (arr2.length > arr1.length) {
      return false;
    }
    for (int k = 0, j = 0; k < arr2.length; k++) {
      if (arr1[j++] != arr2[k]) {
        return false;
      }
    }
    return true;
  }

  public static boolean startsWith(byte[] arr1, int off, byte[] arr2, int off2) {
    if (arr2.length - off2 > arr1.length - off) {
      return false;
    }
    for (int j = 0; j < arr2.length - off2; j++) {
      if (arr1[off + j] != arr2[off2 + j]) {
        return false;
      }
    }
    return true;
  }

  public static boolean equalsIgnoreCase(byte f, byte s) {
    return f == s || Ascii.toLower(f) == Ascii.toLower(s);
  }

  /**
   * Returns the two low-order bytes of the integer value in little-endian order
   *
   * @param c the integer to be casted
   * @return thre representation
   */
  public static byte[] intToBytes(int c) {
    byte[] res = new byte[2];
    res[0] = (byte)c;
    res[1] = (byte)(c >> 8);
    return res;
  }

  /**
   * Returns true if the request is a simple GET request without a protocol version,
   * something like GET /path\r\n
   *
   * @param arr contains the request to check
   * @param length is the real length of the request
   * @return
   */
  private static boolean isSimpleHttpRequest(byte[] arr, int length) {
    if (length < 7) {
      return false;
    } else if (arr[0] == 'G' && arr[1] == 'E' && arr[2] == 'T' && arr[3] == ' ') {
      for (int k = 4; k < length; k++) {
        if (arr[k] == ' ') {
          return false;
        } else if (arr[k] == '\n' && arr[k - 1] == '\r') {
          return true;
        }
      }
    }
    return false;
  }
  
}
