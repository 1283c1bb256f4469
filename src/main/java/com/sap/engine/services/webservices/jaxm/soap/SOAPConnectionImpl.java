package com.sap.engine.services.webservices.jaxm.soap;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.soap.MimeHeader;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

/**
 * A point-to-point connection: call posts the message with its MIME headers to the endpoint
 * (a URL, its string or a javax.xml.messaging.Endpoint, whose string is its URI) and reads the
 * reply, a SOAP fault that comes with an HTTP error code included, as a SOAPMessage.
 */
public class SOAPConnectionImpl extends SOAPConnection {

  public SOAPMessage call(SOAPMessage request, Object endpoint) throws SOAPException {
    try {
      if (request.saveRequired()) {
        request.saveChanges();
      }
      HttpURLConnection connection = (HttpURLConnection) new URL(endpoint.toString()).openConnection();
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      Iterator headers = request.getMimeHeaders().getAllHeaders();
      while (headers.hasNext()) {
        MimeHeader header = (MimeHeader) headers.next();
        connection.addRequestProperty(header.getName(), header.getValue());
      }
      OutputStream out = connection.getOutputStream();
      request.writeTo(out);
      out.close();

      int code = connection.getResponseCode();
      InputStream in = code < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
      byte[] reply = in == null ? new byte[0] : in.readAllBytes();
      connection.disconnect();
      if (reply.length == 0) {
        if (code < HttpURLConnection.HTTP_BAD_REQUEST) {
          return null;
        }
        throw new SOAPException("HTTP " + code + " " + connection.getResponseMessage() + " from " + endpoint);
      }
      MimeHeaders replyHeaders = new MimeHeaders();
      for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
        if (field.getKey() != null) {
          for (String value : field.getValue()) {
            replyHeaders.addHeader(field.getKey(), value);
          }
        }
      }
      return new MessageFactoryImpl().createMessage(replyHeaders, new ByteArrayInputStream(reply));
    } catch (IOException e) {
      throw new SOAPException("Cannot call " + endpoint + ": " + e, e);
    }
  }

  public void close() throws SOAPException {
  }

}
