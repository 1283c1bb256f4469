package com.sap.engine.services.httpserver.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import com.sap.engine.services.httpserver.dispatcher.Constants;
import com.sap.engine.services.httpserver.interfaces.HttpHandler;
import com.sap.engine.services.httpserver.lib.ParseUtils;
import com.sap.engine.services.httpserver.lib.RequestPathMappings;
import com.sap.engine.services.httpserver.lib.Responses;
import com.sap.engine.services.httpserver.lib.headers.MimeHeaders;
import com.sap.engine.services.httpserver.lib.protocol.HeaderNames;
import com.sap.engine.services.httpserver.lib.util.MessageBytes;
import com.sap.engine.services.httpserver.server.hosts.HostProperties;
import com.sap.engine.services.httpserver.server.io.HttpInputStream;
import com.sap.engine.services.httpserver.server.properties.HttpProperties;

/**
 * Reads a request that a dispatcher handed on and answers it. The bytes are the request (line,
 * headers and as much of the body as Content-Length tells), then what the dispatcher adds: the
 * kind of the data, the client's IP address, the dispatcher's port (2 bytes, low first), the SSL
 * mark (or the client's certificates), the ICM mark, and the time the request came in followed by
 * its length (2 bytes, low first). A request to an application alias goes to the web container's
 * handler; any other is answered from the files of the host's root directory or of the alias's
 * directory.
 */
public class RequestAnalizer {
  private static final byte[] version = Constants.webServer.getBytes();

  private final Client client;
  private final HttpProviderImpl provider;
  private final HttpProperties httpProperties;
  private byte icm = -1;

  public RequestAnalizer(Client client, HttpProviderImpl provider) {
    this.client = client;
    this.provider = provider;
    this.httpProperties = provider.getHttpProperties();
  }

  /** Whether the request came through the ICM. */
  public boolean isICM() {
    return icm > 0;
  }

  /**
   * Sets in the mappings the alias the path falls under (its first segment, before the zone
   * separator): an application alias, or an alias of the provider with its directory; none for a
   * file of the root directory.
   */
  static void mapAlias(String path, HostProperties host, RequestPathMappings mappings, String zoneSeparator) {
    String segment = path.startsWith("/") ? path.substring(1) : path;
    if (segment.indexOf('/') != -1) {
      segment = segment.substring(0, segment.indexOf('/'));
    }
    String zone = null;
    if (zoneSeparator != null && zoneSeparator.length() > 0 && segment.indexOf(zoneSeparator) > 0) {
      zone = segment.substring(segment.indexOf(zoneSeparator) + zoneSeparator.length());
      segment = segment.substring(0, segment.indexOf(zoneSeparator));
    }
    mappings.setZoneName(zone);
    mappings.setZoneExactAlias(false);
    mappings.setAliasValue(null);
    mappings.setAliasName(null);
    if (segment.length() == 0) {
      return;
    }
    if (host.isApplicationAlias(segment)) {
      mappings.setAliasName(new MessageBytes(segment));
      mappings.setZoneExactAlias(zone != null);
    } else if (host.getAliasValue(segment) != null) {
      mappings.setAliasName(new MessageBytes(segment));
      mappings.setAliasValue(new MessageBytes(host.getAliasValue(segment)));
    }
  }

