/*
 * Keeps an intrusive doubly linked list of P2PConnection objects, using the next and previous link
 * fields stored in each connection, and periodically asks every one of them to auto-close. run,
 * used as a Runnable, waits timeout milliseconds at a time on this object's monitor and then calls
 * autoClose with the current time on each listed connection. It loops until stop sets the flag and
 * wakes it, or until the thread is interrupted.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

import com.sap.tc.logging.Location;

public class AutoCloseList implements Runnable {
     private static final Location TRACE = Location.getLocation(AutoCloseList.class.getName(), "kernel.sda", "BC-JAS-COR-CLS");

     //The linked list pointers
     private P2PConnection first;
     private P2PConnection last;

     private boolean isStopped;

     /**
      * Milliseconds between checks; with 0, wait blocks until stop notifies.
      */
     private final int timeout;

     public AutoCloseList(int timeout) {
          this.timeout = timeout;
     }

     public void add(P2PConnection connection) {
          // Cleared because the connection always becomes the new tail.
          connection.setNextAutoCloseConn(null);
          if (last == null) {
               this.first = connection;
               this.last = connection;
          } else {
               connection.setPrevAutoCloseConn(this.last);
               this.last.setNextAutoCloseConn(connection);
               this.last = connection;
          }
     }

     /**
      * The connection must be in this list; a middle element needs both neighbours set, or the
      * unlinking fails with a NullPointerException.
      */
     public void remove(P2PConnection connection) {
          if (connection == this.first) {
               this.first = connection.getNextAutoCloseConn();
               if (this.first == null) {
                    this.last = null;
               } else {
                    this.first.setPrevAutoCloseConn(null);
               }
          } else if (connection == this.last) {
               this.last = connection.getPrevAutoCloseConn();
               this.last.setNextAutoCloseConn(null);
               connection.setPrevAutoCloseConn(null);
          } else {
               P2PConnection prev = connection.getPrevAutoCloseConn();
               P2PConnection next = connection.getNextAutoCloseConn();
               prev.setNextAutoCloseConn(next);
               next.setPrevAutoCloseConn(prev);
               connection.setPrevAutoCloseConn(null);
          }
     }

     public boolean isEmpty() {
          return first == null;
     }

     public void autoCloseCheck(long time) {
          for (P2PConnection conn = first; conn != null; conn = conn.getNextAutoCloseConn()) {
               conn.autoClose(time);
          }
     }

     public synchronized void run() {
          if (TRACE.beLogged(100)) {
               TRACE.logT(100, "Auto close thread started:" + this);
          }
          long lastAutoCloseCheck = System.currentTimeMillis();
          while (!isStopped) {
               try {
                    // stop's notify also ends the wait early; the isStopped check below then skips
                    // the auto-close pass.
                    wait(timeout);
               } catch (InterruptedException e) {
                    // An interrupt ends the thread just like stop does.
                    break;
               }
               if (!isStopped) {
                    long now = System.currentTimeMillis();
                    // This gap between passes is used only in the trace output.
                    long delay = now - lastAutoCloseCheck;
                    if (TRACE.beLogged(100)) {
                         TRACE.logT(100, "Auto close thread check: " + this + " lastAutoCloseCheck = " + lastAutoCloseCheck + " now = " + now + " delay = " + delay + " timeout= " + timeout);
                    }
                    autoCloseCheck(now);
                    lastAutoCloseCheck = now;
               }
          }
          if (TRACE.beLogged(100)) {
               TRACE.logT(100, "Auto close thread exited:" + this);
          }
     }

     public synchronized void stop() {
          isStopped = true;
          notify();
     }
     
     public String toString() {
          StringBuilder sb   = new StringBuilder();
          sb.append(super.toString()).append("[");
          for(P2PConnection conn = first; conn !=null; conn =conn.getNextAutoCloseConn()) {
               sb.append(conn).append(", ");
          }
          sb.append("]");
          return sb.toString();
     }
}
