package com.sap.engine.services.rmi_p4;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.Remote;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * A P4 call of the dispatcher design: two Connections shake hands over a loopback socket, one
 * sends a call message (Message.callBody) to the object key of the broker's exported monitor, the
 * other side's Parser runs it on the object (DispatchImpl, the broker's invoke) and sends the reply
 * message back, which the first side's Parser hands to the waiting P4Call.
 */
public class P4MessageCallTest {

  @Test
  public void callMessageRunsOnTheExportedObjectAndItsReplyComesBack() throws Exception {
    P4ObjectBroker broker = P4ObjectBroker.init();
    int key = broker.loadObject((Remote) broker.getMonitor()).getInfo().key;
    long requests = broker.getRequestCount();
    try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      int port = listener.getLocalPort();
      FutureTask<Connection> accepted = new FutureTask<Connection>(
          () -> new Connection(new ConnectionManager(), listener.accept(), ("None:127.0.0.1:" + port).getBytes(), "None", true));
      new Thread(accepted).start();
      Connection client = new Connection(new ConnectionManager(), new Socket("127.0.0.1", port), "None:127.0.0.1:1".getBytes(), "None", false);
      Connection server = accepted.get(10, TimeUnit.SECONDS);
      assertEquals("None:127.0.0.1:" + port, client.destinationId);
      start(server);
      start(client);
      try {
        P4Call call = new P4Call(-1, -1);
        client.reply(0, -1, Message.callBody(call.getCallId(), key, "getORBPort()", false, Call.BODY_NONE, new byte[0]));
        Message reply = call.waitForReply(10000);
        assertEquals(Message.REPLY, reply.getType());
        reply.parse();
        assertEquals(broker.getPort(), P4ObjectBroker.newInput(reply.body).readInt());
        assertEquals(requests + 1, broker.getRequestCount());
      } finally {
        client.close();
        server.close();
      }
    }
  }

  private static void start(Connection connection) {
    Thread t = new Thread(connection);
    t.setDaemon(true);
    t.start();
  }

}
