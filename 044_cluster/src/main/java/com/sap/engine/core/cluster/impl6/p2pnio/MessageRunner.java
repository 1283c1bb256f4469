/*
 * Delivers one P2PMessage to its listener on whatever thread runs it. It pushes the task name when
 * one is given and traces the body at level 200. It sets the thread's transaction ID when the
 * message carries one, then calls process with the sender ID. Any Exception from the listener is
 * traced at error level and not rethrown.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

import com.sap.engine.core.cluster.InternalMessageListener;
import com.sap.engine.system.ThreadWrapper;
import com.sap.engine.system.ThreadWrapperExt;
import com.sap.tc.logging.Location;

public class MessageRunner implements Runnable {

  private static final Location TRACE = Location.getLocation(MessageRunner.class.getName(), "kernel.sda",
      "BC-JAS-COR-CLS");

  private final InternalMessageListener listener;

  private final P2PMessage p2PMessage;

  private final String taskName;

  public MessageRunner(InternalMessageListener listener, P2PMessage p2PMessage, String taskName) {
    this.listener = listener;
    this.p2PMessage = p2PMessage;
    this.taskName = taskName;
  }

  public void run() {
    if (taskName != null) {
      ThreadWrapper.pushTask(taskName, 3);
    }
    try {
      if (TRACE.beLogged(200)) {
        TRACE.logT(200, "invoking listener[" + listener + "] task[" + taskName + "] message: " + p2PMessage
            + " Body: " + HexPrinter.toString(p2PMessage.getBody(), p2PMessage.getOffset(), p2PMessage.getLength()));
      }
      if (p2PMessage.isTransactionID()) {
        ThreadWrapperExt.setTransactionId(p2PMessage.getTransactionID());
      }
      listener.process(p2PMessage.getSenderID(), p2PMessage);
    } catch (Exception e) {
      if (TRACE.beError()) {
        TRACE.traceThrowableT(500, "", e);
      }
    }
  }

}
