package com.sap.engine.services.javamail.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.cluster.ApplicationClusterContext;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Provider;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.event.TransportAdapter;
import javax.mail.event.TransportEvent;
import javax.mail.event.TransportListener;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SMTP transport as javax.mail reaches it (a session given the transport's provider),
 * sending to a scripted SMTP server on a free port; the sender host is the address of the
 * cluster participant the service context names.
 */
public class SMTPTransportTest {

  private static final Provider PROVIDER = new Provider(Provider.Type.TRANSPORT, "smtp", SMTPTransport.class.getName(), "server", null);

  @BeforeClass
  public static void serviceContext() {
    final ClusterElement participant = (ClusterElement) proxy(ClusterElement.class, "getAddress", InetAddress.getLoopbackAddress());
    final ClusterMonitor monitor = (ClusterMonitor) proxy(ClusterMonitor.class, "getCurrentParticipant", participant);
    final ApplicationClusterContext cluster = (ApplicationClusterContext) proxy(ApplicationClusterContext.class, "getClusterMonitor", monitor);
    SMTPTransport.setServiceContext((ApplicationServiceContext) proxy(ApplicationServiceContext.class, "getClusterContext", cluster));
  }

  private static Object proxy(Class<?> type, final String method, final Object result) {
    return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
      public Object invoke(Object proxy, Method m, Object[] args) {
        if (m.getName().equals(method)) {
          return result;
        }
        throw new UnsupportedOperationException(m.getName());
      }
    });
  }

  private static MimeMessage message(Session session) throws MessagingException {
    MimeMessage msg = new MimeMessage(session);
    msg.setFrom(new InternetAddress("sender@mail.example"));
    msg.setSubject("Greeting");
    msg.setText("Hello over SMTP");
    return msg;
  }

  /** An SMTP server that takes any recipient but one, which it refuses with 553. */
  private static ScriptedMailServer smtpServer(String greeting, final String refused) throws Exception {
    final boolean[] inData = {false};
    return new ScriptedMailServer(greeting, line -> {
      if (inData[0]) {
        if (line.equals(".")) {
          inData[0] = false;
          return "250 queued";
        }
        return null;
      }
      if (line.startsWith("HELO ")) return "250 hello";
      if (line.startsWith("MAIL FROM:")) return "250 sender ok";
      if (line.startsWith("RCPT TO:")) return line.contains(refused) ? "553 mailbox name not allowed" : "250 recipient ok";
      if (line.equals("DATA")) {
        inData[0] = true;
        return "354 end with .";
      }
      if (line.equals("QUIT")) return "221 bye";
      return "500 unknown";
    });
  }

  @Test
  public void sendsTheMessageAndReportsEachRecipient() throws Exception {
    try (ScriptedMailServer server = smtpServer("220 test SMTP", "nobody@mail.example")) {
      Session session = Session.getInstance(new Properties());
      Transport transport = session.getTransport(PROVIDER);
      final CountDownLatch reported = new CountDownLatch(1);
      final AtomicReference<TransportEvent> event = new AtomicReference<TransportEvent>();
      transport.addTransportListener(new TransportAdapter() {
        public void messagePartiallyDelivered(TransportEvent e) {
          event.set(e);
          reported.countDown();
        }
      });
      transport.connect("localhost", server.getPort(), null, null);
      Address to = new InternetAddress("someone@mail.example");
      Address refused = new InternetAddress("nobody@mail.example");
      MimeMessage msg = message(session);
      msg.setRecipients(Message.RecipientType.TO, new Address[] {to, refused});

      transport.sendMessage(msg, new Address[] {to, refused});
      server.awaitEnd();

      assertEquals("HELO localhost", server.received.get(0));
      assertEquals("MAIL FROM:<sender@mail.example>", server.received.get(1));
      assertEquals("RCPT TO:<someone@mail.example>", server.received.get(2));
      assertEquals("RCPT TO:<nobody@mail.example>", server.received.get(3));
      assertEquals("DATA", server.received.get(4));
      assertTrue(server.received.toString(), server.received.contains("Subject: Greeting"));
      assertTrue(server.received.toString(), server.received.contains("Hello over SMTP"));
      int end = server.received.indexOf(".");
      assertTrue(end > 4);
      assertEquals("QUIT", server.received.get(end + 1));

      assertTrue("no transport event", reported.await(5, TimeUnit.SECONDS));
      assertArrayEquals(new Address[] {to}, event.get().getValidSentAddresses());
      assertArrayEquals(new Address[] {refused}, event.get().getInvalidAddresses());
      assertEquals(null, event.get().getValidUnsentAddresses());
    }
  }

  @Test
  public void refusesWhatItCannotSend() throws Exception {
    try (ScriptedMailServer server = smtpServer("554 no service here", "nobody@mail.example")) {
      Session session = Session.getInstance(new Properties());
      Transport transport = session.getTransport(PROVIDER);
      transport.connect("localhost", server.getPort(), null, null);
      Address to = new InternetAddress("someone@mail.example");

      try {
        transport.sendMessage(message(session), new Address[0]);
        fail("sent to no recipient");
      } catch (MessagingException e) {
        assertEquals("Cannot send SMTP message to list of addresses, because it's empty. ", e.getMessage());
      }
      // the server refuses the session in its greeting: nothing is sent
      try {
        transport.sendMessage(message(session), new Address[] {to});
        fail("sent to a refusing server");
      } catch (MessagingException e) {
        assertEquals("Cannot send the message to localhost:" + server.getPort() + " over SMTP.", e.getMessage());
      }
      assertEquals("[]", server.received.toString());
    }
  }

  @Test
  public void reportsASecondMessageOnTheSameTransportByItsOwnRecipients() throws Exception {
    Session session = Session.getInstance(new Properties());
    Transport transport = session.getTransport(PROVIDER);
    final BlockingQueue<Integer> reported = new LinkedBlockingQueue<Integer>();
    transport.addTransportListener(new TransportListener() {
      public void messageDelivered(TransportEvent e) {
        reported.add(e.getType());
      }
      public void messageNotDelivered(TransportEvent e) {
        reported.add(e.getType());
      }
      public void messagePartiallyDelivered(TransportEvent e) {
        reported.add(e.getType());
      }
    });
    try (ScriptedMailServer server = smtpServer("220 test SMTP", "nobody@mail.example")) {
      transport.connect("localhost", server.getPort(), null, null);
      transport.sendMessage(message(session), new Address[] {new InternetAddress("someone@mail.example")});
      transport.close();
    }
    assertEquals(Integer.valueOf(TransportEvent.MESSAGE_DELIVERED), reported.poll(5, TimeUnit.SECONDS));

    try (ScriptedMailServer server = smtpServer("220 test SMTP", "nobody@mail.example")) {
      transport.connect("localhost", server.getPort(), null, null);
      MimeMessage msg = message(session);
      // a body line that starts with a dot, and one that is a dot alone, as the end of DATA is
      msg.setText("first line\r\n.dotted line\r\n.\r\nlast line\r\n");
      transport.sendMessage(msg, new Address[] {new InternetAddress("nobody@mail.example")});
      server.awaitEnd();

      List<String> body = server.received.subList(server.received.indexOf("DATA") + 1, server.received.size());
      assertTrue(body.toString(), body.containsAll(Arrays.asList("first line", "..dotted line", "..", "last line")));
      assertEquals("QUIT", body.get(body.size() - 1));
      assertEquals(".", body.get(body.size() - 2));
    }
    assertEquals(Integer.valueOf(TransportEvent.MESSAGE_NOT_DELIVERED), reported.poll(5, TimeUnit.SECONDS));
  }
}
