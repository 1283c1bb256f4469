package com.sap.engine.messaging.runtime.j2ee.sapengine;

import static org.junit.Assert.assertTrue;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.interfaces.messaging.api.APIAccess;
import com.sap.engine.interfaces.messaging.api.Connection;
import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.Message;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogEntry;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.event.FinalMessageStatusData;
import com.sap.engine.interfaces.messaging.api.event.FinalMessageStatusEvent;
import com.sap.engine.interfaces.messaging.api.XMLPayload;
import com.sap.engine.interfaces.messaging.api.exception.MessageFormatException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.exception.RetryControlException;
import com.sap.engine.interfaces.messaging.api.exception.RetryMode;
import com.sap.engine.interfaces.messaging.api.job.Job;
import com.sap.engine.interfaces.messaging.api.job.JobType;
import com.sap.engine.interfaces.messaging.api.listener.ListenerInfo;
import com.sap.engine.interfaces.messaging.api.listener.ListenerType;
import com.sap.engine.interfaces.messaging.api.listener.MessageListener;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.api.message.MessageDataFilter;
import com.sap.engine.interfaces.messaging.api.systemstatus.ConnectionControl;
import com.sap.engine.interfaces.messaging.api.version.EditSection;
import com.sap.engine.interfaces.messaging.api.version.MessageVersion;
import com.sap.engine.interfaces.messaging.api.version.MessageVersionInfo;
import com.sap.engine.interfaces.messaging.api.systemstatus.SystemMatrixVector;
import com.sap.engine.interfaces.messaging.api.systemstatus.SystemStatus;
import com.sap.engine.interfaces.messaging.spi.MessageProperties;
import com.sap.engine.interfaces.messaging.spi.SPIAccess;
import com.sap.engine.interfaces.messaging.spi.Services;
import com.sap.engine.interfaces.messaging.spi.TransportableMessage;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.naming.InitialContext;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * What the messaging service (see MessagingServiceNodeTest) keeps of a message sent on a connection and
 * received back by the Loop protocol, kept in the store for a day (its persist-until time), read through
 * its API in a running node: both messages stand in the store (BC_MSG), where the monitor finds them by
 * their id, both delivered, the received one with its audit log (BC_MSG_AUDIT; an entry a protocol adds is among them), the final status event
 * reaches the callback registered for the connection, a sequence kept in the store is delivered in its order, a message received a second time is refused by
 * the duplicate check (BC_MSG_DUP_CHECK), the default delete job removes a delivered message kept for a
 * second once its time has passed (with its versions, BC_MSG_VERSION), a message its listener refused
 * (no retries) stands non-delivered until an administrator edits its payload (a new version of the
 * message, BC_MSG_VERSION) and redelivers it (actions their rules exclude are refused), the system log (BC_MSG_SYSLOG) of the run
 * holds the protocol's registration, the system status shows the started connection with the consumers
 * of the service's connection settings, and a connection of the service's settings (messaging.connections)
 * delivers to the listener bean bound under its listener's name. One node run, one test per job.
 */
public class MessageStoreNodeTest {

  @ClassRule
  public static TemporaryFolder folder = new TemporaryFolder();

  private static String out;

  /** The Loop protocol, which keeps the services it transmitted a message with. */
  public static class StoreHandler extends MessagingServiceNodeTest.LoopHandler {

    static volatile Services services;

    public TransportableMessage onRestoreMessage(MessageProperties properties, TransportBody body) {
      return new XmlLoopMessage(properties, body);
    }

    public void onTransmit(Services services, TransportableMessage message) throws MessagingException {
      StoreHandler.services = services;
      super.onTransmit(services, message);
    }
  }

  /** A message of the Loop protocol read back from the store: its body is an XML document. */
  static class XmlLoopMessage extends MessagingServiceNodeTest.LoopMessage {

    XmlLoopMessage(MessageProperties properties, TransportBody body) {
      super(properties, body);
    }

    protected void parse() throws MessageFormatException {
      try {
        mainPayload = createXMLPayload();
        mainPayload.setContent(body.toByteArray());
      } catch (MessagingException e) {
        throw new MessageFormatException(e.getMessage());
      }
      isParsed = true;
    }
  }

  /** The final status event of the connection's exactly-once messages. */
  public static class FinalStatus implements FinalMessageStatusEvent {

