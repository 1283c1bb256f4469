package com.sap.engine.services.javamail.library;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * A mail server for the tests: it listens on a free loopback port, takes one client, sends the
 * greeting, records every line the client sends and answers each with what the script returns
 * for it (null: no answer, as for the lines of a message body).
 */
class ScriptedMailServer implements AutoCloseable {

  final List<String> received = new CopyOnWriteArrayList<String>();
  private final ServerSocket serverSocket;
  private final Thread thread;

  ScriptedMailServer(final String greeting, final Function<String, String> script) throws IOException {
    serverSocket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    thread = new Thread(new Runnable() {
      public void run() {
        try (Socket socket = serverSocket.accept()) {
          BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
          OutputStream out = socket.getOutputStream();
          if (greeting != null) {
            out.write((greeting + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
          }
          String line;
          while ((line = in.readLine()) != null) {
            received.add(line);
            String answer = script.apply(line);
            if (answer != null) {
              out.write((answer + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
              out.flush();
            }
          }
        } catch (IOException e) {
          // the client closed the connection or the test closed the server
        }
      }
    }, "scripted-mail-server");
    thread.setDaemon(true);
    thread.start();
  }

  int getPort() {
    return serverSocket.getLocalPort();
  }

  /** Opens a client socket to this server, for the connections that open no socket of their own. */
  Socket connectClient() throws IOException {
    return new Socket(InetAddress.getLoopbackAddress(), getPort());
  }

  /** Waits until the client has closed the connection. */
  void awaitEnd() throws InterruptedException {
    thread.join(5000);
  }

  public void close() throws IOException {
    serverSocket.close();
  }
}
