package com.sap.engine.webadmin.handler.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sap.engine.interfaces.ejb.monitor.EJBRuntimeChanges;
import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;
import com.sap.engine.services.ejb.runtime.RuntimeControls;
import com.sap.engine.webadmin.ServicePages;
import com.sap.engine.webadmin.WebMock;
import com.sap.engine.webadmin.control.Constants;
import com.sap.engine.webadmin.control.Mappings;
import com.sap.engine.webadmin.control.RequestProcessor;
import com.sap.engine.webadmin.taglib.HTMLTree;
import com.sap.engine.webadmin.taglib.TreeNode;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/**
 * The EJB service's runtime page (ejb): the tree of the applications the runtime controls give, a
 * selected bean's page by its kind, and a bean's settings sent back as a runtime update of its
 * application; and the EAR editor's message-driven bean form, which sets the bean's destination in
 * its descriptor. The EJB service does not start yet: its runtime controls are stood in for by the
 * descriptors of one application, with the updates recorded.
 */
public class EJBRuntimePagesTest {

  private final List<String> updates = new ArrayList<String>();

  private static ApplicationDescriptor shop() {
    SessionDescriptor cart = new SessionDescriptor();
    cart.setEjbName("CartBean");
    cart.setSessionType(1);
    cart.setJndiName("shop/Cart");
    EJBJarDescriptor jar = new EJBJarDescriptor();
    jar.setJarName("cart.jar");
    jar.setDescriptors(new DeploymentDescriptor[] {cart});
    ApplicationDescriptor shop = new ApplicationDescriptor("shop");
    shop.setEJBJarDescriptors(new EJBJarDescriptor[] {jar});
    return shop;
  }

  @Test
  public void beanSelectedInTheTreeIsShownAndUpdated() throws Exception {
    ApplicationDescriptor shop = shop();
    RuntimeControls runtime = (RuntimeControls) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {RuntimeControls.class}, (p, m, a) -> {
          switch (m.getName()) {
            case "getAllApplications": return new ApplicationDescriptor[] {shop};
            case "getContainerRuntime": return null;
            case "runtimeUpdate":
              EJBRuntimeChanges change = ((EJBRuntimeChanges[]) a[1])[0];
              updates.add(a[0] + " " + change.getJarName() + " " + change.getBeanName() + " " + change.getJndiName()
                  + " " + change.getSessionTimeout() + " " + change.getContainerSize());
              return null;
            default: throw new UnsupportedOperationException(m.getName());
          }
        });
    ServicePages pages = new ServicePages("ejb", EJBRequestHandler.class.getName(), EJBRuntimeViewHandler.class.getName(), runtime);
    pages.submit();
    assertEquals("/administrator/ejb/ejb.jsp", pages.page);
    TreeNode application = ((HTMLTree) pages.session.get(EJBRuntimeConstants.EJB_TREE)).getRoot().getChild("shop");
    TreeNode jar = application.getChild("cart.jar");
    pages.submit("Beans_open", "0");
    pages.submit("Beans_open", String.valueOf(application.getId()));
    pages.submit("Beans_open", String.valueOf(jar.getId()));
    HttpServletRequest shown = pages.submit("Beans_id", String.valueOf(jar.getChild("CartBean").getId()));
    assertNull(shown.getAttribute(Constants.ERROR_MESSAGE));
    assertEquals("/administrator/ejb/session_stateful.jsp", shown.getAttribute(EJBRuntimeConstants.EJB_PAGE));

    HttpServletRequest updated = pages.submit("actions", "Update", "jndi_name", "shop/Cart2", "timeout", "900", "container_size", "20");
    assertNull(updated.getAttribute(Constants.ERROR_MESSAGE));
    assertEquals("[shop cart.jar CartBean shop/Cart2 900 20]", updates.toString());
  }

  /** The EAR editor's message-driven bean form: the destination goes to the bean properties its page and the container read. */
  @Test
  public void messageBeanDestinationSetInTheEarEditor() throws Exception {
    MessageDrivenDescriptor bean = new MessageDrivenDescriptor();
    bean.setEjbName("OrderListener");
    RequestProcessor processor = new RequestProcessor();
    processor.init(new Mappings(new ByteArrayInputStream(("<webadmin-mappings><components><core><component name=\"deploy\">"
        + "<request-handler key=\"ejb\" class=\"" + com.sap.engine.webadmin.handler.deploy.ear.ejb.EJBRequestHandler.class.getName()
        + "\"/></component></core></components></webadmin-mappings>").getBytes(StandardCharsets.UTF_8))));
    processor.setServletContext(WebMock.servletContext());
    Map<String, Object> session = new HashMap<String, Object>();
    session.put("com.sap.engine.webadmin.CLUSTER_INFO", "cluster");
    session.put("deploy.ear.jar.current-ejb-descriptor", bean);
    Map<String, String> form = new HashMap<String, String>();
    form.put("actions", "message.destination.set");
    form.put("destination.type", "javax.jms.Topic");
    form.put("durabilityType", "Durable");
    form.put("destination.name", "jms/Orders");
    form.put("cfactory.name", "jms/OrdersFactory");
    HttpServletRequest request = WebMock.request(session, "/deploy_ejb", form, null);
    processor.processRequest(request, null);
    assertNull(request.getAttribute(Constants.ERROR_MESSAGE));
    assertEquals("javax.jms.Topic Durable jms/Orders jms/OrdersFactory", bean.getDestinationType() + " " + bean.getSubscriptionDurability()
        + " " + bean.getBeanProperties().getProperty("DestinationName") + " " + bean.getBeanProperties().getProperty("ConnectionFactoryName"));
  }
}
