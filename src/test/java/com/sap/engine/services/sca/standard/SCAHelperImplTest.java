package com.sap.engine.services.sca.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.engine.interfaces.sca.SCAHelper;
import com.sap.engine.services.sca.artifacts.ComponentArtifact;
import com.sap.engine.services.sca.artifacts.ServiceArtifact;
import com.sap.engine.services.sca.runtime.ComponentContextImpl;
import com.sap.engine.services.sca.runtime.InvocationContext;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.osoa.sca.ComponentContext;
import org.osoa.sca.annotations.Context;
import org.osoa.sca.annotations.ConversationID;
import org.osoa.sca.annotations.Property;
import org.osoa.sca.sdo.Service;

/**
 * SCAHelper.INSTANCE, through which the SCA interfaces reach the runtime: it is the standard helper,
 * found by its class name. It makes a component's context, injects a component instance (properties
 * into fields and setters, the context, the conversation id a conversational call gives), and during
 * a call of a component's service answers that component's context.
 */
public class SCAHelperImplTest {

  /** A component implementation as its developer annotates it. */
  public static class OrderComponent {
    @Property public String currency;
    @Context public ComponentContext context;
    @ConversationID public Object conversation;
    Integer maxItems;

    @Property
    public void setMaxItems(Integer maxItems) {
      this.maxItems = maxItems;
    }
  }

  /** An inherited property is not injected: only the members the class itself declares. */
  public static class SpecialOrderComponent extends OrderComponent {
  }

  private static ComponentArtifact orders() throws Exception {
    ComponentArtifact component = new ComponentArtifact("urn:shop", "Orders", null, null, null, null);
    component.putProperty("currency", "EUR");
    component.putProperty("maxItems", 5);
    return component;
  }

  @Test
  public void componentInstanceGetsItsPropertiesContextAndConversation() throws Exception {
    SCAHelper helper = SCAHelper.INSTANCE;
    assertTrue(helper instanceof SCAHelperImpl);
    ComponentContext context = helper.createComponentContext(orders());
    OrderComponent instance = new OrderComponent();
    helper.injectInstance(instance, context);
    assertEquals("EUR", instance.currency);
    assertEquals(Integer.valueOf(5), instance.maxItems);
    assertSame(context, instance.context);
    assertNull(instance.conversation);
    helper.injectConversationalId(instance, "conversation-1");
    assertEquals("conversation-1", instance.conversation);

    SpecialOrderComponent special = new SpecialOrderComponent();
    helper.injectInstance(special, context);
    assertNull(special.currency);
    assertNull(special.context);
  }

  @Test
  public void duringACallTheCurrentContextIsThatOfTheCalledComponent() throws Exception {
    assertNull(SCAHelper.INSTANCE.getCurrentComponentContext());
    ComponentArtifact component = orders();
    Service service = (Service) Proxy.newProxyInstance(Service.class.getClassLoader(), new Class<?>[] {Service.class},
        (proxy, method, args) -> method.getName().equals("getName") ? "OrderService" : null);
    ServiceArtifact target = new ServiceArtifact(component, service, null);
    assertSame(target, component.getService("OrderService"));

    InvocationContext.setCurrentValue(new InvocationContext(target));
    try {
      ComponentContext current = SCAHelper.INSTANCE.getCurrentComponentContext();
      assertSame(component, ((ComponentContextImpl) current).getArtifact());
      assertEquals("EUR", current.getProperty(String.class, "currency"));
      assertEquals(Integer.valueOf(5), current.getProperty(Integer.class, "maxItems"));
    } finally {
      InvocationContext.setCurrentValue(null);
    }
    assertNull(SCAHelper.INSTANCE.getCurrentComponentContext());
  }
}
