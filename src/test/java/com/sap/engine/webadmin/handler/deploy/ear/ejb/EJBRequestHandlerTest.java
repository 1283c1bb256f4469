package com.sap.engine.webadmin.handler.deploy.ear.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sap.engine.webadmin.WebMock;
import com.sap.engine.webadmin.control.Event;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The EAR editor's bean forms as they are posted: a size or timeout that is not a number gives no
 * event, except a stateful bean's passivation timeout, without which only the session timeout is set.
 */
public class EJBRequestHandlerTest {

  private static Event parse(String... nameValues) {
    Map<String, String> params = new HashMap<String, String>();
    for (int i = 0; i < nameValues.length; i += 2) {
      params.put(nameValues[i], nameValues[i + 1]);
    }
    return new EJBRequestHandler().parseRequest(WebMock.request(new HashMap<String, Object>(), "/deploy_ejb", params, null));
  }

  @Test
  public void sizesAndTimeoutsThatAreNoNumbers() {
    assertNull(parse("actions", "jndiName.set", "jndiName", "ejb/Cart", "container.size", "ten"));
    assertNull(parse("actions", "read.only.set", "isReadOnly", "on", "cacheSize", "many"));
    assertNull(parse("actions", "session.props.set", "sessionType", "Stateless", "session.timeout", "soon"));
  }

  @Test
  public void aStatefulBeanWithAPassivationTimeoutThatIsNoNumber() {
    SessionEvent event = (SessionEvent) parse("actions", "session.props.set", "sessionType", "Stateful",
        "session.timeout", "30", "passive.timeout", "later");
    assertEquals("30", event.getSessionTimeout());
    assertNull(event.getPassiveTimeout());
  }
}
