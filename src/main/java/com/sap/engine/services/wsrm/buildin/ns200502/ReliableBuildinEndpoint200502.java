package com.sap.engine.services.wsrm.buildin.ns200502;

import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.interfaces.webservices.runtime.ProtocolException;
import com.sap.engine.services.webservices.espbase.WSLogTrace;
import com.sap.engine.services.webservices.espbase.server.ProviderContextHelper;
import com.sap.engine.services.webservices.espbase.server.additions.wsa.ProviderAddressingProtocol;
import com.sap.engine.services.webservices.espbase.server.additions.wsa.WSAddressingException;
import com.sap.engine.services.wsrm.exceptions.ReliableMessagingException;
import com.sap.engine.services.wsrm.generated.ns200502.types.AcceptType;
import com.sap.engine.services.wsrm.generated.ns200502.types.CreateSequenceResponseType;
import com.sap.engine.services.wsrm.generated.ns200502.types.CreateSequenceType;
import com.sap.engine.services.wsrm.generated.ns200502.types.Expires;
import com.sap.engine.services.wsrm.generated.ns200502.types.Identifier;
import com.sap.engine.services.wsrm.generated.ns200502.types.TerminateSequenceType;
import com.sap.engine.services.wsrm.generated.ns200502.types.p1.AttributedURI;
import com.sap.engine.services.wsrm.generated.ns200502.types.p1.EndpointReferenceType;
import com.sap.engine.services.wsrm.main.RMU;
import com.sap.engine.services.wsrm.main.db.PersistentSequenceData;
import com.sap.engine.services.wsrm.main.db.ReliableMessagingHandler;
import com.sap.engine.services.wsrm.protocols.ns200502.ReliableMessagingCustomProtocol;

import java.net.URI;
import java.rmi.RemoteException;

import javax.xml.datatype.Duration;

/**
 * ReliableBuildinEndpoint200502 class represents the built-in WS-RM 2005/02 endpoint
 * handling CreateSequence and TerminateSequence requests.
 */
public class ReliableBuildinEndpoint200502 {
    public static final String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/buildin/ns200502/ReliableBuildinEndpoint200502.java#1 $";
    
