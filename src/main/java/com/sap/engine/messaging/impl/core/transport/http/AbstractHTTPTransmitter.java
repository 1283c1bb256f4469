/*
 * Base for transmitters that send a TransportPackage over an HttpURLConnection and return the
 * reply as a new TransportPackage. transmit configures the request (method, User-Agent, basic and
 * proxy authorization, read timeout, custom headers, passport header, Content-Length), writes the
 * body, then gathers the status code, response headers and body, using readData for the body.
 * Failures become MessagingExceptions with an error code, unless a status can be recovered from
 * the status line. Static helpers build the Base64 basic-auth value that transmit expects and load
 * key stores for subclasses.
 */
package com.sap.engine.messaging.impl.core.transport.http;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.transport.HTTPHeaders;
import com.sap.engine.interfaces.messaging.spi.transport.PasswordCredential;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.interfaces.messaging.spi.transport.TransportPackage;
import com.sap.engine.messaging.impl.core.transport.Transmitter;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.base64.Base64OutputStream;
import com.sap.engine.messaging.runtime.ConfigHandler;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.security.KeyStore;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

/**
  * $Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/transport/http/AbstractHTTPTransmitter.java#1 $
  */
public abstract class AbstractHTTPTransmitter implements Transmitter {

  /**
   * Version string used for generating the Trace output.
   */
  private static final String VERSION_ID =
    "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/transport/http/AbstractHTTPTransmitter.java#1 $";

  /**
   * Trace instance for outputting info to the cluster trace files.
   */
  private static final Trace TRACE = new Trace(VERSION_ID);
  
  /**
   *  Default socket IO timemout, ms
   */
  private static final long TIMEOUT_DEFAULT = 600000l;


  /*
   * Constructor AbstractHTTPTransmitter
   */
  public AbstractHTTPTransmitter() {
    final String SIGNATURE = "AbstractHTTPTransmitter()";
    TRACE.entering(SIGNATURE);
    TRACE.exiting(SIGNATURE);
  }

