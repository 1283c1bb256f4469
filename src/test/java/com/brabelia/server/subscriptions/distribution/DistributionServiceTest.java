package com.brabelia.server.subscriptions.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brabelia.platform.service.api.ServiceID;
import com.brabelia.platform.service.api.exception.ServiceException;
import com.brabelia.platform.service.api.exception.ServiceStateException;
import com.brabelia.platform.vm.controller.VMControllerID;
import com.brabelia.server.serverapi.RequestID;
import com.brabelia.server.serverapi.Response;
import com.brabelia.server.serverapi.ResponseReceiver;
import com.brabelia.server.serverapi.callback.BlockingReceiver;
import com.brabelia.server.subscriptions.delivery.CallbackDeliveryMechanismFactory;
import com.brabelia.server.subscriptions.delivery.JMSDeliveryMechanismFactory;
import com.brabelia.server.subscriptions.service.SubscriptionDeliveryMapping;
import com.brabelia.server.subscriptions.service.SubscriptionExceptionHandler;
import com.brabelia.server.subscriptions.service.SubscriptionRequest;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;

import java.rmi.Remote;
import java.util.Collections;
import java.util.Properties;

import org.junit.Test;

/**
 * The distribution service as its VM controller starts it (init with its properties) and as the
 * query side calls it through its P4 stub (a DistributionResponseHandler): a subscription's
 * responses go through its delivery queue to the client's receiver until the service dies.
 */
public class DistributionServiceTest {

  @Test
  public void responsesOfASubscriptionAreDistributedToTheClient() throws Exception {
    DistributionService service = new DistributionService();
    Properties props = new Properties();
    props.setProperty("InstanceName", "DistributionService1");
    props.setProperty("DistDeliveryMechanismFactory",
        CallbackDeliveryMechanismFactory.class.getName() + "," + JMSDeliveryMechanismFactory.class.getName());
    service.init(new ServiceID(1, new VMControllerID(1, "localhost")), props, null);
    assertTrue(service.isAlive());
    DistributionServiceInterface remote = (DistributionServiceInterface) stub(service, DistributionServiceInterface.class);
    assertTrue(remote instanceof DistributionServiceInterface_Stub);
    assertEquals("DistributionService", remote.getServiceType());

    BlockingReceiver receiver = new BlockingReceiver("sap_oem");
    SubscriptionRequest subscription = new SubscriptionRequest();
    subscription.setRequestID(new RequestID(20, false));
    remote.registerSubscription(new SubscriptionDeliveryMapping(new RequestID(10, false),
        (ResponseReceiver) stub(receiver, ResponseReceiver.class), "listener", Collections.singletonList(subscription)));

    DistributionResponseHandler handler = new DistributionResponseHandler(remote);
    handler.sendResponse(new Response(subscription));
    Response received = receiver.get(new RequestID(20, false), 5000);
    assertNotNull(received);
    assertEquals("listener", received.getListenerID());
    assertEquals(1, remote.getQueueStatistics("SubscriptionDeliveryQueue").totalEnqueues);
    assertEquals(3, remote.getQueueStatistics().size());

    // a failed subscription request reaches the client as a response carrying its exception
    Response failure = new Response(subscription);
    new SubscriptionExceptionHandler().handle(new IllegalStateException("source gone"),
        (ResponseReceiver) stub(receiver, ResponseReceiver.class), failure);
    assertEquals("source gone", receiver.get(new RequestID(20, false), 5000).getException().getMessage());

    remote.die();
    assertFalse(remote.isAlive());
    handler.sendResponse(new Response(subscription)); // the failure is logged, not thrown
    assertNull(receiver.get(new RequestID(20, false), 100));
    try {
      remote.cancelSubscription(new RequestID(10, false));
      fail("a dead service takes no calls");
    } catch (ServiceStateException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("DistributionService1 is closed"));
    }
  }

  @Test
  public void serviceWithoutItsDeliveryMechanismsFailsToStart() throws Exception {
    DistributionService service = new DistributionService();
    Properties props = new Properties();
    props.setProperty("DistDeliveryMechanismFactory", "com.brabelia.server.NoSuchFactory");
    try {
      service.init(new ServiceID(2, new VMControllerID(1, "localhost")), props, null);
      fail("no such delivery mechanism");
    } catch (ServiceException e) {
      assertTrue(e.getCause() instanceof ClassNotFoundException);
    }
    assertFalse(service.isAlive());
    try {
      service.registerSubscription(null);
      fail("a service that failed to start takes no calls");
    } catch (ServiceStateException e) {
      assertTrue(e.getMessage(), e.getMessage().endsWith("is failed."));
    }
  }

  /** The object as its callers get it: a reference sent by the broker of this VM, narrowed. */
  private static Remote stub(Remote object, Class type) throws Exception {
    P4ObjectBroker broker = P4ObjectBroker.init();
    return (Remote) broker.narrow(broker.byteArrayToObject(broker.objectToByteArr(broker.loadObject(object))), type);
  }
}
