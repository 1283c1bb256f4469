/*
 * Builds outgoing packets of a JMS wire protocol and decodes incoming ones. Outgoing packets come
 * from typed factory methods that call each packet class's constructor directly. Incoming frames
 * are length-prefixed: createPacket(InputStream) reads the whole frame into one buffer, then
 * createPacket(byte[]) takes the signed type byte at position 4 and instantiates the class mapped
 * to it in packet_classes. Both constructors fill that table from a static cache of Class objects
 * and copy the static memory allocator into PacketImpl, so the factory and PacketImpl see the same
 * allocator. releaseMemory clears that shared allocator, and message request packets are left to
 * subclasses.
 */
package com.sap.jms.protocol;

import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.jms.protocol.notification.ConnectionCloseRequest;
import com.sap.jms.protocol.notification.ConnectionCloseResponse;
import com.sap.jms.protocol.notification.ConnectionCreateRequest;
import com.sap.jms.protocol.notification.ConnectionCreateResponse;
import com.sap.jms.protocol.notification.ConnectionStartRequest;
import com.sap.jms.protocol.notification.ConnectionStartResponse;
import com.sap.jms.protocol.notification.ConnectionStopRequest;
import com.sap.jms.protocol.notification.ConnectionStopResponse;
import com.sap.jms.protocol.notification.ConsumerAbnormalRemoveResponse;
import com.sap.jms.protocol.notification.ConsumerCloseRequest;
import com.sap.jms.protocol.notification.ConsumerCloseResponse;
import com.sap.jms.protocol.notification.ConsumerCreateRequest;
import com.sap.jms.protocol.notification.ConsumerCreateResponse;
import com.sap.jms.protocol.notification.ConsumerRefreshRequest;
import com.sap.jms.protocol.notification.ConsumerRefreshResponse;
import com.sap.jms.protocol.notification.DestinationCreateRequest;
import com.sap.jms.protocol.notification.DestinationCreateResponse;
import com.sap.jms.protocol.notification.DestinationDeleteRequest;
import com.sap.jms.protocol.notification.DestinationDeleteResponse;
import com.sap.jms.protocol.notification.DestinationNameRequest;
import com.sap.jms.protocol.notification.DestinationNameResponse;
import com.sap.jms.protocol.notification.MessageAcknowledgeRequest;
import com.sap.jms.protocol.notification.MessageAcknowledgeResponse;
import com.sap.jms.protocol.notification.ProducerCloseRequest;
import com.sap.jms.protocol.notification.ProducerCloseResponse;
import com.sap.jms.protocol.notification.ProducerCreateRequest;
import com.sap.jms.protocol.notification.ProducerCreateResponse;
import com.sap.jms.protocol.notification.QueueBrowserCloseRequest;
import com.sap.jms.protocol.notification.QueueBrowserCloseResponse;
import com.sap.jms.protocol.notification.QueueBrowserCreateRequest;
import com.sap.jms.protocol.notification.QueueBrowserCreateResponse;
import com.sap.jms.protocol.notification.QueueBrowserEnumerationRequest;
import com.sap.jms.protocol.notification.QueueBrowserEnumerationResponse;
import com.sap.jms.protocol.notification.ServerExceptionResponse;
import com.sap.jms.protocol.notification.SessionCloseRequest;
import com.sap.jms.protocol.notification.SessionCloseResponse;
import com.sap.jms.protocol.notification.SessionCommitRequest;
import com.sap.jms.protocol.notification.SessionCommitResponse;
import com.sap.jms.protocol.notification.SessionCreateRequest;
import com.sap.jms.protocol.notification.SessionCreateResponse;
import com.sap.jms.protocol.notification.SessionRecoverRequest;
import com.sap.jms.protocol.notification.SessionRecoverResponse;
import com.sap.jms.protocol.notification.SessionRollbackRequest;
import com.sap.jms.protocol.notification.SessionRollbackResponse;
import com.sap.jms.protocol.notification.SessionStartRequest;
import com.sap.jms.protocol.notification.SessionStartResponse;
import com.sap.jms.protocol.notification.SessionStopRequest;
import com.sap.jms.protocol.notification.SessionStopResponse;
import com.sap.jms.protocol.notification.StartMessageDeliveryRequest;
import com.sap.jms.protocol.notification.StartMessageDeliveryResponse;
import com.sap.jms.protocol.notification.SubscriptionRemoveRequest;
import com.sap.jms.protocol.notification.SubscriptionRemoveResponse;
import com.sap.jms.protocol.notification.XACommitRequest;
import com.sap.jms.protocol.notification.XAEndRequest;
import com.sap.jms.protocol.notification.XAPrepareRequest;
import com.sap.jms.protocol.notification.XARecoverRequest;
import com.sap.jms.protocol.notification.XARecoverResponse;
import com.sap.jms.protocol.notification.XAResponse;
import com.sap.jms.protocol.notification.XARollbackRequest;
import com.sap.jms.protocol.notification.XAStartRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.jms.JMSException;
import javax.transaction.xa.Xid;

/**
 * Abstract base for PacketFactory that holds the type-code table, the frame reader and the
 * notification packet factories, leaving the three createMessageRequest overloads to subclasses.
 * All allocator state is static, so every instance and PacketImpl share one allocator at a time.
 */
public abstract class PacketFactoryBaseImpl implements PacketFactory {

  /**
   * Static and not final: the two-argument constructor replaces it for every factory and
   * releaseMemory sets it to null. It starts as a MemoryAllocatorImpl, which hands out plain new
   * arrays and ignores free.
   */
  protected static PacketFactory.MemoryAllocator MEMORY_ALLOCATOR = new MemoryAllocatorImpl();
  /**
   * Floor for the first buffer allocated in createPacket(InputStream), capped by the frame length.
   * A 200-byte frame starts with 64 bytes and grows later; a 20-byte frame gets exactly 20 bytes
   * at once.
   */
  protected static final int MIN_BUFFER_SIZE = 64;
  /**
   * Maps the sign-extended type byte of a frame to the Class to instantiate. Each instance has its
   * own map, but the values are the shared static Class objects. The field is protected, so a
   * subclass can register more codes after the super constructor has run.
   */
  protected final HashMapIntObject packet_classes = new HashMapIntObject(31);

  /**
   * Returns the static allocator, not a per-instance one; it is null after releaseMemory until the
   * two-argument constructor installs another.
   */
  public PacketFactory.MemoryAllocator getMemoryAllocator() {
    return MEMORY_ALLOCATOR;
  }