  /** Reads the request of data[offset, offset + length) and gives its response. */
  public ResponseImpl analize(byte[] data, int offset, int length) {
    RequestImpl request = client.getRequest();
    int end = offset + length;
    int headEnd = indexOf(data, offset, end, "\r\n\r\n".getBytes());
    if (headEnd == -1) {
      return error(new ResponseImpl(false), 400, "The request has no end of its headers.");
    }
    String head = new String(data, offset, headEnd - offset, java.nio.charset.StandardCharsets.ISO_8859_1);
    String[] lines = head.split("\r\n");
    String[] requestLine = lines[0].split(" ");
    for (int i = 1; i < lines.length; i++) {
      int colon = lines[i].indexOf(':');
      if (colon > 0) {
        request.headers.addHeader(lines[i].substring(0, colon).trim().getBytes(), lines[i].substring(colon + 1).trim().getBytes());
      }
    }
    int bodyStart = headEnd + 4;
    int bodyLength = 0;
    String contentLength = request.headers.getHeader("Content-Length");
    if (contentLength != null) {
      try {
        bodyLength = Math.max(0, Integer.parseInt(contentLength.trim()));
      } catch (NumberFormatException e) {
        bodyLength = 0;
      }
    }
    bodyLength = Math.min(bodyLength, Math.max(0, end - bodyStart));
    request.body = new HttpInputStream(data, bodyStart, bodyLength);
    readDispatcherData(request, data, bodyStart + bodyLength, end);

    if (requestLine.length < 2) {
      return error(new ResponseImpl(false), 400, "The request line is not valid.");
    }
    request.method = requestLine[0].getBytes();
    request.fullUrl = new MessageBytes(requestLine[1]);
    if (requestLine.length > 2 && requestLine[2].startsWith("HTTP/") && requestLine[2].length() >= 8) {
      request.httpMajorVersion = requestLine[2].charAt(5) - '0';
      request.httpMinorVersion = requestLine[2].charAt(7) - '0';
    }
    String connection = request.headers.getHeader("Connection");
    boolean persistent = request.httpMajorVersion == 1 && request.httpMinorVersion >= 1
        ? !"close".equalsIgnoreCase(connection) : "keep-alive".equalsIgnoreCase(connection);
    ResponseImpl response = new ResponseImpl(persistent);
    response.setSendBody(!"HEAD".equals(requestLine[0]));
    if (httpProperties.getUseServerHeader()) {
      response.getHeaders().putHeader(HeaderNames.response_header_server_, version);
    }
    response.getHeaders().putDateHeader(HeaderNames.response_header_date_, System.currentTimeMillis());

    String url = requestLine[1];
    int question = url.indexOf('?');
    if (question != -1) {
      request.query = new MessageBytes(url.substring(question + 1));
      url = url.substring(0, question);
    }
    if (url.indexOf(';') != -1) {
      url = url.substring(0, url.indexOf(';'));
    }
    String path;
    try {
      path = ParseUtils.canonicalize("/" + decode(url));
    } catch (IllegalArgumentException e) {
      return error(response, 400, "The request URL is not valid.");
    }
    request.urlDecoded = new MessageBytes(path);
    String hostHeader = request.headers.getHeader("Host");
    request.host = hostHeader == null ? "localhost" : hostHeader.indexOf(':') > 0 && hostHeader.indexOf(']') < 0 ? hostHeader.substring(0, hostHeader.indexOf(':')) : hostHeader;
    HostProperties host = provider.getHost(request.host);
    HttpParametersImpl parameters = new HttpParametersImpl(request, response, host, httpProperties);
    RequestPathMappings mappings = parameters.getRequestPathMappings();
    mapAlias(path, host, mappings, httpProperties.getZoneSeparator());

    HttpHandler handler = provider.getHttpHandler();
    if (mappings.getAliasName() != null && mappings.getAliasValue() == null && handler != null) {
      return handle(handler, host, parameters, response);
    }
    if (!"GET".equals(requestLine[0]) && !"HEAD".equals(requestLine[0])) {
      response.getHeaders().putHeader("Allow".getBytes(), "GET, HEAD".getBytes());
      return error(response, 405, "The method " + requestLine[0] + " is not allowed for a file.");
    }
    String base = host.getRootDir();
    String relative = path;
    if (mappings.getAliasValue() != null) {
      base = mappings.getAliasValue().toString();
      relative = path.indexOf('/', 1) == -1 ? "" : path.substring(path.indexOf('/', 1));
    }
    return file(response, new File(base), relative, path);
  }

  private ResponseImpl handle(HttpHandler handler, HostProperties host, HttpParametersImpl parameters, ResponseImpl response) {
    try {
      handler.handleRequest(host.getHostName(), parameters);
      if (parameters.getRedirect() != null) {
        response.setResponseCode(302);
        response.getHeaders().putHeader(HeaderNames.response_header_location_, parameters.getRedirect());
      }
    } catch (OutOfMemoryError e) {
      throw e;
    } catch (ThreadDeath e) {
      throw e;
    } catch (Throwable e) {
      Log.logWarning("The handler of the application alias could not answer a request.", e, null);
      return error(response, 500, "The application could not answer the request.");
    } finally {
      handler.endRequest(parameters);
    }
    return response;
  }

