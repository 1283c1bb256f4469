/*
 * Keeps the pending message entries for one connection and message type, and runs the pool of
 * worker threads that take entries out and hand the loaded messages to a QueueConsumer. Entries
 * arrive in three ways: through transactional put operations created by putMessageInQueue, in bulk
 * from the store at startup (preloadMessages, then populateQueue), and during recovery
 * (recoverFromDBLoss). Idle workers wait on the provider's monitor until put or trigger wakes
 * them. The worker count grows on demand up to a per-type maximum and shrinks when idle workers
 * outnumber queued entries plus a pool margin, with all counters guarded by one lock. Key sets
 * record messages that are in process, awaiting a transactional insert, forming a bulk or lacking
 * an event handler, and in dispatcher mode most of these sets are shared with the dispatcher
 * queue.
 */
package com.sap.engine.messaging.impl.core.queue;

import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogStatus;
import com.sap.engine.interfaces.messaging.api.event.FinalMessageStatusData;
import com.sap.engine.interfaces.messaging.api.exception.DuplicateMessageException;
import com.sap.engine.interfaces.messaging.api.exception.EventHandlerUnavailableException;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.message.MessageData;
import com.sap.engine.interfaces.messaging.api.message.SequenceStatus;
import com.sap.engine.interfaces.messaging.api.systemstatus.ConnectionControl;
import com.sap.engine.interfaces.messaging.api.systemstatus.QueueStatus;
import com.sap.engine.interfaces.messaging.api.systemstatus.StatusCollectorData;
import com.sap.engine.interfaces.messaging.spi.MessagePriority;
import com.sap.engine.messaging.impl.api.systemstatus.QueueStatusImpl;
import com.sap.engine.messaging.impl.blacklist.BlacklistController;
import com.sap.engine.messaging.impl.core.MessageController;
import com.sap.engine.messaging.impl.core.event.FinalMessageStatusDataImpl;
import com.sap.engine.messaging.impl.core.queue.consumer.QueueConsumer;
import com.sap.engine.messaging.impl.core.queue.exception.NoProcessingCapacityAvailableException;
import com.sap.engine.messaging.impl.core.queue.provider.QueueProvider;
import com.sap.engine.messaging.impl.core.queue.provider.QueueProviderFactory;
import com.sap.engine.messaging.impl.core.scheduler.MessageScheduler;
import com.sap.engine.messaging.impl.core.service.Call;
import com.sap.engine.messaging.impl.core.service.Request;
import com.sap.engine.messaging.impl.core.status.MessageStatusTuple;
import com.sap.engine.messaging.impl.core.status.StatusCollector;
import com.sap.engine.messaging.impl.core.status.StatusCollectorKeyData;
import com.sap.engine.messaging.impl.core.store.MessageStore;
import com.sap.engine.messaging.impl.core.store.SequenceStore;
import com.sap.engine.messaging.impl.core.store.access.StoreStartup;
import com.sap.engine.messaging.impl.core.store.access.StoreStatus;
import com.sap.engine.messaging.impl.core.store.container.EventHandlerUnavailableEntry;
import com.sap.engine.messaging.impl.util.CountedHashSet;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.auditlog.AuditAccessImpl;
import com.sap.engine.messaging.impl.util.performance.PerformanceAPI;
import com.sap.engine.messaging.impl.util.tx.TxOperation;
import com.sap.engine.messaging.runtime.AbstractMSWork;
import com.sap.engine.messaging.runtime.MessagingSystem;
import com.sap.engine.messaging.runtime.Resources;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** 
* Queue is the base representation of a queue. It holds and manages the
* messages in the queue, along with the message workers associated to
* this queue.
*/
public class Queue
  extends AbstractMSWork
{
  /**
   * Identifier handed to the shared Trace instance; all tracing in this class, the nested handlers
   * included, goes through TRACE.
   */
  private final static String VERSION_ID =
    "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/queue/Queue.java#1 $";

  private final static Trace TRACE = new Trace(VERSION_ID);

  /**
   * Worker cap that getMaxWorkerThreads returns when no connection control exists for the
   * connection or the type has no matching limit.
   */
  private final static int DEFAULT_MAX_WORKER_THREADS = 5;

  /**
   * Set by release() and read under queueReleaseLock; once true, each worker leaves its run loop
   * at its next check, and waiting workers stop waiting.
   */
  private boolean queueReleased = false;
  private Object queueReleaseLock = new Object();
  /**
   * Per-thread marker, static and therefore shared by all queues: a non-null value tells the
   * current worker thread to leave run(). releaseThread sets it and the finally of run clears it,
   * so a thread that later runs another work starts unmarked.
   */
  private static ThreadLocal<Boolean> threadReleased = new ThreadLocal<Boolean>();

  /**
   * activeCount counts workers inside run's loop and workingCount those inside
   * queueConsumer.onMessage, so their difference is the idle worker count used for scaling;
   * nameCount numbers work names. All three are changed under threadCounterAccessLock.
   */
  private int activeCount = 0;
  private int workingCount = 0;
  private int nameCount = 0;

  private Object threadCounterAccessLock = new Object();

  /**
   * Upper bound for activeCount, cached by readAndCacheWorkerConfig from the connection control.
   */
  protected int maxWorkerThreads;

  /**
   * Number of extra idle workers tolerated: a worker retires when idle workers exceed the queue
   * size plus this value (see checkForThreadRelease).
   */
  private int threadPoolSize;

  private final String connectionName;

  /**
   * isStarted turns true once start supplies a consumer. isPopulated is volatile so isPopulated()
   * and recoverFromDBLoss can read it without a lock, while populateSync is the monitor used to
   * wait until population finishes.
   */
  private boolean isStarted           = false;
  private volatile boolean isPopulated = false;
  private Object populateSync         = new Object();

  /**
   * Holds the entries. Its monitor is the queue lock for every change to the entries and also the
   * wait/notify object on which idle workers sleep.
   */
  private QueueProvider queue;

  /**
   * Receives each loaded message; assigned once in start, and workers keep waiting while it is
   * null.
   */
  private QueueConsumer queueConsumer;

  private final String queueName;

  private MessageStore store;

  private final MessageType type;

  protected AuditAccessImpl audit = null;
  
  /**
   * Keys of entries that a worker has taken and not yet finished. In dispatcher mode this is the
   * dispatcher queue's own set object.
   */
  protected Set<MessageKey> inProcessingKeys;
  
  /**
   * Keys whose put operation is still pending in a transaction; commit and rollback of
   * PutMessageInQueueOperation remove them again.
   */
  protected Set<MessageKey> registeredForQueueInsertKeys;
  
  /**
   * Keys held back while a bulk is being formed; this set belongs to this queue even in dispatcher
   * mode.
   */
  protected Set<MessageKey> registeredForBulkingKeys;
  
  /**
   * Maps a message key to the protocol whose event handler was unavailable when the message was
   * loaded; putInFront refuses to queue keys found here.
   */
  protected Map<MessageKey,String> eventHandlerUnavailableKeys;
  
  /**
   * Keys read from the store by preloadMessages, consumed by populateQueue and set to null
   * afterwards; stays null for sync types.
   */
  List<StatusCollectorKeyData> sckdList; 
  
  /**
   * When true, three of the key sets above are the dispatcher queue's instances, capacity signals
   * are forwarded to the dispatcher, and the last-worker sleep in run is skipped.
   */
  boolean useDispatcherQueue = true;
  
  /**
   * Builds an adapter queue for one connection and type, named by the connection name followed by
   * the type's string form. The provider factory receives this queue when only type and the two
   * names are assigned. In dispatcher mode the in-processing, queue-insert and event-handler
   * collections are the dispatcher queue's objects, so both queues lock and change the same
   * instances; otherwise fresh collections are created. Async types then read their loadable keys
   * from the store, using timeStamp as the threshold, and populateQueue queues them later.
   */
  protected Queue(final String connectionName,
                  final MessageType type,
                  long timeStamp)
    throws MessagingException
  {
    final String SIGNATURE = "Queue(QueueProvider, String, MessageType, long)";

    TRACE.entering( SIGNATURE, new Object[] { connectionName, type, new Long(timeStamp) } );
    
    audit = new AuditAccessImpl();

    this.type           = type;
    this.connectionName = connectionName;
    this.queueName      = connectionName + type.toString();
    this.queue          = createQueueProvider();
    
    // Looked up before the key sets, because it decides whether those sets are shared or created
    // here.
    this.useDispatcherQueue = QueueManager.getInstance().getUseDispatcherQueue(type);
    
    if (useDispatcherQueue)
    {
      this.inProcessingKeys = QueueManager.getInstance().getDispatcherQueue(connectionName, type).getInProcessingKeysSet();      
      this.registeredForQueueInsertKeys = QueueManager.getInstance().getDispatcherQueue(connectionName, type).getRegisteredForQueueInsertKeys();
      this.eventHandlerUnavailableKeys = QueueManager.getInstance().getDispatcherQueue(connectionName, type).getEventHandlerUnavailableKeys();
    }
    else
    {
      this.inProcessingKeys = new CountedHashSet<MessageKey>();
      this.registeredForQueueInsertKeys = new HashSet<MessageKey>();
      this.eventHandlerUnavailableKeys = new HashMap<MessageKey,String>();
    }

    this.registeredForBulkingKeys = new HashSet<MessageKey>();

    this.store          = MessageStore.getInstance();

    readAndCacheWorkerConfig();
    
    // Sync types skip preloading and leave sckdList null, so populateQueue only traces that there
    // is nothing to load.
    if ( isAsync() )
    {
      preloadMessages(timeStamp);
    }
    
    TRACE.exiting( SIGNATURE );
  }
  
  
  /**
   * Puts the preloaded messages into the queue and marks the queue as populated.
   * @throws MessagingException
   */
  public void populateQueue()
    throws MessagingException
  {
    final String SIGNATURE = "populateQueue()";

    TRACE.entering( SIGNATURE );

    // Read once per call; when the message matrix is off for this type, the collector is neither
    // updated nor traced for any key.
    boolean statusCollectorActive = StatusCollector.getInstance().isMessageMatrixActive(type);

    try
    {
      // Does work only on the first call that finds keys. After the finally below, isPopulated is
      // true and sckdList is null, so repeated calls just trace that there is nothing to populate.
      if (!isPopulated && sckdList!=null && sckdList.size()>0)
      {
        TRACE.infoT( SIGNATURE, "Loading {0} messages into queue {1}.", sckdList.size(), queueName );

        int processedCount = 0;

        Iterator<StatusCollectorKeyData> iter = sckdList.iterator();

        while ( iter.hasNext() )
        {
          StatusCollectorKeyData sckd = iter.next();
          // A fresh controller per key performs that message's status change and queue insert.
          MessageController controller = new MessageController();

          MessageKey key = sckd.getMessageKey();

          StatusCollectorData scd = StatusCollector.getInstance().getStatusCollectorData(key);

          // The collector's last known status becomes the entry's old status, so the update below
          // records the transition from what the collector last held.
          if ( scd != null )
          {
            sckd.setOldStatus( scd.getNewStatus() );
          }

          if ( statusCollectorActive )
          {
            StatusCollector.getInstance().update( key, sckd );
            StatusCollector.getInstance().traceStatus( key, sckd.getNewStatus(), sckd.getOldStatus(),
                                                       "Load WAIT, DLNG and TBDL Messages during recovery." );
          }

          //set the header attributes for performance measurements
          PerformanceAPI.updateHeaderAttributes(key, sckd);
          
          // check whether message should be removed from queue because of blacklisting
          // configuration.
          MessageStatus newStatus = sckd.getNewStatus();
          // A key removed by blacklisting is neither queued nor counted, but it is still dropped
          // from the list below.
          boolean removedByBlacklisting = BlacklistController.blacklistMessageOnStartup( key, newStatus );
          if ( !removedByBlacklisting )
          {
            // Keys loaded with any status other than TO_BE_DELIVERED are first moved to
            // TO_BE_DELIVERED in the store, with the loaded status as the old value.
            if ( newStatus != MessageStatus.TO_BE_DELIVERED )
            {
              MessageStatusTuple mst = new MessageStatusTuple( MessageStatus.TO_BE_DELIVERED, newStatus );

              controller.updateMessageStatus( key, mst, false );
            }

            // The entry's own status pair is set as well, so the data passed to the put below
            // carries TO_BE_DELIVERED as both new and old status.
            sckd.setStatus( MessageStatus.TO_BE_DELIVERED, MessageStatus.TO_BE_DELIVERED );

            // Connection, type, priority and receiver data come from the loaded key data, not from
            // this queue's fields.
            controller.putMessageInQueue( key, sckd.getConnectionName(), sckd.getMessageType(),
                                          sckd.getMessagePriority(), sckd, sckd.getReceiverData() );

            TRACE.infoT( SIGNATURE, "Loaded message {0} in queue {1}.", key, useDispatcherQueue ? "Dispatch" : queueName );

            processedCount++;
          }

          // Every entry, blacklisted or not, is removed from the list once handled.
          iter.remove();
        }

        TRACE.infoT( SIGNATURE, "Successfully loaded {0} messages into queue {1}.", processedCount,
                     useDispatcherQueue ? "Dispatch(" + queueName + ")" : queueName );
      }
      else
      {
        TRACE.infoT( SIGNATURE, "No messages to populate for queue {0}.", queueName );
      }
    }
    finally
    {
      // Runs even when a key fails: the list is dropped, isPopulated is set, and notifyAll
      // releases recoverFromDBLoss callers waiting on populateSync, which would otherwise keep
      // waiting.
      sckdList = null;
      
      synchronized (populateSync)
      {
        isPopulated = true;
        populateSync.notifyAll();        
      }
    }
      
    TRACE.exiting( SIGNATURE );
  }
  /**
   * Checks if the queue with all associated messages is populated
   * @return <code>true</code>, if the queue is populated; <code>false</code> - otherwise
   */
  public boolean isPopulated()
  {
    return this.isPopulated;
  }
  
  /**
   * Reads the keys of the messages to be delivered, which are later put into
   * the queue by populateQueue().
   *
   * @param  timeStamp       timestamp threshold for message retrieval
   *
   * @throws MessagingException  on any error
   */
  private void preloadMessages(long timeStamp)
    throws MessagingException
  {
    final String SIGNATURE = "preloadMessages(long)";

    TRACE.entering( SIGNATURE, new Long(timeStamp) );

    boolean statusCollectorActive = StatusCollector.getInstance().isMessageMatrixActive(type);

    // Only fetches the keys; statuses and queue contents stay untouched until populateQueue runs.
    sckdList = StoreStartup.getQueueLoadableKeys( this, timeStamp, statusCollectorActive );

    TRACE.exiting( SIGNATURE );
  }


  private QueueProvider createQueueProvider()
  {
    final String SIGNATURE = "createQueueProvider()";

    TRACE.entering( SIGNATURE );

    // The returned provider becomes the queue field, whose monitor all queue operations lock on.
    QueueProvider provider = QueueProviderFactory.getInstance().createQueueProvider(this);

    TRACE.exiting( SIGNATURE, provider );

    return provider;
  }

  /**
   * Wraps a given provider under the given name, which also serves as the connection name. The key
   * sets are not created here, useDispatcherQueue keeps its default of true, and nothing is
   * preloaded.
   */
  protected Queue( QueueProvider provider, String queueName, MessageType type )
  {
    final String SIGNATURE = "Queue(QueueProvider, String, MessageType)";

    TRACE.entering( SIGNATURE, new Object[] { provider, queueName, type } );
    
    audit = new AuditAccessImpl();

    this.queueName = queueName;
    this.queue     = provider;
    this.store     = MessageStore.getInstance();

    this.connectionName = queueName;
    this.type           = type;
    
    readAndCacheWorkerConfig();
    
    TRACE.exiting( SIGNATURE );
  }
  
  /**
   * Both limits are cached under the counter lock, so the counter checks, which run under that
   * same lock, see the two values updated together.
   */
  protected void readAndCacheWorkerConfig()
  {
    final String SIGNATURE = "readAndCacheWorkerConfig()";
    
    TRACE.entering( SIGNATURE );
    
    synchronized (threadCounterAccessLock)
    {
      maxWorkerThreads = getMaxWorkerThreads();

      threadPoolSize = getThreadPoolSize();
    }
    
    TRACE.exiting( SIGNATURE );
  }
  
  /**
   * Retrieves the connection name from which this queue has been created.
   * @return Name of the connection for which this queue was created
   */
  public String getConnectionName()
  {
    final String SIGNATURE = "getConnectionName()";

    TRACE.entering( SIGNATURE );

    TRACE.exiting( SIGNATURE, connectionName );

    return connectionName;
  }


  /**
   * Retrieves the name of the queue.
   *
   * @return Queue name.
   */
  public String getQueueName()
  {
    final String SIGNATURE = "getQueueName()";

    TRACE.entering( SIGNATURE );

    TRACE.exiting( SIGNATURE, queueName );

    return queueName;
  }


  /**
   * Retrieves the message type for which the queue was started.
   *
   * @return  message type (SEND, RECEIVE, CALL or REQUEST)
   */
  public MessageType getType()
  {
    final String SIGNATURE = "getType()";

    TRACE.entering( SIGNATURE );

    TRACE.exiting( SIGNATURE, type );

    return type;
  }


  /**
   * Checks whether queue has been started.
   * @return <code>true</code>, if the queue has already been started, <code>false</code> otherwise.
   */
  public boolean isStarted()
  {
    final String SIGNATURE = "isStarted()";

    TRACE.entering( SIGNATURE );

    TRACE.exiting( SIGNATURE, new Boolean(isStarted) );

    return isStarted;
  }
  
  /**
   * Uses its own lock rather than the queue or counter lock. run calls it while holding the queue
   * lock, and release() drops this lock before trigger takes the queue lock, so the two are never
   * taken in the opposite order.
   */
  private boolean isQueueReleased()
  {
    final String SIGNATURE = "isQueueReleased()";
    
    TRACE.entering( SIGNATURE );
    
    boolean released = false;

    synchronized (queueReleaseLock)
    {
      released = queueReleased;
    }
    
    TRACE.exiting( SIGNATURE, new Boolean(released) );
    
    return released;
  }
  
  public void release()
  {
    final String SIGNATURE = "release()";
    
    TRACE.entering( SIGNATURE );
    
    synchronized (queueReleaseLock)
    {
      queueReleased = true;
    }
    // The trigger is sent after the release lock is dropped, so every waiting worker wakes and
    // sees the released flag.
    trigger();
    
    TRACE.exiting( SIGNATURE );
  }


  /**
   * Checks only the calling thread's marker; it says nothing about other workers of this queue.
   */
  private boolean isThreadReleased()
  {
    final String SIGNATURE = "isThreadReleased()";

    TRACE.entering( SIGNATURE );

    boolean isThreadReleased = ( threadReleased.get() != null );

    TRACE.exiting( SIGNATURE, new Boolean(isThreadReleased) );
    
    return isThreadReleased;
  }
  
  /**
   * Marks only the calling thread. Callers pair it with an activeCount decrement under the counter
   * lock, which is why the finally of run skips its own decrement for marked threads.
   */
  private void releaseThread()
  {
    final String SIGNATURE = "releaseThread()";
    
    TRACE.entering( SIGNATURE );
    
    threadReleased.set(Boolean.TRUE);
    
    TRACE.exiting( SIGNATURE );
  }
  
  /**
   * Marks the current worker and removes it from activeCount in one step under the counter lock;
   * the thread leaves at the next loop check in run.
   */
  private void terminateThread()
  {
    final String SIGNATURE = "terminateThread()";

    TRACE.entering( SIGNATURE );

    synchronized (threadCounterAccessLock)
    {
      releaseThread();
      activeCount--;
      TRACE.debugT( SIGNATURE, "Current worker thread was marked for termination." );
    }

    TRACE.exiting( SIGNATURE );
  }
  
  private void increaseWorkingCount()
  {
    final String SIGNATURE = "increaseWorkingCount()";
    
    TRACE.entering( SIGNATURE );

    synchronized (threadCounterAccessLock)
    {
      workingCount++;
      TRACE.debugT( SIGNATURE, "Increased workingCount to: {0}", new Integer(workingCount) );
    }

    TRACE.exiting( SIGNATURE );
  }
  
  /**
   * After a worker finishes a message, capacity is signalled whenever fewer workers than the
   * maximum are busy. For example, with maxWorkerThreads 5, dropping from 5 to 4 signals, and so
   * does dropping from 3 to 2.
   */
  private void decreaseWorkingCount()
    throws MessagingException
  {
    final String SIGNATURE = "decreaseWorkingCount()";
    
    TRACE.entering( SIGNATURE );

    synchronized (threadCounterAccessLock)
    {
      workingCount--;
      
      if (workingCount < maxWorkerThreads)
      {
        notifyCapacityAvailable();
      }
      
      TRACE.debugT( SIGNATURE, "Decreased workingCount to: {0}", new Integer(workingCount) );
    }

    TRACE.exiting( SIGNATURE );
  }

  /**
   * Each call yields a new name: the first is the queue name followed by -1, the next by -2, and
   * so on. The counter is never decreased, not even when workers end.
   */
  public String getWorkName()
  {
    final String SIGNATURE = "getWorkName()";
    
    TRACE.entering(SIGNATURE);
    
    String localWorkName = null;
    synchronized (threadCounterAccessLock)
    {
      ++nameCount;
      TRACE.debugT( SIGNATURE, "Increased nameCount to: {0}", Integer.valueOf(nameCount) );
      localWorkName = queueName + "-" + nameCount;
    }
    
    TRACE.exiting(SIGNATURE, localWorkName);
    return localWorkName;
  }
  
  /**
   * Idle workers are those counted active but not inside onMessage; a worker that has just taken
   * an entry and not yet called onMessage also counts as idle.
   */
  private int getNonBusyWorkerCount()
  {
    final String SIGNATURE = "getNonBusyWorkerCount()";
    
    TRACE.entering( SIGNATURE );
    
    int nonBusyCount = 0;
    synchronized (threadCounterAccessLock)
    {
      TRACE.debugT( SIGNATURE, "activeCount: {0} workingCount: {1}",
                    new Integer(activeCount), new Integer(workingCount) );
      nonBusyCount = activeCount - workingCount;
    }
    
    TRACE.debugT( SIGNATURE, "Non-busy worker count: {0}", new Integer(nonBusyCount) );
    TRACE.exiting( SIGNATURE, new Integer(nonBusyCount) );
    return nonBusyCount;
  }
  
  /**
   * True once running workers reach the cap; run applies the same test when a new worker enters.
   */
  private boolean maxWorkerLimitReached()
  {
    final String SIGNATURE = "maxWorkerLimitReached()";
    
    TRACE.entering( SIGNATURE );
    
    boolean maxWorkerLimitReached = false;
    synchronized (threadCounterAccessLock)
    {
      maxWorkerLimitReached = activeCount >= maxWorkerThreads;
      TRACE.debugT( SIGNATURE, "MaxWorkerLimit reached: {0}", new Boolean(maxWorkerLimitReached) );
    }
    
    TRACE.exiting( SIGNATURE, new Boolean(maxWorkerLimitReached) );
    return maxWorkerLimitReached;
  }
    
  /**
   * Called by an idle worker, under the queue lock, before it waits. The worker retires when idle
   * workers exceed queued entries plus threadPoolSize. For example, 4 active, 1 working, 0 queued
   * and threadPoolSize 2 give 3 > 2, so this thread is marked and activeCount drops to 3. With
   * threadPoolSize 0 and an empty queue, even the last idle worker retires (1 > 0).
   */
  private boolean checkForThreadRelease()
  {
    final String SIGNATURE = "checkForThreadRelease()";
    
    TRACE.entering( SIGNATURE );
    
    boolean released = false;

    synchronized(threadCounterAccessLock)
    {
      TRACE.debugT( SIGNATURE,
                    "activeCount: {0} workingCount: {1} queueSize: {2} threadPoolSize: {3}",
                    new Integer(activeCount), new Integer(workingCount), 
                    new Integer(queue.getSize()), new Integer(threadPoolSize) );
      
      if (((activeCount - workingCount) > (queue.getSize() + threadPoolSize)))
      {
        releaseThread();
        activeCount--;
        released = true;
        
        TRACE.debugT( SIGNATURE, "Current thread was marked for release." );
      }
    }
    
    TRACE.exiting( SIGNATURE, new Boolean(released) );
    return released;
  }


  /**
   * Requests one more worker when the queue is started, has a consumer and holds at least one
   * entry. A failure to start the worker is traced and not passed to the caller.
   */
  protected void checkAndIncreaseWorkers()
  {
    final String SIGNATURE = "checkAndIncreaseWorkers()";

    TRACE.entering( SIGNATURE );

    // Entries put before start stay queued; start calls this method once the consumer is set.
    if (!isStarted)
    {
      TRACE.debugT( SIGNATURE, "Queue is not started - no worker will be started." );

      TRACE.exiting( SIGNATURE );

      return;
    }

    TRACE.debugT( SIGNATURE, "Getting lock on queue: {0}", queueName );

    synchronized ( queue )
    {
      TRACE.debugT( SIGNATURE, "Got lock on queue: {0}", queueName );

      if ( queueConsumer != null && queue.getSize() >= 1 )
      {
        TRACE.debugT( SIGNATURE, "Queue {0}: size={1}", queueName, new Integer(queue.getSize()) );

        try
        {
          createWorkerThread();
        }
        catch ( Exception ex )
        {
          TRACE.catching( SIGNATURE, ex );
          TRACE.errorT( SIGNATURE, "Could not create additional worker thread. Reason: {0}", ex.getMessage() );
        }
      }
    }

    TRACE.debugT( SIGNATURE, "Released lock on queue." );

    TRACE.exiting( SIGNATURE );
  }

  private void createWorkerThread()
    throws MessagingException
  {
    final String SIGNATURE = "createWorkerThread()";

    TRACE.entering( SIGNATURE );
    
    createWorkerThread(0);

    TRACE.exiting( SIGNATURE );
  }

  /**
   * Requests at most one worker per call, and only while below the cap and while idle workers
   * number no more than nonBusyCheckCount. From put the threshold is 0, so any idle worker
   * prevents a new one; from run it is 1, because the calling worker counts itself as idle. For
   * example, from run with 2 active and 1 working, idle is 1, which is not above 1, so a worker is
   * requested. The worker starts asynchronously through a creator work, so activeCount rises only
   * when the new thread enters run.
   */
  private void createWorkerThread(int nonBusyCheckCount)
    throws MessagingException
  {
    final String SIGNATURE = "createWorkerThread(int)";

    TRACE.entering( SIGNATURE, new Integer(nonBusyCheckCount) );
    
    if ( maxWorkerLimitReached() )
    {
      TRACE.infoT( SIGNATURE, "Max worker threads ({0}) reached for queue {1}.",
                   new Integer(maxWorkerThreads), queueName );
    }
    else if ( getNonBusyWorkerCount() > nonBusyCheckCount )
    {
      TRACE.infoT( SIGNATURE, "No need to create new worker threads. There are still non-busy workers for queue {0}.",
                   queueName );
    }
    else
    {
      TRACE.debugT( SIGNATURE, "Starting new worker thread through system level thread." );

      QueueWorkerCreatorWork threadCreator = new QueueWorkerCreatorWork(this);

      Resources resources = MessagingSystem.getResources();

      resources.startWork(threadCreator, false);
    }

    TRACE.exiting( SIGNATURE );
  }

  /**
   * Adds one entry unless an equal entry is already present, then wakes one waiting worker. A
   * duplicate is traced together with a stack trace but otherwise ignored, and no worker is
   * requested for it.
   */
  private void put(MessageKey messageKey, ReceiverData recvData, MessagePriority prio, int messageSize)
  {
    final String SIGNATURE = "put(MessageKey, ReceiverData, MessagePriority)";

    TRACE.entering( SIGNATURE, new Object[] { messageKey, recvData, prio } );

    boolean inQueue = false;

    TRACE.debugT( SIGNATURE, "Getting lock on queue: {0}", queueName );

    synchronized( queue )
    {
      TRACE.debugT(SIGNATURE, "Got lock on queue: {0}", queueName);

      QueueEntry queueEntry = new QueueEntry( messageKey, recvData, prio, messageSize );

      inQueue = queue.contains( queueEntry );

      if ( inQueue )
      {
        TRACE.warningT( SIGNATURE, "Message {0} was already added to the queue. Message is not put into queue.",
                        messageKey );

        TRACE.traceThrowable( 400, "Message was already added to the queue.",
                              new MessagingException("Message was already added to the queue.") );
      }
      else
      {
        queue.put( queueEntry );

        TRACE.infoT( SIGNATURE, "Put message {0} in queue {1}.", messageKey, queueName );
        TRACE.debugT( SIGNATURE, "Triggering queue: {0}", queueName );

        // A single notify suffices for one new entry. The lock is still held, so the woken worker
        // proceeds only after this block ends.
        queue.notify();
      }
    }

    TRACE.debugT( SIGNATURE, "Released lock on queue." );

    // The worker check runs after the queue lock is dropped; checkAndIncreaseWorkers takes that
    // lock itself.
    if ( !inQueue )
    {
      checkAndIncreaseWorkers();
    }

    TRACE.exiting( SIGNATURE );
  }

  /**
   * Puts the message to the front of the queue, unless its EventHandler is
   * currently unavailable.
   */
  protected void putInFront(MessageKey messageKey, ReceiverData recvData, MessagePriority prio, int messageSize,
                            boolean adminAction)
  {
    final String SIGNATURE = "putInFront(MessageKey, ReceiverData, MessagePriotity, boolean)";

    TRACE.entering( SIGNATURE, new Object[] { messageKey, recvData, prio, new Boolean(adminAction) } );

    TRACE.debugT( SIGNATURE, "Getting lock on queue {0}.", queueName );

    synchronized ( queue )
    {
      QueueEntry queueEntry = new QueueEntry( messageKey, recvData, prio, messageSize, adminAction );

      TRACE.debugT( SIGNATURE, "Got lock on queue {0}.", queueName );

      String protocol = null;
      
      // Read under the map's own lock, because in dispatcher mode the map is the one shared with
      // the dispatcher queue.
      synchronized (eventHandlerUnavailableKeys)
      {
        protocol = eventHandlerUnavailableKeys.get( messageKey );
      } 
      
      // A key waiting for its event handler is not queued; only a warning is audited and flushed,
      // and the worker check below still runs.
      if ( protocol != null )
      {
        TRACE.warningT( SIGNATURE, "The EventHandler {0} for Message {1} is currently " + 
                        "unavailable. The message will be put back into the queue as soon as the EventHandler gets registered.",
                        protocol, messageKey );
        
        audit.addAuditLogEntry( messageKey, AuditLogStatus.WARNING,
                                "QUEUE_GET_EH_ERROR", new Object[]{ protocol });
        
        audit.flushAuditLogEntries( messageKey );                 
        
      }
      else
      {

        // Removing the entry first keeps a single entry per key, so a key that is already queued
        // moves forward instead of appearing twice.
        if (queue.contains(queueEntry))
        {
          queue.remove(queueEntry);

          TRACE.debugT(SIGNATURE, "Message {0} was already in queue {1}, moving to front...", messageKey, queueName);
        }

        queue.putNext(queueEntry);

        TRACE.infoT( SIGNATURE, "Put message {0} to front of queue {1}.", messageKey, queueName );
        TRACE.debugT( SIGNATURE, "Triggering queue {0}.", queueName );

        queue.notify();
      }
    }

    TRACE.debugT( SIGNATURE, "Released lock on queue {0}.", queueName );

    // Runs in both branches, so a worker may be requested even when the key was held back.
    checkAndIncreaseWorkers();

    TRACE.exiting( SIGNATURE );
  }


  /**
   * Creates the transactional operation that puts the message into the queue on commit.
   * @throws DuplicateMessageException if the message is already in the queue and no admin action is requested
   */
  public PutMessageInQueueOperation putMessageInQueue(MessageKey messageKey,
                                                      ReceiverData recvData,
                                                      MessagePriority prio,
                                                      int messageSize,
                                                      boolean adminAction)
    throws DuplicateMessageException
  {
    final String SIGNATURE = "putMessageInQueue(MessageKey, ReceiverData, boolean)";

    TRACE.entering( SIGNATURE, new Object[] { messageKey, recvData, prio, Boolean.valueOf(adminAction) } );

    // Admin actions skip the duplicate check because putInFront replaces an existing entry.
    // Nothing is queued here; the entry enters the queue only when the caller's transaction
    // commits the returned operation.
    if ( !adminAction && contains(messageKey) )
    {
      DuplicateMessageException dme =
        new DuplicateMessageException( messageKey, "Message ID " + messageKey + " already exists in queue: " + queueName );

      TRACE.throwing( SIGNATURE, dme );

      throw dme;
    }

    PutMessageInQueueOperation op =
      new PutMessageInQueueOperation( messageKey, recvData, prio, messageSize, adminAction );

    TRACE.exiting( SIGNATURE, op );

    return op;
  }


  /**
   * Matches through a probe entry built from the key alone and returns whether an entry was
   * removed. Entries that a worker has already taken are not affected, and no worker is notified.
   */
  public boolean remove(MessageKey messageKey)
  {
    final String SIGNATURE = "remove(MessageKey)";

    TRACE.entering( SIGNATURE, messageKey );

    boolean removed = false;

    TRACE.debugT( SIGNATURE, "Getting lock on queue {0}.", queueName );

    synchronized (queue)
    {
      QueueEntry queueEntry = new QueueEntry(messageKey, null);

      TRACE.debugT( SIGNATURE, "Got lock on queue {0}.", queueName);

      if ( queue.contains(queueEntry) )
      {
        queue.remove(queueEntry);
        removed = true;

        TRACE.infoT( SIGNATURE, "Removed message {0} from queue {1}.", messageKey, queueName );
      }
      else
      {
        TRACE.infoT( SIGNATURE, "Message {0} not in queue {1}.", messageKey, queueName );
      }
    }

    TRACE.debugT( SIGNATURE, "Released lock on queue {0}.", queueName );

    TRACE.exiting( SIGNATURE, new Boolean(removed) );

    return removed;
  }


  /**
   * Only entries still waiting count; a key that a worker has taken is reported by isProcessing
   * instead.
   */
  public boolean contains(MessageKey messageKey)
  {
    final String SIGNATURE = "contains(MessageKey)";

    TRACE.entering( SIGNATURE, messageKey );

    boolean doesContain = false;
    
    TRACE.debugT(SIGNATURE, "Getting lock on queue {0}.", queueName );

    synchronized (queue)
    {
      QueueEntry queueEntry = new QueueEntry( messageKey, null );

      TRACE.debugT( SIGNATURE, "Got lock on queue {0}.", queueName );

      doesContain = queue.contains( queueEntry );
    }

    TRACE.debugT( SIGNATURE, "Released lock on queue {0}.", queueName );

    TRACE.exiting( SIGNATURE, new Boolean(doesContain) );

    return doesContain;
  }


  /**
   * A second call, or a call after the queue has started, fails with error code
   * QUEUE_STARTUP_ERROR. After the consumer is set, the worker check requests a worker if entries
   * were queued before start.
   */
  public void start(QueueConsumer queueConsumer)
    throws MessagingException
  {
    final String SIGNATURE = "start(QueueConsumer)";

    TRACE.entering( SIGNATURE, queueConsumer );

    if (this.queueConsumer != null || isStarted)
    {
      MessagingException me = new MessagingException("Queue already started.");
      me.setErrorCode("QUEUE_STARTUP_ERROR");

      TRACE.throwing( SIGNATURE, me );

      throw me;
    }

    this.queueConsumer = queueConsumer;
    this.isStarted     = true;

    checkAndIncreaseWorkers();

    TRACE.exiting( SIGNATURE );
  }



  /**
   * Body of every worker. A worker registers in activeCount, renames its thread and then loops.
   * Under the queue lock it either retires or waits for work, or asks for a helper when more than
   * one entry is processible; it then takes the next entry and marks its key as in process.
   * Outside the lock it loads the message, passes it to the consumer, signals the provider and
   * clears the key. The loop ends on shutdown, on queue release, or when this thread has been
   * marked released.
   */
  public void run()
  {
    final String SIGNATURE = "run()";

    TRACE.entering( SIGNATURE );

    synchronized (threadCounterAccessLock)
    {
      // Checked again here because several creator works can be started before any of them reaches
      // this point; a surplus thread returns without touching the counters or its thread name.
      if (activeCount >= maxWorkerThreads)
      {
        TRACE.debugT( SIGNATURE, "MaxWorkerLimit already reached. Releasing new thread right away." );

        TRACE.exiting( SIGNATURE );

        return;
      }

      TRACE.debugT(SIGNATURE, "New queue worker thread started for {0}.", queueName);

      activeCount++;
    }

    Thread currentThread = Thread.currentThread();
    String oldThreadName = currentThread.getName();
    // The previous name is kept so that the finally below can restore it when the worker ends.
    currentThread.setName( "MS Queue Worker [" + queueName + ']' );

    try
    {
      
      while ( !MessagingSystem.isShuttingDown() && !isQueueReleased() && !isThreadReleased() )
      {
        try
        {
          QueueEntry queueEntry = null;

          TRACE.debugT( SIGNATURE, "Getting lock on queue: {0}", queueName );

          synchronized ( queue )
          {
            TRACE.debugT( SIGNATURE, "Got lock on queue: {0}", queueName );

            // With fewer than two processible entries, this worker may retire or wait. With more,
            // it first asks for a helper and then takes its own entry.
            if ( queueConsumer == null || queue.getProcessibleSize() <= 1 )
            {
              // The continue re-enters the loop, whose condition now fails because this thread is
              // marked, so the worker leaves run.
              boolean currentThreadReleased = checkForThreadRelease();

              if (currentThreadReleased)
              {
                continue;
              }

              // The loop guards against spurious wakeups and against notify calls that arrive
              // before a consumer is set. The thread only leaves the loop once the queue is
              // released, or a consumer exists and an entry is queued. wait() gives up the queue
              // lock, so put() and trigger() can reach this thread.
              while ( !isQueueReleased() && ( queueConsumer == null || queue.getSize() == 0 ) )
              {
                TRACE.debugT(SIGNATURE, "Going to sleep, releasing lock on queue {0}.", queueName);

                queue.wait();

                TRACE.debugT( SIGNATURE, "Woke up, got lock on queue {0}.", queueName );
              }

              // A worker woken by a release skips removeNext, and the loop condition then ends it.
              if ( isQueueReleased() )
              {
                continue;
              }
            }
            else
            {
              TRACE.debugT( SIGNATURE, "Queue {0}: size={1}", queueName, new Integer(queue.getSize()) );

              // A threshold of 1 counts this worker as the idle one, so a helper is requested only
              // when no other worker is idle.
              createWorkerThread(1);
            }

            // A null result means nothing can be taken right now; that case is handled just below.
            queueEntry = queue.removeNext();

            if (queueEntry == null)
            {
              // Every case other than the lone remaining worker with queued entries outside
              // dispatcher mode retires the worker through terminateThread, and the continue then
              // ends its loop.
              if ( !useDispatcherQueue && activeCount == 1 && queue.getSize() > 0 )
              {
                try
                {
                  //the last remaining thread waits briefly for processing capacity
                  //instead of terminating.
                  Thread.sleep(50);
                }
                catch ( InterruptedException e )
                {
                  TRACE.catching( SIGNATURE, e );
                }
              }
              else
              {
                terminateThread();
              }

              continue;
            }

            // The key is marked while the queue lock is still held. In dispatcher mode,
            // recoverFromDBLoss checks this queue and then this set under the same lock, so it
            // finds the key in one of the two.
            synchronized (inProcessingKeys)
            {
              inProcessingKeys.add(queueEntry.getMsgKey());  
            }
          }

          TRACE.debugT( SIGNATURE, "Released lock on queue {0}.", queueName );

          try
          {
            TRACE.infoT( SIGNATURE, "Processing message {0} from queue {1}.",
                         queueEntry.getMsgKey(), queueName );

            QueueMessage msg = null;

            // Two failure paths leave msg null. An unavailable event handler parks the key, and
            // any other messaging error goes to an exception handler. In both cases the else
            // branch below traces the failure.
            try
            {
              msg = store.getQueueMessage( queueEntry.getMsgKey() );
            }
            catch ( EventHandlerUnavailableException ex )
            {
              TRACE.catching( SIGNATURE, ex );

              String protocol = ex.getProtocol();

              TRACE.warningT( SIGNATURE, "Could not retrieve QueueMessage from Store to deliver it to the " + 
                              "QueueConsumer, because the EventHandler {0} is currently unavailable. The message will " + 
                              "be put back into this Queue, as soon as the EventHandler is available.", protocol );

              TRACE.debugT( SIGNATURE, "Creating EventHandlerUnavailabeEntry for protocol {0}: " +
                          "MKey={1}, MessageType={2}, connectionName={3}",
                          protocol, queueEntry.getMsgKey(), type, connectionName );

              EventHandlerUnavailableEntry eventHandlerUnavailableEntry =
                new EventHandlerUnavailableEntry( queueEntry.getMsgKey(), type, connectionName,
                                                  queueEntry.getMessagePriority(), queueEntry.getReceiverData() );


              // The store keeps the entry per protocol, and the key map makes putInFront hold the
              // key back while the handler is missing.
              store.addToEventHandlerUnavailableMap( protocol, eventHandlerUnavailableEntry );
              
              synchronized (eventHandlerUnavailableKeys)
              {
                eventHandlerUnavailableKeys.put(queueEntry.getMsgKey(), protocol);  
              }
 
              audit.addAuditLogEntry( queueEntry.getMsgKey(), AuditLogStatus.WARNING,
                                      "QUEUE_GET_EH_ERROR", new Object[]{ protocol });
              
              audit.flushAuditLogEntries( queueEntry.getMsgKey() );
            }
            catch ( MessagingException e )
            {
              TRACE.catching( SIGNATURE, e );
              TRACE.errorT( SIGNATURE, "Could not retrieve Message {0} from Store " +
                        "to deliver it to the QueueConsumer. Reason: {1} ", queueEntry.getMsgKey(), e.getMessage() );
              
              // The stored message's delivery semantics pick the handler. BestEffort goes to the
              // sync handler, which fails the message and answers the waiting caller; every other
              // semantics goes to the async handler, which schedules a retry or marks the message
              // NON_DELIVERED.
              MessageData messageData = store.getMessageData(queueEntry.getMsgKey());

              DeliverySemantics deliverySemantics = messageData.getDeliverySemantics();
              
              if ( DeliverySemantics.BestEffort.equals(deliverySemantics) )
              {
                SyncExceptionHandler exceptionHandler =
                  new SyncExceptionHandler( connectionName, type, messageData );
                exceptionHandler.handleMessagingException(queueEntry, e);
              }
              else
              {
                AsyncExceptionHandler exceptionHandler = 
                  new AsyncExceptionHandler( connectionName, type, messageData );
                exceptionHandler.handleMessagingException(queueEntry, e);
              }
            }          

            if ( msg != null )
            {
              if ( TRACE.beLogged(100) )
                TRACE.debugT( SIGNATURE, "Retrieved message object {0} from message store.", msg );

              if ( TRACE.beLogged(100) )
                TRACE.debugT( SIGNATURE, "Calling onMessage with message object {0}.", msg );

              boolean errorCaught = false;
              
              try
              {
                // Counted as working before onMessage, so the idle count used for scaling excludes
                // this thread while it processes.
                increaseWorkingCount();
              
                queueConsumer.onMessage( msg, queueEntry );
              }
              catch (Error error)
              {
                // An Error ends this worker. The counters are undone here under the lock, and the
                // thread is marked released so the finally of run does not decrement activeCount
                // again. A replacement worker is then requested, and the error is audited before
                // it propagates out of run.
                TRACE.catching( SIGNATURE, error );
                
                synchronized (threadCounterAccessLock)
                {
                  releaseThread();
                  activeCount--;
                  workingCount--;
                  
                  if (workingCount < maxWorkerThreads)
                  {
                    notifyCapacityAvailable();
                  }
                  
                  errorCaught = true;
                  TRACE.debugT( SIGNATURE, "Current thread was marked for release." );
                }
                
                createWorkerThread();
                
                String fatal = "Terminating queue worker thread, because of fatal error: " + error;
                
                TRACE.fatalT( SIGNATURE, fatal );
                
                audit.addAuditLogEntry( queueEntry.getMsgKey(), AuditLogStatus.ERROR,
                                        "QUEUE_EXIT", new Object[]{ error });
                
                if ( msg.isPersistent() )
                {
                  audit.flushAuditLogEntries( queueEntry.getMsgKey() );
                }
              
                throw error;
              }
              finally
              {
                // Skipped after an Error because the catch block already decremented workingCount.
                if (!errorCaught)
                {
                  decreaseWorkingCount();
                }
              }

              TRACE.infoT( SIGNATURE, "Message {0} processed from queue {1}.",
                           queueEntry.getMsgKey(), queueName );

              // After a message with a propagated principal, this thread retires and a new worker
              // is requested, so the next message runs on another thread.
              if ( msg.getTransportableMessage().getPrincipalPropagationUserName() != null )
              {
                TRACE.debugT( SIGNATURE, "Releasing current thread and creating new " +
                              "one, because of active principal propagation." );
                
                terminateThread();
                createWorkerThread();
              }
            }
            else
            {
              TRACE.errorT( SIGNATURE, "Failed to retrieve message {0} from MessageStore for queue {1}.",
                            queueEntry.getMsgKey(), queueName );
            }
          }
          finally
          {
            // Runs after a load or consumer failure too, so the provider learns that the entry is
            // finished in every case that reaches this point.
            queue.signalProcessed( queueEntry );

            // Keys whose entry ends in HOLDING stay in inProcessingKeys, so recoverFromDBLoss
            // keeps skipping them.
            if ( queueEntry.getMessageStatus() != MessageStatus.HOLDING )
            {
              synchronized (inProcessingKeys)
              {
                inProcessingKeys.remove( queueEntry.getMsgKey() );
              }
            }
          }
        }
        catch ( InterruptedException e )
        {
          // The interrupt comes from queue.wait. The worker just loops and rechecks shutdown and
          // release, and during shutdown the interrupt is not traced.
          if ( !MessagingSystem.isShuttingDown() )
          {
            TRACE.catching( SIGNATURE, e );
            TRACE.warningT( SIGNATURE, "Thread {0} was interrupted.", currentThread );
          }
        }
        catch ( NoProcessingCapacityAvailableException e )
        {
          if (TRACE.beLogged(100))
          {
            TRACE.catching( SIGNATURE, e );
          }

          try
          {
            // In this class the call returns at once, so the worker retries immediately.
            waitForProcessingCapacity();
          }
          catch ( InterruptedException e1 )
          {
            if ( !MessagingSystem.isShuttingDown() )
            {
              TRACE.catching( SIGNATURE, e );
              TRACE.warningT( SIGNATURE, "Thread {0} was interrupted.", currentThread );
            }
          }
        }
        catch ( Exception ex )
        {
          TRACE.catching( SIGNATURE, ex );

          String fatal = "Fatal error in Queue processing: " + ex.toString();

          TRACE.fatalT( SIGNATURE, fatal );

          //This sleep is added in order to avoid redundant traces,
          //which can happen if non-runtime exceptions are continuously thrown.
          try
          {
            Thread.sleep(1000);
          }
          catch (InterruptedException ie)
          {
            TRACE.catching( SIGNATURE, ie );
          }
        }
      }
    }
    finally
    {
      // Also runs when an Error propagates out of the loop.
      if (MessagingSystem.isShuttingDown())
      {
        TRACE.infoT( SIGNATURE, "System is shutting down, releasing resources for queue: {0}",
                     queueName );
      }

      // A thread marked released was already removed from activeCount. Only workers leaving
      // because of shutdown or queue release are uncounted here.
      if (isThreadReleased())
      {
        TRACE.debugT( SIGNATURE, "Queue worker thread has been released because of decreasing queue load." );
      }
      else
      {
        synchronized (threadCounterAccessLock)
        {
          TRACE.debugT( SIGNATURE, "The current thread is exiting because of Queue release/MS shutdown. Decreasing activeCount" );
          activeCount--;
        }
      }
      
      // Cleared because the marker is static and per thread; a reused thread would otherwise leave
      // its next run at once.
      threadReleased.set(null);
      currentThread.setName(oldThreadName);
    }

    TRACE.exiting( SIGNATURE );
  }


  protected void trigger()
  {
    final String SIGNATURE = "trigger()";

    TRACE.entering( SIGNATURE );

    TRACE.debugT(SIGNATURE, "Getting lock on queue: {0}", queueName);
    
    synchronized ( queue )
    {
      TRACE.debugT( SIGNATURE, "Got lock on queue: {0}", queueName );

      TRACE.infoT( SIGNATURE, "Triggering queue: {0}", queueName );

      // All waiting workers are woken. Each rechecks its loop conditions, including release and
      // shutdown.
      queue.notifyAll();
    }

    TRACE.debugT( SIGNATURE, "Released lock on queue: {0}", queueName );

    TRACE.exiting( SIGNATURE );
  }

  /**
   * Picks the consumer limit that matches the queue type from the connection control. It returns 5
   * when no control exists or when the type is none of SEND, CALL, RECEIVE and REQUEST.
   */
  protected int getMaxWorkerThreads()
  {
    final String SIGNATURE = "getMaxWorkerThreads()";

    TRACE.entering( SIGNATURE );

    int numThreads = DEFAULT_MAX_WORKER_THREADS;

    ConnectionControl connCtrl = MessagingSystem.getConnectionControl(connectionName);

    if ( connCtrl == null )
    {
      TRACE.warningT( SIGNATURE, "Connection control definition not available for connection {0}. " +
                      "Using default maxWorkerThreads: {1}.",
                      connectionName, new Integer(numThreads) );
    }
    else
    {
      if ( type == MessageType.SEND )
      {
        numThreads = connCtrl.getMaxConsumersSend();
      }
      else if ( type == MessageType.CALL )
      {
        numThreads = connCtrl.getMaxConsumersCall();
      }
      else if ( type == MessageType.RECEIVE )
      {
        numThreads = connCtrl.getMaxConsumersReceive();
      }
      else if ( type == MessageType.REQUEST )
      {
        numThreads = connCtrl.getMaxConsumersRequest();
      }

    }

    TRACE.debugT( SIGNATURE, "Set {0} as max number of worker threads for queue {1} ",
                  new Integer(numThreads), queueName );

    TRACE.exiting( SIGNATURE, new Integer(numThreads) );

    return numThreads;
  }


  /**
   * Same lookup as getMaxWorkerThreads, but with default 0. With 0, checkForThreadRelease retires
   * idle workers as soon as they outnumber the queued entries.
   */
  protected int getThreadPoolSize()
  {
    final String SIGNATURE = "getThreadPoolSize()";

    TRACE.entering( SIGNATURE );

    int threadPoolSize = 0;

    ConnectionControl connCtrl = MessagingSystem.getConnectionControl(connectionName);

    if ( connCtrl == null )
    {
      TRACE.warningT( SIGNATURE, "Connection control definition not available for connection {0}. " +
                      "Using default threadPoolSize: {1}.",
                      connectionName, new Integer(threadPoolSize) );
    }
    else
    {
      if ( type == MessageType.SEND )
      {
        threadPoolSize = connCtrl.getThreadPoolSizeSend();
      }
      else if ( type == MessageType.CALL )
      {
        threadPoolSize = connCtrl.getThreadPoolSizeCall();
      }
      else if ( type == MessageType.RECEIVE )
      {
        threadPoolSize = connCtrl.getThreadPoolSizeReceive();
      }
      else if ( type == MessageType.REQUEST )
      {
        threadPoolSize = connCtrl.getThreadPoolSizeRequest();
      }

    }

    TRACE.debugT( SIGNATURE, "Set {0} as threadPoolSize for queue {1} ",
                  new Integer(threadPoolSize), queueName );

    TRACE.exiting( SIGNATURE, new Integer(threadPoolSize) );

    return threadPoolSize;
  }


  private void loadMessages(long timeStamp)
    throws MessagingException
  {
    final String SIGNATURE = "loadMessages(long)";

    TRACE.entering( SIGNATURE, new Long(timeStamp) );

    boolean statusCollectorActive = StatusCollector.getInstance().isMessageMatrixActive(type);

    List<StatusCollectorKeyData> sckdList = StoreStartup.getQueueLoadableKeys( this,
                                                                               timeStamp,
                                                                               statusCollectorActive );

    MessageController controller = new MessageController();

    TRACE.infoT( SIGNATURE, "Loading {0} messages into queue {1}.", sckdList.size(), queueName );

    for ( StatusCollectorKeyData sckd : sckdList )
    {
      MessageKey key = sckd.getMessageKey();

      if ( statusCollectorActive )
      {
        StatusCollector.getInstance().update( key, sckd );
        StatusCollector.getInstance().traceStatus( key, sckd.getNewStatus(), sckd.getOldStatus(),
                                                   "Load WAIT, DLNG and TBDL Messages during recovery." );
      }

      MessageStatus newStatus = sckd.getNewStatus();

      if ( newStatus != MessageStatus.TO_BE_DELIVERED )
      {
        MessageStatusTuple mst = new MessageStatusTuple( MessageStatus.TO_BE_DELIVERED, newStatus );
                                                          
        controller.updateMessageStatus( key, mst, false );
      }

      controller.putMessageInQueue( key, sckd.getConnectionName(), sckd.getMessageType(),
                                    sckd.getMessagePriority(), sckd, sckd.getReceiverData() );

      TRACE.infoT( SIGNATURE, "Loaded message {0} in queue {1}.", key, useDispatcherQueue ? "Dispatch" : queueName );
    }

    TRACE.infoT( SIGNATURE, "Successfully loaded {0} messages into queue {1}.",
                 new Integer(sckdList.size()), useDispatcherQueue ? "Dispatch" : queueName );

    TRACE.exiting( SIGNATURE );
  }
 

  /**
   * Load messages during recovery from DB loss.
   * @param jobName the name of the job that triggers the recovery on load.
   * @param timeStamp timestamp threshold for message retrieval.
   * @return the number of loaded messages.
   * @throws MessagingException
   */
  public int recoverFromDBLoss( String jobName, long timeStamp )
    throws MessagingException
  {
    final String SIGNATURE = "recoverFromDBLoss(String, long)";

    TRACE.entering( SIGNATURE, jobName, new Long(timeStamp) );
    
    int processedCount = 0;
    
    // Once the queue is populated this block is skipped and recovery runs at once; before that,
    // the job name decides between returning 0 and waiting.
    if (!isPopulated)
    {
      if (!"System Job (Failover Recovery)".equals(jobName))
      {
        // skip; only the failover recovery job waits for the queue to be populated
        TRACE.infoT( SIGNATURE, "Queue {0} is still not populated - skipping recovery triggered by a scheduled Recover job: {1}.",
                     queueName, jobName );
        
        TRACE.exiting( SIGNATURE, new Integer(processedCount) );
        
        return processedCount;
      }
      
      TRACE.infoT( SIGNATURE, "Queue {0} is still not populated - wait for recovery triggered by {1}.",
                   queueName, jobName );
    
      long start = System.currentTimeMillis();

      synchronized (populateSync)
      {
      	// The loop covers spurious wakeups, and an interrupt is cleared before waiting resumes, so
      	// the wait ends only after populateQueue has set isPopulated.
      	while (!isPopulated)
      	{
      	  try
      	  {
            populateSync.wait();
      	  }
          catch (InterruptedException e)
          {
            Thread.interrupted();
          }
      	}
      }
      
      TRACE.infoT( SIGNATURE, "Queue {0} is now populated - waited for {1} milliseconds for {2}.",
                queueName, new Long(System.currentTimeMillis() - start), jobName );
    }

    boolean statusCollectorActive = StatusCollector.getInstance().isMessageMatrixActive(type);

    // Read fresh from the store; this list is independent of the preloaded one.
    List<StatusCollectorKeyData> sckdList = StoreStartup.getQueueLoadableKeys( this, timeStamp, statusCollectorActive );

    // the messages to be recovered are put into the dispatcher queue directly
    
    Queue dispatcher = QueueManager.getInstance().getDispatcherQueue(connectionName, type);
    QueueProvider dispatcherQueue = dispatcher.getQueueProvider();

    TRACE.debugT( SIGNATURE, "Getting lock on queue: {0}", dispatcher.getQueueName() );

    // Every check and insert below runs under the dispatcher provider's lock, so dispatcher puts
    // and takes are blocked meanwhile.
    synchronized (dispatcherQueue)
    {
      TRACE.debugT( SIGNATURE, "Got lock on queue: {0}", dispatcher.getQueueName() );      

      Iterator<StatusCollectorKeyData> iter = sckdList.iterator();

      while ( iter.hasNext() )
      {
        StatusCollectorKeyData sckd = iter.next();

        MessageKey key = sckd.getMessageKey();

        QueueEntry queueEntry = new QueueEntry( key, sckd.getReceiverData(), sckd.getMessagePriority(), sckd.getSize() );

        if ( dispatcherQueue.contains(queueEntry) )
        {
          TRACE.debugT( SIGNATURE, "Message {0} already in queue {1} (or {2}). Skipping",
                        key, dispatcher.getQueueName(), queueName );
        }
        else
        {
          boolean inProcessing = false;

          boolean registeredForQueueInsert = false;
    
          boolean eventHandlerUnavailable = false;
          
          boolean registeredForBulking = false;

          boolean inQueue = false;
      
          boolean isScheduled = false;

          // In dispatcher mode the key may still sit in this adapter queue or be in process there,
          // and both are read under this queue's lock. Without the dispatcher, only the
          // in-processing set is checked.
          if (useDispatcherQueue)
          {
            synchronized (queue)
            {
              inQueue = queue.contains(queueEntry);
              if (!inQueue)
              {
                synchronized (inProcessingKeys)
                {
                  inProcessing = inProcessingKeys.contains(key);    
                }
              }
            }
          }
          else
          {
            synchronized (inProcessingKeys)
            {
              inProcessing = inProcessingKeys.contains(key);    
            }            
          }

          // Each further check runs only while all earlier ones are false, so at most one skip
          // reason is found per key.
          if ( !inProcessing && !inQueue )
          {
            synchronized (registeredForQueueInsertKeys)
            {
              registeredForQueueInsert = registeredForQueueInsertKeys.contains(key);
            }
          
            if ( !registeredForQueueInsert )
            {
              synchronized (eventHandlerUnavailableKeys)
              {
                eventHandlerUnavailable = eventHandlerUnavailableKeys.containsKey(key);
              }            
            }          
          }

          if ( !inQueue && !inProcessing && !registeredForQueueInsert && !eventHandlerUnavailable )
          {
            synchronized (registeredForBulkingKeys)
            {
              registeredForBulking = registeredForBulkingKeys.contains(key);
            }
          
            if (!registeredForBulking)
            {
              isScheduled = MessageScheduler.getInstance().isKeyScheduled(key);              
            }
          }

          // Skip reasons are traced in the order they were checked; a key that passes all of them
          // becomes a candidate for loading.
          if (inQueue)
          {
            TRACE.debugT( SIGNATURE, "Message {0} already in adapter queue {1}. Skipping.", key, queueName );            
          }
          else if ( inProcessing )
          {
            TRACE.debugT( SIGNATURE, "Message {0} already getting processed. Skipping.", key );
          }
          else if ( registeredForQueueInsert )
          {
            TRACE.debugT( SIGNATURE, "Message {0} already waiting for queue insert. Skipping.", key );
          }
          else if ( eventHandlerUnavailable )
          {
            TRACE.debugT( SIGNATURE, "Message {0} is waiting for EventHandler registration. Skipping.", key );
          }
          else if (registeredForBulking)
          {
            TRACE.debugT( SIGNATURE, "Message {0} already waiting while bulk is formed. Skipping.", key );
          }
          else if (isScheduled)
          {
            TRACE.debugT( SIGNATURE, "Message {0} already scheduled for retry. Skipping.", key );
          }
          else
          {
            MessageStatus newStatus = sckd.getNewStatus();

            MessageStatus actualStatus = null;

            // Keys loaded as DELIVERING or WAITING are re-read from the store and skipped if their
            // status has changed since loading. For other statuses actualStatus stays null.
            if ( ((newStatus==MessageStatus.DELIVERING) || (newStatus==MessageStatus.WAITING))
                 && (actualStatus = StoreStatus.getMessageStatus(key)) != newStatus )
            {
              TRACE.debugT( SIGNATURE, "Message {0} changed its status from {1} to {2}. Skipping.",
                            key, newStatus, actualStatus );
            }
            else
            {

              if ( statusCollectorActive )
              {
                StatusCollector.getInstance().update( key, sckd );
                StatusCollector.getInstance().traceStatus( key, sckd.getNewStatus(), sckd.getOldStatus(),
                                                           "Load WAIT, DLNG and TBDL Messages during recovery." );
              }

              // The status is reset to TO_BE_DELIVERED before the insert, with the loaded status
              // as the old value.
              if ( newStatus != MessageStatus.TO_BE_DELIVERED )
              {
                MessageController controller = new MessageController();
                MessageStatusTuple mst = new MessageStatusTuple( MessageStatus.TO_BE_DELIVERED, newStatus );
                controller.updateMessageStatus( key, mst, false );
              }

              // Inserted straight into the dispatcher provider, bypassing put, so there is no
              // duplicate warning and no per-entry notify; workers are woken once after the loop.
              dispatcherQueue.put(queueEntry);
              processedCount++;
              
              TRACE.debugT( SIGNATURE, "Loaded message {0} into queue {1}", key, dispatcher.getQueueName() );
            }
          }
        }
        // Every key is dropped from the list once handled, whether it was loaded or skipped.
        iter.remove();
      }
      
      if ( processedCount > 0 )
      {
        if ( TRACE.beLogged(300) )
        {
          TRACE.infoT( SIGNATURE,
                       "Successfully loaded {0} messages into queue {1}{2} by {3}.",
                       new Object[] { new Integer(processedCount), dispatcher.getQueueName(),
                                      (useDispatcherQueue)?"("+queueName+")":"", jobName } );
        }        
      }
      
      // One notify under the lock wakes a single dispatcher worker, and checkAndIncreaseWorkers
      // lets the dispatcher add workers for the remaining entries.
      if ( processedCount > 0 )
      {
        TRACE.debugT( SIGNATURE, "Triggering queue {0}.", "Dispatch" );          
        dispatcherQueue.notify();
        dispatcher.checkAndIncreaseWorkers();
      }
    }

    TRACE.debugT( SIGNATURE, "Released lock on queue." );          

    // Runs after the dispatcher lock is released and requests a worker only if this adapter queue
    // itself holds entries.
    checkAndIncreaseWorkers();
    
    TRACE.exiting( SIGNATURE, new Integer(processedCount) );

    return processedCount;
  }

  
  /**
   * Marks a key whose insert is pending, so recoverFromDBLoss skips it; PutMessageInQueueOperation
   * removes the mark on commit or rollback.
   */
  public void registerForQueueInsert( MessageKey msgKey )
  {
    final String SIGNATURE = "registerForQueueInsert(MessageKey)";
    
    TRACE.entering( SIGNATURE, msgKey );
    
    synchronized (registeredForQueueInsertKeys)
    {
      registeredForQueueInsertKeys.add(msgKey);
    }
    
    TRACE.exiting( SIGNATURE );
  }

  public void deregisterFromQueueInsert( MessageKey msgKey )
  {
    final String SIGNATURE = "deregisterFromQueueInsert(MessageKey)";
    
    TRACE.entering( SIGNATURE, msgKey );
    
    synchronized (registeredForQueueInsertKeys)
    {
      registeredForQueueInsertKeys.remove(msgKey);
    }
    
    TRACE.exiting( SIGNATURE );
  }


  /**
   * Bulking marks are kept per queue, unlike the sets shared with the dispatcher.
   */
  public void registerForBulking( MessageKey msgKey )
  {
    final String SIGNATURE = "registerForBulking(MessageKey)";

    if ( TRACE.beLogged(200) )
    {
      TRACE.entering( SIGNATURE, msgKey );
    }

    synchronized (registeredForBulkingKeys)
    {
      registeredForBulkingKeys.add(msgKey);
    }

    if ( TRACE.beLogged(200) )
    {
      TRACE.exiting( SIGNATURE );
    }
  }


  public void deregisterFromBulking( MessageKey msgKey )
  {
    final String SIGNATURE = "deregisterFromBulking(MessageKey)";

    if ( TRACE.beLogged(200) )
    {
      TRACE.entering( SIGNATURE, msgKey );
    }

    synchronized (registeredForBulkingKeys)
    {
      registeredForBulkingKeys.remove(msgKey);
    }

    if ( TRACE.beLogged(200) )
    {
      TRACE.exiting( SIGNATURE );
    }
  }


  private Set<MessageKey> getRegisteredForBulkingKeys()
  {
    final String SIGNATURE = "getRegisteredForBulkingKeys";

    if ( TRACE.beLogged(200) )
    {
      TRACE.entering( SIGNATURE );
    }

    if (registeredForBulkingKeys != null)
    {
      TRACE.exiting( SIGNATURE, new Integer(registeredForBulkingKeys.size()));
    }
    else
    {
      TRACE.exiting( SIGNATURE, registeredForBulkingKeys );
    }

    return registeredForBulkingKeys;
  }
   
  
  /**
   * Returns the live set, which this class also uses as its own lock. It is null for a queue built
   * with the provider constructor.
   */
  public Set<MessageKey> getInProcessingKeysSet()
  {
    final String SIGNATURE = "getInProcessingKeysSet()";
    
    TRACE.entering( SIGNATURE );
    
    if (inProcessingKeys != null)
    {
      TRACE.exiting( SIGNATURE, new Integer(inProcessingKeys.size()));  
    }
    else
    {
      TRACE.exiting( SIGNATURE, inProcessingKeys);
    }   
    
    return inProcessingKeys;
  }
  
  /**
   * The constructor calls this and the event-handler getter below on the dispatcher queue, so
   * adapter queues in dispatcher mode share these very objects.
   */
  private Set<MessageKey> getRegisteredForQueueInsertKeys()
  {
    final String SIGNATURE = "getRegisteredForQueueInsertKeys";
    
    TRACE.entering( SIGNATURE );
    
    TRACE.exiting( SIGNATURE );
    return registeredForQueueInsertKeys;
  }
  
  
  private Map<MessageKey,String> getEventHandlerUnavailableKeys()
  {
    return eventHandlerUnavailableKeys;
  }
  
  /**
   * Once the key is removed, putInFront no longer holds it back.
   */
  public void removeFromEventHandlerUnavailableKeys( MessageKey messageKey )
  {
    synchronized (eventHandlerUnavailableKeys)
    {
      eventHandlerUnavailableKeys.remove(messageKey);
    }
  }

  
  /**
   * True from the moment a worker takes the entry until it finishes, and beyond that for entries
   * left in HOLDING.
   */
  public boolean isProcessing(MessageKey messageKey)
  {
    final String SIGNATURE = "isProcessing(MessageKey)";
    
    TRACE.entering( SIGNATURE, messageKey );
    
    boolean isProcessing = false;
    
    synchronized (inProcessingKeys)
    {
      isProcessing = inProcessingKeys.contains(messageKey);  
    }
    
    TRACE.exiting( SIGNATURE, (isProcessing ? Boolean.TRUE : Boolean.FALSE) );
    return isProcessing;
  }

  
  public boolean isAsync()
  {
    final String SIGNATURE = "isAsync()";

    TRACE.entering( SIGNATURE );

    boolean isAsync = type.isAsync();

    TRACE.exiting( SIGNATURE, new Boolean(isAsync) );

    return isAsync;
  }

  
  /**
   * Without keys, the size is read without the queue lock. With keys, size and list come from one
   * locked snapshot, so they agree.
   */
  QueueStatus getQueueStatus( boolean includeMessageKeys )
  {
    final String SIGNATURE = "getQueueStatus(boolean)";

    TRACE.entering( SIGNATURE, Boolean.valueOf(includeMessageKeys) );

    List<MessageKey> messageKeys = null;

    int queueSize = queue.getSize();

    if ( includeMessageKeys )
    {
      synchronized ( queue )
      {
        messageKeys = queue.getMessageKeys();
        queueSize = messageKeys.size();
      }
    }

    QueueStatus statusBean =
      new QueueStatusImpl( connectionName, (type == null) ? null : type.toString(),
                           queueSize, maxWorkerThreads, threadPoolSize, activeCount, workingCount,
                           isStarted, messageKeys );

    TRACE.exiting( SIGNATURE, statusBean );

    return statusBean;
  }


  /**
   * Transactional insert: nothing reaches the queue until commit. Admin actions go to the front
   * through putInFront and all others through put, and both commit and rollback clear the key's
   * queue-insert mark.
   */
  public class PutMessageInQueueOperation
    implements TxOperation
  {
    private MessageKey messageKey;

    private ReceiverData recvData;

    private MessagePriority prio;
    
    private boolean adminAction;
    
    private int messageSize;

    public PutMessageInQueueOperation(MessageKey messageKey, ReceiverData recvData, MessagePriority prio,
                                      int messageSize, boolean adminAction)
    {
      this.messageKey = messageKey;
      this.recvData   = recvData;
      this.prio       = prio;
      this.adminAction = adminAction;
      this.messageSize = messageSize;
    }

    /**
     * The entry is queued only now, and the insert mark is cleared afterwards so recovery may
     * consider the key again.
     */
    public void commit(boolean txSyncCallback)
    {
      if (adminAction)
      {
        putInFront(messageKey, recvData, prio, messageSize, true);
      }
      else
      {
        put(messageKey, recvData, prio, messageSize);
      }
      
      deregisterFromQueueInsert();
    }


    public void rollback()
    {
      final String SIGNATURE = "rollback()";

      TRACE.entering( SIGNATURE );

      // With the message matrix active, the collector is updated for the key with TO_BE_DELIVERED
      // and a null status, as the trace call reports. Any exception is traced so that the mark
      // below is still cleared.
      if ( StatusCollector.getInstance().isMessageMatrixActive(type) )
      {
        try
        {
          StatusCollector.getInstance().update( messageKey, null, MessageStatus.TO_BE_DELIVERED );
          StatusCollector.getInstance().traceStatus( messageKey, null, MessageStatus.TO_BE_DELIVERED,
                                                     "Rollback PutMessageInQueueOperation" );
        }
        catch ( Exception e )
        {
          TRACE.catching( SIGNATURE, e );
          TRACE.errorT( SIGNATURE, "MS message matrix status update raised an exception in rollback callback." );
        }
      }

      deregisterFromQueueInsert();

      TRACE.exiting( SIGNATURE );
    }
    
    
    /**
     * Errors are traced instead of thrown, so commit and rollback complete even if the mark cannot
     * be cleared.
     */
    private void deregisterFromQueueInsert()
    {
      final String SIGNATURE = "deregisterFromQueueInsert()";

      if ( TRACE.beLogged(200) )
      {
        TRACE.entering( SIGNATURE );
      }

      try
      {
        Queue.this.deregisterFromQueueInsert(messageKey);
      }
      catch (Exception e)
      {
        TRACE.catching( SIGNATURE, e );
        TRACE.fatalT( SIGNATURE, "Deregistering message {0} from the QueueInsert list failed due to {1}",
                      messageKey, e.getMessage() );
      }

      if ( TRACE.beLogged(200) )
      {
        TRACE.exiting( SIGNATURE );
      }
    }
    
    
    public void beforeCompletion() {}
  }


  /**
   * Indicates every QueueEntry may cause a NoProcessingCapacityException.
   */
  public boolean isSaturated( QueueEntry entry )
  {
    // True when all worker slots are taken or the provider reports no capacity for this entry; the
    // provider is queried while the counter lock is held.
    synchronized (threadCounterAccessLock)
    {
      return (activeCount >= maxWorkerThreads) ||
          ( !queue.capacityAvailable(entry) );
    }
  }

  
  protected QueueProvider getQueueProvider()
  {
    return queue;
  }
  
  /**
   * Returns at once here, so after NoProcessingCapacityAvailableException the worker loops again
   * immediately; being protected, it can be overridden to block.
   */
  protected void waitForProcessingCapacity()
    throws InterruptedException
  {
    return;
  }
  
  /**
   * Only dispatcher mode forwards the signal, and the cast requires the dispatcher queue to be a
   * DispatcherQueue.
   */
  protected void notifyCapacityAvailable()
    throws MessagingException
  {
    if (useDispatcherQueue)
    {
      ((DispatcherQueue)QueueManager.getInstance().getDispatcherQueue(connectionName, type)).signalCapacityAvailable();
    }
  }
  
  
  public MessageType getMessageType()
  {
    return type;
  }
  
  
  /**
   * Handles a load failure for messages that are not BestEffort. It audits the error, then either
   * schedules a retry after the retry interval or, once retries are exhausted, marks the message
   * NON_DELIVERED and, for ExactlyOnceInOrder, marks its sequence FAULTY.
   */
  private static class AsyncExceptionHandler
  {
    private String      connectionName;
    private MessageType type;
    private MessageData messageData;
    private AuditAccessImpl audit = null;
    
    public AsyncExceptionHandler(String connectionName, MessageType type, MessageData messageData)
    {
      this.connectionName = connectionName;
      this.type           = type;
      this.messageData    = messageData;
      this.audit          = new AuditAccessImpl();
    }
    
    public void handleMessagingException( QueueEntry queueEntry, MessagingException mex )
    {
      final String SIGNATURE = "handleMessagingException(QueueEntry, MessagingException)";
      
      TRACE.entering( SIGNATURE, new Object[] { queueEntry, mex } );
      
      audit.addAuditLogEntry( queueEntry.getMsgKey(), AuditLogStatus.ERROR,
                              "Could not consume message from the queue, due to: {0}", new Object[]{ mex.getMessage() });
      
      audit.flushAuditLogEntries( queueEntry.getMsgKey() );

      // The retry time is now plus the retry interval; for example, an interval of 60000 ms
      // schedules the retry about one minute ahead.
      long scheduleTime = System.currentTimeMillis() + messageData.getRetryInterval();
      
      long transDelivTime = System.currentTimeMillis();
      
      // Counts this failure on top of the stored failure count.
      Integer timesFailed = messageData.getTimesFailed().intValue() + 1;
      if (TRACE.beLogged(100))
      {
        TRACE.debugT( SIGNATURE, "Message {0} has failed {1} time(s), should be retried {2} time(s).", 
            messageData.getMessageKey(), 
            timesFailed, 
            messageData.getRetries());
      }

      updatePerformanceMeasurementRetryInfo(queueEntry.getMsgKey(), 
          messageData.getTimesFailed(), 
          messageData.getTransmitDeliverTime().getTime());
      
      // A retry limit of -1 means no limit. Otherwise, retries 3 with 3 earlier failures give
      // timesFailed 4 > 3, so the message becomes NON_DELIVERED; with 2 earlier failures,
      // timesFailed is 3, which is not above 3, and a retry is scheduled.
      if ( messageData.getRetries().intValue() != -1 &&
           timesFailed.intValue() > messageData.getRetries().intValue() )
      {
        // Exceeded maximum number of retries...
        //
        TRACE.errorT(SIGNATURE, "Failed to transmit message {0}. Reason: {1}", queueEntry.getMsgKey(),  mex);

        try
        {
          MessageController controller = new MessageController();
          updateStatusToNonDelivered(controller, queueEntry.getMsgKey(), 
              timesFailed, 
              transDelivTime,
              mex, 
              messageData.getStatus());
        }
        catch ( MessagingException e )
        {
          TRACE.errorT( SIGNATURE, "Could not update status of message {0}. Reason: {1}", 
                        queueEntry.getMsgKey(), e.getMessage() );
        }
        
        updateSequenceStatusToFaulty(messageData);
        
        TRACE.errorT(SIGNATURE, "Retries exceeded, set message {0} to status NON_DELIVERED.", 
                     queueEntry.getMsgKey());

      }
      else
      {
        if (TRACE.beLogged(400))
        {
          TRACE.warningT( SIGNATURE, "Failed to send message {0} due to {1}, will retry in {2} ms.",
                          messageData.getMessageKey(), mex, new Long(messageData.getRetryInterval() ));
        }
        
        try
        {
          MessageController controller = new MessageController();
          // The retry is scheduled with the incremented failure count and the current time as
          // transmit/deliver time; a scheduling failure is only traced and audited.
          controller.scheduleMessage(queueEntry.getMsgKey(), scheduleTime, connectionName, type, 
              queueEntry.getMessagePriority(), messageData.getStatus(),
              transDelivTime, 
              timesFailed, 
              queueEntry.getReceiverData(), 
              null);
          audit.addAuditLogEntry( queueEntry.getMsgKey(),
                                  AuditLogStatus.SUCCESS, "RECEIVE_DELIVER_SCHEDULE_SUCCESS", new Object[] { new Date(scheduleTime) });
        }
        catch ( MessagingException me )
        {
          TRACE.catching( SIGNATURE, me );
          TRACE.errorT( SIGNATURE, "Failed to schedule sending of message {0} at {1} due to {2}.",
                        queueEntry.getMsgKey(), new Date(scheduleTime), me.getMessage() );
          
          audit.addAuditLogEntry( queueEntry.getMsgKey(),
                                  AuditLogStatus.ERROR, "RECEIVE_DELIVER_SCHEDULE_ERROR", new Object[] { new Date(scheduleTime), me });
        }
      }
      TRACE.exiting( SIGNATURE );
    }
    private void updatePerformanceMeasurementRetryInfo(MessageKey msgKey, Integer timesFailed, Long transDelivTime)
    {
      final String SIGNATURE = "updatePerformanceMeasurementRetryInfo(MessageKey msgKey, Integer timesFailed, Timestamp transDelivTime)";
      TRACE.entering(SIGNATURE, msgKey, timesFailed, transDelivTime);
      if(timesFailed != null || transDelivTime != null)
      {
      PerformanceAPI.updateRetryInfo(msgKey, timesFailed, new Timestamp(transDelivTime.longValue()));
    }
      TRACE.exiting(SIGNATURE);
   
    }
    
    /**
     * Only ExactlyOnceInOrder messages have a sequence to mark; other semantics pass through
     * unchanged. Errors are traced, not thrown.
     */
    private void updateSequenceStatusToFaulty(MessageData messageData)
    {
      final String SIGNATURE = "updateSequenceStatusToFaulty(MessageData)";

      if ( TRACE.beLogged(200) )
      {
        TRACE.entering( SIGNATURE, messageData );
      }

      if ( DeliverySemantics.ExactlyOnceInOrder.equals(messageData.getDeliverySemantics()) )
      {
        try
        {
          SequenceStore.getInstance().updateSequenceStatus(
                              messageData.getSerializationContext(), SequenceStatus.FAULTY,
                              messageData.getMessageID());
        }
        catch ( Exception ex )
        {
          TRACE.catchingFatal( SIGNATURE, ex );

          String error = "Failed to update sequence status to FAULTY. Reason: " + ex;
          TRACE.errorT( SIGNATURE, error );
        }
      }

      if ( TRACE.beLogged(200) )
      {
        TRACE.exiting( SIGNATURE );
      }
    }
    
    
    /**
     * A null transDelivTime yields a null timestamp. The status moves from oldStatus to
     * NON_DELIVERED together with the failure count and the exception; a failed update is traced,
     * not thrown.
     */
    protected void updateStatusToNonDelivered(MessageController controller,
                                              MessageKey messageKey,
                                              int timesFailed,
                                              Long transDelivTime,
                                              Exception ex, 
                                              MessageStatus oldStatus)
    {
      final String SIGNATURE = "updateStatusToNonDelivered(MessageController, MessageKey, " +
                               "int, Long, Exception, MessageStatus)";
      
      TRACE.entering( SIGNATURE, new Object[] { controller, messageKey, 
        new Integer(timesFailed), transDelivTime, ex, oldStatus } );

      Timestamp transDeliv = null;

      if (transDelivTime != null)
      {
        transDeliv = new Timestamp(transDelivTime.longValue());  
      }
      
      try
      {
        MessageStatusTuple mst = new MessageStatusTuple( MessageStatus.NON_DELIVERED, oldStatus );

        controller.updateMessageStatus(messageKey, mst,
                                       null,
                                       new Integer(timesFailed),
                                       transDeliv,
                                       null,
                                       ex,
                                       false);
      }
      catch (MessagingException e)
      {
        TRACE.catching( SIGNATURE, e );
        TRACE.errorT( SIGNATURE, "Failed to update status of message {0} to NON_DELIVERED due to {1}.",
                      messageKey, e );
      }
      
      TRACE.exiting( SIGNATURE );
    }
    
  }


  /**
   * Handles a load failure for BestEffort messages. It audits the failure for CALL or REQUEST,
   * marks the message FAILED unless it already is, and returns the exception to the waiting Call
   * or Request.
   */
  private static class SyncExceptionHandler
  {
    private String      connectionName;
    private MessageType type;
    private MessageData messageData;
    private AuditAccessImpl audit = null;

    public SyncExceptionHandler(String connectionName, MessageType type, MessageData messageData)
    {
      this.connectionName = connectionName;
      this.type           = type;
      this.messageData    = messageData;
      this.audit          = new AuditAccessImpl();
    }

    public void handleMessagingException(QueueEntry queueEntry, MessagingException mex)
    {
      final String SIGNATURE = "handleMessagingException(QueueEntry, MessagingException)";

      TRACE.entering( SIGNATURE, new Object[] { queueEntry, mex } );

      MessageKey messageKey = queueEntry.getMsgKey();

      if ( MessageType.CALL.equals( messageData.getType() ) )
      {
        audit.addAuditLogEntry( messageKey, AuditLogStatus.ERROR,
                                "CALL_TRANSMIT_ERROR", new Object[]{ connectionName, mex });
      }
      else if ( MessageType.REQUEST.equals( messageData.getType() ) )
      {
        audit.addAuditLogEntry( messageKey, AuditLogStatus.ERROR,
                                "REQUEST_DELIVER_ERROR_FAILED", new Object[]{ connectionName, mex });
      }


      // Skips the status update when the message is already FAILED, so the final status is not set
      // twice.
      if ( !isAlreadyFailed(messageData) )
      {
        DeliverySemantics deliverySemantics = messageData.getDeliverySemantics();
      
        FinalMessageStatusData fmsd = new FinalMessageStatusDataImpl( messageData.getStatus(), messageKey,
                                                                      connectionName,
                                                                      deliverySemantics,
                                                                      messageData.getSequenceID(),
                                                                      messageData.getSequenceNumber() );

        try
        {
          // The failure count passed along is fixed at 1, and the transmit/deliver time is the
          // current time.
          long transDelivTime = System.currentTimeMillis();
          MessageController controller = new MessageController();
          updateStatusToFailed( controller, messageKey, fmsd,
                                1, transDelivTime, mex, messageData.getStatus());
        }
        catch (MessagingException e)
        {
          TRACE.errorT( SIGNATURE, "Could not update status of message {0}. Reason: {1}",
                        queueEntry.getMsgKey(), e.getMessage() );
        }
      }

      // the exception is passed back to the caller of the Call/Request;
      // a general error code is replaced by "INBOUND_DELIVERY_ERROR".
      if (mex.getErrorCode() != null && mex.getErrorCode().equals("GENERAL_ERROR")) {
          mex.setErrorCode("INBOUND_DELIVERY_ERROR");
      }
      
      // Message types other than CALL and REQUEST get no response here.
      if ( MessageType.CALL.equals( messageData.getType() ) )
      {
        Call.respond( messageKey, mex );
      }
      else if ( MessageType.REQUEST.equals( messageData.getType() ) )
      {
        Request.respond( messageKey, mex );
      }

      TRACE.exiting( SIGNATURE );
      }


      private boolean isAlreadyFailed( MessageData messageData )
      {
      final String SIGNATURE = "isAlreadyFailed(MessageData)";

      if ( TRACE.beLogged(200) )
      {
        TRACE.entering( SIGNATURE, messageData );
      }

      boolean isAlreadyFailed = false;

      if ( messageData.getStatus() == MessageStatus.FAILED )
      {
        isAlreadyFailed = true;

        TRACE.debugT( SIGNATURE, "Message {0} was already failed on the front side of the " +
                                 "queue, most likely because of sync timeout expiry.",
                      messageData.getMessageKey() );
      }

      if ( TRACE.beLogged(200) )
      {
        TRACE.exiting( SIGNATURE, Boolean.valueOf(isAlreadyFailed) );
      }

      return isAlreadyFailed;
    }


    /**
     * Same pattern as updateStatusToNonDelivered, but the target status is FAILED and the final
     * status data is passed along.
     */
    protected void updateStatusToFailed(MessageController controller,
                                        MessageKey messageKey, FinalMessageStatusData fmsd,
                                        int timesFailed, Long transDelivTime, Exception ex,
                                        MessageStatus oldStatus)
    {
      final String SIGNATURE = "updateStatusToFailed(MessageController, MessageKey, " +
                               "FinalMessageStatusData, int, Long, Exception, MessageStatus)";

      TRACE.entering( SIGNATURE, new Object[] { controller, messageKey, fmsd, new Integer(timesFailed),
                                                transDelivTime, ex, oldStatus } );      
      
      Timestamp transDeliv = null;

      if (transDelivTime != null)
      {
        transDeliv = new Timestamp(transDelivTime.longValue());
      }

      try
      {
        MessageStatusTuple mst = new MessageStatusTuple( MessageStatus.FAILED, oldStatus );
        
        controller.updateMessageStatus(messageKey, mst,
                                       fmsd,
                                       new Integer(timesFailed),
                                       transDeliv,
                                       null,
                                       ex,
                                       false);
      }
      catch (MessagingException e)
      {
        TRACE.catching( SIGNATURE, e );
        TRACE.errorT( SIGNATURE, "Failed to update status of message {0} to FAILED due to {1}.",
                      messageKey, e );
      }

      TRACE.exiting( SIGNATURE );
    }
  }
}
