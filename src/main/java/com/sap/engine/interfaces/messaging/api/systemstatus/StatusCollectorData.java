package com.sap.engine.interfaces.messaging.api.systemstatus;

import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.MessagePropertyKey;
import com.sap.engine.interfaces.messaging.api.MessageStatus;
import com.sap.engine.interfaces.messaging.api.MessageType;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Service;

import java.util.Map;

/**
 * Data structure to hold data set by status collection listeners.
 *
 *
 */
public interface StatusCollectorData {
    /** get name of sender assocoated with this message */
    public Party getSenderParty();


    /** get name of sender assocoated with this message */
    public Service getSenderService();


    /** get name of receiver assocoated with this message */
    public Party getReceiverParty();


    /** get name of receiver service associated with this message */
    public Service getReceiverService();


    /** get the connection name of the messaging system from which this message was sent
     * for outbound messages or to which this message was send for inbound messages.
     */
    public String getConnectionName();


    /** content type of message */
    public MessageType getMessageType();


    /** information if the message is one of the resulting messages from
     * asynchronous rpc-enc processing (implies that the action is @ack)  */
    public boolean isLoopback();


    /** Get last message action */
    public Action getAction();


    /** get receiver action */
    public Action getReceiverAction();


    /** Get error code */
    public String getErrorCode();


    /** get last message status */
    public MessageStatus getNewStatus();


    /** get old message status */
    public MessageStatus getOldStatus();


    /** message payload size */
    public int getPayloadSize();


    /** message size */
    public int getSize();


    /** delivery semantics */
    public DeliverySemantics getDeliverySemantics();


    /** send-receive time */
    public long getSentRecvTime();


    /** transmission time */
    public long getTransDelvTime();


    /** get cluster node on which update or new message was processed */
    public int getNodeId();


    /** is update flag */
    public boolean isUpdate();


    /**
    * Get the SCENARIOIDENTIFIER.
    * @return scenario identifier
    */
   public String getScenarioIdentifier();


    /** Get message properties */
    public Map<MessagePropertyKey,String> getMessageProperties();

}
