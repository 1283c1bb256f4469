/*
 * Sends outgoing tunnel traffic, one HTTP request per call, each on a socket obtained from
 * main.getSocket(). send() writes a request header carrying the message type plus the fixed number
 * and the body length, then the body. It then waits for the peer's response header before closing
 * the socket. close() and closeLocally() send body-less MSG_KILL and MSG_KILL_LOCALLY requests the
 * same way and only log their failures.
 */
package com.sap.engine.services.httptunneling;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

class ClientWriter implements HttpTunnelingWriter {

  private String host;
  private int port;
  private long number;
  private HttpTunnelingSocket main;

  ClientWriter(String host,int port,long number, HttpTunnelingSocket main) {
    this.host = host;
    this.port = port;
    this.number = number;
    this.main = main;
  }

  public void send (byte[] bytes,int offset, int length, int type) throws IOException {
    Socket outputSocket = null;
    OutputStream out = null;

    outputSocket = main.getSocket();
    try {
      out = outputSocket.getOutputStream();
      out.write(HttpLib.buildRequest(host,port,main.getId(),type,number,length));
      // A null or empty array sends the header alone, which still declares length as its
      // Content-Length.
      if (bytes!=null && bytes.length>0) out.write(bytes,offset,length);
      out.flush();
    } catch (IOException ioe) {
      // The socket is closed before the write error is rethrown; a failure while closing is
      // dropped so the caller gets the original exception.
      try { outputSocket.close(); } catch (IOException ce) { }
      throw ioe;
    }

    try {
      // The response header is read and discarded as an acknowledgement; if it cannot be read,
      // main is killed instead of an exception being thrown.
      HttpLib.readHeader(outputSocket.getInputStream());
    } catch (IOException ioe) {
      main.kill();
    }
    try {
      out.close();
      outputSocket.close();
    } catch (Exception e) {
      HttpTunnelingServiceFrame.log(400,"Unexpected exception in ClientWriter.send - "+e.getMessage());
    }
  }

  public void close() {
    Socket outputSocket = null;
    OutputStream out = null;

    try {
      outputSocket = main.getSocket();
      try {
        out = outputSocket.getOutputStream();
        out.write(HttpLib.buildRequest(host,port,main.getId(),HttpLib.MSG_KILL,number));
        out.flush();

        //Just to wait till the writting is done.
        HttpLib.readHeader(outputSocket.getInputStream());
      } finally {
        outputSocket.close();
      }
    } catch (Exception e) {
      HttpTunnelingServiceFrame.log(400,"Unexpected exception in ClientWriter.close - "+e.getMessage());
    }
  }

  /**
   * Left empty: this writer does nothing when the connection is killed.
   */
  public void notifyAboutKill() {
  }

  public void closeLocally() {
    Socket outputSocket = null;
    OutputStream out = null;

    try {
      outputSocket = main.getSocket();
      try {
        out = outputSocket.getOutputStream();
        out.write(HttpLib.buildRequest(host,port,main.getId(),HttpLib.MSG_KILL_LOCALLY,number));
        out.flush();

        //Just to wait till the writting is done.
        HttpLib.readHeader(outputSocket.getInputStream());
      } finally {
        outputSocket.close();
      }
    } catch (Exception e) {
      // Failures are logged only while main reports status 3; in any other status they are
      // ignored.
      if (main.getStatus()==3)
        HttpTunnelingServiceFrame.log(400,"Unexpected exception in ClientWriter.closeLocally - "+e.getMessage());
    }
  }

}