  /** Answers with the file of the path under the base directory, or a file a directory infers. */
  private ResponseImpl file(ResponseImpl response, File base, String relative, String path) {
    File file;
    try {
      file = new File(base, relative).getCanonicalFile();
      String root = base.getCanonicalPath();
      if (!file.getPath().equals(root) && !file.getPath().startsWith(root + File.separator)) {
        return error(response, 403, "The requested resource lies outside its directory.");
      }
    } catch (IOException e) {
      return error(response, 404, "The requested resource does not exist.");
    }
    if (file.isDirectory()) {
      if (!path.endsWith("/")) {
        response.setResponseCode(302);
        response.getHeaders().putHeader(HeaderNames.response_header_location_, (path + "/").getBytes());
        return response;
      }
      String[] names = httpProperties.getInfernames();
      File inferred = null;
      for (int i = 0; names != null && i < names.length && inferred == null; i++) {
        if (new File(file, names[i]).isFile()) {
          inferred = new File(file, names[i]);
        }
      }
      if (inferred == null) {
        return error(response, 404, "The requested resource does not exist.");
      }
      file = inferred;
    }
    if (!file.isFile() || !file.canRead()) {
      return error(response, 404, "The requested resource does not exist.");
    }
    byte[] content;
    try {
      content = Files.readAllBytes(file.toPath());
    } catch (IOException e) {
      return error(response, 404, "The requested resource cannot be read.");
    }
    String name = file.getName();
    String type = name.lastIndexOf('.') > 0 ? httpProperties.getMimeMappings().getMimeType(name.substring(name.lastIndexOf('.') + 1)) : null;
    MimeHeaders headers = response.getHeaders();
    headers.putHeader(HeaderNames.entity_header_content_type_, (type != null ? type : "application/octet-stream").getBytes());
    headers.putDateHeader(HeaderNames.entity_header_last_modified_, file.lastModified());
    ((ByteArrayOutputStream) response.getOutputStream()).write(content, 0, content.length);
    return response;
  }

  private ResponseImpl error(ResponseImpl response, int code, String message) {
    ByteArrayOutputStream body = (ByteArrayOutputStream) response.getOutputStream();
    body.reset();
    response.setResponseCode(code);
    byte[] page = Responses.getErrorResponse(version, code, message, null, null);
    response.getHeaders().putHeader(HeaderNames.entity_header_content_type_, "text/html".getBytes());
    body.write(page, 0, page.length);
    return response;
  }

  /**
   * Reads the data the dispatcher put after the request, from start (the kind of the data) to
   * end: the client's IP address, the port, the SSL mark and the ICM mark.
   */
  private void readDispatcherData(RequestImpl request, byte[] data, int start, int end) {
    if (end - start < 7) {
      return;
    }
    int timeLength = (data[end - 2] & 0xFF) | ((data[end - 1] & 0xFF) << 8);
    int icmIndex = end - 3 - timeLength;
    int sslIndex = icmIndex - 1;
    int portIndex = sslIndex - 2;
    if (portIndex <= start) {
      return;
    }
    icm = data[icmIndex];
    request.secure = data[sslIndex] != 0;
    request.port = (data[portIndex] & 0xFF) | ((data[portIndex + 1] & 0xFF) << 8);
    int ipLength = portIndex - start - 1;
    if (ipLength == 4 || ipLength == 16) {
      byte[] ip = new byte[ipLength];
      System.arraycopy(data, start + 1, ip, 0, ipLength);
      request.clientIP = ParseUtils.inetAddressByteToString(ip);
    }
  }

  private static int indexOf(byte[] data, int from, int to, byte[] pattern) {
    for (int i = from; i + pattern.length <= to; i++) {
      int j = 0;
      while (j < pattern.length && data[i + j] == pattern[j]) {
        j++;
      }
      if (j == pattern.length) {
        return i;
      }
    }
    return -1;
  }

  /** The URL with its %XX escapes decoded as UTF-8. */
  private static String decode(String url) {
    ByteArrayOutputStream out = new ByteArrayOutputStream(url.length());
    for (int i = 0; i < url.length(); i++) {
      char c = url.charAt(i);
      if (c == '%') {
        if (i + 2 >= url.length()) {
          throw new IllegalArgumentException(url);
        }
        out.write(Integer.parseInt(url.substring(i + 1, i + 3), 16));
        i += 2;
      } else {
        out.write((byte) c);
      }
    }
    return new String(out.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
  }
}
