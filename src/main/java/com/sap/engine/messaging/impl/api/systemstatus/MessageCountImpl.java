/*
 * Gives per-node message counts for a cluster by reading SystemStatus snapshots through
 * SystemStatusAccessImpl and looking up cells in their message matrices. The constructor maps each
 * living node id to a small array index, and the refresh and isInitialized flags use that index.
 * Only getMessageMatrix fetches snapshots and caches them in status, and it runs only when
 * getSenderServices or getReceiverServices is called. The count methods read that cache alone and
 * return 0 for a node not yet loaded, so a services call for a node must come before its counts.
 * refresh makes later matrix reads fetch again, and clearCache drops a node so the next services
 * call reloads it.
 */
package com.sap.engine.messaging.impl.api.systemstatus;

import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.systemstatus.MessageCount;
import com.sap.engine.interfaces.messaging.api.systemstatus.MessageMatrix;
import com.sap.engine.interfaces.messaging.api.systemstatus.MessageMatrixCell;
import com.sap.engine.interfaces.messaging.api.systemstatus.ProcessingMode;
import com.sap.engine.interfaces.messaging.api.systemstatus.SystemStatus;
import com.sap.engine.messaging.impl.util.Trace;

import java.util.Hashtable;

public class MessageCountImpl implements com.sap.engine.interfaces.messaging.api.systemstatus.MessageCount
{
   private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/api/systemstatus/MessageCountImpl.java#1 $";
   private static final Trace TRACE = new Trace(VERSION_ID);

   /**
    * These are the two direction values getMessageMatrix accepts; it rejects any other text with a
    * MessagingException.
    */
   private static final String INBOUND = "inbound";
   private static final String OUTBOUND = "outbound";
   /**
    * Sizes the refresh and isInitialized arrays, whose indices therefore run from 0 to 98 and are
    * taken from positions in the constructor's node list.
    */
   private static final int MAX_SERVER_NODES = 99;

   /**
    * refresh(int) sets the entry for a node's cluster index; while it is true, getMessageMatrix
    * fetches that node's status again instead of reusing the cache.
    */
   private boolean[] refresh;
   // we need this to register that all system status have been read
   private boolean[] isInitialized;

   /**
    * Supplies both the list of living node ids and each node's SystemStatus snapshot.
    */
   private SystemStatusAccessImpl access;

   /*
   Cache containing the system status information per node id
   */
   private Hashtable<Integer, SystemStatus> status;

   /**
    * Only the constructor fills this map and getLivingClusterNodes does not update it, so refresh
    * and getMessageMatrix expect a node id that was living when this object was built.
    */
   private Hashtable<Integer, Integer> clusterNodes;

   /**
    * Reads the living node list once; a node id that is not a decimal number makes the
    * String-to-Integer conversion throw NumberFormatException.
    */
   public MessageCountImpl() throws MessagingException
   {
      final String SIGNATURE = "MessageCountImpl()";
      TRACE.entering(SIGNATURE);

      refresh = new boolean[MAX_SERVER_NODES];
      isInitialized = new boolean[MAX_SERVER_NODES];
      status = new Hashtable<Integer, SystemStatus>();
      clusterNodes = new Hashtable<Integer, Integer>();

      access = new SystemStatusAccessImpl();

      if (access == null)
      {
         MessagingException mex = new MessagingException("Cannot instantiate " +
                                                          "SystemStatusAccessImpl.");
         TRACE.throwing(SIGNATURE, mex);
         throw mex;
      }

      String[] nodes = access.getLivingClusterNodes();
      int[] nodesAsInt = new int[nodes.length];

      for (int i = 0; i < nodes.length; i++)
      {
         // indices of message count information arrays are local to the class,
         // so [100, 145, 147] will be stored as [100->0, 145->1, 147->2]
         nodesAsInt[i] = new Integer(nodes[i]);
         clusterNodes.put(new Integer(nodesAsInt[i]), new Integer(i));
      }

      TRACE.exiting(SIGNATURE);
   }

   /**
    * Gets the node's outbound matrix for the given mode through getMessageMatrix, which may fetch
    * and cache the snapshot, and returns its entities at index 2. A null matrix gives a null
    * result. This call is also what makes the sender count methods see the node.
    */
   public String[] getSenderServices(int nodeId, ProcessingMode mode) throws MessagingException
   {
      final String SIGNATURE = "getSenderServices(int, ProcessingMode)";
      TRACE.entering(SIGNATURE);

      MessageMatrix matrix = getMessageMatrix(nodeId, mode, OUTBOUND);
      String[] senderService = null;

      if (matrix != null)
      {
         // Index 2 is the same entity index that the sender count methods pass to getCell on
         // outbound matrices.
         senderService = matrix.getEntities(2);
      }

      TRACE.exiting(SIGNATURE, senderService);

      return senderService;
   }

