package com.brabelia.server.subscriptions.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.brabelia.api.exception.ComponentNotAvailableException;
import com.brabelia.api.exception.ComponentNotFoundException;
import com.brabelia.platform.service.api.ServiceID;
import com.brabelia.platform.vm.controller.VMControllerID;
import com.brabelia.server.serverapi.RequestID;
import com.brabelia.server.serverapi.Response;
import com.brabelia.server.serverapi.ResponseReceiver;
import com.brabelia.server.serverapi.callback.BlockingReceiver;
import com.brabelia.server.subscriptions.delivery.CallbackDeliveryMechanismFactory;
import com.brabelia.server.subscriptions.service.SubscriptionDeliveryMapping;
import com.brabelia.server.subscriptions.service.SubscriptionRequest;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;

import java.rmi.Remote;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

/**
 * The subscription side's DistributionServiceProxy over distribution services reached through
 * their P4 stubs. The platform's registry that gives a proxy its instances is not in the tree:
 * the proxy here is given them as the registry would.
 */
public class DistributionServiceProxyTest {

  private static int ids;

  @Test
  public void subscriptionRegisteredThroughTheProxyGetsItsResponsesAndIsCancelledEverywhere() throws Exception {
    DistributionServiceInterface first = start("DistributionService1");
    DistributionServiceInterface second = start("DistributionService2");
    BlockingReceiver receiver = new BlockingReceiver("sap_oem");
    SubscriptionRequest subscription = new SubscriptionRequest();
    subscription.setRequestID(new RequestID(20, false));

    proxy(first, second).registerSubscription(new SubscriptionDeliveryMapping(new RequestID(10, false),
        (ResponseReceiver) stub(receiver, ResponseReceiver.class), "listener", Collections.singletonList(subscription)));
    new DistributionResponseHandler(first).sendResponse(new Response(subscription));
    Response received = receiver.get(new RequestID(20, false), 5000);
    assertNotNull(received);
    assertEquals("listener", received.getListenerID());
    new DistributionResponseHandler(second).sendResponse(new Response(subscription));
    assertNull("only the first instance took the registration", receiver.get(new RequestID(20, false), 200));

    proxy(first, second).cancelSubscription(new RequestID(10, false));
    assertEquals(1, first.getQueueStatistics("SubscriptionCancelQueue").totalEnqueues);
    assertEquals(1, second.getQueueStatistics("SubscriptionCancelQueue").totalEnqueues);
    first.die();
    second.die();
  }

  @Test
  public void closedInstancesArePassedOverAndNoneLeftIsReported() throws Exception {
    DistributionServiceInterface closed = start("DistributionService3");
    closed.die();
    DistributionServiceInterface open = start("DistributionService4");
    BlockingReceiver receiver = new BlockingReceiver("sap_oem");
    SubscriptionRequest subscription = new SubscriptionRequest();
    subscription.setRequestID(new RequestID(21, false));
    SubscriptionDeliveryMapping mapping = new SubscriptionDeliveryMapping(new RequestID(11, false),
        (ResponseReceiver) stub(receiver, ResponseReceiver.class), "listener", Collections.singletonList(subscription));

    proxy(closed, open).registerSubscription(mapping);
    new DistributionResponseHandler(open).sendResponse(new Response(subscription));
    assertNotNull(receiver.get(new RequestID(21, false), 5000));
    proxy(closed, open).cancelSubscription(new RequestID(11, false));
    assertEquals(1, open.getQueueStatistics("SubscriptionCancelQueue").totalEnqueues);
    open.die();

    try {
      proxy(closed, open).registerSubscription(mapping);
      fail("no open distribution service");
    } catch (ComponentNotAvailableException e) {
      assertEquals("ERR.018.008.0013", e.getCode());
    }
    try {
      proxy(closed).cancelSubscription(new RequestID(11, false));
      fail("no open distribution service");
    } catch (ComponentNotAvailableException e) {
      assertEquals("ERR.018.008.0017", e.getCode());
    }
    try {
      proxy().registerSubscription(mapping);
      fail("no distribution service");
    } catch (ComponentNotFoundException e) {
      assertEquals("ERR.018.008.0013", e.getCode());
    }
  }

  private static DistributionServiceInterface start(String name) throws Exception {
    DistributionService service = new DistributionService();
    Properties props = new Properties();
    props.setProperty("InstanceName", name);
    props.setProperty("DistDeliveryMechanismFactory", CallbackDeliveryMechanismFactory.class.getName());
    service.init(new ServiceID(++ids, new VMControllerID(1, "localhost")), props, null);
    return (DistributionServiceInterface) stub(service, DistributionServiceInterface.class);
  }

  /** The proxy with the instances the registry would list for it. */
  private static DistributionServiceProxy proxy(DistributionServiceInterface... services) {
    final List instances = Arrays.asList(services);
    return new DistributionServiceProxy() {
      protected Collection getInstances() {
        return instances;
      }
    };
  }

  /** The object as its callers get it: a reference sent by the broker of this VM, narrowed. */
  private static Remote stub(Remote object, Class type) throws Exception {
    P4ObjectBroker broker = P4ObjectBroker.init();
    return (Remote) broker.narrow(broker.byteArrayToObject(broker.objectToByteArr(broker.loadObject(object))), type);
  }
}