  /**
   * Registers every known type code and passes the current static allocator to PacketImpl without
   * replacing it. If releaseMemory ran earlier, this constructor therefore passes null on to
   * PacketImpl as well.
   */
  protected PacketFactoryBaseImpl() {
    // Each put registers one code. The ternary loads the class with Class.forName on the first
    // construction and reuses the cached static field afterwards. Example: the first factory loads
    // ConnectionCreateRequest into connectionCreateRequestClass and maps -3 to it; every later
    // factory maps -3 to that same Class object without loading it again.
    packet_classes.put(-3, connectionCreateRequestClass == null ? (connectionCreateRequestClass = classForName("com.sap.jms.protocol.notification.ConnectionCreateRequest")) : connectionCreateRequestClass);
    packet_classes.put(-4, connectionCreateResponseClass == null ? (connectionCreateResponseClass = classForName("com.sap.jms.protocol.notification.ConnectionCreateResponse")) : connectionCreateResponseClass);
    packet_classes.put(-1, connectionCloseRequestClass == null ? (connectionCloseRequestClass = classForName("com.sap.jms.protocol.notification.ConnectionCloseRequest")) : connectionCloseRequestClass);
    packet_classes.put(-2, connectionCloseResponseClass == null ? (connectionCloseResponseClass = classForName("com.sap.jms.protocol.notification.ConnectionCloseResponse")) : connectionCloseResponseClass);
    packet_classes.put(-7, connectionStartRequestClass == null ? (connectionStartRequestClass = classForName("com.sap.jms.protocol.notification.ConnectionStartRequest")) : connectionStartRequestClass);
    packet_classes.put(-8, connectionStartResponseClass == null ? (connectionStartResponseClass = classForName("com.sap.jms.protocol.notification.ConnectionStartResponse")) : connectionStartResponseClass);
    packet_classes.put(-5, connectionStopRequestClass == null ? (connectionStopRequestClass = classForName("com.sap.jms.protocol.notification.ConnectionStopRequest")) : connectionStopRequestClass);
    packet_classes.put(-6, connectionStopResponseClass == null ? (connectionStopResponseClass = classForName("com.sap.jms.protocol.notification.ConnectionStopResponse")) : connectionStopResponseClass);
    // Session codes run from -17 to -30 in request/response pairs, with the request always on the
    // odd code and the response on the next even one.
    packet_classes.put(-17, sessionCreateRequestClass == null ? (sessionCreateRequestClass = classForName("com.sap.jms.protocol.notification.SessionCreateRequest")) : sessionCreateRequestClass);
    packet_classes.put(-18, sessionCreateResponseClass == null ? (sessionCreateResponseClass = classForName("com.sap.jms.protocol.notification.SessionCreateResponse")) : sessionCreateResponseClass);
    packet_classes.put(-19, sessionCloseRequestClass == null ? (sessionCloseRequestClass = classForName("com.sap.jms.protocol.notification.SessionCloseRequest")) : sessionCloseRequestClass);
    packet_classes.put(-20, sessionCloseResponseClass == null ? (sessionCloseResponseClass = classForName("com.sap.jms.protocol.notification.SessionCloseResponse")) : sessionCloseResponseClass);
    packet_classes.put(-21, sessionCommitRequestClass == null ? (sessionCommitRequestClass = classForName("com.sap.jms.protocol.notification.SessionCommitRequest")) : sessionCommitRequestClass);
    packet_classes.put(-22, sessionCommitResponseClass == null ? (sessionCommitResponseClass = classForName("com.sap.jms.protocol.notification.SessionCommitResponse")) : sessionCommitResponseClass);
    packet_classes.put(-23, sessionRollbackRequestClass == null ? (sessionRollbackRequestClass = classForName("com.sap.jms.protocol.notification.SessionRollbackRequest")) : sessionRollbackRequestClass);
    packet_classes.put(-24, sessionRollbackResponseClass == null ? (sessionRollbackResponseClass = classForName("com.sap.jms.protocol.notification.SessionRollbackResponse")) : sessionRollbackResponseClass);
    packet_classes.put(-25, sessionRecoverRequestClass == null ? (sessionRecoverRequestClass = classForName("com.sap.jms.protocol.notification.SessionRecoverRequest")) : sessionRecoverRequestClass);
    packet_classes.put(-26, sessionRecoverResponseClass == null ? (sessionRecoverResponseClass = classForName("com.sap.jms.protocol.notification.SessionRecoverResponse")) : sessionRecoverResponseClass);
    packet_classes.put(-27, sessionStartRequestClass == null ? (sessionStartRequestClass = classForName("com.sap.jms.protocol.notification.SessionStartRequest")) : sessionStartRequestClass);
    packet_classes.put(-28, sessionStartResponseClass == null ? (sessionStartResponseClass = classForName("com.sap.jms.protocol.notification.SessionStartResponse")) : sessionStartResponseClass);
    packet_classes.put(-29, sessionStopRequestClass == null ? (sessionStopRequestClass = classForName("com.sap.jms.protocol.notification.SessionStopRequest")) : sessionStopRequestClass);
    packet_classes.put(-30, sessionStopResponseClass == null ? (sessionStopResponseClass = classForName("com.sap.jms.protocol.notification.SessionStopResponse")) : sessionStopResponseClass);
    // Producer codes are -37 to -40; consumer codes follow from -33 to -36, with refresh at -48
    // and -49.
    packet_classes.put(-37, producerCreateRequestClass == null ? (producerCreateRequestClass = classForName("com.sap.jms.protocol.notification.ProducerCreateRequest")) : producerCreateRequestClass);
    packet_classes.put(-38, producerCreateResponseClass == null ? (producerCreateResponseClass = classForName("com.sap.jms.protocol.notification.ProducerCreateResponse")) : producerCreateResponseClass);
    packet_classes.put(-39, producerCloseRequestClass == null ? (producerCloseRequestClass = classForName("com.sap.jms.protocol.notification.ProducerCloseRequest")) : producerCloseRequestClass);
    packet_classes.put(-40, producerCloseResponseClass == null ? (producerCloseResponseClass = classForName("com.sap.jms.protocol.notification.ProducerCloseResponse")) : producerCloseResponseClass);
    packet_classes.put(-33, consumerCreateRequestClass == null ? (consumerCreateRequestClass = classForName("com.sap.jms.protocol.notification.ConsumerCreateRequest")) : consumerCreateRequestClass);
    packet_classes.put(-34, consumerCreateResponseClass == null ? (consumerCreateResponseClass = classForName("com.sap.jms.protocol.notification.ConsumerCreateResponse")) : consumerCreateResponseClass);
    packet_classes.put(-35, consumerCloseRequestClass == null ? (consumerCloseRequestClass = classForName("com.sap.jms.protocol.notification.ConsumerCloseRequest")) : consumerCloseRequestClass);
    packet_classes.put(-36, consumerCloseResponseClass == null ? (consumerCloseResponseClass = classForName("com.sap.jms.protocol.notification.ConsumerCloseResponse")) : consumerCloseResponseClass);
    packet_classes.put(-48, consumerRefreshRequestClass == null ? (consumerRefreshRequestClass = classForName("com.sap.jms.protocol.notification.ConsumerRefreshRequest")) : consumerRefreshRequestClass);
    packet_classes.put(-49, consumerRefreshResponseClass == null ? (consumerRefreshResponseClass = classForName("com.sap.jms.protocol.notification.ConsumerRefreshResponse")) : consumerRefreshResponseClass);
    // This and 112 for the configuration packet are the only positive codes in the table; every
    // other registered code is negative.
    packet_classes.put(33, consumerAbnormalRemoveResponseClass == null ? (consumerAbnormalRemoveResponseClass = classForName("com.sap.jms.protocol.notification.ConsumerAbnormalRemoveResponse")) : consumerAbnormalRemoveResponseClass);
    // Queue browser codes are -42 to -47; -41 is not registered, so a frame carrying it fails in
    // createPacket.
    packet_classes.put(-42, queueBrowserCreateRequestClass == null ? (queueBrowserCreateRequestClass = classForName("com.sap.jms.protocol.notification.QueueBrowserCreateRequest")) : queueBrowserCreateRequestClass);
    packet_classes.put(-43, queueBrowserCreateResponseClass == null ? (queueBrowserCreateResponseClass = classForName("com.sap.jms.protocol.notification.QueueBrowserCreateResponse")) : queueBrowserCreateResponseClass);
    packet_classes.put(-44, queueBrowserCloseRequestClass == null ? (queueBrowserCloseRequestClass = classForName("com.sap.jms.protocol.notification.QueueBrowserCloseRequest")) : queueBrowserCloseRequestClass);
    packet_classes.put(-45, queueBrowserCloseResponseClass == null ? (queueBrowserCloseResponseClass = classForName("com.sap.jms.protocol.notification.QueueBrowserCloseResponse")) : queueBrowserCloseResponseClass);
    packet_classes.put(-46, queueBrowserEnumerationRequestClass == null ? (queueBrowserEnumerationRequestClass = classForName("com.sap.jms.protocol.notification.QueueBrowserEnumerationRequest")) : queueBrowserEnumerationRequestClass);
    packet_classes.put(-47, queueBrowserEnumerationResponseClass == null ? (queueBrowserEnumerationResponseClass = classForName("com.sap.jms.protocol.notification.QueueBrowserEnumerationResponse")) : queueBrowserEnumerationResponseClass);
    // Subscription removal sits at -82 and -83, next to message acknowledgement at -80 and -81.
    packet_classes.put(-82, subscriptionRemoveRequestClass == null ? (subscriptionRemoveRequestClass = classForName("com.sap.jms.protocol.notification.SubscriptionRemoveRequest")) : subscriptionRemoveRequestClass);
    packet_classes.put(-83, subscriptionRemoveResponseClass == null ? (subscriptionRemoveResponseClass = classForName("com.sap.jms.protocol.notification.SubscriptionRemoveResponse")) : subscriptionRemoveResponseClass);
    packet_classes.put(-97, destinationCreateRequestClass == null ? (destinationCreateRequestClass = classForName("com.sap.jms.protocol.notification.DestinationCreateRequest")) : destinationCreateRequestClass);
    packet_classes.put(-98, destinationCreateResponseClass == null ? (destinationCreateResponseClass = classForName("com.sap.jms.protocol.notification.DestinationCreateResponse")) : destinationCreateResponseClass);
    packet_classes.put(-99, destinationDeleteRequestClass == null ? (destinationDeleteRequestClass = classForName("com.sap.jms.protocol.notification.DestinationDeleteRequest")) : destinationDeleteRequestClass);
    packet_classes.put(-100, destinationDeleteResponseClass == null ? (destinationDeleteResponseClass = classForName("com.sap.jms.protocol.notification.DestinationDeleteResponse")) : destinationDeleteResponseClass);
    packet_classes.put(-101, destinationNameRequestClass == null ? (destinationNameRequestClass = classForName("com.sap.jms.protocol.notification.DestinationNameRequest")) : destinationNameRequestClass);
    packet_classes.put(-102, destinationNameResponseClass == null ? (destinationNameResponseClass = classForName("com.sap.jms.protocol.notification.DestinationNameResponse")) : destinationNameResponseClass);
    // Server exceptions travel under -112, a code separate from every request/response pair.
    packet_classes.put(-112, serverExceptionResponseClass == null ? (serverExceptionResponseClass = classForName("com.sap.jms.protocol.notification.ServerExceptionResponse")) : serverExceptionResponseClass);
    // MessageResponse comes from the message package rather than the notification package, and it
    // is the only message class registered in this table.
    packet_classes.put(-96, messageResponseClass == null ? (messageResponseClass = classForName("com.sap.jms.protocol.message.MessageResponse")) : messageResponseClass);
    packet_classes.put(-80, messageAcknowledgeRequestClass == null ? (messageAcknowledgeRequestClass = classForName("com.sap.jms.protocol.notification.MessageAcknowledgeRequest")) : messageAcknowledgeRequestClass);
    packet_classes.put(-81, messageAcknowledgeResponseClass == null ? (messageAcknowledgeResponseClass = classForName("com.sap.jms.protocol.notification.MessageAcknowledgeResponse")) : messageAcknowledgeResponseClass);
    // XA codes run from -113 to -120 and are not registered in numeric order; start is -113, end
    // -114, commit -115, rollback -116, prepare -117.
    packet_classes.put(-115, xaCommitRequestClass == null ? (xaCommitRequestClass = classForName("com.sap.jms.protocol.notification.XACommitRequest")) : xaCommitRequestClass);
    packet_classes.put(-116, xaRollbackRequestClass == null ? (xaRollbackRequestClass = classForName("com.sap.jms.protocol.notification.XARollbackRequest")) : xaRollbackRequestClass);
    packet_classes.put(-114, xaEndRequestClass == null ? (xaEndRequestClass = classForName("com.sap.jms.protocol.notification.XAEndRequest")) : xaEndRequestClass);
    packet_classes.put(-113, xaStartRequestClass == null ? (xaStartRequestClass = classForName("com.sap.jms.protocol.notification.XAStartRequest")) : xaStartRequestClass);
    packet_classes.put(-117, xaPrepareRequestClass == null ? (xaPrepareRequestClass = classForName("com.sap.jms.protocol.notification.XAPrepareRequest")) : xaPrepareRequestClass);
    packet_classes.put(-118, xaResponseClass == null ? (xaResponseClass = classForName("com.sap.jms.protocol.notification.XAResponse")) : xaResponseClass);
    packet_classes.put(-119, xaRecoverRequestClass == null ? (xaRecoverRequestClass = classForName("com.sap.jms.protocol.notification.XARecoverRequest")) : xaRecoverRequestClass);
    packet_classes.put(-120, xaRecoverResponseClass == null ? (xaRecoverResponseClass = classForName("com.sap.jms.protocol.notification.XARecoverResponse")) : xaRecoverResponseClass);
    packet_classes.put(-103, startMessageDeliveryRequestClass == null ? (startMessageDeliveryRequestClass = classForName("com.sap.jms.protocol.notification.StartMessageDeliveryRequest")) : startMessageDeliveryRequestClass);
    packet_classes.put(-104, startMessageDeliveryResponseClass == null ? (startMessageDeliveryResponseClass = classForName("com.sap.jms.protocol.notification.StartMessageDeliveryResponse")) : startMessageDeliveryResponseClass);
    // ConfigurationPropertiesPacket lives in this package itself, not in the notification package.
    packet_classes.put(112, configurationPropertiesPacketClass == null ? (configurationPropertiesPacketClass = classForName("com.sap.jms.protocol.ConfigurationPropertiesPacket")) : configurationPropertiesPacketClass);
    
    // Only propagates the current static allocator; PacketImpl.POOL_USED is left as it was, unlike
    // in the two-argument constructor.
    PacketImpl.MEMORY_ALLOCATOR = MEMORY_ALLOCATOR;
  }