   /**
    * Inbound counterpart of getSenderServices, reading entity index 4, which the receiver count
    * methods also use with getCell.
    */
   public String[] getReceiverServices(int nodeId, ProcessingMode mode) throws MessagingException
   {
      final String SIGNATURE = "getReceiverServices(int, ProcessingMode)";
      TRACE.entering(SIGNATURE);

      MessageMatrix matrix = getMessageMatrix(nodeId, mode, INBOUND);
      String[] receiverService = null;

      if (matrix != null)
      {
         receiverService = matrix.getEntities(4);
      }

      TRACE.exiting(SIGNATURE, receiverService);

      return receiverService;
   }

   /**
    * Reads only the cached snapshot and returns the HOLDING count of the sender's cell in the
    * asynchronous outbound matrix. It returns 0 when the node is not cached, the matrix is null or
    * the sender has no cell.
    */
   public int getSenderEOIOProcessingCount(int nodeId, String senderService)
   {
      final String SIGNATURE = "getSenderEOIOProcessingCount(int, String)";
      TRACE.entering(SIGNATURE);

      // Only getMessageMatrix fills status, so before a services call for this node, or after
      // clearCache, this logs a warning and returns 0 instead of fetching.
      if (!status.containsKey(new Integer(nodeId)))
      {
         TRACE.warningT(SIGNATURE, "SenderEOIOProcessingCount was called on node " + nodeId +
                                   " for which the system status container was not initialized.");
         TRACE.exiting(SIGNATURE, new Integer(0));
         return 0;
      }

      MessageMatrix m = status.get(new Integer(nodeId)).getAsyncOutboundMessageMatrix();
      MessageMatrixCell c = null;
      if (m != null)
      {
         c = m.getCell(2, senderService, MessageStatus.HOLDING);
      }

      if (c != null)
      {
         int num = c.getNumMessages();
         TRACE.exiting(SIGNATURE, new Integer(num));
         return num;
      }
      else
      {
         TRACE.exiting(SIGNATURE, new Integer(0));
         return 0;
      }
   }

   /**
    * Inbound counterpart of the sender EOIO count, looking up entity index 4 with HOLDING in the
    * asynchronous inbound matrix.
    */
   public int getReceiverEOIOProcessingCount(int nodeId, String receiverService)
   {
      final String SIGNATURE = "getReceiverEOIOProcessingCount(int, String)";
      TRACE.entering(SIGNATURE);

      if (!status.containsKey(new Integer(nodeId)))
      {
         TRACE.warningT(SIGNATURE, "ReceiverEOIOProcessingCount was called on node " + nodeId +
                                   " for which the system status container was not initialized.");
         TRACE.exiting(SIGNATURE, new Integer(0));
         return 0;
      }

      MessageMatrix m = status.get(new Integer(nodeId)).getAsyncInboundMessageMatrix();
      MessageMatrixCell c = null;
      if (m != null)
      {
         c = m.getCell(4, receiverService, MessageStatus.HOLDING);
      }

      if (c != null)
      {
         int num = c.getNumMessages();
         TRACE.exiting(SIGNATURE, new Integer(num));
         return num;
      }
      else
      {
         TRACE.exiting(SIGNATURE, new Integer(0));
         return 0;
      }
   }

   /**
    * Counts the sender's WAITING messages in the cached asynchronous outbound matrix, with the
    * same 0 results for an uncached node, a null matrix or a missing cell.
    */
   public int getSenderProcessingCountWithErrors(int nodeId, String senderService)
   {
      final String SIGNATURE = "getSenderProcessingCountWithErrors(int, String)";
      TRACE.entering(SIGNATURE);

      if (!status.containsKey(new Integer(nodeId)))
      {
         TRACE.warningT(SIGNATURE, "SenderProcessingCountWithErrors was called on node " + nodeId +
                                   " for which the system status container was not initialized.");
         TRACE.exiting(SIGNATURE, new Integer(0));
         return 0;
      }

      MessageMatrix m = status.get(new Integer(nodeId)).getAsyncOutboundMessageMatrix();
      MessageMatrixCell c = null;
      if (m != null)
      {
         c = m.getCell(2, senderService, MessageStatus.WAITING);
      }

      if (c != null)
      {
         int num = c.getNumMessages();
         TRACE.exiting(SIGNATURE, new Integer(num));
         return num;
      }
      else
      {
         TRACE.exiting(SIGNATURE, new Integer(0));
         return 0;
      }
   }