    /**
     * This method is used on the RM Destination as a service method to process
     * Create Sequence messages, initiated by the RM Source. The method stores
     * the sequence in the core RM database and establishes it for processing
     * further messages.
     * 
     * @param createSequence This parameter holds the details for the sequence to be set up.
     * 
     * @return Response body part.
     * @throws RemoteException 
     */
    public CreateSequenceResponseType createSequence(CreateSequenceType createSequence) throws RemoteException {
        CreateSequenceResponseType createSeqResp = null;
        try {
            // The provider context comes from the application context of the current call;
            // RMU.getContext gives the RM-specific context where the fault code is set below.
            ProviderContextHelper ctxHelper = (ProviderContextHelper) RMU.WS_APPLICATION_CTX.getConfigurationContext();
            ConfigurationContext rmCtx = RMU.getContext(ctxHelper);
            ProviderAddressingProtocol wsa = (ProviderAddressingProtocol) ctxHelper.getProtocol("AddressingProtocol");

            EndpointReferenceType acksTo = createSequence.getAcksTo();
            // A zero duration with the flag false means the request carried no Expires; the flag,
            // not the value, decides whether the default is applied.
            long inExpireDuration = 0;
            long outExpireDuration = 0;
            boolean inExpires = false;
            boolean outExpires = false;
            String outboundSeq = null;
            if (createSequence.getExpires() != null) {
                try {
                    inExpireDuration = RMU.parseSchemaDuration(createSequence.getExpires().get_value());
                    inExpires = true;
                } catch (ProtocolException ex) {
                    throw new RemoteException("Unable to parse the XSD duration " + "value passed in CS request.", ex);
                }
            }

            if (createSequence.getOffer() != null) {
                // The identifier offered by the RM Source becomes the ID of the outbound sequence
                // paired with the new inbound one.
                outboundSeq = createSequence.getOffer().getIdentifier().get_value().toString();
                if (createSequence.getOffer().getExpires() != null) {
                    try {
                        outExpireDuration = RMU.parseSchemaDuration(createSequence.getOffer().getExpires()
                                .get_value());
                        outExpires = true;
                    } catch (ProtocolException ex) {
                        throw new RemoteException(
                                "Unable to parse the XSD duration " + "value passed in CS/Offer request.", ex);
                    }
                }
            }

            createSeqResp = new CreateSequenceResponseType();
            createSeqResp.setIdentifier(new Identifier());
            // The inbound sequence ID is always generated here; the response identifier is the
            // only carrier of it back to the source.
            createSeqResp.getIdentifier().set_value(URI.create(RMU.createSequenceID()));
            String sequenceID = createSeqResp.getIdentifier().get_value().toString();

            // The start time returned here is stored in the persistent sequence record further
            // down.
            long seqStartTime = RMU.startSequenceID(sequenceID);
            RMU.RMDM.setAcksTo(sequenceID, ReliableMessagingCustomProtocol.convertEPR(acksTo));
            long durationAsLong;
            // if the user didn't specify a duration, set it to the default value
            // otherwise check if it's bigger than the maximum and if so, set it
            // to the maximum
            durationAsLong = 1296000000L;
            // No Expires in the request gives the default of 259200000 ms (3 days); a larger
            // requested value is capped at 1296000000 ms (15 days), e.g. a request for 20 days is
            // stored as 15.
            if (!inExpires) {
                inExpireDuration = 259200000L;
            } else if (inExpireDuration > durationAsLong) {
                inExpireDuration = durationAsLong;
            }

            // The capped or defaulted value is the one stored and also the one echoed back in the
            // response, so both sides agree on it.
            RMU.RMDM.setExpiration(sequenceID, inExpireDuration);
            // Setting the value of the expiration of the new sequence
            Expires expires = new Expires();
            Duration duration = RMU.newDuration(inExpireDuration);
            expires.set_value(duration.toString());
            createSeqResp.setExpires(expires);
            if (outboundSeq != null) {
                // An offered ID that is already paired with an inbound sequence is refused with a
                // CreateSequenceRefused fault, which keeps the inbound-to-outbound mapping one to
                // one.
                if (RMU.RMDM.getInboundSequenceId(outboundSeq) != null) { // the offered sequence is already in use
                    rmCtx.setProperty("FaultCode", "wsrm:CreateSequenceRefused");
                    throw new RemoteException("The create sequence request has been refused by " + "the RM Destination.");

                }
                RMU.RMDM.setInboundOutboundSequenceId(sequenceID, outboundSeq);
                createSeqResp.setAccept(new AcceptType());
                createSeqResp.getAccept().setAcksTo(new EndpointReferenceType());
                createSeqResp.getAccept().getAcksTo().setAddress(new AttributedURI());
                String acceptAcksToURL = RMU.getCallbackURL(ctxHelper);
                // An anonymous callback address cannot receive acknowledgements, so the endpoint's
                // own URL is sent as the Accept AcksTo instead.
                if (RMU.getAnonymousURI(ctxHelper).equals(acceptAcksToURL)) {
                    acceptAcksToURL = RMU.getEndpointURL(ctxHelper);
                }

                createSeqResp.getAccept().getAcksTo().getAddress().set_value(URI.create(acceptAcksToURL));
                RMU.startSequenceID(outboundSeq);
            }

            // Only set when the Offer carried its own Expires; outboundSeq is non-null whenever
            // this flag is true, because the flag is set only inside the Offer branch.
            if (outExpires) {
                RMU.RMDM.setExpiration(outboundSeq, outExpireDuration);
            }
            // set the sequence to be synchronized before sending the response.
            RMU.setSequenceAsSynced(sequenceID);

            // The response message ID and action are set on the addressing protocol before return
            // so the CreateSequenceResponse carries them.
            String messageId = RMU.createMessageID();
            WSLogTrace.setHeader("RespMessageID", messageId);
            wsa.setResponseMessageID(messageId, ctxHelper);
            wsa.setResponseAction("http://schemas.xmlsoap.org/ws/2005/02/rm/CreateSequenceResponse", ctxHelper);

            // The record is stored with direction "Inbound", the same direction string
            // terminateSequence uses to delete it.
            PersistentSequenceData seqData = new PersistentSequenceData(
                    sequenceID, 
                    "Inbound", 
                    RMU.GUID_GEN.createGUID().toString(),
                    seqStartTime, 
                    inExpireDuration,
                    0L, 
                    0L, 
                    acksTo.getAddress().get_value().toString(), null, null);
            // The sequence row is written before the provider-side sequence is initialised.
            ReliableMessagingHandler.insertSequenceData(seqData);
            // initialize the provider-side sequence
            RMU.RMDM.initProviderSequence(sequenceID);
        } catch (WSAddressingException ex) {
            throw new RemoteException("Unable to apply WS-Addessing field(s) for the CSR message", ex);
        } catch (ReliableMessagingException ex) {
            throw new RemoteException("Runtime processing failure", ex);
        }
        return createSeqResp;
    } // createSequence(CreateSequenceType)

    /**
     * terminateSequence() on RM Destination , this method does handle sequence termination.
     * RM Destination clears the sequence caches and queues the sequence for termination.
     * 
     * @param terminate the terminate sequence request holding the sequence id.
     */
    public void terminateSequence(TerminateSequenceType terminate) throws RemoteException {
        // The cleanup order is caches, then the stored record, then queueing for termination; any
        // failure is rethrown as a RemoteException.
        String sequenceID = terminate.getIdentifier().get_value().toString();
        try {
            RMU.RMDH.clearSequenceCaches(sequenceID, MessageDirection.INBOUND);
            WSLogTrace.setHeader("TechnicalSequenceID", sequenceID);
            ReliableMessagingHandler.deleteSequenceData(sequenceID, "Inbound");
            // Enqueue the sequence for termination.
            RMU.RMDM.queueMSSequenceForTermination(sequenceID);
        } catch (ReliableMessagingException ex) {
            throw new RemoteException("Terminating sequence failed", ex);
        }

    } // terminateSequence(TerminateSequenceType)

} // class ReliableBuildinEndpoint200502