  /**
   * Builds the same table as the no-argument constructor, then installs the given allocator for
   * every factory and for PacketImpl and sets PacketImpl's pool flag. Because MEMORY_ALLOCATOR is
   * static, factories created earlier also start using the new allocator.
   */
  protected PacketFactoryBaseImpl(PacketFactory.MemoryAllocator memory_allocator, boolean pool_used) {
    // The list here must stay identical to the one in the no-argument constructor; a code added to
    // only one of them would make frames of that type fail to decode in factories built through
    // the other.
    packet_classes.put(-3, connectionCreateRequestClass == null ? (connectionCreateRequestClass = classForName("com.sap.jms.protocol.notification.ConnectionCreateRequest")) : connectionCreateRequestClass);
    packet_classes.put(-4, connectionCreateResponseClass == null ? (connectionCreateResponseClass = classForName("com.sap.jms.protocol.notification.ConnectionCreateResponse")) : connectionCreateResponseClass);
    packet_classes.put(-1, connectionCloseRequestClass == null ? (connectionCloseRequestClass = classForName("com.sap.jms.protocol.notification.ConnectionCloseRequest")) : connectionCloseRequestClass);
    packet_classes.put(-2, connectionCloseResponseClass == null ? (connectionCloseResponseClass = classForName("com.sap.jms.protocol.notification.ConnectionCloseResponse")) : connectionCloseResponseClass);
    packet_classes.put(-7, connectionStartRequestClass == null ? (connectionStartRequestClass = classForName("com.sap.jms.protocol.notification.ConnectionStartRequest")) : connectionStartRequestClass);
    packet_classes.put(-8, connectionStartResponseClass == null ? (connectionStartResponseClass = classForName("com.sap.jms.protocol.notification.ConnectionStartResponse")) : connectionStartResponseClass);
    packet_classes.put(-5, connectionStopRequestClass == null ? (connectionStopRequestClass = classForName("com.sap.jms.protocol.notification.ConnectionStopRequest")) : connectionStopRequestClass);
    packet_classes.put(-6, connectionStopResponseClass == null ? (connectionStopResponseClass = classForName("com.sap.jms.protocol.notification.ConnectionStopResponse")) : connectionStopResponseClass);
    packet_classes.put(-17, sessionCreateRequestClass == null ? (sessionCreateRequestClass = classForName("com.sap.jms.protocol.notification.SessionCreateRequest")) : sessionCreateRequestClass);
    packet_classes.put(-18, sessionCreateResponseClass == null ? (sessionCreateResponseClass = classForName("com.sap.jms.protocol.notification.SessionCreateResponse")) : sessionCreateResponseClass);
    packet_classes.put(-19, sessionCloseRequestClass == null ? (sessionCloseRequestClass = classForName("com.sap.jms.protocol.notification.SessionCloseRequest")) : sessionCloseRequestClass);
    packet_classes.put(-20, sessionCloseResponseClass == null ? (sessionCloseResponseClass = classForName("com.sap.jms.protocol.notification.SessionCloseResponse")) : sessionCloseResponseClass);
    packet_classes.put(-21, sessionCommitRequestClass == null ? (sessionCommitRequestClass = classForName("com.sap.jms.protocol.notification.SessionCommitRequest")) : sessionCommitRequestClass);
    packet_classes.put(-22, sessionCommitResponseClass == null ? (sessionCommitResponseClass = classForName("com.sap.jms.protocol.notification.SessionCommitResponse")) : sessionCommitResponseClass);
    packet_classes.put(-23, sessionRollbackRequestClass == null ? (sessionRollbackRequestClass = classForName("com.sap.jms.protocol.notification.SessionRollbackRequest")) : sessionRollbackRequestClass);
    packet_classes.put(-24, sessionRollbackResponseClass == null ? (sessionRollbackResponseClass = classForName("com.sap.jms.protocol.notification.SessionRollbackResponse")) : sessionRollbackResponseClass);
    packet_classes.put(-25, sessionRecoverRequestClass == null ? (sessionRecoverRequestClass = classForName("com.sap.jms.protocol.notification.SessionRecoverRequest")) : sessionRecoverRequestClass);
    packet_classes.put(-26, sessionRecoverResponseClass == null ? (sessionRecoverResponseClass = classForName("com.sap.jms.protocol.notification.SessionRecoverResponse")) : sessionRecoverResponseClass);
    packet_classes.put(-27, sessionStartRequestClass == null ? (sessionStartRequestClass = classForName("com.sap.jms.protocol.notification.SessionStartRequest")) : sessionStartRequestClass);
    packet_classes.put(-28, sessionStartResponseClass == null ? (sessionStartResponseClass = classForName("com.sap.jms.protocol.notification.SessionStartResponse")) : sessionStartResponseClass);
    packet_classes.put(-29, sessionStopRequestClass == null ? (sessionStopRequestClass = classForName("com.sap.jms.protocol.notification.SessionStopRequest")) : sessionStopRequestClass);
    packet_classes.put(-30, sessionStopResponseClass == null ? (sessionStopResponseClass = classForName("com.sap.jms.protocol.notification.SessionStopResponse")) : sessionStopResponseClass);
    packet_classes.put(-37, producerCreateRequestClass == null ? (producerCreateRequestClass = classForName("com.sap.jms.protocol.notification.ProducerCreateRequest")) : producerCreateRequestClass);
    packet_classes.put(-38, producerCreateResponseClass == null ? (producerCreateResponseClass = classForName("com.sap.jms.protocol.notification.ProducerCreateResponse")) : producerCreateResponseClass);
    packet_classes.put(-39, producerCloseRequestClass == null ? (producerCloseRequestClass = classForName("com.sap.jms.protocol.notification.ProducerCloseRequest")) : producerCloseRequestClass);
    packet_classes.put(-40, producerCloseResponseClass == null ? (producerCloseResponseClass = classForName("com.sap.jms.protocol.notification.ProducerCloseResponse")) : producerCloseResponseClass);
    packet_classes.put(-33, consumerCreateRequestClass == null ? (consumerCreateRequestClass = classForName("com.sap.jms.protocol.notification.ConsumerCreateRequest")) : consumerCreateRequestClass);
    packet_classes.put(-34, consumerCreateResponseClass == null ? (consumerCreateResponseClass = classForName("com.sap.jms.protocol.notification.ConsumerCreateResponse")) : consumerCreateResponseClass);
    packet_classes.put(-35, consumerCloseRequestClass == null ? (consumerCloseRequestClass = classForName("com.sap.jms.protocol.notification.ConsumerCloseRequest")) : consumerCloseRequestClass);
    packet_classes.put(-36, consumerCloseResponseClass == null ? (consumerCloseResponseClass = classForName("com.sap.jms.protocol.notification.ConsumerCloseResponse")) : consumerCloseResponseClass);
    packet_classes.put(-48, consumerRefreshRequestClass == null ? (consumerRefreshRequestClass = classForName("com.sap.jms.protocol.notification.ConsumerRefreshRequest")) : consumerRefreshRequestClass);
    packet_classes.put(-49, consumerRefreshResponseClass == null ? (consumerRefreshResponseClass = classForName("com.sap.jms.protocol.notification.ConsumerRefreshResponse")) : consumerRefreshResponseClass);
    packet_classes.put(33, consumerAbnormalRemoveResponseClass == null ? (consumerAbnormalRemoveResponseClass = classForName("com.sap.jms.protocol.notification.ConsumerAbnormalRemoveResponse")) : consumerAbnormalRemoveResponseClass);
    packet_classes.put(-42, queueBrowserCreateRequestClass == null ? (queueBrowserCreateRequestClass = classForName("com.sap.jms.protocol.notification.QueueBrowserCreateRequest")) : queueBrowserCreateRequestClass);
    packet_classes.put(-43, queueBrowserCreateResponseClass == null ? (queueBrowserCreateResponseClass = classForName("com.sap.jms.protocol.notification.QueueBrowserCreateResponse")) : queueBrowserCreateResponseClass);
    packet_classes.put(-44, queueBrowserCloseRequestClass == null ? (queueBrowserCloseRequestClass = classForName("com.sap.jms.protocol.notification.QueueBrowserCloseRequest")) : queueBrowserCloseRequestClass);
    packet_classes.put(-45, queueBrowserCloseResponseClass == null ? (queueBrowserCloseResponseClass = classForName("com.sap.jms.protocol.notification.QueueBrowserCloseResponse")) : queueBrowserCloseResponseClass);
    packet_classes.put(-46, queueBrowserEnumerationRequestClass == null ? (queueBrowserEnumerationRequestClass = classForName("com.sap.jms.protocol.notification.QueueBrowserEnumerationRequest")) : queueBrowserEnumerationRequestClass);
    packet_classes.put(-47, queueBrowserEnumerationResponseClass == null ? (queueBrowserEnumerationResponseClass = classForName("com.sap.jms.protocol.notification.QueueBrowserEnumerationResponse")) : queueBrowserEnumerationResponseClass);
    packet_classes.put(-82, subscriptionRemoveRequestClass == null ? (subscriptionRemoveRequestClass = classForName("com.sap.jms.protocol.notification.SubscriptionRemoveRequest")) : subscriptionRemoveRequestClass);
    packet_classes.put(-83, subscriptionRemoveResponseClass == null ? (subscriptionRemoveResponseClass = classForName("com.sap.jms.protocol.notification.SubscriptionRemoveResponse")) : subscriptionRemoveResponseClass);
    packet_classes.put(-97, destinationCreateRequestClass == null ? (destinationCreateRequestClass = classForName("com.sap.jms.protocol.notification.DestinationCreateRequest")) : destinationCreateRequestClass);
    packet_classes.put(-98, destinationCreateResponseClass == null ? (destinationCreateResponseClass = classForName("com.sap.jms.protocol.notification.DestinationCreateResponse")) : destinationCreateResponseClass);
    packet_classes.put(-99, destinationDeleteRequestClass == null ? (destinationDeleteRequestClass = classForName("com.sap.jms.protocol.notification.DestinationDeleteRequest")) : destinationDeleteRequestClass);
    packet_classes.put(-100, destinationDeleteResponseClass == null ? (destinationDeleteResponseClass = classForName("com.sap.jms.protocol.notification.DestinationDeleteResponse")) : destinationDeleteResponseClass);
    packet_classes.put(-101, destinationNameRequestClass == null ? (destinationNameRequestClass = classForName("com.sap.jms.protocol.notification.DestinationNameRequest")) : destinationNameRequestClass);
    packet_classes.put(-102, destinationNameResponseClass == null ? (destinationNameResponseClass = classForName("com.sap.jms.protocol.notification.DestinationNameResponse")) : destinationNameResponseClass);
    packet_classes.put(-112, serverExceptionResponseClass == null ? (serverExceptionResponseClass = classForName("com.sap.jms.protocol.notification.ServerExceptionResponse")) : serverExceptionResponseClass);
    packet_classes.put(-96, messageResponseClass == null ? (messageResponseClass = classForName("com.sap.jms.protocol.message.MessageResponse")) : messageResponseClass);
    packet_classes.put(-80, messageAcknowledgeRequestClass == null ? (messageAcknowledgeRequestClass = classForName("com.sap.jms.protocol.notification.MessageAcknowledgeRequest")) : messageAcknowledgeRequestClass);
    packet_classes.put(-81, messageAcknowledgeResponseClass == null ? (messageAcknowledgeResponseClass = classForName("com.sap.jms.protocol.notification.MessageAcknowledgeResponse")) : messageAcknowledgeResponseClass);
    packet_classes.put(-115, xaCommitRequestClass == null ? (xaCommitRequestClass = classForName("com.sap.jms.protocol.notification.XACommitRequest")) : xaCommitRequestClass);
    packet_classes.put(-116, xaRollbackRequestClass == null ? (xaRollbackRequestClass = classForName("com.sap.jms.protocol.notification.XARollbackRequest")) : xaRollbackRequestClass);
    packet_classes.put(-114, xaEndRequestClass == null ? (xaEndRequestClass = classForName("com.sap.jms.protocol.notification.XAEndRequest")) : xaEndRequestClass);
    packet_classes.put(-113, xaStartRequestClass == null ? (xaStartRequestClass = classForName("com.sap.jms.protocol.notification.XAStartRequest")) : xaStartRequestClass);
    packet_classes.put(-117, xaPrepareRequestClass == null ? (xaPrepareRequestClass = classForName("com.sap.jms.protocol.notification.XAPrepareRequest")) : xaPrepareRequestClass);
    packet_classes.put(-118, xaResponseClass == null ? (xaResponseClass = classForName("com.sap.jms.protocol.notification.XAResponse")) : xaResponseClass);
    packet_classes.put(-119, xaRecoverRequestClass == null ? (xaRecoverRequestClass = classForName("com.sap.jms.protocol.notification.XARecoverRequest")) : xaRecoverRequestClass);
    packet_classes.put(-120, xaRecoverResponseClass == null ? (xaRecoverResponseClass = classForName("com.sap.jms.protocol.notification.XARecoverResponse")) : xaRecoverResponseClass);
    packet_classes.put(-103, startMessageDeliveryRequestClass == null ? (startMessageDeliveryRequestClass = classForName("com.sap.jms.protocol.notification.StartMessageDeliveryRequest")) : startMessageDeliveryRequestClass);
    packet_classes.put(-104, startMessageDeliveryResponseClass == null ? (startMessageDeliveryResponseClass = classForName("com.sap.jms.protocol.notification.StartMessageDeliveryResponse")) : startMessageDeliveryResponseClass);
    packet_classes.put(112, configurationPropertiesPacketClass == null ? (configurationPropertiesPacketClass = classForName("com.sap.jms.protocol.ConfigurationPropertiesPacket")) : configurationPropertiesPacketClass);
    
    // Assigned only after the table is built, so a NoClassDefFoundError thrown by classForName
    // leaves the previously installed allocator untouched.
    MEMORY_ALLOCATOR = memory_allocator;
    PacketImpl.MEMORY_ALLOCATOR = MEMORY_ALLOCATOR;
    // Tells PacketImpl whether pooling is in use; what that flag changes is decided inside
    // PacketImpl.
    PacketImpl.POOL_USED = pool_used;
  }