   /**
    * Inbound counterpart, counting WAITING messages under entity index 4 in the cached
    * asynchronous inbound matrix.
    */
   public int getReceiverProcessingCountWithErrors(int nodeId, String receiverService)
   {
      final String SIGNATURE = "getReceiverProcessingCountWithErrors(int, String)";
      TRACE.entering(SIGNATURE);

      if (!status.containsKey(new Integer(nodeId)))
      {
         TRACE.warningT(SIGNATURE, "ReceiverProcessingCountWithErrors was called on node " + nodeId +
                                   " for which the system status container was not initialized.");
         TRACE.exiting(SIGNATURE, new Integer(0));
         return 0;
      }

      MessageMatrix m = status.get(new Integer(nodeId)).getAsyncInboundMessageMatrix();
      MessageMatrixCell c = null;
      if (m != null)
      {
         c = m.getCell(4, receiverService, MessageStatus.WAITING);
      }

      if (c != null)
      {
         int num = c.getNumMessages();
         TRACE.exiting(SIGNATURE, new Integer(num));
         return num;
      }
      else
      {
         TRACE.exiting(SIGNATURE, new Integer(0));
         return 0;
      }
   }

   /**
    * Adds the DELIVERING and TO_BE_DELIVERED counts for the sender from the outbound matrix chosen
    * by mode. For example, 3 delivering plus 5 to be delivered gives 8. A mode that is neither
    * ASYNCHRONOUS nor SYNCHRONOUS, including null, enters no branch and returns 0.
    */
   public int getSenderProcessingCount(int nodeId, String senderService, ProcessingMode mode)
   {
      final String SIGNATURE = "getSenderProcessingCount(int, String, ProcessingMode)";
      TRACE.entering(SIGNATURE);

      if (!status.containsKey(new Integer(nodeId)))
      {
         TRACE.warningT(SIGNATURE, "SenderProcessingCount was called on node " + nodeId +
                                   " for which the system status container was not initialized.");
         TRACE.exiting(SIGNATURE, new Integer(0));
         return 0;
      }

      // num starts at 0, so a missing matrix or cell adds nothing to the sum.
      int num = 0;
      MessageMatrix m = null;
      MessageMatrixCell c = null;

      // in asynchronous mode, messages may have the DELIVERING or TO_BE_DELIVERED
      // statuses
      if (mode == ProcessingMode.ASYNCHRONOUS)
      {
         m = status.get(new Integer(nodeId)).getAsyncOutboundMessageMatrix();

         // c starts as null and is reassigned only when m is non-null; both lookups use the same
         // matrix, so a null matrix leaves c null and neither count is added.
         if (m != null)
         {
            c = m.getCell(2, senderService, MessageStatus.DELIVERING);
         }
         if (c != null)
         {
            num = num + c.getNumMessages();
         }

         m = status.get(new Integer(nodeId)).getAsyncOutboundMessageMatrix();
         if (m != null)
         {
            c = m.getCell(2, senderService, MessageStatus.TO_BE_DELIVERED);
         }
         if (c != null)
         {
            num = num + c.getNumMessages();
         }
      }

      if (mode == ProcessingMode.SYNCHRONOUS)
      {
         // The synchronous branch repeats the same two-status sum against the synchronous outbound
         // matrix.
         m = status.get(new Integer(nodeId)).getSyncOutboundMessageMatrix();
         if (m != null)
         {
            c = m.getCell(2, senderService, MessageStatus.DELIVERING);
         }
         if (c != null)
         {
            num = num + c.getNumMessages();
         }

         m = status.get(new Integer(nodeId)).getSyncOutboundMessageMatrix();
         if (m != null)
         {
            c = m.getCell(2, senderService, MessageStatus.TO_BE_DELIVERED);
         }
         if (c != null)
         {
            num = num + c.getNumMessages();
         }
      }

      TRACE.exiting(SIGNATURE, new Integer(num));

      return num;
   }

