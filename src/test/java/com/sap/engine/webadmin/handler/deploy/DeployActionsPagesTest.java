package com.sap.engine.webadmin.handler.deploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sap.engine.services.deploy.DeployRuntimeControlInterface;
import com.sap.engine.webadmin.ServicePages;
import com.sap.engine.webadmin.control.Constants;

import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/**
 * The deploy service's Applications tab: Stop, Start and Remove on the selected application reach
 * the deploy runtime through DeployEventHandler, and the list is shown again. The deploy service's
 * runtime interface is given by the test, which records the calls.
 */
public class DeployActionsPagesTest {

  private final List<String> calls = new ArrayList<String>();

  @Test
  public void stopStartRemoveReachTheRuntime() throws Exception {
    DeployRuntimeControlInterface runtime = (DeployRuntimeControlInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {DeployRuntimeControlInterface.class}, (p, m, a) -> {
          switch (m.getName()) {
            case "getContainers": return new String[] {"EJBContainer"};
            case "listApplications": return new String[] {"shop"};
            case "listElements": return new String[] {"cart.jar"};
            case "getApplicationStatus": return "STARTED";
            case "getSupport": return new String[] {"p4"};
            case "stopApplication": case "startApplication": case "remove":
              calls.add(m.getName() + " " + a[0]);
              return null;
            default: throw new RemoteException(m.getName());
          }
        });
    ServicePages pages = new ServicePages("deploy", DeployRequestHandler.class.getName(), DeployRuntimeViewHandler.class.getName(), runtime);
    for (String action : new String[] {"Stop", "Start", "Remove"}) {
      HttpServletRequest request = pages.submit("actions", action, "application", "shop");
      assertNull(request.getAttribute(Constants.ERROR_MESSAGE));
      assertEquals("/administrator/deploy/deploy.jsp", pages.page);
    }
    assertEquals("[stopApplication shop, startApplication shop, remove shop]", calls.toString());
  }
}