  /**
   * Drops the shared allocator and PacketImpl's EMPTY_ARRAY for all factories at once, not just
   * this instance. Afterwards createPacket(InputStream) cannot allocate a frame buffer and fails
   * with NullPointerException until the two-argument constructor installs an allocator again.
   */
  public void releaseMemory() {
    MEMORY_ALLOCATOR = null;
    PacketImpl.MEMORY_ALLOCATOR = null;
    PacketImpl.EMPTY_ARRAY = null;
  }

  /**
   * Gives the packet's buffer back through PacketImpl.releaseBuffer. A null packet is ignored, and
   * a Packet that is not a PacketImpl raises ClassCastException at the cast.
   */
  public void releasePacket(Packet packet) {
    if (packet != null) {
      ((PacketImpl)packet).releaseBuffer();
    }
  }

  /**
   * Decodes a frame already held in memory. The type byte is sign-extended to int before lookup,
   * so a byte of 0xA0 becomes -96 and selects MessageResponse, while 0x70 stays 112 and selects
   * ConfigurationPropertiesPacket. The class is created through its public no-argument constructor
   * and then bound to buffer, offset and length.
   */
  public Packet createPacket(byte[] buffer, int offset, int length) throws JMSException {
    //type is always on the 4 position
    int type = buffer[offset + 4];
    // An unregistered code yields null here; the newInstance call below then throws
    // NullPointerException, which the catch turns into the same JMSException as any other
    // instantiation failure. The buffer must hold at least offset + 5 bytes, or the read above
    // throws ArrayIndexOutOfBoundsException before the try is reached.
    Class packet_class = (Class) packet_classes.get(type);

    PacketImpl packet = null;
    try {
      // Every registered class needs an accessible no-argument constructor; InstantiationException
      // or IllegalAccessException also end in the catch below.
      packet = (PacketImpl)packet_class.newInstance();
      // Any exception thrown by setBuffer is wrapped in the same way as a failed instantiation.
      packet.setBuffer(buffer, offset, length);
      return packet;
    } catch (Exception ex) {
      // The cause remains reachable through getLinkedException, which is how callers can tell an
      // unknown type code from a failing constructor or setBuffer call.
      JMSException ex2 = new JMSException("Could not create packet");
      ex2.setLinkedException(ex);
      throw ex2;
    }
  }

