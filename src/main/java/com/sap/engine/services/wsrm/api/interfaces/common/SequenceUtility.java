package com.sap.engine.services.wsrm.api.interfaces.common;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.webservices.esp.HibernationEnvironmentException;
import com.sap.engine.interfaces.webservices.runtime.ProtocolException;
import com.sap.engine.services.webservices.espbase.client.bindings.ClientConfigurationContext;
import com.sap.engine.services.webservices.espbase.client.bindings.ClientHibernationEnvironment;
import com.sap.engine.services.webservices.espbase.client.bindings.impl.ClientHibernationEnvironmentImpl;
import com.sap.engine.services.webservices.espbase.server.additions.wsa.EndpointReference;
import com.sap.engine.services.wsrm.common.Trace;
import com.sap.engine.services.wsrm.main.RMU;
import com.sap.engine.services.wsrm.ms.ReliableMessagingMessage;
import com.sap.engine.services.wsrm.protocols.ns200502.ReliableMessagingCustomProtocol;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SequenceUtility {
  private static final String VERSIONID = "";

  private static final Trace TRACE = new Trace(VERSIONID);

  /**
   * Converts the logical sequence ID to the technical one, as
   * ASMA sequence status interface works with technical sequence IDs.
   * 
   * @param logicalSequenceID - The logical sequence ID that should be converted to technical.
   * @return the corresponding technical sequence ID.
   */
  public static String getTechnicalSequenceID(String logicalSequenceID) {
    // Returns null when the logical ID has no mapping.
    return RMU.RMDH.apiSequenceID.get(logicalSequenceID);
  }

  /**
   * Converts the technical sequence ID to the logical one, as
   * ASMA and application use logical sequence IDs.
   * 
   * @param technicalSequenceID - The technical sequence ID that should be converted to logical
   *          sequence ID.
   * @return the corresponding logical sequence ID.
   */
  public static String getLogicalSequenceID(String technicalSequenceID) {
    return RMU.RMDH.wsrmSequenceID.get(technicalSequenceID);
  }

  /**
   * It returns <code>Map</code> containing messages and their technical sequence statuses.<br>
   * This interface can be used to <b>support</b> reliable cancelation mechanism.
   * 
   * @param technicalSequenceID - Technical ID of the message sequence, which messages should be obtained.
   * @return <code>Map</code> holding MessageID (<code>java.lang.String</code>) associated with the message status
   *         (<code>java.lang.String</code>).
   * @throws {@link ReliableMessagingException}
   */
  public static Map<String, String> getTechnicalSequenceStatusMap(String technicalSequenceID)
      throws ReliableMessagingException {
    final Map<String, String> result = new HashMap<String, String>();

    try {
      // Only the OUTBOUND direction is read. The message keys are reduced to message ID strings
      // and the statuses to their toString form, and an empty sequence gives an empty map.
      HashMap tmp = RMU.MS_API.getMessageAccess().getSequenceStatusMap(technicalSequenceID, MessageDirection.OUTBOUND);
      Iterator it = tmp.entrySet().iterator();
      while (it.hasNext()) {
        Map.Entry entry = (Map.Entry) it.next();
        result.put(((MessageKey) entry.getKey()).getMessageId(), entry.getValue().toString());
      }
    } catch (MessagingException ex) {
      throw new ReliableMessagingException("Obtaining technical sequence status map failed", ex);
    }
    return result;
  }

  /**
   * Returns the status of a given technical sequence ID.
   * 
   * @param technicalSequenceID - The technical sequence ID for which status should be returned.
   * @return The status of a given sequence.
   */
  public static String getTechnicalSequenceStatus(String technicalSequenceID) throws ReliableMessagingException {
    String result;

    try {
      result = RMU.MS_API.getMessageAccess().getSequenceStatus(technicalSequenceID, MessageDirection.OUTBOUND)
          .toString();
    } catch (MessagingException ex) {
      throw new ReliableMessagingException("Obtaining technical sequence status failed", ex);
    }
    return result;
  }

  /**
   * Soft terminates the sequence.
   * 
   * @param logicalSequenceId - The logical sequence id that should be soft terminated.
   */
  public static void terminateSequenceSoft(String logicalSequenceId) throws ReliableMessagingException {
    try {
      // The FIN/last message is sent only when no outbound message number has been recorded yet
      // (value 0). Otherwise the method does nothing.
      if (RMU.RMDM.getLastMessageNumberOutbound(logicalSequenceId).longValue() == 0) {
        // we have to fetch the first message and get some configuration parameters from it
        Map<MessageKey, MessageStatus> tmp = RMU.MS_API.getMessageAccess().getSequenceStatusMap(logicalSequenceId,
            MessageDirection.OUTBOUND);

        Iterator<Map.Entry<MessageKey, MessageStatus>> entries = tmp.entrySet().iterator();
        // The first map entry is used only as a source of endpoint and client configuration.
        // HashMap order is unspecified, so any stored message may be picked.
        Map.Entry<MessageKey, MessageStatus> entry = entries.hasNext() ? entries.next() : null;
        if (entry == null) {
          throw new ReliableMessagingException("Termination of an empty sequence is not supported (sequence ID: "
              + logicalSequenceId + ")");
        }
        ReliableMessagingMessage rm = (ReliableMessagingMessage) RMU.MS_API.getMessageAccess()
            .getMessage(entry.getKey());

        ClientHibernationEnvironment hEnv = new ClientHibernationEnvironmentImpl();
        // The client configuration is rebuilt from the stored message's main payload. It has to be
        // restored before sending, since the protocol call needs it.
        ClientConfigurationContext clientCtx = (ClientConfigurationContext) hEnv.restore(new ByteArrayInputStream(rm
            .getMainPayload().getContent()));

        String endpointURL = rm.getEndpointURL();
        ReliableMessagingCustomProtocol.sendLastMessage(new EndpointReference(endpointURL), logicalSequenceId,
            MessageDirection.OUTBOUND, RMU.getSoapStubVersion(rm.getSoapVersionNS()), "ExactlyOnceInOrder", true,
            clientCtx);
      }
    } catch (ProtocolException pe) {
      throw new ReliableMessagingException("Sequence soft termination failed", pe);
    } catch (MessagingException me) {
      throw new ReliableMessagingException("Sequence soft termination failed", me);
    } catch (HibernationEnvironmentException hee) {
      throw new ReliableMessagingException("Sequence soft termination failed", hee);
    }
  }

  /**
   * Hard terminates the sequence.
   * 
   * @param logicalSequenceId - The logical sequence id that should be hard terminated.
   */
  public static void terminateSequenceHard(String logicalSequenceId) throws ReliableMessagingException {
    try {
      String techSequenceId = RMU.RMDM.getTechnicalSequenceID(logicalSequenceId);

      // terminate, if the sequence was already created
      HashMap<MessageKey, MessageStatus> statusMap = RMU.MS_API.getMessageAccess().getSequenceStatusMap(
          logicalSequenceId, MessageDirection.OUTBOUND);
      Iterator<Map.Entry<MessageKey, MessageStatus>> iterator = statusMap.entrySet().iterator();

      // "N/A" and null mean the technical sequence was never created, so no TerminateSequence
      // message is sent.
      if ((techSequenceId != null) && (!techSequenceId.equals("N/A"))) {
        // This assumes the status map is not empty. An empty map throws NoSuchElementException
        // here, which the catch below wraps.
        Map.Entry<MessageKey, MessageStatus> entry = iterator.next();

        ReliableMessagingMessage rm = (ReliableMessagingMessage) RMU.MS_API.getMessageAccess()
            .getMessage(entry.getKey());

        ClientHibernationEnvironment hEnv = new ClientHibernationEnvironmentImpl();
        ClientConfigurationContext clientCtx = (ClientConfigurationContext) hEnv.restore(new ByteArrayInputStream(rm
            .getMainPayload().getContent()));

        String endpointURL = rm.getEndpointURL();
        ReliableMessagingCustomProtocol.sendTerminateSequence(endpointURL, techSequenceId,
            RMU.getSoapStubVersion(rm.getSoapVersionNS()), clientCtx);
      }
    } catch (Exception ex) {
      throw new ReliableMessagingException("Sequence hard termination failed", ex);
    } finally { // no matter what happened, the sequence should be terminated.
      try {
        RMU.terminateSequence(logicalSequenceId, MessageDirection.OUTBOUND);
      } catch (MessagingException ex) {
        throw new ReliableMessagingException("Terminating sequence failed", ex);
      }
    }
  }

}
