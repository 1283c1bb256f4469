package com.brabelia.server.subscriptions.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brabelia.api.server.Message;
import com.brabelia.common.queue.QueueWorker;
import com.brabelia.common.queue.QueueWorkerException;
import com.brabelia.server.delivery.DeliveryMechanism;
import com.brabelia.server.serverapi.DeliveryDestination;
import com.brabelia.server.serverapi.RequestID;
import com.brabelia.server.serverapi.Response;
import com.brabelia.server.serverapi.ResponseReceiver;
import com.brabelia.server.serverapi.ResponseReceiver_Stub;
import com.brabelia.server.serverapi.callback.BlockingReceiver;
import com.brabelia.server.serverapi.callback.Callback;
import com.brabelia.server.serverapi.callback.EventReceiver;
import com.brabelia.server.subscriptions.distribution.DistributionCancelWorkerFactory;
import com.brabelia.server.subscriptions.distribution.DistributionMessage;
import com.brabelia.server.subscriptions.distribution.DistributionWorkerFactory;
import com.brabelia.server.subscriptions.distribution.MessageWorkerFactory;
import com.brabelia.server.subscriptions.service.SubscriptionDeliveryMapping;
import com.brabelia.server.subscriptions.service.SubscriptionRequest;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The distribution of a subscription's results: the distribution workers hand each response,
 * message and cancel to the delivery mechanisms, and the callback mechanism calls the client's
 * response receiver (exported by the P4 broker, called through its stub) for every subscription
 * registered under the response's RequestID.
 */
public class SubscriptionDeliveryTest {

  @Test
  public void responseOfASubscriptionReachesTheClientsReceiver() throws Exception {
    BlockingReceiver receiver = new BlockingReceiver("sap_oem");
    ResponseReceiver stub = stub(receiver);
    assertTrue(stub instanceof ResponseReceiver_Stub);

    DeliveryMechanism callbacks = new CallbackDeliveryMechanismFactory().create();
    List mechanisms = Arrays.asList(callbacks, new JMSDeliveryMechanismFactory().create());
    RequestID original = new RequestID(1, false);
    SubscriptionRequest subscription = request(2);
    assertTrue(callbacks.register(new SubscriptionDeliveryMapping(original, stub, "listener", Collections.singletonList(subscription))));

    QueueWorker distribution = new DistributionWorkerFactory(mechanisms).createWorker();
    Response response = new Response(subscription);
    distribution.process(response);
    Response received = receiver.get(new RequestID(2, false), 5000);
    assertNotNull(received);
    assertNotSame("the response travels by value", response, received);
    assertEquals("listener", received.getListenerID());

    // after the cancel of the original request, its subscription's responses go nowhere
    new DistributionCancelWorkerFactory(mechanisms).createWorker().process(original);
    distribution.process(new Response(subscription));
    assertNull(receiver.get(new RequestID(2, false), 100));

    try {
      distribution.process(original);
      fail("a RequestID is no response");
    } catch (QueueWorkerException e) {
      assertEquals("ERR.018.008.0018", e.getCode());
    }
  }

  @Test
  public void failingCallbackIsDroppedAndTheOthersStillReceive() throws Exception {
    EventReceiver receiver = new EventReceiver("sap_oem");
    List responses = new ArrayList();
    List messages = new ArrayList();
    Object first = receiver.addResponseEventListener(r -> responses.add("first " + r.getRequestID()));
    Object second = receiver.addResponseEventListener(r -> responses.add("second " + r.getRequestID()));
    receiver.addMessageEventListener(m -> messages.add(m.getText()));
    Failing failing = new Failing();

    DeliveryMechanism callbacks = new CallbackDeliveryMechanism();
    List mechanisms = Collections.singletonList(callbacks);
    SubscriptionRequest subscription = request(7);
    List subscriptions = Collections.singletonList(subscription);
    ResponseReceiver stub = stub(receiver);
    assertTrue(callbacks.register(new SubscriptionDeliveryMapping(new RequestID(3, false), stub, second, subscriptions)));
    assertTrue(callbacks.register(new SubscriptionDeliveryMapping(new RequestID(4, false), failing, null, subscriptions)));
    assertTrue(callbacks.register(new SubscriptionDeliveryMapping(new RequestID(5, false), stub, first, subscriptions)));
    assertFalse("not a callback", callbacks.register(new SubscriptionDeliveryMapping(new RequestID(6, false), new DeliveryDestination() {
    }, null, subscriptions)));

    QueueWorker distribution = new DistributionWorkerFactory(mechanisms).createWorker();
    distribution.process(new Response(subscription));
    distribution.process(new Response(subscription));
    assertEquals(Arrays.asList("second 7", "first 7", "second 7", "first 7"), responses);
    assertEquals(1, failing.calls);

    new MessageWorkerFactory(mechanisms).createWorker().process(new DistributionMessage(new Text("rows changed"), new RequestID(7, false)));
    assertEquals(Arrays.asList("rows changed", "rows changed"), messages);
    try {
      new BlockingReceiver("weblogic");
      fail("no broker of another app server to export a receiver by");
    } catch (RemoteException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("weblogic"));
    }
  }

  @Test
  public void removingOneRequestKeepsTheOtherListenerOfTheSameCallback() throws Exception {
    List ids = new ArrayList();
    Callback callback = new Failing() {
      public void receive(Response response) {
        ids.add(response.getListenerID());
      }
    };
    CallbackDeliveryMechanism callbacks = new CallbackDeliveryMechanism();
    List subscriptions = Collections.singletonList(request(7));
    callbacks.register(new SubscriptionDeliveryMapping(new RequestID(3, false), callback, "a", subscriptions));
    callbacks.register(new SubscriptionDeliveryMapping(new RequestID(5, false), callback, "b", subscriptions));
    callbacks.remove(new RequestID(5, false));
    callbacks.deliver(new Response(request(7)));
    assertEquals(Arrays.asList("a"), ids);
  }

  private static SubscriptionRequest request(long id) {
    SubscriptionRequest request = new SubscriptionRequest();
    request.setRequestID(new RequestID(id, false));
    return request;
  }

  /** The receiver as the server gets it: a reference sent by the client's broker, narrowed. */
  private static ResponseReceiver stub(Remote receiver) throws Exception {
    P4ObjectBroker broker = P4ObjectBroker.init();
    return (ResponseReceiver) broker.narrow(
        broker.byteArrayToObject(broker.objectToByteArr(broker.loadObject(receiver))), ResponseReceiver.class);
  }

  static class Failing implements Callback {
    int calls;

    public void receive(Response response) throws RemoteException {
      calls++;
      throw new RemoteException("client gone");
    }

    public void receiveMessage(Message message) throws RemoteException {
      throw new RemoteException("client gone");
    }
  }

  static class Text implements Message {
    final String text;

    Text(String text) {
      this.text = text;
    }

    public String getText() {
      return text;
    }
  }
}
