/*
 * Static helpers for an HTTPS client built on the IAIK SSL library and the W3C HttpManager,
 * grouped around four jobs: opening a tunnel through an HTTP proxy, preparing and reading
 * HttpURLConnection objects, adjusting certificate and hostname checks on IAIK connections and
 * sockets, and turning certificate streams into KeyStore objects. The proxy overloads all end in
 * one protected method that speaks the CONNECT handshake and calls itself once more when the proxy
 * asks for credentials. The PKCS#12 import keys entries by certificate subject names and uses them
 * to rebuild each private key's chain. Proxy values come from the system properties
 * https.proxyHost, https.proxyPort, https.nonProxyHosts, https.proxyUser and https.proxyPassword.
 * All methods are static and share only the logging location.
 */
package com.sap.security.core.server.https;

import com.sap.tc.logging.Location;

import iaik.pkcs.PKCS7CertList;
import iaik.pkcs.PKCSParsingException;
import iaik.pkcs.pkcs12.CertificateBag;
import iaik.pkcs.pkcs12.KeyBag;
import iaik.pkcs.pkcs12.PKCS12;
import iaik.protocol.https.HttpsURLConnection;
import iaik.security.provider.IAIK;
import iaik.security.ssl.SSLSocket;
import iaik.utils.Base64OutputStream;
import iaik.utils.Util;
import iaik.x509.X509Certificate;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import org.w3c.www.protocol.http.HttpManager;

/**
 * Utility methods for HttpsURLConnection
 */
public class Utils
{
  /**
   * Shared trace logger; most methods log entering and exiting, and log failures at debug level
   * before rethrowing them.
   */
  private static final Location LOCATION = Location.getLocation(Utils.class);


  /**
   * Return a tunneled socket using the proxy host and port
   * detected from the java configuration "https.proxyHost"/"https.proxyPort" 
   */
  public static Socket getProxySocket(String host, int port) throws IOException
  {
    String me = "getProxySocket(String host, int port )";
    LOCATION.entering(me, new Object[] { host, ""+port });
    // The host may be null here; only the port is checked before the socket is opened.
    String proxyHost = System.getProperty("https.proxyHost");
    int proxyPort = 0;
    try {
      // A missing property also lands in the catch, because parsing null throws
      // NumberFormatException, so an unset port becomes an IOException.
      proxyPort = new Integer(System.getProperty("https.proxyPort")).intValue();
      } catch (java.lang.NumberFormatException ex) {
        LOCATION.debugT("incorrect proxyPort: " + System.getProperty("https.proxyPort"));
        throw new IOException("undefined proxy port: " + System.getProperty("https.proxyPort"));
      }
    LOCATION.debugT("proxyHost/proxyPort detected: " + proxyHost + ":" + proxyPort);
    LOCATION.exiting();
    // Passes no credentials, so the core method sends an unauthenticated CONNECT and can fall back
    // to the https.proxyUser and https.proxyPassword properties only if the proxy answers 407.
    return (getProxySocket(host, port, proxyHost, proxyPort));
  }


  /**
   * Return a tunneled socket using the proxy host and port
   * detected from the java configuration "https.proxyHost"/"https.proxyPort" 
   * and with authentication used
   */
  public static Socket getProxySocket(String host, int port, String proxyusr, String proxypwd) throws IOException
  {
    String me = "getProxySocket(String host, int port, String proxyusr, String proxypwd )";
    LOCATION.entering(me, new Object[] { host, ""+port, proxyusr, "---" });
    String proxyHost = System.getProperty("https.proxyHost");
    int proxyPort = 0;
    try {
      // The same port parsing as the overload without credentials; an unset or non-numeric port
      // ends in an IOException.
      proxyPort = new Integer(System.getProperty("https.proxyPort")).intValue();
      } catch (java.lang.NumberFormatException ex) {
        LOCATION.debugT("incorrect proxyPort: " + System.getProperty("https.proxyPort"));
        throw new IOException("undefined proxy port: " + System.getProperty("https.proxyPort"));
      }
    LOCATION.debugT("proxyHost/proxyPort detected: " + proxyHost + ":" + proxyPort);
    LOCATION.exiting();
    return (getProxySocket(host, port, proxyHost, proxyPort, proxyusr, proxypwd));
  }