    public void onMessageInFinalState(FinalMessageStatusData data) {
      System.out.println("FINAL " + data.getMessageKey() + " " + data.getMessageStatus());
    }

    public String registerForConnection() {
      return "StoreConnection";
    }

    public DeliverySemantics registerForDeliverySemantics() {
      return DeliverySemantics.ExactlyOnce;
    }
  }

  /** The listener (a local bean, as an application deploys it) of the connection of the service's settings. */
  public static class SettingsListener implements MessageListener, EJBLocalObject {

    static final CountDownLatch received = new CountDownLatch(1);

    public void onMessage(Message message) {
      System.out.println("SETTINGS RECEIVED " + message.getMessageKey() + " "
          + new String(message.getMainPayload().getContent(), StandardCharsets.UTF_8));
      received.countDown();
    }

    public EJBLocalHome getEJBLocalHome() {
      throw new UnsupportedOperationException();
    }

    public Object getPrimaryKey() {
      throw new UnsupportedOperationException();
    }

    public void remove() {
    }

    public boolean isIdentical(EJBLocalObject other) {
      return other == this;
    }
  }

  /** The frame of a service that sends a message and prints what the messaging system keeps of it. */
  public static class Runner implements ApplicationServiceFrame {

    public void start(final ApplicationServiceContext context) {
      new Thread(() -> run(context)).start();
    }

