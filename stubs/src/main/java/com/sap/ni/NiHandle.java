/*
 * Stand-in for the native network interface library's connection handle (com.sap.ni, outside code
 * that no registry serves). The library opens a connection along a route string
 * ("/H/host/S/port/H/host2/S/port2"), through the routers of its hops. This stand-in speaks no
 * router protocol: it connects straight to the route's last hop (its last /H/ host and /S/ port, a
 * port number), which is where the route ends when no router stands between, in one try, as a plain
 * stream (the talk mode is not looked at).
 */
package com.sap.ni;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.SocketChannel;

public class NiHandle {

  private final Socket socket;

  public NiHandle(String route, int tries, int talkMode) throws NiException {
    String host = lastValue(route, "/H/");
    String port = lastValue(route, "/S/");
    if (host == null || port == null) {
      throw new NiException("route " + route + " has no host or service", null);
    }
    try {
      socket = new Socket(host, Integer.parseInt(port));
    } catch (NumberFormatException e) {
      throw new NiException("route " + route + ": service " + port + " is not a port number", e);
    } catch (IOException e) {
      throw new NiException("route " + route + ": cannot connect to " + host + ":" + port, e);
    }
  }

  /**
   * As the constructor above; with nio the connection is opened as a (blocking) SocketChannel, so
   * that getSocket returns a socket with a channel, as DefaultTransportFactory.getNIOSocket does.
   */
  public NiHandle(String route, int tries, int talkMode, boolean nio) throws NiException {
    if (!nio) {
      socket = new NiHandle(route, tries, talkMode).socket;
      return;
    }
    String host = lastValue(route, "/H/");
    String port = lastValue(route, "/S/");
    if (host == null || port == null) {
      throw new NiException("route " + route + " has no host or service", null);
    }
    try {
      socket = SocketChannel.open(new InetSocketAddress(host, Integer.parseInt(port))).socket();
    } catch (NumberFormatException e) {
      throw new NiException("route " + route + ": service " + port + " is not a port number", e);
    } catch (IOException e) {
      throw new NiException("route " + route + ": cannot connect to " + host + ":" + port, e);
    }
  }

  public Socket getSocket() {
    return socket;
  }

  private static String lastValue(String route, String key) {
    int i = route.lastIndexOf(key);
    if (i == -1) {
      return null;
    }
    int end = route.indexOf('/', i + key.length());
    return end == -1 ? route.substring(i + key.length()) : route.substring(i + key.length(), end);
  }
}
