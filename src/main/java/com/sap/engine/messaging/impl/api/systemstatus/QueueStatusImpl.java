/*
 * Holds a snapshot of one queue's state: its connection, type, size, thread figures, started flag
 * and message keys. The constructor sets these values once and getters read them back. The queue
 * name is built by joining the connection name and the queue type, and compareTo orders snapshots
 * by that name.
 */
package com.sap.engine.messaging.impl.api.systemstatus;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.systemstatus.QueueStatus;
import com.sap.engine.messaging.impl.util.Trace;

import java.util.List;

public class QueueStatusImpl implements com.sap.engine.interfaces.messaging.api.systemstatus.QueueStatus
{
   private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/api/systemstatus/QueueStatusImpl.java#1 $";
   private static final Trace TRACE = new Trace(VERSION_ID);

   private static final long serialVersionUID = 42L;

   private final String connectionName;
   private final String queueName;
   private final String queueType;
   private final int queueSize;
   private final int maxWorkerThreads;
   private final int threadPoolSize;
   private final int currentWorkerThreads;
   private final int currentWorkingThreads;
   private final boolean isStarted;
   /**
    * The caller's list is stored as given, so changes the caller makes to it later also show
    * through getMessageKeys.
    */
   private final List<MessageKey> messageKeys;

   public QueueStatusImpl(String connectionName, String queueType, int queueSize,
                          int maxWorkerThreads, int threadPoolSize, int currentWorkerThreads,
                          int currentWorkingThreads, boolean isStarted, List<MessageKey> messageKeys)
   {
      final String SIGNATURE =
         "QueueStatusImpl(String, String, int, int, int, int, booelan, List)";
      TRACE.entering(SIGNATURE);

      this.connectionName = connectionName;
      this.queueType = queueType;
      // The queue name is not passed in but concatenated: for example, "A" and "B" give "AB", and
      // a null part appears as the text "null".
      queueName = connectionName + queueType;
      this.queueSize = queueSize;
      this.maxWorkerThreads = maxWorkerThreads;
      this.threadPoolSize = threadPoolSize;
      this.currentWorkerThreads = currentWorkerThreads;
      this.currentWorkingThreads = currentWorkingThreads;
      this.isStarted = isStarted;
      this.messageKeys = messageKeys;

      TRACE.exiting(SIGNATURE);
   }

   public String getQueueName()
   {
      return queueName;
   }

   public String getQueueType()
   {
      return queueType;
   }

   public String getConnectionName()
   {
      return connectionName;
   }

   public int getQueueSize()
   {
      return queueSize;
   }

   public int getMaxWorkerThreads()
   {
      return maxWorkerThreads;
   }

   public int getThreadPoolSize()
   {
      return threadPoolSize;
   }

   public int getCurrentWorkerThreads()
   {
      return currentWorkerThreads;
   }

   public int getCurrentWorkingThreads()
   {
      return currentWorkingThreads;
   }

   public boolean isStarted()
   {
      return isStarted;
   }

   public List<MessageKey> getMessageKeys()
   {
      return messageKeys;
   }

   /**
    * Orders by queueName in String order, and a null argument returns -1. Because names are
    * concatenations, "AB" with "C" and "A" with "BC" compare as equal.
    */
   public int compareTo(QueueStatus queueStatus)
   {
      if (queueStatus == null)
      {
         return -1;
      }
      return queueName.compareTo(queueStatus.getQueueName());
   }

}