  /**
   * reads the response data from conn's InputStream and return is a TransportBody containing the raw data 
   * @param conn - java.net.HttpURLConnection 
   */
  protected TransportBody readData(HttpURLConnection conn) {
    // Falls back to the error stream when getInputStream throws, which HttpURLConnection does for
    // error statuses, so error bodies are still captured. The stream is closed in every case, and
    // any exception is only traced, leaving null as the result.
    final String SIGNATURE = "readData(HttpURLconnection)";
    TRACE.entering(SIGNATURE, new Object[]{conn});
    TransportBody data = null;
    InputStream is = null;
    try {
      try {
        is = conn.getInputStream(); // got response
      } catch (IOException ioe) {
        is = conn.getErrorStream(); // error
      }

      int contentLength = conn.getContentLength();
      TRACE.debugT(SIGNATURE, "Trying to read {0} bytes ...", new Object[]{new Integer(contentLength)});
      // The header length picks the body form: "Content-Length: 512" reads exactly 512 bytes, -1
      // (length unknown) reads until the stream ends, and 0 gives an empty body.
      if (contentLength > 0) {
        data = new TransportBody(is, contentLength);
      } else if (contentLength < 0) {
        data = new TransportBody(is);
      } else { // contentLength == 0
        data = new TransportBody();
      }
      TRACE.debugT(SIGNATURE, "{0} bytes read to TransportBody...", new Object[]{new Integer(data.getSize())});
    } catch (Exception e) {
      TRACE.catching(SIGNATURE, e);
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (IOException ee) {
          TRACE.catching(SIGNATURE, ee);
        }
      }
    }
    TRACE.exiting(SIGNATURE, data);
    return data;
  }

  /**
   * transmits the data contained int transportPackage using conn. If a basicAuthentication is provided this will
   * be added as header of the outgoing request
   * @param transportPackage
   * @param conn
   */
  protected TransportPackage transmit(HttpURLConnection conn, TransportPackage transportPackage, String basicAuthentication)
          throws MessagingException {
    // Order matters here: every request property must be set before getOutputStream connects, and
    // the status is read only after the body has been written and flushed.
    final String SIGNATURE = "transmit(HttpURLConnection, TransportPackage, String)";
    // The credential is masked in the entry trace, and the request itself is the same whatever the
    // trace level.
    if (TRACE.beLogged(200)) {
      TRACE.entering(SIGNATURE, new Object[]{conn, transportPackage, (basicAuthentication != null ? "********" : null)});
    }
    
    TransportPackage resp;

    boolean passportSet = false;

    try {
      //headers to be added
      TRACE.debugT(SIGNATURE, "Setting headers...");
      HTTPHeaders httpHeaders = (HTTPHeaders)transportPackage.getHeaders();
      
      //request method
      {
        // Falls back to POST when the headers carry no method. Output is enabled next, which
        // getOutputStream needs later on.
        String requestMethod =
          (httpHeaders.getRequestMethod() != null ? httpHeaders.getRequestMethod() : "POST");
        conn.setRequestMethod(requestMethod);
        TRACE.debugT(SIGNATURE, "Set request method: {0}", new Object[]{requestMethod});
      }
      
      //enable request body and response
      conn.setDoOutput(true);
      conn.setDoInput(true);

      //user-agent header
      {
        String userAgent = "MessagingSystem/3.0";
        conn.setRequestProperty("User-Agent", userAgent);
        TRACE.debugT(SIGNATURE, "Set User-Agent: {0}", new Object[]{userAgent});
      }

      //Authorization header
      if (basicAuthentication != null) {
        // The argument must already be Base64 encoded, as getBasicAuthenticationString returns it;
        // only the "Basic " prefix is added here.
        conn.setRequestProperty("Authorization", "Basic " + basicAuthentication);
      }
      TRACE.debugT(SIGNATURE, "Set Authorization: {0}",
        new Object[]{"Basic " + (basicAuthentication != null ? "********" : null)});
      
      String proxySet = ConfigHandler.getProperty("proxySet", "");
      TRACE.debugT(SIGNATURE, "Use proxy property: {0}", new Object[]{proxySet});
      // Proxy credentials come from the messaging configuration only when its "proxySet" is "true"
      // in any case. The header is sent only if both user and password are non-empty: user "u" and
      // password "p" give "Basic " plus the Base64 of "u:p".
      if (proxySet != null && proxySet.equalsIgnoreCase("true")) {
        //set proxy authorization
        TRACE.debugT(SIGNATURE, "Using proxy.");

        String userName = ConfigHandler.getProperty("proxy.user", "");
        String password = ConfigHandler.getProperty("proxy.password", "");

        String encodedPassword = base64Encode(userName + ":" + password);

        if ((userName == null) || (userName.equals(""))) {
          TRACE.infoT(SIGNATURE, "Proxy username not set.");
        } else if ((password == null) || (password.equals(""))) {
          TRACE.infoT(SIGNATURE, "Proxy password not set.");
        } else {
          /* proxy record is set */
          conn.setRequestProperty("Proxy-Authorization", "Basic " + encodedPassword);
          TRACE.debugT(SIGNATURE, "Proxy info set: {0}.", new Object[]{userName, "**************"});
        }
      } else { //no proxy set locally, need to warn!
        // Without the messaging proxy flag, JVM proxy properties are only checked. If any is set
        // and the target host is not found as a substring of http.nonProxyHosts, a warning is
        // traced because the request may pass a JVM-level proxy with no Proxy-Authorization.
        String httpProxyHost = System.getProperty("http.proxyHost");
        String httpsProxyHost = System.getProperty("https.proxyHost");
        String sysProxySet = System.getProperty("proxySet");


          TRACE.debugT(SIGNATURE, "System proxy settings: "+sysProxySet+" ; "+httpProxyHost+" ; "+httpsProxyHost);
          if ((httpProxyHost != null) || (httpsProxyHost != null) || ("true".equals(sysProxySet))) {
            // may be a problem
            String host = conn.getURL().getHost();
            String nonProxyHosts = System.getProperty("http.nonProxyHosts");
            if ((nonProxyHosts == null) || (nonProxyHosts.indexOf(host) <= -1)) {
              TRACE.warningT(SIGNATURE, "System proxy settings are set but MS does not need them. " +
                "Will continue with global settings but without proxy authorization set! " +
                "Remove the settings if you do not need them or otherwise add to -Dhttp.nonProxyHosts the value: {0}.", 
                new Object[]{host}
              );
            }
          }
      }
      
      //set read timeout
      {
        //query the communication channel
        long timeout = transportPackage.getTimeout();
        //use global property
        if (timeout <= 0) {
        	//in miliseconds
          timeout = ConfigHandler.getPropertyAsLong("transmit.readTimeout", TIMEOUT_DEFAULT);
          //possibly the communication channel does not use valid value
          if (timeout <= 0) {
            // Worked case: package timeout 0 and configured value -5 both fail the positive check,
            // so 600000 ms is used.
            timeout = TIMEOUT_DEFAULT;
          }
        }
        // setReadTimeout takes an int, so larger values are clamped: 3000000000 becomes
        // 2147483647.
        if (timeout > Integer.MAX_VALUE) {
          timeout = Integer.MAX_VALUE;
        }
        TRACE.debugT(SIGNATURE, "Set socket read timeout: {0} ms", new Object[]{new Long(timeout)});
        conn.setReadTimeout((int) timeout);
      }
      
      //set the user headers
      {
        // These are applied after the fixed headers, and setRequestProperty replaces a same-named
        // value, so a custom User-Agent or Authorization wins. Keys and values are cast to String,
        // so a ClassCastException here ends as HTTP_TRANSMISSION_ERROR.
        Map customHeaders = httpHeaders.toMap();
        for (Iterator it = customHeaders.entrySet().iterator(); it.hasNext();) {
          Map.Entry entry = (Map.Entry) it.next();
          conn.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
          TRACE.debugT(SIGNATURE, "Set custom header: {0}, {1}", 
            new Object[]{(String) entry.getKey(), (String) entry.getValue()});
        }
      }
      
      //passport
      passportSet = MessagingSystem.getResources().setDSRPassportHTTPHeader(conn);

      //Content-Length header
      {
        // A negative size means the body length is not known yet, so the body is serialized only
        // to count its bytes.
        int contentLength = transportPackage.getBody().getSize();
        if (contentLength < 0) {
          //need to serialize
          contentLength = transportPackage.getBody().toByteArray().length;
        }
        TRACE.debugT(SIGNATURE, "Setting Content-Length to {0}.", new Object[]{new Integer(contentLength)});
        conn.setRequestProperty("Content-Length", new Integer(contentLength).toString());
      }

      TRACE.debugT(SIGNATURE, "Establishing connection...");
      // This connects; from here on request headers can no longer be changed.
      OutputStream os = conn.getOutputStream();

      TRACE.infoT(SIGNATURE, "Writing message to stream...");
      {
        // The bodies are traced only when the "debug" setting contains "HTTP" and the trace level
        // allows. The whole body is then turned into a String using the platform charset.
        String debug = ConfigHandler.getProperty("debug", "");

        //write only if traced
        boolean traceBody = debug.indexOf("HTTP") >= 0;
        if (traceBody && TRACE.beLogged(100)) {
          TRACE.debugT(SIGNATURE, "Request body:\n{0}", new Object[]{new String(transportPackage.getBody().toByteArray())});
        }

        long startWrite = System.currentTimeMillis();
        transportPackage.getBody().writeTo(os);
        os.flush();
        long endWrite = System.currentTimeMillis();
        TRACE.debugT(SIGNATURE, "Wrote message to stream: {0} ms",
                new Object[]{new Long((endWrite - startWrite))});

        TRACE.debugT(SIGNATURE, "Reading response stream...");
        long startRead = System.currentTimeMillis();

        //HTTP response code
        String responseMessage;
        // Blocks until the status line arrives, bounded by the read timeout set above.
        int rcode = conn.getResponseCode();
        TRACE.infoT(SIGNATURE, "Received HTTP response code: {0}", new Object[]{new Integer(rcode)});
        // Only 200 and 202 count as success; any other code keeps the reason phrase so the caller
        // can see it through the response headers.
        if (rcode != HttpURLConnection.HTTP_OK &&
                rcode != HttpURLConnection.HTTP_ACCEPTED) {
          responseMessage = conn.getResponseMessage();
          TRACE.warningT(SIGNATURE, "Received HTTP error response code {0}: {1}",
                  new Object[]{new Integer(rcode), responseMessage});
        } else {
          responseMessage = null;
        }

        HTTPHeaders headers = new HTTPHeaders(rcode);

        //as returned by HTTP Response
        headers.setResponseMessage(responseMessage);

        //all the rest headers
        TRACE.debugT(SIGNATURE, "Copying HTTP Headers.");
        // Header index 0 holds the status line with a null key, so copying starts at 1 and ends at
        // the first null key.
        for (int i = 1;; i++) { // NB first one is explicitly null
          String headerKey = conn.getHeaderFieldKey(i);
          String headerField = conn.getHeaderField(i);
          if (headerKey == null) {
            break;
          }
          headers.setHeader(headerKey, headerField);
          TRACE.debugT(SIGNATURE, "Adding Header {0}: {1}={2}.", new Object[]{new Integer(i), headerKey, headerField});
        }

        // A 202 response is returned with a null body and is not read. Every other code, errors
        // included, goes through readData.
        TransportBody respdata = (rcode != HttpURLConnection.HTTP_ACCEPTED ? readData(conn) : null);

        long endRead = System.currentTimeMillis();

        TRACE.debugT(SIGNATURE, "Read response from stream: {0} ms",
                new Object[]{new Long((endRead - startRead))});
        TRACE.infoT(SIGNATURE, "Total HTTP call took: {0} ms", new Object[]{new Long((endRead - startWrite))});

        resp = new TransportPackage(headers, respdata);

        if (traceBody && TRACE.beLogged(100)) {
          if (respdata == null || respdata.toByteArray() == null) {
            TRACE.debugT(SIGNATURE, "Response body: null");
          } else {
            TRACE.debugT(SIGNATURE, "Response body:\n{0}", new Object[]{new String(respdata.toByteArray())});
          }
        }

        // A failure to close is only traced; the response built above is still returned.
        if (os != null) {
          try {
            os.close();
          } catch (IOException ee) {
            TRACE.catching(SIGNATURE, ee);
            TRACE.errorT(SIGNATURE, "Cannot close outputstream, due to {0}.", new Object[]{ee});
          }
        }
      }
    } catch (FileNotFoundException fnfe) {
      // Rebuilds the status from the raw status line: for "HTTP/1.1 404 Not Found" the second
      // token gives 404, and the result carries headers with that code and no body. If parsing
      // fails, a MessagingException with HTTP_TRANSMISSION_ERROR is thrown.
      TRACE.catching(SIGNATURE, fnfe);
      try {
        // get the real response code from the header field 0
        // e.g. HTTP/1.1 404 Not Found
        String responseHeaderField = conn.getHeaderField(0);
        TRACE.debugT(SIGNATURE, "Received HttpURLConnection.getHeaderField(0): {0}", new Object[]{responseHeaderField});
        
        StringTokenizer stringTokenizer = new StringTokenizer(responseHeaderField, " ");
        stringTokenizer.nextToken();
        int responseCode = Integer.parseInt(stringTokenizer.nextToken());
        TRACE.debugT(SIGNATURE, "Received HTTP {0}", new Object[]{new Integer(responseCode)});
        resp = new TransportPackage(new HTTPHeaders(responseCode), null);
      } catch (Exception e1) {
        TRACE.catching(SIGNATURE, e1);
        String error = "Could not read HTTP response. Reason: " + e1;
        TRACE.errorT(SIGNATURE, error);
        MessagingException me = new MessagingException(error, e1);
        me.setErrorCode("HTTP_TRANSMISSION_ERROR");
        TRACE.throwing(SIGNATURE, me);
        throw me;
      }
    } catch (MalformedURLException e) {
      // This catch must come before the general Exception catch, because MalformedURLException is
      // an Exception subtype. It uses its own error code, and it traces java.protocol.handler.pkgs
      // because URL handler lookup depends on that property.
      TRACE.catching(SIGNATURE, e);
      String error = "Malformed URL: " + conn.getURL();
      TRACE.errorT(SIGNATURE, error);
      TRACE.debugT(SIGNATURE, "java.protocol.handler.pkgs: {0}", new Object[]{System.getProperty("java.protocol.handler.pkgs")});
      {
        MessagingException me = new MessagingException(error, e);
        me.setErrorCode("HTTP_MALFORMED_URL");
        TRACE.throwing(SIGNATURE, me);
        throw me;
      }
    } catch (Exception ex) {
      // Everything else, such as refused connections or read timeouts, is wrapped with
      // HTTP_TRANSMISSION_ERROR and the original as cause.
      TRACE.catching(SIGNATURE, ex);
      String error = "Error transmitting the message over HTTP. Reason: " + ex.toString();
      TRACE.errorT(SIGNATURE, error);
      {
        MessagingException me = new MessagingException(error, ex);
        me.setErrorCode("HTTP_TRANSMISSION_ERROR");
        TRACE.throwing(SIGNATURE, me);
        throw me;
      }
    } finally {
      // Runs on both success and failure paths, and only when setting the passport header reported
      // true.
      if (passportSet) {
        MessagingSystem.getResources().finalizeDSRPassportHTTPHeader();
      }
    }

    if (TRACE.beLogged(200)) {
      TRACE.exiting(SIGNATURE, resp);
    }
    return resp;
  }

  /*
   * Method base64Encode
   */

  private String base64Encode(String toEncode) {
    // Returns the Base64 of the string's default-charset bytes with surrounding whitespace
    // trimmed. Any exception is only traced and leaves null as the result.
    final String SIGNATURE = "base64Encode(String)";
    TRACE.entering(SIGNATURE, "********");
    String encodedVal = null;
    try {
      ByteArrayOutputStream os = new ByteArrayOutputStream(64);
      Base64OutputStream b64os = new Base64OutputStream(os);

      b64os.write(toEncode.getBytes());
      b64os.flush();
      b64os.close();
      os.close();
      encodedVal = os.toString().trim();
    } catch (Exception e) {
      TRACE.catching(SIGNATURE, e);
    }
    TRACE.exiting(SIGNATURE, "********");
    return encodedVal;
  }
  
  /**
   * Returns null when either name or password is null, so transmit then sends no Authorization
   * header. For name "u" and password "p" it returns the Base64 of "u:p". Unlike base64Encode,
   * stream errors propagate as IOException.
   */
  protected static String getBasicAuthenticationString(PasswordCredential cred)
          throws IOException {
    final String SIGNATURE = "getBasicAuthenticationString(PasswordCredential)";
    TRACE.entering(SIGNATURE, cred);
    
    String username = cred.getName();
    String password = cred.getPassword();

    String basicAuthentication;
    //Authorization header
    if (username != null && password != null) {
      ByteArrayOutputStream os = new ByteArrayOutputStream(64);
      Base64OutputStream b64os = new Base64OutputStream(os);
      b64os.write((username + ":" + password).getBytes());
      b64os.flush();
      b64os.close();
      os.close();
      basicAuthentication = os.toString().trim();
    } else {
      basicAuthentication = null;
    }
    TRACE.exiting(SIGNATURE, "********");
    return basicAuthentication;
  }
   
  /**
   * A null type selects KeyStore.getDefaultType(). A null file passes a null stream to load, which
   * initializes an empty key store. An opened file is closed even when load throws, for example on
   * a wrong passphrase.
   */
  protected static KeyStore getKeyStore(String type, String file, String passphrase)
          throws Exception {
    final String SIGNATURE = "getKeyStore(String, String, String)";
    TRACE.entering(SIGNATURE, new Object[]{type, file, (passphrase != null ? "********" : null)});
    
    KeyStore keyStore = KeyStore.getInstance(type != null ? type : KeyStore.getDefaultType());
    char[] passphraseChars = (passphrase != null ? passphrase.toCharArray() : null);
    // The FileInputStream is closed after loading.
    InputStream keyStoreStream = (file != null ? new FileInputStream(file) : null);
    try {
      keyStore.load(
              keyStoreStream,
              passphraseChars
      );
    } finally {
      if (keyStoreStream != null) {
        keyStoreStream.close();
      }
    }
    TRACE.exiting(SIGNATURE, keyStore);
    return keyStore;
  }
  
  public void setChunkedStreamingMode(int chunklen) {
    
  }

  public void setFixedLengthStreamingMode(int contentLength) {

  }

}
