/*
 * Accepts incoming sockets in a loop and hands each one to a pool task that builds an incoming
 * P2PConnection, which then waits for the peer's handshake. Errors from that construction go to
 * ErrorHandler, and stop ends the loop by closing the server socket.
 */
package com.sap.engine.core.cluster.impl6.p2p;

import com.sap.engine.frame.cluster.ClusterException;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * When a new CN comes with a connection, then this runs in a new Thread 
 */
public class SocketServer implements Runnable {
  private volatile boolean stopped = false;
  private ServerSocket server;
  /**
   * The most recently accepted socket, shared between run and createP2PConnection.
   */
  private Socket socket;
  private final ErrorHandler errorHandler = new ErrorHandler();
  
  public SocketServer(ServerSocket s) {
    this.server = s;
  }

  public void run() {
    while (!stopped) {
      try {
        // accept blocks; stop closes the server socket so this throws and the loop rechecks
        // stopped.
        socket = server.accept();
        if (!stopped) {
          //connection waiting
          createP2PConnection(errorHandler);
        } else {
          System.out.println("stop has been invoked");
          break;
        }
      } catch (IOException ioe) {
        System.out.println("IOException in socketServer.run():");
      }
    }    
  }
  
  private synchronized void createP2PConnection(final ErrorHandler errorHandler) {
    SocketConnection.threadPool.invoke(new Runnable() {
      Socket socket = null;
      
      {
        // Copies the field when the task is created, while this method holds the lock, so the task
        // keeps its own socket after the next accept overwrites the field.
        this.socket = SocketServer.this.socket;
      }
      
      public void run() {
        try {
          // This constructor blocks the pool thread until the peer's handshake request has been
          // processed.
          new P2PConnection(socket);
        } catch (ClusterException e) {
          errorHandler.process(e);
        }
      }
    });
  }
  
  public synchronized void stop() {
    this.stopped = true;
    try {
      server.close();
    } catch (IOException ioe) {
      System.out.println("IOException in socketServer.stop(): " + ioe);
    }
  }
  
  static class ErrorHandler {
    /**
     * Only logs the exception; the accepted socket is left as it is.
     */
    void process(Exception e) {
      System.out.println("ErrorHandler: problems occured:");
      e.printStackTrace();
    }
  }
  
}
