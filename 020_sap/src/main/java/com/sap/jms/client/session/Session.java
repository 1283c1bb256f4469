/*
 * Implements the client side of a JMS session: it sends request packets over its Connection and
 * checks each typed response, and it routes incoming messages to synchronous receivers or to
 * message listeners. Producers, consumers and browsers are stored in maps keyed by server-assigned
 * IDs, each holding a weak reference. receiveMessage puts each incoming message either into a
 * per-consumer WaitBlockableQueue, which provideMessage reads for synchronous receives, or into
 * the shared wrappers queue, which run() drains on a ThreadSystem thread to call listeners.
 * consumedMessages counts, per consumer, the messages handed out but not yet settled; commit,
 * rollback, recover and client acknowledge send those counts to the server and then reset them.
 * syncThis serializes lifecycle operations, and syncObject guards the queues and the delivery
 * flags, so delivery is paused before those operations and restarted after them.
 */
package com.sap.jms.client.session;

import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.lib.util.ConcurrentHashMapLongObject;
import com.sap.engine.lib.util.EnumerationLong;
import com.sap.engine.lib.util.HashMapLongInt;
import com.sap.engine.lib.util.HashMapLongLong;
import com.sap.engine.lib.util.HashMapLongObject;
import com.sap.engine.lib.util.HashMapObjectObject;
import com.sap.jms.client.ClientJMSResourceAccessor;
import com.sap.jms.client.TextFormatter;
import com.sap.jms.client.Util;
import com.sap.jms.client.connection.AsyncCloser;
import com.sap.jms.client.connection.Closeable;
import com.sap.jms.client.connection.Connection;
import com.sap.jms.client.connection.ConnectionConsumer;
import com.sap.jms.client.memory.MemoryManager;
import com.sap.jms.client.message.Message;
import com.sap.jms.client.message.MessageFactory;
import com.sap.jms.interfaces.DSRInstrumentation;
import com.sap.jms.protocol.Packet;
import com.sap.jms.protocol.notification.ConsumerCreateResponse;
import com.sap.jms.protocol.notification.DestinationCreateResponse;
import com.sap.jms.protocol.notification.ProducerCreateResponse;
import com.sap.jms.protocol.notification.QueueBrowserCreateResponse;
import com.sap.jms.protocol.notification.ServerExceptionResponse;
import com.sap.jms.server.JMSServerContainer;
import com.sap.jms.server.ServerComponentAccessor;
import com.sap.jms.util.MessageID;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.util.monitor.jarm.IMonitor;
import com.sap.util.monitor.jarm.TaskMonitor;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.security.Principal;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.StreamMessage;
import javax.jms.TemporaryQueue;
import javax.jms.TemporaryTopic;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.XAQueueSession;
import javax.jms.XASession;
import javax.jms.XATopicSession;

/**
 * Description: The class that implements the actual
 * session object.
 **/
