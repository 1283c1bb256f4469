package com.brabelia.apiimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brabelia.api.event.BrabeLiaEvent;
import com.brabelia.api.event.BrabeLiaEventListener;
import com.brabelia.api.event.SessionCloseEvent;
import com.brabelia.api.event.SessionLostEvent;
import com.brabelia.common.event.SynchEventBroker;
import com.brabelia.common.util.exception.AssertionException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * A client session's events, as BrabeLiaSessionImpl sends them: its event broker over the
 * synchronous broker hands each event to the listeners for every event and to those registered
 * for the event's type, and takes a listener off wherever it was registered.
 */
public class BrabeLiaEventBrokerTest {

  @Test
  public void sessionEventsReachTheListenersOfTheirType() {
    BrabeLiaEventBroker broker = new BrabeLiaEventBroker(new SynchEventBroker());
    Recorder all = new Recorder();
    Recorder lost = new Recorder();
    broker.addListener(all);
    broker.addListener(SessionLostEvent.class, lost);

    BrabeLiaEvent lostEvent = new SessionLostEvent(this, null);
    BrabeLiaEvent closeEvent = new SessionCloseEvent(this, null);
    broker.processEvent(lostEvent);
    broker.processEvent(closeEvent);
    assertEquals(Arrays.asList(lostEvent, closeEvent), all.events);
    assertEquals(Arrays.asList(lostEvent), lost.events);

    broker.removeListener(lost);
    broker.processEvent(lostEvent);
    assertEquals(1, lost.events.size());
    assertEquals(Arrays.asList(all), broker.getAllListeners());

    assertTrue(broker.shutdown());
    broker.processEvent(closeEvent);
    assertEquals(3, all.events.size());
  }

  @Test
  public void aListenerAddedForTwoTypesIsRemovedFromBoth() {
    BrabeLiaEventBroker broker = new BrabeLiaEventBroker(new SynchEventBroker());
    Recorder both = new Recorder();
    broker.addListener(SessionLostEvent.class, both);
    broker.addListener(SessionCloseEvent.class, both);
    broker.removeListener(both);
    broker.processEvent(new SessionLostEvent(this, null));
    broker.processEvent(new SessionCloseEvent(this, null));
    assertEquals(0, both.events.size());
  }

  @Test
  public void removingAListenerThatIsNotRegisteredFails() {
    BrabeLiaEventBroker broker = new BrabeLiaEventBroker(new SynchEventBroker());
    broker.addListener(SessionCloseEvent.class, new Recorder());
    try {
      broker.removeListener(SessionCloseEvent.class, new Recorder());
      fail();
    } catch (AssertionException expected) {
      assertEquals("ERR.001.004.0004", expected.getCode());
    }
  }

  private static class Recorder implements BrabeLiaEventListener {
    final List events = new ArrayList();

    public void processEvent(BrabeLiaEvent event) {
      events.add(event);
    }
  }
}
