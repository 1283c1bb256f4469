package com.sap.engine.core.cluster.impl6.ms;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.sap.engine.core.cluster.impl6.net.SocketRepository;
import com.sap.engine.core.pool.PoolManager;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.event.ServiceEventListener;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.lib.util.HashMapObjectObject;

/** The service event queue of the message server connection: a listener's error does not stop later events. */
public class MSEventQueueTest {

  /** A connection that is never opened, whose thread manager runs each started thread at once. */
  static MSRawConnection connection() throws Exception {
    ThreadManager threads = (ThreadManager) Proxy.newProxyInstance(ThreadManager.class.getClassLoader(), new Class[] {ThreadManager.class},
        (proxy, method, args) -> {
          if (method.getName().equals("startThread") && args[0] instanceof Runnable) {
            ((Runnable) args[0]).run();
          }
          return null;
        });
    return new MSRawConnection(properties(3900, threads)) {
      public void open() {
      }
    };
  }

  /** The settings of a connection of server node 150 to the message server on the given local port. */
  static HashMapObjectObject properties(int port, ThreadManager threads) {
    HashMapObjectObject p = new HashMapObjectObject();
    p.put("ms.host", "localhost");
    p.put("ms.port", Integer.valueOf(port));
    p.put("ms.message.pool.size", Integer.valueOf(10));
    p.put("element.clusterId", Integer.valueOf(150));
    p.put("element.name", "server0");
    p.put("element.type", Byte.valueOf((byte) 2));
    p.put("element.groupId", Integer.valueOf(1));
    p.put("element.joinPort", Integer.valueOf(-1));
    p.put("manager.thread", threads);
    p.put("manager.pool", Proxy.newProxyInstance(PoolManager.class.getClassLoader(), new Class[] {PoolManager.class},
        (proxy, method, args) -> method.getName().equals("get") ? new byte[((Integer) args[0]).intValue()] : null));
    p.put("manager.classloader", Proxy.newProxyInstance(LoadContext.class.getClassLoader(), new Class[] {LoadContext.class},
        (proxy, method, args) -> null));
    HashMapObjectObject socketProperties = new HashMapObjectObject();
    socketProperties.put("SO_KEEPALIVE", Boolean.TRUE);
    socketProperties.put("SO_RCVBUF", Integer.valueOf(65536));
    socketProperties.put("SO_SNDBUF", Integer.valueOf(65536));
    socketProperties.put("SO_LINGER", Integer.valueOf(-1));
    socketProperties.put("SO_TIMEOUT", Integer.valueOf(0));
    socketProperties.put("TCP_NODELAY", Boolean.TRUE);
    p.put("socket.repository", new SocketRepository(socketProperties));
    p.put("ms.keepalive", Integer.valueOf(0));
    p.put("ms.confirmation.timeout", Integer.valueOf(5000));
    p.put("ms.notification.timeout", Integer.valueOf(5000));
    p.put("ms.reconnect.timeout", Integer.valueOf(5000));
    p.put("ms.backup.message.number", Integer.valueOf(10));
    p.put("ms.eyecatcher.control", "false");
    return p;
  }

  /** The first listener call fails with an error; the next service event is still delivered. */
  @Test
  public void eventsAfterAListenerErrorAreStillDelivered() throws Exception {
    final List<Integer> delivered = new ArrayList<Integer>();
    MSEventQueue queue = new MSEventQueue(connection(), new ServiceEventListener() {
      public void serviceStarted(ClusterElement element) {
        delivered.add(Integer.valueOf(57));
        throw new NoClassDefFoundError("listener class");
      }

      public void serviceStopped(ClusterElement element) {
        delivered.add(Integer.valueOf(58));
      }
    });
    try {
      queue.enque(new MSEventMessage(57, null));
    } catch (NoClassDefFoundError e) {
      // an error that leaves the worker reaches whoever ran it, here the test
    }
    queue.enque(new MSEventMessage(58, null));
    assertEquals("[57, 58]", delivered.toString());
  }
}
