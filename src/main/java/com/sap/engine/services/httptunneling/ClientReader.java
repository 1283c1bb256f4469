/*
 * Runs as a daemon thread that receives tunnel traffic: it reads one header at a time from the
 * current input socket and dispatches on the message type packed into it. For a normal message it
 * reads the body and appends it to the HttpTunnelingInputStream. It then closes that socket, takes
 * another from main.getSocket() and writes a MSG_RECEIVED request on it. Kill messages go to main
 * or to main's input stream. close() sets a flag that stops the loop and keeps the resulting read
 * failure from killing main.
 */
package com.sap.engine.services.httptunneling;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;

class ClientReader extends Thread {

  private Socket inputSocket = null;
  private InputStream in = null;
  private HttpTunnelingInputStream hin = null;
  private HttpTunnelingSocket main = null;



  /**
   * Fixed at construction; it is added to MSG_RECEIVED in every acknowledgement request.
   */
  private long number;
  private String host = null;
  private int port;
  /**
   * Set only by close(); checked at the top of each loop pass and in both catch blocks.
   */
  private boolean closed = false;


  ClientReader(Socket inputSocket,String host,int port, HttpTunnelingInputStream hin,long number, HttpTunnelingSocket main) throws IOException {
    // A daemon thread does not keep the JVM running; the flag must be set before start().
    this.setDaemon(true);
    this.inputSocket = inputSocket;
    this.in = inputSocket.getInputStream();
    this.hin = hin;
    this.number = number;
    this.host = host;
    this.port = port;
    this.main = main;
  }

  public void run() {
    String header = null;
    long headerMessage = HttpLib.MSG_NORMAL;

    try {
      while (true) {

        if (closed) return;

        header = HttpLib.readHeader(inputSocket.getInputStream());

        headerMessage = HttpLib.getHeaderFullMessage(header);

        switch (HttpLib.getHeaderMessage(headerMessage)) {
          // This block shares its monitor with close(), so close() runs either before the swap or
          // after newInput() has installed the new socket, never while inputSocket is null.
          case HttpLib.MSG_NORMAL: synchronized(this) {
                                     hin.addData(HttpLib.readMessage(in,HttpLib.getMessageLength(header)));
                                     closeInput();
                                     newInput();
                                   }
                                   break;

          case HttpLib.MSG_KILL: main.kill();
                                 break;

          case HttpLib.MSG_KILL_LOCALLY: ((HttpTunnelingInputStream) main.getInputStream()).closeLocally();
                                 break;

          // Any other type is handled like an unparsable header and ends the loop through the
          // first catch block.
          default: throw new UnsupportedEncodingException();//Bad message
        }
      }
    } catch (UnsupportedEncodingException uee) {
      // close() closes the socket under a blocked read, which then throws; the flag keeps that
      // expected failure from being logged or killing main.
      if (!closed) {
        HttpTunnelingServiceFrame.log(500,"Connection with server killed - Invalid httptunneling header! \n"+header);
        main.kill();
      }
    } catch (Exception e) {
      if (!closed) {
        HttpTunnelingServiceFrame.log(500,"Connection with server killed - "+e.toString());
        main.kill();
      }
    }
  }

  private void newInput() throws IOException {
    // Each received message uses its own socket; the request sent here has no body.
    inputSocket = main.getSocket();
    in = inputSocket.getInputStream();
    inputSocket.getOutputStream().write(HttpLib.buildRequest(host,port,main.getId(),HttpLib.MSG_RECEIVED,number));
  }

  private void closeInput() {
    try {
      in.close();
      inputSocket.close();
    } catch (Exception e) {
      HttpTunnelingServiceFrame.log(400,"Unexpected exception in ClientReader.closeInput - "+e.getMessage());
    }
    in = null;
    inputSocket = null;
  }

  synchronized void close() {
    closed = true;
    closeInput();
  }

}