   /**
    * Receiver counterpart of getSenderProcessingCount, summing DELIVERING and TO_BE_DELIVERED
    * under entity index 4 in the inbound matrix for the mode. An unmatched mode also returns 0
    * here.
    */
   public int getReceiverProcessingCount(int nodeId, String receiverService, ProcessingMode mode)
   {
      final String SIGNATURE = "getReceiverProcessingCount(int, String, ProcessingMode)";
      TRACE.entering(SIGNATURE);

      if (!status.containsKey(new Integer(nodeId)))
      {
         TRACE.warningT(SIGNATURE, "ReceiverProcessingCount was called on node " + nodeId +
                                   " for which the system status container was not initialized.");
         TRACE.exiting(SIGNATURE, new Integer(0));
         return 0;
      }

      int num = 0;
      MessageMatrix m = null;
      MessageMatrixCell c = null;

      // in asynchronous mode, messages may have the DELIVERING or TO_BE_DELIVERED
      // statuses
      if (mode == ProcessingMode.ASYNCHRONOUS)
      {
         m = status.get(new Integer(nodeId)).getAsyncInboundMessageMatrix();
         if (m != null)
         {
            c = m.getCell(4, receiverService, MessageStatus.DELIVERING);
         }
         if (c != null)
         {
            num = num + c.getNumMessages();
         }
         
         m = status.get(new Integer(nodeId)).getAsyncInboundMessageMatrix();
         if (m != null)
         {
            c = m.getCell(4, receiverService, MessageStatus.TO_BE_DELIVERED);
         }
         if (c != null)
         {
            num = num + c.getNumMessages();
         }
      }

      if (mode == ProcessingMode.SYNCHRONOUS)
      {
         m = status.get(new Integer(nodeId)).getSyncInboundMessageMatrix();
         if (m != null)
         {
            c = m.getCell(4, receiverService, MessageStatus.DELIVERING);
         }
         if (c != null)
         {
            num = num + c.getNumMessages();
         }

         m = status.get(new Integer(nodeId)).getSyncInboundMessageMatrix();
         if (m != null)
         {
            c = m.getCell(4, receiverService, MessageStatus.TO_BE_DELIVERED);
         }
         if (c != null)
         {
            num = num + c.getNumMessages();
         }
      }

      TRACE.exiting(SIGNATURE, new Integer(num));

      return num;
   }

   /**
    * Returns the sender's NON_DELIVERED count from the cached asynchronous outbound matrix;
    * synchronous matrices are not consulted.
    */
   public int getSenderErrorCount(int nodeId, String senderService)
   {
      final String SIGNATURE = "getSenderErrorCount(int, String)";
      TRACE.entering(SIGNATURE);

      if (!status.containsKey(new Integer(nodeId)))
      {
         TRACE.warningT(SIGNATURE, "SenderErrorCount was called on node " + nodeId +
                                   " for which the system status container was not initialized.");
         TRACE.exiting(SIGNATURE, new Integer(0));
         return 0;
      }

      MessageMatrix m = status.get(new Integer(nodeId)).getAsyncOutboundMessageMatrix();
      MessageMatrixCell c = null;
      if (m != null)
      {
         c = m.getCell(2, senderService, MessageStatus.NON_DELIVERED);
      }

      if (c != null)
      {
         int num = c.getNumMessages();
         TRACE.exiting(SIGNATURE, new Integer(num));
         return num;
      }
      else
      {
         TRACE.exiting(SIGNATURE, new Integer(0));
         return 0;
      }
   }

   /**
    * Inbound counterpart, returning the NON_DELIVERED count under entity index 4 from the cached
    * asynchronous inbound matrix.
    */
   public int getReceiverErrorCount(int nodeId, String receiverService)
   {
      final String SIGNATURE = "getReceiverErrorCount(int, String)";
      TRACE.entering(SIGNATURE);

      if (!status.containsKey(new Integer(nodeId)))
      {
         TRACE.warningT(SIGNATURE, "ReceiverErrorCount was called on node " + nodeId +
                                   " for which the system status container was not initialized.");
         TRACE.exiting(SIGNATURE, new Integer(0));
         return 0;
      }

      MessageMatrix m = status.get(new Integer(nodeId)).getAsyncInboundMessageMatrix();
      MessageMatrixCell c = null;
      if (m != null)
      {
         c = m.getCell(4, receiverService, MessageStatus.NON_DELIVERED);
      }

      if (c != null)
      {
         int num = c.getNumMessages();
         TRACE.exiting(SIGNATURE, new Integer(num));
         return num;
      }
      else
      {
         TRACE.exiting(SIGNATURE, new Integer(0));
         return 0;
      }
   }

