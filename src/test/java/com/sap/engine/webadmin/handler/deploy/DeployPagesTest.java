package com.sap.engine.webadmin.handler.deploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sap.engine.services.deploy.DeployRuntimeControlInterface;
import com.sap.engine.webadmin.ServicePages;

import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

import org.junit.Before;
import org.junit.Test;

/**
 * The deploy service's Applications tab: the applications of all containers once each, the selected
 * one (at first the first listed) with its status, its client jar offered when the EJB container has
 * it, and its elements per container; a deploy wizard cancelled leaves the list shown. The deploy
 * service is in no part: the test gives its runtime interface (applications and elements per
 * container).
 */
public class DeployPagesTest {

  private ServicePages pages;

  @Before
  public void containers() throws Exception {
    DeployRuntimeControlInterface runtime = (DeployRuntimeControlInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {DeployRuntimeControlInterface.class}, (p, m, a) -> {
          switch (m.getName()) {
            case "getContainers": return new String[] {"EJBContainer", "servlet_jsp"};
            case "listApplications": return "EJBContainer".equals(a[0]) ? new String[] {"shop"} : new String[] {"shop", "billing"};
            case "listElements":
              return "EJBContainer".equals(a[0]) ? ("shop".equals(a[1]) ? new String[] {"cart.jar"} : null) : new String[] {a[1] + ".war", a[1] + ".war"};
            case "getApplicationStatus": return "shop".equals(a[0]) ? "STARTED" : "STOPPED";
            case "getSupport": return new String[] {"p4", "http"};
            default: throw new RemoteException(m.getName());
          }
        });
    pages = new ServicePages("deploy", DeployRequestHandler.class.getName(), DeployRuntimeViewHandler.class.getName(), runtime);
  }

  private String applications(HttpServletRequest request) {
    return request.getAttribute("deploy.applications") + " " + pages.session.get(DeployConstants.CURRENT_APPLICATION) + " "
        + pages.session.get(DeployConstants.CURRENT_APPLICATION_STATUS) + " clientjar " + pages.session.get(DeployConstants.CURRENT_APPLICATION_CLIENTJAR)
        + " " + request.getAttribute(DeployConstants.CURRENT_APPLICATION_COMPONENTS);
  }

  @Test
  public void applicationsOfAllContainers() throws Exception {
    HttpServletRequest request = pages.submit();
    assertEquals("/administrator/deploy/deploy.jsp", pages.page);
    assertEquals("[shop, billing] shop STARTED clientjar true {EJBContainer=[cart.jar], servlet_jsp=[shop.war]}", applications(request));
    assertEquals("[p4, http]", Arrays.toString((String[]) request.getAttribute(DeployConstants.PROTOCOLS)));

    request = pages.submit("deploy.application", "billing");
    assertEquals("[shop, billing] billing STOPPED clientjar null {EJBContainer=[], servlet_jsp=[billing.war]}", applications(request));

    // a wizard in progress is cancelled: its state goes and the list is shown again
    pages.session.put("deploy.action", "Deploy");
    pages.session.put("deploy.ear.file", "/tmp/upload0");
    request = pages.submit("actions", "Cancel");
    assertFalse(pages.session.containsKey("deploy.action") || pages.session.containsKey("deploy.ear.file"));
    assertEquals("/administrator/deploy/deploy.jsp", pages.page);
    assertEquals("[shop, billing] billing STOPPED clientjar null {EJBContainer=[], servlet_jsp=[billing.war]}", applications(request));
  }
}