  /**
   * Reads one packet from the stream.
   *
   * @param packet_length_buffer receives the 4-byte length prefix, which is then
   * copied to the start of the packet buffer
   * @return the packet read from the stream
   * @throws IOException if the stream ends before the whole packet is read
   */
  public Packet createPacket(InputStream is, byte[] packet_length_buffer) throws IOException, JMSException {
    // offset counts bytes received so far and is reused by the body loop below; n is the byte
    // count of the last read.
    int offset;
    int n;
    // Loops because read may deliver fewer bytes than requested. Only the first four bytes of
    // packet_length_buffer are read here, whatever its length.
    for (offset = 0, n = 0; offset < 4; offset += n) {
      n = is.read(packet_length_buffer, offset, 4 - offset);
      if (n == -1) {
        // A stream that closes mid-prefix reports how many of the four bytes arrived, for example
        // 2.
        throw new IOException("Unexpected end of stream, received bytes : " + offset);
      }
    }

    // The length counts the whole frame including these four bytes, since the body loop below
    // starts at offset 4 and stops at packet_length.
    int packet_length = PacketImpl.getIntInternal(packet_length_buffer, 0);
    // Rejects frames shorter than 14 bytes and frames shorter than the length buffer. This keeps
    // the arraycopy below inside the new buffer and puts position 4, where the type byte is read,
    // inside the frame. A negative length from a corrupt prefix fails the same test.
    if (packet_length < 14 || packet_length < packet_length_buffer.length) {
      throw new IOException("Invalid packet length : " + packet_length);
    }

    // create a new packet; the buffer grows only as bytes actually arrive
    int size = Math.min(packet_length, Math.max(MIN_BUFFER_SIZE, packet_length_buffer.length));
    // size is the larger of 64 and the length buffer's size, capped at packet_length. With a
    // 4-byte length buffer, a 200-byte frame starts with 64 bytes and a 20-byte frame with exactly
    // 20. The call throws NullPointerException if releaseMemory has cleared the allocator.
    byte[] buffer = MEMORY_ALLOCATOR.malloc(size);
    // Copies the prefix so the frame buffer begins with its own length field; the length check
    // above guarantees the buffer is at least packet_length_buffer.length long.
    System.arraycopy(packet_length_buffer, 0, buffer, 0, packet_length_buffer.length);

    // Reads the body from offset 4 until packet_length bytes are present, growing the buffer only
    // when it is full.
    for (offset = 4, n = 0; offset < packet_length; offset += n) {
      // Growth happens only when the earlier reads filled the buffer exactly, because each read
      // asks for at most size - offset bytes. Continuing the 200-byte example: at offset 64 size
      // becomes 128, at offset 128 it becomes min(200, 256) = 200, and after that no further
      // growth can occur.
      if (offset == size) {
        // The long arithmetic keeps size * 2 from overflowing int once size reaches 1073741824;
        // the cap at packet_length then brings the result back into int range.
        size = (int) Math.min((long) packet_length, (long) size * 2);
        byte[] larger = MEMORY_ALLOCATOR.malloc(size);
        // Only the bytes received so far are copied. The old buffer goes back to the allocator,
        // which for MemoryAllocatorImpl does nothing.
        System.arraycopy(buffer, 0, larger, 0, offset);
        MEMORY_ALLOCATOR.free(buffer);
        buffer = larger;
      }
      // The requested length is always positive here, because growth makes size larger than offset
      // whenever the two meet.
      n = is.read(buffer, offset, size - offset);
      // End of stream leaves the loop with offset short of packet_length, which the check after
      // the loop reports.
      if (n < 0) {
        break;
      }
    }

    // Example: a 200-byte frame whose stream ends after 150 bytes leaves offset at 150 and fails
    // here, with both counts in the message.
    if (offset < packet_length || offset < 14 /* critical, report error */) {
      throw new IOException("Unexpected end of stream, offset is " + offset + "packet_length" + packet_length);
    }

    // At this point the buffer length equals packet_length exactly, because size never exceeds
    // packet_length and offset never exceeds size. Decoding may still fail with JMSException for
    // an unknown type byte.
    return createPacket(buffer, 0, packet_length);
  }

