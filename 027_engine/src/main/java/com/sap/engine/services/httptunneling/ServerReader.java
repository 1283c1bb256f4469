/*
 * Runs the server side of an HTTP tunnel. One thread takes accepted sockets from the shared
 * baseSockets queue, reads a tunneling header from each, and dispatches on the message type that
 * header carries. One type registers a new HttpTunnelingSocket under a fresh number in allSockets.
 * The other types look the tunnel up by the header's number and check the header's socket id
 * against it, then either feed received data into its input stream, hand the socket to its
 * ServerWriter as the next output channel, kill the tunnel, or close its input. Tunnels that just
 * got a first output socket are queued on newSockets, and waiters are notified.
 */
package com.sap.engine.services.httptunneling;

import com.sap.engine.lib.util.ConcurrentHashMapLongObject;
import com.sap.engine.lib.util.Queue;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;

public class ServerReader extends Thread {

  private HttpTunnelingServerSocket server;
  /**
   * Accepted sockets waiting to be read; run also waits on this queue's monitor while it is empty.
   */
  private Queue baseSockets;
  /**
   * Tunnels whose ServerWriter has just received its first output socket; run enqueues and
   * notifies under this queue's monitor.
   */
  private Queue newSockets;
  /**
   * Registered tunnels, keyed by the number assigned when each was created; every lookup uses the
   * number decoded from a header.
   */
  private ConcurrentHashMapLongObject allSockets;

  ServerReader(HttpTunnelingServerSocket server, Queue baseSockets, Queue newSockets, ConcurrentHashMapLongObject allSockets) {
    this.server = server;
    this.baseSockets = baseSockets;
    this.newSockets = newSockets;
    this.allSockets = allSockets;
  }

  //send the data
  private void sendReceive(Socket socket, byte[] mess) throws IOException{
    OutputStream out = socket.getOutputStream();
    out.write(mess);
    out.flush();
    try{
      out.close();
      socket.close();
    }
    catch (IOException exc){
      HttpTunnelingServiceFrame.log(400,"Unexpected IOException in ServerReader.sendReceive - " + exc.getMessage());
    }
  }

  /**
   * Drops a request that names no usable tunnel: the socket is closed without any reply, and the
   * number is logged.
   */
  private void dealWithIncorrectSocket(Socket socket, long headerNumber){
    try{
      socket.close();
    }
    catch (IOException exc){
      HttpTunnelingServiceFrame.log(400,"Unexpected IOException in ServerReader.dealWithIncorrectSocket - " + exc.getMessage());
    }
    HttpTunnelingServiceFrame.log(500, "Connection with client killed - can not find the socket with number " + headerNumber);
  }