  /**
   * Return a tunneled socket using the given proxy host and port. 
   */
  public static Socket getProxySocket(String host, int port, String proxyServer, int proxyPort) throws IOException
  {
    // A null mechanism marks the first attempt: the CONNECT is sent without a Proxy-Authorization
    // header.
    return getProxySocket(host, port, null, proxyServer, proxyPort, null, null);    
  }


  /**
   * Return a tunneled socket using the given proxy host and port. 
   * An authentication using the given username and password is used.
   */
  public static Socket getProxySocket(String host, int port, String proxyServer, int proxyPort, String proxyusr, String proxypwd) throws IOException
  {  
    // Credentials given here are only used if the proxy challenges the first, unauthenticated
    // request.
    return getProxySocket(host, port, null, proxyServer, proxyPort, proxyusr, proxypwd);    
  }


  /**
   * Return a tunneled socket using the given proxy host and port. 
   * An authentication using the given username and password is used.
   * @param authenticationMechanism null for the first call. 
   * For a recursive call it can be null (to test whether authentication is needed)
   *  or the mechanism required from the proxy (for example "Basic")
   */
  protected static Socket getProxySocket(String host, int port, String authenticationMechanism, String proxyServer, int proxyPort, String proxyusr, String proxypwd) throws IOException
  {
    // Masks the password for the trace log, keeping two characters, so "secret" is logged as
    // "se..." and anything shorter or null as "---".
    String _proxypwd = (proxypwd!=null && proxypwd.length()>=2) ? proxypwd.substring(0, 2) + "..." : "---"; 
    String me = "getProxySocket (..)";
    LOCATION.entering(me, new Object[] { host, new Integer(port), authenticationMechanism, proxyServer, new Integer(proxyPort), proxyusr, _proxypwd });

    LOCATION.debugT("opening socket to :" + proxyServer + ":" + proxyPort);

    Socket proxySocket = new Socket(proxyServer, proxyPort);
    // A 30 second read timeout keeps the blocking readLine calls below from waiting forever on a
    // silent proxy; it stays set on the returned socket.
    proxySocket.setSoTimeout(30000);
    PrintWriter writer = iaik.security.ssl.Utils.getASCIIWriter(proxySocket.getOutputStream());
    // Requests a raw tunnel to the target, for example "CONNECT example.org:443 HTTP/1.0".
    String msg = "CONNECT " + host + ":" + port + " HTTP/1.0";
    writer.println(msg);

    if (authenticationMechanism!=null)
    {
      String authMsg = null;
      // Only a Basic challenge is answered; for any other scheme no header is sent, so a second
      // 407 ends in the "wrong user or password" exception.
      if (authenticationMechanism.toUpperCase(Locale.ENGLISH).startsWith("BASIC"))
      {
        // Explicit arguments win; null arguments fall back to the system properties, and if either
        // value is still null no header is written.
        String proxyUser = (proxyusr==null) ? System.getProperty("https.proxyUser") : proxyusr; 
        String proxyPassword = (proxypwd==null) ? System.getProperty("https.proxyPassword") : proxypwd;
  
        if ((proxyUser != null) && (proxyPassword != null))
        {
          // getBytes uses the platform default charset, so non-ASCII user names or passwords are
          // encoded in that charset before Base64.
          authMsg = "BASIC " + new String(Util.Base64Encode((proxyUser + ":" + proxyPassword).getBytes()));
        }
      }
      if (authMsg!=null)
      {
        msg = "Proxy-Authorization: " + authMsg;
        writer.println(msg);
      }
    }

    // The empty line ends the request headers; flushing is needed before reading, since the proxy
    // answers only after it has the whole request.
    writer.println();
    writer.flush();

    BufferedReader reader = iaik.security.ssl.Utils.getASCIIReader(proxySocket.getInputStream());
    String reqAuthMechanism = null;

    // The status line is kept for the checks below; the loop then consumes every header up to the
    // blank line, so the stream is left at the first byte after the proxy's response.
    String requestLine = reader.readLine();    // read always the first line...
    for(;;)                                    // ... skip all further lines ...
    {
      String headerLine = reader.readLine();
      if (headerLine == null)
        break;
      if (headerLine.length() == 0)
        break;
      int index = headerLine.indexOf( "Proxy-Authenticate:" );
      // The match is case-sensitive and needs exactly one space after the colon; if several
      // challenges appear, the last one wins.
      if ( headerLine.startsWith( "Proxy-Authenticate: " ) )
      {
        // Keeps the whole challenge, for example "Basic realm=\"proxy\"", which passes the BASIC
        // test after upper-casing.
        reqAuthMechanism = headerLine.substring("Proxy-Authenticate:" .length()).trim();
      }
    }

    if (requestLine != null && requestLine.startsWith("HTTP/1."))
    {
      // Skipping eight characters of "HTTP/1.1 407 Proxy Authentication Required" leaves " 407
      // ...", which trims to a string starting with "407".
      if (requestLine.substring("HTTP/1.x" .length()).trim().startsWith ("407") && reqAuthMechanism!=null)
      {
        // A mechanism was already sent, so a second 407 means the credentials were refused;
        // throwing here stops the recursion after one retry.
        if (authenticationMechanism!=null)
        {
          LOCATION.debugT("Proxy authentication failed. Wrong user or password.");
          throw new IOException("Proxy authentication failed. Wrong user or password.");
        }
        else
        {
          LOCATION.debugT("trying proxy connection again with authentication");
          // Opens a new socket for the retry and passes the proxy's challenge as the mechanism so
          // that the credentials are sent this time.
          return getProxySocket(host, port, reqAuthMechanism, proxyServer, proxyPort, proxyusr, proxypwd);
        }    
      }

      // Any status outside 2xx fails; for "HTTP/1.1 200 Connection established" the remainder
      // trims to "200 ...", which passes.
      if (!requestLine.substring("HTTP/1.x " .length()).trim().startsWith ("2"))
      {
        LOCATION.debugT("Proxy responded: " + requestLine);
        throw new IOException("Proxy responded: " + requestLine);
      }
    }
    else
    {
      // Covers a closed connection with no status line (null) and replies that are not HTTP/1.x.
      LOCATION.debugT("Invalid response from proxy: " + requestLine);
      throw new IOException("Invalid response from proxy: " + requestLine);
    }

    LOCATION.exiting();
    // The socket is a plain TCP tunnel; it has no SSL layer of its own.
    return proxySocket;
  }  



