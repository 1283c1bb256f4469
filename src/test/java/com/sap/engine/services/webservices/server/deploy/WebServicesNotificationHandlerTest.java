package com.sap.engine.services.webservices.server.deploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sap.engine.interfaces.webservices.server.deploy.WSBaseDeploymentInterface;
import com.sap.engine.interfaces.webservices.server.deploy.WSWarningException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The protocols registered with the web services runtime told of an application's deployment
 * events.
 */
public class WebServicesNotificationHandlerTest {

  /** A protocol that takes part in deployment: it notes each event, or warns on stop. */
  private static class Protocol implements WSBaseDeploymentInterface {
    private final List<String> events;

    Protocol(List<String> events) {
      this.events = events;
    }

    public void onDeploy(String app) { events.add("deploy " + app); }
    public void onCommitDeploy(String app) { events.add("commitDeploy " + app); }
    public void onRollbackDeploy(String app) { events.add("rollbackDeploy " + app); }
    public void onUpdate(String app) { events.add("update " + app); }
    public void onCommitUpdate(String app) { events.add("commitUpdate " + app); }
    public void onRollbackUpdate(String app) { events.add("rollbackUpdate " + app); }
    public void onCommitStart(String app) { events.add("commitStart " + app); }
    public void onRemove(String app) { events.add("remove " + app); }
    public void onStop(String app) throws WSWarningException {
      throw new WSWarningException("sessions of " + app + " dropped");
    }
  }

  @Test
  public void deploymentProtocolsGetTheEventsAndTheirWarningsComeBack() throws Exception {
    List<String> events = new ArrayList<String>();
    Map<String, Object> protocols = new HashMap<String, Object>();
    protocols.put("SessionProtocol", new Protocol(events));
    protocols.put("MessageIDProtocol", new Object());
    WebServicesNotificationHandler handler = new WebServicesNotificationHandler("shop", () -> protocols);

    handler.sendEvent(WebServicesNotificationHandler.EVENT.deploy);
    handler.sendEvent(WebServicesNotificationHandler.EVENT.commitStart);
    assertEquals("[deploy shop, commitStart shop]", events.toString());

    try {
      handler.sendEvent(WebServicesNotificationHandler.EVENT.stop);
      fail();
    } catch (WSWarningException e) {
      assertEquals("sessions of shop dropped", e.getLocalizedMessage());
    }
  }
}