  public void run(){

    String header = null;
    // Closing the server is noticed only between sockets, while an interrupt during the wait on an
    // empty queue ends the thread at once.
    while (!server.isClosed()){
      Socket socket = null;

      //wait for a new connection with an input;
      synchronized (baseSockets){
        while (baseSockets.size() == 0){
          try{
            baseSockets.wait();
          }
          catch (InterruptedException ie){
            return;
          }
        }
        // Dequeuing while still holding the monitor makes the size check and the removal one step.
        socket = (Socket) baseSockets.dequeue();
      }

      //read the header from the stream
      try{
        header = HttpLib.readHeader(socket.getInputStream());
        // The full message value carries both the message type and the tunnel number, which are
        // extracted separately below.
        long headerMessage = HttpLib.getHeaderFullMessage(header);

        // dispatch on the message type carried in the header
        switch (HttpLib.getHeaderMessage(headerMessage)){
          case 0:{
            //get the corresponding HttpTunnelingSocket
            HttpTunnelingSocket hts = (HttpTunnelingSocket) allSockets.get(HttpLib.getHeaderNumber(headerMessage));
            // A tunnel found under the header's number must also carry the header's socket id. A
            // mismatch throws, and the generic catch closes the connection without touching the
            // tunnel.
            if (hts != null && !hts.getId().equals(HttpLib.getSocketId(header))){
              throw new Exception("Invalid socket identificator! It can be a hackers attack from " + socket.getInetAddress() + "!");
            }
            // Unknown numbers and tunnels in status 4 get no data. Otherwise the payload, of the
            // length the header declares, is appended to the tunnel's input stream and
            // acknowledged with response 4.
            if (hts == null || hts.getStatus() == 4){
              dealWithIncorrectSocket(socket, HttpLib.getHeaderNumber(headerMessage));
            }
            else{
              HttpTunnelingInputStream hin = (HttpTunnelingInputStream) hts.getInputStream();
              hin.addData(HttpLib.readMessage(socket.getInputStream(), HttpLib.getMessageLength(header)));
              sendReceive(socket,HttpLib.buildResponse(4L));
            }
            break;
          }
          case 1:{
            long lastNumber = 0;
            // The shared counter is advanced and copied under the server's lock, so the read and
            // the update happen as one step.
            synchronized (server){
              server.lastNumber = HttpLib.getNextNumber(server.lastNumber);
              lastNumber = server.lastNumber;
            }

            HttpTunnelingSocket hts = new HttpTunnelingSocket(lastNumber, HttpLib.getSocketId(header),server, socket.getInetAddress());
            hts.setStatus((byte) 0);
            // The tunnel is registered only if the server is still open, checked under the map's
            // lock; the new number is sent to the client either way.
            synchronized (allSockets){
              if (!server.isClosed())
                allSockets.put(lastNumber, hts);
            }
            sendReceive(socket,HttpLib.buildResponse(lastNumber));
            break;
          }
          case 2:{
            long key = HttpLib.getHeaderNumber(headerMessage);
            HttpTunnelingSocket hts = (HttpTunnelingSocket) allSockets.get(key);
            if (hts != null && !hts.getId().equals(HttpLib.getSocketId(header))){
              throw new Exception("Invalid socket identificator! It can be a hackers attack from " + socket.getInetAddress() + "!");
            }
            // Only a tunnel still in status 0, as set at creation, accepts this request. It then
            // gets this socket as its writer's output, moves to status 1 and is queued on
            // newSockets with waiters notified; the socket is left open for the writer.
            if (hts == null || hts.getStatus() != 0){
              dealWithIncorrectSocket(socket, HttpLib.getHeaderNumber(headerMessage));
            }
            else{
              HttpTunnelingOutputStream hout = (HttpTunnelingOutputStream) hts.getOutputStream();
              ServerWriter sw = (ServerWriter) hout.getWriter();

              sw.setOutput(socket);
              hts.setStatus((byte) 1);
              synchronized (newSockets){
                newSockets.enqueue(hts);
                newSockets.notifyAll();
              }
            }
            break;
          }
          case 4:{
            HttpTunnelingSocket hts = (HttpTunnelingSocket) allSockets.get(HttpLib.getHeaderNumber(headerMessage));
            if (hts != null && !hts.getId().equals(HttpLib.getSocketId(header))){
              throw new Exception("Invalid socket identificator! It can be a hackers attack from " + socket.getInetAddress() + "!");
            }
            // Only status 2 or 5 accepts a new output socket here. setOutput stores it and wakes a
            // send blocked in waitForSocket or waitForAcknowledgement, and no reply is written by
            // the reader.
            if (hts == null || (hts.getStatus() != 2 ) && (hts.getStatus() != 5) ){ //no other states allowed
              dealWithIncorrectSocket(socket, HttpLib.getHeaderNumber(headerMessage));
            }
            else{
              HttpTunnelingOutputStream hout = (HttpTunnelingOutputStream) hts.getOutputStream();
              ServerWriter sw = (ServerWriter) hout.getWriter();
              sw.setOutput(socket);
            }
            break;
          }
          case 8:{
            HttpTunnelingSocket hts = (HttpTunnelingSocket) allSockets.get(HttpLib.getHeaderNumber(headerMessage));
            if (hts != null && !hts.getId().equals(HttpLib.getSocketId(header))){
              throw new Exception("Invalid socket identificator! It can be a hackers attack from " + socket.getInetAddress() + "!");
            }
            if (hts == null){
              dealWithIncorrectSocket(socket, HttpLib.getHeaderNumber(headerMessage));
            }
            else{
              // The tunnel is killed first, then acknowledged with response 4 before the request
              // socket closes.
              hts.kill();
              sendReceive(socket,HttpLib.buildResponse(4L));
            }
            break;
          }
          case 16:{
            HttpTunnelingSocket hts = (HttpTunnelingSocket) allSockets.get(HttpLib.getHeaderNumber(headerMessage));
            if (hts != null && !hts.getId().equals(HttpLib.getSocketId(header))){
              throw new Exception("Invalid socket identificator! It can be a hackers attack from " + socket.getInetAddress() + "!");
            }
            if (hts == null){
              dealWithIncorrectSocket(socket, HttpLib.getHeaderNumber(headerMessage));
            }
            else{
              HttpTunnelingInputStream hin = (HttpTunnelingInputStream) hts.getInputStream();
              // The tunnel's input stream is closed locally, and then the request is acknowledged.
              hin.closeLocally();
              sendReceive(socket,HttpLib.buildResponse(4L));
            }
            break;
          }
          default:
            // An unknown message type is signalled with this exception so that the matching catch
            // logs the raw header.
            throw new UnsupportedEncodingException();

        }
      }
      catch(UnsupportedEncodingException uee){
        HttpTunnelingServiceFrame.log(500, "Connection with client killed - Invalid httptunneling header! \n"+ header);
        try{
          socket.close();
        }
        catch (IOException ioe){
          HttpTunnelingServiceFrame.log(400, "Unexpected IOException in ServerReader.run:190 - " + ioe.getMessage());
        }
      }
      catch (Exception e){
        // Any other failure, including an id mismatch or an I/O error, closes the request socket,
        // and the loop goes on to the next socket.
        HttpTunnelingServiceFrame.log(500, "Connection with client killed - " + e.toString());
        try{
          socket.close();
        }
        catch (IOException ioe){
          HttpTunnelingServiceFrame.log(400, "Unexpected IOException in ServerReader.run:197 - " + ioe.getMessage());
        }

      }
    }




  }


}