  /**
   * Return the java default keystore (cacerts).
   */
  public static KeyStore getJavaDefaultKeystore()
  {

    String me = "getJavaDefaultKeystore ()";
    LOCATION.entering(me, new Object[0]);

    // The jre/lib path is tried first, which applies when java.home names a directory with a jre
    // subfolder; otherwise lib/security under java.home is used.
    String filename = System.getProperty("java.home") + File.separator + "jre"+ File.separator + "lib" +  File.separator + "security" + File.separator + "cacerts";
    if (!(new File(filename)).exists())
    {
      filename = System.getProperty("java.home") + File.separator + "lib" +  File.separator + "security" + File.separator + "cacerts";
    }

    LOCATION.infoT("Default keystore: " + filename);
    KeyStore keystore = null;
    try {
      // If getInstance succeeds but load fails, the method returns a KeyStore object that was
      // never loaded; if getInstance fails it returns null. Either way the error is only logged.
      keystore = KeyStore.getInstance("JKS");
      // Loads the file with the fixed store password shown, which is also used to check the
      // store's integrity.
      keystore.load(new FileInputStream(filename), "changeit".toCharArray());

      } catch (Exception ex) {
        LOCATION.errorT("Exception on loading default keystore from <" + filename + "> :" + ex.toString());
        }

    LOCATION.exiting();
    return (keystore);
  }



