package com.sap.engine.monitor.infoapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.sl.util.components.api.ComponentElementIF;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * What the system info pages rest on: the development components listed by software component,
 * then by name, case ignored; and the error of a failed collection printed with its cause.
 */
public class SystemInfoTest {

  private static ComponentElementIF component(String scName, String name) {
    return (ComponentElementIF) Proxy.newProxyInstance(SystemInfoTest.class.getClassLoader(), new Class[] {ComponentElementIF.class},
        (p, m, a) -> "getSCName".equals(m.getName()) ? scName : "getName".equals(m.getName()) ? name : null);
  }

  @Test
  public void developmentComponentsSortedBySoftwareComponentThenName() {
    ComponentElementIF[] dcs = {component("SAP-JEE", "tc/je/webapps"), component("sap-jee", "Tc/Bl/Deploy"),
        component("ENGFACADE", "engine.j2ee14.facade"), component(null, "loose"), component("SAP-JEE", "tc/je/admin")};
    SystemInfo info = new SystemInfo();
    info.setDevelopmentComponents(dcs);

    List<String> order = new ArrayList<String>();
    for (ComponentElementIF dc : info.getDevelopmentComponents()) {
      order.add(dc.getSCName() + ":" + dc.getName());
    }
    assertEquals("[null:loose, ENGFACADE:engine.j2ee14.facade, sap-jee:Tc/Bl/Deploy, SAP-JEE:tc/je/admin, SAP-JEE:tc/je/webapps]",
        order.toString());
  }

  @Test
  public void failurePrintedWithItsCause() {
    SystemInfoException e = new SystemInfoException("unable to get system info, unable to retreive message server host",
        new IllegalStateException("no kernel MBean"));
    StringWriter text = new StringWriter();
    e.printStackTrace(new PrintWriter(text, true));
    String printed = text.toString();
    assertTrue(printed, printed.startsWith(SystemInfoException.class.getName() + ": unable to get system info"));
    int caused = printed.indexOf("--- caused by ---");
    assertTrue(printed, caused > 0 && printed.indexOf("java.lang.IllegalStateException: no kernel MBean", caused) > caused);

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    new SystemInfoException("no cause").printStackTrace(new PrintStream(bytes, true));
    assertTrue(bytes.toString(), !bytes.toString().contains("caused by"));
  }
}
