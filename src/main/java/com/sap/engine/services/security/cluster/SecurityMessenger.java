/*
 * Relays security data between the server nodes of a cluster through the engine's message context.
 * A node holding a ticket issued elsewhere calls requestForSubject, which sends the ticket to the
 * issuing node and blocks until that node's receiveWait loads a security context from it and
 * answers with the serialized subject. Logout travels one way: notifyGlobalLogout sends a
 * JSESSIONID and receive on the other nodes ends the matching sessions. The constructor must run
 * before the static methods, because it sets the shared message context and this node's cluster
 * id.
 */
package com.sap.engine.services.security.cluster;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.cluster.ClusterContext;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MessageContext;
import com.sap.engine.frame.cluster.message.MessageListener;
import com.sap.engine.services.security.SecurityServerFrame;
import com.sap.engine.services.security.Util;
import com.sap.engine.services.security.login.SecurityContext;
import com.sap.engine.services.security.login.SubjectWrapper;
import com.sap.engine.services.security.login.TicketGenerator;

import java.io.NotSerializableException;
import java.nio.charset.StandardCharsets;

public class SecurityMessenger implements MessageListener {

  /**
   * Subject transfer message type 
   */
  public static final int MESSAGE_TRANSFER_SUBJECT = 1;

  /**
   * Global logout message type: the body is the JSESSIONID whose security sessions end
   */
  public static final int MESSAGE_GLOBAL_LOGOUT = 2;

  /**
   * Message transfer timeout
   */
  private static final long RESPONSE_WAIT_TIMEOUT = 5 * 60 * 1000;

  /**
   * Compared with the cluster id carried in a ticket to tell whether this node issued it.
   */
  private static int CURRENT_CLUSTER_ID;
  
  /**
   * Static, so building another instance replaces the context for every caller.
   */
  private static MessageContext messageContext = null;

  public SecurityMessenger(ApplicationServiceContext serviceContext) {
    messageContext = ((ClusterContext)serviceContext.getClusterContext()).getMessageContext();
    CURRENT_CLUSTER_ID = ((ClusterContext)serviceContext.getClusterContext()).getClusterMonitor().getCurrentParticipant().getClusterId();
  }

  /**
   * Of the one-way messages only the global logout is handled; the others are just logged.
   */
  public void receive(int clusterID, int messageID, byte[] data, int offset, int length) {
    if (messageID == MESSAGE_GLOBAL_LOGOUT) {
      // UTF-8 decoding mirrors the encoding in notifyGlobalLogout, so the JSESSIONID arrives
      // unchanged.
      SecurityContext.getPool().removeSessionsByJSESSIONID(new String(data, offset, length, StandardCharsets.UTF_8));
      return;
    }
  	SecurityServerFrame.getLogger().log((byte) 5, "Unexpected call to cluster message listener receive!");
  }

  public MessageAnswer receiveWait(int clusterID, int messageID, byte[] data, int offset, int length) {
    switch (messageID) {
      // The message body is the ticket bytes sent by requestForSubject on the requesting node.
      case MESSAGE_TRANSFER_SUBJECT: {
        try {
          SecurityContext context = new SecurityContext();
          context.load(data, offset);
          SubjectWrapper subjectWrapper = new SubjectWrapper(context.getSubject(), context.getPrincipal());
          byte[] subjectArray = Util.subject2array(subjectWrapper);
          return new MessageAnswer(subjectArray, 0, subjectArray.length);
        } catch (NotSerializableException nse) {
          SecurityServerFrame.getLogger().log((byte) 5, "Unable to serialize subject for transfer!");
          SecurityServerFrame.getLogger().logThrowable((byte) 5, nse);
        } catch (Exception e) {
          SecurityServerFrame.getLogger().logThrowable((byte) 5, e);
        }
        // After a failure, control reaches the generic log line below and the answer is null.
        break;
      }
    }
    SecurityServerFrame.getLogger().log((byte) 5, "Unexpected call to cluster message listener receive with type " + messageID);
  	return null;
  }

  /**
   * Tells the other server nodes that the security sessions of the JSESSIONID are logged out.
   */
  public static void notifyGlobalLogout(String jsessionid) {
    try {
      byte[] body = jsessionid.getBytes(StandardCharsets.UTF_8);
      // Sent without waiting for an answer, so any failure is only logged and the caller sees no
      // error.
      messageContext.send(-1, ClusterElement.SERVER, MESSAGE_GLOBAL_LOGOUT, body, 0, body.length);
    } catch (Exception e) {
      SecurityServerFrame.getLogger().logThrowable((byte) 5, e);
    }
  }

  public static SubjectWrapper requestForSubject(byte[] ticket) {
    try {
      int clusterId = TicketGenerator.getClusterId(ticket);
      // No message is sent for a ticket issued here; the caller gets null, the same result as a
      // failure.
      if (clusterId == CURRENT_CLUSTER_ID) {
        return null;
      }
      // Blocks for at most RESPONSE_WAIT_TIMEOUT, 5 × 60 × 1000 = 300000 ms, which is five
      // minutes.
      MessageAnswer answer = messageContext.sendAndWaitForAnswer(clusterId, MESSAGE_TRANSFER_SUBJECT, ticket, 0, ticket.length, RESPONSE_WAIT_TIMEOUT);
      SubjectWrapper subjectWrapper = Util.array2subject(answer.getMessage(), answer.getOffset(), answer.getLength());
      // The returned subject is used only if its principal name equals the one in the ticket, so
      // an answer for another user is dropped.
      if ((subjectWrapper != null) && (TicketGenerator.getPrincipalName(ticket).equals(subjectWrapper.getPrincipal().getName()))) {
        return subjectWrapper;
      }
    } catch (ClusterException ce) {
      SecurityServerFrame.getLogger().log((byte) 5, "Unable to retrieve subject from cluster node!");
      SecurityServerFrame.getLogger().logThrowable((byte) 5, ce);
    } catch (NotSerializableException nse) {
      SecurityServerFrame.getLogger().log((byte) 5, "Unable to deserialize subject for transfer!");
      SecurityServerFrame.getLogger().logThrowable((byte) 5, nse);
    } catch (Exception e) {
      SecurityServerFrame.getLogger().logThrowable((byte) 5, e);
    }
    // Every path that does not return a matching subject ends here with null.
    return null;
  }
}