  /**
   * Sets the Authorization Header in the HttpURLConnection.
   */
  public static void setBasicAuthenticationHeader( HttpURLConnection con, String username, String pwd )
  {
    String me = "setBasicAuthenticationHeader (HttpURLConnection con, String username, String pwd)";
    LOCATION.entering(me, new Object[0]);

    ByteArrayOutputStream os = new ByteArrayOutputStream();
    Base64OutputStream b64os = new Base64OutputStream(os, new byte[0]);

    try {
      // The user name and password are joined with a colon and encoded in the platform default
      // charset; an encoding error is only logged, and the header is still set with whatever was
      // written.
      b64os.write((username + ":" + pwd).getBytes());
      b64os.flush();
      } catch (java.io.IOException ex) {
        LOCATION.errorT("Exception on base64 encoding: " + ex.toString());
        }
    // Produces a header such as "Basic " followed by the Base64 text, replacing any Authorization
    // value already set on the connection.
    String basicAuth = "Basic " + new String(os.toByteArray());
    con.setRequestProperty("Authorization", basicAuth);

    return;
  }


  /**
   * Sets the Proxy-Authorization Header in the HttpURLConnection.
   */
  public static void setProxyAuthentication(HttpURLConnection con, String proxyuser, String proxypwd)
  {
    // Builds the same Basic value but places it under the header name Https-Proxy-Authorization
    // instead of the Proxy-Authorization header that the CONNECT handshake above writes.
    String authMsg = "Basic " + new String(Util.Base64Encode((proxyuser + ":" + proxypwd).getBytes()));
    con.setRequestProperty("Https-Proxy-Authorization", authMsg);
  }



  /**
   * Copies the stream in 1024-byte chunks until read returns -1; the stream is not closed, so the
   * caller keeps ownership of it.
   */
  private static ByteArrayOutputStream loadIntoByteAOS(InputStream input) throws IOException
  {
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    byte[] buf = new byte[1024];
    int num = 0;
      while ((num = input.read(buf)) != -1)
      {
        bout.write(buf, 0, num);
      }
    return (bout);
  }    



  private static ByteArrayOutputStream loadIntoByteAOS(HttpURLConnection con) throws IOException
  {
    return (loadIntoByteAOS(con.getInputStream()));
  }    


  /**
   * Read all content from specified Httpurlconnection and return it as ByteArray.
   */
  public static byte[] loadAsBytes(HttpURLConnection con) throws IOException
  {
    // Opens the connection's input stream and reads it to the end; an HTTP error status surfaces
    // as the IOException thrown by getInputStream.
    return (loadIntoByteAOS(con.getInputStream()).toByteArray());
  }

  /**
   * Read all content from specified InputStream and return it as ByteArray.
   */
  public static byte[] loadAsBytes(InputStream input) throws IOException
  {
    // Blocks until the stream ends, so it must not be used on a stream that stays open.
    return (loadIntoByteAOS(input).toByteArray());
  }



  /**
   * Return the header of a HttpURLConnection as Hashtable. 
   * One possible way is to work with webheaderfield(1) ... (n). 
   * A more friendly solution is the method getHeaderField("head") which works ambiguous.
   * This solution does not work ambiguous.
   * @param con A (connected) HttpURLConnection
   */
  public static Hashtable getHttpHeaders(HttpURLConnection con)
  {
    // Hashtable keys must be distinct, so repeated headers such as several Set-Cookie lines keep
    // only the last value.
    Hashtable headers = new Hashtable();
    // Starts at 1 because index 0 is commonly the status line, whose key is null; the loop stops
    // at the first index with no header value.
    int n= 1;
    do
    {
      String headerkey = con.getHeaderFieldKey(n);
      String header = con.getHeaderField(n);
      if(header==null) break;
      headers.put(headerkey, header);
      n++;
    }
    while (true);
    return(headers);
  }


