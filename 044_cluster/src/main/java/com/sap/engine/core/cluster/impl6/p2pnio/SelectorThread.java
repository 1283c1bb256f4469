/*
 * Runs one selector's event loop on its own thread. Each pass blocks in select, runs the inherited
 * pending operations, then hands the reader or writer of each ready key to a short-lived thread.
 * The loop ends when the selector is closed, or after reporting a failed health check on any other
 * I/O error from select.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

import com.sap.tc.logging.Severity;

import java.io.IOException;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Iterator;

public class SelectorThread extends SelectorManager implements Runnable {

  private final ServerFramework serverFramework;

  public SelectorThread(ServerFramework serverFramework, Selector selector) {
    super(selector);
    this.serverFramework = serverFramework;
  }
  
  public void run() {
    for (;;) {
      int n;
      try {
        n = selector.select();
      } catch (ClosedSelectorException e) {
        TRACE.traceThrowableT(Severity.DEBUG, "", e);
        return;
      } catch (IOException e) {
        serverFramework.healthCheckFailed(e);
        return;
      }

      try {
        // Runs after every return from select, including returns with no ready keys.
        processOperations();
      } catch (ClosedSelectorException e) {
        TRACE.traceThrowableT(Severity.DEBUG, "", e);
        return;
      }

      if (n <= 0) {
        continue;
      }

      for (Iterator it = selector.selectedKeys().iterator(); it.hasNext();) {
        SelectionKey key = (SelectionKey) it.next();
        // Removing the key from the selected set keeps it from being reported again on the next
        // pass.
        it.remove();

        try {
          if (key.isReadable()) {
            processRead(key);
          }

          if (key.isWritable()) {
            processWrite(key);
          }

        } catch (CancelledKeyException e) {
          if (TRACE.beLogged(Severity.DEBUG)) {
            TRACE.traceThrowableT(Severity.DEBUG, "", e);
          }
          // A key cancelled while being handled gets its attached connection closed; a null
          // attachment is ignored.
          processCancelledKey(key.attachment());
        }
      }
    }
  }

  private void processCancelledKey(Object attachment) {
    if (attachment != null) {
      ((PhysicalConnection) attachment).close();
    }
  }

  private void processWrite(SelectionKey key) {
    // Write interest is cleared before the writer starts, so the selector does not report this
    // channel again while the writer thread runs.
    key.interestOps(key.interestOps() & ~SelectionKey.OP_WRITE);
    PhysicalConnection connection = (PhysicalConnection) key.attachment();
    serverFramework.startShortLivingThread(connection.getWriter(), connection.getWriterTaskName());
  }

  private void processRead(SelectionKey key) {
    // Read interest is cleared for the same reason before the reader is handed off.
    key.interestOps(key.interestOps() & ~SelectionKey.OP_READ);
    PhysicalConnection connection = (PhysicalConnection) key.attachment();
    serverFramework.startShortLivingThread(connection.getReader(), connection.getReaderTaskName());
  }

}