    private void run(ApplicationServiceContext context) {
      try {
        Date started = new Date();
        APIAccess api = (APIAccess) context.getContainerContext().getObjectRegistry().getProvidedInterface("com.sap.aii.af.ms.ifc");
        SPIAccess spi = (SPIAccess) new InitialContext().lookup("com.sap.engine.interfaces.messaging.spi");
        spi.registerEventHandler("Loop", new StoreHandler());
        final CountDownLatch received = new CountDownLatch(2);
        final CountDownLatch redelivered = new CountDownLatch(2);
        final CountDownLatch ordered = new CountDownLatch(2);
        MessageListener listener = new MessageListener() {
          public void onMessage(Message message) throws MessagingException {
            String text = new String(message.getMainPayload().getContent(), StandardCharsets.UTF_8);
            if (text.startsWith("in order")) {
              System.out.println("RECEIVED " + text);
              ordered.countDown();
            } else if (!text.matches(".*(refused|edited).*")) {
              received.countDown();
            } else if (redelivered.getCount() == 2) {
              redelivered.countDown();
              // the listener refuses it the first time, with no retries
              throw new RetryControlException("refused", RetryMode.STOP_RETRIES);
            } else {
              System.out.println("REDELIVERED " + message.getMessageKey() + " "
                  + new String(message.getMainPayload().getContent(), StandardCharsets.UTF_8));
              redelivered.countDown();
            }
          }
        };
        spi.registerConnection("(name=StoreConnection)", Arrays.<ListenerInfo>asList(
            spi.createListenerInfo("StoreConnection", ListenerType.MESSAGE, "store", listener)));
        Connection connection = api.getConnectionFactory().createConnection("StoreConnection");
        // the listener of the connection of the service's settings, found by its name in the naming system
        new InitialContext().createSubcontext("msstore").bind("SettingsListener", new SettingsListener());
        Connection settingsConnection = api.getConnectionFactory().createConnection("SettingsConnection");
        api.getEventAccess().registerEventCallback(new FinalStatus());
        for (int i = 0; i < 600 && !connection.isStarted(); i++) {
          Thread.sleep(100);
        }
        for (int i = 0; i < 600 && !settingsConnection.isStarted(); i++) {
          Thread.sleep(100);
        }
        settingsConnection.send(MessagingServiceNodeTest.Runner.create(settingsConnection, "configured", DeliverySemantics.ExactlyOnce, null));
        System.out.println("SETTINGS " + SettingsListener.received.await(60, TimeUnit.SECONDS));
        MessagingServiceNodeTest.LoopMessage message = MessagingServiceNodeTest.Runner.create(connection, "stored",
            DeliverySemantics.ExactlyOnce, null);
        // kept in the store for a day, as a protocol sets it
        message.setPersistUntil(System.currentTimeMillis() + 86400000L);
        MessageKey sent = message.getMessageKey();
        MessageKey inbound = new MessageKey(sent.getMessageId(), MessageDirection.INBOUND);
        System.out.println("SENDING " + sent);
        connection.send(message);
        // kept for a second: the delete job removes it once it is delivered and its time has passed
        MessagingServiceNodeTest.LoopMessage expiring = MessagingServiceNodeTest.Runner.create(connection, "expiring",
            DeliverySemantics.ExactlyOnce, null);
        expiring.setPersistUntil(System.currentTimeMillis() + 1000L);
        connection.send(expiring);
        System.out.println("DELIVERED " + received.await(60, TimeUnit.SECONDS));
        MessageData data = api.getMessageAccess().getMessageData(inbound);
        for (int i = 0; i < 600 && data.getStatus() != MessageStatus.DELIVERED; i++) {
          Thread.sleep(100);
          data = api.getMessageAccess().getMessageData(inbound);
        }
        System.out.println("STORED " + inbound + " " + data.getStatus() + " " + data.getConnectionName());
        data = api.getMessageAccess().getMessageData(sent);
        for (int i = 0; i < 600 && data.getStatus() != MessageStatus.DELIVERED; i++) {
          Thread.sleep(100);
          data = api.getMessageAccess().getMessageData(sent);
        }
        System.out.println("STORED " + sent + " " + data.getStatus() + " " + data.getConnectionName());
        // a sequence kept in the store is delivered in its order
        String sequence = UUID.randomUUID().toString();
        for (String text : new String[] {"in order 1", "in order 2"}) {
          MessagingServiceNodeTest.LoopMessage next = MessagingServiceNodeTest.Runner.create(connection, text,
              DeliverySemantics.ExactlyOnceInOrder, sequence);
          next.setPersistUntil(message.getPersistUntil());
          connection.send(next);
        }
        System.out.println("IN ORDER " + ordered.await(60, TimeUnit.SECONDS));
        MessageDataFilter filter = api.getMessageAccess().createMessageDataFilter();
        filter.setMessageId(sent.getMessageId());
        TreeSet<String> found = new TreeSet<String>();
        for (MessageData monitored : api.getMessageAccess().getMonitorData(filter).getMessageData()) {
          found.add(monitored.getMessageKey() + " " + monitored.getConnectionName());
        }
        System.out.println("MONITOR " + api.getMessageAccess().getMessageCount(filter) + " " + found);
        api.getAuditAccess().addAuditLogEntry(inbound, AuditLogStatus.WARNING, "LOOP_CHECKED", new Object[] {"loop"});
        api.getAuditAccess().flushAuditLogEntries(inbound);
        StringBuilder audit = new StringBuilder();
        for (Object entry : api.getMessageAccess().getLogEntries(inbound)) {
          audit.append(' ').append(((AuditLogEntry) entry).getStatus()).append(':').append(((AuditLogEntry) entry).getTextKey());
        }
        System.out.println("AUDIT " + inbound + audit);
        try {
          MessagingServiceNodeTest.LoopMessage again = new MessagingServiceNodeTest.LoopMessage(message.getFromParty(),
              message.getToParty(), message.getFromService(), message.getToService(), message.getAction(), inbound.getMessageId(),
              MessageDirection.INBOUND);
          again.setDeliverySemantics(DeliverySemantics.ExactlyOnce);
          again.setPersistUntil(message.getPersistUntil());
          StoreHandler.services.receive(again);
          System.out.println("RECEIVED AGAIN");
        } catch (MessagingException e) {
          System.out.println("DUPLICATE " + e.getClass().getSimpleName());
        }
        MessageKey expired = new MessageKey(expiring.getMessageId(), MessageDirection.INBOUND);
        Thread.sleep(1500);
        boolean deleted = false;
        for (int i = 0; i < 600 && !deleted; i++) {
          // again until it is gone: the message may be marked delivered only after its listener returned
          for (Job job : api.getJobAccess().getAllJobs()) {
            if (job.getJobType() == JobType.DELETE) {
              api.getJobAccess().executeJob(job.getJobId());
            }
          }
          Thread.sleep(100);
          deleted = api.getMessageAccess().getMessageData(expired) == null;
        }
        System.out.println("EXPIRED " + expired + " deleted " + deleted + ", kept " + api.getMessageAccess().getMessageData(inbound).getMessageKey());
        MessagingServiceNodeTest.LoopMessage refused = MessagingServiceNodeTest.Runner.create(connection, "refused",
            DeliverySemantics.ExactlyOnce, null);
        XMLPayload document = refused.createXMLPayload();
        document.setContent("<order>refused</order>".getBytes(StandardCharsets.UTF_8));
        refused.setMainPayload(document);
        refused.setPersistUntil(message.getPersistUntil());
        connection.send(refused);
        MessageKey refusedKey = new MessageKey(refused.getMessageId(), MessageDirection.INBOUND);
        data = api.getMessageAccess().getMessageData(refusedKey);
        for (int i = 0; i < 600 && (data == null || data.getStatus() != MessageStatus.NON_DELIVERED); i++) {
          Thread.sleep(100);
          data = api.getMessageAccess().getMessageData(refusedKey);
        }
        System.out.println("REFUSED " + refusedKey + " " + (data == null ? null : data.getStatus()));
        rule(() -> api.getMessageAccess().ackReceived(refusedKey));
        rule(() -> api.getMessageAccess().redeliverMessage(sent));
        rule(() -> api.getEventAccess().registerEventCallback(new FinalStatus() {
          public DeliverySemantics registerForDeliverySemantics() {
            return DeliverySemantics.BestEffort;
          }
        }));
        // the administrator edits its payload (a new version, made active) and redelivers it
        MessageVersion edit = api.getVersionAccess().openMessageForEdit(refusedKey,
            new HashSet<EditSection>(Arrays.asList(EditSection.MAIN_PAYLOAD)));
        edit.getMainPayload().setContent("<order>edited</order>".getBytes(StandardCharsets.UTF_8));
        int version = api.getVersionAccess().submitAsNewVersion(edit);
        api.getVersionAccess().activateMessage(refusedKey, version);
        StringBuilder inactive = new StringBuilder();
        for (MessageVersionInfo info : api.getVersionAccess().getInactiveMessageVersions(refusedKey)) {
          inactive.append(' ').append(info.getVersionNumber());
        }
        System.out.println("EDITED " + refusedKey + " version " + version + ", inactive" + inactive);
        api.getMessageAccess().redeliverMessage(refusedKey);
        redelivered.await(30, TimeUnit.SECONDS);
        data = api.getMessageAccess().getMessageData(refusedKey);
        for (int i = 0; i < 600 && data.getStatus() != MessageStatus.DELIVERED; i++) {
          Thread.sleep(100);
          data = api.getMessageAccess().getMessageData(refusedKey);
        }
        System.out.println("STATUS " + refusedKey + " " + data.getStatus());
        SystemStatus status = api.getSystemStatusAccess().getSystemStatus();
        for (ConnectionControl control : status.getConnectionControls()) {
          System.out.println("CONNECTION " + control.getName() + " started " + control.isStarted() + " send consumers "
              + control.getMaxConsumersSend());
        }
        TreeSet<String> problems = new TreeSet<String>();
        for (SystemMatrixVector problem : api.getSystemStatusAccess().getSyslog(started, new Date())) {
          problems.add(problem.getErrorCode() + " " + problem.getErrorText());
        }
        System.out.println("SYSLOG " + problems);
      } catch (Throwable e) {
        e.printStackTrace(System.out);
      }
      System.out.println("STORE DONE");
    }

