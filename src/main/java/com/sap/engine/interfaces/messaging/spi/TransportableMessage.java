package com.sap.engine.interfaces.messaging.spi;

import com.sap.engine.interfaces.messaging.api.AckType;
import com.sap.engine.interfaces.messaging.api.Action;
import com.sap.engine.interfaces.messaging.api.DeliverySemantics;
import com.sap.engine.interfaces.messaging.api.ErrorInfo;
import com.sap.engine.interfaces.messaging.api.MessageClass;
import com.sap.engine.interfaces.messaging.api.MessageDirection;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.MessageProcessingFeatures;
import com.sap.engine.interfaces.messaging.api.MessagePropertyKey;
import com.sap.engine.interfaces.messaging.api.Party;
import com.sap.engine.interfaces.messaging.api.Payload;
import com.sap.engine.interfaces.messaging.api.Service;
import com.sap.engine.interfaces.messaging.api.TextPayload;
import com.sap.engine.interfaces.messaging.api.XMLPayload;
import com.sap.engine.interfaces.messaging.api.exception.InvalidParamException;
import com.sap.engine.interfaces.messaging.api.exception.MessageFormatException;
import com.sap.engine.interfaces.messaging.api.exception.PayloadFormatException;
import com.sap.engine.interfaces.messaging.spi.transport.Credential;
import com.sap.engine.interfaces.messaging.spi.transport.Endpoint;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.interfaces.messaging.spi.transport.TransportHeaders;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import com.sap.engine.interfaces.messaging.api.Message;

/**
 *  A message as the messaging system and its transports handle it: the application view
 *  (Message) with the transport, retry, sequencing and persistence data. AbstractMessage
 *  implements it.
 */
public interface TransportableMessage extends Message, Cloneable {

    Object clone() throws CloneNotSupportedException;

    void addAttachment(Payload attachment) throws PayloadFormatException;

    int countAttachments();

    Payload createPayload();

    TextPayload createTextPayload();

    XMLPayload createXMLPayload();

    void setAction(Action action);

    Payload getAttachment(String name);

    void removeAttachment(String name);

    Iterator getAttachmentIterator();

    Credential getCredential();

    String getDescription();

    XMLPayload getDocument();

    Endpoint getEndpoint();

    void setFromParty(Party party);

    void setFromService(Service service);

    MessageDirection getMessageDirection();

    MessageProperties getMessageProperties();

    long getPersistUntil();

    String getParentId();

    int getRetries();

    long getRetryInterval();

    long getSequenceNumber();

    long getTimeReceived();

    long getTimeSent();

    void setToParty(Party party);

    void setToService(Service service);

    TransportBody getTransportBody() throws MessageFormatException;

    TransportHeaders getTransportHeaders() throws MessageFormatException;

    long getValidUntil();

    void setSequenceId(String sequenceId) throws InvalidParamException;

    void setCorrelationId(String correlationId) throws InvalidParamException;

    void setDeliverySemantics(DeliverySemantics deliverySemantics) throws InvalidParamException;

    void setDescription(String description) throws InvalidParamException;

    void setDocument(XMLPayload document) throws PayloadFormatException;

    void setMainPayload(Payload payload) throws PayloadFormatException;

    void setPersistUntil(long persistUntil);

    void setRefToMessageId(String refToMessageId) throws InvalidParamException;

    void setParentId(String parentId) throws InvalidParamException;

    void setSequenceNumber(long sequenceNumber);

    void setTimeReceived(long timeReceived);

    void setTimeSent(long timeSent);

    void setTransportHeaders(TransportHeaders headers);

    void setValidUntil(long validUntil);

    void setRetries(int retries);

    void setRetryInterval(long retryInterval);

    void setMessageProperty(String namespace, String name, String value) throws InvalidParamException;

    String getMessageProperty(String namespace, String name);

    void setMessageProperty(MessagePropertyKey key, String value) throws InvalidParamException;

    String getMessageProperty(MessagePropertyKey key);

    void removeMessageProperty(MessagePropertyKey key);

    Set<MessagePropertyKey> getMessagePropertyKeys();

    void clearBytes() throws MessageFormatException;

    boolean setInvisible(boolean invisible);

    boolean isAck();

    boolean isAck(AckType ackType);

    boolean isAckRequested();

    boolean isAckRequested(AckType ackType);

    String getAckDestination();

    ErrorInfo createErrorInfo();

    void setErrorInfo(ErrorInfo errorInfo) throws InvalidParamException;

    ErrorInfo getErrorInfo();

    SerializationContext getSerializationContextDefinition();

    String getSerializationContext();

    String getPrincipalPropagationUserName();

    void setPrincipalPropagationUserName(String userName);

    byte[] getPrincipalPropagationHash();

    void setPrincipalPropagationHash(byte[] hash);

    Map<MessagePropertyKey,String> getMessagePropertyMap();

    void setMessagePropertyMap(Map<MessagePropertyKey, String> props);

    String getSenderAgreementObjectId();

    String getInterfaceDeterminationObjectId();

    void setInterfaceDeterminationObjectId(String objectId);

    void setVersionNumber(int versionNumber);

    int getVersionNumber();

    String getStage();

    void setStage(String stage);

    boolean isSticky();

    void setSticky(boolean isSticky);

    void setMessageProcessingFeatures(MessageProcessingFeatures mpfs);

    MessageProcessingFeatures getMessageProcessingFeatures();

    MessagePriority getMessagePriority();

    void setMessagePriority(MessagePriority messagePriority);

    String getScenarioIdentifier();

    void setScenarioIdentifier(String scenarioId);

    SubSequenceHandling getSubSequenceHandling();

    void setSubSequenceHandling(SubSequenceHandling subSequenceHandling);

    String getRootId();

    void setRootId(String rootId);
}
