/*
 * Keeps every sent message in sending order until the peer acknowledges it, so that messages can
 * be resent after a reconnect. put numbers each message, records requests in the shared
 * outgoingRequests map, appends the message to an intrusive linked list and forwards it to the
 * current send queue if one is attached. acknowledgeMessage drops all leading messages up to an
 * acknowledged ID and wakes put callers blocked on the byte limit. connectionClosed detaches the
 * send queue, setAndResend attaches a new one and hands it the whole chain, and kill stops further
 * puts and kills outstanding requests.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.DestinationNotAvailableException;
import com.sap.tc.logging.Location;

import java.util.Map;

public class AcknowledgeBackupQueue {

     /*
      * Max number of bytes in the backup queue
      */
     private final int maxSize;

     /*
      * Current size of the queue in bytes
      */
     private int sizeInBytes;

     /*
      * A linked list of the messages waiting to be acknowledged, in sending order
      */
     private BackupQueueItem first, last;
     /**
      * Number of linked items; isEmpty and connectionClosed read this rather than the pointers.
      */
     private int count;

     /**
      * Send queue of the live connection, or null while disconnected; set by setAndResend and
      * cleared by connectionClosed.
      */
     private P2PSendQueue currentSendQ;
     
     /*
      * This is the counter responsible for generation of sent messages id
      */
     private long currentMessageID;

     private final int destinationClusterID;

     /**
      * Map supplied by the constructor's caller and keyed by message ID; put adds only request
      * messages to it, and kill kills every message it holds.
      */
     private final Map<Long, P2PMessage> outgoingRequests;     
     

     /**
      * Once true, put always throws DestinationNotAvailableException.
      */
     private boolean killed;

     private static final Location LOCATION = Location.getLocation(AcknowledgeBackupQueue.class.getName(), "kernel.sda", "BC-JAS-COR-CLS");

     public AcknowledgeBackupQueue(ServerFramework serverFramework, int destinationClusterID, Map<Long, P2PMessage> outgoingRequests) {
          this.destinationClusterID = destinationClusterID;
          this.outgoingRequests = outgoingRequests;
          this.maxSize = serverFramework.getAcknowledgeBackupQueueSize();
     }

     private void clear() {
          //clean the queue
          this.first = this.last = null;
          this.count = 0;
     }
     
     private void addLast(BackupQueueItem item) {
          //insert the given item last
          if (this.first == null) {
               this.first = item;
               this.last = item;
          } else {
               this.last.setNextBackupQueueItem(item);
               this.last = item;
          }
          count ++;
     }
     
     /**
      * The queue must be non-empty. The removed item's next link is cleared so it no longer points
      * into the chain.
      */
     private BackupQueueItem removeFirst() {
          this.count --;
          BackupQueueItem item = this.first;
          this.first = this.first.getNextBackupQueueItem();
          if (this.first == null) {
               this.last = null;
          }
          item.setNextBackupQueueItem(null);
          return item;
     }
     
     private boolean isEmpty() {
          return (this.count == 0);
     }
     
     private BackupQueueItem getFirst() {
          return this.first;
     }
     
     public synchronized boolean put(P2PMessage msg) throws ClusterException {

          if (killed) {
               throw new DestinationNotAvailableException(destinationClusterID);
          }

          // Example: with maxSize 1000 and sizeInBytes 900, a 500-byte message is admitted because
          // 900 is not above 1000, giving 1400. The next put then waits until acknowledgements
          // bring the size to 1000 or less.
          while (sizeInBytes > maxSize) {
               //the send backup queue limit has been exceeded
               //the thread should wait until a space is available for the message
               if (LOCATION.beLogged(100)) {
                    LOCATION.logT(100, "Backup queue exceeded it size limit ["+ maxSize +"] current size [" + sizeInBytes + "] Queue: " + this);
               }
               try {
                    wait();
               } catch (InterruptedException e) {
                    throw new ClusterException("Thread interrupted." ,e);
               }
               // A kill during the wait wakes this thread; the message is then neither numbered
               // nor queued.
               if (killed) {
                    throw new DestinationNotAvailableException(destinationClusterID);
               }
          }
          // IDs rise in put order, which lets acknowledgeMessage stop at the first ID above the
          // acknowledged one.
          msg.setMessageID(currentMessageID++);

          if (msg.isRequest()) {
               outgoingRequests.put(msg.getMessageID(), msg);
          }
          if (LOCATION.beLogged(200)) {
               LOCATION.logT(200, "put in backup queue: " + msg);
          }

          addLast(msg);
          
          int msgSize = msg.getSizeInBytes();    
          sizeInBytes += msgSize;

          // A null send queue means the connection is down. The message stays only in this queue,
          // and true tells the caller to start a reconnect; setAndResend later hands it to the new
          // send queue.
          boolean firstFlush = currentSendQ == null;

          if (firstFlush == false) {
               currentSendQ.put(msg);
          }

          if (firstFlush) {
               //the connection has been closed, a reconnect must be initiated           
               return true;
          } else {
               return false;
          }
     }

     /**
      * This method implements flushing the backup queue till message with msgID.
      *
      */
     public synchronized void acknowledgeMessage(long msgID) {
          if (LOCATION.beLogged(100)) {
               LOCATION.logT(100, "MessageID [" + msgID + "] acknowledged Queue: " + this);
          }

          boolean dataFlushed = false;
          
          // Acknowledgement is cumulative: with IDs 4, 5 and 6 queued, acknowledging 5 removes 4
          // and 5 and stops at 6. notifyAll runs only if a removal left the size at or below
          // maxSize, the condition blocked put calls wait for.
          while (!this.isEmpty() && ((P2PMessage)getFirst()).getMessageID() <= msgID) {
               P2PMessage msg = (P2PMessage) removeFirst();
               sizeInBytes -= msg.getSizeInBytes();

               if (sizeInBytes <= maxSize) {
                    dataFlushed = true;
               }
          }

          if (LOCATION.beLogged(100)) {
               LOCATION.logT(100, "Backup queue flushed till MessageID [" + msgID + "] Queue: " + this);
          }

          if (dataFlushed) {
               notifyAll();
          }
     }

     public synchronized int getMessageCount() {
          return count;
     }


     /**
      * Passes the head of the whole unacknowledged chain, including messages already given to the
      * previous send queue, since none of them is confirmed yet.
      */
     public synchronized void setAndResend(P2PSendQueue currentSendQ) {
          this.currentSendQ = currentSendQ;
          currentSendQ.putAll(getFirst());
     }

     public synchronized String toString() {
          return "size[" + sizeInBytes + "] bytes, count[" + count + "] = " + super.toString();
     }

     /**
      * Detaches the current send queue.
      * 
      * @return if we should try to connect
      */
     public synchronized boolean connectionClosed() {
          currentSendQ = null;
          // True means unacknowledged messages remain and need a new connection.
          if (count > 0 ) {
               return true;
          }
          return false;
     }

     public synchronized void kill() {
          // Repeated calls return at once. notifyAll wakes blocked put callers, which then see
          // killed and throw.
          if (killed) {
               //already killed
               return;
          }

          killed = true;

          //clean backup queue
          clear();

          for (P2PMessage p2PMessage : outgoingRequests.values()) {
               p2PMessage.kill();
          }

          //wake up blocked threads
          notifyAll();
     }
}