  /**
   * Return the header of a HttpURLConnection as String. 
   */
  public static String headersToString(Hashtable headers)
  {
    // The order of lines follows Hashtable enumeration, not the order the server sent; each line
    // ends with the platform line separator.
    StringBuffer sb = new StringBuffer();
    Enumeration enumer = headers.keys();
    String key;
    while (enumer.hasMoreElements())
    {
      key = (String)enumer.nextElement();
      sb.append(key + ": " + (String)headers.get(key) + System.getProperty("line.separator"));
    }
    return (sb.toString());
  }




  /**
   * Tell the IAIK code to ignore the server certificate. This is very insecure, only use as 
   * test fixture
   * @param HttpsURLConnection
   */
  public static void setIgnoreServerCertificate( HttpURLConnection con )
  {
    String me = "setIgnoreServerCertificate ( HttpURLConnection con )";
    LOCATION.entering(me, new Object[] { con });

    // Connections of other types are left unchanged and only a debug message is written.
    if (!(con instanceof iaik.protocol.https.HttpsURLConnection)) {
      LOCATION.debugT( con + " is not an instance of iaik.protocol.https.HttpsURLConnection");
      LOCATION.exiting();
      return;
    }
    HttpsURLConnection httpscon = (HttpsURLConnection)con;
    // Removing the chain verifier makes the SSL context stop checking the server certificate chain
    // for this connection.
    httpscon.getSSLContext().setChainVerifier(null);
    LOCATION.exiting();

  }



  /**
   * Tell the IAIK code to ignore the server certificate. This is very insecure, only use as 
   * test fixture
   * @param iaik.security.ssl.Socket
   */
  public static void setIgnoreServerCertificate( Socket socket )
  {
    String me = "setIgnoreServerCertificate ( Socket socket )";
    LOCATION.entering(me, new Object[] { socket });

    // Sockets of other types are left unchanged, so a plain socket from getProxySocket has no
    // effect here.
    if (!(socket instanceof iaik.security.ssl.SSLSocket)) {
      LOCATION.debugT( socket + " is not an instance of iaik.security.ssl.Socket");
      LOCATION.exiting();
      return;
    }
    SSLSocket iaiksocket = (iaik.security.ssl.SSLSocket)socket;
    // Same effect as the connection variant, applied to the context of a single IAIK socket.
    iaiksocket.getContext().setChainVerifier(null);
    LOCATION.exiting();
  }




  /**
   * Tell the IAIK code to look into the implemented hostnameVerifier. 
   * To use hostname verification, this method must be called.   
   * @param HttpsURLConnection con
   * @param HostnameVerifier verifier 
   */
  public static void setHostnameVerifier(HttpURLConnection con, HostnameVerifier verifier)
  {
    String me = "setHostnameVerifier ( HttpURLConnection con, HostnameVerifier verifier )";
    LOCATION.entering(me, new Object[] { con, verifier });

    // Has no effect unless the connection is an IAIK HttpsURLConnection.
    if (!(con instanceof iaik.protocol.https.HttpsURLConnection))
    {
      LOCATION.debugT( con + " is not an instance of iaik.protocol.https.HttpsURLConnection");
      LOCATION.exiting();
      return;
    }
    // The next step requires the context's chain verifier to be a V3ChainVerifier; another type
    // causes a ClassCastException, and the null verifier left by setIgnoreServerCertificate causes
    // a NullPointerException.
    HttpsURLConnection httpscon = (HttpsURLConnection)con;
    ((V3ChainVerifier)httpscon.getSSLContext().getChainVerifier()).setHostnameVerifier(verifier);

    LOCATION.exiting();
  }