  /**
   * Builds the class registered under -3, so the receiving side decodes it back through
   * createPacket under the same code.
   */
  public Packet createConnectionCreateRequest(String instance, String username, String password) throws JMSException {
    return new ConnectionCreateRequest(instance, username, password);
  }

  /**
   * isOldClient selects the static factory method instead of the constructor; both branches return
   * a ConnectionCreateResponse, the class registered under -4.
   */
  public Packet createConnectionCreateResponse(long client_id, boolean isOldClient) throws JMSException {
    if(isOldClient)
      return ConnectionCreateResponse.createOldConnectionCreateResponse(client_id);
    else
      return new ConnectionCreateResponse(client_id);
  }

  /**
   * Registered under -7; its response, built below, is -8.
   */
  public Packet createConnectionStartRequest(long client_id) throws JMSException {
    return new ConnectionStartRequest(client_id);
  }

  public Packet createConnectionStartResponse(long client_id) throws JMSException {
    return new ConnectionStartResponse(client_id);
  }

  /**
   * Stop uses -5 and -6, lower than start's -7 and -8.
   */
  public Packet createConnectionStopRequest(long client_id) throws JMSException {
    return new ConnectionStopRequest(client_id);
  }

  public Packet createConnectionStopResponse(long client_id) throws JMSException {
    return new ConnectionStopResponse(client_id);
  }

  /**
   * Close is registered under -1 and its response under -2, the lowest-numbered pair in the table.
   */
  public Packet createConnectionCloseRequest(long client_id) throws JMSException {
    return new ConnectionCloseRequest(client_id);
  }

  public Packet createConnectionCloseResponse(long client_id) throws JMSException {
    return new ConnectionCloseResponse(client_id);
  }

  /**
   * Registered under -17; session_mode and is_xa are passed through unchanged to the packet
   * constructor.
   */
  public Packet createSessionCreateRequest(long client_id, byte session_mode, boolean is_xa) throws JMSException {
    return new SessionCreateRequest(client_id, session_mode, is_xa);
  }

  /**
   * Registered under -18; carries the new session_id together with message_id_base.
   */
  public Packet createSessionCreateResponse(long client_id, int session_id, long message_id_base) throws JMSException {
    return new SessionCreateResponse(client_id, session_id, message_id_base);
  }

  /**
   * Registered under -21. consumer_ids and message_counts are passed as parallel arrays with an
   * explicit length; the packet constructor decides how they are encoded.
   */
  public Packet createSessionCommitRequest(long client_id, int session_id, long[] consumer_ids, int[] message_counts, int length) throws JMSException {
    return new SessionCommitRequest(client_id, session_id, consumer_ids, message_counts, length);
  }

  public Packet createSessionCommitResponse(long client_id, int session_id) throws JMSException {
    return new SessionCommitResponse(client_id, session_id);
  }

  /**
   * Registered under -23 and built from the same parallel-array inputs as the commit request.
   */
  public Packet createSessionRollbackRequest(long client_id, int session_id, long[] consumer_ids, int[] message_counts, int length) throws JMSException {
    return new SessionRollbackRequest(client_id, session_id, consumer_ids, message_counts, length);
  }