    /** An action a rule refuses: prints the refusal. */
    private static void rule(Action action) {
      try {
        action.run();
        System.out.println("ALLOWED");
      } catch (Exception e) {
        System.out.println("RULE " + e.getMessage());
      }
    }

    interface Action {
      void run() throws Exception;
    }

    public void stop() {
    }
  }

  @BeforeClass
  public static void runNode() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        MessageStoreNodeTest.class.getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    out = MessagingServiceNodeTest.runNode(folder, "msstore", "/com/sap/engine/messaging/runtime/j2ee/sapengine/store-provider.xml",
        "STORE DONE", "messaging.connections", "(name=SettingsConnection,messageListener=msstore/SettingsListener)");
  }

  private static String sentId() {
    Matcher sent = Pattern.compile("SENDING (\\S+)\\(OUTBOUND\\)\n").matcher(out);
    assertTrue(out, sent.find());
    return sent.group(1);
  }

  @Test
  public void theSentAndTheReceivedMessageAreDelivered() {
    String id = sentId();
    assertTrue(out, out.contains("DELIVERED true\n"));
    assertTrue(out, out.contains("STORED " + id + "(INBOUND) delivered StoreConnection\n"));
    assertTrue(out, out.contains("STORED " + id + "(OUTBOUND) delivered StoreConnection\n"));
  }

  @Test
  public void aSequenceKeptInTheStoreIsDeliveredInOrder() {
    assertTrue(out, out.contains("IN ORDER true\n"));
    assertTrue(out, out.indexOf("RECEIVED in order 1\n") < out.indexOf("RECEIVED in order 2\n"));
  }

  @Test
  public void theMonitorFindsBothMessagesOfTheId() {
    String id = sentId();
    assertTrue(out, out.contains("MONITOR 2 [" + id + "(INBOUND) StoreConnection, " + id + "(OUTBOUND) StoreConnection]\n"));
  }

  @Test
  public void theReceivedMessageHasItsAuditLog() {
    Matcher audit = Pattern.compile("AUDIT " + Pattern.quote(sentId()) + "\\(INBOUND\\)(.*)\n").matcher(out);
    assertTrue(out, audit.find());
    assertTrue(out, audit.group(1).contains(" SUCCESS:RECEIVE_QUEUE_PUT_TRYING"));
    assertTrue(out, audit.group(1).contains(" SUCCESS:RECEIVE_DELIVER_SUCCESS"));
    assertTrue(out, audit.group(1).endsWith(" WARNING:LOOP_CHECKED"));
  }

  @Test
  public void theFinalStatusEventIsHeardForTheConnection() {
    assertTrue(out, out.contains("FINAL " + sentId() + "(INBOUND) delivered\n"));
    assertTrue(out, out.contains("FINAL " + sentId() + "(OUTBOUND) delivered\n"));
  }

  @Test
  public void aMessageReceivedAgainIsRefusedAsDuplicate() {
    assertTrue(out, out.contains("DUPLICATE DuplicateMessageException\n"));
  }

  @Test
  public void theDeleteJobRemovesADeliveredMessageWhoseTimeHasPassed() {
    assertTrue(out, Pattern.compile("EXPIRED \\S+\\(INBOUND\\) deleted true, kept " + Pattern.quote(sentId()) + "\\(INBOUND\\)\n").matcher(out).find());
  }

  @Test
  public void aMessageItsListenerRefusedIsEditedAndRedelivered() {
    Matcher refused = Pattern.compile("REFUSED (\\S+\\(INBOUND\\)) nonDelivered\n").matcher(out);
    assertTrue(out, refused.find());
    assertTrue(out, out.contains("EDITED " + refused.group(1) + " version 1, inactive 0\n"));
    assertTrue(out, out.contains("REDELIVERED " + refused.group(1) + " <order>edited</order>\n"));
    assertTrue(out, out.contains("STATUS " + refused.group(1) + " delivered\n"));
  }

  @Test
  public void actionsTheirRulesExcludeAreRefused() {
    Matcher refused = Pattern.compile("REFUSED (\\S+\\(INBOUND\\)) nonDelivered\n").matcher(out);
    assertTrue(out, refused.find());
    assertTrue(out, out.contains("RULE Message " + refused.group(1) + " is currently in state nonDelivered. Cannot be acknowledged because of wrong state.\n"));
    assertTrue(out, out.contains("RULE Message " + sentId() + "(OUTBOUND) cannot be redelivered, because it is not an inbound message.\n"));
    assertTrue(out, out.contains("RULE The EventCallback implementation for the FinalMessageStatusEvent interface cannot be registered for DeliverySemantics.BestEffor.\n"));
    assertTrue(out, !out.contains("ALLOWED\n"));
  }

  @Test
  public void theConnectionOfTheSettingsDeliversToTheListenerBoundUnderItsName() {
    assertTrue(out, Pattern.compile("SETTINGS RECEIVED \\S+\\(INBOUND\\) configured\n").matcher(out).find());
    assertTrue(out, out.contains("SETTINGS true\n"));
  }

  @Test
  public void theSyslogHoldsTheProtocolRegisteredInTheRun() {
    assertTrue(out, Pattern.compile("SYSLOG \\[.*MS.PROTOCOL.REGISTRATION EventHandler \\S+StoreHandler\\S+ registered for protocol Loop[,\\]]").matcher(out).find());
  }

  @Test
  public void theSystemStatusShowsTheStartedConnection() {
    assertTrue(out, out.contains("CONNECTION StoreConnection started true send consumers 5\n"));
  }
}