  /**
   * Sets a debug outputstream
   */
  public static void setSSLDebugStream( HttpURLConnection con, OutputStream os )
  {
    // The trace name differs from the method name, so log entries for this method appear under
    // setDebugOutputStream.
    String me = "setDebugOutputStream  ( HttpURLConnection con, OutputStream os )";
    LOCATION.entering(me, new Object[] { con });

    if (!(con instanceof iaik.protocol.https.HttpsURLConnection))
    {
      LOCATION.debugT( con + " is not an instance of iaik.protocol.https.HttpsURLConnection");
      LOCATION.exiting();
      return;
    }
    HttpsURLConnection httpscon = (HttpsURLConnection)con;
    // The given stream is wrapped in a LoggingOutputStream before it becomes the SSL context's
    // debug output.
    httpscon.getSSLContext().setDebugStream(new LoggingOutputStream(os));

    LOCATION.exiting();
  }




  /**
   * Checking whether a given host will be accessed without a proxy.
   * Returns 'false' if host is not a nonProxyHost, else 'true'.
   */
  public static boolean isNonProxyHost(String host)
  {
    String me = "isNonProxyHost(String host) ";
    LOCATION.entering(me, new Object[] { host });

    // Without a configured proxy host every host counts as direct, so true is returned at once.
    String proxyhost = System.getProperty("https.proxyHost");
    if ( proxyhost == null || "".equals(proxyhost) )
    {
      return true;
    }

    boolean isNonProxyHost = false;
    String nonProxyHosts = System.getProperty("https.nonProxyHosts");
    // A null host or an unset https.nonProxyHosts property means the proxy is used.
    if ( (host == null) || (nonProxyHosts == null) )
    {
      isNonProxyHost = false;
    }
    else
    {
      host = host.toLowerCase(Locale.ENGLISH);
      nonProxyHosts = nonProxyHosts.toLowerCase(Locale.ENGLISH);

      // Entries may be separated by spaces or '|', and matching ignores case. For example, with
      // "localhost|*.example.com", host "Foo.Example.COM" matches the suffix ".example.com".
      StringTokenizer tokenizer = new StringTokenizer(nonProxyHosts, " |", false);
      String hostMatchString;
      String hostEndString;
      while (tokenizer.hasMoreTokens() )
      {
        hostMatchString = tokenizer.nextToken();
        // Only a leading '*' is a wildcard; any other '*' in an entry is compared literally, and
        // other entries need an exact match.
        if (hostMatchString.startsWith("*"))
        {
          hostEndString = hostMatchString.substring(1);
          if (host.endsWith(hostEndString))
          {
            isNonProxyHost = true;
            break;
          }
        }
        else
        {
          if (host.equals(hostMatchString))
          {
            isNonProxyHost = true;
            break;
          }
        }
      }
    }
    LOCATION.infoT("isNonProxyHost returns: " + isNonProxyHost);
    LOCATION.exiting();
    return isNonProxyHost;
  }














    /**
     * Converts a PKCS7 stream to a KeyStore object.
     */
    public static KeyStore convertPKCS7ToKeyStore (InputStream is, char[] password) throws KeyStoreException, CertificateException
    {
      // The password argument plays no part in the conversion; parse and I/O errors are rethrown
      // as KeyStoreException.
      String me = "convertPKCS7toKeyStore (InputStream is, char[] password) ";
      LOCATION.entering(me);

      PKCS7CertList pkcs7 = null;
      X509Certificate[] certs = null;

      try
      {
        pkcs7 = new PKCS7CertList(is);
        certs = pkcs7.getCertificateList ();
      }

      catch (PKCSParsingException e)
      {
        LOCATION.debugT(e.toString());
        throw new KeyStoreException(e.getMessage());
      }
      catch (IOException e)
      {
        LOCATION.debugT(e.toString());
        throw new KeyStoreException(e.getMessage());
      }

      KeyStore ks = null;
      // An in-memory store of type "KeyStore" is created empty by loading it with null stream and
      // password.
      ks = KeyStore.getInstance ("KeyStore");
      try
      {
        ks.load (null, null);
      }
      catch (Exception e)
      {
        LOCATION.debugT(e.toString());
        throw new KeyStoreException (e.getMessage ());
      }

      // Each certificate becomes a trusted entry whose alias is its subject DN, so certificates
      // sharing a subject overwrite one another and the last one stays.
      for (int i = 0; i < certs.length; i++)
      {
        String principal = certs[i].getSubjectDN ().getName ();
        ks.setCertificateEntry (principal, certs[i]);
      }

      return ks;
    }