public class Session
  implements javax.jms.Session, Closeable {

  /**
   * Compared against acknowledgeMode; getTransacted is true only when the mode equals this value,
   * and the toString switch prints any mode other than the three acknowledge modes as transacted.
   */
  public static final int SESSION_TRANSACTED = 0;
  public static final byte QUEUE_SESSION = 0;
  public static final byte TOPIC_SESSION = 1;
  public static final byte GENERIC_SESSION = 2;
  public static final byte XA_QUEUE_SESSION = 3;
  public static final byte XA_TOPIC_SESSION = 4;
  public static final byte XA_GENERIC_SESSION = 5;

  /**
   * Upper bound on one wait inside provideMessage's timed loop, so a closed session or adapter is
   * noticed between slices; a 2500 ms receive waits 1000, then 1000, then 500 ms.
   */
  private static final long SYNC_DEQUEUE_TIMEOUT = 1000;
  private static final long DEQUEUE_TIMEOUT = 200;
  /**
   * Key under which createConsumer, createDurableSubscriber and createBrowser park a fresh queue
   * until the server returns the real ID; receiveMessage falls back to that key for messages whose
   * consumer ID is not registered yet.
   */
  private static final long NULL_CONSUMER_ID = 0;

  /**
   * Destination kind byte sent in consumer, producer and destination create requests;
   * DESTINATION_TOPIC below is the other value.
   */
  private static final byte DESTINATION_QUEUE = 0;
  private static final byte DESTINATION_TOPIC = 1;
  /**
   * Default attempt count that getMaxDeliveryFromMessage uses for queue messages when the attempts
   * property is missing or not positive.
   */
  private static final int LISTENER_MAX_DELIVERY_ATTEMPTS = 5;
  // Max delivery attempt property related to queue behavior of a session with listener.
  public static final String MSG_PROPERTY_MAX_DELIVERY_ATTEMPT = "JMS_SAP AG_maxDeliveryAttempts";

  private static final Location tracer = Location.getLocation("com.sap.jms.client.session.Session");
  private static final Category logger = Category.getCategory("/Applications/JMS");

  /**
   * Static lock for the static messageIDCounter, so every Session in the class loader shares one
   * counter and generateMessageID never hands out the same counter value twice.
   */
  private static final Object messageIDSync = new Object();
  protected static long messageIDCounter = 0;

  /**
   * Holds SESSION_TRANSACTED or one of the javax.jms.Session acknowledge modes;
   * mustAcknowledgeImmediately groups AUTO_ACKNOWLEDGE with DUPS_OK_ACKNOWLEDGE, while
   * CLIENT_ACKNOWLEDGE and transacted mode accumulate counts instead.
   */
  protected int acknowledgeMode;

  /**
   * Volatile because provideMessage and checkClientBuffer read it in their loops without holding a
   * lock, and they must see a close() made on another thread.
   */
  private volatile boolean isClosed = false;

  /**
   * Producer ID to WeakReference of MessageProducer; the weak reference lets an unreferenced
   * producer be collected, and close() skips references already cleared.
   */
  protected ConcurrentHashMapLongObject producers = null;
  protected HashMapLongObject browsers = null;
  /**
   * Consumer ID to WeakReference of MessageConsumer; run() drops a wrapper whose consumer ID is no
   * longer a key here.
   */
  protected HashMapLongObject consumers = null;
  /**
   * Per-consumer buffer for synchronous receives; pauseDelivery blocks its dequeue and
   * startDelivery unblocks it when the session has no listeners.
   */
  protected HashMapLongObject consumerQueues = null;
  /**
   * Per-browser buffer filled by receiveMessage and drained by getNextMessage.
   */
  protected HashMapLongObject browserQueues = null;
  /**
   * Consumer ID to MessageListener; a non-empty map switches the session to asynchronous mode,
   * where provideMessage refuses to receive and pause or stop waits for run() to end.
   */
  protected ConcurrentHashMapLongObject listeners = null;
  /**
   * Per-consumer count of messages handed to the application but not yet acknowledged, committed,
   * rolled back or recovered; fillConsumedMessagesArrays sends it to the server.
   */
  protected HashMapLongInt consumedMessages = null;

  /**
   * Durable subscription name, prefixed with the client ID, mapped to its TopicSubscriber; it is
   * created lazily and set back to null when its last entry is removed.
   */
  protected HashMapObjectObject subscriptions = null;
  /**
   * Queue drained by run(): it holds MessageWrapper objects for per-consumer listeners, or bare
   * Message objects when a session-wide messageListener is set.
   */
  protected WaitBlockableQueue wrappers = null;

  /**
   * Combined with the shared static counter in generateMessageID to form message IDs.
   */
  protected long messageIDBase = 0;
 /**
  * Indicates whether the delivery to message
  * listeners has been started.
  **/
  private boolean isStarted = false;

  /**
   * True from the moment startDelivery launches run() until run()'s finally block;
   * stopDeliveryToListeners waits on syncObject until it turns false.
   */
  private boolean isRunning = false;
  /**
   * True while provideMessage is receiving; stopDeliveryToReceivers waits until it turns false.
   */
  private boolean providingMessage = false;

  /**
   * ID given by the Connection; it is sent in every session-level request packet and is the key
   * used for stopDeliveryToSession and closeSession.
   */
  private int sessionID = 0;
  private MessageFactory messageFactory = null;
  private ThreadSystem threadSystem = null;
  private MessageListener messageListener = null;
  private Connection connection;
  /**
   * Destination stamped on messages that arrive for an unregistered consumer ID while a consumer
   * or browser is being created.
   */
  private Destination nullConsumerDestination = null;
  /**
   * syncThis serializes close, commit, rollback, recover and the close* methods; syncObject guards
   * the queues, the registries and the delivery flags, and is also the wait and notify monitor.
   */
  private Object syncThis = new Object();
  private Object syncObject = new Object();

  /**
   * The registerNewConsumer and unregisterConsumer calls on this manager are paired in the create
   * and close methods, and the same manager reserves memory for large messages per consumer.
   */
  private MemoryManager memoryManager = MemoryManager.getMemoryManager();

  /**
   * Set when the connection pauses the session; while it is set, further pauses are ignored and
   * only startDelivery(true) from the connection clears it and resumes.
   */
  private boolean pausedByConnection = false;

  // PROPERTIES THAT SUPPORT JARM INSTRUMENTATION FOR ON_MESSAGE
  private static final String REQUEST_NAME = "NW:J2E:SRV:JMS";
  private static final String COMPONENT_NAME = "NW:J2E:SRV:JMS:onMessage";
  /**
   * Read once in the constructor from the server container; when true, run() wraps each onMessage
   * call in jarmStart and jarmStop.
   */
  private boolean doJarm = false;
  /**
   * Makes computeUserName run at most once per session, even when it returns null.
   */
  private boolean userNameComputed = false;
  private String userName;

  /*
   * HashMap containing the delay intervals for each specific consumer.
   */
  protected HashMap consumersDelayInterval = new HashMap();
   /*
    * Map containing the delay intervals per destination
    */
  protected HashMapLongLong destinationsDelayInterval = new HashMapLongLong();

  /**
   * The constructor called by the
   * <code>Connection</code> class to
   * create the session.
   */
  public Session(int sessionID, int acknowledgeMode, Connection connection, ThreadSystem threadSystem)
  throws JMSException {
    this.sessionID = sessionID;
    this.acknowledgeMode = acknowledgeMode;
    this.connection = connection;
    this.threadSystem = threadSystem;
    messageFactory = MessageFactory.getFactory();

    // Each registry is created once per session; close() sets them to null, which is why public
    // methods call attemptToUse before touching them.
    producers = new ConcurrentHashMapLongObject();
    browsers = new HashMapLongObject();
    consumers = new HashMapLongObject();
    consumerQueues = new HashMapLongObject();
    browserQueues = new HashMapLongObject();
    listeners = new ConcurrentHashMapLongObject();
    wrappers = new WaitBlockableQueue();
    consumedMessages = new HashMapLongInt();
    // The container is null when no server component is present, and doJarm then stays false.
    Object container = ServerComponentAccessor.container;
    if (container != null) {
      doJarm = ((JMSServerContainer) container).isInstrumentationEnabled();
    }
  }

  /**
   * Closes the session and if in
   * transacted mode rolls back the
   * transaction.
   *
   * @exception JMSException if an internal error occurs.
   */
  public void close()
  throws JMSException {

    if (tracer.bePath()) {
      tracer.pathT("Entering...close() - session id = [{0}]", new Object[]{new Integer(this.sessionID)});
    }

    // Holding syncThis keeps close from interleaving with commit, rollback or recover; a second
    // close() finds isClosed set and returns at once.
    synchronized (syncThis) {
      if (this.isClosed) {
        tracer.pathT("Exiting...close() - session id = [{0}]", new Object[]{new Integer(this.sessionID)});
        return;
      }

      try {
        // Pending transacted work is rolled back, and a client-acknowledge session's
        // unacknowledged messages are recovered, before isClosed is set; both calls go through
        // attemptToUse, so the flag must still be false here.
        if (this.acknowledgeMode == SESSION_TRANSACTED) {
          rollback();
        }
        else if (this.acknowledgeMode == Session.CLIENT_ACKNOWLEDGE) {
          recover();
        }

        this.isClosed = true;
      }
      catch (javax.jms.IllegalStateException ise) {
        this.isClosed = true;
        if (tracer.beWarning()) {
          tracer.traceThrowableT(400, "close()", "The session with id = {0} is already closed", new Object[]{new Integer(this.sessionID)}, ise);
        }
      }
    }

    // Delivery is stopped at the connection level and then at the session level before the session
    // is deregistered, so no message lands in queues that are being torn down.
    this.connection.stopDeliveryToSession(this.sessionID);

    stopDelivery();

    connection.closeSession(sessionID);

    Object ref = null;

    // Once isClosed is set, closeProducer, closeConsumer and closeBrowser skip the server request,
    // so closing the children here does only local cleanup.
    Enumeration enumeration = this.producers.elements();

    while (enumeration.hasMoreElements()) {
      ref = ((WeakReference) enumeration.nextElement()).get();
      if (ref != null) {
        ((MessageProducer) ref).close();
      }
    }
    enumeration = this.consumers.elements();

    while (enumeration.hasMoreElements()) {
      ref = ((WeakReference) enumeration.nextElement()).get();
      if (ref != null) {
        ((MessageConsumer) ref).close();
      }
    }

    enumeration = this.browsers.elements();

    while (enumeration.hasMoreElements()) {
      ref = ((WeakReference) enumeration.nextElement()).get();
      if (ref != null) {
        ((QueueBrowser) ref).close();
      }
    }

    // The registries are released only after every child close has run, because those closes still
    // consult them.
    this.browsers = null;
    this.consumers = null;
    this.listeners = null;
    this.consumerQueues = null;
    this.browserQueues = null;
    this.consumedMessages = null;
    this.subscriptions = null;
    this.messageFactory = null;
    this.threadSystem = null;
    this.producers = null;


    if (tracer.beInfo()) {
      tracer.infoT(this.logger, "JMS session closed:\n {0}", new Object[]{this});
    }

    // The connection is released last, after the info trace whose toString reads its connection
    // ID.
    this.connection = null;

    if (tracer.bePath()) {
      tracer.pathT("Exiting...close() - session id = [{0}]", new Object[]{new Integer(this.sessionID)});
    }
  }

  /**
   * Commits a transacted session. Non-transacted
   * sessions throw <code>IllegalStateException</code>.
   *
   * @exception JMSException if an internal error occurs.
   * @exception IllegalStateException if the method is calles
   *            on a non-transacted session.
   *
   * @see javax.jms.QueueSession
   * @see javax.jms.TopicSession
   */
  public void commit()
  throws JMSException {

    // All of commit runs under syncThis, so it cannot overlap rollback, recover, close or a
    // consumer close.
    synchronized (this.syncThis) {
      if (tracer.bePath()) {
        tracer.pathT("Entering...commit() - session id = [{0}]", new Object[]{new Integer(this.sessionID)});
      }

      this.attemptToUse();


      // Calling commit on a non-transacted session is rejected with IllegalStateException before
      // anything is sent.
      if (!this.getTransacted()) {
        tracer.infoT(this.logger, "Illegal client call to Session#commit() is made for a non-transacted JMS session");

        if (tracer.bePath()) {
          tracer.pathT("Exiting...commit() - session id = [{0}]", new Object[]{new Integer(this.sessionID)});
        }
        throw new javax.jms.IllegalStateException(ClientJMSResourceAccessor.formatString("JMS1020", null));
      }

      try {
        // Delivery from the connection is stopped first, so no new message changes
        // consumedMessages while the counts are being sent.
        this.connection.stopDeliveryToSession(this.sessionID);
        try {
          synchronized (this.syncObject) {
            // With no listeners, pauseDelivery(false) blocks every consumer queue, so a
            // synchronous receive cannot take a message in the middle of the commit.
            if (this.listeners.isEmpty()) {
              this.pauseDelivery(false);
            }
            // The arrays are sized from the current map; counts {7:3, 9:0} give consumers [7, 9]
            // and numbers [3, 0], in the map's enumeration order.
            long[] consumers = new long[this.consumedMessages.size()];
            int[] numbersOfMessages = new int[consumers.length];

            fillConsumedMessagesArrays(consumers, numbersOfMessages);

            Packet packet = connection.sendPacket(Util.PACKET_FACTORY.createSessionCommitRequest(connection.getConnectionID(), this.sessionID, consumers, numbersOfMessages, consumers.length));
            // The expected response type for a commit request is -22; any other type, or a server
            // exception, ends the commit with an exception.
            checkReceivedPacket(packet, (byte) -22);
            // After the server confirms, every registered consumer's count is set to zero.
            this.resetConsumedMessages();
          }
        }
        finally {
          // The finally block restarts delivery even when the server request fails, so the session
          // is never left paused.
          this.startDelivery(false);
          this.connection.startDeliveryToSession(this.sessionID);
        }
      }
      finally {
        // setCommitted runs in the outer finally, so threads in waitCommit are released whether or
        // not the commit succeeded.
        setCommitted();
      }

      if (tracer.bePath()) {
        tracer.pathT("Exiting...commit() - Normal exit! session id = [{0}]", new Object[]{new Integer(this.sessionID)});
      }
    }
  }

  /**
   * Rolls back a transacted session. Non-transacted
   * sessions throw <code>IllegalStateException</code>.
   *
   * @exception JMSException if an internal error occurs.
   * @exception IllegalStateException if the method is calles
   *            on a non-transacted session.
   *
   * @see javax.jms.QueueSession
   * @see javax.jms.TopicSession
   */
  public void rollback()
  throws JMSException {

    // Same framing as commit: syncThis, the closed check, the transacted check, paused delivery,
    // then the counts sent in one request whose expected response type is -24.
    synchronized (this.syncThis) {
      if (tracer.bePath()) {
        tracer.pathT("Entering...rollback() - session id = [{0}]", new Object[]{new Integer(this.sessionID)});
      }

      this.attemptToUse();

      if (!this.getTransacted()) {
        tracer.infoT(this.logger, "Illegal client call to Session#rollback() is made for a non-transacted JMS session");

        if (tracer.bePath()) {
          tracer.pathT("Exiting...rollback() - session id = [{0}]", new Object[]{new Integer(this.sessionID)});
        }
        throw new javax.jms.IllegalStateException(ClientJMSResourceAccessor.formatString("JMS1020", null));
      }

      try {
        this.connection.stopDeliveryToSession(this.sessionID);

        try {
          synchronized (this.syncObject) {
            if (this.listeners.isEmpty()) {
              this.pauseDelivery(false);
            }
            long[] consumers = new long[this.consumedMessages.size()];
            int[] numbersOfMessages = new int[consumers.length];

            fillConsumedMessagesArrays(consumers, numbersOfMessages);

            Packet packet = connection.sendPacket(Util.PACKET_FACTORY.createSessionRollbackRequest(connection.getConnectionID(), this.sessionID, consumers, numbersOfMessages, consumers.length));
            checkReceivedPacket(packet, (byte) -24);
            this.resetConsumedMessages();
            // With listeners, each consumer that had messages and still has a listener is marked
            // delivered, so run() sleeps that consumer's delay interval before its next onMessage;
            // locally queued wrappers are then dropped.
            if (!listeners.isEmpty()) {
              if (tracer.bePath()) {
                tracer.pathT("Going to clear the wrappers. Listener size = [{0}], session id = [{1}]", new Object[]{new Integer(this.listeners.size()), new Integer(this.sessionID)});
              }

              WeakReference ref = null;
              MessageConsumer consumer = null;
              // consumers here is the local array of consumer IDs filled above; the field of the
              // same name is reached through this.consumers.
              for (int i = 0; i < consumers.length; i++) {
                ref = (WeakReference) this.consumers.get(consumers[i]);
                consumer = (ref == null) ? null : (MessageConsumer) ref.get();
                if ((consumer != null) && (consumer.getMessageListener() != null) && (numbersOfMessages[i] > 0)) {
                  consumer.setDeliveredFlag(true);
                }
              }
              this.wrappers.clear();
            }
            else {
              if (tracer.bePath()) {
                tracer.pathT("There are no listeners. Going to clear all consumerQueues");
              }
              // Without listeners, every synchronous consumer's local buffer is cleared, so
              // receives see only messages that arrive after the rollback.
              Enumeration enumeration = this.consumerQueues.elements();
              while (enumeration.hasMoreElements()) {
                ((WaitBlockableQueue) enumeration.nextElement()).clear();
              }
            }
          }
        }
        finally {
          this.startDelivery(false);
          this.connection.startDeliveryToSession(this.sessionID);
        }
      }
      finally {
        // Waiters in waitCommit are released after a rollback as well.
        setCommitted();
      }

      if (tracer.bePath()) {
        tracer.pathT("Exiting...rollback() - Normal exit! session id = [{0}]", new Object[]{new Integer(this.sessionID)});
      }
    }
  }

  public MessageListener getMessageListener()
  throws JMSException {
    this.attemptToUse();
    return messageListener;
  }

  public Connection getConnection()
  throws JMSException {
    this.attemptToUse();
    return this.connection;
  }

  /**
   * True for AUTO_ACKNOWLEDGE and DUPS_OK_ACKNOWLEDGE; these modes acknowledge each message as it
   * is handed out, while the other modes accumulate counts in consumedMessages.
   */
  private final boolean mustAcknowledgeImmediately() {
    return (this.acknowledgeMode == AUTO_ACKNOWLEDGE || acknowledgeMode == DUPS_OK_ACKNOWLEDGE);
  }

  public boolean getTransacted()
  throws JMSException {
    attemptToUse();
    return (acknowledgeMode == SESSION_TRANSACTED);
  }

  /**
   * Asks the server to redeliver all unacknowledged messages
   * consumed by this session and clears the locally buffered ones.
   */
  public void recover()
  throws JMSException {
    // Mirrors rollback for non-transacted sessions: a transacted session is rejected, and
    // otherwise the counts are sent in a recover request whose expected response type is -26.
    synchronized (syncThis) {
      if (tracer.bePath()) {
        tracer.pathT("Entering...recover() - session id = [{0}]", new Object[]{new Integer(this.sessionID)});
      }

      this.attemptToUse();
      if (this.getTransacted()) {
        tracer.infoT(this.logger, "Illegal client call to Session#recover() is made for a transacted JMS session!");
        if (tracer.bePath()) {
          tracer.pathT("Exiting...recover() - the session is transacted!, session id = [{0}]", new Object[]{new Integer(this.sessionID)});
        }
        throw new javax.jms.IllegalStateException(ClientJMSResourceAccessor.formatString("JMS1043", null));
      }
      //synchronize the delivery of messages to the consumer thread
      this.connection.stopDeliveryToSession(this.sessionID);

      try {
        synchronized (this.syncObject) {
          // The closed check is repeated after syncObject is taken, because the session may have
          // closed while this thread waited for the lock.
          this.attemptToUse();

          if (listeners.isEmpty()) {
            this.pauseDelivery(false);
          }
          long[] consumers = new long[this.consumedMessages.size()];
          int[] numbersOfMessages = new int[consumers.length];

          fillConsumedMessagesArrays(consumers, numbersOfMessages);

          Packet packet = Util.PACKET_FACTORY.createSessionRecoverRequest(connection.getConnectionID(), this.sessionID, consumers, numbersOfMessages, consumers.length);
          packet = connection.sendPacket(packet);
          checkReceivedPacket(packet, (byte) -26);

          this.resetConsumedMessages();
          // As in rollback, consumers with listeners are flagged so their delay interval applies
          // before the next onMessage, and the buffered wrappers are dropped.
          if (listeners.size() != 0) {
            if (tracer.bePath()) {
              tracer.pathT("Going to clear the wrappers. Listener size = [{0}], session id = [{1}]", new Object[]{new Integer(this.listeners.size()), new Integer(this.sessionID)});
            }

            WeakReference ref = null;
            MessageConsumer consumer = null;
            for (int i = 0; i < consumers.length; i++) {
              ref = (WeakReference) this.consumers.get(consumers[i]);
              consumer = (ref == null) ? null : (MessageConsumer) ref.get();
              if ((consumer != null) && (consumer.getMessageListener() != null) && (numbersOfMessages[i] > 0)) {
                consumer.setDeliveredFlag(true);
              }
            }
            this.wrappers.clear();
          }
          else {
            if (tracer.bePath()) {
              tracer.pathT("There are no listeners.Going to clear all consumerQueues - session id = [{0}]", new Object[]{new Integer(this.sessionID)});
            }
            // Without listeners, each consumer queue is emptied so the recovered messages are not
            // taken from stale local copies.
            Enumeration enumeration = consumerQueues.elements();
            while (enumeration.hasMoreElements()) {
              ((WaitBlockableQueue) enumeration.nextElement()).clear();
            }
          }
        }
      }
      finally {
        this.startDelivery(false);
        this.connection.startDeliveryToSession(this.sessionID);
      }

      if (tracer.bePath()) {
        tracer.pathT("Exiting...recover() - Normal exit! session id = [{0}]", new Object[]{new Integer(this.sessionID)});
      }
    }
  }

  /**
   * Provides the messages from the queue to
   * the registered listener.
   *
   * @see javax.jms.Session
   * @see javax.jms.QueueSession
   */
  public void run() {
    Message message = null;
    /*
     * Checks if the message is commendable to not be processed
     * In case that its expiration period has past the message
     * mustn't be process by the listener
     */

    try {
      // The session-wide messageListener path reads bare Messages from wrappers and makes one
      // pass; the other path loops over MessageWrappers while isStarted is true.
      if (messageListener != null) {
        synchronized (this.syncObject) {
          // dequeueNoWait returns null when wrappers is empty; isStarted is then cleared so the
          // next startDelivery launches a new run().
          message = (Message) this.wrappers.dequeueNoWait();
          if (tracer.bePath()) {
            tracer.pathT("Going to provide a message with id = [{0}] to message listener = [{1}]", new Object[]{(null == message)?null:message.getMessagePacket().getJMSMessageID(),messageListener});
          }

          if (message == null) {
            this.isStarted = false;
            return;
          }
        }

        long expiration = message.getJMSExpiration();
        // An expiration of 0 means the message never expires; an expired message is skipped
        // without calling the listener.
        if (expiration == 0 || !(expiration <= System.currentTimeMillis())) {
          long deliveryDelay;
          long destinationID = message.getMessagePacket().getJMSDestinationID();

          // The destination's delay comes from destinationsDelayInterval, and 2000 ms is used when
          // the destination was never registered there.
          if (this.destinationsDelayInterval.containsKey(destinationID)) {
            deliveryDelay = this.destinationsDelayInterval.get(destinationID);
          }
          else {
            if (tracer.beDebug()) {
              tracer.debugT(new StringBuffer().append("Destination with id ").append(destinationID).append(" is not registered in destinationsDelayInterval of session ").
              append(this).append(". Using default delivery delay interval ").append(2000).toString());
            }
            deliveryDelay = 2000;
          }

          boolean isExceptionThrown = false;
          // At most this many onMessage calls are made for one message.
          int maxDeliveryAttempts = getMaxDeliveryFromMessage(message);

          // max delivery attempts for message
          for (int attemptsCount = 0; attemptsCount < maxDeliveryAttempts; attemptsCount++) {
            // Expiry is checked again before each attempt, because retry sleeps can push the
            // message past its expiration.
            if (expiration != 0 && expiration <= System.currentTimeMillis()) break;

            try {
              // The sleep happens only before a retry that follows a failure; with a 2000 ms
              // delay, a failed first attempt waits 2 seconds before the second one.
              if((attemptsCount>0) && isExceptionThrown && (deliveryDelay>0)) {
                Thread.sleep(deliveryDelay);
              }

              IMonitor monitor = null;
              if (doJarm) {
                monitor = jarmStart();
              }

              try {
                DSRInstrumentation.beforeOnMessage(message, connection.getServerInstance());
                // DSRInstrumentation.afterOnMessage and jarmStop run in the finally block even
                // when the listener throws.
                messageListener.onMessage(message);
                isExceptionThrown = false;
              }
              finally {
                DSRInstrumentation.afterOnMessage();
                if (doJarm) {
                  jarmStop(monitor);
                }
              }

              if (tracer.bePath()) {
                tracer.pathT("Message provided to the listener - session id = [{0}]", new Object[]{new Integer(this.sessionID)});
              }

              break;
            }catch(ThreadDeath td){
              throw td;
            }catch(OutOfMemoryError oom){
              throw oom;
            }catch (Throwable se) {
              logger.warningT(tracer, "A JMS client threw an exception during message processing! See trace file for more details!");
              tracer.traceThrowableT(500, "During delivery of message {0}  for session {1} " +
                  "an exception was thrown ",new Object[]{message,this}, se);
              isExceptionThrown = true;

              // only in auto or dups-ok acknowledge mode is the message redelivered
              if (!mustAcknowledgeImmediately()) {
                break;
              }

              // The redelivered flag is set before the next attempt so the listener can see that
              // the message is a retry.
              message.setJMSRedelivered(true);
            }
          }
        }
      }
      else {
        // pauseDelivery and stopDelivery clear isStarted, which ends this loop after the message
        // in hand is finished.
        while(isStarted) {
          MessageWrapper messageWrapper = null;
          synchronized (this.syncObject) {
            messageWrapper = (MessageWrapper) this.wrappers.dequeueNoWait();
            if (messageWrapper == null) {
              this.isStarted = false;
              break;
            }
          }
          message = messageWrapper.getMessage();
          long consumerID = messageWrapper.getConsumerID();
          // A wrapper whose consumer has been closed is dropped without delivery.
          if (!consumers.containsKey(consumerID)) {
            //consumer has been deleted. Do nothing.
            continue;
          }else if(processFinalMessage(message,consumerID)){
            continue;
          }
          synchronized (syncObject){
            // The count is raised before delivery, so a commit, rollback or recover that runs
            // while the listener is busy reports this message too.
            consumedMessages.put(consumerID,consumedMessages.get(consumerID)+1);
          }//end of sync

          if (tracer.bePath()) {
            tracer.pathT("Going to provide a message with msg id = [{0}] to consumer with id = [{1}]", new Object[]{(null == message)?null:message.getMessagePacket().getJMSMessageID(), new Long(consumerID)});
          }

          MessageConsumer consumer = null;
          WeakReference ref = (WeakReference) consumers.get(consumerID);
          consumer = (MessageConsumer) ref.get();

          long expiration = message.getJMSExpiration();
          // Same attempt rules as the session-listener path: a positive property value on queue
          // messages, 5 by default, and 10 for other destinations.
          int maxDeliveryAttempts = getMaxDeliveryFromMessage(message);
          attemptLabel:
          for(int attemptsCount = 0; attemptsCount < maxDeliveryAttempts; attemptsCount++) {
            /*
             * Checks if the message is commendable to not be processed
             * In case that its expiration period has past the message
             * mustn't be process by the listener
             */
            if (expiration != 0 && expiration <= System.currentTimeMillis()) {
              break;
            }
            try {
              IMonitor monitor = null;
              if (doJarm) {
                monitor = jarmStart();
              }

              boolean doDSR = true;
              try {
                // The delivered flag is set by rollback or recover; while it is on, the consumer's
                // own delay interval is slept before each call.
                if (consumer.getDeliveredFlag() && (consumersDelayInterval.get(new Long(consumerID)) != null)) {
                  Thread.sleep(((Long) consumersDelayInterval.get(new Long(consumerID))).longValue());
                }
                MessageListener listener = (MessageListener) listeners.get(consumerID);
                // Listeners of type ConnectionConsumer.ConsumerListener are called without the
                // DSRInstrumentation hooks; every other listener gets them.
                doDSR = !(listener instanceof ConnectionConsumer.ConsumerListener);
                if (tracer.beDebug()) {
                  tracer.debugT("The DSR instrumentation check returns: doDSR={0}", new Object[]{doDSR?Boolean.TRUE:Boolean.FALSE});
                }
                if (doDSR) {
                  DSRInstrumentation.beforeOnMessage(message, connection.getServerInstance());
                }
                listener.onMessage(message);
              }
              finally {
                if (doDSR) {
                  DSRInstrumentation.afterOnMessage();
                }
                if (doJarm) {
                  jarmStop(monitor);
                }
              }

              if (tracer.bePath()) {
                tracer.pathT("Message provided to the listener with consumer id = [{0}], message id = [{1}], session id = [{2}]", new Object[]{new Long(consumerID), message.getMessagePacket().getJMSMessageID(), new Integer(this.sessionID)});
              }
              // A successful delivery clears the delivered flag, so the next message for this
              // consumer is not delayed.
              if (consumer.getDeliveredFlag()) {
                consumer.setDeliveredFlag(false);
              }
              break;
            }catch(OutOfMemoryError oome){
              throw oome;
            }catch(ThreadDeath td){
              throw td;
            }catch (Throwable se) {
              logger.warningT(tracer, "A JMS client threw an exception during message processing! See trace file for more details!");
              tracer.traceThrowableT(500, "During delivery of message {0}  for session {1} an exception was thrown : ",new Object[]{message,this}, se);

              // Only AUTO_ACKNOWLEDGE and DUPS_OK_ACKNOWLEDGE retry, with the redelivered flag
              // set; other modes leave the loop on the first failure.
              if (mustAcknowledgeImmediately()) {
                message.setJMSRedelivered(true);
              }
              else {
                break attemptLabel;
              }
            }
          }

          // In AUTO_ACKNOWLEDGE or DUPS_OK_ACKNOWLEDGE mode the count raised above is lowered and
          // an acknowledge request is sent once the attempts end; a count of 1 becomes 0 with one
          // acknowledge request, whether or not the attempts succeeded.
          int consumed = consumedMessages.get(consumerID);
          //consumed message is acknowledged and decreased.
          if (mustAcknowledgeImmediately() && (consumed>0)) {
            consumedMessages.put(consumerID, consumed - 1);
            acknowledge(consumerID);
          }
        }
      }
    } catch (JMSException jmse) {
      // A JMSException, for example from acknowledge, ends the run; in immediate-acknowledge modes
      // all counts are reset so they do not linger.
      if (mustAcknowledgeImmediately()) {
        resetConsumedMessages();
      }

      logger.warningT(tracer, "A JMS session threw an exception during delivery to listeners! See trace file for details!");
      tracer.debugT("run", Util.getJMSExceptionStackTrace(jmse));

    }finally{

    // The finally block clears isRunning under syncObject and notifies waiters, which releases
    // stopDeliveryToListeners even when run() ended with an error.
    synchronized (this.syncObject) {
      this.isRunning = false;
      this.syncObject.notifyAll();
    }//end of sync
    }//end of finally
  }

  /**
   * Decides how many onMessage attempts a message gets: for a Queue destination, the property
   * value if it is present and positive, otherwise 5; for any other destination, 10.
   */
  private int getMaxDeliveryFromMessage(Message message) throws JMSException {
    int maxDeliveryAttempts;
    // check if we deliver to queue, only in such case the implementation works
    Destination destination = message.getJMSDestination();
    // The attempts property only applies to queue messages; topic and other destinations always
    // get 10 attempts.
    if (destination instanceof Queue) {
      if (message.propertyExists(MSG_PROPERTY_MAX_DELIVERY_ATTEMPT)) {
        maxDeliveryAttempts = message.getIntProperty(MSG_PROPERTY_MAX_DELIVERY_ATTEMPT);
        // if values is incorrect (e.g. negative or zero  - it is with a warning), then default value (= 5)
        // will be used.
        if (maxDeliveryAttempts <= 0) {
          maxDeliveryAttempts = LISTENER_MAX_DELIVERY_ATTEMPTS;
          tracer.warningT(
              "During delivery of message {0}  for session {1} incorrect values were initialized for "
              + "property LISTENER_REDELIVERY_ATTEMPTS, default value of {2} will be used. ",
              new Object[] {
                  message,
                  this,
                  new Long(LISTENER_MAX_DELIVERY_ATTEMPTS)
        });
        }

        // if property is missing , then default value (= 5) will be used.
      }
      else {
        maxDeliveryAttempts = LISTENER_MAX_DELIVERY_ATTEMPTS;
      }
    }
    else {
      maxDeliveryAttempts = 10;
    }

    tracer.debugT("During delivery of message {0}  for session {1} value for delivery attempts was : {2}",
                  new Object[]{ message, this, new Long(maxDeliveryAttempts)}
    );

    return maxDeliveryAttempts;
  }

  /**
   * JARM monitoring starts for the target client's onMessage
   * processing. Any exceptions related to JARM are swallowed:
   *  JARM is not that important ...
   */
  private IMonitor jarmStart() {
    // Starts a request monitor around one onMessage call; all failures except ThreadDeath and
    // OutOfMemoryError are logged and swallowed, so monitoring never stops delivery.
    if (tracer.beDebug()) {
      tracer.debugT("entering jarmStart, session id = [{0}]", new Object[] {
        new Integer(sessionID)
      }
      );
    }
    IMonitor monitor = null;

    try {
      // The user name is computed once per session and reused, even when the result was null.
      if (! userNameComputed) {
        userName = computeUserName();
        userNameComputed = true;
      }
      monitor = TaskMonitor.getRequestMonitor(userName, REQUEST_NAME);
      if (monitor != null) {
        // With no user name, the monitor is returned without a started component and only a
        // warning is logged.
        if (userName == null) {
          logger.warningT(tracer, "Jarm instrumentation for onMessage is malfunctioning. Username is null");
        }
        else {
          monitor.startComponent(COMPONENT_NAME);
        }
      }
    }catch(ThreadDeath td){
      throw td;
    }catch(OutOfMemoryError oome){
      throw oome;
    }catch (Throwable e) {
      logger.warningT(tracer, "Jarm instrumentation for onMessage is malfunctioning.");
      tracer.traceThrowableT(100, "jarmStart", new Object[]{}, e);
    }
    // May return null; jarmStop ignores a null monitor.
    return monitor;
  }

  /**
   * Retrieves the certified user name from
   * the current security context
   */
  private String computeUserName() {
    // Reads the principal name from the security context object of the current thread's context,
    // and returns null when there is no context or object or when an exception occurs.
    String result = null;
    String securityServiceName = "security";

    try {
      ThreadContext context = threadSystem.getThreadContext();
      if (context != null) {
        SecurityContextObject sco = (SecurityContextObject) context.getContextObject(securityServiceName);
        if (sco != null) {
          Principal principal = sco.getSession().getPrincipal();
          result =  principal.getName();
        }
      }
    }
    catch (Exception e) {
      logger.warningT(tracer, "Jarm instrumentation for onMessage is malfunctioning. Username cannot be retrieved");
      tracer.traceThrowableT(100, "jarmStart", new Object[] {}, e);
    }
    return result;
  }

  /**
   * JARM monitoring stops for the target client's onMessage
   * processing. Any exceptions related to JARM are swallowed:
   * JARM is not that important ...
   * @param monitor the IMonitor instance from the initial
   * JARM space reservation
   */
  private void jarmStop(IMonitor monitor) {
    // Ends the component and the request that jarmStart opened; errors other than ThreadDeath and
    // OutOfMemoryError are logged and swallowed.
    if (monitor != null) {
      try {
        monitor.endComponent(COMPONENT_NAME);
        monitor.endRequest(REQUEST_NAME);
      }
      catch(OutOfMemoryError oome){
        throw oome;
      }catch(ThreadDeath td){
        throw td;
      }catch (Throwable e) {
        logger.warningT(tracer, "Jarm instrumentation for onMessage is malfunctioning.");
        tracer.traceThrowableT(100, "jarmStop", new Object[] {}, e);
      }
    }
  }

  /**
   * Only stores the listener; provideMessage, receiveMessage and run() read it to choose
   * session-wide listener mode.
   */
  public void setMessageListener(MessageListener messageListener) throws JMSException {
    attemptToUse();
    this.messageListener = messageListener;
  }

  public BytesMessage createBytesMessage()
  throws JMSException {
    attemptToUse();
    // Each factory method checks that the session is open and binds the new message to this
    // session with setSession; the other create*Message methods below follow the same pattern.
    com.sap.jms.client.message.BytesMessage message = this.messageFactory.createBytesMessage();
    ((Message) message).setSession(this);
    return message;
  }

  public MapMessage createMapMessage()
  throws JMSException {
    attemptToUse();
    com.sap.jms.client.message.MapMessage message = this.messageFactory.createMapMessage();
    ((Message) message).setSession(this);
    return message;
  }

  public javax.jms.Message createMessage()
  throws JMSException {
    attemptToUse();
    Message message = this.messageFactory.createMessage();
    message.setSession(this);
    return message;
  }

  public ObjectMessage createObjectMessage()
  throws JMSException {
    attemptToUse();
    com.sap.jms.client.message.ObjectMessage message = this.messageFactory.createObjectMessage();
    ((Message) message).setSession(this);
    return message;
  }

  public ObjectMessage createObjectMessage(Serializable object)
  throws JMSException {
    attemptToUse();
    com.sap.jms.client.message.ObjectMessage message = this.messageFactory.createObjectMessage(object);
    ((Message) message).setSession(this);
    return message;
  }

  public StreamMessage createStreamMessage()
  throws JMSException {
    attemptToUse();
    com.sap.jms.client.message.StreamMessage message = this.messageFactory.createStreamMessage();
    ((Message) message).setSession(this);
    return message;
  }

  public TextMessage createTextMessage()
  throws JMSException {
    attemptToUse();
    com.sap.jms.client.message.TextMessage message = this.messageFactory.createTextMessage();
    ((Message) message).setSession(this);
    return message;
  }

  public TextMessage createTextMessage(String string)
  throws JMSException {
    attemptToUse();
    com.sap.jms.client.message.TextMessage message = this.messageFactory.createTextMessage(string);
    ((Message) message).setSession(this);
    return message;
  }

  /**
   * Registers or removes a per-consumer listener and moves that consumer's buffered messages
   * between its consumer queue and the shared wrappers queue.
   */
  public void addMessageListener(long consumerID, MessageListener listener) throws JMSException {

    if (tracer.bePath()) {
      tracer.pathT("Entering...addMessageListener() - session id = [{0}], consumer id = [{1}], listener = [{2}]", new Object[]{new Integer(this.sessionID), new Long(consumerID), listener});
    }

    if (listener == null) {
      if (tracer.bePath()) {
        tracer.pathT("Going to remove listener with consumer id = [{0}]. session id = [{0}]", new Object[]{new Long(consumerID), new Integer(this.sessionID)});
      }

      // The listener is removed first, so run() stops calling it while this consumer's wrappers
      // are pulled back out.
      this.listeners.remove(consumerID);
      synchronized (this.syncObject) {
        WaitBlockableQueue newWrappers = new WaitBlockableQueue();
        MessageWrapper wrapper = (MessageWrapper) wrappers.dequeueNoWait();
        WaitBlockableQueue queue = (WaitBlockableQueue) this.consumerQueues.get(consumerID);
        // Wrappers for this consumer go back to its own queue as bare messages, and all other
        // wrappers are copied in order into a new queue that replaces the old one.
        for (; wrapper != null; wrapper = (MessageWrapper) wrappers.dequeueNoWait()) {
          if (wrapper.getConsumerID() == consumerID) {
            queue.enqueue(wrapper.getMessage());
          }
          else {
            newWrappers.enqueue(wrapper);
          }
        }
        this.wrappers.destroyQueue();
        this.wrappers = newWrappers;
      }
    }
    else {
      // The listener is registered before the buffered messages are moved, so run() finds it when
      // it reaches their wrappers.
      this.listeners.put(consumerID, listener);
      boolean enqueuedMsg = false;
      synchronized (this.syncObject) {
        WaitBlockableQueue queue = (WaitBlockableQueue) this.consumerQueues.get(consumerID);
        Message message;
        // A blocked queue, for a paused session, is unblocked only for the drain and then blocked
        // again, so its paused state is kept.
        if (queue.isDequeueBlocked()) {
          queue.setDequeueBlocked(false);
          for (message = (Message) queue.dequeueNoWait(); message != null; message = (Message) queue.dequeueNoWait()) {
            this.wrappers.enqueue(new MessageWrapper(message, consumerID));
            enqueuedMsg = true;
          }
          queue.setDequeueBlocked(true);
        }
        else {
          for (message = (Message) queue.dequeueNoWait(); message != null; message = (Message) queue.dequeueNoWait()) {
            this.wrappers.enqueue(new MessageWrapper(message, consumerID));
            enqueuedMsg = true;
          }
        }
      }
      // Delivery is started only when at least one message was moved; later arrivals start it from
      // receiveMessage.
      if (enqueuedMsg) {
        startDelivery(false);
      }
    }
    if (tracer.bePath()) {
      tracer.pathT("Exiting...addMessageListener() - Normal exit! session id = [{0}], consumer id = [{1}], listener = [{2}]", new Object[]{
        new Integer(this.sessionID),
        new Long(consumerID),
        listener
      }
      );
    }
  }

  /**
   * Resumes delivery: without listeners it unblocks the consumer queues, and with listeners it
   * starts run() on a new thread.
   */
  public void startDelivery(boolean byConnection) throws JMSException {

    if (tracer.bePath()) {
      tracer.pathT("Entering...startDelivery() - session id = [{0}], byConnection = [{1}]", new Object[]{
        new Integer(this.sessionID),
        new Boolean(byConnection)
      }
      );
    }

    synchronized (this.syncObject) {
      // Nothing happens while the connection is stopped or while a run() is already active.
      if (!this.connection.isStarted() || this.isStarted) {
        if (tracer.bePath()) {
          tracer.pathT("Exiting...startDelivery() - session id = [{0}], byConnection = [{1}]", new Object[]{
            new Integer(this.sessionID),
            new Boolean(byConnection)
          }
          );
        }
        return;
      }

      // A start from the connection clears its pause, while a start from inside the session is
      // ignored as long as the connection holds the session paused.
      if (byConnection) {
        pausedByConnection = false;
      }
      else if (pausedByConnection) {
        return;
      }

      // Without listeners, each consumer queue is unblocked for synchronous receivers; it assumes
      // every key in consumers has a queue in consumerQueues.
      if ((messageListener == null) && (this.listeners.size() <= 0)) {
        EnumerationLong el = this.consumers.keys();
        while (el.hasMoreElements()) {
          ((WaitBlockableQueue) this.consumerQueues.get(el.nextElement())).setDequeueBlocked(false);
        }
      }
      else {
        // Both flags are set before the thread starts, so run()'s loop sees isStarted and a
        // concurrent stopDeliveryToListeners waits for it.
        this.isStarted = true;
        this.isRunning = true;
        threadSystem.startThread(this, false);
        connection.initializeDeliveryDelayInterval(sessionID);
      }
    }
    if (tracer.bePath()) {
      tracer.pathT("Exiting...startDelivery() - session id = [{0}], byConnection = [{1}]", new Object[]{
        new Integer(this.sessionID),
        new Boolean(byConnection)
      }
      );
    }
  }

  /**
   * Pauses delivery: without listeners it blocks the consumer queues, and with listeners it stops
   * run() and waits for it to end.
   */
  public void pauseDelivery(boolean byConnection) throws JMSException {

    if (tracer.bePath()) {
      tracer.pathT("Entering...pauseDelivery() - session id = [{0}], byConnection = [{1}]", new Object[]{
        new Integer(this.sessionID),
        new Boolean(byConnection)
      }
      );
    }
    synchronized (this.syncObject) {
      // Once the connection has paused the session, further pauses from either source are ignored
      // until startDelivery(true).
      if (pausedByConnection) {
        return;
      }
      if (byConnection) {
        pausedByConnection = true;
      }

      if (tracer.bePath()) {
        tracer.pathT("Listeners size = [{0}], session id = [{1}]", new Object[]{
          new Integer(this.listeners.size()),
          new Integer(this.sessionID)
        }
        );
      }
      if (this.listeners.size() <= 0) {
        Enumeration enumeration = this.consumerQueues.elements();
        while (enumeration.hasMoreElements()) {
          ((WaitBlockableQueue) enumeration.nextElement()).setDequeueBlocked(true);
        }
      }
      else {
        // Clearing isStarted ends run()'s loop, and stopDeliveryToListeners then waits for its
        // finally block.
        this.isStarted = false;
        stopDeliveryToListeners();
      }
    }
    if (tracer.bePath()) {
      tracer.pathT("Exiting...pauseDelivery() - session id = [{0}], byConnection = [{1}]", new Object[]{
        new Integer(this.sessionID),
        new Boolean(byConnection)
      }
      );
    }
  }

  /**
   * Used by close(): unlike pauseDelivery, it destroys queues instead of blocking them and ignores
   * pausedByConnection.
   */
  public void stopDelivery() throws JMSException {
    if (tracer.bePath()) {
      tracer.pathT("Entering...stopDelivery() - session id = [{0}]",
        new Object[]{new Integer(this.sessionID)}
      );
    }

    synchronized (this.syncObject) {
      if (tracer.bePath()) {
        tracer.pathT("Listeners size = [{0}], session id = [{1}]",
        new Object[] {
          new Integer(this.listeners.size()),
          new Integer(this.sessionID)
        }
        );
      }
      // Without listeners, each consumer queue is destroyed and then any receive in progress is
      // awaited; with listeners, run() is stopped and awaited before wrappers is destroyed.
      if (this.listeners.size() <= 0) {
        Enumeration enumeration = this.consumerQueues.elements();
        while (enumeration.hasMoreElements()) {
          ((WaitBlockableQueue) enumeration.nextElement()).destroyQueue();
        }
        stopDeliveryToReceivers();
      }
      else {
        this.isStarted = false;
        stopDeliveryToListeners();
        this.wrappers.destroyQueue();
      }
    }
    if (tracer.bePath()) {
      tracer.pathT("Exiting...stopDelivery() - session id = [{0}]",
        new Object[] {
        new Integer(this.sessionID)
      }
      );
    }
  }

  public void stopDeliveryToListeners()
  throws JMSException {

    if (tracer.bePath()) {
      tracer.pathT("Entering...stopDeliveryToListeners() - session id = [{0}]", new Object[]{new Integer(this.sessionID)});
    }

    synchronized (this.syncObject) {
      // wait() releases syncObject, which run() needs in its finally block to clear isRunning; an
      // interrupt is turned into a JMSException.
      while (this.isRunning) {
        try {
          this.syncObject.wait();
        }
        catch (InterruptedException ie) {
          logger.warningT(tracer, "JMS could not complete stopDeliveryToListeners operation because the thread was interrupted!");
          tracer.traceThrowableT(300, "stopDeliveryToListeners", new Object[]{}, ie);
          if (tracer.bePath()) {
            tracer.pathT("Exiting...stopDeliveryToListeners() - session id = [{0}]", new Object[]{new Integer(this.sessionID)});
          }
          throw new JMSException(ClientJMSResourceAccessor.formatString("JMS1024", null));
        }
      }
    }
    if (tracer.bePath()) {
      tracer.pathT("Exiting...stopDeliveryToListeners()- session id = [{0}]", new Object[]{new Integer(this.sessionID)});
    }
  }

  public void stopDeliveryToReceivers()
  throws JMSException {

    if (tracer.bePath()) {
      tracer.pathT("Entering...stopDeliveryToReceivers() - session id = [{0}]", new Object[]{new Integer(this.sessionID)});
    }

    synchronized (this.syncObject) {
      // Waits until provideMessage's finally block clears providingMessage and notifies.
      while (this.providingMessage) {
        try {
          this.syncObject.wait();
        }
        catch (InterruptedException ie) {
          logger.warningT(tracer, "JMS could not complete stopDeliveryToReceivers operation because the thread was interrupted!");
          tracer.traceThrowableT(300, "stopDeliveryToReceivers", new Object[]{}, ie);
          if (tracer.bePath()) {
            tracer.pathT("Exiting...stopDeliveryToReceivers() - session id = [{0}]", new Object[]{new Integer(this.sessionID)});
          }

          throw new JMSException(ClientJMSResourceAccessor.formatString("JMS1024", null));
        }
      }
    }
    if (tracer.bePath()) {
      tracer.pathT("Exiting...stopDeliveryToReceivers() - Normal exit! session id = [{0}]", new Object[]{new Integer(this.sessionID)});
    }
  }

  public final int getAcknowledgeMode()
  throws JMSException {
    attemptToUse();

    return this.acknowledgeMode;
  }

  private void attemptToUse()
  throws javax.jms.IllegalStateException {
    // Any use after the session or its connection is closed gets an IllegalStateException, which
    // is also logged.
    if (this.isClosed || this.connection.isClosed()) {
      javax.jms.IllegalStateException ise = new javax.jms.IllegalStateException(ClientJMSResourceAccessor.formatString("JMS1021", null));
      logger.warningT(tracer, "Attempt to use a closed JMS session!");
      tracer.traceThrowableT(300, "attemptToUse", new Object[]{}, ise);
      throw ise;
    }
  }

  protected void closeConsumer(long consumerID)
  throws JMSException {

    // Serialized with the other lifecycle operations; when the session is already closed, only the
    // memory manager bookkeeping runs.
    synchronized (this.syncThis) {
      if (tracer.bePath()) {
        tracer.pathT("Entering...closeConsumer() - consumer id = [{0}], session id = [{1}]", new Object[]{
          new Long(consumerID),
          new Integer(this.sessionID)
        }
        );
      }

      if (!this.isClosed) {
        if (tracer.bePath()) {
          tracer.pathT("Going to close consumer with id = [{0}], session id = [{1}]", new Object[]{
            new Long(consumerID),
            new Integer(this.sessionID)
          }
          );
        }
        // Delivery is stopped so no message for this consumer is queued while it is being removed.
        connection.stopDeliveryToSession(this.sessionID);
        this.pauseDelivery(false);
        try {
          // The close request carries this consumer's count of unsettled messages; its expected
          // response type is -36.
          Packet packet = connection.sendPacket(Util.PACKET_FACTORY.createConsumerCloseRequest(this.sessionID, consumerID, this.consumedMessages.get(consumerID)));
          checkReceivedPacket(packet, (byte) -36);

          synchronized (this.syncObject) {
            this.consumers.remove(consumerID);
            this.consumerQueues.remove(consumerID);
            this.listeners.remove(consumerID);
            // A non-zero count is kept after the consumer is gone so a later commit, rollback or
            // recover still reports those messages; resetConsumedMessages drops it afterwards.
            if (this.consumedMessages.get(consumerID) == 0) {
              this.consumedMessages.remove(consumerID);
            }
          }
          // The durable subscription entry whose subscriber has this consumer ID is removed, at
          // most one; an empty map goes back to null.
          if (subscriptions != null) {
            Enumeration enumeration = subscriptions.keys();
            Object nextElement = null;
            Object subscriber = null;
            while (enumeration.hasMoreElements()) {
              nextElement = enumeration.nextElement();
              subscriber = subscriptions.get(nextElement);
              if (((TopicSubscriber) subscriber).consumerID == consumerID) {
                subscriptions.remove(nextElement);
                break;
              }
            }
            if (subscriptions.size() == 0) {
              subscriptions = null;
            }
          }

        }
        finally {
          // Delivery is restarted in the finally block even if the server request fails.
          this.startDelivery(false);
          this.connection.startDeliveryToSession(this.sessionID);
        }
      }

      // Runs even for an already closed session, pairing the registerNewConsumer made at creation.
      this.memoryManager.unregisterConsumer();
      this.memoryManager.deallocateMemoryForBigMessage(consumerID);

      if (tracer.bePath()) {
        tracer.pathT("Exiting...closeConsumer() - Normal exit! consumer id = [{0}], session id = [{1}]", new Object[]{
          new Long(consumerID),
          new Integer(this.sessionID)
        }
        );
      }
    }
  }

  public void closeBrowser(long browserID)
  throws JMSException {

    // Closes a browser; it expects the same response type, -36, as a consumer close and only
    // removes local entries after the server confirms.
    synchronized (this.syncThis) {
      if (tracer.bePath()) {
        tracer.pathT("Entering...closeBrowser() - browser id = [{0}], session id = [{1}]", new Object[]{
          new Long(browserID),
          new Integer(this.sessionID)
        }
        );
      }

      if (!this.isClosed) {
        if (tracer.bePath()) {
          tracer.pathT("Going to close browser with id = [{0}], session id = [{1}]", new Object[]{
            new Long(browserID),
            new Integer(this.sessionID)
          }
          );
        }
        Packet packet = connection.sendPacket(Util.PACKET_FACTORY.createQueueBrowserCloseRequest(this.sessionID, browserID));
        checkReceivedPacket(packet, (byte) -36);

        synchronized (this.syncObject) {
          this.browsers.remove(browserID);
          this.browserQueues.remove(browserID);
        }
      }

      this.memoryManager.unregisterConsumer();
      this.memoryManager.deallocateMemoryForBigMessage(browserID);

      if (tracer.bePath()) {
        tracer.pathT("Exiting...closeBrowser() - Normal exit! browser id = [{0}], session id = [{1}]", new Object[]{
          new Long(browserID),
          new Integer(this.sessionID)
        }
        );
      }
    }
  }

  public void closeProducer(long producerID)
  throws JMSException {

    // Closes a producer on the server and removes it from producers; when the session is already
    // closed, no request is sent.
    synchronized (this.syncThis) {
      if (tracer.bePath()) {
        tracer.pathT("Entering...closeProducer() - producer id = [{0}], session id = [{1}]", new Object[]{
          new Long(producerID),
          new Integer(this.sessionID)
        }
        );
      }

      if (!this.isClosed) {
        if (tracer.bePath()) {
          tracer.pathT("Going to close producer with id = [{0}], session id = [{1}]", new Object[]{
            new Long(producerID),
            new Integer(this.sessionID)
          }
          );
        }
        Packet packet = connection.sendPacket(Util.PACKET_FACTORY.createProducerCloseRequest(this.sessionID, producerID));
        checkReceivedPacket(packet, (byte) -40);
        this.producers.remove(producerID);
      }

      if (tracer.bePath()) {
        tracer.pathT("Exiting...closeProducer() - Normal exit! consumer id = [{0}], session id = [{1}]", new Object[]{
          new Long(producerID),
          new Integer(this.sessionID)
        }
        );
      }
    }
  }


  /**
   * Method for sending the specified <code>Message</code>.
   * The method sets the connectionID and sessionID,
   * flushes the packet and sends it over the
   * connection.
   *
   * @param message The <code>message</code> to be sent.
   *
   * @exception JMSException If an error occurs.
   */
  public void sendMessage(Message message)
  throws JMSException {

    if (tracer.bePath()) {
      tracer.pathT("Entering...sendMessage() - message id = [{0}], session id = [{1}]",
      new Object[] {
        (null != message)?message.getMessagePacket().getJMSMessageID():null,
        new Integer(this.sessionID)
      }
      );
    }
    // The packet is stamped with the connection and session IDs before sending, so the server can
    // attribute it.
    message.getMessagePacket().setConnectionID(this.connection.getConnectionID());
    message.getMessagePacket().setSessionID(this.sessionID);

    try {
      DSRInstrumentation.beforeSend(message, this.connection.getServerInstance());
      // flush is called before sending, then the response is checked against the
      // send-acknowledgement type -96.
      message.flush();
      Packet packet = connection.sendPacket(message.getMessagePacket());
      checkReceivedPacket(packet, (byte) -96);
      if (tracer.bePath()) {
        tracer.pathT("Exiting...sendMessage() - Normal exit! message id = [{0}], session id = [{1}]",
        new Object[] {
          (null != message)?message.getMessagePacket().getJMSMessageID():null,
          new Integer(this.sessionID)
        }
        );
      }
    }
    finally {
      // afterSend runs in the finally block, so the hook pair stays balanced when sending fails.
      DSRInstrumentation.afterSend();
    }
  }

  public javax.jms.Message provideMessage(long consumerID, long timeout, boolean blockedWait)
  throws JMSException {
    if (tracer.bePath()) {
      tracer.pathT("Entering...provideMessage() - consumer id = [{0}], session id = [{1}], timeout = [{2}], blockedWait = [{3}]", new Object[]{
        new Long(consumerID),
        new Integer(this.sessionID),
        new Long(timeout),
        new Boolean(blockedWait)
      }
      );
    }

    // A synchronous receive is refused while a session-wide listener or any per-consumer listener
    // is set.
    if (messageListener != null) {
      JMSException jmse = new JMSException(ClientJMSResourceAccessor.formatString("JMS1022", null));
      logger.warningT(tracer,"Illegal use of JMS session! Attempt to receive message synchronously for JMS session with distinguished listener!");
      tracer.traceThrowableT(300, "provideMessage", new Object[]{}, jmse);
      if (tracer.bePath()) {
        tracer.pathT("Exiting...provideMessage() - there is a message listener!, consumer id = [{0}], session id = [{1}]", new Object[]{new Long(consumerID), new Integer(sessionID)});
      }
      throw jmse;
    }
    if(listeners.size()>0){
      JMSException jmse = new JMSException(ClientJMSResourceAccessor.formatString("JMS1022", null));
      logger.warningT(tracer,"Illegal use of JMS session! Attempt to receive message synchronously for JMS session with asynchronous consumers!");
      tracer.traceThrowableT(300, "provideMessage", new Object[]{}, jmse);
      if (tracer.bePath()) {
        tracer.pathT("Exiting...provideMessage() - there are asynchronous consumers!, consumer id = [{0}], session id = [{1}]", new Object[]{new Long(consumerID), new Integer(sessionID)});
      }
      throw jmse;
    }

    WaitBlockableQueue queue = null;
    long temp = 0;
    Message message = null;

    synchronized (this.syncObject) {
      // An unknown or closed consumer gets null instead of an error.
      queue = (WaitBlockableQueue) this.consumerQueues.get(consumerID);

      if(queue ==  null){
        return null;
      }

      // Set under syncObject so stopDeliveryToReceivers can wait for this receive; a timeout of 0
      // becomes Long.MAX_VALUE, meaning wait indefinitely.
      this.providingMessage = true;
      timeout = timeout == 0 ? Long.MAX_VALUE : timeout;
    }

    try {
      long expiration = 0;


      do{

        message = null;

        try {
          // The timed path waits in slices of at most one second, skips system messages and adds
          // the elapsed time to temp, ending at the timeout or when the session or adapter closes.
          if (!blockedWait) {
            while ((temp < timeout) && !isClosed && connection != null && !connection.isAdapterClosed()) {
              long currentTime = System.currentTimeMillis();

              long temp_timeout = (timeout - temp) < SYNC_DEQUEUE_TIMEOUT ? (timeout - temp) : SYNC_DEQUEUE_TIMEOUT;
              // Only traced; the dequeue below is still attempted with that value.
              if(temp_timeout<0)
                tracer.traceThrowableT(500, new StringBuffer().append("Calculated negative timeout for message receipt!!!").append(" temp_timeout=").
                                       append(temp_timeout).append(" timeout=").append(timeout).append(" temp=").append(temp).append(" SYNC_DEQUEUE_TIMEOUT=").append(SYNC_DEQUEUE_TIMEOUT).append(" timeout-temp=").append(timeout-temp).toString(), new Exception("Calculated negative timeout!!!")                      );
              message = (Message) queue.dequeue(temp_timeout);
              if(message != null && !processFinalMessage(message, consumerID)){
                break;
              }
              message = null;
              temp += System.currentTimeMillis() - currentTime;
            }
          }
          else {
            // blockedWait takes the path that drains the local buffer and asks the server for
            // fresh messages, without a timeout.
            if (!isClosed && connection != null && !connection.isAdapterClosed()) {
              message = provideNoWaitMessage(queue, consumerID);
            }
            else if (tracer.beInfo()) {
              tracer.infoT(
                  "for consumer {0} and session {1} a message could not be returned, since the session is closed",
                  new Object[] { new Long(consumerID), new Integer(this.sessionID) }
              );
            }
          }

          // When no message came back because the adapter closed, a JMSException is thrown instead
          // of returning null, so callers can tell a closed link from a timeout.
          if ((null == message) && (connection != null) && connection.isAdapterClosed()) {
            if (tracer.bePath()) {
              tracer.pathT("Exiting...provideMessage() - consumer id = [{0}], session id = [{1}]", new Object[]{
                new Long(consumerID),
                new Integer(this.sessionID)
              });
            }
            throw new JMSException(ClientJMSResourceAccessor.formatString("JMS1023", null));
          }
        }
        catch (InterruptedException inte) {
          JMSException jmse = new JMSException(ClientJMSResourceAccessor.formatString("JMS1024", null));
          jmse.setLinkedException(inte);
          logger.warningT(tracer, "JMS could not complete message receipt because the thread was interrupted!");
          tracer.traceThrowableT(300, "provideMessage", new Object[]{}, jmse);
          if (tracer.bePath()) {
            tracer.pathT("Exiting...provideMessage() - consumer id = [{0}], session id = [{1}]", new Object[]{
              new Long(consumerID),
              new Integer(this.sessionID)
            }
            );
          }

          throw jmse;
        }

        // No message within the timeout, or the session closed: the receive returns null.
        if (null == message) {
          if (tracer.bePath()) {
            tracer.pathT("There is no message to provide.");
            tracer.pathT("Exiting...provideMessage() - consumer id = [{0}], session id = [{1}]", new Object[]{
              new Long(consumerID),
              new Integer(this.sessionID)
            }
            );
          }
          return null;
        }

        // The message is acknowledged at once in AUTO or DUPS_OK mode; otherwise it is counted for
        // a later acknowledge, commit or recover.
        if (mustAcknowledgeImmediately()) {
          this.acknowledge(consumerID);
        }
        else {
          this.consumedMessages.put(consumerID, this.consumedMessages.get(consumerID) + 1);
        }
        // An expired message is settled and then skipped by the loop condition; temp is not reset,
        // so the next try only waits for what remains of the timeout.
        expiration = message.getJMSExpiration();

      }while(expiration>0 && expiration<System.currentTimeMillis());

      tracer.debugT("provideMessage", new StringBuffer().append("Successful delivery of message ").append(message.getJMSMessageID()).append(" to consumer ").append(consumerID).toString());

      if (tracer.bePath()) {
        tracer.pathT("Exiting...provideMessage() - Normal exit! consumer id = [{0}], session id = [{1}]", new Object[]{
          new Long(consumerID),
          new Integer(this.sessionID)
        }
        );
      }

      return message;
    }
    finally {
      // providingMessage is always cleared and waiters notified, including on exceptions and early
      // returns inside the try.
      synchronized (this.syncObject) {
        this.providingMessage = false;
        this.syncObject.notifyAll();
      }

    }
  }

/**
 * Checks if a specified message is not a system message<br>
 * indicating the end of session's <code>subscription</code><br>
 * @param message the message to check<br>
 * @return true if the message is a systemic one, false otherwise
 */

  protected boolean processFinalMessage(Message message,long consumerID) throws JMSException{

    // A normal message releases any large-message memory reserved for this consumer and returns
    // false so the caller delivers it.
    if(!isSystemMessage(message)) {
      memoryManager.deallocateMemoryForBigMessage(consumerID);
      if (tracer.beDebug()) {
        tracer.debugT("for consumer {0} and session {1} non-system message was processed", new Object[]{new Long(consumerID),new Integer(this.sessionID)});
      }
      return false;
    }

    // The system message states the size of the next message; with a chunk size of 65536, a next
    // size of 200000 reserves 200000 bytes and requests that limit, while a next size of 1000
    // requests 65536.
    int nextMessageSize = message.getIntProperty("JMS_SAP_NextSize");
    if(nextMessageSize>memoryManager.getChunkSize()){
      memoryManager.allocateMemoryForBigMessage(consumerID, nextMessageSize);
      sendRequestForMessage(consumerID,nextMessageSize);
    }
    else {
      sendRequestForMessage(consumerID,memoryManager.getChunkSize());
    }
    if (tracer.beDebug()) {
      tracer.debugT("for consumer {0} and session {1} system message was processed with nextSize {2}",
          new Object[]{new Long(consumerID), new Integer(this.sessionID),
          new Integer(nextMessageSize)}
      );
    }
    return true;
  }

  private void sendRequestForMessage(long consumerID, int limit) throws JMSException{

    // The ID is looked up among consumers first and among browsers second; when the weak reference
    // is already cleared, nothing is requested.
    WeakReference ref = (WeakReference)consumers.get(consumerID);
      int destinationID;

      if (ref == null) {
        ref = (WeakReference) this.browsers.get(consumerID);
        QueueBrowser browser = (QueueBrowser)ref.get();
        if(browser == null){
          return;
        }
        destinationID = ((com.sap.jms.client.destination.Destination)browser.getQueue()).getDestinationID();
      }
      else{
        MessageConsumer consumer = (MessageConsumer)ref.get();
        if(consumer == null){
          return;
        }
        destinationID = consumer.getDestinationID();
      }

      if (tracer.beDebug()) {
        tracer.debugT("for consumer {0} requesting new client buffer size {1} in session {2}",
                      new Object[]{
                    new Long(consumerID),
                    new Integer(limit),
                    new Integer(this.sessionID)});
      }

      // Asks the server to resume delivery for this destination and consumer up to the given size;
      // the expected response type is -104.
      Packet packet = Util.PACKET_FACTORY.createStartMessageDeliveryRequest(destinationID,consumerID,limit);

      packet = this.connection.sendPacket(packet);
      checkReceivedPacket(packet,(byte) -104);

  }

  public Message getNextMessage(long browserID)
  throws JMSException {

    // Waits on the browser's queue with no timeout until a message arrives.
    WaitBlockableQueue queue = (WaitBlockableQueue) browserQueues.get(browserID);

    return (Message) queue.dequeue();
  }

  /**
   * Sets the session property of the specified <code>message</code>
   * to current <code>Session</code> value<br>
   * and enqueues it to the pending list of ready-to-be<br>
   * delivered messages
   * @param message the message to be enqueued
   */
  public void receiveMessage(Message message, long consumerID) throws JMSException {
    if (tracer.bePath()) {
      tracer.pathT("Entering...receiveMessage() - session id = [{0}], message id = [{1}], consumer id = [{2}]", new Object[]{
        new Integer(this.sessionID),
        (null != message) ? ((null != message.getMessagePacket()) ? message.getMessagePacket().
                             getJMSMessageID() :
                             "getMessagePacket() returns 'null'") : "message is 'null'",
                             new Long(consumerID)
      }
      );
    }

    // Incoming messages are bound to this session, reset for reading and given read-only
    // properties before any routing.
    message.setSession(this);
    message.reset();
    message.setWriteEnabledProperties(false);

    WeakReference ref = null;
    MessageConsumer consumer = null;
    MessageListener listener = null;

    synchronized (this.syncObject) {
      // In session-listener mode every message goes straight into wrappers as a bare Message,
      // whatever its consumer ID.
      if (messageListener != null) {
        this.wrappers.enqueue(message);

        tracer.debugT("receiveMessage", new StringBuffer().append("Message ").append(message.getJMSMessageID()).
                      append("successfully received by session ").append(this.sessionID).
                      toString()
                      );

        if (tracer.bePath()) {
          tracer.pathT("Exiting...receiveMessage() - session id = [{0}], message id = [{1}], consumer id = [{2}]", new Object[]{
            new Integer(this.sessionID),
            (null != message) ? ((null != message.getMessagePacket()) ? message.getMessagePacket().
                                 getJMSMessageID() :
                                 "getMessagePacket() returns 'null'") : "message is 'null'",
                                 new Long(consumerID)
          }
          );
        }
        return;
      }

      QueueBrowser browser = null;

      ref = (WeakReference) consumers.get(consumerID);

      if (ref != null) {
        consumer = (MessageConsumer) ref.get();
        /**
         * If consumer is no longer present then message is disposed.
         * (weak reference has been cleared by the GC)
         */
        if(consumer==null){
          if (tracer.bePath()) {
            tracer.pathT("Exiting...receiveMessage() - session id = [{0}], message id = [{1}], consumer id = [{2}]", new Object[]{
              new Integer(this.sessionID),
              (null != message) ? ((null != message.getMessagePacket()) ? message.getMessagePacket().
                                   getJMSMessageID() :
                                   "getMessagePacket() returns 'null'") : "message is 'null'",
                                   new Long(consumerID)
            }
            );
          }

          return;
        }
        // The message's destination is taken from the consumer, or below from the browser's queue,
        // or from nullConsumerDestination while a creation is still in progress.
        message.setJMSDestination(consumer.destination);
        listener = (MessageListener) listeners.get(consumerID);
      }
      else {
        ref = (WeakReference) browsers.get(consumerID);
        if(ref != null){
          browser = (QueueBrowser)ref.get();
          /**
           * If queue browser is no longer present then message is disposed
           * (weak reference has been cleared by the GC)
           */
        if(browser==null){
          if (tracer.bePath()) {
            tracer.pathT("Exiting...receiveMessage() - session id = [{0}], message id = [{1}], consumer id = [{2}]", new Object[]{
              new Integer(this.sessionID),
              (null != message) ? ((null != message.getMessagePacket()) ? message.getMessagePacket().
                                   getJMSMessageID() :
                                   "getMessagePacket() returns 'null'") : "message is 'null'",
                                   new Long(consumerID)
            }
            );
          }

          return;
        }
        message.setJMSDestination(browser.queue);
      }
      else{
       message.setJMSDestination(nullConsumerDestination);
      }
    }

    // A consumer with a listener gets a wrapper and a startDelivery, which does nothing if run()
    // is already active.
    if (listener != null) {
      this.wrappers.enqueue(new MessageWrapper(message, consumerID));
      startDelivery(false);
    }
    else {
      WaitBlockableQueue queue;
      // Fallback order: the consumer's queue, the browser's queue, then the placeholder queues
      // under ID 0; a message that matches none of them is dropped.
      queue = (WaitBlockableQueue) this.consumerQueues.get(consumerID);

      if (queue != null) {
        queue.enqueue(message);
      }
      else {
        queue = (WaitBlockableQueue) this.browserQueues.get(consumerID);
        if (queue != null) {
          queue.enqueue(message);
        }
        else {
          queue = (WaitBlockableQueue) this.consumerQueues.get(NULL_CONSUMER_ID);
          if (queue != null) {
            queue.enqueue(message);
          }
          else {
            queue = (WaitBlockableQueue) this.browserQueues.get(NULL_CONSUMER_ID);
            if (queue != null) {
              queue.enqueue(message);
            }
          }
        }
      }
    }
  }

    tracer.debugT("receiveMessage", new StringBuffer().append("Message ").append(message.getJMSMessageID()).
                                       append("successfully received by session ").append(this.sessionID).
                                       toString()
    );

    if (tracer.bePath()) {
      tracer.pathT("Exiting...receiveMessage() - session id = [{0}], message id = [{1}], consumer id = [{2}]", new Object[]{
        new Integer(this.sessionID),
        (null != message) ? ((null != message.getMessagePacket()) ? message.getMessagePacket().
                             getJMSMessageID() :
                             "getMessagePacket() returns 'null'") : "message is 'null'",
                             new Long(consumerID)
      }
      );
    }
  }

  /**
  * Sends a request to acknowledge all messages consumed by this <code>Session</code>.
  * @param messageID The id of the message to acknowledge
  * @throws JMSException if a problem occurs during packet send
  */
  public void acknowledge(String messageID) throws JMSException {

  if (tracer.bePath()) {
    tracer.pathT("Entering...acknowledge() - session id = [{0}], message id = [{1}]", new Object[]{
      new Integer(this.sessionID),
      messageID
    }
    );
  }
  this.attemptToUse();
  // Only CLIENT_ACKNOWLEDGE sends anything; other modes return silently, and messageID is used
  // only in tracing.
  if(this.acknowledgeMode != Session.CLIENT_ACKNOWLEDGE){
    return;
  }
  // One request acknowledges every consumer's count at once, the session-wide behavior JMS defines
  // for client acknowledge, and the counts are then reset.
  long[] consumers = new long[this.consumedMessages.size()];
  int[] numbersOfMessages = new int[consumers.length];

  fillConsumedMessagesArrays(consumers,numbersOfMessages);

  Packet packet = Util.PACKET_FACTORY.createMessageAcknowledgeRequest(this.sessionID,consumers,numbersOfMessages, consumers.length);
  packet = connection.sendPacket(packet);
  checkReceivedPacket(packet,(byte) -81);

  this.resetConsumedMessages();
  if (tracer.bePath()) {
  tracer.pathT("Exiting...acknowledge() - session id = [{0}], message id = [{1}]", new Object[]{
    new Integer(this.sessionID),
    messageID
    }
  );
  }
}

  /**
   * Sends a request to acknowledge the messages consumed by the given consumer.
   * @throws JMSException if a problem occurs during packet send
   */
  public void acknowledge(long consumerID) throws JMSException {
    if (tracer.bePath()) {
      tracer.pathT("Entering...acknowledge() - session id = [{0}], consumer id = [{1}]", new Object[]{
        new Integer(this.sessionID),
        new Long(consumerID)
      }
      );
    }

    // Acknowledges for a single consumer and leaves consumedMessages alone; callers such as run()
    // and provideMessage adjust the count themselves.
    this.attemptToUse();
    Packet packet = Util.PACKET_FACTORY.createMessageAcknowledgeRequest(this.sessionID, consumerID);

    packet = connection.sendPacket(packet);
    checkReceivedPacket(packet, (byte) -81);

    if (tracer.bePath()) {
      tracer.pathT("Exiting...acknowledge() - session id = [{0}], consumer id = [{1}]", new Object[]{
        new Integer(this.sessionID),
        new Long(consumerID)
      }
      );
    }
  }

  public javax.jms.QueueBrowser createBrowser(Queue queue) throws JMSException {
    return createBrowser(queue, null);
  }

  public javax.jms.QueueBrowser createBrowser(Queue queue, String messageSelector) throws JMSException {
    boolean success = false;

    if (tracer.bePath()) {
      tracer.pathT("Entering...createBrowser() - session id = [{0}]", new Object[]{new Integer(this.sessionID)});
    }

    attemptToUse();

    // Only this provider's Queue type is accepted; a null or foreign queue raises
    // InvalidDestinationException.
    if ((queue == null) || !(queue instanceof com.sap.jms.client.destination.Queue)) {
      if (tracer.bePath()) {
        tracer.pathT("Exiting...createBrowser() - invalid queue = [{0}], session id = [{1}]", new Object[]{
          queue,
          new Integer(this.sessionID)
        }
        );
      }
      throw new InvalidDestinationException("Illegal destination!");
    }

    // Check whether this queue belongs to this instance
    String instanceName = ((com.sap.jms.client.destination.Queue) queue).getInstanceName();
    // A queue bound to another server instance is rejected; a null instance name is accepted.
    if (instanceName != null && !instanceName.equals(this.connection.getServerInstance())) {
      // Throw Invalid Destination Exception.
      if (tracer.bePath()) {
        tracer.pathT("Exiting...createBrowser() - mismatching instance name = [{1}], session id = [{0}]", new Object[] {
          new Integer(this.sessionID), instanceName
        });
      }
      throw new InvalidDestinationException("Illegal destination!");
    }

    if (tracer.bePath()) {
      tracer.pathT("Entering...createBrowser() - session id = [{0}], queue name = [{1}], selector = [{2}]", new Object[]{
        new Integer(this.sessionID),
        queue.getQueueName(), messageSelector
      }
      );
    }

    // Registered before the server request; the finally block unregisters it if creation fails.
    this.memoryManager.registerNewConsumer();

    try {
      // A placeholder queue under ID 0, together with nullConsumerDestination, catches browse
      // messages that arrive before the server returns the browser ID.
      this.nullConsumerDestination = queue;
      synchronized (this.syncObject) {
        this.browserQueues.put(0, new WaitBlockableQueue());
      }
      Packet packet = Util.PACKET_FACTORY.createQueueBrowserCreateRequest(this.sessionID, queue.getQueueName(), messageSelector, memoryManager.getChunkSize());

      packet = this.connection.sendPacket(packet);
      checkReceivedPacket(packet, (byte) -43);

      long browserID = ((QueueBrowserCreateResponse) packet).getBrowserID();

      QueueBrowser browser = new QueueBrowser(browserID, queue, messageSelector, this);

      synchronized (this.syncObject) {
        this.browsers.put(browserID, new WeakReference(browser));
        // The placeholder queue and anything it already holds move under the real browser ID.
        this.browserQueues.put(browserID, this.browserQueues.remove(0));
        this.nullConsumerDestination = null;
      }

      if (tracer.beInfo()) {
        tracer.infoT(this.logger, "JMS QueueBrowser successfully created:\n {0}", new Object[]{browser});
      }

      success = true;

      return browser;
    }
    finally {
      if (!success) {
        this.memoryManager.unregisterConsumer();
      }

      if (tracer.bePath()) {
        tracer.pathT("Exiting...createBrowser() - session id = [{0}], queue name = [{1}], selector = [{2}]", new Object[]{
          new Integer(this.sessionID),
          queue.getQueueName(), messageSelector
        }
        );
      }
    }
  }

  public javax.jms.MessageConsumer createConsumer(Destination destination)
  throws JMSException {
    return createConsumer(destination, null, false);
  }

  public javax.jms.MessageConsumer createConsumer(Destination destination, String messageSelector)
  throws JMSException {
    return createConsumer(destination, messageSelector, false);
  }

  public javax.jms.MessageConsumer createConsumer(Destination destination, String messageSelector,
      boolean noLocal)throws JMSException {
    if (tracer.bePath()) {
      tracer.pathT("Entering...createConsumer() - session id = [{0}], message selector = [{1}], noLocal = [{2}]", new Object[]{
        new Integer(this.sessionID),
        messageSelector,
        new Boolean(noLocal)
      }
      );
    }
    attemptToUse();

    // The same destination checks as createBrowser apply, with the generic Destination type.
    if ((destination == null) || !(destination instanceof com.sap.jms.client.destination.Destination)) {
      if (tracer.bePath()) {
        tracer.pathT("Exiting...createConsumer() - session id = [{0}], message selector = [{1}], noLocal = [{2}]", new Object[]{
          new Integer(this.sessionID),
          messageSelector,
          new Boolean(noLocal)
        }
        );
      }
      throw new InvalidDestinationException("Illegal destination!");
    }

    // Check whether the destination belongs to this instance
    String instanceName = ((com.sap.jms.client.destination.Destination) destination).getInstanceName();
    if (instanceName != null && !instanceName.equals(this.connection.getServerInstance())) {
      // Throw Invalid Destination Exception.
      if (tracer.bePath()) {
        tracer.pathT("Exiting...createConsumer() - mismatching instance name = [{3}], session id = [{0}], message selector = [{1}], noLocal = [{2}]", new Object[] {
          new Integer(this.sessionID), messageSelector, new Boolean(noLocal), instanceName
        });
      }
      throw new InvalidDestinationException("Illegal destination!");
    }

    this.memoryManager.registerNewConsumer();

    boolean success = false;

    try {
      MessageConsumer consumer = null;
      Packet packet = null;
      long consumerID = NULL_CONSUMER_ID;

      if (destination instanceof javax.jms.Queue) {
        javax.jms.Queue queue = (javax.jms.Queue) destination;
        // noLocal does not apply to queues, so it is always sent as false for them.
        noLocal = false;
        packet = Util.PACKET_FACTORY.createConsumerCreateRequest(this.sessionID, null, queue.getQueueName(),
        DESTINATION_QUEUE, noLocal, messageSelector, memoryManager.getChunkSize());
      }
      else {
        javax.jms.Topic topic = (javax.jms.Topic) destination;
        packet = Util.PACKET_FACTORY.createConsumerCreateRequest(this.sessionID, null, topic.getTopicName(),
        DESTINATION_TOPIC, noLocal, messageSelector, memoryManager.getChunkSize());
      }
      // The placeholder under ID 0 receives messages that arrive before the create response, and
      // is moved under the real ID below.
      this.nullConsumerDestination = destination;
      synchronized (this.syncObject) {
        this.consumerQueues.put(0, new WaitBlockableQueue());
      }
      packet = connection.sendPacket(packet);
      checkReceivedPacket(packet, (byte) -34);

      consumerID = ((ConsumerCreateResponse) packet).getConsumerID();

      if (destination instanceof javax.jms.Queue) {
        consumer = new com.sap.jms.client.session.QueueReceiver((javax.jms.Queue) destination, consumerID, this, messageSelector);
      }
      else {
        consumer = new com.sap.jms.client.session.TopicSubscriber((javax.jms.Topic) destination, consumerID, this, messageSelector, noLocal);
      }

      synchronized (this.syncObject) {
        this.consumers.put(consumerID, new WeakReference(consumer));
        // A new consumer starts with a count of 0, which is what commit and recover send for it
        // until it consumes.
        this.consumedMessages.put(consumerID, 0);
        this.consumerQueues.put(consumerID, this.consumerQueues.remove(0));
        this.nullConsumerDestination = null;
      }

      if (tracer.beInfo()) {
        tracer.infoT(this.logger, "JMS consumer successfully created:\n {0}", new Object[]{consumer});
      }

      success = true;

      return consumer;
    }
    finally {
      if (!success) {
        this.memoryManager.unregisterConsumer();
      }

      if (tracer.bePath()) {
        tracer.pathT("Exiting...createConsumer() - Normal Exit!, session id = [{0}], message selector = [{1}], noLocal = [{2}]", new Object[]{
          new Integer(this.sessionID),
          messageSelector,
          new Boolean(noLocal)
        }
        );
      }
    }
  }

  public javax.jms.TopicSubscriber createDurableSubscriber(Topic topic, String name) throws JMSException {
    return createDurableSubscriber(topic, name, null, false);
  }

  public javax.jms.TopicSubscriber createDurableSubscriber(Topic topic, String name,
  String messageSelector, boolean noLocal) throws JMSException {
    if (tracer.bePath()) {
      tracer.pathT("Entering...createDurableSubscriber() - session id = [{0}], subscriber name = [{1}], message selector = [{2}], noLocal = [{3}]", new Object[]{
        new Integer(this.sessionID),
        name,
        messageSelector,
        new Boolean(noLocal)
      }
      );

      // Only builds trace output; validation happens below.
      if (topic instanceof com.sap.jms.client.destination.Topic ) {
        tracer.pathT("topic name = [{0}]", new Object[]{ topic.getTopicName() });
      }
      else if( null == topic)
        tracer.pathT("passed topic is NULL");
    }
    this.attemptToUse();

    if ((topic == null) || !(topic instanceof com.sap.jms.client.destination.Topic)) {
      if (tracer.bePath()) {
        tracer.pathT("Exiting...createDurableSubscriber() - topic is NOT valid, session id = [{0}], subscriber name = [{1}], message selector = [{2}], noLocal = [{3}], topic = [{4}]", new Object[]{
          new Integer(this.sessionID),
          name,
          messageSelector,
          new Boolean(noLocal),
          topic
        }
        );
      }
      throw new InvalidDestinationException("Invalid destination");
    }

    // Check whether the destination belongs to this instance
    String instanceName = ((com.sap.jms.client.destination.Topic) topic).getInstanceName();
    if (instanceName != null  &&  !instanceName.equals(this.connection.getServerInstance())) {
      // Throw Invalid Destination Exception!
      if (tracer.bePath()) {
        tracer.pathT("Exiting...createDurableSubscriber() - mismatching instance name = [{4}], session id = [{0}], subscriber name = [{1}], message selector = [{2}], noLocal = [{3}]",
          new Object[] {
            new Integer(this.sessionID), name, messageSelector, new Boolean(noLocal), instanceName
          }
        );
      }
      throw new InvalidDestinationException("Illegal destination!");
    }

    // A null or empty subscription name is rejected with a JMSException.
    if ((name == null) || name.equals("")) {
      if (tracer.bePath()) {
        tracer.pathT("Exiting...createDurableSubscriber() - invalid subscriber name subscriber name = [{0}], session id = [{1}], message selector = [{2}], noLocal = [{3}]", new Object[]{
          name,
          new Integer(this.sessionID),
          messageSelector,
          new Boolean(noLocal)
        }
        );
      }
      throw new JMSException("Subscription name NULL or empty");
    }

    this.memoryManager.registerNewConsumer();
    boolean success = false;

    try {
      MessageConsumer consumer = null;
      Packet packet = null;
      long consumerID = NULL_CONSUMER_ID;
      this.nullConsumerDestination = topic;
      synchronized (this.syncObject) {
        this.consumerQueues.put(0, new WaitBlockableQueue());
      }

      // The server-side name is the client ID, an underscore and the given name; client ID c1 with
      // name orders gives c1_orders, and no client ID gives _orders.
      if (connection.getClientID() != null) {
        name = connection.getClientID() + "_" + name;
      }
      else {
        name = "_" + name;
      }

      // Only one active subscriber per subscription name is allowed within this session.
      if ((this.subscriptions != null) && this.subscriptions.containsKey(name)) {
        if (tracer.bePath()) {
          tracer.pathT("Exiting...createDurableSubscriber() - There is an active subscriber for this subscription!, session id = [{0}], subscriber name = [{1}], message selector = [{2}], noLocal = [{3}]", new Object[]{
            new Integer(this.sessionID),
            name,
            messageSelector,
            new Boolean(noLocal)
          }
          );
        }
        throw new JMSException("There is an active subscriber for this subscription!");
      }

      packet = Util.PACKET_FACTORY.createConsumerCreateRequest(this.sessionID, name, topic.getTopicName(), DESTINATION_TOPIC, noLocal, messageSelector, memoryManager.getChunkSize());
      packet = connection.sendPacket(packet);
      checkReceivedPacket(packet, (byte) -34);
      consumerID = ((ConsumerCreateResponse) packet).getConsumerID();
      consumer = new com.sap.jms.client.session.TopicSubscriber((javax.jms.Topic) topic, consumerID, this, messageSelector, noLocal);

      synchronized (this.syncObject) {
        this.consumers.put(consumerID, new WeakReference(consumer));
        this.consumedMessages.put(consumerID, 0);
        this.consumerQueues.put(consumerID, this.consumerQueues.remove(0));
        this.nullConsumerDestination = null;
      }

      // The map is created lazily, and closeConsumer sets it back to null when it empties.
      if (this.subscriptions == null) {
        this.subscriptions = new HashMapObjectObject();
      }
      this.subscriptions.put(name, consumer);

      if (tracer.beInfo()) {
        tracer.infoT(this.logger, "JMS DurableSubscriber successfully created:\n {0}", new Object[]{consumer});
      }

      success = true;

      return (com.sap.jms.client.session.TopicSubscriber)consumer;
    }
    finally {
      if (!success) {
        this.memoryManager.unregisterConsumer();
      }

      if (tracer.bePath()) {
        tracer.pathT("Exiting...createDurableSubscriber() - Normal exit! session id = [{0}], subscriber name = [{1}], message selector = [{2}], noLocal = [{3}]", new Object[]{
          new Integer(this.sessionID),
          name,
          messageSelector,
          new Boolean(noLocal)
        }
        );
      }
    }
  }

  public javax.jms.MessageProducer createProducer(Destination destination)
  throws JMSException {
    if (tracer.bePath()) {
      tracer.pathT("Entering...createProducer() - session id = [{0}]", new Object[]{new Integer(this.sessionID)});

      if (destination instanceof javax.jms.Queue ) {
        tracer.pathT("destination is queue with name = [{0}]", new Object[]{((Queue)destination).getQueueName()});
      }
      else if (destination instanceof javax.jms.Topic ) {
        tracer.pathT("destination is topic with name = [{0}]", new Object[]{((Topic)destination).getTopicName()});
      }
      else if( null == destination) {
        tracer.pathT("destination IS null!");
      }
    }
    this.attemptToUse();


    Packet packet = null;
    long producerID = 0;

    // A null destination sends no request, so producerID stays 0 and the producer is not stored in
    // producers.
    if (destination != null) {
      if (destination instanceof com.sap.jms.client.destination.Queue) {
        javax.jms.Queue queue = (javax.jms.Queue) destination;
        packet = Util.PACKET_FACTORY.createProducerCreateRequest(this.sessionID, queue.getQueueName(), DESTINATION_QUEUE);
      }
      else {
        if (destination instanceof com.sap.jms.client.destination.Topic) {
          javax.jms.Topic topic = (javax.jms.Topic) destination;
          packet = Util.PACKET_FACTORY.createProducerCreateRequest(this.sessionID, topic.getTopicName(), DESTINATION_TOPIC);
        }
        else { // Invalid Destination
          if (tracer.bePath()) {
            tracer.pathT("Exiting...createProducer() - session id = [{0}]", new Object[]{new Integer(this.sessionID)});
          }
          throw new InvalidDestinationException("Illegal destination!");
        }
      }

      packet = connection.sendPacket(packet);
      checkReceivedPacket(packet, (byte) -38);
      producerID = ((ProducerCreateResponse) packet).getProducerID();
    }

    MessageProducer producer = null;

    if (destination == null) {
      // An unidentified producer's type follows the session subclass: QueueSession, TopicSession
      // or generic.
      if (this instanceof QueueSession) {
        producer = new com.sap.jms.client.session.QueueSender(null, producerID, this);
      }
      else if (this instanceof TopicSession) {
        producer = new com.sap.jms.client.session.TopicPublisher(null, producerID, this);
      }
      else {
        producer = new com.sap.jms.client.session.MessageProducer(null, producerID, this);
      }
    }
    else if (destination instanceof Queue) {
      producer = new QueueSender((Queue) destination, producerID, this);
      this.producers.put(producerID, new WeakReference(producer));
    }
    else {
      producer = new TopicPublisher((Topic) destination, producerID, this);
      this.producers.put(producerID, new WeakReference(producer));
    }

    if (tracer.beInfo()) {
      tracer.infoT(this.logger, "JMS producer successfully created:\n {0}", new Object[]{producer});
    }

    if (tracer.bePath()) {
      tracer.pathT("Exiting...createProducer() - Normal exit! session id = [{0}]", new Object[]{new Integer(this.sessionID)});
    }
    return producer;
  }

  public Queue createQueue(String name)
  throws JMSException {
    if (tracer.bePath()) {
      tracer.pathT("Entering...createQueue() - session id = [{0}], queue name = [{1}]", new Object[]{
        new Integer(this.sessionID),
        name
      }
      );
    }

    this.attemptToUse();

    // The server returns a destination ID for the name; the static ID-to-name mapping is recorded
    // before the Queue object is built.
    Packet packet = Util.PACKET_FACTORY.createDestinationCreateRequest(this.connection.getConnectionID(), name, DESTINATION_QUEUE, false);
    packet = connection.sendPacket(packet);
    checkReceivedPacket(packet, (byte) -98);
    int destinationID = ((DestinationCreateResponse) packet).getDestinationID();
    com.sap.jms.client.destination.Destination.setIDNameMapping(destinationID, name);
    com.sap.jms.client.destination.Queue dest = new com.sap.jms.client.destination.Queue(name, destinationID);

    if (tracer.beInfo()) {
      tracer.infoT(this.logger, "JMS queue successfully created:\n {0}", new Object[]{dest});
    }

    if (tracer.bePath()) {
      tracer.pathT("Exiting...createQueue() - session id = [{0}], queue name = [{1}]", new Object[]{
        new Integer(this.sessionID),
        name
      }
      );
    }
    return dest;
  }

  public Topic createTopic(String name) throws JMSException {
    if (tracer.bePath()) {
      tracer.pathT("Entering...createTopic() - session id = [{0}], topic name = [{1}]", new Object[]{
        new Integer(this.sessionID),
        name
      }
      );
    }

    this.attemptToUse();
    // Same as createQueue, with the topic kind byte.
    Packet packet = Util.PACKET_FACTORY.createDestinationCreateRequest(this.connection.getConnectionID(), name, DESTINATION_TOPIC, false);
    packet = connection.sendPacket(packet);
    checkReceivedPacket(packet, (byte) -98);
    int destinationID = ((DestinationCreateResponse) packet).getDestinationID();
    com.sap.jms.client.destination.Destination.setIDNameMapping(destinationID, name);
    com.sap.jms.client.destination.Topic dest =
    new com.sap.jms.client.destination.Topic(name, destinationID);

    if (tracer.beInfo()) {
      tracer.infoT(this.logger, "JMS topic successfully created:\n {0}", new Object[]{dest});
    }

    if (tracer.bePath()) {
      tracer.pathT("Exiting...createTopic() - session id = [{0}], topic name = [{1}]", new Object[]{
        new Integer(this.sessionID),
        name
      }
      );
    }
    return dest;
  }

  public TemporaryQueue createTemporaryQueue() throws JMSException {

    if (tracer.bePath()) {
      tracer.pathT("Entering...createTemporaryQueue() - session id = [{0}]", new Object[]{new Integer(this.sessionID)});
    }

    this.attemptToUse();
    // A null name with the temporary flag lets the server choose the name, which is read back from
    // the response.
    Packet packet = Util.PACKET_FACTORY.createDestinationCreateRequest(this.connection.getConnectionID(), null, DESTINATION_QUEUE, true);
    packet = connection.sendPacket(packet);
    checkReceivedPacket(packet, (byte) -98);
    DestinationCreateResponse response = (DestinationCreateResponse)packet;
    int destinationID = response.getDestinationID();
    String destinationName = response.getDestinationName();
    com.sap.jms.client.destination.Destination.setIDNameMapping(destinationID, destinationName);
    com.sap.jms.client.destination.TemporaryQueue dest = new com.sap.jms.client.destination.TemporaryQueue(destinationName, destinationID, this.connection);

    if (tracer.beInfo()) {
      tracer.infoT(this.logger, "JMS TemporaryQueue successfully created:\n {0}", new Object[]{dest});
    }

    if (tracer.bePath()) {
      tracer.pathT("Exiting...createTemporaryQueue() - session id = [{0}]", new Object[]{new Integer(this.sessionID)});
    }
    return dest;
  }

  public TemporaryTopic createTemporaryTopic() throws JMSException {
    if (tracer.bePath()) {
      tracer.pathT("Entering...createTemporaryTopic() - session id = [{0}]", new Object[]{new Integer(this.sessionID)});
    }
    this.attemptToUse();
    // Same as createTemporaryQueue, with the topic kind byte.
    Packet packet = Util.PACKET_FACTORY.createDestinationCreateRequest(this.connection.getConnectionID(), null, DESTINATION_TOPIC, true);
    packet = connection.sendPacket(packet);
    checkReceivedPacket(packet, (byte) -98);
    DestinationCreateResponse response = (DestinationCreateResponse)packet;
    int destinationID = response.getDestinationID();
    String destinationName = response.getDestinationName();
    com.sap.jms.client.destination.Destination.setIDNameMapping(destinationID, destinationName);
    com.sap.jms.client.destination.TemporaryTopic dest = new com.sap.jms.client.destination.TemporaryTopic(destinationName, destinationID, connection);

    if (tracer.beInfo()) {
      tracer.infoT(this.logger, "JMS TemporaryTopic successfully created:\n {0}", new Object[]{dest});
    }

    if (tracer.bePath()) {
      tracer.pathT("Exiting...createTemporaryTopic() - session id = [{0}]", new Object[]{new Integer(this.sessionID)});
    }
    return dest;
  }

  public void unsubscribe(String name) throws JMSException {
    if (tracer.bePath()) {
      tracer.pathT("Entering...unsubscribe() - session id = [{0}], name = [{1}]", new Object[]{
        new Integer(this.sessionID),
        name
      }
      );
    }
    this.attemptToUse();

    // The name is prefixed exactly as in createDurableSubscriber, so both compute the same key.
    if (connection.getClientID() != null) {
      name = connection.getClientID() + "_" + name;
    }
    else {
      name = "_" + name;
    }

    TopicSubscriber sub;
    // An active local subscriber for that subscription is closed before the server is asked to
    // remove the subscription.
    if (this.subscriptions != null) {
      sub = (TopicSubscriber) this.subscriptions.get(name);
      if (sub != null) {
        ((MessageConsumer) sub).close();
      }
    }

    Packet packet = Util.PACKET_FACTORY.createSubscriptionRemoveRequest(name);
    packet = connection.sendPacket(packet);
    checkReceivedPacket(packet, (byte) -83);

    if (tracer.bePath()) {
      tracer.pathT("Exiting...unsubscribe() - session id = [{0}], name = [{1}]", new Object[]{
        new Integer(this.sessionID),
        name
      }
      );
    }
  }

  public void checkReceivedPacket(Packet packet, byte expectedPacketType) throws JMSException {
    JMSException jmse;
    // A null response packet means no reply came back; it is turned into a JMSException.
    if (packet == null) {
      jmse = new JMSException(ClientJMSResourceAccessor.formatString("JMS1011", null));
      logger.warningT(tracer, "checkReceivedPacket", new StringBuffer().
                    append("Session ").append(this.sessionID).
                    append(" could not receive expected packet because socket was closed()!").toString());
      tracer.traceThrowableT(300, "checkReceivedPacket", new Object[] {}, jmse);
      throw jmse;
    }
    // Type -112 is read as a ServerExceptionResponse; every branch rethrows the server's
    // exception, and only the logging differs with the error class and code.
    if (packet.getPacketType() == -112) {
      ServerExceptionResponse exceptionResponse = (ServerExceptionResponse) packet;
      jmse = exceptionResponse.getException();
      byte errorClass = exceptionResponse.getErrorClass();
      if (errorClass == 4) {
        String errorCode = exceptionResponse.getErrorCode();

        if (errorCode.equalsIgnoreCase("JMS0603")) {
          tracer.debugT("checkReceivedPacket", "DurableSubscription problem occurred:\n");
          logger.warningT(tracer, "checkReceivedPacket", new StringBuffer().append("DurableSubscription problem occurred ").append(errorCode).toString());
          throw jmse;
        }
        else {

          tracer.debugT("checkReceivedPacket", new StringBuffer().append("ServerException:\n").append(Util.getJMSExceptionStackTrace(jmse)).toString());
          logger.warningT(tracer, "checkReceivedPacket", new StringBuffer().append("Exception on server occurred! ").append(jmse.getMessage()).toString());
          tracer.traceThrowableT(500, "checkReceivedPacket", new Object[]{}, jmse);
          throw jmse;
        }
      }
      else {
        jmse = exceptionResponse.getException();
        tracer.debugT("checkReceivedPacket", new StringBuffer().append("ServerException:\n").append(Util.getJMSExceptionStackTrace(jmse)).toString());
        logger.warningT(tracer, "checkReceivedPacket", new StringBuffer().append("Exception on server occurred! ").append(jmse.getMessage()).toString());
        tracer.traceThrowableT(500, "checkReceivedPacket", new Object[]{}, jmse);

      }
      throw jmse;
    }
    else if (packet.getPacketType() != expectedPacketType) {
      jmse = new JMSException(ClientJMSResourceAccessor.formatString("JMS0001", null));
      logger.errorT(tracer, "checkReceivedPacket", new StringBuffer()
                    .append("Internal JMS error : unexpected message received! Expected packet type ")
                    .append(expectedPacketType).append(" received packet type ").append(packet.getPacketType())
                    .toString());
      tracer.traceThrowableT(300, "checkReceivedPacket", new Object[] {}, jmse);
      throw jmse;
    }
  }

  public int getSessionID() {
    return this.sessionID;
  }

  public String toString() {
    StringBuffer buffer = new StringBuffer();
    TextFormatter.header(buffer, "Session");
    TextFormatter.addColumn(buffer, "ID:", 30, 0);
    TextFormatter.addColumn(buffer, new StringBuffer().append("").append(this.sessionID).toString(), 0
    );

    TextFormatter.addColumn(buffer, "Type:", 30, 0);
    // The checks run in order and the first match names the session type.
    if (this instanceof XAQueueSession) {
      TextFormatter.addColumn(buffer, "XAQueueSession", 0);
    }
    else if (this instanceof QueueSession) {
      TextFormatter.addColumn(buffer, "QueueSession", 0);
    }
    else if (this instanceof XATopicSession) {
      TextFormatter.addColumn(buffer, "XATopicSession", 0);
    }
    else if (this instanceof TopicSession) {
      TextFormatter.addColumn(buffer, "TopicSession", 0);
    }
    else if (this instanceof XASession) {
      TextFormatter.addColumn(buffer, "(Generic)XASession", 0);
    }
    else {
      TextFormatter.addColumn(buffer, "(Generic)Session", 0);
    }

    TextFormatter.addColumn(buffer, "ConnectionID:", 30, 0);
    long connectionID;
    // Failures reading the connection ID, including a connection already set to null by close(),
    // are shown as -1.
    try {
      connectionID = this.connection.getConnectionID();
    }
    catch (Exception e) {
      if (tracer.beWarning()) {
        tracer.traceThrowableT(400, "toString()",
                               "The parent connection is already closed. Current session id is = {0}",
                               new Object[] {new Integer(this.sessionID) }, e);
      }
      connectionID = -1;
    }
    TextFormatter.addColumn(buffer, Long.toString(connectionID), 0);
    TextFormatter.addColumn(buffer, "AcknowledgeMode:", 30, 0);

    switch (this.acknowledgeMode) {
      case Session.AUTO_ACKNOWLEDGE :
        TextFormatter.addColumn(buffer, "AUTO_ACKNOWLEDGE", 0);
        break;
      case Session.CLIENT_ACKNOWLEDGE :
        TextFormatter.addColumn(buffer, "CLIENT_ACKNOWLEDGE", 0);
        break;
      case Session.DUPS_OK_ACKNOWLEDGE :
        TextFormatter.addColumn(buffer, "DUPS_OK_ACKNOWLEDGE", 0);
        break;
      // The default case covers SESSION_TRANSACTED and any other mode value.
      default :
        TextFormatter.addColumn(buffer, "Transacted session!", 0);
        break;
    }

    if (this.messageListener != null) {
      TextFormatter.addColumn(buffer, "MessageListener:", 30, 0);
      TextFormatter.addColumn(buffer, this.messageListener.toString(), 0);
    }

    TextFormatter.footer(buffer);
    return buffer.toString();
  }

  public void setMessageIDBase(long messageIDBase) {
    this.messageIDBase = messageIDBase;
  }

  /**
   * Sets the delivery delay interval for a consumer specified by consumerID
   * @param consumerID the JMS-consumerID of the MessageConsumer instance
   * @param deliveryDelay the interval in milliseconds to be inserted between
   * the delivery of the same message to the same consumer after rolback or recover invocation
   */
  public void setDeliveryDelayInterval(long consumerID,long deliveryDelay){
    // The delay is stored per consumer and for the consumer's destination; a later call for
    // another consumer on the same destination overwrites the destination's value.
    consumersDelayInterval.put(new Long(consumerID),new Long(deliveryDelay));
    WeakReference ref = (WeakReference)consumers.get(consumerID);
    MessageConsumer consumer =(MessageConsumer)ref.get();
    destinationsDelayInterval.put(consumer.getDestinationID(), deliveryDelay);
  }

  protected final String generateMessageID() {
    // The static lock matches the static counter; the pre-increment means the first ID uses
    // counter value 1.
    synchronized (messageIDSync) {
      return MessageID.toString(this.messageIDBase, ++messageIDCounter);
    }
  }

  protected void finalize() throws Throwable {
    try {
      // A session closed explicitly is left alone; an unclosed one is handed to AsyncCloser
      // instead of being closed on the finalizer thread.
      if (isClosed) {
        return;
      }

      if (tracer.beDebug()) {
        tracer.debugT("finalize",
        "session with id {0} is not closed explicitly by the application, but is being garbage collected.",
        new Object[]{new Long(sessionID)});
      }

      AsyncCloser.getInstance().scheduleForClose(this);
    }
    catch (Exception e) {
      try {
        logger.warningT(tracer, "Exception during finalization of Session");
        tracer.catching(logger, e);
      }
      catch (Exception e1) {
        return;
      }
      finally {
        super.finalize();
      }
    }
  }

  /* For each consumer that gets some messages at server-side,
     add the consumerID to a 'consumers' array. For each consumer,
     add the no of messages it has got, to the same index, in a 'numbersOfMessages' array.
   * [Ex. : consumers = new long [] { 1, 11, 5, 578} ];
            numbersOfMessages = new int [] { 10, 100, 9, 2};
                => consumer no 1 has been ssuccessfully delivered 10 messages
                => consumer no 11 has been ssuccessfully delivered 100 messages
                => consumer no 5 has been ssuccessfully delivered 9 messages
                => consumer no 578 has been ssuccessfully delivered 2 messages   */
  private void fillConsumedMessagesArrays(long[] consumers, int[] numbersOfMessages) {

    // Expects both arrays to be at least consumedMessages.size() long and fills them in parallel,
    // in the map's enumeration order.
    String consumersToMessagesLog  = "";

      // Accumulate to the arrays, values of the consumedMessages HashTable

      EnumerationLong el = this.consumedMessages.keys();
      int index = 0;
      while (el.hasMoreElements()) {
        consumers[index] = el.nextElement();
        numbersOfMessages[index] = this.consumedMessages.get(consumers[index]);

        if (tracer.bePath()) {
          consumersToMessagesLog += "consumerIdx = "+consumers[index]+" <=> No of msgs = "+numbersOfMessages[index]+";\t";
        }

        index++;
      }


     if (null != consumersToMessagesLog)
     tracer.pathT("consumer to messages log : "+consumersToMessagesLog);


  }

  private void resetConsumedMessages() {
    // Clears the map and puts a zero count back for every registered consumer, so entries kept for
    // closed consumers disappear here.
    EnumerationLong el = this.consumers.keys();
    this.consumedMessages.clear();
    while (el.hasMoreElements()) {
      this.consumedMessages.put(el.nextElement(), 0);
    }
  }


  /**
   * Hook for binding a session with current one,
   * especially needed for the TopicSession; a topic session
   * is able to receive topic messages and queue messages
   * (TemporaryQueue messages), so the class Session offers
   * a way for binding topic and queue sessions to one another,
   */
  Session bound = null;
  /**
   * Returns the session set by bindSession, or null if none was bound.
   */
  public Session getBoundSession() {
    return bound;
  }
  public void bindSession(Session session) {
    bound = session;
  }
  /**
   * Copies the delay intervals of the consumers of the given
   * session into the per-destination delay intervals of this one.
   */
  public void copyDelayIntervalsFromSession(Session session) {
    // Each delay the other session holds for a consumer it still knows is copied here under that
    // consumer's destination ID, with 2000 ms when the value is null.
    HashMap delays = session.consumersDelayInterval;
    if (delays!=null) {
      WeakReference ref = null;
      MessageConsumer consumer = null;
      Iterator it = delays.keySet().iterator();
      while (it.hasNext()) {
        Long consumerID = (Long) it.next();
        ref = (WeakReference) session.consumers.get(consumerID);
        if (ref != null) {
          consumer = (MessageConsumer) ref.get();
          Long deliveryDelayL = (Long) session.consumersDelayInterval.get(consumerID);
          long deliveryDelay = deliveryDelayL!=null ? deliveryDelayL.longValue() : 2000;
          destinationsDelayInterval.put(consumer.getDestinationID(),deliveryDelay);
        }
      }
    }
  }

  private boolean isCommitted = false;
  private final Object syncWaitCommit = new Object();

  /**
   * Blocks until setCommitted is called, then clears the flag so each signal releases the waiters
   * once; interrupts are logged and the wait continues.
   */
  public void waitCommit(){
      synchronized(syncWaitCommit){
        while(!isCommitted){
          try{
            syncWaitCommit.wait();
          }catch(InterruptedException ie){
            if (tracer.beWarning()) {
              tracer.traceThrowableT(400, "waitCommit()", "The thread with name = {0} is interrupted", new Object[]{Thread.currentThread().getName()}, ie);
            }
          }
        }
        isCommitted = false;
      }
  }

  public void setCommitted(){
    synchronized(syncWaitCommit){
      // Sets the flag and wakes every thread in waitCommit.
      isCommitted = true;
      syncWaitCommit.notifyAll();
    }
  }

  void checkForMessages(long consumerID) throws JMSException {
    boolean serverHitRequired = true;

    // The server is asked only while the connection is open and the consumer still has a queue.
    synchronized (syncObject) {
      WaitBlockableQueue queue = (WaitBlockableQueue) consumerQueues.get(consumerID);
      serverHitRequired = ((!connection.isClosed()) && (queue != null));
    }

    if(serverHitRequired){
      WeakReference ref = (WeakReference) consumers.get(consumerID);
      MessageConsumer consumer = (MessageConsumer) ref.get();
      int destinationID = consumer.getDestinationID();
      if (tracer.bePath()) {
        tracer.pathT("Will check in server for messages for destination id {0} and consumer : {1}", new Object[] {
          new Integer(destinationID),
          consumer
        });
      }

      Packet packet;
      // A refresh request makes the server push messages for this consumer's destination; the
      // expected response type is -49.
      packet = Util.PACKET_FACTORY.createConsumerRefreshRequest(sessionID, consumerID, destinationID);
      packet = connection.sendPacket(packet);
      checkReceivedPacket(packet, (byte) -49);
    }

  }

  private Message provideNoWaitMessage(WaitBlockableQueue queue, long consumerId) throws JMSException, InterruptedException {

    // Checks the local buffer first and asks the server only when it is empty; while the result is
    // a system message, it keeps refreshing and re-reading until a real message or nothing comes
    // back.
    Message result = checkClientBuffer(queue,consumerId);

    if (result == null) {
      checkForMessages(consumerId);
      result = checkClientBuffer(queue,consumerId);
    }

    if (isSystemMessage(result)) {
      checkForMessages(consumerId);
      result = checkClientBuffer(queue,consumerId);

      int debugCounter = 0;

      while((result != null) && (isSystemMessage(result))) {
        debugCounter++;

        if (tracer.beInfo()) {
          tracer.infoT(
              "For consumer {0} and session {1} {2} system messages in a row were received, those were filtered and another attempt will be performed",
              new Object[] { new Long(consumerId), new Integer(this.sessionID), new Integer(debugCounter) }
          );
        }

        checkForMessages(consumerId);

        if (tracer.beInfo()) {
          tracer.infoT(
              "For consumer {0} and session {1} a refresh to the server was performed after {2} system messages in a row",
              new Object[] { new Long(consumerId), new Integer(this.sessionID), new Integer(debugCounter) }
          );
        }

        result = checkClientBuffer(queue,consumerId);
      }
    }

    if (tracer.beDebug()) {
      tracer.debugT(
          "for consumer {0} and session {1} the return of the method provideNoWaitMessage() will provide result : {2}",
          new Object[] { new Long(consumerId), new Integer(this.sessionID), result }
      );
    }

    return result;
  }

  private Message checkClientBuffer(WaitBlockableQueue queue, long consumerId) throws JMSException, InterruptedException {
    Message result = null;
    Message bufferResult;

    // Drains the buffer with 1 ms waits, skipping system messages after processFinalMessage
    // handles them, and returns the last message taken: a real message, a trailing system message,
    // or null.
    while ((!isClosed) && (connection != null) && (!connection.isAdapterClosed())) {
      bufferResult = (Message) queue.dequeue(1);

      if(bufferResult == null) {
        if (tracer.beDebug()) {
          tracer.debugT("End of jms client buffer was reached, nothing found");
        }
        break;
      }
      else {
        result = bufferResult;
        if (processFinalMessage(bufferResult,consumerId)) {
          if (tracer.beDebug()) {
            tracer.debugT("System message was found in the client buffer. Will continue extraction from the buffer");
          }
        }
        else {
          if (tracer.beDebug()) {
            tracer.debugT("Real message was found in the buffer. No more checks will be performed");
          }
          break;
        }
      }
    }
    return result;
  }

  private boolean isSystemMessage(Message message)
  throws JMSException {
    // Null counts as not a system message; otherwise the message's boolean end-message property
    // decides.
    return (message == null) ? false : message.getBooleanProperty("JMS_SAP_EndMessage");
  }
}