  public Packet createSessionRollbackResponse(long client_id, int session_id) throws JMSException {
    return new SessionRollbackResponse(client_id, session_id);
  }

  /**
   * Registered under -19, with its response under -20.
   */
  public Packet createSessionCloseRequest(long client_id, int session_id) throws JMSException {
    return new SessionCloseRequest(client_id, session_id);
  }

  public Packet createSessionCloseResponse(long client_id, int session_id) throws JMSException {
    return new SessionCloseResponse(client_id, session_id);
  }

  /**
   * Registered under -25, again from parallel consumer id and message count arrays with a length.
   */
  public Packet createSessionRecoverRequest(long client_id, int session_id, long[] consumer_ids, int[] message_counts, int length) throws JMSException {
    return new SessionRecoverRequest(client_id, session_id, consumer_ids, message_counts, length);
  }

  /**
   * Registered under -26; unlike the other session responses it takes no identifiers.
   */
  public Packet createSessionRecoverResponse() throws JMSException {
    return new SessionRecoverResponse();
  }

  /**
   * Start and stop for sessions use -27 to -30, with requests on the odd codes.
   */
  public Packet createSessionStartRequest(long client_id, int session_id) throws JMSException {
    return new SessionStartRequest(client_id, session_id);
  }

  public Packet createSessionStartResponse(long client_id, int session_id) throws JMSException {
    return new SessionStartResponse(client_id, session_id);
  }

  public Packet createSessionStopRequest(long client_id, int session_id) throws JMSException {
    return new SessionStopRequest(client_id, session_id);
  }

  public Packet createSessionStopResponse(long client_id, int session_id) throws JMSException {
    return new SessionStopResponse(client_id, session_id);
  }

  /**
   * Registered under -37; the destination is named by string plus a type byte rather than by id.
   */
  public Packet createProducerCreateRequest(int session_id, String destination_name, byte destination_type) throws JMSException {
    return new ProducerCreateRequest(session_id, destination_name, destination_type);
  }

  public Packet createProducerCreateResponse(int session_id, long producer_id) throws JMSException {
    return new ProducerCreateResponse(session_id, producer_id);
  }

  /**
   * Registered under -39 and identified by session_id and producer_id.
   */
  public Packet createProducerCloseRequest(int session_id, long producer_id) throws JMSException {
    return new ProducerCloseRequest(session_id, producer_id);
  }

  public Packet createProducerCloseResponse(int session_id, long producer_id) throws JMSException {
    return new ProducerCloseResponse(session_id, producer_id);
  }

  /**
   * Registered under -33; subscription_name, message_filter, no_local and client_limit are passed
   * through unchanged to the packet constructor.
   */
  public Packet createConsumerCreateRequest(int session_id, String subscription_name, String destination_name, byte destination_type, boolean no_local, String message_filter, int client_limit) throws JMSException {
    return new ConsumerCreateRequest(session_id, subscription_name, destination_name, destination_type, no_local, message_filter, client_limit);
  }

  /**
   * Registered under -34; the response carries the destination_id that refresh requests and close
   * responses also use.
   */
  public Packet createConsumerCreateResponse(int session_id, long consumer_id, int destination_id) throws JMSException {
    return new ConsumerCreateResponse(session_id, consumer_id, destination_id);
  }

  /**
   * Registered under -35; consumed_msgs travels with the close request.
   */
  public Packet createConsumerCloseRequest(int session_id, long consumer_id, int consumed_msgs) throws JMSException {
    return new ConsumerCloseRequest(session_id, consumer_id, consumed_msgs);
  }

  public Packet createConsumerCloseResponse(int session_id, long consumer_id, int destination_id) throws JMSException {
    return new ConsumerCloseResponse(session_id, consumer_id, destination_id);
  }

  /**
   * Registered under -48, outside the -33 to -36 range of the other consumer packets.
   */
  public Packet createConsumerRefreshRequest(int session_id, long consumer_id, int destination_id) throws JMSException {
    return new ConsumerRefreshRequest(session_id, consumer_id, destination_id);
  }

  /**
   * Registered under -49 and takes no arguments.
   */
  public Packet createConsumerRefreshResponse() throws JMSException {
    return new ConsumerRefreshResponse();
  }

  /**
   * Registered under -42; a browser is created from a queue name plus an optional filter and a
   * client limit.
   */
  public Packet createQueueBrowserCreateRequest(int session_id, String queue_name, String message_filter, int client_limit) throws JMSException {
    return new QueueBrowserCreateRequest(session_id, queue_name, message_filter, client_limit);
  }

  public Packet createQueueBrowserCreateResponse(int session_id, long browser_id) throws JMSException {
    return new QueueBrowserCreateResponse(session_id, browser_id);
  }

  public Packet createQueueBrowserCloseRequest(int session_id, long browser_id) throws JMSException {
    return new QueueBrowserCloseRequest(session_id, browser_id);
  }

  public Packet createQueueBrowserCloseResponse(int session_id, long browser_id) throws JMSException {
    return new QueueBrowserCloseResponse(session_id, browser_id);
  }

  /**
   * Registered under -46, with its response under -47; both identify the browser by session_id and
   * browser_id.
   */
  public Packet createQueueBrowserEnumerationRequest(int session_id, long browser_id) throws JMSException {
    return new QueueBrowserEnumerationRequest(session_id, browser_id);
  }

  public Packet createQueueBrowserEnumerationResponse(int session_id, long browser_id) throws JMSException {
    return new QueueBrowserEnumerationResponse(session_id, browser_id);
  }

  /**
   * Registered under -97; is_temporary is passed through unchanged to the packet constructor.
   */
  public Packet createDestinationCreateRequest(long client_id, String destination_name, byte destination_type, boolean is_temporary) throws JMSException {
    return new DestinationCreateRequest(client_id, destination_name, destination_type, is_temporary);
  }

  /**
   * Registered under -98; returns the destination_id together with its name.
   */
  public Packet createDestinationCreateResponse(long client_id, int destination_id, String destination_name) throws JMSException {
    return new DestinationCreateResponse(client_id, destination_id, destination_name);
  }

  public Packet createDestinationDeleteRequest(long client_id, int destination_id) throws JMSException {
    return new DestinationDeleteRequest(client_id, destination_id);
  }

  public Packet createDestinationDeleteResponse(long client_id, int destination_id) throws JMSException {
    return new DestinationDeleteResponse(client_id, destination_id);
  }

  /**
   * Registered under -101; resolves a destination_id to a name, answered by -102.
   */
  public Packet createDestinationNameRequest(int destination_id) throws JMSException {
    return new DestinationNameRequest(destination_id);
  }

  public Packet createDestinationNameResponse(String destination_name) throws JMSException {
    return new DestinationNameResponse(destination_name);
  }

  /**
   * Both acknowledge overloads build the class registered under -80; this one names a single
   * consumer.
   */
  public Packet createMessageAcknowledgeRequest(int session_id, long consumerID) throws JMSException {
    return new MessageAcknowledgeRequest(session_id, consumerID);
  }

  /**
   * Batch form of the -80 request, using parallel consumer id and message count arrays with an
   * explicit length.
   */
  public Packet createMessageAcknowledgeRequest(int session_id, long[] consumerIDs, int[] messageCounts, int length) throws JMSException {
    return new MessageAcknowledgeRequest(session_id, consumerIDs, messageCounts, length);
  }

