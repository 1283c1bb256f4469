/*
 * Contract for opening SSL sockets to a host and port, either directly or through a proxy host and
 * port, optionally with a proxy user and password. Each overload takes cipher suite and protocol
 * lists and a client-mode flag.
 */
package com.sap.engine.services.webservices.jaxm.soap;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.List;

public interface SSLSocketUtilInterface {

  Socket createSSLSocket(String host, int port, String proxyHost, int proxyPort, List cipherSuites, List protocols, boolean clientMode) throws IOException, UnknownHostException;
  Socket createSSLSocket(String host, int port, List cipherSuites, List protocols, boolean clientMode) throws IOException, UnknownHostException;
  Socket createSSLSocket(String host, int port, String proxyHost, int proxyPort, String proxyUser, String proxyPassword, List cipherSuites, List protocols, boolean clientMode) throws IOException, UnknownHostException;

}