    /**
     * Converts a Certificate stream to a KeyStore object.
     */
    public static KeyStore convertCertificateToKeyStore (InputStream is, char[] password) throws KeyStoreException, CertificateException
    {
      String me = "convertCertificateToKeyStore (InputStream is, char[] password) ";
      LOCATION.entering(me);

      KeyStore ks = null;
      CertificateFactory cf = null;

      try
      {
        // Provider lookup errors for the factory and the store are both rethrown as
        // KeyStoreException.
        cf = CertificateFactory.getInstance ("X.509");
        ks = KeyStore.getInstance ("KeyStore");
      }
      catch (Exception e)
      {
        LOCATION.debugT(e.toString());
        throw new KeyStoreException (e.getMessage ());
      }

      try
      {
        ks.load (null, null);
      }
      catch (Exception e)
      {
        LOCATION.debugT(e.toString());
        throw new KeyStoreException (e.getMessage ());
      }

      // generateCertificate reads one certificate from the stream; the cast requires the factory
      // to return IAIK certificate objects, and parse errors leave as CertificateException.
      X509Certificate cert = (X509Certificate)cf.generateCertificate (is);
      String principal = cert.getSubjectDN ().getName ();
      ks.setCertificateEntry (principal, cert);

      LOCATION.exiting();
      return ks;
    }



    /**
     * Converts a PKCS#12 stream to a KeyStore object.
     */
    public static KeyStore convertPKCS12ToKeyStore(InputStream certStream, char[] password) throws KeyStoreException, CertificateException
    {
      String me = "convertPKCS12ToKeyStore (InputStream is, char[] password) ";
      LOCATION.entering(me);
      // Find the LocalKeyId for each certificate -- used later to associate keys
      // with certificates
      Map localKeyIDs = new HashMap();

      PKCS12 pkcs12 = null;
      KeyStore ks;
      try
      {
        pkcs12 = new PKCS12(certStream);
        // Decrypts the file's contents with the given password; any parse or decryption failure is
        // rethrown as CertificateException.
        pkcs12.decrypt(password);
      }
      catch (Exception e)
      {
        LOCATION.debugT(e.toString());
        throw new CertificateException("Unable to import from PKCS12 stream: " + e.getMessage());
      }

      try
      {
        // Needs the IAIK provider to be registered, for example through addIAIKasJDK14Provider
        // below; otherwise a KeyStoreException is thrown.
        ks = KeyStore.getInstance("IAIKKeyStore", "IAIK");
      }
      catch (NoSuchProviderException e)
      {
        LOCATION.debugT(e.toString());
        throw new KeyStoreException("Unable to create keystore: " + e.getMessage());
      }

      try
      {
        ks.load(null, null);
      }
      catch (Exception e)
      {
        LOCATION.debugT(e.toString());
        throw new KeyStoreException("Unable to create keystore: " + e.getMessage());
      }

      // Fills the store with every certificate first, aliased by subject DN, and records each
      // local key ID as a String mapped to that subject, so the key loop below can find a key's
      // certificate.
      CertificateBag[] certs = pkcs12.getCertificateBags();
      for (int i = 0; i < certs.length; i++)
      {
        X509Certificate cert = certs[i].getCertificate();
        byte[] id = certs[i].getLocalKeyID();
        if (id != null)
        {
          localKeyIDs.put(new String(id), getPrincipal(cert));
        }
        ks.setCertificateEntry(getPrincipal(cert), cert);
      }

      KeyBag[] keys = pkcs12.getKeyBags();
      for (int i = 0; i < keys.length; i++)
      {
        // chain[0] is the certificate linked to the key, so setKeyEntry reuses its subject alias
        // and replaces the plain certificate entry with a key entry protected by the same
        // password.
        X509Certificate[] chain = getCertificateChain(ks, keys[i], localKeyIDs);
        String principal = getPrincipal(chain[0]);
        ks.setKeyEntry(principal, keys[i].getPrivateKey(), password, chain);
      }

      LOCATION.exiting();
      return ks;
    }