  /**
   * Registered under -81 and takes no arguments.
   */
  public Packet createMessageAcknowledgeResponse() throws JMSException {
    return new MessageAcknowledgeResponse();
  }

  /**
   * Registered under -82; the subscription is identified by name only.
   */
  public Packet createSubscriptionRemoveRequest(String subscription_name) throws JMSException {
    return new SubscriptionRemoveRequest(subscription_name);
  }

  public Packet createSubscriptionRemoveResponse(String subscription_name) throws JMSException {
    return new SubscriptionRemoveResponse(subscription_name);
  }

  /**
   * Registered under -112; how the exception is encoded is left to ServerExceptionResponse.
   */
  public Packet createServerExceptionResponse(Exception ex) throws JMSException {
    return new ServerExceptionResponse(ex);
  }

  /**
   * Registered under -115; onePhase is passed through unchanged to the packet constructor.
   */
  public Packet createXACommitRequest(Xid xid, boolean onePhase) throws JMSException {
    return new XACommitRequest(xid, onePhase);
  }

  public Packet createXARollbackRequest(Xid xid) throws JMSException {
    return new XARollbackRequest(xid);
  }

  public Packet createXAPrepareRequest(Xid xid) throws JMSException {
    return new XAPrepareRequest(xid);
  }

  /**
   * Registered under -114; flags is passed through unchanged to the packet constructor.
   */
  public Packet createXAEndRequest(Xid xid, int flags) throws JMSException {
    return new XAEndRequest(xid, flags);
  }

  /**
   * Registered under -113; it is the only XA request that also takes a session_id.
   */
  public Packet createXAStartRequest(Xid xid, int flags, int session_id) throws JMSException {
    return new XAStartRequest(xid, flags, session_id);
  }

  /**
   * Registered under -118; apart from XARecoverResponse it is the only XA response class in the
   * table.
   */
  public Packet createXAResponse() throws JMSException {
    return new XAResponse();
  }

  /**
   * Registered under -119, answered by XARecoverResponse under -120.
   */
  public Packet createXARecoverRequest(int flags) throws JMSException {
    return new XARecoverRequest(flags);
  }

  public Packet createXARecoverResponse(Xid[] xids) throws JMSException {
    return new XARecoverResponse(xids);
  }

  /**
   * Registered under -103, with its response under -104.
   */
  public Packet createStartMessageDeliveryRequest(int destinationID, long consumerID, int consumerLimit) throws JMSException {
    return new StartMessageDeliveryRequest(destinationID, consumerID, consumerLimit);
  }

  /**
   * Unlike the other factory methods, this one declares no JMSException.
   */
  public Packet createStartMessageDeliveryResponse() {
    return new StartMessageDeliveryResponse();
  }

  /**
   * Message request packets are built only by subclasses; no message request class is registered
   * in packet_classes here.
   */
  public abstract Packet createMessageRequest() throws JMSException;

  public abstract Packet createMessageRequest(int session_id, byte destination_type, int client_limit) throws JMSException;

  /**
   * Variant that takes an existing buffer region plus message header values; how the buffer is
   * used is decided by the subclass.
   */
  public abstract Packet createMessageRequest(byte[] buffer, int offset, int length,
                                              int type, long consumer_id, long message_id, int priority,
                                              boolean is_persistent, boolean is_redelivered) throws JMSException;
  
  /**
   * Builds the class registered under the positive code 112.
   */
  public Packet createConfigurationPropertiesPacket(long client_id,int session_id,HashMap properties) throws JMSException {
    return new ConfigurationPropertiesPacket(client_id,session_id,properties);
  }

  /**
   * Builds a ConsumerAbnormalRemoveResponse, the class registered under the positive code 33, so
   * it pairs with consumerAbnormalRemoveResponseClass rather than with any name containing Agent.
   */
  public Packet createAgentAbnormalRemoveResponse(long consumerId, JMSException jmsx) throws JMSException {
    return new ConsumerAbnormalRemoveResponse(consumerId, jmsx);
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, so a missing packet class
   * aborts construction of the factory with an Error rather than a JMSException or IOException.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (java.lang.ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Static cache of Class objects filled lazily by the constructors and shared by all instances; a
   * null field means this code has not loaded that class yet.
   */
  static Class connectionCreateRequestClass;
  static Class connectionCreateResponseClass;
  static Class connectionCloseRequestClass;
  static Class connectionCloseResponseClass;
  static Class connectionStartRequestClass;
  static Class connectionStartResponseClass;
  static Class connectionStopRequestClass;
  static Class connectionStopResponseClass;
  static Class sessionCreateRequestClass;
  static Class sessionCreateResponseClass;
  static Class sessionCloseRequestClass;
  static Class sessionCloseResponseClass;
  static Class sessionCommitRequestClass;
  static Class sessionCommitResponseClass;
  static Class sessionRollbackRequestClass;
  static Class sessionRollbackResponseClass;
  static Class sessionRecoverRequestClass;
  static Class sessionRecoverResponseClass;
  static Class sessionStartRequestClass;
  static Class sessionStartResponseClass;
  static Class sessionStopRequestClass;
  static Class sessionStopResponseClass;
  static Class producerCreateRequestClass;
  static Class producerCreateResponseClass;
  static Class producerCloseRequestClass;
  static Class producerCloseResponseClass;
  static Class consumerCreateRequestClass;
  static Class consumerCreateResponseClass;
  static Class consumerCloseRequestClass;
  static Class consumerCloseResponseClass;
  static Class consumerRefreshRequestClass;
  static Class consumerRefreshResponseClass;
  static Class consumerAbnormalRemoveResponseClass;
  static Class queueBrowserCreateRequestClass;
  static Class queueBrowserCreateResponseClass;
  static Class queueBrowserCloseRequestClass;
  static Class queueBrowserCloseResponseClass;
  static Class queueBrowserEnumerationRequestClass;
  static Class queueBrowserEnumerationResponseClass;
  static Class subscriptionRemoveRequestClass;
  static Class subscriptionRemoveResponseClass;
  static Class destinationCreateRequestClass;
  static Class destinationCreateResponseClass;
  static Class destinationDeleteRequestClass;
  static Class destinationDeleteResponseClass;
  static Class destinationNameRequestClass;
  static Class destinationNameResponseClass;
  static Class serverExceptionResponseClass;
  /**
   * Holds a class from the message package, unlike the notification classes around it.
   */
  static Class messageResponseClass;
  static Class messageAcknowledgeRequestClass;
  static Class messageAcknowledgeResponseClass;
  static Class xaCommitRequestClass;
  static Class xaRollbackRequestClass;
  static Class xaEndRequestClass;
  static Class xaStartRequestClass;
  static Class xaPrepareRequestClass;
  static Class xaResponseClass;
  static Class xaRecoverRequestClass;
  static Class xaRecoverResponseClass;
  static Class startMessageDeliveryRequestClass;
  static Class startMessageDeliveryResponseClass;
  /**
   * Holds a class from this package itself, registered under 112.
   */
  static Class configurationPropertiesPacketClass;  

  /**
   * Default allocator used until the two-argument constructor installs another one.
   */
  protected static class MemoryAllocatorImpl implements PacketFactory.MemoryAllocator {

    /**
     * Returns a new zero-filled array of exactly size bytes; a negative size raises
     * NegativeArraySizeException.
     */
    public byte[] malloc(int size) {
      return new byte[size];
    }

    /**
     * Keeps nothing, so a freed array is reclaimed by the garbage collector once no reference to
     * it remains.
     */
    public void free(byte[] memory) {
      //do nothing
    }
  }
}