   /**
    * Checks the arguments, fetches and caches the node's SystemStatus when needed, then returns
    * one of four matrices chosen by mode and direction.
    */
   private MessageMatrix getMessageMatrix(int nodeId, ProcessingMode mode,
                                          String direction) throws MessagingException
   {
      final String SIGNATURE = "getMessageMatrix(int, ProcessingMode, String)";
      TRACE.entering(SIGNATURE, new Integer(nodeId), mode, direction);

      // A node id of 0 or a null mode is rejected before any lookup or fetch happens.
      if (mode == null || nodeId == 0)
      {
         MessagingException mex = new MessagingException("NodeId [" + nodeId + "] and " +
                                                          "ProcessingMode [" + mode + "] " +
                                                          "must not be 0 or null.");
         TRACE.throwing(SIGNATURE, mex);
         throw mex;
      }

      // A null direction would throw NullPointerException from equals; the public callers always
      // pass one of the two constants.
      if (!direction.equals(INBOUND) && !direction.equals(OUTBOUND))
      {
         MessagingException mex = new MessagingException("Direction [" + direction + "] " +
                                                         "has an invalid value.");
         TRACE.throwing(SIGNATURE, mex);
         throw mex;
      }

      MessageMatrix matrix = null;
      // Unboxing the map value requires nodeId to be one of the ids listed when the constructor
      // ran.
      int clusterIndex = clusterNodes.get(new Integer(nodeId)).intValue();

      // reload also when the cached entry was removed by clearCache
      if (!isInitialized[clusterIndex] || refresh[clusterIndex]
          || !status.containsKey(new Integer(nodeId)))
      {
         try
         {
            // If the fetch throws, status and isInitialized stay as they were, so the next call
            // tries again; the exception is traced and rethrown.
            SystemStatus systemStatus = access.getSystemMessageMatrix(nodeId);
            status.put(new Integer(nodeId), systemStatus);
            isInitialized[clusterIndex] = true;
         }
         catch (MessagingException mex)
         {
            TRACE.catching(SIGNATURE, mex);
            throw mex;
         }
      }

      // If the snapshot returns null for the chosen matrix, or the mode matches neither branch,
      // matrix stays null and the services methods pass that null on.
      if (mode == ProcessingMode.ASYNCHRONOUS)
      {
         if (direction.equals(INBOUND))
         {
            matrix = status.get(new Integer(nodeId)).getAsyncInboundMessageMatrix();
         } else
         {
            matrix = status.get(new Integer(nodeId)).getAsyncOutboundMessageMatrix();
         }
      }

      if (mode == ProcessingMode.SYNCHRONOUS)
      {
         if (direction.equals(INBOUND))
         {
            matrix = status.get(new Integer(nodeId)).getSyncInboundMessageMatrix();
         } else
         {
            matrix = status.get(new Integer(nodeId)).getSyncOutboundMessageMatrix();
         }
      }

      TRACE.exiting(SIGNATURE, matrix);

      return matrix;
   }

   /**
    * Enforces reading the system status information for a node.
    *
    * @param nodeId
    */
   public void refresh(int nodeId)
   {
      final String SIGNATURE = "refresh(int)";
      TRACE.entering(SIGNATURE, new Integer(nodeId));

      // Only sets a flag; the fetch happens later inside getMessageMatrix, the next time a
      // services method is called for this node.
      int index = clusterNodes.get(new Integer(nodeId)).intValue();
      refresh[index] = true;

      TRACE.exiting(SIGNATURE);
   }

   /**
    * Asks access for the current node list on every call and converts each id to int, without
    * changing the clusterNodes mapping built in the constructor.
    */
   public int[] getLivingClusterNodes()
   {
      final String SIGNATURE = "getLivingClusterNodes()";
      TRACE.entering(SIGNATURE);

      String[] nodes = access.getLivingClusterNodes();
      int[] nodesAsInt = new int[nodes.length];

      for (int i = 0; i < nodes.length; i++)
      {
         nodesAsInt[i] = new Integer(nodes[i]);
      }

      TRACE.exiting(SIGNATURE, nodesAsInt);
      return nodesAsInt;
   }

   /**
    * Removes only the cached snapshot and leaves the refresh and isInitialized flags as they are.
    * The missing key alone makes getMessageMatrix fetch again, and until then the count methods
    * return 0 for this node.
    */
   public void clearCache(int nodeId)
   {
      final String SIGNATURE = "clearCache(int)";
      TRACE.entering(SIGNATURE, new Integer(nodeId));

      status.remove(new Integer(nodeId));

      TRACE.exiting(SIGNATURE);
   }

}
