package com.sap.engine.services.webservices.tools.dtr.helpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Reads the body of a multipart/form-data request and gives its file parts (those with a file
 * name) as {@link SentFile}s.
 */
public class MultipartRequest {

  private final List<SentFile> files = new ArrayList<SentFile>();

  public MultipartRequest(HttpServletRequest request) throws IOException {
    String contentType = request.getContentType();
    int b = contentType == null ? -1 : contentType.indexOf("boundary=");
    if (b < 0) {
      throw new IOException("Not a multipart/form-data request: " + contentType);
    }
    String boundary = contentType.substring(b + 9).split(";")[0].trim();
    if (boundary.startsWith("\"")) {
      boundary = boundary.substring(1, boundary.length() - 1);
    }
    parse(readAll(request.getInputStream()), ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1));
  }

  public SentFile[] getFiles() {
    return files.toArray(new SentFile[files.size()]);
  }

  private void parse(byte[] body, byte[] delimiter) throws IOException {
    int start = indexOf(body, delimiter, 0);
    while (start >= 0) {
      int partStart = start + delimiter.length;
      if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
        return; // closing delimiter
      }
      partStart += 2; // CRLF after the delimiter
      int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
      if (headersEnd < 0) {
        throw new IOException("Malformed multipart body: a part has no end of headers");
      }
      String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
      int dataStart = headersEnd + 4;
      int next = indexOf(body, delimiter, dataStart);
      if (next < 0) {
        throw new IOException("Malformed multipart body: no closing boundary");
      }
      int dataEnd = next - 2; // CRLF before the delimiter
      String name = null;
      String fileName = null;
      for (String header : headers.split("\r\n")) {
        if (header.toLowerCase().startsWith("content-disposition:")) {
          name = parameter(header, "name");
          fileName = parameter(header, "filename");
        }
      }
      if (fileName != null) {
        int slash = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
        System.arraycopy(body, dataStart, data, 0, data.length);
        files.add(new SentFile(name == null ? "" : name, fileName.substring(slash + 1), data));
      }
      start = next;
    }
  }

  private static String parameter(String header, String key) {
    for (String param : header.split(";")) {
      param = param.trim();
      if (param.startsWith(key + "=")) {
        String value = param.substring(key.length() + 1).trim();
        return value.startsWith("\"") && value.endsWith("\"") ? value.substring(1, value.length() - 1) : value;
      }
    }
    return null;
  }

  private static int indexOf(byte[] data, byte[] pattern, int from) {
    outer:
    for (int i = from; i <= data.length - pattern.length; i++) {
      for (int j = 0; j < pattern.length; j++) {
        if (data[i + j] != pattern[j]) {
          continue outer;
        }
      }
      return i;
    }
    return -1;
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    for (int n; (n = in.read(buf)) > 0; ) {
      out.write(buf, 0, n);
    }
    return out.toByteArray();
  }
}