    /**
     * Subject DN text used as the alias everywhere in this class; equal subjects share one alias.
     */
    private static String getPrincipal(X509Certificate cert)
    {
      return cert.getSubjectDN().getName();
    }








    /**
     * Builds the certificate chain for the given key by following the issuer names
     * until a self-signed certificate or a missing issuer is reached.
     */
    private static X509Certificate[] getCertificateChain(KeyStore ks, KeyBag key, Map localKeyIDs) throws KeyStoreException
    {
      String me = "getCertificateChain (private) ";
      LOCATION.entering(me);
      List certs = new ArrayList();

      // Looks up the certificate by the key's local key ID; if that ID was never recorded the
      // subject is null and the lookup fails, which leads to the exception below.
      String subject = (String) localKeyIDs.get(new String(key.getLocalKeyID()));
      X509Certificate cert = (X509Certificate) ks.getCertificate(subject);
      if (cert == null)
      {
        String message = "Private key must have a certificate chain [missing certificate for " + subject + "]";
        LOCATION.debugT(message);
        throw new KeyStoreException(message);
      }

      String issuer = cert.getIssuerDN().getName();
      // Follows issuer names through the store. For example, leaf "CN=a" issued by "CN=b", with
      // "CN=b" self-signed: a is added, b is fetched, the loop ends because b's subject equals its
      // issuer, and the chain is [a, b].
      while (!subject.equals(issuer))
      {
        certs.add(cert);
        subject = issuer;
        cert = (X509Certificate) ks.getCertificate(subject);
        if (cert == null)
        {
          // A missing issuer ends the chain early; if "CN=b" were absent, the result would be just
          // [a].
          break;
        }
        issuer = cert.getIssuerDN().getName();
      }

      // Adds the self-signed certificate that ended the loop; it is skipped when the loop ended on
      // a missing issuer.
      if (cert != null)
      {
        certs.add(cert);
      }

      LOCATION.exiting();
      return (X509Certificate[]) certs.toArray(new X509Certificate[certs.size()]);
    }















    /**
     * Returns a list of aliases of client certificates
     * @param keystore
     */
    public static List getClientAliases(KeyStore keystore) throws KeyStoreException
    {
      List list = new ArrayList();
      Enumeration aliases = keystore.aliases();
      String alias;
      while (aliases.hasMoreElements())
      {
        alias = (String)aliases.nextElement();
        // Only key entries count as client certificates; aliases that hold trusted certificates
        // alone are skipped.
        if (keystore.isKeyEntry(alias))
        {
			list.add(alias);
        }
      }
      return list;
    }






    /**
    * Returns 'true' if the given keystore provides client certificates,
    * otherwise 'false'
    * @param keystore
    */
    public static boolean hasClientCertificates(KeyStore keystore) throws KeyStoreException
    {
      // True when at least one alias holds a key entry; builds the full list to find out.
      return (getClientAliases(keystore).size()>0);
    }







  /**
  * Registers IAIK as a JDK 1.4 security provider.
  */
  public static void addIAIKasJDK14Provider()
  {
    String me = "addIAIKasJDK14Provider () ";
    LOCATION.entering(me);
    // Delegates the registration to the IAIK provider class; the PKCS#12 import above relies on
    // this provider being present.
    IAIK.addAsJDK14Provider();
    LOCATION.exiting();
  }



  /**
   * Signals the HttpManager singleton that its proxy host property changed, so that its proxy
   * setting can be read again after the system properties are edited.
   */
  public static void resetProxySettings()
  {
    HttpManager.getManager().propertyChanged(HttpManager.PROXY_HOST_P);
  }










}
