/*
 * Sends server data to a tunnel client over short-lived sockets that ServerReader hands in through
 * setOutput. Each send waits until an output socket is present, writes one header and payload, and
 * closes that socket. It then waits for a notification before returning, so the next message needs
 * a new socket. send, setOutput, close and notifyAboutKill share the writer's monitor, and the
 * wait calls need the caller to hold it, as send does. Tunnel status 4 makes waiting fail as a
 * closed socket, and status 5 as a reset.
 */
package com.sap.engine.services.httptunneling;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;

class ServerWriter implements HttpTunnelingWriter {

  private Socket outputSocket;
  private OutputStream out;

  private HttpTunnelingSocket main;

  /**
   * Milliseconds to wait for a new socket, once the tunnel is in status 5, before a reset is
   * reported.
   */
  private int acknowledgementTimeout = 5000;

  /**
   * Set by close; setOutput then closes any socket it is given instead of storing it.
   */
  private boolean closed = false;

  /**
   * Count of messages fully written by send; waitForAcknowledgement compares it after a status 5
   * wait.
   */
  private long msgCounter = 0;

  ServerWriter(HttpTunnelingSocket main){
    this.main = main;
  }

  synchronized void setOutput(Socket outputSocket) throws IOException{
    if (closed){
      outputSocket.close();
      return;
    }
    try{
      this.outputSocket = outputSocket;
      out = outputSocket.getOutputStream();
    }
    catch (IOException exc){
      HttpTunnelingServiceFrame.log(500,"Fail when try to get the OutputStream - " + exc.toString());
      // A socket without a usable stream ends the whole tunnel, and the exception is rethrown so
      // the caller closes that socket.
      main.kill();
      throw exc;
    }
    // Wakes a send blocked waiting for a socket or for the acknowledgement.
    notifyAll();
  }

  private void closeOutput(){

    try{
      out.close();
      outputSocket.close();
    }
    catch (Exception exc){
      HttpTunnelingServiceFrame.log(400,"Unexpected exception in ServerWriter.closeOutput - " + exc.getMessage());
    }
    // Clearing both fields makes the next send block in waitForSocket until a fresh socket
    // arrives.
    out = null;
    outputSocket = null;
  }

  //wait for the reader to reconnect
  public void waitForSocket() throws IOException{
    // The condition is re-checked after every wakeup, so a notify that brings no socket and no
    // status 4 or 5 simply waits again.
    while (outputSocket == null && main.getStatus() != 5 && main.getStatus() != 4){
      try{
        wait();
      }
      catch(InterruptedException exc){
        HttpTunnelingServiceFrame.log(300,"Unexpected InterruptedException in ServerWriter.waitForSocket - " + exc.getMessage());
      }
    }
    if (main.getStatus() == 4)
      throw new IOException("Socket Closed");
    if (main.getStatus() == 5)
      throw new SocketException("Connection reset by peer");
  }

  public void waitForAcknowledgement(long msgVersion) throws IOException{
    // wait for the acknowledgement from the reader socket
    try{
      wait();
    }
    catch(InterruptedException exc){
      HttpTunnelingServiceFrame.log(300,"Unexpected InterruptedException in ServerWriter.waitForAcknowledgement:122 - " + exc.getMessage());
    }
    if (main.getStatus() == 4)
      throw new IOException("Socket Closed");
    // On status 5 the writer waits up to acknowledgementTimeout more. A reset is reported only if
    // no socket arrived and msgCounter still equals msgVersion, for example still 3 while waiting
    // on version 3.
    if (main.getStatus() == 5){
       try{
        wait(acknowledgementTimeout);
       }
       catch(InterruptedException exc){
         HttpTunnelingServiceFrame.log(300,"Unexpected InterruptedException in ServerWriter.waitForAcknowledgement:133 - " + exc.getMessage());
       }
      if (outputSocket == null && msgCounter == msgVersion)
        throw new SocketException("Connection reset by peer");
    }
  }

  public synchronized void send(byte[] message, int offset, int length, int operation) throws IOException{
    waitForSocket();

    try{

      //send header and message
      out.write(HttpLib.buildResponse(operation, length));
      if ((message != null) && (message.length > 0)){
        out.write(message,offset, length);
      }
      out.flush();
    }
    catch (IOException exc){
      main.kill();
      closeOutput();
      throw new SocketException("Connection reset by peer");
    }

    // close this socket - from now every new receive on the other side will make new connection
    closeOutput();
    msgCounter++;

    //wait for an answer
    waitForAcknowledgement(msgCounter);


  }

  public synchronized void close(){
    closed = true;
    closeOutput();
    notifyAll();
  }

  public synchronized void notifyAboutKill(){
    notifyAll();
  }

  public void closeLocally() throws IOException{
    // Sends a header with operation 16, zero length and no payload, and blocks like any other
    // send.
    send(null, 0, 0, 16);
  }

}
